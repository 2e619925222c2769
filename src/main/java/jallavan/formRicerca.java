/*
 * Shows a modal table of award codes from gestione_db.leggiRigaCom and narrows it as the user
 * types. Each key press rebuilds the shared table model through gestione_db.aggiornaRigaLista. A
 * double click copies the row's code and points into variabiliGlobali and closes the dialog.
 * Because it is modal, callers such as formModifica read those values right after the constructor
 * returns.
 */
package jallavan;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class formRicerca extends JDialog
{
	private JPanel contentPane = new JPanel();
	JDialog finestra;
	private JTextField txtRicerca;
	@SuppressWarnings("rawtypes")
	private DefaultListModel modListCom;
	@SuppressWarnings("rawtypes")
	private JList listaComuni;
	/**
	 * Filter text most recently computed from the search field.
	 */
	private String tmpRicCom;
	private JTable tabella;

	/**
	 * Model shared by the table and the refresh calls, so clearing and refilling it changes the
	 * visible rows directly.
	 */
	private DefaultTableModel mod;

	/**
	 * Builds and shows the modal award code search dialog.
	 */
	public formRicerca(JFrame f, final int flag)
	{
		finestra = new JDialog(f);
		finestra.setModal(true);
		finestra.setBounds(100, 100, 442, 300);
		finestra.getContentPane().setLayout(null);
		contentPane = new JPanel();

		contentPane.setBounds(0, 0, 434, 290);
		contentPane.setLayout(null);

		getContentPane().add(contentPane, BorderLayout.CENTER);
		JScrollPane scrollList = new JScrollPane();
		scrollList.setBounds(10, 88, 414, 180);

		Vector<String> testaCol = new Vector<String>();
		finestra.setTitle("Cod Award");
		testaCol.add("COD");
		testaCol.add("Descr");
		testaCol.add("DXCC");
		testaCol.add("Poits");
		testaCol.add("ID");

		// The first rows come from leggiRigaCom before any filter is typed; each row must follow
		// the five headers above.
		Vector<Vector<String>> datiRighe = gestione_db.leggiRigaCom();
		mod = new DefaultTableModel(datiRighe, testaCol);
		tabella = new JTable(mod);
		// No cell editor, so a double click selects the row and never edits the points it parses.
		tabella.setDefaultEditor(Object.class, null);
		tabella.getColumnModel().getColumn(0).setResizable(false);
		tabella.getColumnModel().getColumn(0).setPreferredWidth(40);
		tabella.getColumnModel().getColumn(1).setPreferredWidth(100);
		tabella.getColumnModel().getColumn(2).setPreferredWidth(40);
		tabella.getColumnModel().getColumn(3).setPreferredWidth(40);
		// The ID column is squeezed almost shut but still holds data.
		tabella.getColumnModel().getColumn(4).setPreferredWidth(1);
		tabella.setToolTipText("Double click to select the reference.");

		tabella.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent x)
			{
				if (x.getClickCount() == 2)
				{
					String tmp = (String) tabella.getValueAt(tabella.getSelectedRow(), 0);
					variabiliGlobali.codAward = tmp;
					tmp = (String) tabella.getValueAt(tabella.getSelectedRow(), 3);
					// The points cell must hold an integer text; otherwise parseInt throws
					// NumberFormatException and the dialog stays open.
					variabiliGlobali.puntiDip = Integer.parseInt(tmp);

					finestra.dispose();
				}
			}
		});
		scrollList.setViewportView(tabella);
		contentPane.add(scrollList);

		JPanel panel = new JPanel();
		panel.setBounds(10, 11, 414, 62);
		contentPane.add(panel);
		panel.setLayout(null);

		JLabel lblRic = new JLabel("Search cod award");
		lblRic.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblRic.setBounds(10, 5, 150, 15);
		panel.add(lblRic);

		txtRicerca = new JTextField();
		txtRicerca.setText("");
		txtRicerca.setFont(new Font("Tahoma", Font.PLAIN, 15));

		txtRicerca.setBounds(10, 25, 394, 30);
		panel.add(txtRicerca);
		txtRicerca.setColumns(10);
		txtRicerca.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				// keyPressed runs before the key changes the field, so i is the length before this
				// key.
				int i = txtRicerca.getText().length();
				switch (e.getKeyCode())
				{
					case KeyEvent.VK_BACK_SPACE:
						if (i > 0)
						{
							// The search text is the field text less the character being deleted.
							tmpRicCom = txtRicerca.getText().substring(0, i - 1);
							procGenerale.svuotaTabella(mod);
							gestione_db.aggiornaRigaLista(mod, tmpRicCom);
						}
						else
						{
							// Backspace on an empty field clears the filter without refreshing the
							// table.
							tmpRicCom = "";
						}
						break;
					default:
						// aggiungiTasto builds the filter from the current text and the key being
						// pressed, and the table is then emptied and refilled.
						tmpRicCom = procGenerale.aggiungiTasto(txtRicerca.getText(), e);
						procGenerale.svuotaTabella(mod);
						gestione_db.aggiornaRigaLista(mod, tmpRicCom);
						break;
				}
			}

		});

		finestra.add(contentPane);

		finestra.setResizable(false);
		// The dialog is centred on the screen, and setVisible blocks until a double click disposes
		// it.
		finestra.setLocationRelativeTo(null);
		finestra.setVisible(true);

	}
}
