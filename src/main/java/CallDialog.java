import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 Dialog box for setting the parameters of a call between entries.
 */
public class CallDialog extends MyDialog implements ActionListener {

  JPanel itemPanel;
  JPanel phasePanel;
  JPanel labelPhasePanel;
  JPanel scrbrPanel;
  JPanel callTypePanel;
  JPanel checkboxPanel;
  JPanel northPanel;

  JTextField from;
  JTextField forwd;

  ButtonGroup cbg;
  JComboBox to;

  Call call;              // Selected Call edited
  Entry entry;            // From Entry
  Model model;

  EntryDialog entryDial;  // Parent dialog
  PhasePanelCall[] pp;
  int   numberOfPhase;
  
  /**
   * Constructor used by the call to the addCall method of the entry
   * dialog box.
   */
  CallDialog(EntryDialog modal, JFrame p, boolean creation, Call c, Entry e,
  Model m, int numberOfCall, Call[] calls, int nbPhase) {
    super(p,"Call Information", creation);
    // Cleared when no destination is left; the dialog is then destroyed without being shown.
    boolean destinationLeft = true;
    entry = e;
    call = c;
    entryDial = modal;
    model = m;
    numberOfPhase = nbPhase;
    
    getContentPane().setLayout( new BorderLayout( 10, 10 ));

    // Generate the controls
    from = new JTextField( 15 );
    forwd = new JTextField( 15 );
    to = new JComboBox();

    from.setEditable( false );

    // ************* North Panel ***************
    northPanel = new JPanel();
    northPanel.setLayout(new BorderLayout());

    // Creates General Information Panel
    itemPanel = new JPanel();
    itemPanel.setLayout(new GridLayout(0,1,2,2));
    itemPanel.add(doItemPanel( "From " + (entry.isActivity?"Activity":"Entry"), from, call.fromEntryName) );
    // Note here fromEntryName = entry name
    
    //**************combo box 'To'**************************************
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1,2,2,2));
    panel.add( new JLabel( "To Entry :", JLabel.RIGHT ));
    panel.add( to );
    itemPanel.add( panel );
    //******************************************************************
    itemPanel.add( doItemPanel( "Forwarding", forwd, String.valueOf( call.probForward )));
    northPanel.add("North", itemPanel);


    // Creates Service form selection Panel
    checkboxPanel = new JPanel();
    checkboxPanel.setLayout( new GridLayout( 2, 1, 2, 2 ));
    cbg = new ButtonGroup();
    // rendezvous check button
    JRadioButton newCondition = null;
    newCondition = new JRadioButton("Rendez Vous", call.rdv );
    newCondition.setActionCommand("Rendez Vous");
    cbg.add(newCondition);
    checkboxPanel.add(newCondition);
    // send no reply check button
    newCondition = new JRadioButton("Send-no-reply", !call.rdv);
    newCondition.setActionCommand("Send-no-reply");
    cbg.add(newCondition);
    checkboxPanel.add(newCondition);

    callTypePanel = new JPanel();
    callTypePanel.setLayout( new GridLayout( 1, 2, 2, 2 ));
    callTypePanel.add(new JLabel("Call Type :", JLabel.RIGHT));
    callTypePanel.add(checkboxPanel);
    northPanel.add("Center", callTypePanel);
	
    // Create the phase panels
    phasePanel = new JPanel();
    // One label column plus one column per phase of the edited call.
    phasePanel.setLayout(new GridLayout(1,call.numberOfPhase+1,2,2));
    // There are always three panels; phases beyond numberOfPhase get panels that are never shown,
    // holding the Call defaults (fan-in 1, fan-out 1, mean 0).
    pp  = new PhasePanelCall[Entry.MAXPHASE];
	
    labelPhasePanel = new JPanel(); // invisible panel to put the name of parameters
    labelPhasePanel.setLayout(new GridLayout(0,1,2,2));
    labelPhasePanel.add( new JLabel( "" ));
    labelPhasePanel.add( new JLabel( "Mean Calls", JLabel.RIGHT ));
    labelPhasePanel.add( new JLabel( "Fan-in" , JLabel.RIGHT ));
    labelPhasePanel.add( new JLabel( "Fan-out" , JLabel.RIGHT ));
    phasePanel.add(labelPhasePanel);
	
    // inhibit the forwarding of a call from an activity
    if (entry.isActivity) forwd.setEnabled( false );

    // The phase count comes from the nbPhase argument, not from the call.
    for (int i=0; i<numberOfPhase ; i+=1) {
      pp[i] = new PhasePanelCall(i+1,call.phFanIn[i],call.phFanOut[i],call.phMeanCall[i]);
      // inhibit fan of calls from activities
      if (entry.isActivity) { pp[i].fanIn.setEnabled( false ); pp[i].fanOut.setEnabled( false );}
      phasePanel.add(pp[i].panel);
    }
    // unused phases get default, non displayed panels
    for (int i=numberOfPhase ; i<Entry.MAXPHASE ; i+=1) {
      pp[i] = new PhasePanelCall(i+1,Call.DFL_VAL_PHFANIN,Call.DFL_VAL_PHFANOUT,Call.DFL_VAL_PHMEANCALL);
    }
    getContentPane().add("North",northPanel);
    getContentPane().add("Center",phasePanel);
    getContentPane().add("South", butPanel);

    //**************
    // Fill the 'To' list with the entries that are not the source
    // and are not already called (except the current destination
    // when modifying an existing call)
    try {
      for( int i = 0; i < model.getNumberEntry(); i++ ) {
	if( !model.getEntry(i).getName().equals(call.fromEntryName) ) {
	  // && binds tighter than ||, so an entry is offered if no other call goes there yet, or, when
	  // editing, if it is the call's current destination.
	  if( !existsInCallList( numberOfCall, calls, model.getEntry(i).getName()) ||
	      !creation && call.toEntry.getName().equals(model.getEntry(i).getName()) ) {
	    to.addItem( model.getEntry(i).getName() );
	  }
	}
      }
      // On creation the first candidate is preselected; when editing, the current destination is
      // reselected.
      if( to.getItemCount() > 0 ) {  // is still entry available
	if( creation )
	  to.setSelectedIndex(0);
	else
	  to.setSelectedItem( call.toEntry.getName() );
      }else{
	new InfoDialog( parent, "ERROR",
	"You have already called all the available entries from this entry");
	destinationLeft = false;
      }
    }catch( BadIndexException ex ) {
      new InfoDialog( parent, "ERROR", ex.toString() );
    }
    // **************
    butOk.addActionListener(this);
    butCancel.addActionListener( this );
    if( destinationLeft )
      validateWindow();        // Activate window manager
    else
      terminateWindow();        // Destroy window without showing it
  }
  
  CallDialog(JFrame p, boolean creation, Call c, Entry e, Model m, 
  int numberOfCall, Call[] callList, int nbPhase) {
    this( null, p, creation, c, e, m, numberOfCall, callList, nbPhase);
  }

  public void actionPerformed(ActionEvent ae) {
    float r;
    if( ae.getSource()  == butOk) {
      float value=0.0F;
      r = toFloat( "Forwarding", forwd.getText());
      // A result of -1 counts as invalid input and keeps the dialog open.
      boolean b = r != -1.;
      int i=0;
      // Stops at the first phase panel that rejects its input; nothing is stored unless every
      // phase passes.
      for (i=0;i<numberOfPhase && b;i++)
	b = pp[i].setAndTest(this);
      if (b) {
	// setValues must run first, because setDestinationEntry below looks up the entry by the
	// toEntryName set here.
	call.setValues(from.getText(), (String) to.getSelectedItem(), r, numberOfPhase,
	chkbxGetValue());
	try {
	  // A failed lookup is reported, but the remaining values are still copied and the window
	  // still closes.
	  call.setDestinationEntry( model.getEntry( call.toEntryName ));
	}catch( BadIndexException e ) {
	  new InfoDialog( parent, "ERROR", e.toString() );
	}

	// Values on tabs
	for (i=0;i<numberOfPhase;i++) {
	  // Only the first numberOfPhase slots are overwritten; higher phases keep their previous
	  // values.
	  call.phMeanCall[i] = pp[i].phMeanCall;
	  call.phFanIn[i] = pp[i].phFanIn;
	  call.phFanOut[i] = pp[i].phFanOut;
	}
	// Only a new call is passed to the parent entry dialog; an edited call is changed in place.
	if( creation )   // add call
	  entryDial.addCall(call);
	terminateWindow();
      }
    }
    if( ae.getSource() == butCancel ) {
      terminateWindow();
    }
  }
  
  boolean chkbxGetValue() {
    // Compares against the action command set on the rendezvous button.
    return cbg.getSelection().getActionCommand().equals("Rendez Vous");
  }
  
  boolean existsInCallList( int numberOfCall, Call[] callList, String entryName ) {
    // true if a call other than the edited one already goes to entryName
    boolean chk = false;
    // Stops at the first match. A call whose destination equals the edited call's current
    // destination is skipped, so editing can keep that destination. Every listed call needs
    // toEntry set, since getName dereferences it.
    for( int i = 0; i < numberOfCall && chk == false; i++ ) {
      // don't add the to.
      if( !callList[i].getName().equals(call.toEntryName) ) {
	chk = callList[i].getName().equals( entryName );
      }
    }
    return chk;
  }
  
}
