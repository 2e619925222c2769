/*
 * A modal dialog lists the files in the relative edi directory and imports the chosen one into the
 * current log. Selecting an entry stores its name in selezione and enables the import button.
 * actionPerformed asks for two confirmations, clears the log through gestione_db.azzeraLog unless
 * tipoContest is 7 or the file cannot be read, and passes percorso plus selezione to
 * gestione_db.leggiFileEdi. The dialog is disposed whether the import runs or is refused.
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

public class apriImportaEdi implements ActionListener {

	private Panel contentPane;
	private JDialog finestra;

	private DefaultListModel listLocat;

	private JButton btnApri;
	private JButton btnNuovo;
	private String percorso;

	private String selezione;

	public apriImportaEdi(JFrame f) {

		finestra = new JDialog(f);
		finestra.setModal(true);
		finestra.setBounds(200, 200, 565, 185);
		finestra.setTitle("Apri file edi");

		Panel contentPane = new Panel();

		contentPane.setBounds(200, 200, 565, 160);
		contentPane.setLayout(null);

		listLocat = new DefaultListModel();

		JList list = new JList(listLocat);

		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {

				String ttp = (String) list.getSelectedValue();

				// The entries are bare file names with no "@", so the split and trim leave the
				// whole name.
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

		// The directory is relative to the working directory; a missing one is made, so the list is
		// empty rather than null.
		File di = new File("edi/");
		di.mkdirs();
		File[] fl = di.listFiles();

		// File normalizes "edi/" to "edi", so adding the separator and then selezione gives, for
		// example, "edi/gara.edi" on a system that uses "/".
		percorso = di.getPath() + File.separator;

		SimpleDateFormat datForm = new SimpleDateFormat("dd/MM/YYYY");

		for (int i = 0; i < fl.length; ++i) {

			long nrDat = fl[i].lastModified();
			Date dt = new Date(nrDat);

			listLocat.addElement(fl[i].getName());

		}

		finestra.getContentPane().add(contentPane);

		JLabel lblInfo = new JLabel("Seleziona un file edi");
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
			// The button is hidden before the confirmations, so a second press cannot start
			// another import while this handler runs.
			btnApri.setVisible(false);
			if (msgBox.boxQuestion(
					"ATTENZIONE; Vuoi sostituire i dati dell'archivio con quelli del file adi che stai importanto?",
					"Importazione edi") == 0) {
				if (msgBox.boxQuestion(
						"ATTENZIONE; tutti i qso andranno persi e sostiuiti con quelli del file da importare. \r\n Vuoi continuare?",
						"Importazione edi") == 0) {

					String pathAdif = percorso + selezione;

					// For contest type 7 azzeraLog is skipped, so existing records remain before
					// the EDI file is read; a file that cannot be read leaves them too.
					if (variabiliGlobali.tipoContest != 7 && new File(pathAdif).isFile() && new File(pathAdif).canRead()) {
						System.out.println("azzera log");

						gestione_db.azzeraLog();

					}

					// The import runs on the event thread inside this handler, so the dialog stays
					// open until leggiFileEdi returns.
					msgBox.boxInfo("ATTENZIONE: la procedura richiede alcuni minuti non chiudere la maschera!",
							"Importazione log.");

					try {
						gestione_db.leggiFileEdi(pathAdif);
					} catch (IOException e1) {
						// An IOException is shown, and the dialog still closes.
						e1.printStackTrace();
						msgBox.boxInfo("Errore nella lettura del file: " + e1.getMessage(), "Importazione edi");
					}

				}

			}
			finestra.dispose();
		} else {
			finestra.dispose();
		}

	}

}
