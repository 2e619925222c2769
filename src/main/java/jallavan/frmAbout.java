/*
 * Builds and shows a modal information dialog with the program name, the release string from
 * variabiliGlobali.release, a short description, an author line and a scrolling usage disclaimer.
 * Every component is placed with absolute pixel bounds on null-layout panels. The dialog is modal
 * and is shown at the end of the constructor, so the constructor returns only after the user
 * dismisses it. The Ok button's handler disposes the dialog, which ends that wait.
 */
package jallavan;

import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Serves as the listener for its own Ok button, so a single actionPerformed is enough to close the
 * dialog.
 */
public class frmAbout implements ActionListener  {
	/**
	 * Its text is fixed once, in the constructor. A later change to variabiliGlobali.release is
	 * not reflected unless this label is updated.
	 */
	public JLabel lblRel;
	/**
	 * Kept as a field so that actionPerformed disposes the same dialog instance the constructor
	 * built.
	 */
	JDialog finestra;
	/**
	 * Create and show the modal info dialog.
	 */
	public frmAbout(JFrame f) {
		
		// Passing the frame as owner keeps the dialog tied to that window.
		finestra = new JDialog(f);
		finestra.setModal(true);
		finestra.setTitle("Info JDanteLogHQB");
		finestra.setBounds(100, 100, 450, 300);
		Panel contentPane = new Panel();
		contentPane.setBounds(100, 100, 450, 300);
		// With a null layout, each child added below needs explicit bounds relative to this panel,
		// or it gets zero size and stays invisible.
		contentPane.setLayout(null);
		
		JLabel lblNewLabel = new JLabel("JDanteLogHQB");
		lblNewLabel.setForeground(Color.BLUE);
		lblNewLabel.setFont(new Font("Tahoma", Font.BOLD, 20));
		lblNewLabel.setBounds(60, 11, 261, 30);
		contentPane.add(lblNewLabel);
		
		// The release value is read here, once, when the dialog is built.
		lblRel = new JLabel("Release "+variabiliGlobali.release);
		lblRel.setFont(new Font("Tahoma", Font.ITALIC, 12));
		lblRel.setBounds(60, 40, 279, 14);
		contentPane.add(lblRel);
		
		JLabel lblLogPerLa = new JLabel("Log for the management of Dante's places award");
		lblLogPerLa.setFont(new Font("Tahoma", Font.PLAIN, 14));
		lblLogPerLa.setBounds(60, 52, 372, 30);
		contentPane.add(lblLogPerLa);
		
		JLabel lblSoftwareRealizzatoDa = new JLabel("Software by N0CALL- info to info@mail.example");
		lblSoftwareRealizzatoDa.setFont(new Font("Tahoma", Font.PLAIN, 14));
		lblSoftwareRealizzatoDa.setBounds(60, 78, 372, 17);
		contentPane.add(lblSoftwareRealizzatoDa);
		
		String testo = "IL PROGRAMMA E’ DI LIBERO USO E UTILIZZO PER SCOPI DILETTANTISTICI E RADIOAMATORIALI, SENZA SCOPO DI LUCRO.\n";
		testo += " L'autore non si assume alcuna responsabilità per eventuali danni causati, direttamente o indirettamente, utilizzando il programma.\n";
		testo += " Si declina altresì ogni responsabilità in merito al possibile uso distorto del programma ed a eventuali conseguenze negative\n";
		testo += " che da questo uso dovessero scaturire. L'utente riconosce che l'utilizzo del programma avviene a proprio esclusivo rischio.\n";
		testo += " Il  programma  viene fornito così come è, non viene inoltre offerta alcuna garanzia, che il programma sia sicuro o privo di errori.\n";
		testo += " Nel caso in cui l’utente non concordi su quanto affermato è invitato ad NON utilizzare il programma.\n";
		testo += " Sono ben accetti suggerimenti e critiche al fine di migliorare sempre più il programma.";
		JPanel panel = new JPanel();
	     panel.setBounds(60, 106, 372, 142);
	     // This inner panel also uses a null layout, so the scroll pane inside it needs its own
	     // explicit bounds.
	     panel.setLayout(null);
	     JTextArea txtrIlProgrammaE = new JTextArea();
	     
	     txtrIlProgrammaE.setRows(12);
	     txtrIlProgrammaE.setFont(new Font("Tahoma", Font.ITALIC, 9));
	     // The displayed text carries its own CRLF breaks, so each line appears exactly where the
	     // text splits it.
	     txtrIlProgrammaE.setText("IL PROGRAMMA E’ DI LIBERO USO E UTILIZZO PER SCOPI \r\n"
	     		+ "DILETTANTISTICI E RADIOAMATORIALI, SENZA SCOPO DI LUCRO.\r\n"
	     		+ "L'autore non si assume alcuna responsabilità per eventuali danni causati,\r\n"
	     		+ "direttamente o indirettamente, utilizzando il programma.\r\n"
	     		+ "Si declina altresì ogni responsabilità in merito al possibile uso distorto del\r\n"
	     		+ "programma ed a eventuali conseguenze negative che da questo uso\r\n"
	     		+ "dovessero scaturire. L'utente riconosce che l'utilizzo del programma avviene\r\n"
	     		+ "a proprio esclusivo rischio. Il  programma  viene fornito così come è, non \r\n"
	     		+ "viene inoltre offerta alcuna garanzia, che il programma sia sicuro o \r\n"
	     		+ "privo di errori. Nel caso in cui l’utente non concordi su quanto affermato \r\n"
	     		+ "è invitato ad NON utilizzare il programma. Sono ben accetti suggerimenti \r\n"
	     		+ "e critiche al fine di migliorare sempre più il programma.");
	     // Word-boundary wrapping only applies when line wrap is enabled, and that is not set
	     // here. Lines therefore break only at the embedded breaks, and longer ones scroll
	     // horizontally.
	     txtrIlProgrammaE.setWrapStyleWord(true);
	     txtrIlProgrammaE.setBounds(10, 0, 335, 109);
	     
	     JScrollPane scrollTab = new JScrollPane(txtrIlProgrammaE);
	     // Once the text area is wrapped in the scroll pane, its visible size comes from these
	     // bounds, not from the area's own bounds.
	     scrollTab.setBounds(10, 0, 352, 131);
	     
	     panel.add(scrollTab);
		contentPane.add(panel);
		
		JButton btnNewButton = new JButton("Ok");
		// Routes the Ok click to this object's actionPerformed.
		btnNewButton.addActionListener(this);
		btnNewButton.setBounds(357, 259, 75, 23);
		contentPane.add(btnNewButton);
		finestra.getContentPane().add(contentPane);
		// A null argument centres the dialog on the screen, overriding the position from
		// setBounds.
		finestra.setLocationRelativeTo(null);
		finestra.setResizable(false);
		finestra.pack();
		// Blocks here until the dialog is disposed, because it is modal.
		finestra.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
			// Disposing releases the window and lets the blocked setVisible call in the
			// constructor return.
			finestra.dispose();
	}
}
