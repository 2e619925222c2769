/*
 * Tests saving, scoring, editing and deleting contacts in a fresh log. Rows are logged with logga
 * on the current freqContest, then checked in Swing models or in the static totals of
 * variabiliGlobali; with flagScambio 0 leggiRigaLista lists only the current band, and with 1 it
 * lists every band.
 */
package jallavan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class LogTest extends LogDiProva {

	@Test
	void nuovoLogRiapertoConImpostazioniSerialeERegistrazione() {
		variabiliGlobali.callContest = null;
		variabiliGlobali.tipoContest = 0;
		variabiliGlobali.freqContest = 0;
		// Clearing these three settings first proves that caricaDefault reads them back from the
		// log.
		gestione_db.caricaDefault();
		assertEquals("IK1XYZ", variabiliGlobali.callContest);
		assertEquals("DANTE AWARD", variabiliGlobali.nomeContest);
		assertEquals(100, variabiliGlobali.tipoContest);
		assertEquals(40, variabiliGlobali.freqContest);
		assertEquals(1, variabiliGlobali.serialeContest);

		// A new log reads regOnLine 1; after aggVersSoftware the same read gives 0.
		gestione_db.leggiRegSoftware();
		assertEquals(1, variabiliGlobali.regOnLine);
		gestione_db.aggVersSoftware();
		gestione_db.leggiRegSoftware();
		assertEquals(0, variabiliGlobali.regOnLine);

		logga("DL1ABC", "SSB", "DL");
		// The serial is reread from the log, so the stored counter must have advanced, not just
		// the static field.
		gestione_db.leggiSeriale();
		assertEquals(2, variabiliGlobali.serialeContest);
	}

	@Test
	void qsoSalvatoConPuntiNotaTabellaERiepilogo() {
		variabiliGlobali.noteQso = "NICE OP";
		logga("IK1ABC", "SSB", "FI01");
		variabiliGlobali.noteQso = "";
		logga("II3DANT", "SSB", "SI01");
		logga("IQ3VO", "CW", "VR01");
		variabiliGlobali.freqContest = 20;
		logga("DL1ABC", "SSB", "DL");
		assertEquals(5, variabiliGlobali.serialeContest);

		DefaultTableModel mod = new DefaultTableModel();
		for (int i = 0; i < 8; i++) {
			mod.addColumn("c" + i);
		}
		variabiliGlobali.freqContest = 40;
		// The 8-column model gets band 40 rows only, newest first: serial, call, code, points,
		// band, mode, country, time.
		gestione_db.aggiornaRigaLog(mod);
		assertEquals(3, mod.getRowCount());
		assertEquals(Arrays.asList("3", "IQ3VO", "VR01", "5", "40", "CW", "I", "10:00:00"), mod.getDataVector().get(0));
		assertEquals("50", mod.getValueAt(1, 3));
		assertEquals("NICE OP", gestione_db.leggiRigaLista().get(0).get(11));

		gestione_db.aggiornaPunteggio();
		// 66 is 10 for FI01, 50 for II3DANT, 5 for IQ3VO and 1 for DL1ABC on band 20, so the total
		// spans every band.
		assertEquals(66, variabiliGlobali.totPunti);
		assertEquals(66, variabiliGlobali.totQrb);
		assertEquals(1, variabiliGlobali.Qso_1);
		assertEquals(1, variabiliGlobali.Qso_5);
		assertEquals(1, variabiliGlobali.Qso_10);
		assertEquals(1, variabiliGlobali.Qso_50);
		assertEquals(1, variabiliGlobali.Qso_iq3);
		assertEquals(0, variabiliGlobali.Qso_iq4);
		assertEquals(4, variabiliGlobali.totMolt);
		assertEquals(2, variabiliGlobali.totDxcc);
		DefaultListModel<String> molti = new DefaultListModel<String>();
		gestione_db.mostraMolti(molti);
		assertEquals("[DL, FI01, SI01, VR01]", molti.toString());
	}

	@Test
	void listaWorkingPerPrefisso() {
		logga("DL1ABC", "SSB", "DL");
		logga("DL2XX", "CW", "DL");
		logga("IK1ABC", "SSB", "FI01");
		DefaultListModel<String> fatti = new DefaultListModel<String>();
		fatti.addElement("vecchio");
		// The list is cleared first, and the prefix matches regardless of case.
		gestione_db.newleggiFatti("dl1", "SSB", fatti);
		assertEquals(1, fatti.size());
		assertTrue(fatti.get(0).startsWith("DL1ABC") && fatti.get(0).contains("40") && fatti.get(0).contains("18/12/2026"));
		gestione_db.newleggiFatti("DL", "SSB", fatti);
		// DL2XX was logged in CW, so a count of 2 shows that the mode argument does not filter
		// these matches.
		assertEquals(2, variabiliGlobali.totFatti);
		// A null prefix empties the list and zeroes the count.
		gestione_db.newleggiFatti(null, "SSB", fatti);
		assertEquals(0, fatti.size());
		assertEquals(0, variabiliGlobali.totFatti);
	}

	@Test
	void qsoModificatoECancellato() throws Exception {
		logga("IK1ABC", "SSB", "FI01");
		logga("DL1ABC", "SSB", "DL");
		gestione_db.aggiornaPunteggio();
		// The form is allocated without its constructor so that no window opens, and only the
		// fields the routines touch are supplied.
		formModifica f = senzaCostruttore(formModifica.class);
		f.txtData = new JTextField();
		f.txtOra = new JTextField();
		f.txtFreq = new JTextField();
		f.txtRtx = new JTextField();
		f.txtRrx = new JTextField();
		f.txtCall = new JTextField();
		f.txtNote = new JTextField();
		f.txtCodScambio = new JTextField();
		f.txtDxcc = new JTextField();
		f.cbModo = new JComboBox<String>(new String[] { "SSB", "CW" });
		variabiliGlobali.freqContest = 20;
		// freqContest is 20, yet the band 40 row is loaded, so the band argument picks the row and
		// is copied into freqContestMod.
		gestione_db.caricaQsoMod(f, 1, 40);
		assertEquals("IK1ABC", f.txtCall.getText());
		assertEquals("40 Mt", f.txtFreq.getText());
		assertEquals("FI01", f.txtCodScambio.getText());
		assertEquals("I", variabiliGlobali.dxcc);
		assertEquals(40, variabiliGlobali.freqContestMod);

		f.txtCall.setText("is0abc");
		f.txtCodScambio.setText("CA01");
		f.cbModo.setSelectedItem("CW");
		f.txtRtx.setText("579");
		f.txtNote.setText("edited");
		variabiliGlobali.freqContestMod = 144;
		// Saving upper-cases the call and the note, takes the band from freqContestMod, and
		// re-derives country IS0 and 2 points for CA01; the totals refresh without another
		// aggiornaPunteggio, giving 2 plus 1 for DL, which is 3.
		gestione_db.salvaQsoMod(f, 1);
		variabiliGlobali.flagScambio = 1;
		Vector<String> q = gestione_db.leggiRigaLista().get(0);
		assertEquals(Arrays.asList("18/12/2026", "10:00:00", "1", "IS0ABC", "144", "CW", "59", "579", "CA01", "2", "IS0",
				"EDITED", "", ""), q);
		DefaultListModel<String> molti = new DefaultListModel<String>();
		gestione_db.mostraMolti(molti);
		assertEquals("[CA01, DL]", molti.toString());
		assertEquals(3, variabiliGlobali.totPunti);
		assertEquals(1, variabiliGlobali.Qso_2);
		assertEquals(0, variabiliGlobali.Qso_10);

		gestione_db.cancellaQsoMod(1);
		assertEquals(1, gestione_db.leggiRigaLista().size());
		assertEquals("DL1ABC", gestione_db.leggiRigaLista().get(0).get(3));
	}

	@Test
	void listaQsoPerBandaTutteLeBandeEPerCall() {
		logga("DL1ABC", "SSB", "DL");
		logga("IK1ABC", "SSB", "FI01");
		variabiliGlobali.freqContest = 20;
		logga("DL2XX", "SSB", "DL");
		assertEquals(1, gestione_db.leggiRigaLista().size());
		variabiliGlobali.flagScambio = 1;
		// Only DL2XX is on band 20; all three rows show once flagScambio is 1.
		assertEquals(3, gestione_db.leggiRigaLista().size());
		DefaultTableModel mod = new DefaultTableModel(0, 14);
		// The call filter spans bands, returning DL1ABC on 40 and DL2XX on 20, with serial 1
		// first.
		gestione_db.aggiornaRigaLista(mod, "dl", 1);
		assertEquals(2, mod.getRowCount());
		assertEquals("1", mod.getValueAt(0, 2));
		assertEquals("40", mod.getValueAt(0, 4));
	}

	@Test
	void rescoreAzzeraIDoppiEITotaliSeguono() {
		logga("DL1ABC", "SSB", "DL");
		logga("DL1ABC", "SSB", "DL");
		logga("DL1ABC", "CW", "DL");
		logga("IK1ABC", "SSB", "FI01");
		logga("IK1ABC", "SSB", "LU01");
		gestione_db.verificaDoppi();
		gestione_db.aggiornaPunteggio();
		// The repeated DL1ABC SSB row scores 0, as its column 9 shows, while the CW contact keeps
		// its point, so two rows score 1.
		assertEquals(1 + 1 + 10 + 2, variabiliGlobali.totPunti);
		assertEquals(2, variabiliGlobali.Qso_1);
		assertEquals("0", gestione_db.leggiRigaLista().get(1).get(9));
	}

	@Test
	void azzeraLogRiportaIlSerialeAUno() {
		logga("DL1ABC", "SSB", "DL");
		logga("F5ABC", "SSB", "F");
		gestione_db.azzeraLog();
		assertEquals(1, variabiliGlobali.serialeContest);
		assertEquals(0, gestione_db.leggiRigaLista().size());
	}
}
