package jallavan;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/* Un log nuovo, tipo 100 sui 40 metri, in una cartella db/ temporanea */
abstract class LogDiProva {

	@TempDir
	Path cartella;

	@BeforeEach
	void creaLog() {
		variabiliGlobali.path = cartella.toString() + File.separator;
		variabiliGlobali.pathexp = cartella.toString() + File.separator;
		variabiliGlobali.nomeDbLog = "prova.db";
		variabiliGlobali.nomeContest = "DANTE AWARD";
		variabiliGlobali.callContest = "IK1XYZ";
		variabiliGlobali.locContest = "";
		variabiliGlobali.tipoContest = 100;
		variabiliGlobali.freqContest = 40;
		variabiliGlobali.scambioContest = "";
		variabiliGlobali.iacSez = null;
		variabiliGlobali.mIt9 = 0;
		variabiliGlobali.flagScambio = 0;
		variabiliGlobali.noteQso = null;
		gestione_db.creaDbLog();
		gestione_db.leggiSeriale();
	}

	/* Un qso come lo salva formPrincipale: la riga di creaRigaDb, poi scriviSeriale */
	static void logga(String call, String modo, String codice) {
		String dxcc = gestione_db.trovaDxcc(call);
		gestione_db.salvaDati(variabiliGlobali.serialeContest + ";18/12/2026;10:00:00;" + variabiliGlobali.freqContest
				+ ";" + modo + ";" + call + ";59;59;0;XX00XX;" + dxcc + ";" + codice + ";0");
		gestione_db.scriviSeriale();
	}

	/* Una finestra senza il suo costruttore, che la mostrerebbe */
	static <T> T senzaCostruttore(Class<T> classe) throws Exception {
		Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		f.setAccessible(true);
		return classe.cast(((sun.misc.Unsafe) f.get(null)).allocateInstance(classe));
	}
}
