package jallavan;

import javax.swing.JOptionPane;

/* Finestre di messaggio e di domanda */
public class msgBox {

	public static void boxInfo(String testo, String titolo) {
		JOptionPane.showMessageDialog(null, testo, titolo, JOptionPane.INFORMATION_MESSAGE);
	}

	/* Restituisce 0 per Si */
	public static int boxQuestion(String testo, String titolo) {
		return JOptionPane.showConfirmDialog(null, testo, titolo, JOptionPane.YES_NO_OPTION);
	}

	/* La nota del prossimo qso, null se annullata */
	public static String inputNoteQso() {
		return JOptionPane.showInputDialog(null, "Note for the QSO", "Note QSO", JOptionPane.QUESTION_MESSAGE);
	}
}
