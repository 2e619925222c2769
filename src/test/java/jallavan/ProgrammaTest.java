/*
 * Tests two program-wide pieces: the FT8 choice kept in jallavan.xml in the working directory, and
 * the clock task writing date and time into the main form.
 */
package jallavan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class ProgrammaTest {

	@Test
	void sceltaFt8ConservataNelFileXml() throws Exception {
		Path xml = Paths.get("jallavan.xml");
		// Any existing file is restored in the finally block; otherwise the file the test created
		// is deleted.
		byte[] prima = Files.exists(xml) ? Files.readAllBytes(xml) : null;
		try {
			// come l'apertura di un log e poi il menu FT8
			variabiliGlobali.logFt8 = 0;
			variabiliGlobali.nomeDbLog = "prova.db";
			gestXml.salvaXml();
			variabiliGlobali.logFt8 = 1;
			gestXml.salvaFt8Xml(2, 1);
			variabiliGlobali.logFt8 = 0;
			gestXml.leggiXml();
			assertEquals(1, variabiliGlobali.logFt8);
			assertTrue(new String(Files.readAllBytes(xml)).contains("prova.db"));
		} finally {
			if (prima != null) {
				Files.write(xml, prima);
			} else {
				Files.delete(xml);
			}
		}
	}

	@Test
	void orologioScriveDataEOra() throws Exception {
		// The form is built without its constructor so that no window opens, and only the two
		// fields run writes are supplied.
		formPrincipale f = LogDiProva.senzaCostruttore(formPrincipale.class);
		f.txtData = new JTextField();
		f.txtOra = new JTextField();
		new orologio(f).run();
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), f.txtData.getText());
		assertTrue(f.txtOra.getText().matches("\\d\\d:\\d\\d:\\d\\d"));
	}
}
