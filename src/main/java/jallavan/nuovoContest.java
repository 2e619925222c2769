/*
 * Builds and shows a modal dialog that collects the settings for a new award log: category, note
 * or name, callsign, and, for some category codes, a locator or exchange. The constructor creates
 * every widget, hiding most of them, then calls setVisible(true). Because the dialog is modal,
 * that call does not return until Save or Cancel disposes it. On Save, actionPerformed runs
 * verificaDati, copies the trimmed, upper-cased field values into the instance strings, and writes
 * them to the shared variabiliGlobali fields together with a generated database file name. Cancel
 * only clears variabiliGlobali.flagScambio, so a flag of 1 marks a completed Save.
 */
package jallavan;

import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class nuovoContest implements ActionListener {

	private JPanel contentPane;
	private JTextField nomeContest;
	private JTextField locatoreContest;
	private JTextField callContest;
	private JTextField txtScambio;
	private JComboBox cbContest;
	private JComboBox cbFreq;
	private JButton btnOk;
	private JButton btnInfo;
	private JLabel lblScambio;
	private JLabel lblNewLabel_4;
	private JLabel lblNewLabel_2;
	private JCheckBox chSez;
	private JPanel panel;
	private JComboBox cbIac;
	private JLabel lblNewLabel_1;
	/**
	 * Owned by this object and disposed by actionPerformed; it is modal, so the constructor blocks
	 * on it.
	 */
	JDialog finestra;
	/**
	 * Values captured on Save and returned by getData; they stay null until then, except tipo,
	 * which the constructor presets.
	 */
	String tipo = null;
	String nome = null;
	String locatore = null;
	String call = null;
	String freq = null;
	String scambio = null;
	/**
	 * Category code that selects which validations run and which exchange source is stored; codes
	 * below 100 require a locator.
	 */
	int tipoContest = 0;
	/**
	 * Set to 1 when the YOUNG checkbox is ticked at Save time; copied to variabiliGlobali.mIt9.
	 */
	int young = 0;
	private JTextField txtCodSez;

	/**
	 * Finestra modale per la creazione di un nuovo log
	 */
	public nuovoContest(JFrame f) {
		finestra = new JDialog(f);
		finestra.setModal(true);
		finestra.setBounds(200, 200, 350, 400);
		finestra.setTitle("New Award log");
		// The null layout makes every setBounds call absolute, so several widget pairs share a
		// position: txtScambio and chSez, locatoreContest and callContest, nomeContest and
		// txtCodSez. Only one of each pair is meant to be visible at a time.
		Panel contentPane = new Panel();
		contentPane.setSize(280, 280);
		contentPane.setLayout(null);

		lblScambio = new JLabel("COD PV");
		lblScambio.setBounds(150, 120, 100, 14);
		contentPane.add(lblScambio);
		lblScambio.setVisible(false);

		txtScambio = new JTextField();
		txtScambio.setHorizontalAlignment(SwingConstants.CENTER);
		txtScambio.setBounds(150, 145, 80, 20);
		contentPane.add(txtScambio);
		txtScambio.setVisible(false);

		btnInfo = new JButton("?");
		btnInfo.setBounds(240, 142, 25, 23);
		btnInfo.addActionListener(new ActionListener() {
			private JFrame f;

			public void ActionListener(JFrame f) {
				this.f = f;
			}

			// Opens the apriImmagine window, then gives keyboard focus back to the exchange field.
			public void actionPerformed(ActionEvent e) {
				new apriImmagine(f);
				txtScambio.requestFocus();
			}
		});
		btnInfo.setVisible(false);
		contentPane.add(btnInfo);

		chSez = new JCheckBox("YOUNG under 26");
		chSez.setBackground(new Color(204, 255, 255));
		chSez.setFont(new Font("Tahoma", Font.PLAIN, 10));
		chSez.setHorizontalAlignment(SwingConstants.LEFT);
		chSez.setBounds(150, 145, 115, 23);
		chSez.setVisible(false);
		contentPane.add(chSez);

		JLabel lblNewLabel = new JLabel("Select category");
		lblNewLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblNewLabel.setBounds(10, 11, 250, 14);
		contentPane.add(lblNewLabel);

		lblNewLabel_1 = new JLabel("Enter the name of the log");
		lblNewLabel_1.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblNewLabel_1.setBounds(10, 69, 255, 14);
		contentPane.add(lblNewLabel_1);

		lblNewLabel_4 = new JLabel("Band / MHz");
		lblNewLabel_4.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblNewLabel_4.setBounds(164, 176, 100, 14);
		lblNewLabel_4.setVisible(false);
		contentPane.add(lblNewLabel_4);

		cbFreq = new JComboBox();
		cbFreq.setBounds(162, 200, 98, 22);
		cbFreq.addMouseListener(new MouseAdapter() {

			// Opens the drop-down as soon as the pointer enters the combo, without needing a
			// click.
			public void mouseEntered(MouseEvent arg0) {
				cbFreq.showPopup();
			}
		});
		cbFreq.setVisible(false);
		contentPane.add(cbFreq);

		nomeContest = new JTextField();
		nomeContest.setBounds(10, 89, 250, 20);
		contentPane.add(nomeContest);
		nomeContest.setColumns(10);

		// Locatore in contest
		lblNewLabel_2 = new JLabel("Locatore in contest");
		lblNewLabel_2.setBounds(10, 120, 150, 14);
		lblNewLabel_2.setVisible(false);
		contentPane.add(lblNewLabel_2);
		locatoreContest = new JTextField();
		locatoreContest.setHorizontalAlignment(SwingConstants.CENTER);
		locatoreContest.setBounds(10, 145, 125, 20);
		contentPane.add(locatoreContest);
		locatoreContest.setColumns(10);
		locatoreContest.setVisible(false);

		// call in contest
		JLabel lblNewLabel_3 = new JLabel("Call of the log");
		lblNewLabel_3.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblNewLabel_3.setBounds(10, 120, 146, 14);
		contentPane.add(lblNewLabel_3);
		callContest = new JTextField();
		callContest.setHorizontalAlignment(SwingConstants.CENTER);
		callContest.setBounds(10, 145, 125, 20);
		contentPane.add(callContest);
		callContest.setColumns(10);

		JButton btnAnn = new JButton("Cancel");
		btnAnn.setBounds(10, 241, 91, 23);
		btnAnn.addActionListener(this);
		contentPane.add(btnAnn);

		btnOk = new JButton("Save");
		btnOk.setBounds(169, 241, 91, 23);
		btnOk.addActionListener(this);
		contentPane.add(btnOk);

		cbContest = new JComboBox();
		cbContest.setFont(new Font("Tahoma", Font.BOLD, 12));
		cbContest.setBounds(10, 36, 250, 22);
		cbContest.setEditable(false);
		cbContest.addMouseListener(new MouseAdapter() {

			public void mouseEntered(MouseEvent arg0) {
				cbContest.showPopup();
			}
		});
		// The only category item is added before the action listener below is attached, so this
		// first selection does not run that listener and the initial labels stay in place.
		cbContest.addItem("Log-Hunter");

		contentPane.add(cbContest);
		txtCodSez = new JTextField();
		txtCodSez.setHorizontalAlignment(SwingConstants.CENTER);
		txtCodSez.setColumns(10);
		txtCodSez.setBounds(10, 89, 125, 20);
		contentPane.add(txtCodSez);
		txtCodSez.setVisible(false);

		cbIac = new JComboBox();
		cbIac.setBounds(142, 145, 123, 22);
		contentPane.add(cbIac);
		cbIac.setVisible(false);
		cbIac.addMouseListener(new MouseAdapter() {

			public void mouseEntered(MouseEvent arg0) {
				cbIac.showPopup();
			}
		});

		cbContest.addActionListener(new ActionListener() {

			// Runs when the user picks a category. It hides the exchange widgets, resets
			// tipoContest to 100, relabels the name field as "Note" and prefills it, then packs
			// the dialog to fit.
			public void actionPerformed(ActionEvent e) {
				JComboBox tmpCombo = (JComboBox) e.getSource();
				String nome = (String) tmpCombo.getSelectedItem();
				txtScambio.setVisible(false);
				lblScambio.setVisible(false);
				btnInfo.setVisible(false);
				tipoContest = 100;
				nomeContest.setVisible(true);
				lblNewLabel_1.setText("Note");
				nomeContest.setText("Dante Award");

				finestra.pack();
			}
		});

		// A "please wait" overlay, shown at the start of a Save that passes validation.
		panel = new JPanel();
		panel.setBackground(new Color(224, 255, 255));
		panel.setForeground(new Color(240, 248, 255));
		panel.setBorder(new LineBorder(new Color(0, 0, 0)));
		panel.setBounds(20, 94, 230, 69);
		panel.setVisible(false);
		contentPane.add(panel);
		panel.setLayout(null);

		JLabel lbInfo = new JLabel("Attendere ......");
		lbInfo.setForeground(new Color(255, 0, 0));
		lbInfo.setFont(new Font("Tahoma", Font.BOLD, 18));
		lbInfo.setBounds(10, 11, 210, 47);
		panel.add(lbInfo);

		contentPane.add(panel);

		cbFreq.removeAllItems();
		cbFreq.addItem("160");
		cbFreq.addItem("80");
		cbFreq.addItem("30");
		cbFreq.addItem("40");
		cbFreq.addItem("20");
		cbFreq.addItem("17");
		cbFreq.addItem("15");
		cbFreq.addItem("12");
		cbFreq.addItem("10");
		cbFreq.addItem("50");
		cbFreq.addItem("70");
		cbFreq.addItem("144");
		cbFreq.addItem("432");
		cbFreq.addItem("1296");
		cbFreq.addItem("2320");
		cbFreq.addItem("5760");
		cbFreq.addItem("10000");
		cbFreq.addItem("24000");
		cbFreq.addItem("47000");
		cbFreq.addItem("76000");

		// Presets the code and name of the only category, so Save stores consistent values even if
		// the combo is never touched.
		tipoContest = 100;
		tipo = "Log-Hunter";

		finestra.getContentPane().add(contentPane);
		finestra.setResizable(false);
		// A null argument centres the dialog on the screen, which replaces the position given by
		// setBounds.
		finestra.setLocationRelativeTo(null);
		finestra.pack();
		// Blocks here until finestra is disposed, because the dialog is modal.
		finestra.setVisible(true);
	}

	/**
	 * The array order is fixed: 0 type, 1 name, 2 call, 3 locator, 4 frequency, 5 exchange.
	 * actionPerformed reads it by these positions.
	 */
	public String[] getData() {
		String[] info = { tipo, nome, call, locatore, freq, scambio };
		return info;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {

		// Only the Save and Cancel buttons register this listener, so any other source reaching
		// the else branch is Cancel.
		if (ae.getSource() == btnOk) {
			// When validation fails, the dialog stays open with the error already shown and the
			// focus on the bad field.
			if (verificaDati() != 0) {
				panel.setVisible(true);
				panel.updateUI();

				nome = nomeContest.getText().trim().toUpperCase();
				locatore = locatoreContest.getText().trim().toUpperCase();
				call = callContest.getText().trim().toUpperCase();
				tipo = (String) cbContest.getSelectedItem();
				// The frequency is fixed to "40" rather than read from cbFreq. It must stay
				// numeric because it is parsed with Integer.parseInt below.
				freq = "40";
				scambio = txtScambio.getText().trim().toUpperCase();
				if (chSez.isSelected())
					young = 1;

				String[] info = getData();

				/*
				 * Creazione dei nomi auto generati per i nomi dei db
				 */
				long tt = System.nanoTime();
				// Makes a unique database name from the category and the nanosecond timer, e.g.
				// "Log-Hunter" and 5234987123 give "Log-Hunter-5234987123.db".
				String nC = info[0] + "-" + tt;
				variabiliGlobali.nomeDbLog = nC + ".db";

				/*
				 * Salvataggio dati nelle variabili globali
				 */
				variabiliGlobali.callContest = info[2];
				variabiliGlobali.locContest = info[3];
				variabiliGlobali.nomeContest = info[1];
				variabiliGlobali.freqContest = Integer.parseInt(info[4]);
				variabiliGlobali.flagScambio = 1;
				variabiliGlobali.scambioContest = info[5];
				variabiliGlobali.tipoContest = tipoContest;
				// For codes 2, 20 and 51, the exchange comes from the cbIac selection and the
				// section code from txtCodSez. Code 18 uses only the combo selection.
				if (tipoContest == 2 || tipoContest == 20) {
					variabiliGlobali.scambioContest = (String) cbIac.getSelectedItem();
					variabiliGlobali.iacSez = txtCodSez.getText().trim();
				}

				if (tipoContest == 51) {
					variabiliGlobali.scambioContest = (String) cbIac.getSelectedItem();
					variabiliGlobali.iacSez = txtCodSez.getText().trim();
				}
				if (tipoContest == 18) {
					variabiliGlobali.scambioContest = (String) cbIac.getSelectedItem();
				}
				variabiliGlobali.mIt9 = young;

				finestra.dispose();
			}

		} else {
			// Cancel leaves the flag at 0, so readers can tell no new log was defined.
			variabiliGlobali.flagScambio = 0;
			finestra.dispose();
		}
	}

	/**
	 * Returns 1 when every check passes and 0 otherwise. Checks do not stop at the first failure,
	 * so several messages can appear in turn and the focus ends on the last failing field.
	 */
	public int verificaDati() {
		int valido = 1;
		if (callContest.getText().trim().length() == 0) {
			msgBox.boxInfo("The call is missing", "Error call");
			callContest.setText("");
			callContest.requestFocus();
			valido = 0;
		}

		// For codes below 100, the trimmed locator must be 4 to 6 characters long and pass
		// procGenerale.verificaLocatore; "JN61" meets the length rule.
		if (tipoContest < 100) {
			if ((locatoreContest.getText().trim().length() >= 4)
					&& (locatoreContest.getText().trim().length() <= 6)) {
				if (procGenerale.verificaLocatore(locatoreContest.getText().trim()
						.toUpperCase()) != 0) {
					msgBox.boxInfo("Locatore errato", "Errore Locatore");
					locatoreContest.requestFocus();
					valido = 0;
				}
			} else {
				msgBox.boxInfo("Manca il Locatore", "Errore Locatore");
				locatoreContest.setText("");
				locatoreContest.requestFocus();
				valido = 0;
			}
		}
		switch (tipoContest) {
		case 3:
			// Thanks to the short-circuit ||, parseInt is reached only for non-empty text. Empty
			// text and a value of 0 are both rejected.
			if ((txtScambio.getText().trim().length() == 0)
					|| (Integer.parseInt(txtScambio.getText().trim()) == 0)) {
				msgBox.boxInfo("Manca il codice sezione", "Errore codice sezione");
				txtScambio.setText("");
				txtScambio.requestFocus();
				valido = 0;
			}
			;
			break;

		case 5:
		case 9:
			String tp = txtScambio.getText().trim();
			// verificaProvincia returns 0 when the code is not found, and the field is then
			// cleared.
			if (gestione_db.verificaProvincia(tp) == 0) {
				msgBox.boxInfo("Sigla provincia non presente!", "Errore sigla provincia");
				txtScambio.setText("");
				txtScambio.requestFocus();
				valido = 0;
			}
			;
			break;
		// Codes 10, 14, 11 and 55 apply the same province check as codes 5 and 9.
		case 10:
		case 14:
		case 11:
		case 55:
			String tt = txtScambio.getText().trim();
			if (gestione_db.verificaProvincia(tt) == 0) {
				msgBox.boxInfo("Sigla provincia non presente!", "Errore sigla provincia");
				txtScambio.setText("");
				txtScambio.requestFocus();
				valido = 0;
			}
			;
			break;

		}

		return valido;

	}

}
