/*
 * Opens a modal dialog with the open log's call, locator and name, read from variabiliGlobali;
 * flag picks what it does. With flag 0 the fields can be edited, and Save writes the trimmed,
 * upper-cased values to the globals and then to the log through gestione_db.salvaDefault. With any
 * other flag the fields are read-only and the button runs gestione_db.esportaCabrillo. Every
 * button ends by disposing the dialog, which the constructor waits for.
 */
package jallavan;

import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Finestra modale con call, locatore e nome del log aperto. Con flag 0 Save li salva nelle
 * variabili e nel log; con flag 1 il pulsante esporta il log in formato Cabrillo.
 */
public class formDatiContest implements ActionListener {

	JDialog finestra;
	private JTextField txtCall;
	private JTextField txtLocatore;
	private JTextField txtNome;
	private JButton btnOk;
	private int flag;

	public formDatiContest(JFrame f, int flag) {
		this.flag = flag;
		finestra = new JDialog(f);
		finestra.setModal(true);
		finestra.setTitle(flag == 0 ? "Contest data" : "Export cabrillo");
		Panel contentPane = new Panel();
		contentPane.setPreferredSize(new java.awt.Dimension(300, 210));
		contentPane.setLayout(null);

		String[] etichette = { "Call", "Locator", "Name" };
		// The values are read once, when the dialog opens.
		String[] valori = { variabiliGlobali.callContest, variabiliGlobali.locContest, variabiliGlobali.nomeContest };
		JTextField[] campi = new JTextField[3];
		for (int i = 0; i < 3; i++) {
			JLabel lbl = new JLabel(etichette[i]);
			lbl.setFont(new Font("Tahoma", Font.PLAIN, 12));
			lbl.setBounds(10, 10 + i * 50, 150, 14);
			contentPane.add(lbl);
			campi[i] = new JTextField(valori[i]);
			campi[i].setBounds(10, 28 + i * 50, 280, 20);
			campi[i].setEditable(flag == 0);
			contentPane.add(campi[i]);
		}
		txtCall = campi[0];
		txtLocatore = campi[1];
		txtNome = campi[2];

		JButton btnAnn = new JButton("Cancel");
		btnAnn.setBounds(10, 170, 91, 23);
		btnAnn.addActionListener(this);
		contentPane.add(btnAnn);

		btnOk = new JButton(flag == 0 ? "Save" : "Export");
		btnOk.setBounds(199, 170, 91, 23);
		btnOk.addActionListener(this);
		contentPane.add(btnOk);

		finestra.getContentPane().add(contentPane);
		finestra.setResizable(false);
		finestra.pack();
		finestra.setLocationRelativeTo(null);
		finestra.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any source other than btnOk is Cancel, which only closes.
		if (e.getSource() == btnOk) {
			if (flag == 0) {
				variabiliGlobali.callContest = txtCall.getText().trim().toUpperCase();
				variabiliGlobali.locContest = txtLocatore.getText().trim().toUpperCase();
				variabiliGlobali.nomeContest = txtNome.getText().trim().toUpperCase();
				// The globals are set first because salvaDefault reads them.
				gestione_db.salvaDefault();
			} else {
				try {
					gestione_db.esportaCabrillo();
					msgBox.boxInfo("Done!", "Export cabrillo");
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		finestra.dispose();
	}
}
