import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Base for the modal dialogs, with a shared OK/Cancel panel. The static helpers below use
 * statParent, the parent of the most recently built dialog.
 */
public class MyDialog extends JDialog {
	protected static final int FIELD_LENGTH = 15;
	protected static final int SMALL_FIELD_LENGTH = 8;
	JPanel butPanel;
	JButton butOk, butCancel;
	MainWindow parent;
	static MainWindow statParent;
	boolean creation;

	MyDialog(JFrame parent, String title, boolean creation) {
		super(parent, title, true);
		this.parent = (MainWindow) parent;
		this.creation = creation;
		butOk = new JButton("  Ok  ");
		butCancel = new JButton("Cancel");
		butPanel = new JPanel();
		butPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 2, 2));
		butPanel.add(butOk);
		butPanel.add(butCancel);
		// Set on every construction because the static helpers read statParent. It stays null
		// until a dialog has been built.
		statParent = this.parent;
		// place the dialog window at the location of the main window
		setLocation(parent.getLocation());
	}

	/*****************************************************************************
	 * Static functions to be used in different dialogs with the same layout:
	 * quantity fields and a <label, field> pair that will appear in the
	 * PhasePanels of the EntryDialog.
	 ****************************************************************************/
	/** Construct a <label, text field> JPanel from a string and a number */
	public static JPanel doItemPanel(String itemLabel, JTextField cmp,
			String value) {
		JLabel item = new JLabel(itemLabel + " :", JLabel.RIGHT);
		// A trimmed value starting with "-" is passed to statParent.m.getVariable, and the result
		// is shown instead of the raw text.
		if (value.trim().startsWith("-"))
			cmp.setText(statParent.m.getVariable(value));
		else
			cmp.setText(value);
		JPanel ret = new JPanel();
		ret.setLayout(new GridLayout(1, 2, 2, 2));
		ret.add(item);
		ret.add(cmp);
		return ret;
	}

	/** Construct a text field JPanel from a string */
	public static JPanel doItemPanel(JTextField cmp, String value) {
		if (value.trim().startsWith("-"))
			cmp.setText(statParent.m.getVariable(value));
		else
			cmp.setText(value);
		JPanel ret = new JPanel();
		ret.setLayout(new FlowLayout(FlowLayout.RIGHT, 2, 2));
		ret.add(cmp);
		return ret;
	}

	/** Return a text field with the given value */
	public static JTextField setItem(JTextField cmp, String value) {
		if (value.trim().startsWith("-"))
			cmp.setText(statParent.m.getVariable(value));
		else
			cmp.setText(value);
		return cmp;
	}

	public void terminateWindow() {
		setVisible(false);
		dispose();
	}

	/**
	 * Callers treat -1 as the failure mark. The error dialog has already been shown when -1 comes
	 * back.
	 */
	public float toFloat(String comp, String value) {
		float ret = 0.0f;
		try {
			ret = statParent.m.toFloat(value);
		} catch (NumberFormatException e) {
			new InfoDialog(parent, "ERROR", comp
					+ " must be a positive real number or variable");
			ret = -1.0f;
		}
		return ret;
	}

	/**
	 * Same contract as toFloat: -1 means the text did not parse and the user was told.
	 */
	public int toInt(String comp, String value) {
		int ret = 0;
		try {
			ret = statParent.m.toInt(value);
		} catch (NumberFormatException e) {
			new InfoDialog(parent, "ERROR", comp
					+ " must be a positive integer or variable");
			ret = -1;
		}
		return ret;
	}

	public void validateWindow() {
		// Pack first so the dialog fits its contents. The dialog is modal, so setVisible(true)
		// blocks until it is hidden.
		pack();
		setVisible(true);
	}
}
