/*
 * Tests the log's file exchanges on a fresh temporary log: ADIF round trip and import, EDI import,
 * text export, database deletion and the band's farthest contact. Rows are logged with logga and
 * read back through leggiRigaLista, with flagScambio 1 so that every band is listed.
 */
package jallavan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class FileTest extends LogDiProva {

	@Test
	void adifEsportatoERiletto() throws IOException {
		variabiliGlobali.noteQso = "NICE OP";
		logga("IK1ABC", "SSB", "FI01");
		variabiliGlobali.noteQso = null;
		variabiliGlobali.freqContest = 1296;
		logga("DL1ABC", "FT8", "DL");
		variabiliGlobali.flagScambio = 1;
		Vector<Vector<String>> prima = gestione_db.leggiRigaLista();

		// This is a full round trip of export, empty and re-import, so the rows must match and the
		// serial resumes at 3, one past the two imported contacts.
		gestione_db.esportaHfAdif();
		gestione_db.azzeraLog();
		gestione_db.leggiFileAdi(cartella.resolve("prova.adi").toString());
		assertEquals(prima, gestione_db.leggiRigaLista());
		assertEquals(3, variabiliGlobali.serialeContest);
	}

	@Test
	void adifDiAltriProgrammi() throws IOException {
		Path adi = cartella.resolve("altro.adif");
		// The input has mixed-case tags and values, a header closed by eoh, a frequency instead of
		// a band, four- and six-digit times, and a last record with no call, which the size check
		// expects to be dropped.
		Files.write(adi, ("Log <PROGRAMID:4>WSJT <eoh>\n"
				+ "<call:6>dl1abc <qso_date:8>20261201 <time_on:4>0930 <freq:6>14.074 <mode:3>FT8 "
				+ "<rst_sent:3>-10 <rst_rcvd:3>-05 <eor>\n"
				+ "<CALL:6>IK1ABC <QSO_DATE:8>20261202 <TIME_ON:6>101500 <BAND:4>70CM <MODE:2>CW "
				+ "<SRX_STRING:4>fi01 <COMMENT:5>hello <EOR>\n<MODE:3>SSB <EOR>\n").getBytes(StandardCharsets.UTF_8));
		gestione_db.leggiFileAdi(adi.toString());
		variabiliGlobali.flagScambio = 1;
		Vector<Vector<String>> q = gestione_db.leggiRigaLista();
		assertEquals(2, q.size());
		// Lower-case values come back upper-case, 14.074 becomes band 20, 0930 becomes 09:30:00
		// and rst_rcvd lands before rst_sent, while the comment keeps its case.
		assertEquals(List.of("01/12/2026", "09:30:00", "1", "DL1ABC", "20", "FT8", "-05", "-10", "", "0", "DL", "", "", ""),
				q.get(0));
		assertEquals(List.of("02/12/2026", "10:15:00", "2", "IK1ABC", "432", "CW", "", "", "FI01", "10", "I", "hello", "", ""),
				q.get(1));
	}

	@Test
	void esportazioneAscii() throws IOException {
		logga("IK1ABC", "SSB", "FI01");
		gestione_db.esportaAscii();
		assertEquals(List.of("1\t18/12/2026\t10:00:00\t40\tSSB\tIK1ABC\t59\t59\tFI01\t10\t"),
				Files.readAllLines(cartella.resolve("prova.txt")));
	}

	@Test
	void importazioneEdi() throws IOException {
		logga("F5ABC", "SSB", "F");
		Path edi = cartella.resolve("gara.edi");
		// The PBand line gives 1296, mode codes 2 and 6 give CW and FM, and the Remarks line is
		// not read as a contact.
		Files.write(edi, ("[REG1TEST;1]\nTName=Test\nPBand=1,3 GHz\n[Remarks]\nnote;with;many;fields;a;b;c;d;e;f\n"
				+ "[QSORecords;2]\n261218;1005;IK1ABC;2;599;001;579;012;FI01;JN54AA;1;;N;;\n"
				+ "261218;1010;DL1ABC;6;59;002;59;013;;JO40AA;1;;N;;\n").getBytes(StandardCharsets.ISO_8859_1));
		gestione_db.leggiFileEdi(edi.toString());
		variabiliGlobali.flagScambio = 1;
		Vector<Vector<String>> q = gestione_db.leggiRigaLista();
		// The earlier F5ABC row stays first, so the imported rows take serials 2 and 3 and the
		// next serial is 4.
		assertEquals(3, q.size());
		assertEquals(List.of("18/12/2026", "10:05:00", "2", "IK1ABC", "1296", "CW", "579", "599", "FI01", "10", "I", "", "", ""),
				q.get(1));
		assertEquals("FM", q.get(2).get(5));
		assertEquals(4, variabiliGlobali.serialeContest);
	}

	@Test
	void cancellazioneDelFileDiLog() throws IOException {
		File db = cartella.toFile();
		gestione_db.cancellaFileDb(db, "prova.db");
		assertFalse(new File(db, "prova.db").exists());
		// A second delete of the now missing file must raise IOException.
		assertThrows(IOException.class, () -> gestione_db.cancellaFileDb(db, "prova.db"));
	}

	@Test
	void qsoPiuLontanoDellaBanda() {
		assertEquals("", gestione_db.trovaOdx());
		logga("DL1ABC", "SSB", "DL");
		logga("IK1ABC", "SSB", "FI01");
		variabiliGlobali.freqContest = 20;
		// This contact is logged on band 20, so the search on band 40 ignores it.
		logga("IK2ABC", "SSB", "RA01");
		variabiliGlobali.freqContest = 40;
		assertEquals("&odx=IK1ABC&odxkm=10", gestione_db.trovaOdx());
	}
}
