/*
 * Static helpers shared by the logging screens. They work on callsigns, four-character codes and
 * serial numbers, Maidenhead locators (validation, distance and bearing), and Swing chores
 * (centring a frame, emptying a table model, appending a typed key). Each method is independent
 * and works only on its arguments, except calcolaPuntiLazio2020, which also reads
 * variabiliGlobali.dxcc.
 */
package jallavan;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

import javax.swing.JFrame;
import javax.swing.table.DefaultTableModel;

public class procGenerale {

	/**
	 * Returns 1 when the first four characters are all equal or form a run that steps by exactly 1
	 * up or down, and 0 otherwise. For example, "1111", "1234" and "4321" give 1, while "1357"
	 * gives 0. The string needs at least four characters.
	 */
	public static int verificaCodAtv(String codAtv) {

		char[] tt = codAtv.toCharArray();
		int risultato = 0;
		// verificare se sono tutti uguali
		int v0 = tt[0];
		int v1 = tt[1];
		int v2 = tt[2];
		int v3 = tt[3];
		if ((tt[0] == tt[1]) & (tt[1] == tt[2]) & (tt[2] == tt[3]))
			risultato = 1;
		/*
		 * verificare se sono sequenziali
		 */
		if ((((v0 - v1) == 1) & ((v1 - v2) == 1) & ((v2 - v3) == 1))
				| (((v1 - v0) == 1) & ((v2 - v1) == 1) & (v3 - v2) == 1))
			risultato = 1;

		return risultato;

	}

	public static String formattaSeriale(int valo) {
		// Pads to at least four digits: 7 gives "0007", while 12345 stays "12345".
		DecimalFormat myF = new DecimalFormat("0000");
		String risp = myF.format(valo);
		return risp;
	}

	/* Metodo per posizionare una finestra al centro */
	public static void centraFinestra(JFrame f) {
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frmSize = f.getSize();
		// Uses integer division on the free space. A frame larger than the screen gets a negative
		// position.
		f.setLocation((dim.width - frmSize.width) / 2, (dim.height - frmSize.height) / 2);
	}

	/* Metodo x cancellare eventuali righe di un oggetto JTable */
	public static void svuotaTabella(DefaultTableModel tbl) {
		// Removes rows from the last one down, so the indexes still to be removed do not shift.
		for (int i = tbl.getRowCount() - 1; i >= 0; i--) {
			tbl.removeRow(i);
		}
	}

	/**
	 * Scores a callsign by its call area digit. Of the parts either side of "/", the shorter one
	 * is taken (the first on a tie). If that part is a suffix such as P, M, MM, A, AA or QRP, the
	 * first part is used instead. Later digit checks override earlier ones, so "9A1XYZ" scores 10,
	 * not 2. "IW1ABC/P" falls back to "IW1ABC" and scores 2. "I7/IK0ABC" keeps "I7" and scores 10.
	 */
	public static int calcolaPuntiLazio(String youCall) {

		String[] tmp = youCall.split("/");
		String area = null;
		int punti = 0;

		if (tmp.length != 1) {
			if (tmp[0].trim().length() > tmp[1].trim().length())
				area = tmp[1].trim();
			else
				area = tmp[0].trim();
		} else
			area = tmp[0].trim();

		// controllare per P / M / MM ....QRP..
		if (area.length() < 4) {
			if (area.equals("P")) {
				area = tmp[0].trim();
			} else if (area.equals("M")) {
				area = tmp[0].trim();
			} else if (area.equals("MM")) {
				area = tmp[0].trim();
			} else if (area.equals("A")) {
				area = tmp[0].trim();
			} else if (area.equals("AA")) {
				area = tmp[0].trim();
			} else if (area.equals("QRP")) {
				area = tmp[0].trim();
			}
		}

		// 1-2-3-4=2
		if (area.indexOf("1") != -1) {
			punti = 2;
		}
		if (area.indexOf("2") != -1) {
			punti = 2;
		}
		if (area.indexOf("3") != -1) {
			punti = 2;
		}
		if (area.indexOf("4") != -1) {
			punti = 2;
		}
		// 5-6-0=4
		if (area.indexOf("5") != -1) {
			punti = 4;
		}
		if (area.indexOf("6") != -1) {
			punti = 4;
		}
		if (area.indexOf("0") != -1) {
			punti = 4;
		}
		// 7-8-9=10
		if (area.indexOf("7") != -1) {
			punti = 10;
		}
		if (area.indexOf("8") != -1) {
			punti = 10;
		}
		if (area.indexOf("9") != -1) {
			punti = 10;
		}

		return punti;

	}

	/**
	 * Area selection works as in calcolaPuntiLazio, but scoring depends on the global dxcc. For
	 * "I", digits 1–4 give 1, 5–6 give 2, 7–9 give 4, and 0 gives 4 only when provi is RM, FR, LT,
	 * RI or VT, otherwise 2. "IS0" always gives 4, and any other dxcc gives 2.
	 */
	public static int calcolaPuntiLazio2020(String youCall, String provi) {

		String[] tmp = youCall.split("/");
		String area = null;
		int punti = 0;

		if (tmp.length != 1) {
			if (tmp[0].trim().length() > tmp[1].trim().length())
				area = tmp[1].trim();
			else
				area = tmp[0].trim();
		} else
			area = tmp[0].trim();

		// controllare per P / M / MM ....QRP..
		if (area.length() < 4) {
			if (area.equals("P")) {
				area = tmp[0].trim();
			} else if (area.equals("M")) {
				area = tmp[0].trim();
			} else if (area.equals("MM")) {
				area = tmp[0].trim();
			} else if (area.equals("A")) {
				area = tmp[0].trim();
			} else if (area.equals("AA")) {
				area = tmp[0].trim();
			} else if (area.equals("QRP")) {
				area = tmp[0].trim();
			}
		}

		// se è I
		if (variabiliGlobali.dxcc.equals("I")) {

			// 1-2-3-4=1
			if (area.indexOf("1") != -1) {
				punti = 1;
			}
			if (area.indexOf("2") != -1) {
				punti = 1;
			}
			if (area.indexOf("3") != -1) {
				punti = 1;
			}
			if (area.indexOf("4") != -1) {
				punti = 1;
			}
			// 5-6=2
			if (area.indexOf("5") != -1) {
				punti = 2;
			}
			if (area.indexOf("6") != -1) {
				punti = 2;
			}

			// 0=4
			if (area.indexOf("0") != -1) {
				// controllo se è una provincia del Lazio
				if (provi.equals("RM") | provi.equals("FR") | provi.equals("LT")
						| provi.equals("RI") | provi.equals("VT")) {
					punti = 4;
				} else {
					punti = 2;
				}
				System.out.println("calcolo: " + provi + punti);
			}
			// 7-8-9=4
			if (area.indexOf("7") != -1) {
				punti = 4;
			}
			if (area.indexOf("8") != -1) {
				punti = 4;
			}
			if (area.indexOf("9") != -1) {
				punti = 4;
			}
			// se è IS0
		} else if (variabiliGlobali.dxcc.equals("IS0")) {
			punti = 4;
		} else {
			punti = 2;
		}

		return punti;
	}

	/**
	 * Returns the great-circle distance in kilometres between two six-character Maidenhead
	 * locators, with Rt as the Earth radius. Identical strings return 1 straight away, and a
	 * computed 0 is also raised to 1, so the result is never 0.
	 */
	public static int calcolaDistanza(String myLoc, String youLoc) {
		double Pi = 3.14159265358979, Rt = 6372.7955;
		int totale = 0;

		if (myLoc.equals(youLoc))
			totale = 1;

		if (totale == 0) {
			String loca = myLoc.toUpperCase();
			int[] re = new int[6];

			for (int i = 0; i < 6; i++)
				re[i] = loca.charAt(i);

			// Locator to degrees: fields are worth 20° of longitude and 10° of latitude, digits 2°
			// and 1°, and subsquares 1/12° and 1/24°, taken at their centres. For example,
			// "JN61FW" gives a longitude of 180+12+5.5/12−180 ≈ 12.46 and a latitude of
			// 130+1+22.5/24−90 ≈ 41.94.
			double lonMyCall = (re[0] - 65) * 20 + (re[2] - 48) * 2 + ((re[4] - 65) + 0.5) / 12 - 180;
			double latMyCall = (re[1] - 65) * 10 + (re[3] - 48) + ((re[5] - 65) + 0.5) / 24 - 90;

			loca = youLoc.toUpperCase();

			for (int i = 0; i < 6; i++)
				re[i] = loca.charAt(i);

			double lonYouCall = (re[0] - 65) * 20 + (re[2] - 48) * 2 + ((re[4] - 65) + 0.5) / 12 - 180;
			double latYouCall = (re[1] - 65) * 10 + (re[3] - 48) + ((re[5] - 65) + 0.5) / 24 - 90;

			lonMyCall = lonMyCall * Pi / 180;
			latMyCall = latMyCall * Pi / 180;
			lonYouCall = lonYouCall * Pi / 180;
			latYouCall = latYouCall * Pi / 180;

			double X = Math.sin(latMyCall) * Math.sin(latYouCall)
					+ Math.cos(latMyCall) * Math.cos(latYouCall)
					* Math.cos(lonYouCall - lonMyCall);
			// arcocoseno di X tramite arcotangente
			double Y = Math.atan(-X / Math.sqrt(-X * X + 1)) + 2 * Math.atan(1);

			totale = (int) Math.round(Y * Rt);

			if (totale == 0)
				totale = 1;

			return totale;
		} else
			return totale;
	}

	/**
	 * Returns 0 for a valid locator and −1 otherwise. The first two characters must have codes
	 * 64–90, the next two must be digits, and for longer input the fifth and sixth must have codes
	 * 64–88. Input is upper-cased first.
	 */
	public static int verificaLocatore(String loca) {
		String loc = loca.toUpperCase();
		int esito = 0;
		int[] re = new int[6];

		for (int i = 0; i < loc.length(); i++)
			re[i] = loc.charAt(i);

		if (re[0] < 64 || re[0] > 90)
			esito = -1;
		if (re[1] < 64 || re[1] > 90)
			esito = -1;
		if (re[2] < 48 || re[2] > 57)
			esito = -1;
		if (re[3] < 48 || re[3] > 57)
			esito = -1;
		if (loc.length() > 4) {
			if (re[4] < 64 || re[4] > 88)
				esito = -1;
			if (re[5] < 64 || re[5] > 88)
				esito = -1;
		}

		return esito;
	}

	/**
	 * Returns the bearing in whole degrees from myLoc to youLoc. Both locators are converted as in
	 * calcolaDistanza. atan(X/Y) yields only −90..90, so its absolute value is mapped to the
	 * quadrant given by the signs of the latitude and longitude differences. North-east keeps the
	 * value, north-west gives 360−a, south-east gives 180−a, and south-west gives 180+a.
	 */
	public static int calcolaAngolo(String myLoc, String youLoc) {
		double Pi = 3.14159265358979;
		int totale = 0;

		String loca = myLoc.toUpperCase();
		int[] re = new int[6];

		for (int i = 0; i < 6; i++)
			re[i] = loca.charAt(i);

		double lonMyCall = (re[0] - 65) * 20 + (re[2] - 48) * 2 + ((re[4] - 65) + 0.5) / 12 - 180;
		double latMyCall = (re[1] - 65) * 10 + (re[3] - 48) + ((re[5] - 65) + 0.5) / 24 - 90;

		loca = youLoc.toUpperCase();

		for (int i = 0; i < 6; i++)
			re[i] = loca.charAt(i);

		double lonYouCall = (re[0] - 65) * 20 + (re[2] - 48) * 2 + ((re[4] - 65) + 0.5) / 12 - 180;
		double latYouCall = (re[1] - 65) * 10 + (re[3] - 48) + ((re[5] - 65) + 0.5) / 24 - 90;

		double difLat = latYouCall - latMyCall;
		double difLon = lonYouCall - lonMyCall;
		int angLon = 0, angLat = 0;
		// determinare quadranti del rispondente rispetto al mio
		if (difLon < 0)
			angLon = 0;
		else
			angLon = 1;

		if (difLat < 0)
			angLat = 0;
		else
			angLat = 1;

		lonMyCall = lonMyCall * Pi / 180;
		latMyCall = latMyCall * Pi / 180;
		lonYouCall = lonYouCall * Pi / 180;
		latYouCall = latYouCall * Pi / 180;
		difLat = latYouCall - latMyCall;
		difLon = lonYouCall - lonMyCall;

		double X = Math.sin(difLon);
		double Y = Math.tan(latYouCall) * Math.cos(latMyCall) - Math.sin(latMyCall)
				* Math.cos(difLon);
		double Z = Math.atan(X / Y);
		totale = (int) Math.abs(Z * 180 / Pi);
		if (angLat == 1 && angLon == 0) {
			totale = 360 - totale;
		} else if (angLat == 0 && angLon == 1) {
			totale = 180 - totale;
		} else if (angLat == 0 && angLon == 0) {
			totale = 180 + totale;
		}

		return totale;

	}

	/*
	 * Verifica che la stringa passata al metodo sia numerica
	 */
	public static int verificaStringa(String testo) {
		// Returns 0 when the text parses as an int and −1 otherwise, including for null, empty
		// text, or values beyond the int range such as "3000000000".
		int valore = 0;
		try {
			Integer.parseInt(testo);
		} catch (Exception e) {
			valore = -1;
		}
		return valore;

	}

	/*
	 * Il testo di un campo con il carattere del tasto premuto; un tasto che non scrive un carattere
	 * (Shift, Ctrl, le frecce, Canc) lascia il testo com'e'
	 */
	public static String aggiungiTasto(String testo, KeyEvent e) {
		// Backspace and Enter produce ISO control characters, so they also leave the text
		// unchanged.
		char c = e.getKeyChar();
		return c == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(c) ? testo : testo + c;
	}
}
