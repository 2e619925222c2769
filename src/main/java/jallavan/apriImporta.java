/*
 * A modal dialog lists the files in the relative adif directory and imports the chosen one into
 * the current log. Selecting an entry stores its name in selezione and enables the import button.
 * actionPerformed then asks for two confirmations, clears the log through gestione_db.azzeraLog
 * unless tipoContest is 7 or the file cannot be read, and passes percorso plus selezione to
 * gestione_db.leggiFileAdi. The dialog is disposed after the import runs or after any refusal.
 */
package jallavan;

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

public class apriImporta implements ActionListener {

	private Panel contentPane;
	private JDialog finestra;

	private DefaultListModel listLocat;

	private JButton btnApri;
	private JButton btnNuovo;
	private String percorso;

	private String selezione;

	public apriImporta(JFrame f, Boolean flag) {

		finestra = new JDialog(f);
		finestra.setModal(true);
		finestra.setBounds(200, 200, 565, 185);
		finestra.setTitle("Apri file adif");

		Panel contentPane = new Panel();

		contentPane.setBounds(200, 200, 565, 160);
		contentPane.setLayout(null);

		listLocat = new DefaultListModel();

		JList list = new JList(listLocat);

		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {

				String ttp = (String) list.getSelectedValue();

				// These entries hold only the file name with no "@", so the split returns the
				// whole name, which is then trimmed.
				String tp[] = ttp.split("@");

				selezione = tp[0].trim();

				btnApri.setEnabled(true);

			}
		});
		list.setBounds(10, 11, 400, 140);

		JScrollPane scrollTab = new JScrollPane(list);

		scrollTab.setBounds(10, 11, 400, 140);
		contentPane.add(scrollTab);
		btnApri = new JButton("Importa file");
		btnApri.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

			}
		});

		btnApri.setFont(new Font("Tahoma", Font.BOLD, 13));
		btnApri.setBounds(419, 127, 135, 25);
		btnApri.addActionListener(this);
		btnApri.setEnabled(false);

		contentPane.add(btnApri);

		// The path is relative, so it resolves against the working directory; a missing folder is
		// made, so the list is empty rather than null.
		File di = new File("adif/");
		di.mkdirs();
		File[] fl = di.listFiles();

		// File drops the trailing slash from "adif/", so percorso becomes "adif" plus the
		// separator. Adding selezione then gives, for example, "adif/log.adi" on a system that
		// uses "/".
		percorso = di.getPath() + File.separator;

		SimpleDateFormat datForm = new SimpleDateFormat("dd/MM/YYYY");

		for (int i = 0; i < fl.length; ++i) {

			long nrDat = fl[i].lastModified();
			Date dt = new Date(nrDat);

			listLocat.addElement(fl[i].getName());

		}

		finestra.getContentPane().add(contentPane);

		JLabel lblInfo = new JLabel("Seleziona un file");
		lblInfo.setHorizontalAlignment(SwingConstants.CENTER);
		lblInfo.setFont(new Font("Tahoma", Font.PLAIN, 15));
		lblInfo.setBounds(419, 47, 129, 22);

		contentPane.add(lblInfo);

		JLabel lblDallaLista = new JLabel("dalla lista");
		lblDallaLista.setHorizontalAlignment(SwingConstants.CENTER);
		lblDallaLista.setFont(new Font("Tahoma", Font.PLAIN, 15));
		lblDallaLista.setBounds(419, 80, 129, 22);
		contentPane.add(lblDallaLista);

		finestra.setLocationRelativeTo(null);
		finestra.setResizable(false);
		finestra.pack();
		finestra.setVisible(true);

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnApri) {
			// The button is hidden before the questions, so it cannot be pressed again while this
			// handler runs. The dialog closes at the end in every case.
			btnApri.setVisible(false);
			if (msgBox.boxQuestion(
					"ATTENZIONE; Vuoi sostituire i dati dell'archivio con quelli del file adi che stai importanto?",
					"Importazione adi") == 0) {
				if (msgBox.boxQuestion("ATTENZIONE; tutti i qso andranno persi e sostiuiti con quelli del file da importare. \r\n Vuoi continuare?",
						"Importazione adi") == 0) {

					String pathAdif = percorso + selezione;

					// For contest type 7 azzeraLog is skipped, so existing records are not cleared
					// before the file is read; a file that cannot be read leaves them too.
					if (variabiliGlobali.tipoContest != 7 && new File(pathAdif).isFile() && new File(pathAdif).canRead()) {

						gestione_db.azzeraLog();

					}

					// The notice appears before the read starts. The import runs inside this event
					// handler, so the dialog remains until leggiFileAdi returns.
					msgBox.boxInfo(
							"ATTENZIONE: la procedura di importazione richiede alcuni minuti non chiudere la maschera!",
							"Importazione log.");

					try {
						gestione_db.leggiFileAdi(pathAdif);
					} catch (IOException e1) {
						// A read failure is shown, and the dialog is disposed as usual.
						e1.printStackTrace();
						msgBox.boxInfo("Errore nella lettura del file: " + e1.getMessage(), "Importazione adi");
					}

				}

			}
			finestra.dispose();
		} else {
			finestra.dispose();
		}

	}

}
