/*
 * Builds a modal dialog that shows one stored QSO, lets the user edit it, and then saves, deletes
 * or discards it. The constructor lays out the fields and fills the mode list by
 * variabiliGlobali.tipoContest. It then hands the form to gestione_db.caricaQsoMod to load the
 * record and shows the dialog, which blocks until it is disposed. Save runs verificaDatiRST, then
 * gestione_db.verificaProvincia on the award code, and only then gestione_db.salvaQsoMod. Other
 * dialogs pass values back through variabiliGlobali: codAward from formRicerca and
 * freqContestLabel from the band dialogs, while Delete sets flagScambio.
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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Acts as the listener for the Save, Delete and Exit buttons, which actionPerformed tells apart by
 * event source.
 */
public class formModifica implements ActionListener
{
	public JTextField txtData;
	public JTextField txtOra;
	public JTextField txtFreq;
	public JTextField txtRrx;
	public JTextField txtRtx;
	public JTextField txtCall;
	public JTextField txtNote;
	public JTextField txtCodScambio;
	public JTextField txtDxcc;
	public JComboBox cbModo;
	private JButton btnSalva;
	private JButton btnAnnulla;
	public JButton btnElimina;
	public JButton btnFreq;
	public JButton btnPlay;
	public JButton btnStop;
	private JLabel label_55;
	/**
	 * Modal dialog owned by this form; disposing it from any handler ends the blocking setVisible
	 * call at the end of the constructor.
	 */
	JDialog finestra;
	/**
	 * Record id taken from codMod once loading has finished; save and delete both identify the
	 * record by it.
	 */
	private int idQso;
	private int flagFreq = 0;
	/**
	 * Frequency text as it stood right after loading, before the Band button can change the field.
	 */
	public String oldFreq;
	public JLabel labelTimeCounter = new JLabel("000");
	public JLabel labelDuration = new JLabel("00:00:00");
	public JLabel lbAudio;
	public JPanel panel_2;

	/**
	 * Builds and shows the modal dialog for editing a QSO.
	 */
	@SuppressWarnings("serial")
	public formModifica(JFrame f, final int codMod, int freqMod)
	{
		finestra = new JDialog(f);
		finestra.setModal(true);
		finestra.setBounds(100, 100, 586, 310);
		finestra.setTitle("QSO");
		final Panel contentPane = new Panel();

		contentPane.setBounds(100, 100, 580, 310);
		// With a null layout nothing is sized automatically, so every component needs its own
		// setBounds.
		contentPane.setLayout(null);

		Panel panel = new Panel();
		panel.setLayout(null);
		panel.setBackground(new Color(204, 255, 255));
		panel.setBounds(10, 10, 558, 183);
		contentPane.add(panel);

		JLabel label = new JLabel("Date (dd/mm/YYYY)");
		label.setFont(new Font("Tahoma", Font.BOLD, 11));
		label.setBounds(10, 11, 135, 14);
		panel.add(label);

		txtData = new JTextField();
		// The date and time texts are only initial values; caricaQsoMod runs later and may replace
		// them.
		txtData.setText("21/12/2014");
		txtData.setHorizontalAlignment(SwingConstants.CENTER);
		txtData.setFont(new Font("Tahoma", Font.BOLD, 14));
		txtData.setColumns(10);
		txtData.setBounds(10, 32, 124, 29);
		panel.add(txtData);

		JLabel lblTimehhmm = new JLabel("Time (HH:mm)");
		lblTimehhmm.setFont(new Font("Dialog", Font.BOLD, 11));
		lblTimehhmm.setBounds(144, 11, 81, 14);
		panel.add(lblTimehhmm);

		txtOra = new JTextField();
		txtOra.setText("16:23:03");
		txtOra.setHorizontalAlignment(SwingConstants.CENTER);
		txtOra.setFont(new Font("Tahoma", Font.BOLD, 14));
		txtOra.setColumns(10);
		txtOra.setBounds(144, 31, 96, 29);
		panel.add(txtOra);

		JLabel lblBandFreq = new JLabel("Band / Freq");
		lblBandFreq.setFont(new Font("Dialog", Font.BOLD, 11));
		lblBandFreq.setBounds(250, 11, 96, 14);
		panel.add(lblBandFreq);

		txtFreq = new JTextField();
		txtFreq.setText("0");
		txtFreq.setHorizontalAlignment(SwingConstants.CENTER);
		txtFreq.setFont(new Font("Tahoma", Font.BOLD, 14));
		// The user cannot type a frequency; the field changes only through loading or the Band
		// button, which copies variabiliGlobali.freqContestLabel into it.
		txtFreq.setEditable(false);
		txtFreq.setColumns(10);
		txtFreq.setBounds(250, 32, 96, 29);
		panel.add(txtFreq);

		JLabel label_5 = new JLabel("COD Award");
		label_5.setFont(new Font("Dialog", Font.BOLD, 11));

		// When tipoContest is 100 the label text is "Codice"; any other value keeps "COD Award".
		if (variabiliGlobali.tipoContest == 100)
		{
			label_5.setText("Codice");
		}
		label_5.setBounds(321, 72, 72, 14);
		panel.add(label_5);

		txtCodScambio = new JTextField();
		txtCodScambio.setHorizontalAlignment(SwingConstants.CENTER);
		txtCodScambio.setFont(new Font("Tahoma", Font.BOLD, 15));
		txtCodScambio.setColumns(10);
		txtCodScambio.setBounds(317, 88, 102, 30);
		// The award code cannot be typed here; the "..." button fills it from the search dialog.
		txtCodScambio.setEnabled(false);
		panel.add(txtCodScambio);

		// RST
		txtRrx = new JTextField();
		txtRrx.setHorizontalAlignment(SwingConstants.CENTER);
		txtRrx.setFont(new Font("Tahoma", Font.BOLD, 15));
		txtRrx.setColumns(10);
		txtRrx.setBounds(235, 87, 72, 30);
		panel.add(txtRrx);

		JLabel label_7 = new JLabel("RST_rx");
		label_7.setFont(new Font("Dialog", Font.BOLD, 11));
		label_7.setBounds(235, 71, 59, 14);
		panel.add(label_7);

		JLabel label_8 = new JLabel("RST_tx");
		label_8.setFont(new Font("Dialog", Font.BOLD, 11));
		label_8.setBounds(154, 71, 51, 14);
		panel.add(label_8);

		txtRtx = new JTextField();
		txtRtx.setHorizontalAlignment(SwingConstants.CENTER);
		txtRtx.setFont(new Font("Tahoma", Font.BOLD, 15));
		txtRtx.setColumns(10);
		txtRtx.setBounds(154, 87, 71, 30);
		panel.add(txtRtx);

		JLabel lblMode = new JLabel("Mode");
		lblMode.setFont(new Font("Dialog", Font.BOLD, 11));
		lblMode.setBounds(355, 11, 59, 14);
		panel.add(lblMode);

		cbModo = new JComboBox();
		cbModo.setFont(new Font("Tahoma", Font.BOLD, 14));
		// Each change of selection, including one made from code, overwrites both reports with
		// that mode's default. For example SSB/CW gives tx 599 and rx 59, CW/SSB the reverse, and
		// ATV gives P5. FT8 keeps what is already there, and an unlisted item such as DIG falls
		// through to 599 and 599.
		cbModo.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				@SuppressWarnings(
				{ "rawtypes", "unused" })
				JComboBox tmpCombo = (JComboBox) e.getSource();
				// Every item added below is a String, so the cast cannot fail.
				String tmpModo = (String) tmpCombo.getSelectedItem();
				if (tmpModo.equals("SSB"))
				{
					txtRtx.setText("59");
					txtRrx.setText("59");
				}
				else
					if (tmpModo.equals("CW"))
					{
						txtRtx.setText("599");
						txtRrx.setText("599");
					}
					else
						if (tmpModo.equals("SSB/CW"))
						{
							txtRtx.setText("599");
							txtRrx.setText("59");
						}
						else
							if (tmpModo.equals("CW/SSB"))
							{
								txtRtx.setText("59");
								txtRrx.setText("599");
							}
							else
								if (tmpModo.equals("ATV"))
								{
									txtRtx.setText("P5");
									txtRrx.setText("P5");
								}
								else
									if (tmpModo.equals("FM"))
									{
										txtRtx.setText("59");
										txtRrx.setText("59");
									}
									else
										if (tmpModo.equals("RTTY"))
										{
											txtRtx.setText("599");
											txtRrx.setText("599");
										}
										else
											if (tmpModo.equals("JT6"))
											{
												txtRtx.setText("599");
												txtRrx.setText("599");
											}
											else
												if (tmpModo.equals("PSK31"))
												{
													txtRtx.setText("599");
													txtRrx.setText("599");
												}
												else
													if (tmpModo.equals("FSK144"))
													{
														txtRtx.setText("599");
														txtRrx.setText("599");
													}
													else
														if (tmpModo.equals("FT8"))
														{
															// FT8 leaves the reports unchanged
														}
														else
															if (tmpModo.equals("JT65"))
															{
																txtRtx.setText("599");
																txtRrx.setText("599");
															}
															else
																if (tmpModo.equals("QO-100"))
																{
																	txtRtx.setText("59");
																	txtRrx.setText("59");
																}
																else
																{
																	txtRtx.setText("599");
																	txtRrx.setText("599");
																}
				// Repacks the dialog so it fits the new report texts.
				finestra.pack();
			}
		});
		cbModo.setBounds(356, 32, 112, 29);
		// Opens the mode list as soon as the mouse enters the combo box, without a click.
		cbModo.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseEntered(MouseEvent evento)
			{
				cbModo.showPopup();
			}
		});
		// tipoContest 100 and 99 get the same ten modes; any other value gets eight, one of them
		// DIG and none of them RTTY, PSK31 or JT6.
		if (variabiliGlobali.tipoContest == 100)
		{
			cbModo.addItem("SSB");
			cbModo.addItem("CW");
			cbModo.addItem("RTTY");
			cbModo.addItem("PSK31");
			cbModo.addItem("JT6");
			cbModo.addItem("JT65");
			cbModo.addItem("FT8");
			cbModo.addItem("FSK144");
			cbModo.addItem("FM");
			cbModo.addItem("QO-100");
		}
		else
		{
			if (variabiliGlobali.tipoContest == 99)
			{
				cbModo.addItem("SSB");
				cbModo.addItem("CW");
				cbModo.addItem("RTTY");
				cbModo.addItem("PSK31");
				cbModo.addItem("JT6");
				cbModo.addItem("JT65");
				cbModo.addItem("FT8");
				cbModo.addItem("FSK144");
				cbModo.addItem("FM");
				cbModo.addItem("QO-100");
			}
			else
			{
				cbModo.addItem("SSB");
				cbModo.addItem("CW");
				cbModo.addItem("JT65");
				cbModo.addItem("FT8");
				cbModo.addItem("FSK144");
				cbModo.addItem("DIG");
				cbModo.addItem("FM");
				cbModo.addItem("QO-100");
			}
		}
		panel.add(cbModo);

		txtCall = new JTextField();
		txtCall.setHorizontalAlignment(SwingConstants.CENTER);
		txtCall.setFont(new Font("Tahoma", Font.BOLD, 15));
		txtCall.setFocusable(true);
		txtCall.setColumns(10);
		txtCall.setBounds(10, 89, 135, 30);
		panel.add(txtCall);

		JLabel label_9 = new JLabel("Call");
		label_9.setFont(new Font("Dialog", Font.BOLD, 11));
		label_9.setBounds(20, 72, 72, 14);
		panel.add(label_9);

		JLabel lblNote = new JLabel("Remarks");
		lblNote.setFont(new Font("Dialog", Font.BOLD, 11));
		lblNote.setBounds(20, 123, 72, 14);
		panel.add(lblNote);

		txtNote = new JTextField();
		txtNote.setHorizontalAlignment(SwingConstants.CENTER);
		txtNote.setFont(new Font("Tahoma", Font.BOLD, 15));
		txtNote.setFocusable(true);
		txtNote.setColumns(10);
		txtNote.setBounds(10, 140, 522, 30);
		panel.add(txtNote);

		JPanel panel_1 = new JPanel();
		panel_1.setBackground(new Color(240, 248, 255));
		panel_1.setBounds(10, 199, 558, 46);
		contentPane.add(panel_1);
		panel_1.setLayout(null);

		btnAnnulla = new JButton("Exit");
		btnAnnulla.setBounds(476, 11, 82, 23);
		// Save, Delete and Exit register this form, so their clicks all reach actionPerformed.
		btnAnnulla.addActionListener(this);
		panel_1.add(btnAnnulla);

		btnSalva = new JButton("Save");
		btnSalva.setBounds(0, 11, 82, 23);
		btnSalva.addActionListener(this);
		panel_1.add(btnSalva);

		btnElimina = new JButton("Delete");
		btnElimina.setBounds(85, 11, 82, 23);
		btnElimina.addActionListener(this);
		// Delete starts hidden; it is a public field, so it shows only if other code makes it
		// visible.
		btnElimina.setVisible(false);
		panel_1.add(btnElimina);

		btnFreq = new JButton("Band");
		btnFreq.setBounds(389, 11, 82, 23);
		// Opens vhfFrequenze when tipoContest is 99 and hfFrequenze otherwise. freqContestLabel is
		// read as soon as that call returns.
		btnFreq.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (variabiliGlobali.tipoContest == 99)
				{
					new vhfFrequenze();
				}
				else
				{
					new hfFrequenze();
				}
				txtFreq.setText(variabiliGlobali.freqContestLabel);
			}
		});
		btnFreq.setVisible(false);
		panel_1.add(btnFreq);

		// Only tipoContest 100 shows the Band button; for every other value the frequency stays as
		// loaded.
		switch (variabiliGlobali.tipoContest)
		{
			case 100:
				btnFreq.setVisible(true);
				break;
		}
		// Invisible and given no bounds, so it only carries a DXCC value for the record and is
		// never seen.
		txtDxcc = new JTextField();
		txtDxcc.setVisible(false);
		panel.add(txtDxcc);

		JButton btnAward = new JButton("...");
		btnAward.setBounds(427, 88, 41, 28);
		btnAward.setToolTipText("Open search.");
		// Opens formRicerca with flag 1 and then copies variabiliGlobali.codAward into the code
		// field. A double click in that dialog sets codAward. If the search is closed without a
		// choice, the previous codAward is written back.
		btnAward.addActionListener(new ActionListener()
		{
			private JFrame f;

			public void ActionListener(JFrame f)
			{
				this.f = f;
			}

			@Override
			public void actionPerformed(ActionEvent e)
			{
				new formRicerca(f, 1);
				txtCodScambio.setText(variabiliGlobali.codAward);
				txtCodScambio.requestFocus();
			}
		});

		panel.add(btnAward);

		// Carica QSO da modificare
		gestione_db.caricaQsoMod(this, codMod, freqMod);
		oldFreq = txtFreq.getText();
		idQso = codMod;
		finestra.getContentPane().add(contentPane);
		finestra.setResizable(false);
		finestra.pack();
		// Blocks here until a button handler disposes the dialog.
		finestra.setVisible(true);
	}

	@Override
	public void actionPerformed(final ActionEvent e)
	{
		if (e.getSource() == btnSalva)
		{
			// A result of 0 means verificaDatiRST has already shown its own message, so the dialog
			// stays open for correction.
			int rispV = verificaDatiRST();
			if (rispV == 0)
			{
				return;
			}
			String tm = txtCodScambio.getText();
			// A result of 0 rejects the award code; focus returns to the code field and nothing is
			// saved.
			int rV = gestione_db.verificaProvincia(tm);
			if (rV == 0)
			{
				txtCodScambio.setText(tm);
				msgBox.boxInfo("Wrong award code or invalid qso for award!", "Error qso");
				txtCodScambio.requestFocus();
				return;
			}
			// The dialog closes only after salvaQsoMod has been called, so a save that fails
			// validation leaves it open.
			gestione_db.salvaQsoMod(this, idQso);
			finestra.dispose();
		}
		else if (e.getSource() == btnElimina)
		{
			// The record is deleted at once, with no confirmation, and flagScambio is set to 1 for
			// code that runs after the dialog closes.
			gestione_db.cancellaQsoMod(idQso);
			variabiliGlobali.flagScambio = 1;
			finestra.dispose();
		}

		else if (e.getSource() == btnFreq)
		{
			// the band button has its own listener
		}
		else
		{
			// Exit closes without saving, so any edits are dropped.
			finestra.dispose();
		}
	}

	// Verifica RST
	public int verificaDatiRST()
	{
		int esito = 1;
		// The mode read here decides which rule the checks below apply.
		String tmpModo = (String) cbModo.getSelectedItem();
		// Controlla RST
		if ((variabiliGlobali.tipoContest == 52) || (variabiliGlobali.tipoContest == 70))
		{
			if (txtRtx.getText().trim().length() != 2)
			{
				msgBox.boxInfo("The RSTX is missing or the report is incorrect!", "Error RSTX");
				esito = 0;
			}
		}
		else
		{
			if (tmpModo == "FT8")
			{
				if (txtRtx.getText().trim().length() == 0 || txtRtx.getText().trim().length() > 5)
				{
					msgBox.boxInfo("The report is missing or the report is incorrect ( max 5 digit )!", "Error RSTX");
					esito = 0;
				}
			}
			else
			{
				// verificaStringa receives the untrimmed text, while only the emptiness test trims
				// it.
				if (txtRtx.getText().trim().length() == 0 || procGenerale.verificaStringa(txtRtx.getText()) != 0)
				{
					msgBox.boxInfo("The rstx is missing or the report is incorrect!", "Error RSTX");
					esito = 0;
				}
			}
		}

		// Controlla RST
		if ((variabiliGlobali.tipoContest == 52) || (variabiliGlobali.tipoContest == 70))
		{
			if (txtRrx.getText().trim().length() != 2)
			{
				msgBox.boxInfo("The rsrx is missing or the report is incorrect!", "Error RSRX");
				esito = 0;
			}
		}
		else
		{
			if (tmpModo == "FT8")
			{
				if (txtRrx.getText().trim().length() == 0 || txtRrx.getText().trim().length() > 5)
				{
					msgBox.boxInfo("The report is missing or the report is incorrect ( max 5 digit )!", "Error RSTX");
					esito = 0;
				}
			}
			else
			{
				if (txtRrx.getText().trim().length() == 0 || procGenerale.verificaStringa(txtRrx.getText()) != 0)
				{
					msgBox.boxInfo("The rsrx is missing or the report is incorrect!", "Error RSRX");
					esito = 0;
				}

			}
		}
		return esito;
	}
}
