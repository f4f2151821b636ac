/*
 * Lets the user pick a file to open or name one to save, by scanning the HTML that HTMLAccess
 * reads from dirName for HREF targets and listing those owned by usr or by nobody. Rows without an
 * owner are templates and carry TAG; isPrivate records, row by row, which rows belong to the user.
 * On LOAD, OK or a list action hands the row's flag and untagged name to MainWindow.readFile; on
 * SAVE, the typed name goes to writeFile unless it matches a template. The dialog is modal and is
 * shown from its constructor, so construction returns only after it is closed.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

public class MyFileDialog extends Dialog implements ActionListener {
	static final int MAXFILE = 100;
	/**
	 * Runs parallel to the rows of dir. The row index is the index into this array, which grows
	 * past MAXFILE rows as needed.
	 */
	boolean isPrivate[] = new boolean[MAXFILE];
	MainWindow parent;
	Button butOk, butCancel;
	List dir;
	TextField file;
	int type;
	static final String TAG = " (*)";

	// type is StorageSystem.LOAD for open, else StorageSystem.SAVE for save
	MyFileDialog(Frame parent, String dirName, String usr) throws IOException {
		this(parent, dirName, usr, StorageSystem.LOAD);
	}

	MyFileDialog(Frame parent, String dirName, String usr, int type)
			throws IOException {
		super(parent, (type == StorageSystem.LOAD) ? "Open..." : "Save As...", true);

		this.type = type;
		this.parent = (MainWindow) parent;
		String buf, name, last, shown;
		int i = 0, k, count;
		HTMLAccess in = new HTMLAccess();
		buf = new String(in.read(dirName));
		in.close();
		dir = new List(10, false);
		dir.addActionListener(this);
		count = 0;
		// each link is either "owner@file" (private) or a template file
		while ((i = buf.indexOf("HREF=\"", i)) != -1) {
			i += 6;
			name = new String(buf.substring(i, buf.indexOf('\"', i)));
			// Targets starting with '/' never become rows.
			if (name.charAt(0) != '/') {
				if ((k = name.indexOf("@")) != -1) {
					last = new String(name.substring(0, k));
					shown = new String(name.substring(k + 1));
				} else {
					shown = new String(name + TAG);
					last = new String("");
				}
				// Rows of other owners are dropped before dir.add, so every row index in dir
				// matches its index in isPrivate.
				if (last.equals(usr) || last.equals("")) {
					// Doubles the array when it is full, e.g. 100 to 200 for the 101st kept row.
					if (count == isPrivate.length)
						isPrivate = java.util.Arrays.copyOf(isPrivate, 2 * count);
					dir.add(shown);
					isPrivate[count++] = last.equals(usr);
				}
			}
		}
		// let's create the dialog box
		setLayout(new BorderLayout(15, 15));
		add("North", dir);
		// Only the save form gets the name field, preset to "*.lqn"; on LOAD file stays null.
		if (this.type == StorageSystem.SAVE) {
			file = new TextField("*.lqn");
			add("Center", file);
		}
		butOk = new Button(" OK ");
		butOk.addActionListener(this);
		butCancel = new Button("Cancel");
		butCancel.addActionListener(this);
		Panel tmp = new Panel();
		tmp.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 15));
		tmp.add(butOk);
		tmp.add(butCancel);
		add("South", tmp);
		pack();
		setVisible(true);
	}

	public void actionPerformed(ActionEvent event) {
		// A List action, a double-click on a row, opens the file directly on LOAD but does nothing
		// on SAVE.
		if ((event.getSource() == butOk)
				|| ((type == StorageSystem.LOAD) && (event.getSource() == dir))) {
			if (type == StorageSystem.LOAD) {
				// OK waits until a row is chosen.
				if (dir.getSelectedIndex() == -1) return;
				parent.readFile(isPrivate[dir.getSelectedIndex()],
						(removeTag(dir.getSelectedIndex(), dir
								.getSelectedItem())));
				setVisible(false);
				dispose();
			} else {
				// Only template names are refused; a private file of the same name is overwritten.
				if (alreadyExists(file.getText()))
					new InfoDialog(parent, "ERROR",
							"You can't rewrite a template file !");
				else {
					parent.writeFile(file.getText());
					setVisible(false);
					dispose();
				}
			}
		}
		// Cancel closes without calling MainWindow.
		if (event.getSource() == butCancel) {
			setVisible(false);
			dispose();
		}
	}

	boolean alreadyExists(String name) {
		for (int i = 0; i < dir.getItemCount(); i++)
			// only template files count
			if (!isPrivate[i]
					&& (removeTag(i, dir.getItem(i)).equals(name)))
				return true;
		return false;
	}

	/**
	 * Template rows end with TAG, so cutting at TAG turns "m.lqn (*)" back into "m.lqn"; private
	 * rows are returned as they are.
	 */
	String removeTag(int ind, String file) {
		if (isPrivate[ind])
			return file;
		else
			return file.substring(0, file.indexOf(TAG));
	}
}
