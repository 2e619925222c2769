/*
 * Keeps program settings in jallavan.xml in the working directory, using the Properties XML
 * format. Each save first loads the existing file so that keys it does not set are kept, then
 * rewrites the whole file. A missing file reads as empty, and IO errors are printed, not thrown.
 */
package jallavan;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/* Impostazioni del programma nel file XML della cartella di lavoro */
public class gestXml {

	private static final String FILE_XML = "jallavan.xml";

	private static Properties leggi() throws IOException {
		Properties p = new Properties();
		// A missing file gives empty properties, so the first save creates the file.
		if (new File(FILE_XML).isFile()) {
			try (FileInputStream in = new FileInputStream(FILE_XML)) {
				p.loadFromXML(in);
			}
		}
		return p;
	}

	private static void scrivi(Properties p) throws IOException {
		try (FileOutputStream out = new FileOutputStream(FILE_XML)) {
			p.storeToXML(out, "jallavan");
		}
	}

	public static void salvaXml() {
		try {
			Properties p = leggi();
			// String.valueOf writes a null global as the text "null".
			p.setProperty("nomeDbLog", String.valueOf(variabiliGlobali.nomeDbLog));
			p.setProperty("callContest", String.valueOf(variabiliGlobali.callContest));
			p.setProperty("locContest", String.valueOf(variabiliGlobali.locContest));
			p.setProperty("nomeContest", String.valueOf(variabiliGlobali.nomeContest));
			p.setProperty("tipoContest", Integer.toString(variabiliGlobali.tipoContest));
			p.setProperty("freqContest", Integer.toString(variabiliGlobali.freqContest));
			p.setProperty("logFt8", Integer.toString(variabiliGlobali.logFt8));
			scrivi(p);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void leggiXml() {
		try {
			// Only logFt8 is read back. A missing key gives 0, and non-numeric text throws
			// NumberFormatException, which is not caught here.
			variabiliGlobali.logFt8 = Integer.parseInt(leggi().getProperty("logFt8", "0"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/* campo 2 è il programma FT8 scelto: 0 JTDX, 1 WSJT-X */
	public static void salvaFt8Xml(int campo, int valore) {
		try {
			Properties p = leggi();
			// Only logFt8 changes, set from valore.
			p.setProperty("logFt8", Integer.toString(valore));
			scrivi(p);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
