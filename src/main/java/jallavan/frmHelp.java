/*
 * Opens a modal dialog that lists the main window's keys as fixed text lines under a blue title.
 * The constructor waits while the dialog is open, and Ok closes it.
 */
package jallavan;

import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Finestra modale con i tasti funzione della maschera principale.
 */
public class frmHelp implements ActionListener {

	JDialog finestra;

	public frmHelp(JFrame f) {
		finestra = new JDialog(f);
		finestra.setModal(true);
		finestra.setTitle("Tasti Funzione");
		Panel contentPane = new Panel();
		contentPane.setPreferredSize(new java.awt.Dimension(420, 250));
		contentPane.setLayout(null);

		String[] tasti = { "F1 - clear the fields", "F4 - note for the QSO (in the award code field)",
				"F5 - change band", "Enter - next field; in the award code field it saves the QSO",
				"Page Up - back to the call", "Double click on a row - edit that QSO" };
		JLabel lblTitolo = new JLabel("Keys of the main window");
		lblTitolo.setForeground(Color.BLUE);
		lblTitolo.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblTitolo.setBounds(20, 10, 380, 25);
		contentPane.add(lblTitolo);
		// Row i starts at 45 + 25·i, so the sixth ends at 190, above the button at 210. A seventh
		// row would start at 195 and overlap the button unless the panel and button move down.
		for (int i = 0; i < tasti.length; i++) {
			JLabel lblTasto = new JLabel(tasti[i]);
			lblTasto.setFont(new Font("Tahoma", Font.PLAIN, 13));
			lblTasto.setBounds(20, 45 + i * 25, 390, 20);
			contentPane.add(lblTasto);
		}

		JButton btnOk = new JButton("Ok");
		btnOk.addActionListener(this);
		btnOk.setBounds(330, 210, 75, 23);
		contentPane.add(btnOk);
		finestra.getContentPane().add(contentPane);
		finestra.setResizable(false);
		finestra.pack();
		finestra.setLocationRelativeTo(null);
		finestra.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		finestra.dispose();
	}
}
