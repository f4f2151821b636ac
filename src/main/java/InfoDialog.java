/*
 * Shows a modal message dialog. The constructor builds the content, centres the dialog on the
 * parent and shows it, so because the dialog is modal, creating one waits until the user presses
 * Ok.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Modal dialog showing a message, one line per '\n', with an OK button that closes it.
 */
public class InfoDialog extends JDialog implements ActionListener {
	JButton butOk;

	InfoDialog(JFrame parent, String title, String message) {
		super(parent, title, true);
		getContentPane().setLayout(new BorderLayout(15, 15));
		getContentPane().add(new MultiLineLabel(message), BorderLayout.CENTER);
		butOk = new JButton("  Ok  ");
		butOk.addActionListener(this);
		JPanel butPanel = new JPanel();
		butPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 15));
		butPanel.add(butOk);
		getContentPane().add(butPanel, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(parent);
		setVisible(true);
	}

	/**
	 * Hides and releases the dialog, which returns control to the constructor's caller.
	 */
	public void actionPerformed(ActionEvent e) {
		setVisible(false);
		dispose();
	}
}
