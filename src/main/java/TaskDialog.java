/*
 * A Swing dialog for editing one task's name, scheduling type, numeric settings, processor,
 * entries and activities. The constructor copies the task's entries and activities into working
 * arrays and builds the form, and button clicks then add, edit or remove items in those arrays and
 * their lists. OK validates the fields and writes everything back with setValues. It then clears
 * references to removed activities and removes calls to, and drawn figures of, removed items. Two
 * listeners share formerProcIndex to keep the pure delay button and the processor combo box
 * consistent.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Registers itself as the action listener for OK, Cancel and the six list buttons; actionPerformed
 * tells them apart by event source.
 */
public class TaskDialog extends MyDialog implements ActionListener {
	JPanel itemPanel;
	JPanel northPanel, checkboxPanel, schedulPanel;
	JTextField name, priority, thinkTime, multiplicity, replicas;
	JTextArea connectText;
	MyList list, actList;
	JComboBox comboBox;
	ButtonGroup cbg;
	JRadioButton delayChk;
	GridBagConstraints c;

	Task task;
	Model model;
	/**
	 * Working copy of the task's entries; only indexes below numberOfEntry are in use, and index i
	 * matches row i of list.
	 */
	Entry entries[];
	int numberOfEntry;
	MainWindow parent;
	/**
	 * Entries deleted during this session, kept so OK can remove calls to them and their drawn
	 * figures.
	 */
	Entry erasedEntries[];
	int numberOfErasedEntry;
	Entry activities[];
	int numberOfActivity;
	Entry erasedActivities[];
	int numberOfErasedActivity;
	/**
	 * Connection text read from the task; it seeds connectText, and on OK the text area's current
	 * contents go to setValues.
	 */
	String activityConnections;
	/**
	 * Combo index to restore when leaving pure delay mode; 0 is the "none" item.
	 */
	int formerProcIndex = 0;


	TaskDialog(JFrame frame, boolean isCreation, Task task, Model model){
		super(frame, "Task Information", isCreation);
		this.parent = (MainWindow) frame;
		this.task = task;
		this.model = model;

		// These capacities match the limits in addEntry (390) and addActivity (10); the erased
		// arrays start at the same sizes and grow as items are removed.
		entries = new Entry[Model.MAX_ENTRIES];
		erasedEntries = new Entry[Model.MAX_ENTRIES];
		// The counts come from the task, and the loops below fill that many slots from it.
		numberOfEntry = task.numberOfEntry;
		numberOfErasedEntry = 0;
		activities = new Entry[Model.MAX_ACTIVITIES];
		erasedActivities = new Entry[Model.MAX_ACTIVITIES];
		numberOfActivity = task.numberOfActivity;
		numberOfErasedActivity = 0;

		try {
			for (int n=0; n<numberOfEntry; n++) {
				entries[n] = task.getEntry(n);
			}
			for (int n=0; n<numberOfActivity; n++) {
				activities[n] = task.getActivity(n);
			}
		}
		catch (BadIndexException e) {
			new InfoDialog(parent, "ERROR", e.toString());
		}

		activityConnections = task.getActivityConnections();

		getContentPane().setLayout(new BorderLayout(2,2));
		name = new JTextField(15);
		northPanel = new JPanel();
		northPanel.setLayout(new GridBagLayout());
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(2,2,2,2);
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.gridwidth = 4;
		northPanel.add(doItemPanel("Name", name, task.id), c);

		checkboxPanel = new JPanel();
		checkboxPanel.setLayout(new GridLayout(0,1,2,2));
		cbg = new ButtonGroup();
		// Each button's action command is its single scheduling letter, which chkbxLabel2Char maps
		// back on OK; the button matching task.scheduling starts selected.
		JRadioButton r = new JRadioButton("Source/Reference", (task.scheduling == 'r'));
		r.setActionCommand("r");cbg.add(r);checkboxPanel.add(r);
		JRadioButton b = new JRadioButton("Bursty Source", (task.scheduling == 'b'));
		b.setActionCommand("b");cbg.add(b);checkboxPanel.add(b);
		JRadioButton f = new JRadioButton("Server: FIFO", (task.scheduling == 'f'));
		f.setActionCommand("f");cbg.add(f);checkboxPanel.add(f);
		JRadioButton h = new JRadioButton("Server: Head of Line", (task.scheduling == 'h'));
		h.setActionCommand("h");cbg.add(h);checkboxPanel.add(h);
		JRadioButton p = new JRadioButton("Server: Polled at Entries", (task.scheduling == 'p'));
		p.setActionCommand("p");cbg.add(p);checkboxPanel.add(p);
		delayChk = new JRadioButton("Pure Delay Server", (task.scheduling == 'i'));
		// Only the delay button gets a listener, so only it drives the enabling of fields and the
		// combo box.
		delayChk.addItemListener(new MyChkBoxListener());
		delayChk.setActionCommand("i");cbg.add(delayChk);checkboxPanel.add(delayChk);

		JPanel cbPanel = new JPanel();
		cbPanel.add(new JLabel("Choose One of:",SwingConstants.RIGHT));
		schedulPanel = new JPanel();
		schedulPanel.setLayout(new GridLayout(1,2,2,2));
		schedulPanel.add(cbPanel);schedulPanel.add(checkboxPanel);
		c.gridx = 0;
		c.gridy = 1;
		c.gridheight = 5;
		c.gridwidth = 3;
		northPanel.add(schedulPanel,c);

		priority = new JTextField(15);
		thinkTime = new JTextField(15);
		multiplicity = new JTextField(15);
		replicas = new JTextField(15);
		itemPanel = new JPanel();
		itemPanel.setLayout(new GridLayout(0,1,2,2));
		itemPanel.add(doItemPanel("Priority", priority, String.valueOf(task.priority)));
		itemPanel.add(doItemPanel("Think Time", thinkTime , String.valueOf(task.thinkTime)));
		itemPanel.add(doItemPanel("Multiplicity", multiplicity, String.valueOf(task.multiServer)));
		itemPanel.add(doItemPanel("Replicas", replicas , String.valueOf(task.replica)));
		comboBox = new JComboBox();
		try {
			// "none" is index 0, so processor u sits at combo index u+1.
			comboBox.addItem("none");
			for (int u=0; u < model.getNumberProcessor(); u++) {
				comboBox.addItem((model.getProcessor(u)).getName());
			}
			// A new task defaults to the model's first processor when there is one.
			if (creation) {
				if (this.model.numberOfProc > 0) {
					comboBox.setSelectedIndex(1);
				} else {
					comboBox.setSelectedIndex(0);
				}
			}
			else { // Find position in model
				comboBox.setSelectedItem(task.getProcessor());
			}
		}
		catch (BadIndexException e) {
			new InfoDialog(parent, "ERROR", e.toString());
		}
		// The listener is attached after the initial selection, so setting up the combo box does
		// not run it.
		comboBox.addItemListener(new MyComboBoxListener());
		formerProcIndex = comboBox.getSelectedIndex();

		// No processor means a pure delay server: the fields are greyed and the delay button is
		// forced on. Replicas stays editable.
		if (comboBox.getSelectedIndex() == 0) {
			priority.setEnabled(false);
			thinkTime.setEnabled(false);
			multiplicity.setEnabled(false);
			comboBox.setEnabled(false);
			delayChk.setSelected(true);
		}

		JPanel panePanelProc = new JPanel();
		panePanelProc.setLayout(new GridLayout(1,2,2,2));
		panePanelProc.add(new JLabel("Processor :", SwingConstants.RIGHT));
		panePanelProc.add(comboBox);
		itemPanel.add(panePanelProc);
		c.gridx = 3;
		c.gridy = 1;
		c.gridheight = 5;
		c.gridwidth = 2;
		northPanel.add(itemPanel,c);

		list = new MyList("Entries", "an entry");
		for(int u=0; u<task.getNumberEntry(); u++)  {
			list.add(entries[u].getName());
		}
		list.select(0);
		actList = new MyList("Activities", "an activity");
		for(int u=0; u<task.getNumberActivity(); u++)  {
			actList.add(activities[u].getName());
		}
		actList.select(0);
		JPanel panelAct = new JPanel();
		panelAct.setLayout(new GridLayout(2,1,2,2));
		panelAct.add(new MultiLineLabel("Activity Connections"));
		connectText = new JTextArea(activityConnections,5,10);
		// Connections only make sense with activities, so the area starts disabled when there are
		// none.
		if (actList.getItemCount() == 0)
			connectText.setEnabled(false);
		panelAct.add("South", new JScrollPane(connectText));

		JPanel listPanel = new JPanel();
		listPanel.setLayout(new GridBagLayout());
		c.gridy = 0;
		c.gridheight = 1;
		c.weighty = c.weightx = 0.0;
		c.gridx = 0;c.gridwidth = 1;
		listPanel.add(list, c); // Entries
		c.gridx = 1;c.gridwidth = 1;
		listPanel.add(actList, c); // Activities Names
		c.gridx = 2;c.gridwidth = 1;
		c.weighty = c.weightx = 1.0;
		listPanel.add(panelAct, c); // Activities connections
		getContentPane().add("North",northPanel);
		getContentPane().add("Center", listPanel);
		getContentPane().add("South", butPanel);

		// A new task starts with one entry. With the name field holding "T" and no entries, it is
		// named "T_E1".
		if (creation) {
			Entry e = new Entry();
			e.setName(computeDefaultName(e));
			addEntry(e);
		}

		// Enable editing by double-clicking
		taskWindowMouseListener mouseListener = new taskWindowMouseListener(this);
		list.list.addMouseListener(mouseListener);
		actList.list.addMouseListener(mouseListener);

		butOk.addActionListener(this);
		butCancel.addActionListener(this);
		list.btAdd.addActionListener(this);
		list.btEdit.addActionListener(this);
		list.btDelete.addActionListener(this);
		actList.btAdd.addActionListener(this);
		actList.btEdit.addActionListener(this);
		actList.btDelete.addActionListener(this);

		validateWindow();
		this.setSize(400,560);
	}

	// Adds an activity to the task being edited
	public void addActivity(Entry e) {
		if (numberOfActivity < Model.MAX_ACTIVITIES) {
			e.setTask(task);
			activities[numberOfActivity] = e;
			numberOfActivity++;
			actList.add(e.getName());
		} else {
			new InfoDialog(parent, "ERROR", "Too many activities");
		}
	}

	// Adds an entry to the task being edited
	public void addEntry(Entry e) {
		if (numberOfEntry < Model.MAX_ENTRIES) {
			e.setTask(task);
			entries[numberOfEntry] = e;
			numberOfEntry++;
			list.add(e.getName());
		} else {
			new InfoDialog(parent, "ERROR", "Too many entries");
		}
	}

	/**
	 * The checks are independent ifs, each matching one button by source.
	 */
	public void actionPerformed (ActionEvent evt) {
		if (evt.getSource() == list.btEdit) {
			editEntry(list.getSelectedIndex());
		}

		if (evt.getSource() == list.btAdd) {
			// The default name uses the count before any addition, so with two entries it ends in
			// "_E3".
			Entry e = new Entry();
			e.setName(computeDefaultName(e));
			new EntryDialog(this, parent, true, e, task, model);
			list.setEnabled(true);
		}

		if (evt.getSource() == list.btDelete) {
			if(list.getSelectedIndex() != -1)  {
				// delSelectedItem's result is the removed row, and the same index is removed from
				// the array, keeping both aligned.
				removeEntry(list.delSelectedItem());
				list.setEnabled(true);
			}
		}

		if (evt.getSource() == actList.btEdit) {
			editActivity(actList.getSelectedIndex());
			// After any activity change, the connection area is enabled only while activities
			// remain, and it is cleared when none are left.
			if (actList.getItemCount() == 0) {
				connectText.setText("");
				connectText.setEnabled(false);
			}
			else {
				connectText.setEnabled(true);
			}
		}

		if (evt.getSource() == actList.btAdd) {
			Entry e = new Entry();
			e.setToActivity();
			e.setName(computeDefaultName(e));
			new EntryDialog(this, parent, true, e, task, model);
			if (actList.getItemCount() == 0) {
				connectText.setText("");
				connectText.setEnabled(false);
			}
			else {
				connectText.setEnabled(true);
			}
		}

		if (evt.getSource() == actList.btDelete) {
			if(actList.getSelectedIndex() != -1)  {
				removeActivity(actList.delSelectedItem());
				actList.setEnabled(true);
			}
			if (actList.getItemCount() == 0) {
				connectText.setText("");
				connectText.setEnabled(false);
			}
			else {
				connectText.setEnabled(true);
			}
		}

		if (evt.getSource() == butOk) {
			boolean checkOk = true;
			int prio=0, mult=0, rep=0;
			float think=0;
			// Checks run in order: a name of two or more characters after trimming, at least one
			// entry, a unique name, then each number. The first failure stops the rest and leaves
			// the dialog open.
			if (name.getText().trim().length() > 1) {
				if (numberOfEntry > 0) {
					checkOk = testUnicity(name.getText(), model);
					if (checkOk) {
						// A result of -1 from toInt or toFloat counts as failure, so an entered -1
						// is also rejected.
						prio = toInt("Priority", priority.getText());
						checkOk = (prio != -1);
					}
					if (checkOk) {
						think = toFloat("Think time", thinkTime.getText());
						checkOk = (think != -1);
					}
					if (checkOk) {
						mult = toInt("Multiplicity", multiplicity.getText());
						checkOk = (mult != -1);
					}
					if (checkOk) {
						rep = toInt("Replicas", replicas.getText());
						checkOk = (rep != -1);
					}
					if (checkOk) {
						try{
							// A pure delay server gets no processor, priority 0, think time 0 and
							// multiplicity 1, and keeps the entered replica count.
							if (chkbxLabel2Char(cbg.getSelection().getActionCommand()) == 'i') {
								task.setValues(name.getText(), 'i',
										numberOfEntry, entries, numberOfActivity, activities, connectText.getText(),
										"", 0, 0f, 1, rep);

							} else {
								// The "none" item becomes an empty processor name.
								task.setValues(name.getText(), chkbxLabel2Char(cbg.getSelection().getActionCommand()),
										numberOfEntry, entries, numberOfActivity, activities, connectText.getText(),
										(((String)comboBox.getSelectedItem()).trim().equals("none") ? "" : (String)comboBox.getSelectedItem()), prio, think, mult, rep);
							}
							// New tasks are handed to the main window, while existing ones
							// recompute their layer in the model.
							if (creation) {
								parent.addTask(task);
							} else {
								task.updateLayer(model);
							}
						}
						catch (BadIndexException e) {
							new InfoDialog(parent, "ERROR", e.toString());
						}

						// Erase start activities referencing erased activities
						for (int n=0; n<numberOfErasedActivity; n++) {
							for (int m=0; m<numberOfEntry; m++) {
								if (entries[m].getStartActivity().equals(erasedActivities[n].getName())) {
									entries[m].setStartActivityTo("");
								}
							}
						}

						// Erase calls to erased entries
						for (int n=0; n<numberOfErasedEntry; n++) {
							try	{
								// Failures while removing calls are ignored, so the remaining
								// erased entries are still processed.
								model.removeAllCallsTo(erasedEntries[n]);
							} catch (BadIndexException e) {}
						}

						// Remove graphical entities representing erased entries and retweak layer assignment
						if(parent.viewOn) {
							for (int n=0; n<numberOfErasedEntry; n++) {
								try	{
									parent.view.draw.removeEntry(erasedEntries[n]);
								} catch (BadIndexException e) {}
							}

							// Remove graphical entities representing erased activities
							for (int n=0; n<numberOfErasedActivity; n++) {
								try	{
									parent.view.draw.removeActivity(erasedActivities[n]);
								} catch (BadIndexException e) {}
							}

							if (creation) {
								parent.view.draw.updateLayers(task);
							} else {
								parent.view.draw.updateLayers(null);
							}
							parent.view.draw.repaint(); // Needed after graphical removals
						}
						// Reached only after every check passed; every failure path above shows a
						// message instead.
						terminateWindow();
					}
				} else {
					new InfoDialog(parent, "ERROR", "A task must have at least one entry");
				}
			} else {
				new InfoDialog(parent, "ERROR", "You have to provide a task name with two or more characters");
			}
		}
		if (evt.getSource() == butCancel)	{
			terminateWindow();
		}
	}

	/**
	 * Runs when the delay button is selected and again when another button deselects it. Selecting
	 * it saves the current processor index and then forces "none". Deselecting restores the saved
	 * index. Example: with processor index 2 selected and formerProcIndex 2, choosing delay keeps
	 * 2, and choosing FIFO afterwards restores 2.
	 */
	public class MyChkBoxListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			boolean checked = 	(!delayChk.isSelected());
			priority.setEnabled(checked);
			thinkTime.setEnabled(checked);
			multiplicity.setEnabled(checked);
			if (delayChk.isSelected()) {
				if (formerProcIndex != 0) formerProcIndex = comboBox.getSelectedIndex();
				comboBox.setSelectedIndex(0);
				comboBox.setEnabled(false);
			} else {
				// With no processor remembered, fall back to the first processor in the list,
				// which is index 1, if the model has one.
				if (formerProcIndex == 0 && comboBox.getItemCount() > 1) formerProcIndex = 1;
				comboBox.setSelectedIndex(formerProcIndex);
				comboBox.setEnabled(true);
			}
		}
	}

	/**
	 * Ignored while in delay mode. Picking "none" selects the delay button, whose listener first
	 * records index 0 in formerProcIndex. Leaving delay mode afterwards therefore falls back to
	 * index 1.
	 */
	public class MyComboBoxListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (!delayChk.isSelected()) {
				if (comboBox.getSelectedIndex() == 0) { // Processor is "none"
					delayChk.setSelected(true);
					if (formerProcIndex != 0) formerProcIndex = comboBox.getSelectedIndex();
				} else {
					if (formerProcIndex != 0) formerProcIndex = comboBox.getSelectedIndex();
				}
				// After "none" was picked the delay button is now on, so this disables the fields
				// and the combo box. Otherwise it enables them.
				boolean checked = 	(!delayChk.isSelected());
				priority.setEnabled(checked);
				thinkTime.setEnabled(checked);
				multiplicity.setEnabled(checked);
				comboBox.setEnabled(checked);
			}
		}
	}

	/**
	 * Any command other than the six letters yields '?'.
	 */
	char chkbxLabel2Char(String label){
		if (("r").equals(label)) return 'r';
		if (("h").equals(label)) return 'h';
		if (("f").equals(label)) return 'f';
		if (("p").equals(label)) return 'p';
		if (("b").equals(label)) return 'b';
		if (("i").equals(label)) return 'i';
		return '?';
	}

	/**
	 * Built from the name field's current text plus the next count. "Srv" with three activities
	 * gives "Srv_A4".
	 */
	String computeDefaultName(Entry e) {
		if (e.isActivity)
			return new String(name.getText()+"_A"+(numberOfActivity+1));
		else
			return new String(name.getText()+"_E"+(numberOfEntry+1));

	}

	/**
	 * -1 means nothing is selected. The activity is edited in place, and the row text is replaced
	 * only if the name differs afterwards.
	 */
	void editActivity(int i) {
		if(i != -1)  {
			String old = activities[i].getName();
			new EntryDialog(this, parent, false, activities[i], task, model);
			if (!old.equals(activities[i].getName()))
				actList.replaceItem(activities[i].getName(),i);
		}
	}




	void editEntry(int i)	{
		if(i != -1)  {
			String old = entries[i].getName();
			new EntryDialog(this, parent, false, entries[i], task, model);
			if (!old.equals(entries[i].getName()))
				list.replaceItem(entries[i].getName(),i);
			list.setEnabled(true);
		}
	}

	/**
	 * The deleted activity is appended to erasedActivities, which doubles in size when full. Later
	 * items shift down one slot. Example: removing index 1 of 4 moves items 2 and 3 to 1 and 2,
	 * leaving a count of 3.
	 */
	public void removeActivity(int i) 	{
		// Create a list of erased activities (to clean up references on validation)
		if (numberOfErasedActivity == erasedActivities.length)
			erasedActivities = java.util.Arrays.copyOf(erasedActivities, 2 * numberOfErasedActivity);
		erasedActivities[numberOfErasedActivity++] = activities[i];
		numberOfActivity--;
		if(i!=numberOfActivity) {
			for(int j=i;j<numberOfActivity;j++)
				activities[j] = activities[j+1];
		}
	}

	/**
	 * Same bookkeeping as removeActivity, for entries.
	 */
	public void removeEntry(int i) 	{
		// Create a list of erased entries (to retweak future calls)
		if (numberOfErasedEntry == erasedEntries.length)
			erasedEntries = java.util.Arrays.copyOf(erasedEntries, 2 * numberOfErasedEntry);
		erasedEntries[numberOfErasedEntry++] = entries[i];
		numberOfEntry--;
		if(i!=numberOfEntry) {
			for(int j=i;j<numberOfEntry;j++)
				entries[j] = entries[j+1];
		}
	}

	/**
	 * Only checked for new tasks or changed names, so an unchanged name never clashes with itself.
	 * The comparison is exact and case-sensitive, and the scan stops at the first match. A
	 * BadIndexException is printed and the name is accepted.
	 */
	boolean testUnicity(String runningName, Model model) {
		if(creation || !(name.getText()).equals(task.getName()))	{
			try {
				boolean used = false;
				for(int i=0;(i<model.getNumberTask()) && (!used);i++)	{
					used = (model.getTask(i)).getName().equals(runningName);
				}
				if (used) {
					new InfoDialog(parent, "ERROR", new StringBuffer("The key '").append(runningName).append("' is already used").toString());
					return false;
				}
			}
			catch (BadIndexException e)	{
				System.err.println(e.toString());
			}
		}
		return true;
	}

	/**
	 * Double-clicking a row opens the same editor as the Edit buttons. JList's locationToIndex
	 * returns -1 on an empty list, which the edit methods ignore.
	 */
	static class taskWindowMouseListener extends MouseAdapter {
		private final TaskDialog owner;

		taskWindowMouseListener(TaskDialog dlg) { owner = dlg; }

		public void mouseClicked(MouseEvent e) {
			if (e.getClickCount() == 2) {
				if (e.getSource() == owner.list.list) {
					int index = owner.list.list.locationToIndex(e.getPoint());
					owner.editEntry(index);
				}
				if (e.getSource() == owner.actList.list) {
					int index = owner.actList.list.locationToIndex(e.getPoint());
					owner.editActivity(index);
				}
			}
		}
	}
}
