package jallavan;

/**
 * Process-wide mutable state shared through static fields with no synchronization, so every reader
 * sees the last write from any class or thread.
 */
public class variabiliGlobali {
    public static String path ;
    public static String pathBk ;
    public static String pathimg ;
    public static String pathexp ;
    
    public static String nomeContest ;
    public static String callContest ;
    public static int tipoContest ;
    public static String locContest ;
    public static String scambioContest ;
    public static int scambioContestLazio ;
    public static int mioCodiceLazio ;
    public static String nomeDbLog ;
    public static int freqContest ;
    public static int freqContestMod;
    public static String freqContestLabel;
    public static String modoContest ;
    public static int serialeContest ;
    public static int flagScambio ;
    public static int totQrb ;
    public static String iacSez ;
    public static String codNazione;
    public static int Qso_1 ;
    public static int Qso_2 ;
    public static int Qso_4 ;
    public static int Qso_5 ;
    public static int Qso_10 ;
    public static int Qso_iq3 ;
    public static int Qso_iq4 ;
    public static int Qso_iq5 ;
    public static int Qrb;
    public static int totMolt ;
    public static int totPunti ;
    public static int totDxcc ;
    public static int noLoca ;
    public static int noRicLoca ;
    public static int qsoDoppio ;
    public static String dxcc;
    public static String dxccBarra;
    public static int mIt9;
    public static int totFatti ;
    public static int postContest ;
    /**
     * Starts as null rather than an empty string, so readers must check for null before use.
     */
    public static String noteQso = null;
 
    /**
     * Only field set to a fixed text here; the other strings stay null until assigned elsewhere.
     */
    public static String release = "1.0.1";
    public static int puntiDip ;
    public static String codAward ;
    public static int iacB;
    
    /**
     * Numeric fields left unset default to zero, the same as these explicit zero initializers.
     */
    public static int logFt8=0 ;
    public static int abiFt8=0 ;
    public static int idRicMod =0 ;
    public static String nomeCall = null;
    public static int regOnLine = 0 ;
}
