/*
 * Builds and immediately shows a non-modal dialog owned by the given frame, holding a single label
 * with the IAC bonus map image.
 */
package jallavan;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Finestra non modale con la mappa dei bonus IAC (img/mappaIac.png).
 */
public class mappaIac {

	JDialog finestra;

	public mappaIac(JFrame f) {
		finestra = new JDialog(f);
		finestra.setModal(false);
		finestra.setTitle("Bonus IAC");
		finestra.getContentPane().add(new JLabel(new ImageIcon(variabiliGlobali.pathimg + "mappaIac.png")));
		finestra.pack();
		finestra.setLocationRelativeTo(null);
		finestra.setVisible(true);
	}
}
