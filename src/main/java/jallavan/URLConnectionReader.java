/*
 * Reports the current contest to remote web services by building GET query strings from fields of
 * variabiliGlobali and opening a connection for each one. invia sends the call, locator, QSO
 * count, total distance, a fragment from gestione_db.trovaOdx and a band index. inviaSoftware
 * announces the program release, and inviaDeclared sends the declared score. All three read shared
 * global state and pass any URL or network exception up to the caller.
 */
package jallavan;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class URLConnectionReader {
	public static void invia(String dato) throws Exception {
		// band index expected by the results service
		String idBanda = "";
		// Maps freqContest to the service's band index, for example 144 gives "3" and 5760 gives
		// "8". A frequency not listed leaves idBanda empty, so qrgindex is sent with no value.
		switch (variabiliGlobali.freqContest) {
		case 50:
			idBanda = "1";
			break;
		case 70:
			idBanda = "2";
			break;
		case 144:
			idBanda = "3";
			break;
		case 432:
			idBanda = "4";
			break;
		case 1296:
			idBanda = "5";
			break;
		case 2320:
			idBanda = "6";
			break;
		case 5760:
			idBanda = "8";
			break;
		case 10000:
			idBanda = "9";
			break;
		case 24000:
			idBanda = "10";
			break;
		case 47000:
			idBanda = "11";
			break;
		case 76000:
			idBanda = "12";
			break;
		}

		// The text from trovaOdx is appended as-is between km and qrgindex, with no separator or
		// encoding added.
		String tm =gestione_db.trovaOdx();
		// serialeContest - 1 is sent as the QSO count, so serial 25 sends qso=24. No value is
		// URL-encoded.
		String da = "http://slovhf.net/rezults.php?call=" + variabiliGlobali.callContest + "&lokator="
				+ variabiliGlobali.locContest + "&qso=" + Integer.toString(variabiliGlobali.serialeContest - 1) + "&km="
				+ Integer.toString(variabiliGlobali.totQrb) + tm + "&qrgindex=" + idBanda
				+ "&gazda=XX0ABC&pid=JContestLogABC";

		URL url = new URL(da);
		URLConnection connessione = url.openConnection();
		// The request is sent when the input stream is opened. The reply is read to the end and
		// discarded, so the response never affects the program.
		BufferedReader in = new BufferedReader(new InputStreamReader(connessione.getInputStream()));
		String inputLine;

		while ((inputLine = in.readLine()) != null) {
		}
		in.close();
	}

	public static void inviaSoftware() throws Exception {
		String da = "http://www.contestlog.example/file_radio/gest_declare.php?call="
				+ variabiliGlobali.callContest + "&locatore=" + variabiliGlobali.locContest + "&soft=JDanteLogAbc&rel="
				+ variabiliGlobali.release;
		System.out.println(da);

		URL url = new URL(da);
		URLConnection connessione = url.openConnection();
		// Only opening the stream is needed to send the request. Nothing is read before it is
		// closed.
		BufferedReader in = new BufferedReader(new InputStreamReader(connessione.getInputStream()));

		in.close();

	}

	public static void inviaDeclared() throws Exception {
		String da = "http://www.contestlog.example/file_radio/gest_declare_iac.php?call="
				+ variabiliGlobali.callContest + "&locatore=" + variabiliGlobali.locContest + "&freq="
				+ variabiliGlobali.freqContest + "&qso=" + (variabiliGlobali.serialeContest - 1) + "&declared="
				+ variabiliGlobali.totQrb;
		System.out.println(da);

		URL url = new URL(da);
		URLConnection connessione = url.openConnection();
		BufferedReader in = new BufferedReader(new InputStreamReader(connessione.getInputStream()));

		in.close();

	}

}
