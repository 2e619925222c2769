/*
 * A modal dialog lists every file in variabiliGlobali.path with its last-modified date and works
 * in one of two modes chosen by fla. When fla is true, pressing the button stores the selected
 * name in nomeDbLog and sets flagScambio to 1 so the caller can open that log. When fla is false,
 * the file is deleted through gestione_db.cancellaFileDb after two confirmations. The New log
 * button, visible only when flag is true, runs nuovoContest and, when flagScambio comes back as 1,
 * creates the database. Because the dialog is modal, the constructor returns only after it is
 * disposed, and callers then read the results from variabiliGlobali.
 */
package jallavan;

import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class apriContest implements ActionListener {

	private Panel contentPane;
	private JDialog finestra;

	private DefaultListModel listLocat;

	private JButton btnApri;
	private JButton btnNuovo;
	private String percorso;

	private JLabel lbNuovo;
	private String selezione;

	/**
	 * True means open mode and false means delete mode. The flag selects the title, the button
	 * text, the enabling rule and the branch taken in actionPerformed.
	 */
	private Boolean flApri;

	public apriContest(JFrame f, Boolean flag, Boolean fla) {
		flApri = fla;
		finestra = new JDialog(f);
		finestra.setModal(true);
		finestra.setBounds(200, 200, 565, 185);
		if (flApri) {
			finestra.setTitle("Open log  - Rel. " + variabiliGlobali.release);
		} else {
			finestra.setTitle("Delete log file");
		}

		Panel contentPane = new Panel();

		contentPane.setBounds(200, 200, 565, 160);
		contentPane.setLayout(null);

		listLocat = new DefaultListModel();

		JList list = new JList(listLocat);

		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {

				String ttp = (String) list.getSelectedValue();

				// List entries have the form "name @ dd/MM/yyyy". Splitting on "@" and trimming
				// the first part gives back the bare file name that the other methods use.
				String tp[] = ttp.split("@");

				selezione = tp[0].trim();

				// In delete mode the log named in nomeDbLog cannot be chosen, because the button
				// stays disabled for it. Open mode enables the button for any entry.
				if (!flApri) {
					if (!variabiliGlobali.nomeDbLog.equals(selezione)) {
						btnApri.setEnabled(true);
					} else {
						btnApri.setEnabled(false);
					}
				} else {
					btnApri.setEnabled(true);
				}

			}
		});
		list.setBounds(10, 11, 400, 140);

		JScrollPane scrollTab = new JScrollPane(list);

		scrollTab.setBounds(10, 11, 400, 140);
		contentPane.add(scrollTab);
		if (flApri) {
			btnApri = new JButton("Open log");
		} else {
			btnApri = new JButton("Delete file");
		}
		btnApri.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

			}
		});

		btnApri.setFont(new Font("Tahoma", Font.BOLD, 13));
		btnApri.setBounds(419, 127, 135, 25);
		btnApri.addActionListener(this);
		// The button stays disabled until a list selection has set selezione, so actionPerformed
		// never runs with a null name.
		btnApri.setEnabled(false);

		contentPane.add(btnApri);

		// A missing log folder is made, so the list is empty and a new log can be written there.
		File di = new File(variabiliGlobali.path);
		di.mkdirs();
		File[] fl = di.listFiles();

		SimpleDateFormat datForm = new SimpleDateFormat("dd/MM/yyyy");

		if (fl.length != 0) {
			for (int i = 0; i < fl.length; ++i) {

				long nrDat = fl[i].lastModified();
				Date dt = new Date(nrDat);

				// The entry text must keep the " @ " separator, because the selection listener
				// splits on "@" to recover the name.
				listLocat.addElement(fl[i].getName() + " @ " + datForm.format(dt));

			}
		}

		finestra.getContentPane().add(contentPane);

		JLabel lblInfo = new JLabel("Select a log");
		lblInfo.setHorizontalAlignment(SwingConstants.CENTER);
		lblInfo.setFont(new Font("Tahoma", Font.PLAIN, 15));
		lblInfo.setBounds(419, 47, 129, 22);

		contentPane.add(lblInfo);

		JLabel lblDallaLista = new JLabel("from the list");
		lblDallaLista.setHorizontalAlignment(SwingConstants.CENTER);
		lblDallaLista.setFont(new Font("Tahoma", Font.PLAIN, 15));
		lblDallaLista.setBounds(419, 80, 129, 22);
		contentPane.add(lblDallaLista);

		btnNuovo = new JButton("New log");

		btnNuovo.setFont(new Font("Tahoma", Font.BOLD, 13));
		btnNuovo.setEnabled(true);
		btnNuovo.setVisible(flag);

		btnNuovo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				// flagScambio is cleared first so that a leftover 1 cannot be mistaken for
				// success. The database is created and the dialog closed only if it reads 1 after
				// nuovoContest returns. Otherwise the three controls are restored.
				variabiliGlobali.flagScambio = 0;

				btnNuovo.setVisible(false);
				lbNuovo.setVisible(true);
				btnApri.setVisible(false);
				new nuovoContest(f);

				if (variabiliGlobali.flagScambio == 1) {

					// Setting 2 marks a newly created log, distinct from the value 1 that the open
					// path sets.
					variabiliGlobali.flagScambio = 2;

					gestione_db.creaDbLog();
					finestra.dispose();
				} else {

					btnNuovo.setVisible(true);
					lbNuovo.setVisible(false);
					btnApri.setVisible(true);

				}

			}
		});

		btnNuovo.setBounds(417, 16, 135, 25);
		contentPane.add(btnNuovo);

		lbNuovo = new JLabel("Attendere generazione");
		lbNuovo.setForeground(Color.RED);
		lbNuovo.setHorizontalAlignment(SwingConstants.CENTER);
		lbNuovo.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lbNuovo.setBounds(407, 17, 158, 22);
		lbNuovo.setVisible(false);
		contentPane.add(lbNuovo);

		finestra.setLocationRelativeTo(null);
		finestra.setResizable(false);
		finestra.pack();
		// Because the dialog is modal, this call blocks until finestra is disposed.
		finestra.setVisible(true);

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnApri) {
			if (flApri) {
				// The open mode hands the choice to the rest of the program only through globals.
				// The caller sees flagScambio equal to 1 together with the new nomeDbLog.
				variabiliGlobali.nomeDbLog = selezione;
				variabiliGlobali.flagScambio = 1;

			} else {

				// Both questions must return 0 before deletion. Any other answer leaves the file
				// in place, but the dialog still closes.
				if (msgBox.boxQuestion("ATTENZIONE; Sei sicuro di cancellare il log: " + selezione + "?",
						"Cancellazione log") == 0) {
					if (msgBox.boxQuestion("ATTENZIONE; tutti i qso andranno persi. \r\n Vuoi continuare?",
							"Cancellazione log") == 0) {

						File cartelladb = new File(variabiliGlobali.path);
						try {
							gestione_db.cancellaFileDb(cartelladb, selezione);
						} catch (IOException e1) {
							// A failed deletion is shown, and the dialog closes as usual.
							e1.printStackTrace();
							msgBox.boxInfo("Cancellazione non riuscita: " + e1.getMessage(), "Cancellazione log");
						}

					}

				}

			}
			finestra.dispose();
		} else {
			finestra.dispose();
		}

	}

}
