/*
 * Keeps application-wide state in public static fields that every class in the package can read
 * and write: file paths, the current contest's settings, counters, running totals and feature
 * flags. Fields without an initializer start as null or zero. In this document, progressBar reads
 * path, nomeDbLog and tipoContest, and writes dxcc, dxccBarra and the four totals.
 */
package jallavan;

public class variabiliGlobali {

	/**
	 * Put directly in front of nomeDbLog in the JDBC URL, with nothing added between them.
	 */
	public static String path;
	public static String pathBk;
	public static String pathimg;
	public static String pathexp;
	
	public static String nomeContest;
	public static String callContest;
	/**
	 * The value 100 selects the province-based points recomputation in progressBar.
	 */
	public static int tipoContest;
	public static String locContest;
	public static String scambioContest;
	public static int scambioContestLazio;
	public static int mioCodiceLazio;
	public static String nomeDbLog;
	public static int freqContest;
	public static int freqContestMod;
	public static String freqContestLabel;
	public static String modoContest;
	public static int serialeContest;
	public static int flagScambio;
	/**
	 * Filled, together with totMolt, totPunti and totDxcc, from the column sums taken at the end
	 * of the points pass.
	 */
	public static int totQrb;
	public static String iacSez;
	public static String codNazione;
	public static int Qso_1;
	public static int Qso_2;
	public static int Qso_4;
	public static int Qso_5;
	public static int Qso_10;
	public static int Qso_50;
	public static int Qso_iq3;
	public static int Qso_iq4;
	public static int Qso_iq5;
	public static int Qrb;
	public static int totMolt;
	public static int totPunti;
	public static int totDxcc;
	public static int noLoca;
	public static int noRicLoca;
	public static int qsoDoppio;
	public static String dxcc;
	/**
	 * Cleared before each verificaBarrato call during the DXCC pass; when it is non-empty, an IS0
	 * prefix is recorded as I.
	 */
	public static String dxccBarra;
	public static int mIt9;
	public static int totFatti;
	public static int postContest;
	public static String noteQso;
	public static String release = "1.0.1";
	public static int puntiDip;
	public static String codAward;
	public static int iacB;
	public static int logFt8 = 0;
	public static int abiFt8 = 0;
	public static int idRicMod = 0;
	public static String nomeCall = null;
	public static int regOnLine = 0;
}
