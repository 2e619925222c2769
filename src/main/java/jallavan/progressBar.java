/*
 * Shows a modal dialog whose start button hides the prompt, shows the progress bar and launches
 * one of two background passes over the SQLite log table, picked by the constructor flag. With the
 * flag false it runs gestione_db.verificaDoppi and then recomputes points; with it true it
 * recomputes each record's DXCC prefix. Each pass counts its rows first so the bar's maximum
 * equals the row count, advances the bar once per row, and on success reveals the exit button,
 * which disposes the dialog. Database location and contest type come from static fields of
 * variabiliGlobali, and the points pass writes its totals back there.
 */
package jallavan;

import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class progressBar implements ActionListener {

	public JProgressBar barraPr;
	JDialog finestra;
	public JButton btnStop, btnStart;
	private JLabel lbltesto;
	private JPanel contentPane;
	/**
	 * Picks the pass that start runs: false means duplicate check plus points update, true means
	 * the DXCC update.
	 */
	private boolean fl = false;

	public progressBar(JFrame f, boolean fla) {
		fl = fla;
		finestra = new JDialog(f);
		finestra.setModal(true);
		finestra.setBounds(400, 200, 800, 400);

		Panel contentPane = new Panel();

		contentPane.setSize(280, 280);
		barraPr = new JProgressBar();
		barraPr.setBounds(20, 204, 367, 14);

		contentPane.add(barraPr);
		// Kept hidden until start is pressed, so the dialog first shows only the prompt and the
		// start button.
		barraPr.setVisible(false);
		
		lbltesto = new JLabel("Click on Start to start and wait.");
		lbltesto.setForeground(Color.BLUE);
		lbltesto.setFont(new Font("Tahoma", Font.BOLD, 11));
		lbltesto.setBounds(35, 204, 330, 14);
		lbltesto.setHorizontalAlignment(SwingConstants.LEFT);
		contentPane.add(lbltesto);

		btnStart = new JButton("start");
		btnStart.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					lbltesto.setText("Data preparation in progress.");
					btnStart.setVisible(false);
					lbltesto.setVisible(false);
					barraPr.setVisible(true);
					if (!fl) {
						gestione_db.verificaDoppi();
						aggLog();
					} else
						aggDxcc();
				}
			});
		btnStart.setBounds(30, 35, 89, 23);
		contentPane.add(btnStart);

		btnStop = new JButton("exit");
		btnStop.addActionListener(
			new ActionListener() {

				public void actionPerformed(ActionEvent event) {
					finestra.dispose();
				}
			});
		// Stays hidden until a background pass reaches its end without an exception, so the dialog
		// can only be closed this way once the work is done.
		btnStop.setVisible(false);
		btnStop.setBounds(30, 35, 89, 23);
		contentPane.add(btnStop);
		finestra.add(contentPane);

		finestra.setLocationRelativeTo(null);
		finestra.setResizable(false);
		finestra.pack();
		// The dialog is modal, so this call blocks the caller of the constructor until exit
		// disposes the dialog.
		finestra.setVisible(true);
	}

	private void inicio() {
		Thread t = new Thread(
			new Runnable() {

				public void run() {
					barraPr.setStringPainted(true);
					for (int x = 0; x <= 100; x++) {
						barraPr.setValue(x);
						try {
							Thread.sleep(10);
						} catch (InterruptedException ex) {
						}
					}
				}
			});

		t.start();
	}

	/**
	 * Required by ActionListener; each button uses its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent arg0) {
	}

	/**
	 * Opens a separate connection to the database file named dxcc for every log row, looks up that
	 * row's prefix there and writes it into the row's DXCC column.
	 */
	private void aggDxcc() {
		Thread t = new Thread(
			new Runnable() {
				public void run() {
					barraPr.setStringPainted(true);
					try {
						Class.forName("org.sqlite.JDBC");
						Connection con = DriverManager.getConnection("jdbc:sqlite:" + variabiliGlobali.path + variabiliGlobali.nomeDbLog);
						Statement st = con.createStatement();
						Statement sto = con.createStatement();
						ResultSet ri;
						ri = st.executeQuery("select count(*) as tot from log");
						int totQso = ri.getInt("tot");
						int x = 1;
						barraPr.setValue(x);
						// The value starts at 1 and rises by one per row, so the bar is full on
						// the last row.
						barraPr.setMaximum(totQso);
						try {
							ri = st.executeQuery("select CALL,ID from log order by ID");
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						while (ri.next()) {
							barraPr.setValue(x);
							x++;
							String dxcc = null;
							String callDxcc = ri.getString("CALL").trim();
							variabiliGlobali.dxccBarra = "";
							String callRic = gestione_db.verificaBarrato(callDxcc);
							// The length check guards substring(0, 3). Calls starting with SV2
							// other than SV2ASP are looked up as SV1, and calls starting with R1F
							// are looked up as R1FJ.
							if (callRic.trim().length() > 2 && callRic.substring(0, 3).equals("SV2") && !callRic.equals("SV2ASP")) {
								callRic = "SV1";
							}
							if (callRic.trim().length() > 2 && callRic.substring(0, 3).equals("R1F")) {
								callRic = "R1FJ";
							}
							try {
								Class.forName("org.sqlite.JDBC");
								Connection con1 = DriverManager.getConnection("jdbc:sqlite:dxcc");
								PreparedStatement st1 = con1.prepareStatement("select * from DXCC where CALL like ? order by CALL,id_pfx limit 1");
								ResultSet ri1 = null;
								// the last prefix of the call sign that matches wins
								for (int i = 1; i < callRic.length() + 1; i++) {
									// For SV1ABC the patterns are S%, SV%, SV1% and so on up to
									// SV1ABC%. With limit 1 each query returns at most one row, so
									// dxcc ends up holding the match for the longest prefix that
									// found any row.
									st1.setString(1, callRic.substring(0, i) + "%");
									ri1 = st1.executeQuery();
									while (ri1.next()) {
										dxcc = ri1.getString("ID_PFX");
										if (dxcc.equals("IS0") && variabiliGlobali.dxccBarra.trim().length() > 0) {
											dxcc = "I";
										} 
									}
								}
								ri1.close();
								st1.close();
								con1.close();
								// Uses the ID of the current outer row, so each update hits
								// exactly the record that was just looked up.
								sto.execute("UPDATE log SET DXCC = '" + dxcc + "' WHERE ID =" + ri.getInt("ID"));
							}
							catch (Exception e) {
								if (e.getMessage() != null)
									msgBox.boxInfo(e.getMessage(), e.getClass().getName());
							}
						}						
						sto.close();
						st.close();
						con.close();
						btnStop.setEnabled(true);
						btnStop.setVisible(true);
					}
					catch (Exception e) {
						if (e.getMessage() != null) {
							msgBox.boxInfo(e.getMessage(), e.getClass().getName());
						}
					}
				}
			});

		t.start();
	}

	/**
	 * For contest type 100 it recomputes PUNTI and QRB, but only for rows with PUNTI above zero.
	 * Any other type just advances the bar with a 10 ms pause per row before the totals are
	 * summed.
	 */
	private void aggLog() {
		Thread t = new Thread(
			new Runnable() {
				public void run() {
					barraPr.setStringPainted(true);
					try {
						Class.forName("org.sqlite.JDBC");
						Connection con = DriverManager.getConnection("jdbc:sqlite:" + variabiliGlobali.path + variabiliGlobali.nomeDbLog);
						Statement st = con.createStatement();
						Statement sto = con.createStatement();
						ResultSet ri;
						ri = st.executeQuery("select count(*) as tot from log where PUNTI > 0");
						int totQso = ri.getInt("tot");
						int x = 1;
						barraPr.setValue(x);
						barraPr.setMaximum(totQso);
						try {
							ri = st.executeQuery("select CALL, MODO,LOCATORE,DXCC,ID,PUNTI,SCAMBIO,FREQ from log where PUNTI > 0 order by ID");
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						while (ri.next()) {
							barraPr.setValue(x);
							
							switch (variabiliGlobali.tipoContest) {
							case 100 :
								// Set before verificaProvincia is called on the exchange, and
								// stored in the shared static field.
								variabiliGlobali.dxcc = ri.getString("dxcc").trim();
								int rv = gestione_db.verificaProvincia(ri.getString("SCAMBIO").trim());
								String tmpC = ri.getString("call").trim();
								// These three calls always score 50, whatever the province check
								// returned.
								if (tmpC.equals("II5DANT") || tmpC.equals("II4DANT") || tmpC.equals("II3DANT")) {
									rv = 50;
								}
								
								// The same value goes into both PUNTI and QRB.
								sto.execute("UPDATE log SET PUNTI = '" + rv + "', QRB = '" + rv + "'  WHERE ID =" + ri.getInt("ID"));
								break;
							default :
								break;
							}
							x++;
							try {
								Thread.sleep(10);
							} catch (InterruptedException ex) {
							}
						}
						// These sums cover the whole log table, not only the rows with PUNTI above
						// zero that were updated.
						ri = sto.executeQuery("select sum(PUNTI) as tot,sum(MOLT) as totM, sum(QRB) as totQ , sum(DXCC_M) as totDxcc from log");
						variabiliGlobali.totQrb = ri.getInt("totQ");
						variabiliGlobali.totPunti = ri.getInt("tot");
						variabiliGlobali.totDxcc = ri.getInt("totDxcc");
						variabiliGlobali.totMolt = ri.getInt("totM");
						sto.close();
						st.close();
						con.close();
						btnStop.setEnabled(true);
						btnStop.setVisible(true);
					}
					catch (Exception e) {
						if (e.getMessage() != null) {
							msgBox.boxInfo(e.getMessage(), e.getClass().getName());
						}
					}
				}
			});

		t.start();
	}
}
