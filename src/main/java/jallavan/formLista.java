/*
 * Shows the logged QSOs in a modal, read-only table, built once from gestione_db.leggiRigaLista.
 * Each later refresh empties the model with procGenerale.svuotaTabella and refills it with
 * gestione_db.aggiornaRigaLista, passing a search string and a flag: 1 from the search field, 0
 * after an edit or a checkbox toggle. A row click stores that row's Ser and Band values in idMod
 * and idFreq and enables Change, which opens formModifica with them. The checkbox writes the
 * shared variabiliGlobali.flagScambio before its reload, and Change resets it to 0 before its own.
 */
package jallavan;

import java.awt.Color;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

public class formLista {
 private JButton btnModifica;
 private JButton btnExpAscii;
 public JCheckBox chAllFreq;
 private JPanel panelAudio;
 private DefaultTableModel mod;
 private JTable tabella;


 JDialog finestra;
 /**
  * Set only by a row click from the Ser (column 2) and Band (column 4) cells and passed to
  * formModifica by Change.
  */
 int idMod, idFreq;
 public ascoltaQso playQso =new ascoltaQso();
 public String fileAudioQso;
 public int flAudio;
 private AudioPlayer player = new AudioPlayer();
 private Thread  playbackThread;
 private PlayingTimer timer;
 private boolean isPlaying = false;
 private boolean isPause = false;
 public JLabel labelTimeCounter = new JLabel("000");
 public JLabel labelDuration = new JLabel("00:00:00");
 public JLabel lbAudio;
 public JButton buttonPlay = new JButton("Play");
 public JButton buttonPause = new JButton("Pause");
 public JButton stepDown = new JButton("-5");
 public JButton stepUp = new JButton("+5");
 private final JLabel lblFile = new JLabel("File: ");
 private final JLabel lbNomeAudio = new JLabel(" - ");

 private JTextField txtRicerca;
 /**
  * Holds the search string last sent to aggiornaRigaLista from the search field.
  */
 private String tmpRicCom;
 private final JLabel lblNewLabel = new JLabel("Search CALL");

 public formLista(JFrame f){
  // Owned by the caller's frame and modal, so the constructor's closing setVisible(true) blocks
  // until Exit disposes the dialog.
  finestra = new JDialog(f);
  finestra.setModal(true);

  finestra.setBounds(100, 100, 800, 515);
  finestra.setTitle("List QSO");

  Panel contentPane = new Panel();
  contentPane.setBounds(100, 100, 800, 515);
  // With no layout manager, each child is placed only by its setBounds values.
  contentPane.setLayout(null);

  JPanel panel = new JPanel();
  panel.setBounds(10, 403, 780, 45);
  contentPane.add(panel);
  panel.setLayout(null);

  JButton btnEsci = new JButton("Exit");
  btnEsci.setBounds(688, 11, 91, 23);
  btnEsci.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent e) {
    finestra.dispose();
   }
  });
  panel.add(btnEsci);

  btnModifica = new JButton("Change");
  btnModifica.setBounds(592, 11, 91, 23);
  // Stays disabled until a row click has set idMod and idFreq.
  btnModifica.setEnabled(false);
  btnModifica.addActionListener(new ActionListener() {
   private JFrame f;
   public void ActionListener(JFrame f){
     this.f=f;   
   }
   public void actionPerformed(ActionEvent e) {
    // Saves the global contest frequency so any change formModifica makes to it is undone once its
    // constructor returns.
    int tmpFreq = variabiliGlobali.freqContest;
    new formModifica(f,idMod, idFreq);
    if(tmpFreq != variabiliGlobali.freqContest)
     variabiliGlobali.freqContest = tmpFreq;

    // After an edit the search, the flag and the checkbox are all reset, so the list reloads with
    // the same arguments as a toggle that clears the checkbox.
    txtRicerca.setText("");
    tmpRicCom = "";
    variabiliGlobali.flagScambio = 0;
    chAllFreq.setSelected(false);
    procGenerale.svuotaTabella(mod);
    gestione_db.aggiornaRigaLista(mod,"", 0);
    // An empty reload disables Change, as no row can be chosen.
    if(mod.getRowCount() == 0)
     btnModifica.setEnabled(false);
   }
  });
  panel.add(btnModifica);

  btnExpAscii = new JButton("Exp ASCII");
  btnExpAscii.setBounds(10, 11, 91, 23);
  btnExpAscii.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent e) {
    try {
     // On IOException the failure is reported in a message box and the dialog stays open.
     gestione_db.esportaAscii();
     msgBox.boxInfo("Done!", "Export txt");
    } catch (IOException e1) {
     e1.printStackTrace();
     msgBox.boxInfo("Export failed: " + e1.getMessage(), "Export txt");
    }
   }
  });
  panel.add(btnExpAscii);

  chAllFreq = new JCheckBox("Show all QSOs");
  chAllFreq.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent e) {
    // The flag is set before the reload, so the query right after it uses the new value.
    if (chAllFreq.isSelected())
     variabiliGlobali.flagScambio = 1;
    else
     variabiliGlobali.flagScambio = 0;
    procGenerale.svuotaTabella(mod);
    gestione_db.aggiornaRigaLista(mod, "", 0);
   }
  });
  chAllFreq.setBounds(107, 11, 143, 23);
  // The checkbox is hidden unless tipoContest is one of the six values tested below.
  chAllFreq.setVisible(false);
  if(variabiliGlobali.tipoContest == 51 || variabiliGlobali.tipoContest == 53 || variabiliGlobali.tipoContest == 54 || variabiliGlobali.tipoContest == 7 || variabiliGlobali.tipoContest == 70 || variabiliGlobali.tipoContest == 55)
   chAllFreq.setVisible(true);
  panel.add(chAllFreq);

  //QUESTO VA DENTRO LA PRIMA STRUTTURA
  contentPane.add(panel);

  txtRicerca = new JTextField();
  txtRicerca.setBounds(405, 14, 135, 20);
  panel.add(txtRicerca);
  txtRicerca.setColumns(10);

  lblNewLabel.setHorizontalAlignment(SwingConstants.RIGHT);
  lblNewLabel.setForeground(Color.RED);
  lblNewLabel.setBounds(302, 20, 93, 14);
  panel.add(lblNewLabel);

  //EVENTO DIGITANDO IN txtRicerca
  txtRicerca.addKeyListener(new KeyAdapter() {
   public void keyPressed(KeyEvent e) {
    // keyPressed runs before the field applies the key, so i is the text length before this key
    // takes effect.
    int i= txtRicerca.getText().length();
    switch (e.getKeyCode()) {
    case KeyEvent.VK_BACK_SPACE:
     // Example: text "IK2" gives i = 3 and a search for "IK"; on an empty field only the string is
     // cleared and the table is left as it is.
     if(i>0){
      // The search string is the field text less the character being deleted.
      tmpRicCom = txtRicerca.getText().substring(0,i-1);
      procGenerale.svuotaTabella(mod);
      gestione_db.aggiornaRigaLista(mod, tmpRicCom, 1);
     }else
      tmpRicCom = "";
     break;
    default:
     // Every other key starts a new filtered query; a key that writes no character (arrows, Shift)
     // adds nothing to the search string.
     tmpRicCom = procGenerale.aggiungiTasto(txtRicerca.getText(), e); 
     procGenerale.svuotaTabella(mod);
     gestione_db.aggiornaRigaLista(mod, tmpRicCom, 1);
     break;
    }
   }
  });

  // The header order fixes the column indices; the click handler reads Ser at 2 and Band at 4.
  Vector<String> testaCol = new Vector<String>();  //TESTATACOL
  testaCol.add("Date");
  testaCol.add("Time");
  testaCol.add("Ser");
  testaCol.add("Call");
  testaCol.add("Band");
  testaCol.add("Mode");
  testaCol.add("Rx");
  testaCol.add("Tx");
  testaCol.add("COD");
  testaCol.add("Points");
  testaCol.add("Dxcc");
  testaCol.add("note");
  testaCol.add("audio");
  testaCol.add("file");

  Vector<Vector<String>> datiRighe = gestione_db.leggiRigaLista();
  // Each row from leggiRigaLista fills these 14 columns in order.
  mod = new DefaultTableModel(datiRighe, testaCol);
  tabella = new JTable(mod);
  // No cell editor, so the Ser and Band cells that a click parses keep the log's values.
  tabella.setDefaultEditor(Object.class, null);
  tabella.getColumnModel().getColumn(0).setResizable(true);        
  tabella.getColumnModel().getColumn(0).setPreferredWidth(100);
  tabella.getColumnModel().getColumn(1).setPreferredWidth(80);
  tabella.getColumnModel().getColumn(2).setPreferredWidth(50);
  tabella.getColumnModel().getColumn(3).setPreferredWidth(100);
  tabella.getColumnModel().getColumn(4).setPreferredWidth(60);
  tabella.getColumnModel().getColumn(5).setPreferredWidth(40);
  tabella.getColumnModel().getColumn(6).setPreferredWidth(40);
  tabella.getColumnModel().getColumn(7).setPreferredWidth(40);
  tabella.getColumnModel().getColumn(8).setPreferredWidth(40);
  tabella.getColumnModel().getColumn(9).setPreferredWidth(80);
  tabella.getColumnModel().getColumn(10).setPreferredWidth(50);
  tabella.getColumnModel().getColumn(11).setPreferredWidth(50);
  // The audio and file columns get a width of 1, so they stay in the model but barely show.
  tabella.getColumnModel().getColumn(12).setPreferredWidth(1);
  tabella.getColumnModel().getColumn(13).setPreferredWidth(1);

  tabella.addMouseListener(new MouseAdapter(){
   public void mouseClicked(MouseEvent event) {
    // Ser and Band cells must hold integer text; Ser "12" gives idMod 12, and text parseInt
    // rejects throws before Change is enabled.
    String tmp =(String) tabella.getValueAt(tabella.getSelectedRow(), 2);
    idMod =Integer.parseInt(tmp);

    tmp =(String) tabella.getValueAt(tabella.getSelectedRow(), 4);
    idFreq =Integer.parseInt(tmp);

    btnModifica.setEnabled(true);
   }
  });

  //scroll pannel
  JScrollPane scrollTab = new JScrollPane(tabella);
  scrollTab.setBounds(10, 11, 780, 381);
  contentPane.add(scrollTab);

  // Centres the dialog on the screen in place of the position given by setBounds.
  finestra.setLocationRelativeTo(null);

  finestra.getContentPane().add(contentPane);
  finestra.setResizable(false);
  // pack resizes the dialog to the content panel's preferred size before it is shown.
  finestra.pack();
  finestra.setVisible(true);
 }
}
