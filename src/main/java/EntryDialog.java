/*
 * Builds and runs a modal editor for one entry or activity of a task: its name, its calls and its
 * per-phase values, plus arrival rate, priority, phase count and an optional start activity for
 * entries only. The constructor copies the entry's calls into a dialog-owned array, builds the
 * panels and wires the listeners. The call list, the phase scrollbar and the start-activity combo
 * then change dialog state while the user edits. Only a valid OK writes name, rates, calls and
 * phase values back into the entry. On creation, the OK step also registers the entry with either
 * the enclosing TaskDialog or the task and model.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Acts as its own listener for the buttons and the phase scrollbar, so actionPerformed tells
 * sources apart by comparing them with each button.
 */
public class EntryDialog extends MyDialog implements ActionListener,AdjustmentListener { 
    JPanel itemPanel,phasePanel,northPanel,labelPhasePanel,
           scrbrPanel,phaseNbrPanel,comboPanel;
    JTextField name,phase,arrival,priority;
    MyList list;
    JScrollBar scrbr;
    JComboBox comboBox;
    Entry entry; 
    /**
     * Also searched by testUnicity for activity names and used to attach a newly created entry
     * when no TaskDialog is present.
     */
    Task task; // the task owning the entry or activity; used to update the
               // start activity of its entries when an activity is renamed
    Model model ;
    /**
     * Null when the dialog is opened directly on a task; otherwise pending entries and activities
     * are read from this TaskDialog.
     */
    TaskDialog taskDial; 
    /**
     * Holds MAXPHASE slots so that raising the phase count can re-enable panels that were built
     * but left disabled.
     */
    PhasePanel[] pp; 
    int numberOfCall;
    /**
     * Dialog-side call array; numberOfCall counts the leading slots in use, and addCall and
     * removeCall keep that prefix packed.
     */
    Call [] calls;
    /**
     * Kept so that OK can detect a rename and propagate it to the calls and to entries that start
     * with this activity.
     */
    String formerName;
    
    EntryDialog(JFrame frame,boolean creation,Entry entry,Task task,Model model) {
        this(null,frame,creation,entry,task,model); 
    } 
    
    EntryDialog(TaskDialog taskDial,JFrame frame,boolean creation,
                Entry entry,Task task,Model model) {
        super(frame,entry.isActivity?"Activity Information":"Entry Information",creation);
        this.entry = entry;
        this.task = task; 
        this.taskDial = taskDial;
        this.model = model;
        // Sized to MAXCALL rather than the current count so that addCall can append without
        // reallocating.
        calls = new Call[Entry.MAXCALL]; 
        numberOfCall = this.entry.numberOfCall;
        formerName = new String(this.entry.name);
        try {
            for(int i=0;i<numberOfCall;i++) calls[i] = this.entry.getCall(i);
        }
        catch(BadIndexException e) {
			new InfoDialog(parent,"ERROR",e.toString());  
        }
        getContentPane().setLayout(new BorderLayout(10,10));
        
        name = new JTextField(15);
        phase = new JTextField(8);
        arrival = new JTextField(15);
        priority = new JTextField(15);
        
        itemPanel = new JPanel();
        itemPanel.setLayout(new GridLayout(0,1,2,2));
        
        itemPanel.add(doItemPanel("Name",name,this.entry.name));
        
        // Only entries get the start-activity choice, arrival rate, priority and a movable phase
        // count; an activity skips all of these.
        if(!this.entry.isActivity) { 
            comboBox = new JComboBox();
            comboBox.addItem("none");
            // Inside a TaskDialog the activity list is still being edited there, so its array is
            // used instead of the task's own.
            if (taskDial != null) {
                for(int i=0;i<taskDial.numberOfActivity;i++) 
                        comboBox.addItem(taskDial.activities[i].getName());
            }
            else {
                try {
                    for(int i=0;i<this.task.getNumberActivity();i++) 
                        comboBox.addItem(this.task.getActivity(i).getName());
                }
                catch(BadIndexException e) {
				    new InfoDialog(parent,"ERROR",e.toString());  
                }
            }
            
            if(this.entry.getStartActivity() == "") {
                comboBox.setSelectedIndex(0);
            }
            else { 
                comboBox.setSelectedItem(this.entry.getStartActivity());
            }
            
            // Choosing "none" makes the entry serve its own phases and enables arrival, priority,
            // phase count and the active phase panels; any activity disables them all. Only the
            // first phase-text count of panels is toggled, so unused phases stay disabled.
            ItemListener comboListener = new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if(comboBox.getSelectedItem() == "none") {
                        arrival.setEnabled(true);
                        priority.setEnabled(true);
                        scrbrPanel.setEnabled(true);
                        scrbr.setEnabled(true); 
                        for(int i=0;i<Integer.parseInt(phase.getText());i++) 
                            pp[i].setEnabled(true);
                    }
                    else {
                        arrival.setEnabled(false);
                        priority.setEnabled(false);
                        scrbrPanel.setEnabled(false);
                        scrbr.setEnabled(false);
                        for(int i=0;i<Integer.parseInt(phase.getText());i++) 
                            pp[i].setEnabled(false); 
                    } 
                } 
            };
            comboBox.addItemListener(comboListener);
            comboPanel = new JPanel();
            comboPanel.setLayout(new GridLayout(1,2,2,2));
            comboPanel.add(new JLabel("Start Activity :",SwingConstants.RIGHT));
            comboPanel.add(comboBox);
            // The combo is added only when at least one activity exists, since "none" would
            // otherwise be its sole choice.
            if (taskDial != null) {
                if(!this.entry.isActivity && taskDial.numberOfActivity > 0)
                    itemPanel.add(comboPanel);
            }
            else  {
                if(!this.entry.isActivity && this.task.getNumberActivity() > 0)
                        itemPanel.add(comboPanel);
            }
            
            itemPanel.add(doItemPanel("Arrival Rate",arrival,
                                       String.valueOf(this.entry.arrivalRate)));
            
            itemPanel.add(doItemPanel("Priority",priority,
                                       String.valueOf(this.entry.priority)));
            // With extent 1, minimum 1 and maximum 4, Swing limits the value to 1 through 3
            // (maximum minus extent), so at most three phases can be chosen here.
            scrbr = new JScrollBar(JScrollBar.HORIZONTAL,this.entry.numberOfPhase,
                                               1,1,4);
            scrbr.setBlockIncrement(1);
            scrbr.setUnitIncrement(1);
        }
        else {
            // Minimum 1, maximum 2 and extent 1 pin the value at 1, so an activity always has
            // exactly one phase.
            scrbr = new JScrollBar(JScrollBar.HORIZONTAL,1,1,1,2); 
        }

        // Not editable because the scrollbar is the only way to change it; several methods parse
        // this text as the current phase count.
        phase.setEditable(false);
        phase.setText(String.valueOf(this.entry.numberOfPhase));
        scrbrPanel = new JPanel();
        scrbrPanel.setLayout(new FlowLayout(FlowLayout.LEFT,2,2));
        scrbrPanel.add(phase);
        scrbrPanel.add(scrbr);
        phaseNbrPanel = new JPanel();
        phaseNbrPanel.setLayout(new GridLayout(1,2,2,2));
        phaseNbrPanel.add(new JLabel("Phase :",SwingConstants.RIGHT));
        phaseNbrPanel.add(scrbrPanel); 
        if (this.entry.isActivity) phaseNbrPanel.setVisible(false);
      
        phasePanel = new JPanel();
        // With one row, GridLayout places every added panel in that single row whatever the column
        // count, so the disabled spare phases added below still appear.
        phasePanel.setLayout(new GridLayout(1,this.entry.numberOfPhase+1,2,2));
        pp = new PhasePanel[Entry.MAXPHASE];
        labelPhasePanel = new JPanel();
        labelPhasePanel.setLayout(new GridLayout(0,1,2,2));
        labelPhasePanel.add(new JLabel(""));
        labelPhasePanel.add(new JLabel("Stochastic",SwingConstants.RIGHT));
        labelPhasePanel.add(new JLabel("Determinisitic",SwingConstants.RIGHT));
        labelPhasePanel.add(new JLabel("Think Time",SwingConstants.RIGHT));
        labelPhasePanel.add(new JLabel("Exec Demand",SwingConstants.RIGHT));
        labelPhasePanel.add(new JLabel("Max Serv Time",SwingConstants.RIGHT));
        labelPhasePanel.add(new JLabel("COV",SwingConstants.RIGHT));
        phasePanel.add(labelPhasePanel);
       
        for(int i=0;i<this.entry.numberOfPhase;i++) {
            pp[i] = new PhasePanel(i+1,this.entry.phStochastic[i],
                                   this.entry.phCoefVariation[i],
                                   this.entry.phMaxServTime[i],
                                   this.entry.phServTime[i], 
                      this.entry.phThinkTime[i]); 
            phasePanel.add(pp[i].panel);
        }
        
        // an activity has a single phase; an entry shows its unused phases disabled
        if(!this.entry.isActivity) {
            for(int i=this.entry.numberOfPhase;i<Entry.MAXPHASE;i++) {
                pp[i] = new PhasePanel(i+1,Entry.DFL_VAL_PHSTOCHASTIC,Entry.DFL_VAL_PHCOEFVARIATION,
                                       Entry.DFL_VAL_PHMAXSERVTIME,Entry.DFL_VAL_PHSERVTIME,
                                       Entry.DFL_VAL_PHTHINKTIME); 
                pp[i].setEnabled(false);
                phasePanel.add(pp[i].panel);
            }
        }
 
        northPanel = new JPanel();
        northPanel.setLayout(new BorderLayout());
        northPanel.add("North",itemPanel);
        northPanel.add("South",phasePanel);
        northPanel.add("Center",phaseNbrPanel);
        
        list = new MyList("Calls","a call");
        // The list rows follow the order of the calls array, so a list index is also a calls
        // index.
        for(int i=0;i<numberOfCall;i++) list.add(calls[i].getName());
        list.select(0);
        
        getContentPane().add("North",northPanel);
        getContentPane().add("Center",list);
        getContentPane().add("South",butPanel);
        
        // A call needs a target entry, so adding is possible only when the model or the enclosing
        // TaskDialog already holds one.
        list.btAdd.setEnabled(isEntryAvailable());
        // Repeats the combo listener's disabling for a preselected start activity. Panels past
        // numberOfPhase are already disabled at creation.
        if(!this.entry.isActivity && comboBox.getSelectedItem() != "none") {
            scrbrPanel.setEnabled(false);
            scrbr.setEnabled(false);
            arrival.setEnabled(false);
            priority.setEnabled(false);
            for(int i=0;i<this.entry.numberOfPhase;i++) pp[i].setEnabled(false); 
        }
        
        entryWindowMouseListener entryWML = new entryWindowMouseListener(this);
        list.list.addMouseListener(entryWML);
        butOk.addActionListener(this);
        butCancel.addActionListener(this);
        list.btAdd.addActionListener(this);
        list.btEdit.addActionListener(this);
        list.btDelete.addActionListener(this);
        scrbr.addAdjustmentListener(this); 
        validateWindow();
    } 
        
    public void actionPerformed( ActionEvent evt ) {
        if((evt.getSource().equals(list.btEdit)) || (evt.getSource().equals(list)))
            editCall(list.getSelectedIndex()); 
        if(evt.getSource().equals(list.btAdd)) { 
            // The current phase count from the read-only text field is given to both the new call
            // and CallDialog.
            int phase = toInt("Phase",this.phase.getText());
            Call theCall = new Call(this.entry.name, // fromEntryName
                                    phase);
			new CallDialog(this,parent,true,theCall,entry,model,numberOfCall,calls,phase);
            if(list.getItemCount()>0) list.setEnabled(true);
        }
        if((evt.getSource().equals(list.btDelete)) &&
            (list.getSelectedIndex() != -1)) {
            // The list removes its selected row first and the returned index drives the same
            // removal in the calls array, keeping both aligned.
            removeCall(list.delSelectedItem());
            list.setEnabled(true);
        } 
        if (evt.getSource().equals(butOk)) {
            int testInt=0, i=0,phase=0;
            float testFloat = 0.0f;    
            phase = toInt("Phase",this.phase.getText());
            // A trimmed name of at least two characters is required; with a shorter one, nothing
            // below runs and the dialog stays open.
            if(name.getText().trim().length()>1) { 
                if(comboBox != null) {
                    // Combo index 0 is "none", which is stored as an empty start activity.
                    if(comboBox.getSelectedIndex() == 0) this.entry.setStartActivityTo("");
                    else this.entry.setStartActivityTo((String)comboBox.getSelectedItem());
                }
                // True when no start activity is set, meaning the entry itself supplies arrival
                // rate, priority and phase values.
                boolean startRequired = (this.entry.getStartActivity().equals(""));
                boolean ok = testUnicity(name.getText().trim(),this.entry.isActivity);     
                if(ok) { 
                    if((!this.entry.isActivity) && startRequired)
                    {
                        // Arrival rate and priority are parsed only for an entry without a start
                        // activity; otherwise both are stored as 0. A returned -1 stops
                        // validation.
                        testFloat = toFloat("Arrival Rate",arrival.getText());
                        ok = testFloat != -1.;
                    }
                    else testFloat = 0.f;
                } 
                if(ok) {
                    if((!this.entry.isActivity) && startRequired)
                    {
                        testInt = toInt("Priority",this.priority.getText());
                        ok = testInt != -1;
                    }
                    else testInt = 0; 
                }
            
                // Each active phase panel validates its fields and keeps the values in its own
                // fields, which are copied into the entry after setValues. The first failure ends
                // the loop.
                for(i=0;(i<Integer.parseInt(this.phase.getText()))&&(ok);i++) {
                    ok = pp[i].setAndTest(this,startRequired);
                } 
            
                // With a start activity the work is done by activities, so the entry is saved with
                // one phase regardless of the scrollbar.
                if(!startRequired) // a start activity is selected: a single phase is used
                {
                    phase = 1;
                } 
                if (ok) {
                      // changing the entry name implies updating the calls
                      if (!this.formerName.equals(name.getText().trim())) { 
                        // calls in the dialog are from the entry point of view
                        for (i=0; i<this.numberOfCall; i++) { 
                            // Calls held in the dialog name this entry as their source, so they
                            // follow the new name before setValues stores them.
                            this.calls[i].fromEntryName = this.name.getText().trim();
                        }
                        // the entry which is created or modified is updated
                        // later by setValues
                    
                        if (this.entry.isActivity) { 
                            // entries starting with this activity follow the new name
                            for (i=0; i<task.numberOfEntry; i++) { 
                                // Entries refer to their start activity by name, so renaming an
                                // activity updates any entry of the task still holding the old
                                // name.
                                if (task.entries[i].getStartActivity().equals(this.formerName))
                                    task.entries[i].setStartActivityTo(name.getText().trim());
                            }
                        }
                    } 
                    if(!startRequired) // a start activity is selected:
                    {                  // keep only the forwarded calls
                        // Builds a new array holding only calls with a positive forward
                        // probability, in their original order. For example, probabilities 0, 0.5
                        // and 0 leave one call at index 0, and numberOfCall becomes 1.
                        int pos=0;
                        Call [] calls = new Call[Entry.MAXCALL];
                        for (i=0; i<this.numberOfCall; i++) {
                            if (this.calls[i].probForward > 0) {
                                calls[pos++] = this.calls[i];
                            }
                        }
                        this.calls = calls; this.numberOfCall = pos;
                    }
                
                    try {
                        this.entry.setValues(name.getText().trim(),testFloat, testInt, phase,
                                             this.numberOfCall,this.calls);
                    }
                    catch(BadIndexException e) {
				        new InfoDialog(parent,"ERROR",e.toString());  
                    }
                    // Runs after setValues, so the loop bound is the entry's phase count as just
                    // set.
                    for(i=0;i<this.entry.numberOfPhase;i++) {
                        this.entry.phStochastic[i] = pp[i].phStochastic; 
                        this.entry.phCoefVariation[i] = pp[i].phCoefVariation;
                        this.entry.phMaxServTime[i] = pp[i].phMaxServTime;
                        this.entry.phServTime[i] = pp[i].phServTime;
                        this.entry.phThinkTime[i] = pp[i].phThinkTime;
                    } 
                
                    if (creation) {
                        // Within a TaskDialog the new entry is handed over to be stored when that
                        // dialog completes. Otherwise it is added straight to the task and model,
                        // with entry.task set first because the add is called through it.
                        if(taskDial != null) { 
                            if(this.entry.isActivity) taskDial.addActivity(this.entry);
                            else taskDial.addEntry(this.entry);
                        }
                        else {
                            try {
                                this.entry.task = task;
                                if(this.entry.isActivity) this.entry.task.addActivity(this.entry,model);
                                else this.entry.task.addEntry(this.entry,model);
                            }
                            catch(BadIndexException e) {
					            new InfoDialog(parent,"ERROR",e.toString());  
                            }
                        }
                    } 
                    // Reached only when every check passed, so any invalid field leaves the dialog
                    // open for correction.
                    terminateWindow(); 
                }
            }
            else {
		        new InfoDialog(parent,"ERROR",
                               "You have to provide a name with two or more characters to this task");
            }
        }
        if (evt.getSource().equals(butCancel)) {  
            // if (creation) did not add the entry ... it will not be used
            terminateWindow();
        }
    }
    
    public void addCall(Call call) {
        // Once MAXCALL calls exist, an error is shown and neither the array nor the list changes.
        if(this.numberOfCall < Entry.MAXCALL) {  
            this.calls[this.numberOfCall] = call;
            this.numberOfCall++;
            list.add(call.getName());
        }
        else {
			new InfoDialog(this.parent,"ERROR","Too many calls");
        }
    }

    /**
     * The panels between the old and the new value change state. For example, 2 to 1 disables
     * pp[1], and 1 to 3 enables pp[1] and pp[2].
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {
        int index;
        if (e.getSource().equals(scrbr)) { 
            // Reads the old count from the phase text before overwriting it. Only one of the two
            // loops runs, depending on whether the count went down or up.
            index = scrbr.getValue();
            for(int i=index;i<Integer.parseInt(phase.getText());i++) pp[i].setEnabled(false);
            for(int i=Integer.parseInt(phase.getText());i<index;i++) pp[i].setEnabled(true);
            this.phase.setText(String.valueOf(index));
        }
    }
    
    void editCall(int item) {
        if(item != -1) {
            // The list shows the target entry name of a call, so the row is rewritten only when
            // the edit changed that target.
            String formerTarget = new String(calls[item].toEntryName );
            new CallDialog(this,this.parent,false,calls[item],entry,model,
                           numberOfCall,calls,toInt("Phase",this.phase.getText()));
            if(!formerTarget.equals(calls[item].toEntryName))
                        list.replaceItem(calls[item].toEntryName,item);
        }
    }
    
    boolean isEntryAvailable() {
        // Entries still pending in the enclosing TaskDialog count too, so calls can target entries
        // created in the same session.
        if (taskDial != null)   
            return model.getNumberEntry() > 0 || taskDial.numberOfEntry > 0;
        else return model.getNumberEntry() > 0;
    } 
    
	/** removes call i from the call array*/
    
	public void removeCall(int i) {
        // Shifts later calls down by one. For example, with three calls and i=0, the count becomes
        // 2 and slots 0 and 1 take the former slots 1 and 2. The last old slot lies past the count
        // and is ignored.
        this.numberOfCall--;
        if(i != this.numberOfCall) { 
            for(int j=i;j<this.numberOfCall;j++) this.calls[j]=this.calls[j+1];
        } 
    } 

    /** test whether a new task name is unique or not*/
    
    boolean testUnicity(String name,boolean isActivity) { 
    	// When editing, an unchanged name is accepted at once; otherwise it would clash with the
    	// entry itself in the searches below.
    	if (!creation  && this.name.getText().trim().equals(entry.getName()))
        	return true; 
    	boolean ok = true;
    	try {
        	// Names pending in the TaskDialog are checked first. Entry names are then checked
        	// across the whole model, while activity names are checked only within this task.
        	if (taskDial != null) { 
                if(isActivity) {
                    for(int i=0;(i<taskDial.numberOfActivity)&&(ok);i++) 
                        ok = !taskDial.activities[i].getName().equals(name);
                }
                else {
                    for(int i=0;(i<taskDial.numberOfEntry)&&(ok);i++) 
                        ok = !taskDial.entries[i].getName().equals(name);
                }
            }
            if(!isActivity) {
                for(int i=0;(i<model.getNumberEntry())&&(ok) ;i++) 
                    ok = !model.getEntry(i).getName().equals(name);
            }
            else {
                for(int i=0;(i<task.numberOfActivity)&&(ok) ;i++) 
                    ok = !task.getActivity(i).getName().equals(name);
             }
				
    	}
    	catch(BadIndexException e) {
			new InfoDialog(parent,"ERROR",e.toString());
    	}
        // The key-already-used error is shown here, so callers only need to check the returned
        // result.
        if(!ok) new InfoDialog(this.parent,"ERROR",
			            new StringBuffer("The key '").append(name).append("' is already used").toString());
        return ok;
    }

    static class entryWindowMouseListener extends MouseAdapter {
        private EntryDialog adaptee;
        entryWindowMouseListener(EntryDialog adaptee) {
            this.adaptee = adaptee;
        }
    
        public void mouseClicked(MouseEvent e) {
           if (e.getClickCount() == 2) {
                if(e.getSource().equals(adaptee.list.list)) {
                    // locationToIndex gives -1 for an empty list, and editCall ignores -1.
                    int index = adaptee.list.list.locationToIndex(e.getPoint());
                    adaptee.editCall(index);
                }
            }
        }
    }

}
