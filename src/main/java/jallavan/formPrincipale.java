package jallavan;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import org.eclipse.wb.swing.FocusTraversalOnArray;

public class formPrincipale extends JFrame {
	private JPanel contentPane;
	
	private static final long serialVersionUID = 1L;
		
	/**
	 * Date and time text taken from dataOggi when the frame is built; they seed txtData and
	 * txtOra, and oraLog is formatted again in inizializzaMaschera.
	 */
	private String dataLog;
	private String oraLog;
	/**
	 * Mode last picked in cbModo_1; it goes into every row built by creaRigaDb and decides the
	 * default reports in the reset methods, and it stays null until the combo box first fires.
	 */
	private String tmpModo;
	/**
	 * Search prefix built from the call field as keys are pressed, passed to newleggiFatti to fill
	 * the Working list.
	 */
	private String tmpRicLoca;

	/**
	 * Matches the dd/mm/YYYY caption of the date field; formatOra gives 24-hour time with seconds,
	 * for example 14:05:09.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
	private SimpleDateFormat formatOra = new SimpleDateFormat("HH:mm:ss");
	/**
	 * This private calendar is set once at construction and never changed in this class, so each
	 * later format call shows that same instant.
	 */
	private GregorianCalendar dataOggi = new GregorianCalendar();
	

	public JTextField txtData;
	public JTextField txtOra;
	private JTextField txtFreq;
	private JTextField txtRsrx;
	private JTextField txtRstx;
	private JTextField txtCall;
	private JComboBox cbModo;
	private JComboBox cbModo_1;
	private JTable tabella;
	private JTable tbLoca;
	private JLabel lblNomeDb;
	private JLabel lbNominativo;
	private JLabel lbProgressivo;
	private JLabel lbLocatore;
	
	public JLabel lblQso;
	private JLabel lblMolti;
	private JLabel lblQrb;
	private JLabel lblTotale;
	private JLabel lblMedia;
	private JLabel lblCodScambio;
	private JLabel lblEtDxcc;
	private JLabel lblDeclared;
	private JLabel lblCod;
	
	private JLabel lblFCambiaFrequenza;
	private JLabel lblFSezRm = new JLabel();
	private JLabel lblHelpCall;
	private JLabel lblFPerAngolo;
	private JLabel label_2;
	private JLabel lbInfoAudio;
	private JLabel lblNomeCall;
	
	private JLabel lb1p_v;
	private JLabel lb2p_v;
	private JLabel lb4p_v;
	private JLabel lb5p_v;
	private JLabel lb10p_v;
	private JLabel lbIqp_v3;
	private JLabel lbIqp_v4;
	private JLabel lbIqp_v5;
	
	public JLabel lbiqp3;
	public JLabel lbiqp4;
	public JLabel lbiqp5;
	
	private JLabel lb50p_v;
	
	private JList listMolti;
	private JList listLog;
	private JList listFatti;
	
	/**
	 * modListFatti backs the Working list filled while a call is typed, and modListMolt backs
	 * listMolti; modListLoc is only ever emptied here.
	 */
	private DefaultListModel modListLoc;
	private DefaultListModel modListMolt;
	private DefaultListModel modListFatti;

	private JButton btnLista;
	/**
	 * Model behind tabella; every refresh first empties it with procGenerale.svuotaTabella and
	 * then refills it with gestione_db.aggiornaRigaLog.
	 */
	private DefaultTableModel mod;
	/**
	 * Clock timer. Selecting Post Contest cancels it, and deselecting creates a new one, because a
	 * cancelled java.util.Timer cannot accept new tasks.
	 */
	private Timer t;
	private JTextField txtCodScambio;
	
	private JMenuItem importaAdif;
	private JMenuItem importaEdi;
	private JMenuItem esportaEdi;
	private JMenu menuImporta;
	private JMenuItem sendDeclared;
	public JMenuItem iacBonus;

	private JCheckBoxMenuItem noloca;
	private JCheckBoxMenuItem noRicloca;
	private JCheckBoxMenuItem locParziale;
	
	
	public static JCheckBoxMenuItem registraQso;
	public static JRadioButtonMenuItem audioSingolo;
	public static JRadioButtonMenuItem audioContinuo;
		
	/**
	 * Static and assigned in creaMenu, so building another frame would replace them; the FT8
	 * listeners enable, disable and select them.
	 */
	public static JRadioButtonMenuItem abilitaJtdx;
	public static JRadioButtonMenuItem abilitaWsjt;

	public static JMenu abilitaMenuFt8;
	
		
	private JPopupMenu popupMenu;
	private JMenuItem popRichiama;
	private JMenuItem popRimuovi;

	/**
	 * Serial read from column 0 of the double-clicked row and handed to formModifica.
	 */
	private int idMod;
	
	/**
	 * Holds the process started by the cluster or chat menu action, whichever ran last.
	 */
	public Process proc;
	public int exitVal;

	/**
	 * Bonus map window, created only while variabiliGlobali.iacB is 0, which the same listener
	 * then sets to 1.
	 */
	private mappaIac fmB;
	
	private String titolo;

	public static void main(String[] args) {

		// The frame is built on the Swing event thread; any exception during construction is
		// printed, and no window appears.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					formPrincipale mainContest = new formPrincipale();
					
					mainContest.setVisible(true);
					// Called after setVisible so the frame, now at its real size, is centred on
					// screen; focus then starts in the call field.
					mainContest.setLocationRelativeTo(null);
					mainContest.txtCall.requestFocus();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Instance initializers like this one run after super(...) returns and before the rest of the
	 * constructor body, so this object exists before creaMenu is called.
	 */
	public registraQso regi = new registraQso();
	
	
	public formPrincipale() {
		
		// The title passed here is replaced a few lines below by the title that carries the
		// release number.
		super("Finestra Menu");
		setResizable(false);

				
		// The menu is built before any contest is opened, so the FT8 choice it reads through
		// gestXml.leggiXml comes from the settings file as it stands at startup.
		super.setJMenuBar(creaMenu(this));
		titolo = "Log Dante's places award - Rel. " + variabiliGlobali.release;
	    setTitle(titolo);

		dataLog = format.format(dataOggi.getTime());		
		oraLog = formatOra.format(dataOggi.getTime());
		
		// new File("db/").getPath() drops the trailing slash and the separator is added back, so
		// path becomes "db/" on Unix-like systems or "db\" on Windows, relative to the working
		// directory; the other three folders follow the same pattern.
		File cartella = new File("db/");
		variabiliGlobali.path = cartella.getPath() + File.separator;
		
		cartella = new File("img/");
		variabiliGlobali.pathimg = cartella.getPath() + File.separator;
		
		cartella = new File("bkqso/");
		variabiliGlobali.pathBk = cartella.getPath() + File.separator;
		
		cartella = new File("exp/");
		variabiliGlobali.pathexp = cartella.getPath() + File.separator;
		
		// Cleared before the dialog so only the dialog's own answer is tested: 1 loads the chosen
		// log's defaults and serial, 2 sets up a new contest through nuovoContest, and any other
		// value ends the program.
		variabiliGlobali.flagScambio = 0;
		
		new apriContest(formPrincipale.this, true, true);

		if (variabiliGlobali.flagScambio ==  1){

		    gestione_db.caricaDefault();
		    gestione_db.leggiSeriale();
		    
		    // For contest types 5 and 9 the station's own DXCC and code are worked out from its
		    // own call and exchange before the settings are saved.
		    if (variabiliGlobali.tipoContest ==  5 || variabiliGlobali.tipoContest ==  9) {
		    	variabiliGlobali.dxcc = gestione_db.trovaDxcc(variabiliGlobali.callContest.trim().toUpperCase());	    	
		    	int punti = procGenerale.calcolaPuntiLazio2020(variabiliGlobali.callContest.trim(), variabiliGlobali.scambioContest); 
		    	variabiliGlobali.mioCodiceLazio = punti;
		    		     
		    }
		    
		    // Only the branch for value 1 saves the XML here; the branch for value 2 saves it
		    // inside nuovoContest.
		    gestXml.salvaXml();
		    
		}else if(variabiliGlobali.flagScambio == 2){
			nuovoContest();
		}else{
		  System.exit(0);
		}
		
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 803, 551);
		contentPane = new JPanel();

		contentPane.setBackground(new Color(212, 208, 200));
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// With a null layout every component below is placed by setBounds in pixels, and the frame
		// cannot be resized, so positions must be changed by hand.
		contentPane.setLayout(null);

		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "My shack", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(95, 158, 160)));
		panel_1.setBounds(10, 5, 585, 58);
		contentPane.add(panel_1);
		panel_1.setLayout(null);

		lbNominativo = new JLabel(variabiliGlobali.callContest);
		lbNominativo.setForeground(Color.BLUE);
		lbNominativo.setFont(new Font("Tahoma", Font.BOLD, 20));
		lbNominativo.setBounds(40, 11, 117, 36);
		lbNominativo.setHorizontalAlignment(SwingConstants.LEFT);
		panel_1.add(lbNominativo);

		lbProgressivo = new JLabel("0000");
		lbProgressivo.setBackground(Color.GRAY);
		lbProgressivo.setFont(new Font("Tahoma", Font.ITALIC, 30));
		lbProgressivo.setForeground(Color.RED);
		lbProgressivo.setHorizontalAlignment(SwingConstants.CENTER);
		lbProgressivo.setBounds(184, 11, 98, 36);

		// The "0000" text set above is replaced by the stored serial, formatted by procGenerale.
		lbProgressivo.setText(procGenerale.formattaSeriale(variabiliGlobali.serialeContest));

		panel_1.add(lbProgressivo);		

		lbLocatore = new JLabel(variabiliGlobali.locContest);
		lbLocatore.setForeground(Color.BLUE);
		lbLocatore.setFont(new Font("Tahoma", Font.BOLD, 20));
		lbLocatore.setBounds(326, 11, 89, 36);
		lbLocatore.setHorizontalAlignment(SwingConstants.CENTER);
		panel_1.add(lbLocatore);

		lblCod = new JLabel();
		lblCod.setForeground(Color.BLUE);
		lblCod.setFont(new Font("Tahoma", Font.BOLD, 20));
		lblCod.setHorizontalAlignment(SwingConstants.CENTER);
		lblCod.setBounds(459, 11, 89, 36);
		// Hidden from the start; configuraMaschera keeps it hidden for contest types 99 and 100.
		lblCod.setVisible(false);
		panel_1.add(lblCod);
			
		//***************************************************MASCHERA INSERIMENTO DATI QSO
		Panel panel = new Panel();
		panel.setBounds(10, 75, 585, 196);
		panel.setBackground(new Color(204, 255, 255));
		panel.setLayout(null);
		
		JLabel lblDataddmmyyyy = new JLabel("Date (dd/mm/YYYY)");
		lblDataddmmyyyy.setFont(new Font("Dialog", Font.BOLD, 14));
		lblDataddmmyyyy.setBounds(10, 11, 140, 20);
		panel.add(lblDataddmmyyyy);		
			
		txtData = new JTextField();
		txtData.setText(dataLog);
		// Date and time are read-only during live logging; the Post Contest menu item makes both
		// editable.
		txtData.setEditable(false);
		txtData.setHorizontalAlignment(SwingConstants.CENTER);
		txtData.setFont(new Font("Tahoma", Font.BOLD, 18));		
		txtData.setColumns(10);
		txtData.setBounds(10, 37, 130, 40);
		panel.add(txtData);				
		
		JLabel label_1 = new JLabel("Time (HH:mm)");		
		label_1.setFont(new Font("Dialog", Font.BOLD, 14));
		label_1.setBounds(155, 11, 95, 20);
		panel.add(label_1);		
		
		txtOra = new JTextField();
		txtOra.setEditable(false);
		txtOra.setText(oraLog);		
		txtOra.setHorizontalAlignment(SwingConstants.CENTER);
		txtOra.setFont(new Font("Tahoma", Font.BOLD, 18));
		txtOra.setColumns(10);
		txtOra.setBounds(144, 37, 106, 40);
		// In post-contest mode the save sends focus to this field, and Enter here moves on to the
		// call once the time is typed.
		txtOra.addKeyListener(new KeyAdapter() {
			
			@Override
			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					txtCall.requestFocus();
					break;
					
				}
				
			}
		});
		panel.add(txtOra);		
		
		label_2 = new JLabel("Freq/Band");
		label_2.setFont(new Font("Dialog", Font.BOLD, 14));
		label_2.setBounds(268, 11, 109, 20);
		panel.add(label_2);		
		
		txtFreq = new JTextField();
		txtFreq.setEditable(false);
		txtFreq.setText("0");
		txtFreq.setHorizontalAlignment(SwingConstants.CENTER);
		txtFreq.setFont(new Font("Tahoma", Font.BOLD, 16));
		txtFreq.setColumns(10);
		txtFreq.setBounds(259, 37, 118, 40);
		panel.add(txtFreq);		
		
		JLabel label_3 = new JLabel("Mode");
		label_3.setFont(new Font("Dialog", Font.BOLD, 14));
		label_3.setBounds(394, 11, 59, 20);
		panel.add(label_3);	
		
		txtRsrx = new JTextField();
		txtRsrx.addKeyListener(new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent e) {
				// keyReleased runs after the space is already in the field, so trimming removes a
				// leading or trailing space, while a space between characters stays.
				if (e.getKeyCode() == KeyEvent.VK_SPACE){
					txtRsrx.setText(txtRsrx.getText().trim());
				}
				
			}
			
			@Override
			public void keyPressed(KeyEvent e) {
				// Enter moves on to the exchange code; Page Up goes back to the call field.
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					txtCodScambio.requestFocus();
					break;
				case KeyEvent.VK_PAGE_UP:
					txtCall.requestFocus();
					break;
					
				}
				
			}
		});
		
		txtRsrx.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent arg0) {
	
			}
		});
		txtRsrx.setHorizontalAlignment(SwingConstants.CENTER);
		txtRsrx.setFont(new Font("Tahoma", Font.BOLD, 20));
		txtRsrx.setColumns(10);
		txtRsrx.setBounds(268, 113, 70, 40);
		panel.add(txtRsrx);		
		
		JLabel label_6 = new JLabel("RST_rx");
		label_6.setFont(new Font("Dialog", Font.BOLD, 14));
		label_6.setBounds(274, 88, 59, 20);
		panel.add(label_6);		
		
		JLabel label_7 = new JLabel("RST_tx");
		label_7.setFont(new Font("Dialog", Font.BOLD, 14));
		label_7.setBounds(198, 88, 51, 20);
		panel.add(label_7);		
		
		txtRstx = new JTextField();		
		txtRstx.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent arg0) {
				
			}
		});
		txtRstx.addKeyListener(new KeyAdapter() {
			

			@Override
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_SPACE){
					txtRstx.setText(txtRstx.getText().trim());
				}
				
			}
			
			@Override
			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					// Enter on the sent report moves to the received report; in FT8 the call field
					// sends focus here first instead of to RST_rx.
					txtRsrx.requestFocus();
					break;
					
				}
				
			}
		});
		txtRstx.setHorizontalAlignment(SwingConstants.CENTER);
		txtRstx.setFont(new Font("Tahoma", Font.BOLD, 20));
		txtRstx.setColumns(10);
		txtRstx.setBounds(190, 113, 70, 40);
		panel.add(txtRstx);

		cbModo_1 = new JComboBox();
		cbModo_1.setFont(new Font("Tahoma", Font.BOLD, 18));
		// Each branch stores the mode in variabiliGlobali.modoContest, sets default reports (59
		// for voice modes, 599 for CW and data, P5 for ATV, mixed pairs for SSB/CW and CW/SSB),
		// then empties and reloads the table and the multiplier list.
		cbModo_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JComboBox tmpCombo = (JComboBox) e.getSource();
				tmpModo = (String) tmpCombo.getSelectedItem();

				// The == tests match because the combo items are added as string literals in
				// configuraMaschera, and equal literals in Java are the same interned object.
				if (tmpModo == "SSB") {
					variabiliGlobali.modoContest = "SSB";
					txtRstx.setText("59");
					txtRsrx.setText("59");
					procGenerale.svuotaTabella(mod);
					gestione_db.aggiornaRigaLog(mod);
					gestione_db.mostraMolti(modListMolt);

				} else if (tmpModo == "CW") {
					variabiliGlobali.modoContest = "CW";					
					txtRstx.setText("599");
					txtRsrx.setText("599");
					procGenerale.svuotaTabella(mod);
					gestione_db.aggiornaRigaLog(mod);
					gestione_db.mostraMolti(modListMolt);
			
					
				} else if (tmpModo == "ATV") {
					variabiliGlobali.modoContest = "ATV";					
					txtRstx.setText("P5");
					txtRsrx.setText("P5");
					procGenerale.svuotaTabella(mod);
					gestione_db.aggiornaRigaLog(mod);
					gestione_db.mostraMolti(modListMolt);
									
				}else if (tmpModo == "SSB/CW") {
					txtRstx.setText("599");
					txtRsrx.setText("59");					
					variabiliGlobali.modoContest = "SSB/CW";
					procGenerale.svuotaTabella(mod);
					gestione_db.aggiornaRigaLog(mod);
					gestione_db.mostraMolti(modListMolt);
			
					
				} else if (tmpModo == "CW/SSB") {
					txtRstx.setText("59");
					txtRsrx.setText("599");
					variabiliGlobali.modoContest = "CW/SSB";
					procGenerale.svuotaTabella(mod);
					gestione_db.aggiornaRigaLog(mod);
					gestione_db.mostraMolti(modListMolt);
					

				} else if (tmpModo == "FM") {
					txtRstx.setText("59");
					txtRsrx.setText("59");
					variabiliGlobali.modoContest = "FM";					
					procGenerale.svuotaTabella(mod);
					gestione_db.aggiornaRigaLog(mod);
					gestione_db.mostraMolti(modListMolt);
					
					
				} else if (tmpModo == "FT8") {					
					// FT8 leaves both report fields as they are and changes only the stored mode.
					variabiliGlobali.modoContest = "FT8";
					procGenerale.svuotaTabella(mod);
					gestione_db.aggiornaRigaLog(mod);
					gestione_db.mostraMolti(modListMolt);
					
					
				}  else if (tmpModo == "FSK144") {
					txtRstx.setText("599");
					txtRsrx.setText("599");
					variabiliGlobali.modoContest = "FSK144";					
					procGenerale.svuotaTabella(mod);
					gestione_db.aggiornaRigaLog(mod);
					gestione_db.mostraMolti(modListMolt);
					
					
				}  else if (tmpModo == "JT65") {
					txtRstx.setText("599");
					txtRsrx.setText("599");
					variabiliGlobali.modoContest = "JT65";					
					procGenerale.svuotaTabella(mod);
					gestione_db.aggiornaRigaLog(mod);
					gestione_db.mostraMolti(modListMolt);
					
					
				}  else if (tmpModo == "QO-100") {
					txtRstx.setText("59");
					txtRsrx.setText("59");
					variabiliGlobali.modoContest = "QO-100";					
					procGenerale.svuotaTabella(mod);
					gestione_db.aggiornaRigaLog(mod);
					gestione_db.mostraMolti(modListMolt);
					
					
				}else {
					// Any other item, such as RTTY, PSK31 or JT6 from configuraMaschera, is stored
					// as DIG with 599 reports.
					variabiliGlobali.modoContest = "DIG";					
					txtRstx.setText("599");
					txtRsrx.setText("599");
					procGenerale.svuotaTabella(mod);
					gestione_db.aggiornaRigaLog(mod);
					gestione_db.mostraMolti(modListMolt);
					
					
				}
			}
		});
		
		cbModo_1.setBounds(387, 38, 118, 39);
		cbModo_1.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent arg0) {
				
			}
		});
		panel.add(cbModo_1);		
		
		txtCall = new JTextField();
		txtCall.addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent arg0) {
				// Leaving the call field compares it with the station's own call, ignoring case
				// and outer spaces; a match shows an error and pulls focus back, and any other
				// text has its DXCC looked up.
				if(variabiliGlobali.callContest.equals(txtCall.getText().toUpperCase().trim())){
					msgBox.boxInfo("Your call is not allowed !!!", "Error");
					txtCall.requestFocus();
				}else {
					variabiliGlobali.dxcc = gestione_db.trovaDxcc(txtCall.getText().trim().toUpperCase());
					
				}				
			}
		});
		txtCall.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// The backslash is already in the field when the key is released, so the last
				// character is swapped for a slash: "IK0ABC\" becomes "IK0ABC/", and the Working
				// list is searched with that text.
				if (e.getKeyCode() == KeyEvent.VK_BACK_SLASH){
					String tmp = txtCall.getText().trim();
					txtCall.setText(tmp.substring(0, tmp.length()-1) + "/");
					tmpRicLoca = txtCall.getText().trim();
					gestione_db.newleggiFatti(tmpRicLoca, tmpModo, modListFatti);
				}
				if (e.getKeyCode() == KeyEvent.VK_SPACE){
					txtCall.setText(txtCall.getText().trim());
				}
				
			}
			

			@Override
			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {

				case KeyEvent.VK_BACK_SPACE:
					int i = txtCall.getText().trim().length();
					if (i > 0) {
						
						// The key has not yet removed a character, so the prefix is cut by one
						// here to match what the field will hold.
						modListLoc.removeAllElements();
						// The prefix is the call less the character being deleted, and the list
						// shows the matches for it.
						tmpRicLoca = txtCall.getText().trim().substring(0, i - 1);
						gestione_db.newleggiFatti(tmpRicLoca,tmpModo, modListFatti);
						
					} else {
						// An empty field clears the Working list and resets totFatti to 0.
						tmpRicLoca = "";
						modListFatti.removeAllElements();
						variabiliGlobali.totFatti = 0;
					}

					break;

				case KeyEvent.VK_ENTER:						
					// FT8 goes to RST_tx first; other modes go straight to RST_rx, which then
					// leads to the exchange code. DXCC is looked up here as well as when the field
					// loses focus.
					if (variabiliGlobali.modoContest == "FT8") {
						txtRstx.requestFocus();
					} else {
						txtRsrx.requestFocus();
					}					

					variabiliGlobali.dxcc = gestione_db.trovaDxcc(txtCall.getText().trim().toUpperCase());
					break;
					
				// F1 drops the QSO in progress: call, exchange, points and DXCC are cleared,
				// reports go back to the mode defaults, and the duplicate flag is reset.
				case KeyEvent.VK_F1:
					
					//pulisco tutti i campi
					azzeraCampi();
					lblNomeCall.setText("");
					variabiliGlobali.qsoDoppio = 0;

					break;
					
				case KeyEvent.VK_F5:					
					// F5 opens the HF band dialog for type 100 or the VHF one for type 99; the
					// dialog leaves its choice in freqContestLabel, which is copied into the
					// frequency field.
					if (variabiliGlobali.tipoContest == 100) {
						
						new hfFrequenze();
						txtFreq.setText(variabiliGlobali.freqContestLabel);
						txtCall.requestFocus();
						
					}else if (variabiliGlobali.tipoContest == 99) {
						
						new vhfFrequenze();
						txtFreq.setText(variabiliGlobali.freqContestLabel);
						txtCall.requestFocus();						
						
					}

					break;

				// F4 has no effect in the call field; QSO notes are taken from the exchange field.
				case KeyEvent.VK_F4:
					
					break;
	
				default:
					// keyPressed fires before the typed character reaches the field, so the search
					// key is the current text plus the pressed character; for example "IK" plus
					// 'R' searches "IKR", and a key such as Shift adds nothing.
					tmpRicLoca = procGenerale.aggiungiTasto(txtCall.getText().trim(), e);
					
					modListLoc.removeAllElements();
					
					lblNomeCall.setText("");
					
					gestione_db.newleggiFatti(tmpRicLoca, tmpModo, modListFatti);

					// When the search found an operator name it is shown under the call field;
					// otherwise the label stays empty from the step above.
					if(variabiliGlobali.nomeCall != null) {
						lblNomeCall.setText("op: " + variabiliGlobali.nomeCall);
					}
					break;

				}

			}

		});
		txtCall.setHorizontalAlignment(SwingConstants.CENTER);
		txtCall.setFont(new Font("Tahoma", Font.BOLD, 20));
		txtCall.setFocusable(true);
		txtCall.setColumns(10);
		txtCall.setBounds(10, 113, 170, 40);
		panel.add(txtCall);		
		
		JLabel label_8 = new JLabel("Call");
		label_8.setFont(new Font("Dialog", Font.BOLD, 14));
		label_8.setBounds(20, 88, 43, 20);
		panel.add(label_8);
		
		lblHelpCall = new JLabel("F1 - reset fields");
		lblHelpCall.setForeground(Color.BLUE);
		lblHelpCall.setFont(new Font("Tahoma", Font.PLAIN, 10));
		lblHelpCall.setBounds(10, 179, 203, 14);
		panel.add(lblHelpCall);		
		
		lblFPerAngolo = new JLabel("F4 note");
		lblFPerAngolo.setForeground(Color.BLUE);
		lblFPerAngolo.setFont(new Font("Tahoma", Font.PLAIN, 10));
		lblFPerAngolo.setBounds(380, 157, 186, 14);
		panel.add(lblFPerAngolo);		
		
		lblCodScambio = new JLabel("Cod Award");
		lblCodScambio.setFont(new Font("Dialog", Font.BOLD, 14));
		lblCodScambio.setBounds(351, 88, 154, 20);
		panel.add(lblCodScambio);		
		
		txtCodScambio = new JTextField();
		txtCodScambio.setHorizontalAlignment(SwingConstants.CENTER);
		txtCodScambio.setFont(new Font("Tahoma", Font.BOLD, 20));
		txtCodScambio.setColumns(10);
		txtCodScambio.setBounds(348, 114, 157, 40);
		
		// per i tipi contest 5 e 18 il campo scambio viene spostato e ristretto
		if (variabiliGlobali.tipoContest == 5 || variabiliGlobali.tipoContest == 18 ) {
			txtCodScambio.setBounds(489, 114, 70, 40);
		}
		
		txtCodScambio.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent arg0) {
				
			}
		});
		txtCodScambio.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_SPACE){
					txtCodScambio.setText(txtCodScambio.getText().trim());
				}
				
			}
			
			@Override
			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
				
				case KeyEvent.VK_ENTER:
					
					// per il tipo contest 100 verifico il codice award o, se vuoto, la nazione
					boolean rispV = true;
					String tm = txtCodScambio.getText();
					int nn;
					switch (variabiliGlobali.tipoContest) {
					case 100:						
						
						if (tm.trim().length() > 0){
							
							// A result of 0 from verificaProvincia rejects the code: the field is
							// cleared and keeps focus, and rispV turns false, so nothing is saved.
							nn = gestione_db.verificaProvincia(tm);
							if (nn == 0) {
								msgBox.boxInfo("Wrong award code or invalid qso for award!", "Error qso");
								txtCodScambio.setText("");
								txtCodScambio.requestFocus();
								rispV = false;
							}
							
						}else {
							// A blank field is checked with verificaNazione instead; a positive
							// result fills the field with variabiliGlobali.codNazione, and
							// anything else rejects the QSO.
							nn = gestione_db.verificaNazione(tm);
							if(nn > 0) {
							
								//accetto il codice della nazione
								txtCodScambio.setText(variabiliGlobali.codNazione);
								
							}else{							
							
								msgBox.boxInfo("Wrong award code or invalid DXCC for award!", "Error qso");
								txtCodScambio.setText("");
								txtCodScambio.requestFocus();
								rispV = false;
							}
						}				
						break;
					
					default:
											
						break;
						
					}
					int risposta;
					if(rispV == false) {
						txtCodScambio.requestFocus();
						
					}else {
						
						// verificaDati returns 0 only for a blank call; a report shorter than two
						// characters is reset to 59 and flagged, but the save still goes ahead.
						risposta = verificaDati();
						
						if (risposta != 0) {

							// The row is built before scriviSeriale runs, so it carries the serial
							// shown on screen when Enter was pressed; the label is then read again
							// from serialeContest.
							String datoQso = creaRigaDb();
						
							//inserisco il dato nel log
							gestione_db.salvaDati(datoQso);

							//aggiorno il seriale
							gestione_db.scriviSeriale();

							//aggiorno il seriale sullo schermo
							lbProgressivo.setText(procGenerale.formattaSeriale(variabiliGlobali.serialeContest));

							procGenerale.svuotaTabella(mod);
							gestione_db.aggiornaRigaLog(mod);
							
							// The note set with F4 belongs to one QSO, so it is cleared after
							// saving and does not carry over to the next row.
							variabiliGlobali.noteQso = "";
							azzeraCampi();
								
							// aggiornaPunteggio recomputes the totals in variabiliGlobali, and
							// aggiornaRiepilogo only reads them, so this order is required.
							gestione_db.aggiornaPunteggio();
							aggiornaRiepilogo();
							
							tabella.updateUI();
							txtCall.requestFocus();
							// During live logging focus returns to the call; in post-contest mode
							// it goes to the time field, because each QSO there needs its own
							// time.
							if(variabiliGlobali.postContest != 1){
								txtCall.requestFocus();
							}else{
								txtOra.requestFocus();
							}

						}
					}					
					break;
				
				case KeyEvent.VK_F4:					
					// A cancelled dialog returns null and keeps any earlier note; otherwise the
					// note is stored trimmed and upper-cased until the next save.
					String tta = msgBox.inputNoteQso();
					if (tta != null) {
						variabiliGlobali.noteQso = tta.trim().toUpperCase();
					}
					txtCodScambio.requestFocus();						
					break;
				}
				
			}
		});
		panel.add(txtCodScambio);
		
		lblFCambiaFrequenza = new JLabel("F5 change band");
		lblFCambiaFrequenza.setForeground(Color.RED);
		lblFCambiaFrequenza.setFont(new Font("Tahoma", Font.PLAIN, 10));
		lblFCambiaFrequenza.setBounds(88, 179, 106, 14);
		panel.add(lblFCambiaFrequenza);

		contentPane.add(panel);
		
		lbInfoAudio = new JLabel("AUDIO OFF");
		lbInfoAudio.setHorizontalAlignment(SwingConstants.CENTER);
		lbInfoAudio.setForeground(Color.RED);
		lbInfoAudio.setBackground(Color.LIGHT_GRAY);
		lbInfoAudio.setBounds(68, 93, 84, 14);
		panel.add(lbInfoAudio);
		
		//nomeCall
		lblNomeCall = new JLabel("op: Operatore");
		lblNomeCall.setForeground(Color.BLUE);
		lblNomeCall.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblNomeCall.setBounds(20, 153, 193, 20);
		panel.add(lblNomeCall);

		/*
		 * ***************************************************** CREO TABELLA QSO
		 */

		Vector<String> testaCol = new Vector<String>();
		
		
		// colonne per la maschera
		testaCol.add("SER");
		testaCol.add("CALL");
		// Columns depend on contest type: 99 gives SER, CALL, six fields and TIME, nine in all;
		// 100 and the default each give eight.
		switch (variabiliGlobali.tipoContest) {
		case 99:
			testaCol.add("PROG");
			testaCol.add("LOCATORE");
			testaCol.add("QRB");
			testaCol.add("RX");
			testaCol.add("FREQ");
			testaCol.add("DXCC");			
			break;
		case 100:			
			testaCol.add("COD");
			testaCol.add("POINTS");
			testaCol.add("BAND");
			testaCol.add("MODE");
			testaCol.add("DXCC");
			break;
			
		default:
			testaCol.add("PROG");
			testaCol.add("LOCATORE");
			testaCol.add("QRB");
			testaCol.add("RX");
			testaCol.add("DXCC");
			break;
		}
		
		testaCol.add("TIME");

		// Crea una tabella
		Vector<Vector<String>> datiRighe = gestione_db.leggiRigaLog();

		mod = new DefaultTableModel(datiRighe, testaCol);
		tabella = new JTable(mod);		
		
		// Widths are set on columns 0 to 7, which exist because every case above yields at least
		// eight columns.
		tabella.getColumnModel().getColumn(0).setResizable(false);
		tabella.getColumnModel().getColumn(0).setPreferredWidth(30);
		tabella.getColumnModel().getColumn(1).setPreferredWidth(85);
		tabella.getColumnModel().getColumn(2).setPreferredWidth(30);
		tabella.getColumnModel().getColumn(3).setPreferredWidth(30);
		tabella.getColumnModel().getColumn(4).setPreferredWidth(30);
		tabella.getColumnModel().getColumn(5).setPreferredWidth(30);
		tabella.getColumnModel().getColumn(6).setPreferredWidth(30);
		tabella.getColumnModel().getColumn(7).setPreferredWidth(30);
		
		tabella.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent x) {
				if (x.getClickCount() == 2) {					
					// Column 0 holds the serial; Integer.parseInt throws NumberFormatException if
					// that cell is not a plain number.
					String tmp = (String) tabella.getValueAt(tabella.getSelectedRow(), 0);

					idMod = Integer.parseInt(tmp);
					
					// modificaQso opens the edit dialog and then refreshes the serial, table and
					// summary.
					modificaQso(this);
					tabella.updateUI();

				}

			}
		});		
							
		JScrollPane scrollTab = new JScrollPane(tabella);
		scrollTab.setBounds(10, 355, 777, 121);
		contentPane.add(scrollTab);
		
		// The key listeners above read these fields only when a key is pressed, and by then the
		// fields have been assigned here.
		modListLoc = new DefaultListModel();
		modListMolt = new DefaultListModel();
		modListFatti = new DefaultListModel();
		
				
		//******************************************************     JPANEL MOLTI				
		
		
		JPanel panel_2 = new JPanel();
		panel_2.setBounds(601, 5, 186, 286);
		contentPane.add(panel_2);
		panel_2.setLayout(null);
		panel_2.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Score summary", TitledBorder.CENTER, TitledBorder.TOP, null, new Color(95, 158, 160)));
		
		lblQso = new JLabel("QSO");
		lblQso.setBounds(10, 20, 89, 14);
		lblQso.setFont(new Font("Tahoma", Font.PLAIN, 11));
		panel_2.add(lblQso);
		
		lblMolti = new JLabel("");
		lblMolti.setBounds(142, 20, 34, 14);
		lblMolti.setFont(new Font("Tahoma", Font.PLAIN, 11));
		panel_2.add(lblMolti);
		
		lblQrb = new JLabel("QRB:");
		lblQrb.setBounds(87, 45, 89, 14);
		lblQrb.setFont(new Font("Tahoma", Font.PLAIN, 11));
		panel_2.add(lblQrb);
		
		lblTotale = new JLabel("Tot QRB:");
		lblTotale.setBounds(26, 149, 166, 14);
		lblTotale.setFont(new Font("Tahoma", Font.PLAIN, 12));
		panel_2.add(lblTotale);
		
		lblMedia = new JLabel("Media");
		
		lblMedia.setBounds(26, 174, 78, 14);
		lblMedia.setFont(new Font("Tahoma", Font.PLAIN, 11));
		panel_2.add(lblMedia);
		
		
		
		lblEtDxcc = new JLabel("DXCC: ");
		lblEtDxcc.setFont(new Font("Tahoma", Font.PLAIN, 11));
		lblEtDxcc.setBounds(98, 20, 34, 14);
		panel_2.add(lblEtDxcc);
		
		
		lblDeclared = new JLabel("Declared:");
		lblDeclared.setFont(new Font("Tahoma", Font.BOLD, 13));
		lblDeclared.setBounds(10, 45, 89, 14);
		panel_2.add(lblDeclared);
		
		JLabel lb1p = new JLabel("1 points: ");
		lb1p.setFont(new Font("Tahoma", Font.PLAIN, 13));
		lb1p.setBounds(10, 84, 69, 14);
		panel_2.add(lb1p);
		
		// The initial "5" text on this and the other value labels is replaced by aggiornaRiepilogo
		// for contest types 99 and 100.
		lb1p_v = new JLabel("5");
		lb1p_v.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lb1p_v.setBounds(118, 84, 58, 14);
		panel_2.add(lb1p_v);
		
		JLabel lb2p = new JLabel("2 points: ");
		lb2p.setFont(new Font("Tahoma", Font.PLAIN, 13));
		lb2p.setBounds(10, 104, 69, 14);
		panel_2.add(lb2p);
		
		lb2p_v = new JLabel("5");
		lb2p_v.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lb2p_v.setBounds(118, 104, 58, 14);
		panel_2.add(lb2p_v);
		
		JLabel lb4p = new JLabel("4 points: ");
		lb4p.setFont(new Font("Tahoma", Font.PLAIN, 13));
		lb4p.setBounds(10, 124, 69, 14);
		panel_2.add(lb4p);
		
		lb4p_v = new JLabel("5");
		lb4p_v.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lb4p_v.setBounds(118, 124, 58, 14);
		panel_2.add(lb4p_v);
		
		JLabel lb5p = new JLabel("5 points: ");
		lb5p.setFont(new Font("Tahoma", Font.PLAIN, 13));
		lb5p.setBounds(10, 144, 69, 14);
		panel_2.add(lb5p);
		
		lb5p_v = new JLabel("5");
		lb5p_v.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lb5p_v.setBounds(118, 144, 58, 14);
		panel_2.add(lb5p_v);
		
		JLabel lb10p = new JLabel("10 points: ");
		lb10p.setFont(new Font("Tahoma", Font.PLAIN, 13));
		lb10p.setBounds(10, 164, 69, 14);
		panel_2.add(lb10p);
		
		lb10p_v = new JLabel("5");
		lb10p_v.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lb10p_v.setBounds(118, 164, 58, 14);
		panel_2.add(lb10p_v);
		
		// These three labels turn green in aggiornaRiepilogo once at least one QSO with the
		// matching station is counted, and stay red while the count is 0.
		lbiqp3 = new JLabel("IQ3VO: ");
		lbiqp3.setForeground(Color.RED);
		lbiqp3.setFont(new Font("Tahoma", Font.PLAIN, 13));
		lbiqp3.setBounds(10, 221, 69, 14);
		panel_2.add(lbiqp3);
		
		lbIqp_v3 = new JLabel("5");
		lbIqp_v3.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lbIqp_v3.setBounds(118, 221, 58, 14);
		panel_2.add(lbIqp_v3);
		
		JLabel lbSummary = new JLabel("qso summary");
		lbSummary.setHorizontalAlignment(SwingConstants.CENTER);
		lbSummary.setFont(new Font("Tahoma", Font.BOLD, 13));
		lbSummary.setBounds(43, 59, 89, 14);
		panel_2.add(lbSummary);
		
		lbIqp_v4 = new JLabel("5");
		lbIqp_v4.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lbIqp_v4.setBounds(118, 241, 58, 14);
		panel_2.add(lbIqp_v4);
		
		lbIqp_v5 = new JLabel("5");
		lbIqp_v5.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lbIqp_v5.setBounds(118, 260, 58, 14);
		panel_2.add(lbIqp_v5);
		
		lbiqp4 = new JLabel("IQ4RA: ");
		lbiqp4.setForeground(Color.RED);
		lbiqp4.setFont(new Font("Tahoma", Font.PLAIN, 13));
		lbiqp4.setBounds(10, 242, 69, 14);
		panel_2.add(lbiqp4);
		
		lbiqp5 = new JLabel("IQ5FI: ");
		lbiqp5.setForeground(Color.RED);
		lbiqp5.setFont(new Font("Tahoma", Font.PLAIN, 13));
		lbiqp5.setBounds(10, 261, 69, 14);
		panel_2.add(lbiqp5);
		
		JPanel panel_3 = new JPanel();
		panel_3.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
		panel_3.setBounds(10, 207, 166, 3);
		panel_2.add(panel_3);
		
		lb50p_v = new JLabel("5");
		lb50p_v.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lb50p_v.setBounds(118, 182, 58, 14);
		panel_2.add(lb50p_v);
		
		JLabel lblPoints = new JLabel("50 points: ");
		lblPoints.setFont(new Font("Tahoma", Font.PLAIN, 13));
		lblPoints.setBounds(10, 182, 69, 14);
		panel_2.add(lblPoints);
		
		btnLista = new JButton("List");
		btnLista.setFont(new Font("Tahoma", Font.BOLD, 14));
		btnLista.setBounds(663, 314, 72, 30);
		btnLista.addActionListener(new ActionListener() {
			private JFrame f;

			public void ActionListener(JFrame f) {
				this.f = f;
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				
				// Cleared so the list dialog can signal a change through flagScambio.
				variabiliGlobali.flagScambio = 0;
				new formLista(f);
				// After the list dialog closes, a rescore can be requested; with or without it,
				// the multipliers, score, table and serial are then reloaded from storage.
				if (msgBox.boxQuestion("You want to recalculate the log?", "Rescore log") == 0){
					msgBox.boxInfo("WARNING: the procedure takes a few seconds, do not interrupt it before the end!", "Rescore log");
					new progressBar(f, false);
					settaEtichetteListaMolti();
					msgBox.boxInfo("Done!", "Rescore log");
				}
				
				gestione_db.mostraMolti(modListMolt);
				gestione_db.aggiornaPunteggio();
				aggiornaRiepilogo();
				procGenerale.svuotaTabella(mod);
				gestione_db.aggiornaRigaLog(mod);
				// The serial is read again because editing or deleting rows in the list dialog may
				// have changed it.
				gestione_db.leggiSeriale();
				lbProgressivo.setText(procGenerale.formattaSeriale(variabiliGlobali.serialeContest));
	
				txtCall.requestFocus();

			}
		});
		contentPane.add(btnLista);		
		

		lblNomeDb = new JLabel("Contest: " + variabiliGlobali.nomeDbLog);
		lblNomeDb.setHorizontalAlignment(SwingConstants.CENTER);
		lblNomeDb.setForeground(new Color(0, 153, 102));
		lblNomeDb.setBackground(Color.LIGHT_GRAY);
		lblNomeDb.setBounds(10, 277, 472, 14);
		contentPane.add(lblNomeDb);
		
		JLabel lbInfoModifica = new JLabel("To edit QSO double click on the row.");
		lbInfoModifica.setHorizontalAlignment(SwingConstants.CENTER);
		lbInfoModifica.setForeground(Color.BLUE);
		lbInfoModifica.setBackground(Color.LIGHT_GRAY);
		lbInfoModifica.setBounds(59, 480, 472, 14);
		contentPane.add(lbInfoModifica);

		listFatti = new JList(modListFatti);

		listFatti.setBounds(10, 293, 585, 51);
		contentPane.add(listFatti);

		listFatti.setBorder(new TitledBorder(null, "Working", TitledBorder.LEFT, TitledBorder.TOP, null,
				new Color(95, 158, 160)));
		listFatti.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Kept hidden, but mostraMolti still fills its model on every refresh.
		listMolti = new JList<Object>(modListMolt);

		listMolti.setBounds(601, 291, 184, 183);
		contentPane.add(listMolti);
		listMolti.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		listMolti.setVisible(false);
		
		// inizializzo le variabili
		variabiliGlobali.noLoca = 0;
		variabiliGlobali.noRicLoca = 0;


		lblFCambiaFrequenza.setVisible(true);
		lblHelpCall.setVisible(true);

		// configuro la maschera
		configuraMaschera();
		
		gestione_db.mostraMolti(modListMolt);
		gestione_db.aggiornaPunteggio();
		aggiornaRiepilogo();
		
		// Fills the serial, call sign, locator, frequency and time fields and reloads the table
		// for the opened log.
		inizializzaMaschera();
		
		lblNomeCall.setText("");
		
		
		JButton btnAward = new JButton("...");
		btnAward.setFont(new Font("Tahoma", Font.BOLD, 14));
		btnAward.setBounds(516, 119, 59, 30);
		btnAward.setToolTipText("Open search.");

		btnAward.addActionListener(new ActionListener() {
			private JFrame f;

			public void ActionListener(JFrame f) {
				this.f = f;
			}

			@Override
			public void actionPerformed(ActionEvent e) {				
									
				// Opened in mode 1, the search dialog leaves the picked code in
				// variabiliGlobali.codAward, which is copied into the exchange field.
				new formRicerca(f, 1);
				txtCodScambio.setText(variabiliGlobali.codAward);
				txtCodScambio.requestFocus();			
				
			}
		});
		
		panel.add(btnAward);
		
		// ********************************************************
		// setto il contenitore con i campi da raggiungere tramite "tab"

		panel.setFocusTraversalPolicy(new FocusTraversalOnArray(new Component[] { txtData, txtOra, txtCall, txtRsrx, txtCodScambio }));
		
		//controllo se mi devo registrare al software
		gestione_db.leggiRegSoftware();
		
		// START LEGGO ORARIO SISTEMA
		orologio clock = new orologio(this);

		t = new Timer();

		/*
		 * schedule the clock for repeatable/delayed execution; scheduling to
		 * ensure repeating pattern
		 */
		t.schedule(clock, 10, 1000);
		// **************************FINE LETTURA ORARIO DI SISTEMA

	}
	
	/**
	 * Edits the QSO whose serial is in idMod. The mouse adapter argument is not read, and the
	 * contest frequency in force before the dialog is put back afterwards.
	 */
	protected void modificaQso(MouseAdapter mouseAdapter) {
		
		int tmpFreq = variabiliGlobali.freqContest;		
		
		new formModifica(formPrincipale.this, idMod, tmpFreq);
		
		// If the dialog changed freqContest, for example from 144 to 432, it is set back to 144,
		// so the next QSO keeps the band in use.
		if(tmpFreq != variabiliGlobali.freqContest) {
			variabiliGlobali.freqContest = tmpFreq;			
			
		}

		// aggiorno i molti
		gestione_db.mostraMolti(modListMolt);
		aggiornaRiepilogo();

		// aggiorno la tabella
		procGenerale.svuotaTabella(mod);
		gestione_db.aggiornaRigaLog(mod);

		// riprendo il progessivo
		gestione_db.leggiSeriale();
		lbProgressivo.setText(procGenerale.formattaSeriale(variabiliGlobali.serialeContest));
		txtCall.requestFocus();
		
	}

	public JTextField getTxtOra() {
		return txtOra;
	}

	public void setTxtOra(JTextField txtOra) {
		this.txtOra = txtOra;
	}

	/**
	 * Builds the menu bar and wires its actions; it also sets up the FT8 radio items and restores
	 * their saved choice from the XML settings.
	 */
	protected JMenuBar creaMenu(formPrincipale frame) {
		JMenuBar barraMenu = new JMenuBar();

		// creo i sottomenu di File
		JMenu menuFile = new JMenu("File");
		JMenuItem nuovo = new JMenuItem("New log");
		JMenuItem apri = new JMenuItem("Open log");
		JMenuItem esci = new JMenuItem("Exit");
		
		menuFile.add(nuovo);
		menuFile.addSeparator();
		menuFile.add(apri);
		menuFile.addSeparator();
		menuFile.addSeparator();
		menuFile.add(esci);

		// creo i sottomenu di Gestione
		JMenu menuGestione = new JMenu("Tools");

		JMenu menuEsporta = new JMenu("Export");
		JMenu menuRescore = new JMenu("Rescore");
		
		// Kept in fields so configuraMaschera can enable them for contest types 99 and 100.
		esportaEdi = new JMenuItem("file cabrillo");
		JMenuItem esportaAdif = new JMenuItem("file adif");
		JMenuItem esportaAdi = new JMenuItem("file adi");
		JMenuItem ricalog = new JMenuItem("Rescore log");
		
		menuImporta = new JMenu("Import");

		importaAdif = new JMenuItem("file adif");

		menuEsporta.add(esportaAdif);
		menuEsporta.addSeparator();
		menuEsporta.add(esportaAdi);
		
		menuImporta.add(importaAdif);

		menuGestione.add(menuEsporta);
		menuGestione.add(menuImporta);
		menuRescore.add(ricalog);
		menuGestione.add(menuRescore);
		
		// creo i sottomenu di Utility
		JMenu menuUtility = new JMenu("Utility");

		JMenuItem azzeralog = new JMenuItem("Reset log");
		JMenuItem ricaDxcc = new JMenuItem("Rescore DXCC");
		JMenuItem listalog = new JMenuItem("List QSO");
		JMenuItem listaDxcc = new JMenuItem("List DXCC");

		menuUtility.add(azzeralog);
		menuUtility.addSeparator();
		menuUtility.addSeparator();
		menuUtility.add(listalog);

		// definisco il menu di config generale
		JMenu menuConfig = new JMenu("Setting");
		
		JCheckBoxMenuItem postcontest = new JCheckBoxMenuItem("Post Contest");
		postcontest.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Selecting the item stops the clock and lets date and time be typed; deselecting
				// starts a new Timer, because a cancelled java.util.Timer cannot be scheduled again.
				if (e.getStateChange() != ItemEvent.DESELECTED) {
					t.cancel();
					variabiliGlobali.postContest = 1;
					txtOra.setEditable(true);
					txtData.setEditable(true);
					txtOra.requestFocus();
				}else {
					
					/* START LEGGO ORARIO SISTEMA */
					orologio clock = new orologio(frame);

					t = new Timer();

					/*
					 * schedule the clock for repeatable/delayed execution; scheduling to
					 * ensure repeating pattern
					 */
					t.schedule(clock, 10, 1000);
					/* **************************FINE LETTURA ORARIO DI SISTEMA*/
					
					variabiliGlobali.postContest = 0;
					txtOra.setEditable(false);
					txtData.setEditable(false);
					txtCall.requestFocus();
				}
				
			}
		});
		
		// The item starts unselected, so this call fires no item event and the clock started in
		// the constructor keeps running.
		postcontest.setSelected(false);
		
		JMenuItem ricercaAward = new JMenuItem("Search award code");
		
		menuConfig.add(postcontest);
		menuConfig.add(ricercaAward);
		
		
		
		JMenu menuFt8 = new JMenu("FT8");	
		JMenuItem logJtdx = new JMenuItem("Add log JTDX");
		JMenuItem logWsjt = new JMenuItem("Add log WSJT-X");
		
		menuFt8.add(logJtdx);
		menuFt8.add(logWsjt);
		
		abilitaMenuFt8 = new JMenu("Setting FT8");
		
		// Starts selected, matching abiFt8 = 1 set just below.
		JCheckBoxMenuItem abilitaFt8 = new JCheckBoxMenuItem("Agg. automatico Log FT8 ");		
		abilitaFt8.setSelected(true);
		abilitaFt8.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Turning off automatic FT8 logging greys out the choice between JTDX and WSJT-X.
				if (e.getStateChange() != ItemEvent.DESELECTED) {
					abilitaJtdx.setEnabled(true);
					abilitaWsjt.setEnabled(true);
					variabiliGlobali.abiFt8 = 1;
				}else {
					abilitaJtdx.setEnabled(false);
					abilitaWsjt.setEnabled(false);
					variabiliGlobali.abiFt8 = 0;
				}
				
			}
		});
		
		variabiliGlobali.abiFt8 = 1;
		
		// The group lets only one of the two log sources be selected at a time, and both share the
		// abilitaLogFt8 listener.
		ButtonGroup groupFt8 = new ButtonGroup();
		abilitaJtdx = new JRadioButtonMenuItem("Log JTDX");
		abilitaJtdx.setSelected(true);
		abilitaJtdx.setMnemonic(KeyEvent.VK_R);
		abilitaJtdx.addActionListener(abilitaLogFt8);
		groupFt8.add(abilitaJtdx);
		
		abilitaWsjt = new JRadioButtonMenuItem("Log WSJT-X");
		abilitaWsjt.setMnemonic(KeyEvent.VK_R);
		abilitaWsjt.addActionListener(abilitaLogFt8);
		groupFt8.add(abilitaWsjt);
		
		abilitaJtdx.setSelected(true);
		
		abilitaMenuFt8.add(abilitaFt8);
		abilitaMenuFt8.addSeparator();
		abilitaMenuFt8.add(abilitaJtdx);
		abilitaMenuFt8.add(abilitaWsjt);
		
		
		menuFt8.add(logJtdx);
		menuFt8.add(logWsjt);
		menuFt8.addSeparator();
		menuFt8.add(abilitaMenuFt8);
		
		JMenu menuHelp = new JMenu("?");
		JMenuItem about = new JMenuItem("Info JDanteLogHqb");
		JMenuItem tastiHelp = new JMenuItem("Tasti Funzione");
		JMenuItem webHelp = new JMenuItem("Diploma Rules");

		menuHelp.add(about);		
		menuHelp.addSeparator();
		menuHelp.add(webHelp);

		// Abilito renabilito le voci di menu
		menuGestione.setEnabled(true);
		menuUtility.setEnabled(true);
		// The FT8 submenu and its radio items start disabled and hidden.
		menuFt8.setEnabled(false);

		// aggiungo i menu
		barraMenu.add(menuFile);
		barraMenu.add(menuGestione);
		barraMenu.add(menuConfig);
		barraMenu.add(menuHelp);		

		// aggiungo gli actionlistner sulle voci di menu
		esci.addActionListener(new ExitActionListener());
		nuovo.addActionListener(new NuovoActionListener(this));
		
		esportaEdi.addActionListener(new EsportaEdiActionListener(this));
		
		esportaAdif.addActionListener(new EsportaAdifActionListener());
		esportaAdi.addActionListener(new EsportaAdiActionListener());
		
		importaAdif.addActionListener(new ImportaAdifActionListener(this));
		azzeralog.addActionListener(new AzzeraLogActionListener());
		ricalog.addActionListener(new RicaLogActionListener(this));
		ricaDxcc.addActionListener(new RicaDxccActionListener(this));

		apri.addActionListener(new ApriActionListener(this));
		listalog.addActionListener(new ListaActionListener(this));
		listaDxcc.addActionListener(new ListaDxccActionListener(this));
		ricercaAward.addActionListener(new RicercaAwardActionListener(this));
		

		about.addActionListener(new AboutActionListener(this));
		tastiHelp.addActionListener(new TastiActionListener(this));
		webHelp.addActionListener(new WebActionListener());

		logJtdx.addActionListener(new LogJtdxActionListener());
		logWsjt.addActionListener(new LogWsjtActionListener());
		
		postcontest.addActionListener(new PostContestActionListener());

		
		// disabilito ft8
		abilitaMenuFt8.setEnabled(false);
		abilitaJtdx.setVisible(false);
		abilitaWsjt.setVisible(false);
		
		gestione_db.verificaProgrammiFt8();
			
		// gestisco la voce "abilita FT8"						
		gestXml.leggiXml();					
													
		if (variabiliGlobali.logFt8 == 0) {
			//abilito JTDX
			abilitaJtdx.setSelected(true);
		}else {
			//abilito WSJT
			abilitaWsjt.setSelected(true);
		}
		
		return barraMenu;
	}
	
	protected class LogJtdxActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Passes the program name to leggiHome, which reads that program's log; the WSJT-X
			// item below passes its own name.
			gestione_db.leggiHome("JTDX");
		}
	}
	
	protected class LogWsjtActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			
			gestione_db.leggiHome("WSJT-X");			

		}
	}
	
	/**
	 * A field initializer, so it is assigned before the constructor body calls creaMenu; the
	 * action command is the item's text, and only the WSJT-X item selects log source 1.
	 */
	ActionListener abilitaLogFt8 =  new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	    	try {
				
	    		if (e.getActionCommand() != "Log WSJT-X"){
					variabiliGlobali.logFt8 = 0;					
					// Writes the chosen source to the XML settings: 0 for the first program, 1 for
					// the second, each under the first argument 2.
					gestXml.salvaFt8Xml(2, 0);	
					
				}else{
					variabiliGlobali.logFt8 = 1;					
					gestXml.salvaFt8Xml(2, 1);
					
				}

			} catch (Exception ex) {				
				ex.printStackTrace();
				
			}
	    	
	    }
	};

	/**
	 * Replaces the log with an ADIF file after two confirmations, then offers a rescore and
	 * refreshes the window.
	 */
	protected class ImportaAdifActionListener implements ActionListener {
		private JFrame f;

		public ImportaAdifActionListener(JFrame f) {
			this.f = f;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Cleared so the dialogs opened here start from a known flag value.
			variabiliGlobali.flagScambio = 0;			

			if (msgBox.boxQuestion(
					"WARNING: Do you want to replace the archive data with those of the adif file you are importing?", "Import adif") == 0) {
				if (msgBox.boxQuestion("WARNIN: all QSOs will be lost and overwritten with those of the file to be imported. \r\n "
						+ "Are you sure you want to continue?", "Import adif") == 0) {

					String pathexp = gestione_db.selezionaFile("adif");

					// A null path means no file was chosen, and the log is left untouched.
					if (pathexp != null) {
						// A file that cannot be read leaves the log as it is.
						if (variabiliGlobali.tipoContest != 7 && new File(pathexp).isFile() && new File(pathexp).canRead()) {
							gestione_db.azzeraLog();
						}
						try {
							gestione_db.leggiFileAdi(pathexp);
						} catch (IOException e1) {
							e1.printStackTrace();
							msgBox.boxInfo("Import failed: " + e1.getMessage(), "Import adif");
						}
					}

				}
			}
			
			// The rescore is offered even when either confirmation was declined, and the refresh
			// after it always runs.
			if (msgBox.boxQuestion("You want to recalculate the log?", "Rescore log") == 0){
				msgBox.boxInfo("WARNING: the procedure takes a few seconds, do not interrupt it before the end!", "Rescore log");
				new progressBar(f, false);
				settaEtichetteListaMolti();
				msgBox.boxInfo("Done!", "Rescore log");
			}

			gestione_db.mostraMolti(modListMolt);	
			aggiornaRiepilogo();			
			procGenerale.svuotaTabella(mod);
			gestione_db.aggiornaRigaLog(mod);
			gestione_db.leggiSeriale();
			lbProgressivo.setText(procGenerale.formattaSeriale(variabiliGlobali.serialeContest));
			txtCall.requestFocus();
		}
	}

	protected class ImportaEdiActionListener implements ActionListener {
		private JFrame f;

		public ImportaEdiActionListener(JFrame f) {
			this.f = f;
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			if (msgBox.boxQuestion(
					"ATTENZIONE; Vuoi sostituire i dati dell'archivio con quelli del file adi che stai importanto?", "Importazione edi") == 0) {
				if (msgBox.boxQuestion("ATTENZIONE; tutti i qso andranno persi e sostiuiti con quelli del file da importare. \r\n "
						+ "Vuoi continuare?", "Importazione edi") == 0) {
						// Here the log is cleared before the file is chosen, so once both
						// questions are answered yes the clearing takes place whatever the chooser
						// returns; type 7 is never cleared.
						if (variabiliGlobali.tipoContest != 7) {
							gestione_db.azzeraLog();
						}
						msgBox.boxInfo("ATTENZIONE: la procedura richiede alcuni minuti non chiudere la maschera!",
								"Importazione log.");

						String pathexp = gestione_db.selezionaFile("edi");
						try {
							gestione_db.leggiFileEdi(pathexp);
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						if (msgBox.boxQuestion("You want to recalculate the log?", "Rescore log") == 0){
							msgBox.boxInfo("WARNING: the procedure takes a few seconds, do not interrupt it before the end!", "Rescore log");
							new progressBar(f, false);
							settaEtichetteListaMolti();
							msgBox.boxInfo("Done!", "Rescore log");
						}

					}
				}			
			
			gestione_db.mostraMolti(modListMolt);
			aggiornaRiepilogo();	
			procGenerale.svuotaTabella(mod);
			gestione_db.aggiornaRigaLog(mod);
			gestione_db.leggiSeriale();
			lbProgressivo.setText(procGenerale.formattaSeriale(variabiliGlobali.serialeContest));
			txtCall.requestFocus();
			
		}
	}
	
	protected class ClusterActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			try {				
				// cmd.exe /C runs the command line through the Windows command shell; the jar is
				// resolved against the working directory, and the started process is kept in proc.
				String[] cmd = new String[3];
				cmd[0] = "cmd.exe";
				cmd[1] = "/C";
				cmd[2] = "java -jar JClusterHqb.jar";
				
				Runtime rt = Runtime.getRuntime();
				proc = rt.exec(cmd);

			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	protected class ChatActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			try {				
				String[] cmd = new String[3];
				cmd[0] = "cmd.exe";
				cmd[1] = "/C";
				cmd[2] = "java -jar JChatHqb.jar";
				
				// The settings XML is written before the second program starts.
				gestXml.salvaXml();
				
				Runtime rt = Runtime.getRuntime();
				proc = rt.exec(cmd);

			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	protected class EsportaAdifActionListener implements ActionListener {		

		@Override
		public void actionPerformed(ActionEvent e) {

			try {
				// Both branches call the same export; the Done message appears only when no
				// IOException was thrown.
				if(variabiliGlobali.tipoContest < 100) {
					gestione_db.esportaHfAdif();
				}else {
					gestione_db.esportaHfAdif();
				}
				
				msgBox.boxInfo("Done!", "Export adif");
				txtCall.requestFocus();
			} catch (IOException e1) {

				e1.printStackTrace();
				msgBox.boxInfo("Export failed: " + e1.getMessage(), "Export adif");
			}
		}
	}
	
	protected class EsportaAdiActionListener implements ActionListener {		

		@Override
		public void actionPerformed(ActionEvent e) {

			try {
				if(variabiliGlobali.tipoContest < 100) {
					gestione_db.esportaHfAdif();
				}else {
					gestione_db.esportaHfAdif();
				}
				
				msgBox.boxInfo("Done!", "Export adi");
				txtCall.requestFocus();
			} catch (IOException e1) {

				e1.printStackTrace();
				msgBox.boxInfo("Export failed: " + e1.getMessage(), "Export adi");
			}
		}
	}

	protected class AzzeraLogActionListener implements ActionListener {

		public AzzeraLogActionListener() {

		}

		@Override
		public void actionPerformed(ActionEvent e) {

			// Two confirmations are needed before the log is cleared.
			if (msgBox.boxQuestion("ATTENZIONE; Sei sicuro di azzerare il log?", "Azzeramento log") == 0) {
				if (msgBox.boxQuestion("ATTENZIONE; tutti i qso andranno persi. \r\n "
						+ "Vuoi continuare?", "Azzeramento log") == 0) {
					
					gestione_db.azzeraLog();					
					inizializzaMaschera();
					
					// The running totals are zeroed after the window has been reset to the empty
					// log.
					variabiliGlobali.totQrb = 0;
					variabiliGlobali.totFatti = 0;
					variabiliGlobali.totMolt = 0;				
					
				}
			}

		}
	}

	protected class RicaLogActionListener implements ActionListener {
		private JFrame f;

		public RicaLogActionListener(JFrame f) {
			this.f = f;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			
			// progressBar with false runs the log rescore; afterwards the list labels, table,
			// multipliers and score are refreshed in that order.
			msgBox.boxInfo("WARNING: the procedure takes a few seconds, do not interrupt it before the end!", "Rescore log");

			new progressBar(f, false);			
			
			settaEtichetteListaMolti();
			
			msgBox.boxInfo("Done!", "Rescore log");
			
			procGenerale.svuotaTabella(mod);
						
			gestione_db.aggiornaRigaLog(mod);
			gestione_db.mostraMolti(modListMolt);
			gestione_db.aggiornaPunteggio();
			aggiornaRiepilogo();
			
			txtCall.requestFocus();
		}
	}
	
	protected class RicaDxccActionListener implements ActionListener {
		private JFrame f;

		public RicaDxccActionListener(JFrame f) {
			this.f = f;
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			msgBox.boxInfo("ATTENZIONE: la procedura richiede alcuni secondi, non interromperla prima del termine!",
					"Ricalcolo paesi DXCC.");

			// progressBar with true recomputes DXCC countries; a log rescore with false can follow
			// if the user agrees.
			new progressBar(f, true);
			
			msgBox.boxInfo("Fatto!", "Ricalcolo paesi dxcc.");

			if (msgBox.boxQuestion("Vuoi procedere al ricalcolo del log?", "Ricalcolo punteggio") == 0) {

				msgBox.boxInfo("ATTENZIONE: la procedura richiede alcuni secondi!", "Ricalcolo log.");
				new progressBar(f, false);				
				
				settaEtichetteListaMolti();
				
				msgBox.boxInfo("Fatto!", "Ricalcolo log.");
				
				procGenerale.svuotaTabella(mod);
				
				gestione_db.aggiornaRigaLog(mod);
				gestione_db.mostraMolti(modListMolt);				
				aggiornaRiepilogo();
				
			}

			txtCall.requestFocus();
		}
	}
	
	protected class PostContestActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
							
			// Moves focus to the time field; the item listener in creaMenu does the switch to
			// post-contest mode.
			txtOra.requestFocus();					
			
		}
	}	

	protected class IacBonusActionListener implements ActionListener {
		private JFrame f;

		public IacBonusActionListener(JFrame f) {
			this.f = f;
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			// iacB turns 1 after the first open, so later clicks do not build another map window.
			if (variabiliGlobali.iacB == 0){

				fmB = new mappaIac(f);
				variabiliGlobali.iacB = 1;

			}

		}
	}
	
	protected class WebActionListener implements ActionListener {
		
		public WebActionListener() {
			
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			
			 // Desktop.browse opens the page in the system's default browser; an IOException or a
			 // bad URI is only printed.
			 Desktop d = Desktop.getDesktop();                
             try {
				d.browse(new URI("https://www.award-rules.example/regolamento/"));
			} catch (IOException | URISyntaxException e2) {
				e2.printStackTrace();
			}

		}
	}

	protected class AboutActionListener implements ActionListener {
		private JFrame f;

		public AboutActionListener(JFrame f) {
			this.f = f;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			
			 Desktop d = Desktop.getDesktop();            
             try {
				// The rules page opens in the browser before the about window is shown.
				d.browse(new URI("https://www.award-rules.example/regolamento/"));
			} catch (IOException | URISyntaxException e2) {
				e2.printStackTrace();
			}

			new frmAbout(f);
			txtCall.requestFocus();
		}
	}

	protected class TastiActionListener implements ActionListener {
		private JFrame f;

		public TastiActionListener(JFrame f) {
			this.f = f;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			
			new frmHelp(f);
			txtCall.requestFocus();
		}
	}
	
	protected class SendDeclaredOnLine implements ActionListener {		

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				// Sends the declared data with a null argument; any failure is only printed.
				URLConnectionReader.invia(null);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}
	}

	protected class ApriInfoActionListener implements ActionListener {
		private JFrame f;

		public ApriInfoActionListener(JFrame f) {
			this.f = f;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			
			// Mode 0 edits the contest data, after which the call sign, locator and summary shown
			// here are read again.
			new formDatiContest(f, 0);
			
			// preparo la ripresa dei dati
			lbNominativo.setText(variabiliGlobali.callContest);
			lbLocatore.setText(variabiliGlobali.locContest);
			aggiornaRiepilogo();
			txtCall.requestFocus();
		}
	}
	
	protected class EsportaEdiActionListener implements ActionListener {
		private JFrame f;
		
		public EsportaEdiActionListener(JFrame f) {
			this.f = f;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			
			// Mode 1 of the same dialog is used for the Cabrillo export.
			new formDatiContest(f, 1);			
			
			txtCall.requestFocus();
			
		}
	}

	protected class ApriActionListener implements ActionListener {
		private JFrame f;

		public ApriActionListener(JFrame f) {
			this.f = f;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			
			variabiliGlobali.flagScambio = 0;
			
			new apriContest(f, false, true);
			
			// A flag still at 0 means no contest was chosen, so the current one stays loaded.
			if (variabiliGlobali.flagScambio != 0) {
				gestione_db.caricaDefault();
				gestione_db.leggiSeriale();

				// aggiorno la maschera
				aggiornaMaschera();

				// aggiorno i molti
				gestione_db.mostraMolti(modListMolt);

				lblNomeDb.setText("Contest: " + variabiliGlobali.nomeDbLog);
			
			}
				
			txtCall.requestFocus();
		}
	}

	protected class NuovoActionListener implements ActionListener {
		private JFrame f;

		public NuovoActionListener(JFrame f) {
			this.f = f;
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			variabiliGlobali.flagScambio = 0;
			new nuovoContest(f);

			// Only when the dialog reports a new contest is its database created, the defaults
			// loaded and the window reset.
			if (variabiliGlobali.flagScambio != 0) {
				gestione_db.creaDbLog();

				nuovoContest();
				
				// aggiorno la maschera
				aggiornaMaschera();
				
				lblNomeDb.setText("Contest: " + variabiliGlobali.nomeDbLog);
			}

			txtCall.requestFocus();
		}
	}

	protected class CancellaActionListener implements ActionListener {
		private JFrame f;

		public CancellaActionListener(JFrame f) {
			this.f = f;
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			variabiliGlobali.flagScambio = 0;			
			// The same dialog as Open, with the last argument false.
			new apriContest(f, false, false);
			txtCall.requestFocus();
		}
	}

	protected class ListaActionListener implements ActionListener {
		private JFrame f;

		public ListaActionListener(JFrame f) {
			this.f = f;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			
			variabiliGlobali.flagScambio = 0;			
			new formLista(f);		
			
			if (msgBox.boxQuestion("You want to recalculate the log?", "Rescore log") == 0){
				msgBox.boxInfo("WARNING: the procedure takes a few seconds, do not interrupt it before the end!", "Rescore log");
				
				new progressBar(f, false);
				settaEtichetteListaMolti();
				
				msgBox.boxInfo("Done!", "Rescore log");
				
			}
			
			//aggiorno la maschera
			gestione_db.mostraMolti(modListMolt);		
			aggiornaRiepilogo();
			procGenerale.svuotaTabella(mod);
			gestione_db.aggiornaRigaLog(mod);
			gestione_db.leggiSeriale();
			
			// The serial label is changed only when the list dialog set flagScambio.
			if(variabiliGlobali.flagScambio != 0) {
				lbProgressivo.setText(procGenerale.formattaSeriale(variabiliGlobali.serialeContest));
			}
						
			txtCall.requestFocus();
		}
	}

	protected class ListaDxccActionListener implements ActionListener {
		private JFrame f;

		public ListaDxccActionListener(JFrame f) {
			this.f = f;
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			variabiliGlobali.flagScambio = 0;			
			new formListaDxcc(f);
			
			//aggiorno la maschera			
			gestione_db.mostraMolti(modListMolt);		
			aggiornaRiepilogo();
			procGenerale.svuotaTabella(mod);
			gestione_db.aggiornaRigaLog(mod);
			gestione_db.leggiSeriale();
			
			if(variabiliGlobali.flagScambio != 0) {
				lbProgressivo.setText(procGenerale.formattaSeriale(variabiliGlobali.serialeContest));
			}
						
			txtCall.requestFocus();
		}
	}

	protected class ExitActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {

			// Exits at once; System.exit ends the JVM, including the clock Timer thread.
			System.exit(0);

		}
	}
	
	protected class RicercaAwardActionListener implements ActionListener {
		private JFrame f;

		public RicercaAwardActionListener(JFrame f) {
			this.f = f;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			
			// Mode 0 only searches; unlike the button next to the exchange field, nothing is
			// copied back.
			new formRicerca(f, 0);
			txtCall.requestFocus();

		}
	}
	
	/**
	 * Sets up captions, visible fields and the mode list for contest types 99 and 100; any other
	 * type leaves the widgets as built.
	 */
	public void configuraMaschera() {

		// mi adatto al tipo di contest e parametrizzo gli oggetti
		switch (variabiliGlobali.tipoContest) {
		case 99:
			lblEtDxcc.setText("DXCC: ");
			lblCodScambio.setVisible(false);
			// Type 99 hides the exchange field, so creaRigaDb stores a single space as the
			// exchange code.
			txtCodScambio.setVisible(false);			
			lblCod.setVisible(false);
			// Adding the first item to the emptied combo box selects it, so the mode listener runs
			// with SSB, sets 59 reports and reloads the table.
			cbModo_1.removeAllItems();
			cbModo_1.addItem("SSB");
			cbModo_1.addItem("CW");
			cbModo_1.addItem("RTTY");
			cbModo_1.addItem("PSK31");
			cbModo_1.addItem("JT6");
			cbModo_1.addItem("FT8");
			cbModo_1.addItem("FSK144");
			cbModo_1.addItem("FM");
			cbModo_1.addItem("QO-100");
				
			lblFPerAngolo.setVisible(true);
			lblFCambiaFrequenza.setVisible(true);
			lblFSezRm.setVisible(false);					
												
			esportaEdi.setEnabled(true);
			menuImporta.setEnabled(true);
			
			lblHelpCall.setText("F9 for SSB - F11 for CW - F1 azzera campi");
			listMolti.setBorder(new TitledBorder(null, "Call ", TitledBorder.LEFT, TitledBorder.TOP, null,
					new Color(95, 158, 160)));
			label_2.setText("Band / Mhz");
			lbProgressivo.setVisible(true);
			
			break;
		case 100:		

			lblEtDxcc.setText("DXCC: ");
			lblEtDxcc.setVisible(false);		
			lblMolti.setVisible(false);
			lblCodScambio.setVisible(true);
			txtCodScambio.setVisible(true);			
			lblCod.setVisible(false);
			cbModo_1.removeAllItems();
			cbModo_1.addItem("SSB");
			cbModo_1.addItem("CW");			
			cbModo_1.addItem("RTTY");
			cbModo_1.addItem("PSK31");
			cbModo_1.addItem("JT6");
			cbModo_1.addItem("FT8");
			cbModo_1.addItem("FSK144");
			cbModo_1.addItem("FM");
			cbModo_1.addItem("QO-100");
			
			
			esportaEdi.setEnabled(true);
			menuImporta.setEnabled(true);
	
			lblHelpCall.setText("F1 clear fields");
			listMolti.setBorder(new TitledBorder(null, "Call ", TitledBorder.LEFT, TitledBorder.TOP, null,
					new Color(95, 158, 160)));
			label_2.setText("Band / Mhz");
			lbProgressivo.setVisible(true);
			
			break;

		default:
			break;
		}


	}
	
	/**
	 * Loads the defaults and serial of the contest just set up, saves the XML settings, and checks
	 * registration; when regOnLine is above 0 it sends the software data and updates the stored
	 * version, printing any failure.
	 */
	public void nuovoContest(){

		gestione_db.caricaDefault();
		gestione_db.leggiSeriale();
		
		//salvo l'xml
		gestXml.salvaXml();
		
		//controllo se mi devo registrare al software
		gestione_db.leggiRegSoftware();
		
		if(variabiliGlobali.regOnLine > 0) {
			
			try {
				URLConnectionReader.inviaSoftware();
			
				gestione_db.aggVersSoftware();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}

	}
	

	/**
	 * Totals are zeroed before aggiornaPunteggio recomputes them, and configuraMaschera runs
	 * between the two so the fields match the new contest type.
	 */
	public void aggiornaMaschera() {
		
		inizializzaMaschera();
		variabiliGlobali.totQrb = 0;
		variabiliGlobali.totFatti = 0;
		variabiliGlobali.totMolt = 0;
				
		//configuro la maschera
		configuraMaschera();
		
		gestione_db.aggiornaPunteggio();
		
		// aggiorna il riepilogo della maschera
		aggiornaRiepilogo();
		
	}

	/**
	 * Shows the score summary for contest types 99 and 100 only; other types leave the labels as
	 * they are.
	 */
	public void aggiornaRiepilogo() {

		switch (variabiliGlobali.tipoContest) {
		case 99:
		case 100:
			
			// The serial is the number for the next QSO, so one less is the count logged: a serial
			// of 25 shows "QSO: 24".
			lblQso.setText("QSO: " + Integer.toString(variabiliGlobali.serialeContest - 1));
			lblMolti.setText(Integer.toString(variabiliGlobali.totMolt));				
			lblTotale.setVisible(false);
			lblDeclared.setVisible(true);	
			lblMedia.setVisible(false);
			lblQrb.setVisible(true);
			lblQrb.setText(Integer.toString(variabiliGlobali.totPunti));	
			
			lb1p_v.setText(Integer.toString(variabiliGlobali.Qso_1));
			lb2p_v.setText(Integer.toString(variabiliGlobali.Qso_2));
			lb4p_v.setText(Integer.toString(variabiliGlobali.Qso_4));
			lb5p_v.setText(Integer.toString(variabiliGlobali.Qso_5));
			lb10p_v.setText(Integer.toString(variabiliGlobali.Qso_10));
			lb50p_v.setText(Integer.toString(variabiliGlobali.Qso_50));
			
			lbIqp_v3.setText(Integer.toString(variabiliGlobali.Qso_iq3));
			if(variabiliGlobali.Qso_iq3 > 0) {
				lbiqp3.setForeground(Color.green);
			}else {
				lbiqp3.setForeground(Color.RED);
			}
			
			lbIqp_v4.setText(Integer.toString(variabiliGlobali.Qso_iq4));
			if(variabiliGlobali.Qso_iq4 > 0) {
				lbiqp4.setForeground(Color.GREEN);
			}else {
				lbiqp4.setForeground(Color.RED);
			}
			
			lbIqp_v5.setText(Integer.toString(variabiliGlobali.Qso_iq5));
			if(variabiliGlobali.Qso_iq5 > 0) {
				lbiqp5.setForeground(Color.GREEN);
			}else {
				lbiqp5.setForeground(Color.RED);
			}
				
			break;
		default:
			break;
		}

	}
	
	/**
	 * Resets the window to the current contest: header labels, frequency text, time, empty call
	 * and exchange, mode-based reports, and the table reloaded from storage.
	 */
	public void inizializzaMaschera(){
		
		lbProgressivo.setText(procGenerale.formattaSeriale(variabiliGlobali.serialeContest));
		lbNominativo.setText(variabiliGlobali.callContest);
		lbLocatore.setText(variabiliGlobali.locContest);

		variabiliGlobali.freqContestLabel = gestione_db.convertiFrequenza(variabiliGlobali.freqContest);
		txtFreq.setText(variabiliGlobali.freqContestLabel);
	
		oraLog = formatOra.format(dataOggi.getTime());
		txtOra.setText(oraLog);

		txtCall.setText("");
		
		if(txtCodScambio.isVisible()) {
			txtCodScambio.setText("");
			
		}
		
		// Modes not listed here, such as RTTY, PSK31 or JT65, fall to the last branch, which sets
		// 599 reports and records the mode as DIG.
		if (tmpModo == "SSB") {
			txtRstx.setText("59");
			txtRsrx.setText("59");
			variabiliGlobali.modoContest = "SSB";
			
		} else if (tmpModo == "CW") {
			txtRstx.setText("599");
			txtRsrx.setText("599");
			variabiliGlobali.modoContest = "CW";
			
		}else if (tmpModo == "ATV") {
			txtRstx.setText("P5");
			txtRsrx.setText("P5");
			variabiliGlobali.modoContest = "ATV";
			
		}else if (tmpModo == "SSB/CW") {
			txtRstx.setText("59");
			txtRsrx.setText("599");
			variabiliGlobali.modoContest = "SSB/CW";
			
		}else if (tmpModo == "CW/SSB") {
			txtRstx.setText("599");
			txtRsrx.setText("59");
			variabiliGlobali.modoContest = "CW/SSB";
			
		} else if (tmpModo == "FM") {
			txtRstx.setText("59");
			txtRsrx.setText("59");
			variabiliGlobali.modoContest = "FM";
			
		}else if (tmpModo == "FT8") {
			variabiliGlobali.modoContest = "FT8";	
			
		}else if (tmpModo == "QO-100") {
			txtRstx.setText("59");
			txtRsrx.setText("59");
			variabiliGlobali.modoContest = "QO-100";
			
		}else {
			txtRstx.setText("599");
			txtRsrx.setText("599");
			variabiliGlobali.modoContest = "DIG";
			
		}

		// setRowCount(0) drops every row of the table's model before the log rows are added back.
		DefaultTableModel modello = (DefaultTableModel) tabella.getModel();
		modello.setRowCount(0);
		
		gestione_db.aggiornaRigaLog(modello);
		
	}

	
	/**
	 * Returns 1 when the exchange passes the check for the current contest type; otherwise it
	 * returns the answer from msgBox.boxQuestion, and types with no case return 1.
	 */
	public int verificaCodScambio() {

		int risultato = 1;

		switch (variabiliGlobali.tipoContest) {
		case 3:
		case 53:
			// Types 3 and 53 need exactly four characters that parse to a non-zero number: "0012"
			// passes and "0000" asks again; a non-numeric four-character entry makes parseInt
			// throw NumberFormatException.
			if (txtCodScambio.getText().length() == 4 && Integer.parseInt(txtCodScambio.getText().trim()) != 0) {
				risultato = 1;
			} else {
				
				risultato = msgBox
						.boxQuestion("Codice sezione mancante o errato!\r\nVuoi inserire il codice di sezione?",
								"Codice Sezione");
			}

			break;
				
		case 5: 
		case 9: 
		case 18:
				
			if (txtCodScambio.getText().length() == 0) {
				
				risultato = msgBox
						.boxQuestion("Provincia mancante o errata!\r\nVuoi inserire la provincia?",
								"Provincia");
			}			
			
			break;
			
		case 8:
		case 52:
			if (txtCodScambio.getText().length() == 0) {
				risultato = msgBox.boxQuestion("Codice mancante o errato!\r\nVuoi inserire il codice?", "Codice I-QRP");
			}
			break;
		case 10:
		case 11:
		case 14:
		case 55:
			
			if (txtCodScambio.getText().length() == 0) {
				risultato = msgBox
						.boxQuestion("Provincia mancante o errata!\r\nVuoi inserire la provincia?",
								"Provincia");
			}
			break;		
		}

		return risultato;
	}
	
	/**
	 * Returns 0 only when the call is blank. It also sets the 50-point value for the special calls
	 * and resets a report shorter than two characters to 59, but a report fix does not change the
	 * result.
	 */
	public int verificaDati() {		
			
		int risultato = 1;
		
		if (txtCall.getText().trim().length() == 0){
			msgBox.boxInfo("Call missing", "Error call");
			txtCall.setText("");
			txtCall.requestFocus();
			risultato = 0;					
		}
		
		
		String tmpCall = txtCall.getText().trim().toUpperCase() ;
		// le stazioni speciali valgono 50 punti
		if (tmpCall.equals("II5DANT") || tmpCall.equals("II4DANT") || tmpCall.equals("II3DANT")) {
			variabiliGlobali.puntiDip = 50;
		}
		
		if (txtRstx.getText().trim().length() < 2) {
			msgBox.boxInfo("The report is missing or the report is incorrect!", "Error RSTX");
			txtRstx.setText("59");
			txtRstx.requestFocus();

		}
		
		if (txtRsrx.getText().trim().length() < 2) {
			msgBox.boxInfo("The report is missing or the report is incorrect!", "Error RSRX");
			txtRsrx.setText("59");
			txtRsrx.requestFocus();
		}
		
		return risultato;
		
	}

	/**
	 * Clears the per-QSO state after a save or on F1 and restores the mode's default reports; it
	 * returns 0 in every case.
	 */
	private int azzeraCampi(){
		
		int risultato = 0;
		
		lblNomeCall.setText("");
		
		variabiliGlobali.puntiDip = 0;
		variabiliGlobali.dxcc = "";		
		txtCall.setText("");
		
		if(txtCodScambio.isVisible()) {
			txtCodScambio.setText("");
		}
		
		// Set back to 1 for each new QSO.
		variabiliGlobali.mIt9 = 1;
		
		if (tmpModo == "SSB") {
			txtRstx.setText("59");
			txtRsrx.setText("59");
			variabiliGlobali.modoContest = "SSB";
		} else if (tmpModo == "CW") {
			txtRstx.setText("599");
			txtRsrx.setText("599");
			variabiliGlobali.modoContest = "CW";
		}else if (tmpModo == "ATV") {
			txtRstx.setText("P5");
			txtRsrx.setText("P5");
			variabiliGlobali.modoContest = "ATV";
		}else if (tmpModo == "SSB/CW") {
			txtRstx.setText("59");
			txtRsrx.setText("599");
			variabiliGlobali.modoContest = "SSB/CW";
		}else if (tmpModo == "CW/SSB") {
			txtRstx.setText("599");
			txtRsrx.setText("59");
			variabiliGlobali.modoContest = "CW/SSB";
		}else if (tmpModo == "RTTY") {
			txtRstx.setText("599");
			txtRsrx.setText("599");
			variabiliGlobali.modoContest = "RTTY";
		}else if (tmpModo == "JT6") {
			txtRstx.setText("599");
			txtRsrx.setText("599");
			variabiliGlobali.modoContest = "JT6";
		}else if (tmpModo == "PSK31") {
			txtRstx.setText("599");
			txtRsrx.setText("599");
			variabiliGlobali.modoContest = "PSK31";
		}else if (tmpModo == "FSK144") {
			txtRstx.setText("599");
			txtRsrx.setText("599");
			variabiliGlobali.modoContest = "FSK144";
		}else if (tmpModo == "FT8") {
			variabiliGlobali.modoContest = "FT8";	
		}else if (tmpModo == "JT65") {
			txtRstx.setText("599");
			txtRsrx.setText("599");
			variabiliGlobali.modoContest = "JT65";
		} else if (tmpModo == "FM") {
			txtRstx.setText("59");
			txtRsrx.setText("59");
			variabiliGlobali.modoContest = "FM";					
		}else if (tmpModo == "QO-100") {
			txtRstx.setText("59");
			txtRsrx.setText("59");
			variabiliGlobali.modoContest = "QO-100";					
		}else {
			txtRstx.setText("599");
			txtRsrx.setText("599");
			variabiliGlobali.modoContest = "DIG";
			
		}
		
		return risultato;
		
	}

	
	/**
	 * Builds a tab-separated line: serial, date, time, frequency, mode, call, RST_tx, RST_rx and a
	 * literal 0, with a trailing tab, all upper-cased; for example serial 12 with call ik0abc
	 * gives "12\t...\tIK0ABC\t...\t0\t".
	 */
	private String creaRigaLog() {

		String freqQso = Integer.toString(variabiliGlobali.freqContest);
		String rigaQso = Integer.toString(variabiliGlobali.serialeContest) + "\t";

		rigaQso = rigaQso + txtData.getText() + "\t" + txtOra.getText();
		rigaQso = rigaQso + "\t" + freqQso + "\t" + tmpModo;
		rigaQso = rigaQso + "\t" + txtCall.getText() + "\t" + txtRstx.getText();
		rigaQso = rigaQso + "\t" + txtRsrx.getText() + "\t" + "0";	

		rigaQso = rigaQso + "\t";

		return rigaQso.toUpperCase();
	}

	/**
	 * Builds the stored row with 13 semicolon-separated fields: serial, date, time, frequency,
	 * mode, call, RST_tx, RST_rx, 0, XX00XX, DXCC, exchange code and 0, all upper-cased.
	 */
	private String creaRigaDb() {

		String tmpSezRm = "0";
		String tmpScambio;
		
		// A hidden exchange field, as with type 99, is stored as a single space so the row keeps
		// all 13 fields.
		if (txtCodScambio.isVisible()) {
			tmpScambio = txtCodScambio.getText().toUpperCase().trim();
		}else{
			tmpScambio = " ";
		}
		
		String freqQso = Integer.toString(variabiliGlobali.freqContest);		
		// Dots typed in a post-contest time become colons, so "12.30.05" is stored as "12:30:05".
		String tmpOra = txtOra.getText().replace(".", ":");
		String rigaQso = Integer.toString(variabiliGlobali.serialeContest) + ";";

		rigaQso = rigaQso + txtData.getText().trim() + ";" + tmpOra;
		rigaQso = rigaQso + ";" + freqQso + ";" + tmpModo;
		rigaQso = rigaQso + ";" + txtCall.getText().toUpperCase().trim() + ";" + txtRstx.getText().trim();
		rigaQso = rigaQso + ";" + txtRsrx.getText().trim() + ";" + "0";
		
		// The locator and the last field are fixed values here, while the DXCC comes from the
		// lookup made when the call was entered.
		rigaQso = rigaQso + ";" + "XX00XX" + ";" + variabiliGlobali.dxcc;
		rigaQso = rigaQso + ";" + tmpScambio + ";" + tmpSezRm;		

		return rigaQso.toUpperCase();

	}

	/**
	 * Restores the "Call" title on the multiplier list after a rescore and returns 1.
	 */
	private int settaEtichetteListaMolti() {

		listMolti.setBorder(new TitledBorder(null, "Call ", TitledBorder.LEFT, TitledBorder.TOP, null,
				new Color(95, 158, 160)));
		return 1;
	}
	
}
