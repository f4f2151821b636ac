/*
 * Shows a form for editing or creating a processor and, on OK, checks the input and writes it back
 * into the processor. The constructor fills the fields from the processor's current values, and
 * each scheduling radio button carries a one-letter action command. actionPerformed runs the
 * checks in order: name length, name uniqueness in the model, then the four numeric fields. Only
 * if every check passes does it call setValues on the processor, register it with the parent when
 * creating, and close the dialog.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ProcessorDialog extends MyDialog implements ActionListener
{
	JPanel      schedulPanel, checkboxPanel, belowPanel;
    /**
     * The selected button's action command is the processor's scheduling letter, read back on OK.
     */
    ButtonGroup cbg;    
    JTextField  name, quantum, multiplicity, replicas, speedFactor;
    
    Processor              proc;
    Model                  model;


    ProcessorDialog(JFrame parent, boolean creation, Processor p, Model model)
    {
    	super(parent, "Processor Information", creation);
    	this.proc    = p;
        this.model   = model;
        
        getContentPane().setLayout(new BorderLayout(10,10));

		name        = new JTextField(proc.id, 15);
        quantum     = new JTextField(15);
        multiplicity= new JTextField(15);
        replicas    = new JTextField(15);
        speedFactor = new JTextField(15);

		getContentPane().add("North", doItemPanel("Name", name, proc.id));

        // build the checkbox panel        
		checkboxPanel = new JPanel();
		checkboxPanel.setLayout(new GridLayout(0,1,2,2));
		cbg = new ButtonGroup();
		// A button starts selected only when its letter equals the processor's current scheduling,
		// so an unknown letter leaves no button selected.
		AbstractButton cb = new JRadioButton("First Come First Served", proc.scheduling=='f');
		cb.setActionCommand("f");
		cbg.add(cb);
		checkboxPanel.add(cb);
		cb = new JRadioButton("Head of Line", proc.scheduling=='h');
		cb.setActionCommand("h");
		cbg.add(cb);
		checkboxPanel.add(cb);
		cb = new JRadioButton("Preemptive Priority", proc.scheduling=='p');
		cb.setActionCommand("p");
		cbg.add(cb);
		checkboxPanel.add(cb);
		cb = new JRadioButton("Random", proc.scheduling=='r');
		cb.setActionCommand("r");
		cbg.add(cb);
		checkboxPanel.add(cb);
		cb = new JRadioButton("Processor Sharing", proc.scheduling=='s');
		cb.setActionCommand("s");
		cbg.add(cb);
        checkboxPanel.add(cb);

		schedulPanel = new JPanel();
		schedulPanel.setLayout(new GridLayout(1,2,2,2));
		schedulPanel.add(new JLabel("Scheduling :", SwingConstants.RIGHT));
		schedulPanel.add(checkboxPanel);
		getContentPane().add("Center", schedulPanel);

		belowPanel= new JPanel();
		belowPanel.setLayout(new GridLayout(0,1,2,2));
		belowPanel.add(doItemPanel("Quantum", quantum, String.valueOf(proc.quantum)));
		belowPanel.add(doItemPanel("Multiplicity", multiplicity, String.valueOf(proc.multiServer)));
		belowPanel.add(doItemPanel("Replicas", replicas, String.valueOf(proc.replica)));
		belowPanel.add(doItemPanel("Speed factor", speedFactor, String.valueOf(proc.rate)));
		belowPanel.add(butPanel);
		getContentPane().add("South", belowPanel);

    	butOk.addActionListener(this);
    	butCancel.addActionListener(this);

		validateWindow();
    }
	
	
	public void actionPerformed(ActionEvent ev)
	{
    	float	quantumValue=0, speedValue=0;
    	int		multiplicityValue=0, replicasValue=0;
		boolean	allOk;
    
       	if(ev.getSource()==butOk)
       	{
          	// The length test trims the text, but the uniqueness key and the stored name are the
          	// untrimmed text; "a" is rejected, "ab" passes.
          	if(name.getText().trim().length()>1)
          	{
          		allOk=testUnicity(name.getText(),model);			
				// Each value is assigned inside its test so it is kept for setValues. A result of
				// -1 ends the chain: if the Quantum conversion gives -1, the other three fields
				// are never converted and the dialog stays open.
				if (allOk) allOk = (quantumValue=toFloat("Quantum", quantum.getText())) != -1f;
				if (allOk) allOk = (multiplicityValue=toInt("Multiplicity", multiplicity.getText())) != -1;
				if (allOk) allOk = (replicasValue=toInt("Replicas", replicas.getText())) != -1;
				if (allOk) allOk = (speedValue=toFloat("Speed factor", speedFactor.getText())) != -1f;
				
				if(allOk)
				{
					proc.setValues(name.getText(),
						chkbxLabel2Char(cbg.getSelection().getActionCommand()),
						quantumValue,
						multiplicityValue,
						replicasValue,
						speedValue);

					if(creation)
					{
						parent.addProcessor(proc);
						// Once a processor exists, the task menu of a shown view is enabled so
						// tasks can be placed on it.
						if(parent.viewOn && parent.view.addTaskMenu.isEnabled()==false) parent.view.addTaskMenu.setEnabled(true);
					}

					terminateWindow();
         	 	}
          	}
       		else new InfoDialog(parent,"ERROR","You have to provide a name with two or more characters to that processor");
      	}

      	if(ev.getSource()==butCancel) terminateWindow();
   	}

	
	char chkbxLabel2Char(String s)
	{
		if("f".equals(s)) return 'f';
		if("h".equals(s)) return 'h';
		if("p".equals(s)) return 'p';
		if("r".equals(s)) return 'r';
		if("s".equals(s)) return 's';
		// Any command other than the five letters maps to '?'.
		return '?';
	}
	
	
	boolean testUnicity(String key,Model model)
	{
		boolean unicity=true;

		// The scan runs only for a new processor or a changed name, so keeping an existing name
		// does not clash with itself.
		if(creation||!name.getText().equals(proc.getName()))
		{ 
			int i;
			try
			{
				// The loop stops at the first processor with the same name. If the model throws
				// BadIndexException, the error is printed and the result found so far is returned.
				for(i=0;i<model.getNumberProcessor()&&unicity;i++)
				{
					if(model.getProcessor(i).getName().equals(key))
					unicity=false;
				}
			}
			catch(BadIndexException bie)
			{
				System.err.println(bie.toString());
			}
		}
		if(unicity==false) new InfoDialog(parent,"ERROR","The key '"+ key + "' is already used");
      			  	  	   
		return unicity;
	}
}
