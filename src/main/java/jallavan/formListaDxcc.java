/*
 * Lists each DXCC of the open log with its qso count in a two-column table inside a modal dialog.
 * The rows come from gestione_db.leggiRigaDxcc, and Exit disposes the dialog.
 */
package jallavan;

import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Finestra modale con i paesi DXCC del log aperto e il numero di qso di ciascuno.
 */
public class formListaDxcc implements ActionListener {

	JDialog finestra;

	public formListaDxcc(JFrame f) {
		finestra = new JDialog(f);
		finestra.setModal(true);
		finestra.setTitle("List DXCC");
		Panel contentPane = new Panel();
		contentPane.setPreferredSize(new java.awt.Dimension(300, 330));
		contentPane.setLayout(null);

		Vector<String> testaCol = new Vector<String>();
		testaCol.add("DXCC");
		testaCol.add("QSO");
		// The rows are read once when the dialog opens, and each row's two values fill the DXCC
		// and QSO columns in order.
		JTable tabella = new JTable(new DefaultTableModel(gestione_db.leggiRigaDxcc(), testaCol));
		JScrollPane scrollTab = new JScrollPane(tabella);
		scrollTab.setBounds(10, 10, 280, 270);
		contentPane.add(scrollTab);

		JButton btnEsci = new JButton("Exit");
		btnEsci.addActionListener(this);
		btnEsci.setBounds(199, 295, 91, 23);
		contentPane.add(btnEsci);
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
