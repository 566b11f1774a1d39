/*
 * Shows the failure text from Constants.FAIL with this machine's MAC and the configured contact
 * email filled in, plus a button that opens the renewal page in the browser. Closing the window
 * ends the program.
 */
package utility;

import core.Constants;
import core.Operations;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

/** The window shown when the licence server does not accept this machine. */
public class ErrorForm extends JFrame {
	final JLabel message;

	public ErrorForm(final Operations op) {
		super(Constants.COMPANY_LABEL);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		getContentPane().setBackground(Color.decode(Constants.BG_COLOR));
		// String.replace swaps every occurrence of each placeholder; the test reads the finished
		// text through this package-private field.
		message = new JLabel(Constants.FAIL.replace("MAC_ADD", op.getMac())
				.replace("CONFIG_EMAIL", op.getConfigEmail()));
		message.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		JButton renew = new JButton(Constants.RENEW_TEXT);
		renew.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				op.openURLinBrowser(Constants.RENEW_URL);
			}
		});
		add(message, BorderLayout.CENTER);
		add(renew, BorderLayout.SOUTH);
		// pack sizes the frame to the label and button first, so the centring below uses the final
		// size.
		pack();
		setLocationRelativeTo(null);
	}
}
