/*
 * Shows the exchange-code help image from variabiliGlobali.pathimg in a modal dialog. The
 * constructor builds the dialog and opens it, and it does not return while the dialog is open. The
 * Ok button, handled by actionPerformed, disposes it.
 */
package jallavan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Finestra modale con l'immagine di aiuto per il codice di scambio (img/scambio.png).
 */
public class apriImmagine implements ActionListener {

	JDialog finestra;

	public apriImmagine(JFrame f) {
		finestra = new JDialog(f);
		finestra.setModal(true);
		finestra.setTitle("Cod exchange");
		JPanel contentPane = new JPanel();
		contentPane.setLayout(null);

		ImageIcon immagine = new ImageIcon(variabiliGlobali.pathimg + "scambio.png");
		JLabel lblImmagine = new JLabel(immagine);
		// With the null layout the label takes its image's own size. The button sits 20 pixels
		// below the image, and the preferred size adds margins so pack fits both.
		lblImmagine.setBounds(10, 10, immagine.getIconWidth(), immagine.getIconHeight());
		contentPane.add(lblImmagine);

		JButton btnOk = new JButton("Ok");
		btnOk.setBounds(10, immagine.getIconHeight() + 20, 75, 23);
		btnOk.addActionListener(this);
		contentPane.add(btnOk);
		contentPane.setPreferredSize(new java.awt.Dimension(immagine.getIconWidth() + 20, immagine.getIconHeight() + 55));

		finestra.getContentPane().add(contentPane);
		finestra.setResizable(false);
		finestra.pack();
		finestra.setLocationRelativeTo(null);
		finestra.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		finestra.dispose();
	}
}
