/*
 * Lets the user pick the contest band from a modal dialog of radio buttons and writes the choice
 * into static fields of variabiliGlobali. The constructor creates one button per band and
 * pre-selects the one whose number equals variabiliGlobali.freqContest. It then attaches a shared
 * inner listener, groups the buttons so only one stays selected, shows the dialog and blocks. Each
 * band click parses the leading number of the button text and stores it at once, together with a
 * copy and a display label. The Ok button only closes the window, so callers read the new band
 * from variabiliGlobali after the constructor returns.
 */
package jallavan;

import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;

public class hfFrequenze implements ActionListener{
	/**
	 * Action command of the last band clicked, for example "144 MHz". It stays null if no band is
	 * clicked while the dialog is open.
	 */
	String freqSel;
	JDialog finestra = new JDialog();
	
	public hfFrequenze() {
		// Modal, so the final setVisible call blocks the constructor until Ok is pressed or the
		// window is closed.
		finestra.setModal(true);
		finestra.setBounds(200, 300, 270, 330);
		finestra.setTitle("Band / freq");
		Panel contentPane = new Panel();
		contentPane.setBounds(100, 200, 250, 320);
		contentPane.setLayout(null);

		// Creazione dei radio button.
		JRadioButton rbFreq_1 = new JRadioButton("160 Mt");
		rbFreq_1.setBounds(16, 7, 82, 23);
		// doClick only selects the button here, because listeners are attached further down. These
		// pre-selection clicks therefore never run the band listener or rewrite the shared fields.
		// At most one button matches, since every band number is distinct.
		if(variabiliGlobali.freqContest == 160)
			rbFreq_1.doClick();
		contentPane.add(rbFreq_1);
		JRadioButton rbFreq_2 = new JRadioButton("80 Mt");
		rbFreq_2.setBounds(16, 33, 82, 23);
		if(variabiliGlobali.freqContest == 80)
			rbFreq_2.doClick();
		contentPane.add(rbFreq_2);
		JRadioButton rbFreq_3  = new JRadioButton("30 Mt");
		rbFreq_3.setBounds(16, 59, 82, 23);
		if(variabiliGlobali.freqContest == 30)
			rbFreq_3.doClick();
		contentPane.add(rbFreq_3);
		JRadioButton rbFreq_4  = new JRadioButton("40 Mt");
		rbFreq_4.setBounds(16, 85, 82, 23);
		if(variabiliGlobali.freqContest == 40)
			rbFreq_4.doClick();
		contentPane.add(rbFreq_4);
		JRadioButton rbFreq_5 = new JRadioButton("20 Mt");
		rbFreq_5.setBounds(16, 111, 82, 23);
		if(variabiliGlobali.freqContest == 20)
			rbFreq_5.doClick();
		contentPane.add(rbFreq_5);
		JRadioButton rbFreq_6  = new JRadioButton("17 Mt");
		rbFreq_6.setBounds(16, 137, 82, 23);
		if(variabiliGlobali.freqContest == 17)
			rbFreq_6.doClick();
		contentPane.add(rbFreq_6);
		JRadioButton rbFreq_7 = new JRadioButton("15 Mt");
		rbFreq_7.setBounds(16, 163, 82, 23);
		if(variabiliGlobali.freqContest == 15)
			rbFreq_7.doClick();
		contentPane.add(rbFreq_7);
		JRadioButton rbFreq_8 = new JRadioButton("12 Mt");
		rbFreq_8.setBounds(16, 189, 82, 23);
		if(variabiliGlobali.freqContest == 12)
			rbFreq_8.doClick();
		contentPane.add(rbFreq_8);
		JRadioButton rbFreq_9 = new JRadioButton("10 Mt");
		rbFreq_9.setBounds(16, 215, 82, 23);
		if(variabiliGlobali.freqContest == 10)
			rbFreq_9.doClick();
		contentPane.add(rbFreq_9);
		// The listener uses only the leading number, so the unit suffix (Mt or MHz) does not
		// matter. For a new button, however, that number must be unique and must also appear in
		// the listener's switch.
		JRadioButton rbFreq_10 = new JRadioButton("50 MHz");
		rbFreq_10.setBounds(16, 241, 82, 23);
		if(variabiliGlobali.freqContest == 50)
			rbFreq_10.doClick();
		contentPane.add(rbFreq_10);
		JRadioButton rbFreq_11 = new JRadioButton("70 MHz");
		rbFreq_11.setBounds(129, 7, 82, 23);
		if(variabiliGlobali.freqContest == 70)
			rbFreq_11.doClick();
		contentPane.add(rbFreq_11);
		JRadioButton rbFreq_12 = new JRadioButton("144 MHz");
		rbFreq_12.setBounds(129, 33, 82, 23);
		if(variabiliGlobali.freqContest == 144)
			rbFreq_12.doClick();
		contentPane.add(rbFreq_12);
		JRadioButton rbFreq_13 = new JRadioButton("432 MHz");
		rbFreq_13.setBounds(129, 58, 82, 23);
		if(variabiliGlobali.freqContest == 432)
			rbFreq_13.doClick();
		contentPane.add(rbFreq_13);
		JRadioButton rbFreq_14 = new JRadioButton("1296 MHz");
		rbFreq_14.setBounds(129, 83, 82, 23);
		if(variabiliGlobali.freqContest == 1296)
			rbFreq_14.doClick();
		contentPane.add(rbFreq_14);
		JRadioButton rbFreq_15 = new JRadioButton("2320 MHz");
		rbFreq_15.setBounds(129, 113, 82, 23);
		if(variabiliGlobali.freqContest == 2320)
			rbFreq_15.doClick();
		contentPane.add(rbFreq_15);
		JRadioButton rbFreq_16 = new JRadioButton("5760 MHz");
		rbFreq_16.setBounds(129, 139, 82, 23);
		if(variabiliGlobali.freqContest == 5760)
			rbFreq_16.doClick();
		contentPane.add(rbFreq_16);
		JRadioButton rbFreq_17 = new JRadioButton("10000 MHz");
		rbFreq_17.setBounds(129, 165, 101, 23);
		if(variabiliGlobali.freqContest == 10000)
			rbFreq_17.doClick();
		contentPane.add(rbFreq_17);
		JRadioButton rbFreq_18 = new JRadioButton("24000 MHz");
		rbFreq_18.setBounds(129, 191, 101, 23);
		if(variabiliGlobali.freqContest == 24000)
			rbFreq_18.doClick();
		contentPane.add(rbFreq_18);
		JRadioButton rbFreq_19 = new JRadioButton("47000 MHz");
		rbFreq_19.setBounds(129, 217, 101, 23);
		if(variabiliGlobali.freqContest == 47000)
			rbFreq_19.doClick();
		contentPane.add(rbFreq_19);
		JRadioButton rbFreq_20 = new JRadioButton("76000 MHz");
		rbFreq_20.setBounds(129, 243, 101, 23);
		if(variabiliGlobali.freqContest == 76000)
			rbFreq_20.doClick();
		contentPane.add(rbFreq_20);

		// Aggiunta di listener per i radio button.
		ActionListener list = new JRadioButtonListener();
		rbFreq_1.addActionListener(list);
		rbFreq_2.addActionListener(list);
		rbFreq_3.addActionListener(list);
		rbFreq_4.addActionListener(list);
		rbFreq_5.addActionListener(list);
		rbFreq_6.addActionListener(list);
		rbFreq_7.addActionListener(list);
		rbFreq_8.addActionListener(list);
		rbFreq_9.addActionListener(list);
		rbFreq_10.addActionListener(list);
		rbFreq_11.addActionListener(list);
		rbFreq_12.addActionListener(list);
		rbFreq_13.addActionListener(list);
		rbFreq_14.addActionListener(list);
		rbFreq_15.addActionListener(list);
		rbFreq_16.addActionListener(list);
		rbFreq_17.addActionListener(list);
		rbFreq_18.addActionListener(list);
		rbFreq_19.addActionListener(list);
		rbFreq_20.addActionListener(list);
		// Creo un gruppo di radio button.
		ButtonGroup gru = new ButtonGroup();
		// The group enforces single selection, so clicking a band clears whichever band was
		// selected before, including the pre-selected one.
		gru.add(rbFreq_1);
		gru.add(rbFreq_2);
		gru.add(rbFreq_3);
		gru.add(rbFreq_4);
		gru.add(rbFreq_5);
		gru.add(rbFreq_6);
		gru.add(rbFreq_7);
		gru.add(rbFreq_8);
		gru.add(rbFreq_9);
		gru.add(rbFreq_10);
		gru.add(rbFreq_11);
		gru.add(rbFreq_12);
		gru.add(rbFreq_13);
		gru.add(rbFreq_14);
		gru.add(rbFreq_15);
		gru.add(rbFreq_16);
		gru.add(rbFreq_17);
		gru.add(rbFreq_18);
		gru.add(rbFreq_19);
		gru.add(rbFreq_20);
		
		JButton btnOk = new JButton("Ok");
		 btnOk.setBounds(79, 282, 69, 23);
		 // The Ok button is wired to the outer class, whose handler only closes the window.
		 btnOk.addActionListener(this);
		contentPane.add(btnOk);

		finestra.getContentPane().add(contentPane);
		finestra.setResizable(false);
		// A null argument centres the dialog on the screen, replacing the position given by
		// setBounds.
		finestra.setLocationRelativeTo(null);
		finestra.pack();
		// Execution stays here until actionPerformed disposes the dialog.
		finestra.setVisible(true);

	}

	@Override
	public void actionPerformed(ActionEvent ae) {
			// No field is written here, because the band listener has already stored the choice at
			// the moment of the click.
			finestra.dispose();
	}

	// Listener dei radio button delle bande.
	class JRadioButtonListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			freqSel = e.getActionCommand();
			
			// Splitting on a space takes the number in front of the unit. For example, "2320 MHz"
			// gives tt[0] = "2320", which parses to 2320. A label without a leading integer would
			// make parseInt throw NumberFormatException.
			String[] tt = freqSel.split(" ");
			// Each case assigns the same value it matched, so the switch only filters. A number
			// that is not listed falls to default and leaves freqContest unchanged.
			switch(Integer.parseInt(tt[0])) {
				case 10:
					variabiliGlobali.freqContest = 10;
					break;
				case 12:
					variabiliGlobali.freqContest = 12;
					break;
				case 15:
					variabiliGlobali.freqContest = 15;
					break;
				case 17:
					variabiliGlobali.freqContest = 17;
					break;
				case 20:
					variabiliGlobali.freqContest = 20;
					break;
				case 30:
					variabiliGlobali.freqContest = 30;
					break;
				case 40:
					variabiliGlobali.freqContest = 40;
					break;
				case 50:
					variabiliGlobali.freqContest = 50;
					break;
				case 70:
					variabiliGlobali.freqContest = 70;
					break;
				case 80:
					variabiliGlobali.freqContest = 80;
					break;
				case 144:
					variabiliGlobali.freqContest = 144;
					break;
				case 160:
					variabiliGlobali.freqContest = 160;
					break;
				case 432:
					variabiliGlobali.freqContest = 432;
					break;
				case 1296:
					variabiliGlobali.freqContest = 1296;
					break;
				case 2320:
					variabiliGlobali.freqContest = 2320;
					break;
				case 5760:
					variabiliGlobali.freqContest = 5760;
					break;
				case 10000:
					variabiliGlobali.freqContest = 10000;
					break;
				case 24000:
					variabiliGlobali.freqContest = 24000;
					break;
				case 47000:
					variabiliGlobali.freqContest = 47000;
					break;
				case 76000:
					variabiliGlobali.freqContest = 76000;
					break;
				default:
					break;
			}
			// Copies freqContest as it stands after the switch. If the number was not listed, that
			// is still the previous band.
			variabiliGlobali.freqContestMod = variabiliGlobali.freqContest;
			// The label is computed from the parsed number itself, not from freqContest. For
			// example, 432 is passed to gestione_db.convertiFrequenza, and the result becomes the
			// shared display label.
			variabiliGlobali.freqContestLabel = gestione_db.convertiFrequenza(Integer.parseInt(tt[0]));
		}
	}
	
}
