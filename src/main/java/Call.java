/**
 * This class stores the specifications for the connections between entries.
 */

public
class Call {
  static final float DFL_VAL_PROBFORWARD =  0;
  static final int DFL_VAL_PHFANIN =  1;
  static final int DFL_VAL_PHFANOUT =  1;
  static final float DFL_VAL_PHMEANCALL =  0;
  static final boolean DFL_VAL_RDV =  true;

  //name of source of call
  String	fromEntryName;
	
  //name of destination of call
  String	toEntryName;

	
  //Pointer to a destination entry
  Entry toEntry;

  //Probability of forwarding the call
  Float	probForward;
	
  //Is it rendez vous ?
  boolean	rdv;

  //number of phases <= three
  int   numberOfPhase;

  //Fan in
  Integer phFanIn[];

  //Fan out
  Integer phFanOut[];

  //Mean number of call per rendez vous
  Float phMeanCall[];
	


  /**
   *  Creates a call between activity entry 'name' and entry 'to'
   *  with 'nbPh' phases.
   */
  Call(String name, int nbPh) {
    // "Dumy" is a placeholder destination name. toEntry stays null until setDestinationEntry runs,
    // and getName and toString both need it set.
    this(name, "Dumy", nbPh );
  }
  Call(String name, String to, int nbPh ) {
    setValues( name, to, DFL_VAL_PROBFORWARD, nbPh, DFL_VAL_RDV );
    // There are always three slots whatever nbPh is, so numberOfPhase must not exceed 3; slots
    // beyond it keep their defaults.
    phFanIn    = new Integer[ Entry.MAXPHASE ];
    phFanOut   = new Integer[ Entry.MAXPHASE ];
    phMeanCall = new Float[ Entry.MAXPHASE ];
    for (int i=0;i<Entry.MAXPHASE;i++){
      phFanIn[i] = new Integer(DFL_VAL_PHFANIN);
      phFanOut[i] = new Integer(DFL_VAL_PHFANOUT);
      phMeanCall[i] = new Float(DFL_VAL_PHMEANCALL);
    }
  }
  
  /**
   *  returns the destination entry of this call for an active task.
   */
  public Entry getDestinationEntry() {
    return toEntry;
  }
  
  /**
   *  returns the destination entry name of this call for an active task.
   */
  public String getName() {
    return toEntry.getName();
  }

  /**
   * sets  the destination entry of this call for an active task.
   */
  public void setDestinationEntry(Entry e){
    toEntry = e;
    // Keeps the name in step with the pointer. setValues changes only the name, so call this
    // afterwards to make them agree.
    toEntryName = new String(e.getName());
  }


  /**
   *  Sets values to attributes.
   *  This doesn't update task layer.
   */

  public void setValues(String from, String to, float ProbFwd, int nbPhase, boolean rdv) {
    fromEntryName = new String(from);
    toEntryName = new String(to);
    probForward = new Float( ProbFwd );
    numberOfPhase = nbPhase;
    this.rdv = rdv;
  }
  
  /**
   * Pretty print for LQN File format
   */
  public String toString()  {
    String retour = new String();
    // Forwarding probability
    if(probForward.floatValue()!=0.)
      retour = retour.concat("F "+fromEntryName+" "+toEntry.getName()+" "+probForward.toString()+" -1\n");
    // Phases data
    if( numberOfPhase > 0 ) {   // 0 if activity task

      // Fan-in
      if (! Entry.isDefaultValue(numberOfPhase, phFanIn, DFL_VAL_PHFANIN) ) {
	String lin = retour.concat("i "+fromEntryName+" "+toEntry.getName());
	for (int i=0;i<numberOfPhase;i++)
	  lin = lin.concat(" "+phFanIn[i].toString());
	// Every record ends with " -1" and a newline.
	retour = lin.concat(" -1\n");
      }

      // Fan-out
      if (! Entry.isDefaultValue(numberOfPhase, phFanOut, DFL_VAL_PHFANOUT) ) {
	String lin = retour.concat("o "+fromEntryName+" "+toEntry.getName());
	for (int i=0;i<numberOfPhase;i++)
	  lin = lin.concat(" "+phFanOut[i].toString());
	retour = lin.concat(" -1\n");
      }

      // Mean Calls
      boolean flag=false;
      // One positive mean is enough to write all phases. "y" marks a rendezvous and "z" a
      // send-no-reply; for example, two phases give "y a b 1.0 0.0 -1".
      for (int i=0;i<numberOfPhase && flag==false;i++)
	if (phMeanCall[i].floatValue() > 0.0) flag=true;
      if (flag==true) {
	String lin = retour.concat((rdv?"y ":"z ")+fromEntryName+" "+toEntry.getName());
	for (int i=0;i<numberOfPhase;i++)
	  lin = lin.concat(" "+phMeanCall[i].toString());
	retour = lin.concat(" -1\n");
      }
    }

    
    return retour;
  }

}
