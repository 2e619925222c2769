package jallavan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;

/* Ogni secondo scrive data e ora di sistema nella maschera principale */
public class orologio extends TimerTask {

	private formPrincipale f;
	private SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
	private SimpleDateFormat formatOra = new SimpleDateFormat("HH:mm:ss");

	public orologio(formPrincipale f) {
		this.f = f;
	}

	@Override
	public void run() {
		Date adesso = new Date();
		f.txtData.setText(format.format(adesso));
		f.txtOra.setText(formatOra.format(adesso));
	}
}
