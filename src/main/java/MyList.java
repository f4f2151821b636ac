import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

/**
 * A titled list beside Add/Edit/Delete buttons. Edit and Delete are meant to be enabled only while
 * the list has items.
 */
public class MyList extends JPanel {

	JButton btAdd, btEdit, btDelete;
	JList list;
	DefaultListModel listData;

	MyList(String label, String elem) {
		btAdd = new JButton("Add...");
		btAdd.setToolTipText("Add " + elem + "...");
		btEdit = new JButton("Edit...");
		btEdit.setToolTipText("Edit " + elem + "...");
		btDelete = new JButton("Delete");
		btDelete.setToolTipText("Delete " + elem);
		// The list starts empty, so nothing can be edited or deleted yet.
		btDelete.setEnabled(false);
		btEdit.setEnabled(false);
		listData = new DefaultListModel();
		list = new JList(listData);
		JScrollPane listPane = new JScrollPane(list);
		Container pnlButtons = new JPanel();
		pnlButtons.setLayout(new GridLayout(3, 1, 30, 10));
		pnlButtons.add(btAdd);
		pnlButtons.add(btEdit);
		pnlButtons.add(btDelete);
		Container pnlTitle = new JPanel();
		pnlTitle.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 15));
		pnlTitle.add(new JLabel(label));
		Container pnlTmp = new JPanel();
		pnlTmp.setLayout(new BorderLayout(15, 15));
		pnlTmp.add("North", pnlTitle);
		pnlTmp.add("Center", listPane);
		setLayout(new GridLayout(1, 2, 15, 15));
		add(pnlTmp);
		add(pnlButtons);
		setBorder(new EtchedBorder());
		setSize(270, 270); // in this way we fix the size of all the lists
	}

	/** add a new item to the list */
	public void add(String item) {
		listData.addElement(item);
		btEdit.setEnabled(true);
		btDelete.setEnabled(true);
		// The newly added item becomes the selection.
		list.setSelectedIndex(listData.getSize() - 1);
	}

	/**
	 * delete the selected item
	 * 
	 * @return Integer index of the deleted item
	 */
	public int delSelectedItem() {
		// Needs a selection. Afterwards the item before the deleted one is selected, or index 0.
		// Deleting index 3 selects 2, and deleting index 1 selects 0. Deleting the last item
		// disables Edit and Delete.
		int ret;
		ret = list.getSelectedIndex();
		listData.removeElementAt(ret);
		if ((!listData.isEmpty()) && ((ret - 1) > 0))
			list.setSelectedIndex(ret - 1);
		else
			list.setSelectedIndex(0);
		if (listData.isEmpty()) {
			btEdit.setEnabled(false);
			btDelete.setEnabled(false);
		}
		return ret;
	}

	/**
	 * return the index of the item in the list
	 * 
	 * @return Integer index of the item or -1 if the item is not in the list
	 */
	public int getIndex(String item) {
		return listData.indexOf(item);
	}

	/** return the number of elements of the list */
	public int getItemCount() {
		return listData.getSize();
	}

	/** return the minimum Dimension of the panel */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/** return the preferred Dimension of the panel */
	public Dimension getPreferredSize() {
		// Fixed at 270x225 whatever the content, so all lists line up.
		return new Dimension(270, 225);
	}

	/** return the index of the selected item */
	public int getSelectedIndex() {
		return list.getSelectedIndex();
	}

	/** return the selected item */
	public String getSelectedItem() {
		// Needs a selection, because an index of -1 makes getElementAt throw.
		return (String) listData.getElementAt(list.getSelectedIndex());
	}

	/** return true if the search word is present in the list */
	public boolean isThere(String key) {
		return listData.contains(key);
	}

	/**
	 * Standalone demo filling the list with eight items.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame("MyList Test");
		frame.addWindowListener(new BasicWindowMonitor());
		MyList prova = new MyList("Title", "Item Name");
		String test[] = { "One", "Two", "Three", "Four", "Five", "Six",
				"Seven", "Eight" };
		for (int i = 0; i < test.length; i++)
			prova.add(test[i]);
		prova.setEnabled(true);
		frame.setContentPane(prova);
		frame.setSize(250, 220);
		frame.setVisible(true);
	}

	/** remove the element with the specified index */
	public void remove(int index) {
		listData.removeElementAt(index);
		// Selects the item that moved into the removed slot. If the last item was removed, the new
		// last item is selected.
		list.setSelectedIndex((index) < listData.getSize() ? index : index - 1);
		if (listData.isEmpty()) {
			btEdit.setEnabled(false);
			btDelete.setEnabled(false);
		}
	}

	/** remove the specified element */
	public void remove(String item) {
		// Leaves the button states as they are. add, remove(int) and setEnabled update them.
		listData.removeElement(item);
	}

	/** remove all the elements */
	public void removeAll() {
		listData.removeAllElements();
	}

	/** replace the element with the index 'i' with 'item' element */
	public void replaceItem(String item, int i) {
		listData.setElementAt(item, i);
		list.setSelectedIndex(i);
	}

	/** select the item with the index */
	public void select(int i) {
		list.setSelectedIndex(i);
	}

	/**
	 * Set the JList enabled (disabled), and enable (disable) btAdd, btEdit
	 * and btDelete.
	 */
	public void setEnabled(boolean val) {
		list.setEnabled(val);
		btAdd.setEnabled(val);
		// Edit and Delete follow val only when there is something to act on.
		if (val && !listData.isEmpty()) {
			btDelete.setEnabled(true);
			btEdit.setEnabled(true);
		} else {
			btDelete.setEnabled(false);
			btEdit.setEnabled(false);
		}
	}
}
