/*
 * Runs SQLite access through a few helpers. apriDb opens a connection for each call, prepara binds
 * the parameters, leggiRighe returns any select as rows of text, and eseguiSql runs updates on the
 * open log. The public methods read and write the log and contest tables, look up countries and
 * award points in the reference database, and move qsos between the log and ADIF, EDI, Cabrillo
 * and text files. They share state through variabiliGlobali: freqContest is the current band,
 * serialeContest is the next qso ID, and dxcc must hold a qso's country before verificaProvincia
 * scores its code.
 */
package jallavan;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

/**
 * Accesso ai database: il log aperto (variabiliGlobali.path + nomeDbLog, tabelle log e contest) e
 * i dati di riferimento nel file "dxcc" della cartella di lavoro (tabelle DXCC e AWARD).
 */
public class gestione_db {

	/**
	 * The name has no folder, so the reference database opens relative to the working directory,
	 * while the log is prefixed with variabiliGlobali.path.
	 */
	private static final String DB_DXCC = "dxcc";

	// bande del programma, i loro nomi ADIF e il limite inferiore in MHz di ciascuna
	private static final int[] BANDE = { 160, 80, 40, 30, 20, 17, 15, 12, 10, 50, 70, 144, 432, 1296, 2320, 5760,
			10000, 24000, 47000, 76000 };
	private static final String[] BANDE_ADIF = { "160M", "80M", "40M", "30M", "20M", "17M", "15M", "12M", "10M",
			"6M", "4M", "2M", "70CM", "23CM", "13CM", "6CM", "3CM", "1.25CM", "6MM", "4MM" };
	/**
	 * The three arrays line up by index, and LIMITI_MHZ rises, which bandaDaMhz relies on. For
	 * 14.074 MHz the last limit not above it is 14, at index 4, giving band 20 and ADIF name 20M.
	 * A new band must go in all three arrays at the same position.
	 */
	private static final double[] LIMITI_MHZ = { 1.8, 3.5, 7, 10.1, 14, 18.068, 21, 24.89, 28, 50, 70, 144, 430,
			1240, 2300, 5650, 10000, 24000, 47000, 76000 };

	// modi dei record EDI per codice
	private static final String[] MODI_EDI = { "", "SSB", "CW", "SSB/CW", "CW/SSB", "AM", "FM", "RTTY", "SSTV",
			"ATV" };

	/* ******************************************************* ACCESSO AI DATI */

	private static String dbLog() {
		// The path is joined with no separator, so it must end with one.
		return variabiliGlobali.path + variabiliGlobali.nomeDbLog;
	}

	private static Connection apriDb(String db) throws Exception {
		// Loads the SQLite JDBC driver by name; if the driver is missing, the error reaches the
		// caller's catch like any SQL error.
		Class.forName("org.sqlite.JDBC");
		return DriverManager.getConnection("jdbc:sqlite:" + db);
	}

	private static PreparedStatement prepara(Connection con, String sql, Object... valori) throws Exception {
		PreparedStatement st = con.prepareStatement(sql);
		for (int i = 0; i < valori.length; i++) {
			// JDBC parameters start at 1, so the i-th value fills the i-th "?"; there must be one
			// value for each placeholder.
			st.setObject(i + 1, valori[i]);
		}
		return st;
	}

	/* Righe di una select, ogni colonna come testo */
	private static Vector<Vector<String>> leggiRighe(String db, String sql, Object... valori) {
		// On any failure the trace is printed and the rows read so far are returned, so a failed
		// query looks like an empty result and callers test isEmpty.
		Vector<Vector<String>> righe = new Vector<Vector<String>>();
		try (Connection con = apriDb(db); PreparedStatement st = prepara(con, sql, valori)) {
			ResultSet ri = st.executeQuery();
			int colonne = ri.getMetaData().getColumnCount();
			while (ri.next()) {
				Vector<String> riga = new Vector<String>();
				for (int i = 1; i <= colonne; i++) {
					// Every column is read with getString, so numbers arrive as text and SQL NULL
					// as null.
					riga.add(ri.getString(i));
				}
				righe.add(riga);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return righe;
	}

	/* Un valore numerico letto come testo, 0 se manca */
	private static int intero(String valore) {
		// Covers max or sum over no rows, which give NULL and become 0 here. Non-numeric text
		// throws NumberFormatException.
		return valore == null ? 0 : Integer.parseInt(valore);
	}

	private static void eseguiSql(String sql, Object... valori) {
		// Always runs on the open log. Errors are printed and the caller is not told.
		try (Connection con = apriDb(dbLog()); PreparedStatement st = prepara(con, sql, valori)) {
			st.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* ******************************************************* LOG E IMPOSTAZIONI */

	public static void creaDbLog() {
		// Creates the qso table and the settings table of a log, then the INSERT below adds one
		// settings row from the current globals.
		eseguiSql("CREATE TABLE log (ID INTEGER, DATA TEXT, ORA TEXT, FREQ INTEGER, MODO TEXT, CALL TEXT, "
				+ "RST_TX TEXT, RST_RX TEXT, LOCATORE TEXT, DXCC TEXT, SCAMBIO TEXT, PUNTI INTEGER, QRB INTEGER, "
				+ "MOLT INTEGER, DXCC_M INTEGER, NOTE TEXT)");
		eseguiSql("CREATE TABLE contest (NOME TEXT, CALL TEXT, LOCATORE TEXT, TIPO INTEGER, FREQ INTEGER, "
				+ "SCAMBIO TEXT, IAC_SEZ TEXT, MIT9 INTEGER, REL TEXT)");
		// REL is left unset, so leggiRegSoftware reports the log as not registered until
		// aggVersSoftware writes the release.
		eseguiSql("INSERT INTO contest (NOME, CALL, LOCATORE, TIPO, FREQ, SCAMBIO, IAC_SEZ, MIT9) VALUES (?,?,?,?,?,?,?,?)",
				variabiliGlobali.nomeContest, variabiliGlobali.callContest, variabiliGlobali.locContest,
				variabiliGlobali.tipoContest, variabiliGlobali.freqContest, variabiliGlobali.scambioContest,
				variabiliGlobali.iacSez, variabiliGlobali.mIt9);
	}

	public static void caricaDefault() {
		Vector<Vector<String>> righe = leggiRighe(dbLog(),
				"select NOME, CALL, LOCATORE, TIPO, FREQ, SCAMBIO, IAC_SEZ, MIT9 from contest");
		// If there is no contest row, every global stays as it was.
		if (righe.isEmpty()) {
			return;
		}
		// Only the first row is read; the updates on contest have no where clause and treat the
		// table as one row.
		Vector<String> r = righe.get(0);
		variabiliGlobali.nomeContest = r.get(0);
		variabiliGlobali.callContest = r.get(1);
		variabiliGlobali.locContest = r.get(2);
		variabiliGlobali.tipoContest = Integer.parseInt(r.get(3));
		variabiliGlobali.freqContest = Integer.parseInt(r.get(4));
		variabiliGlobali.scambioContest = r.get(5);
		variabiliGlobali.iacSez = r.get(6);
		variabiliGlobali.mIt9 = Integer.parseInt(r.get(7));
	}

	/* Salva call, locatore e nome del log aperto (formDatiContest) */
	public static void salvaDefault() {
		// With no where clause every contest row gets these values, so the globals must be set
		// first.
		eseguiSql("update contest set CALL = ?, LOCATORE = ?, NOME = ?", variabiliGlobali.callContest,
				variabiliGlobali.locContest, variabiliGlobali.nomeContest);
	}

	public static void leggiRegSoftware() {
		Vector<Vector<String>> righe = leggiRighe(dbLog(), "select REL from contest");
		// A null REL or a different release gives regOnLine 1; only an exact match gives 0.
		boolean registrato = !righe.isEmpty() && variabiliGlobali.release.equals(righe.get(0).get(0));
		variabiliGlobali.regOnLine = registrato ? 0 : 1;
	}

	public static void aggVersSoftware() {
		eseguiSql("update contest set REL = ?", variabiliGlobali.release);
		variabiliGlobali.regOnLine = 0;
	}

	/* Il seriale del prossimo qso: uno dopo l'ultimo del log */
	public static void leggiSeriale() {
		Vector<Vector<String>> righe = leggiRighe(dbLog(), "select max(ID) from log");
		// With max(ID) 41 the next serial is 42. On an empty log max is NULL, read as 0, so the
		// first qso is 1.
		variabiliGlobali.serialeContest = (righe.isEmpty() ? 0 : intero(righe.get(0).get(0))) + 1;
	}

	public static void scriviSeriale() {
		// The serial is recomputed from the log, not kept, so it always follows the highest ID
		// present.
		leggiSeriale();
	}

	/* ******************************************************* QSO */

	/* Punti di un qso: quelli del codice award per il suo DXCC, 50 per le stazioni speciali */
	private static int calcolaPunti(String call, String dxcc, String codice) {
		// The next line needs this: verificaProvincia compares the award's country with
		// variabiliGlobali.dxcc, so it is set to this qso's country first.
		variabiliGlobali.dxcc = dxcc;
		int punti = verificaProvincia(codice);
		// These three calls get 50 whatever their code scores.
		if (call.equals("II5DANT") || call.equals("II4DANT") || call.equals("II3DANT")) {
			punti = 50;
		}
		return punti;
	}

	/*
	 * c ha il tracciato di formPrincipale.creaRigaDb:
	 * serial;date;time;band;mode;call;rst_tx;rst_rx;0;locator;dxcc;award code;0
	 */
	private static void inserisciQso(String[] c, String note) {
		for (int i = 0; i < c.length; i++) {
			// The fields are trimmed in place, so the caller's array changes too.
			c[i] = c[i].trim();
		}
		// The indices follow the layout above: 5 is the call, 10 the DXCC and 11 the award code.
		// Positions 8 and 12 are not stored.
		int punti = calcolaPunti(c[5], c[10], c[11]);
		// QRB gets the same value as PUNTI, so totals and ordering by QRB follow the points. MOLT
		// and DXCC_M start at 0 and a null note becomes empty text. A non-numeric serial or band
		// throws NumberFormatException before the insert.
		eseguiSql("INSERT INTO log (ID, DATA, ORA, FREQ, MODO, CALL, RST_TX, RST_RX, LOCATORE, DXCC, SCAMBIO, PUNTI, QRB, MOLT, DXCC_M, NOTE) "
				+ "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,0,0,?)", Integer.parseInt(c[0]), c[1], c[2], Integer.parseInt(c[3]),
				c[4], c[5], c[6], c[7], c[9], c[10], c[11], punti, punti, note == null ? "" : note);
	}

	public static void salvaDati(String riga) {
		// The limit -1 keeps trailing empty fields, so a record whose last fields are empty still
		// reaches index 11.
		inserisciQso(riga.split(";", -1), variabiliGlobali.noteQso);
	}

	/* Aggiunge un qso letto da un file con il seriale successivo */
	private static void aggiungiQso(String data, String ora, int banda, String modo, String call, String rstTx,
			String rstRx, String locatore, String codice, String note) {
		// The ID is the current serialeContest, so it must be up to date before an import starts;
		// the two "0" entries keep the creaRigaDb layout.
		String[] c = { Integer.toString(variabiliGlobali.serialeContest), data, ora, Integer.toString(banda), modo,
				call, rstTx, rstRx, "0", locatore, trovaDxcc(call), codice.toUpperCase(), "0" };
		inserisciQso(c, note);
		// After each insert the serial becomes max(ID)+1, so the next imported qso takes the
		// following number.
		leggiSeriale();
	}

	public static Vector<Vector<String>> leggiRigaLog() {
		// Returns only qsos on the current band, newest first.
		return leggiRighe(dbLog(),
				"select ID, CALL, SCAMBIO, PUNTI, FREQ, MODO, DXCC, ORA from log where FREQ = ? order by ID desc",
				variabiliGlobali.freqContest);
	}

	public static void aggiornaRigaLog(DefaultTableModel mod) {
		for (Vector<String> riga : leggiRigaLog()) {
			mod.addRow(riga);
		}
	}

	public static void newleggiFatti(String prefisso, String modo, DefaultListModel modello) {
		modello.removeAllElements();
		variabiliGlobali.totFatti = 0;
		// A blank prefix empties the list and sets the count to 0 without a query.
		if (prefisso == null || prefisso.trim().length() == 0) {
			return;
		}
		// The prefix plus "%" matches calls that start with it: "IK2" finds IK2ABC.
		Vector<Vector<String>> righe = leggiRighe(dbLog(),
				"select CALL, FREQ, MODO, SCAMBIO, DATA from log where CALL like ? order by ID",
				prefisso.trim().toUpperCase() + "%");
		for (Vector<String> riga : righe) {
			// Each match is shown as its five columns joined by three spaces.
			modello.addElement(String.join("   ", riga));
		}
		variabiliGlobali.totFatti = righe.size();
	}

	/* Le cifre del riepilogo su tutto il log, in una sola lettura */
	public static void aggiornaPunteggio() {
		// In SQLite a comparison gives 0 or 1, so sum(PUNTI = 5) counts the qsos worth 5: points
		// 1, 5 and 5 give Qso_5 = 2. The subqueries count distinct non-empty codes and countries.
		Vector<Vector<String>> righe = leggiRighe(dbLog(), "select sum(PUNTI = 1), sum(PUNTI = 2), sum(PUNTI = 4), "
				+ "sum(PUNTI = 5), sum(PUNTI = 10), sum(PUNTI = 50), sum(CALL = 'IQ3VO'), sum(CALL = 'IQ4RA'), "
				+ "sum(CALL = 'IQ5FI'), sum(PUNTI), sum(QRB), "
				+ "(select count(distinct SCAMBIO) from log where SCAMBIO <> ''), "
				+ "(select count(distinct DXCC) from log where DXCC <> '') from log");
		// An aggregate select returns one row even on an empty log, where the sums are NULL and
		// become 0. No row at all means the query failed, and the totals stay unchanged.
		if (righe.isEmpty()) {
			return;
		}
		Vector<String> r = righe.get(0);
		variabiliGlobali.Qso_1 = intero(r.get(0));
		variabiliGlobali.Qso_2 = intero(r.get(1));
		variabiliGlobali.Qso_4 = intero(r.get(2));
		variabiliGlobali.Qso_5 = intero(r.get(3));
		variabiliGlobali.Qso_10 = intero(r.get(4));
		variabiliGlobali.Qso_50 = intero(r.get(5));
		variabiliGlobali.Qso_iq3 = intero(r.get(6));
		variabiliGlobali.Qso_iq4 = intero(r.get(7));
		variabiliGlobali.Qso_iq5 = intero(r.get(8));
		variabiliGlobali.totPunti = intero(r.get(9));
		variabiliGlobali.totQrb = intero(r.get(10));
		variabiliGlobali.totMolt = intero(r.get(11));
		variabiliGlobali.totDxcc = intero(r.get(12));
	}

	/* Elenco dei codici lavorati; prima rimette in pari le cifre del riepilogo */
	public static void mostraMolti(DefaultListModel modello) {
		// The totals are refreshed first so they match the list that follows.
		aggiornaPunteggio();
		modello.removeAllElements();
		for (Vector<String> riga : leggiRighe(dbLog(),
				"select distinct SCAMBIO from log where SCAMBIO <> '' order by SCAMBIO")) {
			modello.addElement(riga.get(0));
		}
	}

	/* Un qso che ripete call, codice, banda e modo di uno precedente vale 0 */
	public static void verificaDoppi() {
		// In each group of qsos with the same call, code, band and mode, every qso with an earlier
		// twin gets 0 points and QRB, and the first keeps its value. With equal IDs 3 and 7, only
		// 7 is zeroed. Points are never raised back here.
		eseguiSql("UPDATE log SET PUNTI = 0, QRB = 0 WHERE EXISTS (SELECT 1 FROM log l2 WHERE l2.CALL = log.CALL "
				+ "AND l2.SCAMBIO = log.SCAMBIO AND l2.FREQ = log.FREQ AND l2.MODO = log.MODO AND l2.ID < log.ID)");
	}

	public static Vector<Vector<String>> leggiRigaLista() {
		// Passes no call text and flag 0, which gives the pattern "%".
		return righeLista("", 0);
	}

	public static void aggiornaRigaLista(DefaultTableModel mod, String testo, int flag) {
		for (Vector<String> riga : righeLista(testo, flag)) {
			mod.addRow(riga);
		}
	}

	/* Righe della lista qso: la banda corrente, tutte con flagScambio 1; flag 1 filtra la call */
	private static Vector<Vector<String>> righeLista(String testo, int flag) {
		// Flag 1 turns the typed text into a call prefix; any other flag gives "%", which matches
		// every call.
		String filtro = (flag == 1 ? testo.trim().toUpperCase() : "") + "%";
		// The two empty text columns bring each row to 14 values.
		return leggiRighe(dbLog(), "select DATA, ORA, ID, CALL, FREQ, MODO, RST_RX, RST_TX, SCAMBIO, PUNTI, DXCC, NOTE, '', '' "
				+ "from log where (FREQ = ? or ? = 1) and CALL like ? order by ID", variabiliGlobali.freqContest,
				variabiliGlobali.flagScambio, filtro);
	}

	public static void caricaQsoMod(formModifica f, int seriale, int banda) {
		Vector<Vector<String>> righe = leggiRighe(dbLog(),
				"select DATA, ORA, FREQ, MODO, RST_TX, RST_RX, CALL, NOTE, SCAMBIO, DXCC from log where ID = ? and FREQ = ?",
				seriale, banda);
		// If no qso has that ID on that band, the form is left unchanged.
		if (righe.isEmpty()) {
			return;
		}
		Vector<String> r = righe.get(0);
		f.txtData.setText(r.get(0));
		f.txtOra.setText(r.get(1));
		// FREQ holds the band number; convertiFrequenza adds its unit.
		f.txtFreq.setText(convertiFrequenza(Integer.parseInt(r.get(2))));
		// il modo prima dei rapporti: il listener del combo li sovrascrive
		f.cbModo.setSelectedItem(r.get(3));
		f.txtRtx.setText(r.get(4));
		f.txtRrx.setText(r.get(5));
		f.txtCall.setText(r.get(6));
		f.txtNote.setText(r.get(7));
		f.txtCodScambio.setText(r.get(8));
		f.txtDxcc.setText(r.get(9));
		variabiliGlobali.dxcc = r.get(9);
		// salvaQsoMod writes this value back as FREQ, so an edited qso keeps the band read here.
		variabiliGlobali.freqContestMod = Integer.parseInt(r.get(2));
	}

	public static void salvaQsoMod(formModifica f, int seriale) {
		String call = f.txtCall.getText().trim().toUpperCase();
		// The country and points are recomputed from the edited call and code, with the same rules
		// as for a new qso.
		String dxcc = trovaDxcc(call);
		String codice = f.txtCodScambio.getText().trim().toUpperCase();
		int punti = calcolaPunti(call, dxcc, codice);
		// Matches on ID alone; MOLT and DXCC_M are left as they were.
		eseguiSql("update log set DATA = ?, ORA = ?, FREQ = ?, MODO = ?, CALL = ?, RST_TX = ?, RST_RX = ?, NOTE = ?, "
				+ "SCAMBIO = ?, DXCC = ?, PUNTI = ?, QRB = ? where ID = ?", f.txtData.getText().trim(),
				f.txtOra.getText().trim(), variabiliGlobali.freqContestMod, f.cbModo.getSelectedItem(), call,
				f.txtRtx.getText().trim(), f.txtRrx.getText().trim(), f.txtNote.getText().trim().toUpperCase(),
				codice, dxcc, punti, punti, seriale);
	}

	public static void cancellaQsoMod(int seriale) {
		eseguiSql("delete from log where ID = ?", seriale);
	}

	public static void azzeraLog() {
		eseguiSql("delete from log");
		// The next serial goes back to 1.
		leggiSeriale();
	}

	/* Paesi DXCC del log con il numero di qso (formListaDxcc) */
	public static Vector<Vector<String>> leggiRigaDxcc() {
		// Countries are ordered by qso count, highest first, and equal counts alphabetically.
		return leggiRighe(dbLog(), "select DXCC, count(*) from log group by DXCC order by count(*) desc, DXCC");
	}

	/* ******************************************************* DATI DI RIFERIMENTO */

	/* La parte di una call con "/" che indica il paese */
	public static String verificaBarrato(String call) {
		// Only the first two parts are used. A call ending in "/" comes back unchanged, because
		// split drops the trailing empty part.
		String[] tmp = call.split("/");
		if (tmp.length == 1) {
			return call;
		}
		String area;
		String altra;
		// The shorter part is taken as the country prefix; if the lengths are equal, the first
		// part is.
		if (tmp[0].trim().length() > tmp[1].trim().length()) {
			area = tmp[1].trim();
			altra = tmp[0].trim();
		} else {
			area = tmp[0].trim();
			altra = tmp[1].trim();
		}
		// These suffixes do not change the country: "IK2ABC/P" returns "IK2ABC".
		if (area.equals("P") || area.equals("M") || area.equals("MM") || area.equals("A") || area.equals("AA")
				|| area.equals("QRP")) {
			return tmp[0].trim();
		}
		// "F/IK2ABC" returns "F" and leaves "IK2ABC" in dxccBarra for trovaDxcc.
		variabiliGlobali.dxccBarra = altra;
		return area;
	}

	/* Il paese DXCC di una call, come lo cerca progressBar per una riga del log */
	public static String trovaDxcc(String call) {
		// Cleared first so a value left by an earlier call cannot trigger the IS0 rule for a call
		// without "/".
		variabiliGlobali.dxccBarra = "";
		String callRic = verificaBarrato(call);
		// The length check keeps substring(0, 3) from throwing on calls shorter than three
		// characters.
		if (callRic.trim().length() > 2 && callRic.substring(0, 3).equals("SV2") && !callRic.equals("SV2ASP")) {
			callRic = "SV1";
		}
		if (callRic.trim().length() > 2 && callRic.substring(0, 3).equals("R1F")) {
			callRic = "R1FJ";
		}
		String dxcc = "";
		// vince l'ultimo prefisso della call che trova una riga
		for (int i = 1; i < callRic.length() + 1; i++) {
			// Each character opens a connection and runs one query, one per prefix length: for
			// IK2ABC it tries I%, IK%, IK2% and so on. A longer prefix matches only if the shorter
			// ones do, so the last hit is the longest matching prefix.
			Vector<Vector<String>> righe = leggiRighe(DB_DXCC,
					"select ID_PFX from DXCC where CALL like ? order by CALL,id_pfx limit 1",
					callRic.substring(0, i) + "%");
			if (!righe.isEmpty()) {
				dxcc = righe.get(0).get(0);
				// A call with a "/" prefix that resolves to IS0 is counted as I.
				if (dxcc.equals("IS0") && variabiliGlobali.dxccBarra.trim().length() > 0) {
					dxcc = "I";
				}
			}
		}
		// The result is empty when no prefix matches, including for an empty call.
		return dxcc;
	}

	/* I punti del codice award se è del paese del qso (variabiliGlobali.dxcc), altrimenti 0 */
	public static int verificaProvincia(String codice) {
		// The code is trimmed and upper-cased, and only the first matching row counts.
		Vector<Vector<String>> righe = leggiRighe(DB_DXCC, "select PUNTI, DXCC from AWARD where COD = ?",
				codice.trim().toUpperCase());
		// An unknown code, or one from another country, scores 0, so variabiliGlobali.dxcc must
		// already hold the qso's country.
		if (righe.isEmpty() || !righe.get(0).get(1).equals(variabiliGlobali.dxcc)) {
			return 0;
		}
		return Integer.parseInt(righe.get(0).get(0));
	}

	/* Il paese del qso come codice award, quando l'award lo elenca */
	public static int verificaNazione(String codice) {
		// Looks up the country held in variabiliGlobali.dxcc as an award code.
		Vector<Vector<String>> righe = leggiRighe(DB_DXCC, "select COD, PUNTI from AWARD where COD = ?",
				variabiliGlobali.dxcc);
		if (righe.isEmpty()) {
			return 0;
		}
		// The code is kept in codNazione; when no row matches, codNazione keeps its old value and
		// 0 is returned.
		variabiliGlobali.codNazione = righe.get(0).get(0);
		return Integer.parseInt(righe.get(0).get(1));
	}

	public static Vector<Vector<String>> leggiRigaCom() {
		return leggiRighe(DB_DXCC, "select COD, DESCR, DXCC, PUNTI, ID from AWARD order by COD");
	}

	public static void aggiornaRigaLista(DefaultTableModel mod, String testo) {
		// The text matches the start of either the code or the description; rows are added to the
		// model without clearing it.
		for (Vector<String> riga : leggiRighe(DB_DXCC,
				"select COD, DESCR, DXCC, PUNTI, ID from AWARD where COD like ? or DESCR like ? order by COD",
				testo + "%", testo + "%")) {
			mod.addRow(riga);
		}
	}

	public static String convertiFrequenza(int banda) {
		// 20 becomes "20 Mt" because its limit is 14 MHz, 144 becomes "144 MHz", and a number not
		// in BANDE also gets MHz.
		if (bandaHf(banda)) {
			return banda + " Mt";
		}
		return banda + " MHz";
	}

	/* Le bande HF, sotto i 30 MHz, vanno in metri */
	private static boolean bandaHf(int banda) {
		int i = indiceBanda(banda);
		// An unknown band, index -1, counts as not HF; so when this returns true, the index is
		// valid for esportaCabrillo.
		return i >= 0 && LIMITI_MHZ[i] < 30;
	}

	/* La banda di una frequenza in MHz; la banda corrente sotto i 160 metri */
	private static int bandaDaMhz(double mhz) {
		// Below 1.8 MHz no limit is reached and the current band is kept.
		int banda = variabiliGlobali.freqContest;
		for (int i = 0; i < BANDE.length; i++) {
			// The limits rise, so the last one not above mhz wins: 1300 passes 1240 but not 2300
			// and gives 1296.
			if (LIMITI_MHZ[i] <= mhz) {
				banda = BANDE[i];
			}
		}
		return banda;
	}

	private static int indiceBanda(int banda) {
		for (int i = 0; i < BANDE.length; i++) {
			if (BANDE[i] == banda) {
				return i;
			}
		}
		return -1;
	}

	/* ******************************************************* FILE */

	private static String nomeLog() {
		// Removes only a final ".db": "contest.db" becomes "contest", which names the export
		// files.
		return variabiliGlobali.nomeDbLog.replaceFirst("\\.db$", "");
	}

	/* Tutti i qso del log, nell'ordine dei seriali */
	private static Vector<Vector<String>> leggiTuttiQso() {
		// The exports read these columns by position: 0 ID, 1 date, 2 time, 3 band, 4 mode, 5
		// call, 6 sent RST, 7 received RST, 8 code, 9 points, 10 note.
		return leggiRighe(dbLog(), "select ID, DATA, ORA, FREQ, MODO, CALL, RST_TX, RST_RX, SCAMBIO, PUNTI, NOTE "
				+ "from log order by ID");
	}

	public static String selezionaFile(String tipo) {
		// tipo also names the starting folder, relative to the working directory; any tipo other
		// than "adif" gets the EDI filter.
		JFileChooser scelta = new JFileChooser(new File(tipo));
		if (tipo.equals("adif")) {
			scelta.setFileFilter(new FileNameExtensionFilter("ADIF (.adi, .adif)", "adi", "adif"));
		} else {
			scelta.setFileFilter(new FileNameExtensionFilter("EDI (.edi)", "edi"));
		}
		if (scelta.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
			// Returns null when the chooser is cancelled or closed.
			return null;
		}
		return scelta.getSelectedFile().getPath();
	}

	public static void leggiFileAdi(String percorso) throws IOException {
		String testo = new String(Files.readAllBytes(Paths.get(percorso)), StandardCharsets.UTF_8);
		// The header is skipped up to the end of "<EOH>", matched in any case; a file without it
		// is read from the start.
		int pos = testo.toUpperCase().indexOf("<EOH>");
		pos = pos < 0 ? 0 : pos + 5;
		Map<String, String> record = new HashMap<String, String>();
		while (true) {
			int a = testo.indexOf('<', pos);
			// Each tag is the text between the next "<" and ">". When no tags remain the loop
			// ends, so a last record without EOR is not stored.
			int b = testo.indexOf('>', a + 1);
			if (a < 0 || b < 0) {
				break;
			}
			// A tag such as "QSO_DATE:8:D" splits into name, length and type; only the name and
			// length are used.
			String[] tag = testo.substring(a + 1, b).split(":");
			String nome = tag[0].trim().toUpperCase();
			pos = b + 1;
			if (nome.equals("EOR")) {
				aggiungiQsoAdif(record);
				record.clear();
			} else if (tag.length > 1) {
				// Reads exactly the stated number of characters after ">", cut at the end of the
				// text: "<CALL:6>IK2ABC" stores IK2ABC. Tags without a length, other than EOR, are
				// skipped. A non-numeric length throws NumberFormatException.
				int fine = Math.min(pos + Integer.parseInt(tag[1].trim()), testo.length());
				record.put(nome, testo.substring(pos, fine));
				pos = fine;
			}
		}
	}

	private static void aggiungiQsoAdif(Map<String, String> r) {
		String call = r.getOrDefault("CALL", "").trim().toUpperCase();
		// Records without a call are dropped.
		if (call.length() == 0) {
			return;
		}
		String d = r.getOrDefault("QSO_DATE", "").trim();
		// A QSO_DATE of the form YYYYMMDD becomes DD/MM/YYYY; a value shorter than 8 characters is
		// stored as read.
		String data = d.length() < 8 ? d : d.substring(6, 8) + "/" + d.substring(4, 6) + "/" + d.substring(0, 4);
		// TIME_ON is padded with zeros to six digits: "1234" becomes "123400" and then "12:34:00".
		String o = (r.getOrDefault("TIME_ON", "").trim() + "000000").substring(0, 6);
		String ora = o.substring(0, 2) + ":" + o.substring(2, 4) + ":" + o.substring(4, 6);
		int banda = variabiliGlobali.freqContest;
		// BAND is matched against the ADIF names after upper-casing, so "20m" gives 20. If it does
		// not match, FREQ in MHz picks the band, and if both are missing the current band is used.
		int i = Arrays.asList(BANDE_ADIF).indexOf(r.getOrDefault("BAND", "").trim().toUpperCase());
		if (i >= 0) {
			banda = BANDE[i];
		} else if (r.containsKey("FREQ")) {
			banda = bandaDaMhz(Double.parseDouble(r.get("FREQ").trim()));
		}
		// The locator is always stored as XX00XX; the award code comes from SRX_STRING and the
		// note from COMMENT.
		aggiungiQso(data, ora, banda, r.getOrDefault("MODE", "").trim().toUpperCase(), call,
				r.getOrDefault("RST_SENT", "").trim(), r.getOrDefault("RST_RCVD", "").trim(), "XX00XX",
				r.getOrDefault("SRX_STRING", "").trim(), r.getOrDefault("COMMENT", "").trim());
	}

	private static String campoAdif(String nome, String valore) {
		// The length is String.length, the same unit leggiFileAdi reads: ("CALL", "IK2ABC") gives
		// "<CALL:6>IK2ABC ".
		return "<" + nome + ":" + valore.length() + ">" + valore + " ";
	}

	public static void esportaHfAdif() throws IOException {
		// Writes to pathexp plus the log name and ".adi", replacing any file with that name.
		try (PrintWriter out = new PrintWriter(variabiliGlobali.pathexp + nomeLog() + ".adi", "UTF-8")) {
			out.println("ADIF export of " + variabiliGlobali.nomeDbLog);
			out.println(campoAdif("ADIF_VER", "3.1.4") + campoAdif("PROGRAMID", "jallavan"));
			out.println("<EOH>");
			for (Vector<String> q : leggiTuttiQso()) {
				String d = q.get(1);
				int i = indiceBanda(Integer.parseInt(q.get(3)));
				// A 10-character date, DD/MM/YYYY, is written as YYYYMMDD and other dates as
				// stored. The time loses its colons, and an unknown band gives an empty BAND.
				out.println(campoAdif("CALL", q.get(5))
						+ campoAdif("QSO_DATE", d.length() == 10 ? d.substring(6) + d.substring(3, 5) + d.substring(0, 2) : d)
						+ campoAdif("TIME_ON", q.get(2).replace(":", "")) + campoAdif("BAND", i < 0 ? "" : BANDE_ADIF[i].toLowerCase())
						+ campoAdif("MODE", q.get(4)) + campoAdif("RST_SENT", q.get(6)) + campoAdif("RST_RCVD", q.get(7))
						+ campoAdif("SRX_STRING", q.get(8)) + campoAdif("COMMENT", q.get(10)) + "<EOR>");
			}
		}
	}

	public static void esportaAscii() throws IOException {
		try (PrintWriter out = new PrintWriter(variabiliGlobali.pathexp + nomeLog() + ".txt", "UTF-8")) {
			for (Vector<String> q : leggiTuttiQso()) {
				out.println(String.join("\t", q));
			}
		}
	}

	/* Log Cabrillo 3.0 del log aperto (formDatiContest) */
	public static void esportaCabrillo() throws IOException {
		// totPunti is refreshed first so that CLAIMED-SCORE reflects the log as it is now.
		aggiornaPunteggio();
		try (PrintWriter out = new PrintWriter(variabiliGlobali.pathexp + nomeLog() + ".log", "UTF-8")) {
			out.println("START-OF-LOG: 3.0");
			out.println("CALLSIGN: " + variabiliGlobali.callContest);
			out.println("GRID-LOCATOR: " + variabiliGlobali.locContest);
			out.println("CONTEST: " + variabiliGlobali.nomeContest);
			out.println("CLAIMED-SCORE: " + variabiliGlobali.totPunti);
			for (Vector<String> q : leggiTuttiQso()) {
				int banda = Integer.parseInt(q.get(3));
				// HF bands are written as their lower limit in kHz, so 20 gives 14000 and 17 gives
				// 18068; other bands are written as their number, such as 144.
				String freq = bandaHf(banda) ? Long.toString(Math.round(LIMITI_MHZ[indiceBanda(banda)] * 1000))
						: Integer.toString(banda);
				// SSB becomes PH, CW and FM stay, and any other mode becomes DG.
				String modo = q.get(4).equals("SSB") ? "PH" : q.get(4).equals("CW") || q.get(4).equals("FM") ? q.get(4) : "DG";
				String d = q.get(1);
				// DD/MM/YYYY becomes YYYY-MM-DD, and the time keeps its first four digits, so
				// "12:34:00" gives 1234.
				String data = d.length() == 10 ? d.substring(6) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2) : d;
				String ora = q.get(2).replace(":", "");
				// Each line holds frequency, mode, date, time, own call, sent RST, worked call,
				// received RST and the received code.
				out.println(String.format("QSO: %5s %s %s %s %-13s %-3s %-13s %-3s %s", freq, modo, data,
						ora.substring(0, Math.min(4, ora.length())), variabiliGlobali.callContest, q.get(6), q.get(5),
						q.get(7), q.get(8)));
			}
			out.println("END-OF-LOG:");
		}
	}

	public static void leggiFileEdi(String percorso) throws IOException {
		int banda = variabiliGlobali.freqContest;
		boolean qso = false;
		// Lines are read as ISO-8859-1. A PBand line sets the band for the records after it. Each
		// "[" header switches record reading on or off, so records are read only inside the
		// QSORecords section.
		for (String riga : Files.readAllLines(Paths.get(percorso), StandardCharsets.ISO_8859_1)) {
			String t = riga.trim();
			if (t.toUpperCase().startsWith("PBAND=")) {
				String v = t.substring(6).trim().toUpperCase().replace(',', '.');
				// A comma is read as the decimal point and GHz is scaled: "1,3 GHz" gives 1300 MHz
				// and so band 1296.
				double mhz = Double.parseDouble(v.split(" ")[0]) * (v.contains("GHZ") ? 1000 : 1);
				banda = bandaDaMhz(mhz);
			} else if (t.startsWith("[")) {
				qso = t.toUpperCase().startsWith("[QSORECORDS");
			} else if (qso) {
				String[] c = t.split(";", -1);
				// Lines with fewer than ten fields, or with a date or time too short to slice, are
				// skipped.
				if (c.length < 10 || c[0].length() < 6 || c[1].length() < 4) {
					continue;
				}
				// The mode code is parsed only when procGenerale.verificaStringa returns 0.
				// Otherwise, and for codes outside MODI_EDI, the mode is empty; code 2 gives CW.
				int m = procGenerale.verificaStringa(c[3]) == 0 ? Integer.parseInt(c[3]) : 0;
				// The fields used are: 0 date YYMMDD, stored as DD/MM/20YY; 1 time HHMM, stored
				// with seconds ":00"; 2 call; 4 sent RST; 6 received RST; 8 code; and 9 locator.
				aggiungiQso(c[0].substring(4, 6) + "/" + c[0].substring(2, 4) + "/20" + c[0].substring(0, 2),
						c[1].substring(0, 2) + ":" + c[1].substring(2, 4) + ":00", banda,
						m >= 0 && m < MODI_EDI.length ? MODI_EDI[m] : "", c[2].trim().toUpperCase(), c[4], c[6],
						c[9].trim().toUpperCase(), c[8].trim(), "");
			}
		}
	}

	/* La cartella dei dati di un programma FT8 */
	private static File cartellaFt8(String programma) {
		// On Windows the folder is under LOCALAPPDATA; on any other system it is under
		// ~/.local/share. The program name is the last folder.
		if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
			return new File(System.getenv("LOCALAPPDATA"), programma);
		}
		return new File(System.getProperty("user.home"), ".local" + File.separator + "share" + File.separator + programma);
	}

	public static void leggiHome(String programma) {
		// Both programs are read from a file named wsjtx_log.adi in their own folder.
		File log = new File(cartellaFt8(programma), "wsjtx_log.adi");
		if (!log.isFile()) {
			// If the log is missing, a message box reports it and nothing is imported.
			msgBox.boxInfo("Log file not found: " + log.getPath(), "Log " + programma);
			return;
		}
		try {
			leggiFileAdi(log.getPath());
			msgBox.boxInfo("Done!", "Log " + programma);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void verificaProgrammiFt8() {
		boolean jtdx = cartellaFt8("JTDX").isDirectory();
		boolean wsjt = cartellaFt8("WSJT-X").isDirectory();
		// Each program's entry is shown only when its folder exists, and the FT8 menu is enabled
		// when at least one folder exists.
		formPrincipale.abilitaJtdx.setVisible(jtdx);
		formPrincipale.abilitaWsjt.setVisible(wsjt);
		formPrincipale.abilitaMenuFt8.setEnabled(jtdx || wsjt);
	}

	public static void cancellaFileDb(File cartella, String nome) throws IOException {
		// Files.delete throws NoSuchFileException when the file is missing, and the exception
		// reaches the caller.
		Files.delete(new File(cartella, nome).toPath());
	}

	/* Il qso più lontano della banda corrente, come parametri per URLConnectionReader.invia */
	public static String trovaOdx() {
		Vector<Vector<String>> righe = leggiRighe(dbLog(),
				"select CALL, QRB from log where FREQ = ? order by QRB desc, ID limit 1", variabiliGlobali.freqContest);
		// With no qso on the band the result is an empty string, so no parameters are added.
		if (righe.isEmpty()) {
			return "";
		}
		return "&odx=" + righe.get(0).get(0) + "&odxkm=" + righe.get(0).get(1);
	}
}
