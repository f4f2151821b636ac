/**
 * Task of the model: entries, activities, processor and optional values, plus a layer derived from
 * rendezvous calls.
 */
public class Task
{	
	static final int    DFL_VAL_PRIORITY     =0;
	static final float  DFL_VAL_THINKTIME    =0;
	static final int    DFL_VAL_MULTISERVER  =1;
	static final int    DFL_VAL_REPLICA      =1;
	static final char   DFL_VAL_SCHEDULING   ='f';

	// internal layer, computed from rendezvous calls
	int layer;
	
	// holds the task name
	String id;
	
	// scheduling of the task (f:fcfs, h:hol, p:pp, r:ref, s:proc share)
	char scheduling;	
	
	// entries of that task
	int numberOfEntry;
	Entry[] entries;
	String[] entryNames;
	
	// activities
	int numberOfActivity;
	Entry[] activities;
	String[] activityNames;
	String activityConnections;
	
	MyDictionary actDict;
	
	// name of the processor and other optional values
	String proc;
	Integer priority, multiServer, replica;
	Float thinkTime;

    // Task constructor(s)
	Task()
	{
		// The cast picks the String[] constructor, which throws nothing.
		this("", DFL_VAL_SCHEDULING, 0, (String [])null, "", DFL_VAL_PRIORITY, DFL_VAL_THINKTIME, DFL_VAL_MULTISERVER, DFL_VAL_REPLICA);
	}
    
	Task(String name, char sched, int nbEntries, Entry[] entriesArray, String processor, int prio, float thinkT, int multi, int rep) throws BadIndexException
	{
		// Entries are capped at 390; the arrays must exist before setValues fills them.
		entries = new Entry[Model.MAX_ENTRIES];
		entryNames = new String[Model.MAX_ENTRIES];
		setValues(name, sched, nbEntries, entriesArray, processor, prio, thinkT, multi, rep) ;
		// activities initialization
		actDict=new MyDictionary(Model.MAX_ACTIVITIES);
		numberOfActivity = 0;
		activityNames = new String[Model.MAX_ACTIVITIES];
		activities = new Entry[Model.MAX_ACTIVITIES];
		activityConnections = new String("");
	}
	
	Task(String name, char sched, int nbEntries, String[] entriesNames, String processor, int prio, float thinkT, int multi, int rep)
	{
		entries = new Entry[Model.MAX_ENTRIES];
		entryNames = new String[Model.MAX_ENTRIES];
		setValues(name, sched, nbEntries, entriesNames, processor, prio, thinkT, multi, rep);
		// activities initialization
		actDict=new MyDictionary(Model.MAX_ACTIVITIES);
		numberOfActivity = 0;
		activityNames= new String[Model.MAX_ACTIVITIES];
		activities   = new Entry[Model.MAX_ACTIVITIES];
		activityConnections = new String("");
	}
	
	/**
    *	To add an activity to a task.
    */
   public void addActivity(Entry activity, Model model) throws BadIndexException
	{
		// Beyond 10 activities the call is ignored silently, and the layer is not recomputed.
		if(numberOfActivity < Model.MAX_ACTIVITIES)
		{
			activities[numberOfActivity] = activity;
			numberOfActivity++;
   		updateLayer(model);
		}
	}
    
   /**
     * To add an activity name to a task.
     */
    public void addActivityName(String name)
	{
		// Shares numberOfActivity with addActivity, so names and Entry objects advance the same
		// count.
		if(numberOfActivity < Model.MAX_ACTIVITIES)
		{
			activityNames[numberOfActivity] = new String(name);
			numberOfActivity++;
		}
	}
    
	/**
     *	To add an entry to a task.
     */
	public void addEntry(Entry entry, Model model) throws BadIndexException
	{
		if(numberOfEntry < Model.MAX_ENTRIES)
		{
			entries[numberOfEntry] = entry;
			numberOfEntry++;
   			updateLayer(model);
		}
	}
    
    /**
    *	get activity number index.
    */
	public Entry getActivity(int index) throws BadIndexException
	{
		if(index<0||index>=numberOfActivity) throw new BadIndexException();
		return activities[index];
	}
	
     /**
     *	get the connections between activities.
     */
	public String getActivityConnections()
	{	
		return activityConnections;
	}
	
    /**
     * get activity name index.
     */
	public String getActivityName(int index) throws BadIndexException
	{	
		if(index<0 || index>=numberOfActivity) throw new BadIndexException();
		return activityNames[index];
	}
     
	/**
     *	get entry number index.
     */
	public Entry getEntry(int index) throws BadIndexException
	{
		if(index<0||index>=numberOfEntry) throw new BadIndexException();
		return entries[index];
	}

	/**
     * get entry name index.
     */
	public String getEntryName(int index) throws BadIndexException
	{	
		if(index<0 || index>=numberOfEntry) throw new BadIndexException();
		return entryNames[index];
	}
     
    /**
     *	get the task name.
     */
	public String getName()
	{	
		return id;
	}

    /**
     *	get the number of activities in the task.
     */
	public int getNumberActivity()
	{	
		return numberOfActivity;
	}

	/**
     *	get the number of entries in the task.
     */
    public int getNumberEntry()
	{	
		return numberOfEntry;
	}
    
	/**
     *	get the name of the task's processor.
     */   
    public String getProcessor()
	{	
		return proc;
	}
	
	/**
     * A task is a reference task if one of its entries has an arrival rate
     * or if its scheduling is 'r'.
     */
	public boolean isReferenceTask()
	{
		for(int i=0; i<numberOfEntry; i++)
		{
			// One entry with a positive arrival rate is enough, whatever the scheduling.
			if(entries[i].arrivalRate > 0f) return true;
		}
		return scheduling=='r'? true: false;
	}
	
    /**
    *	To remove an activity of a task.
    */
	public void removeActivity(int index)
	{
		// check if entry's first activity
		for(int i=0; i<numberOfEntry; i++)
		{
			// Entries that start at the removed activity get an empty start activity before the
			// array shifts.
			if(entries[i].getStartActivity().equals(activities[index].getName()))
			{
				entries[i].setStartActivityTo("");
			}
		}
		numberOfActivity--;
		// Shifts the later activities and their names down one place; the old last slot keeps
		// its reference.
		for(int i=index; i<numberOfActivity; i++) {
			activities[i] = activities[i+1];
			activityNames[i] = activityNames[i+1];
		}
	}   
	public void removeActivity(Entry activity) throws BadIndexException
	{	
		int i=0;

		// Matches by reference, not by name.
		for(; i<numberOfActivity && activities[i] != activity;) i++;
		if(i==numberOfActivity) throw new BadIndexException("Activity "+activity.getName()+" not found");
	 	removeActivity(i);
	}	
	

    /**
    *	To remove an entry of a task.
    */
	public void removeEntry(int index)
	{	
		numberOfEntry--;
    	// Shifts the later entries and their names down one place.
    	for(int i=index; i<numberOfEntry; i++) {
    		entries[i] = entries[i+1];
    		entryNames[i] = entryNames[i+1];
    	}
	}
	public void removeEntry(Entry entry) throws BadIndexException
	{	
		int i=0;

		for(; i<numberOfEntry && entries[i] != entry;) i++;
		if(i==numberOfEntry) throw new BadIndexException("Entry "+entry.getName()+" not found");
	 	removeEntry(i);
	}
			
     /**
     *	set activity number index to parameter.
     */
   public void setActivity(int index, Entry activity) throws BadIndexException
	{
		if(index<0||index>=numberOfActivity) throw new BadIndexException();
		activities[index] = activity;
	}
	   

    /**
     *	Sets the activities connections.
     */
	public void setActivityConnections(String connections)
	{
		activityConnections = connections;
	}

	
    /**
     *	set entry number index to parameter.
     */
	public void setEntry(int index, Entry entry) throws BadIndexException
	{
		if(index<0||index>=numberOfEntry) throw new BadIndexException();
		entries[index] = entry;
	}
	

    /**
     *	sets the name of the task.
     */
	public void setName(String name)
	{	
		id=new String(name);
	}
	

    /**
     *	sets the values of the task, including its activities and their connections.
     */        
	public void setValues(String name, char sched, int nbEntries, Entry[] entriesArray, int nbActivity, Entry[] activitiesArray,
		String connections, String processor, int prio, float thinkT, int multi, int rep) throws BadIndexException
	{	
		setValues(name, sched, nbEntries, entriesArray, processor, prio, thinkT, multi, rep);
		// The count is set first because setActivity rejects any index at or above
		// numberOfActivity.
		numberOfActivity=nbActivity;
		for(int i=0; i<nbActivity; i++) setActivity(i, activitiesArray[i]);
		activityConnections=connections;
	}
	

	public void setValues(String name, char sched, int nbEntries, Entry[] entriesArray, String processor, int prio, float thinkT, int multi, int rep) throws BadIndexException
	{	
		setValues(name, sched, processor, prio, thinkT, multi, rep);
		// The count is set first because setEntry rejects any index at or above numberOfEntry;
		// nbEntries above 390 overflows the array.
		numberOfEntry=nbEntries;
		for(int i=0; i<nbEntries; i++) setEntry(i, entriesArray[i]);
	}
	

    /*
    *	sets the task values together with the entry names.
    */
	public void setValues(String name, char sched, int nbEntries, String[] entriesNames, String processor, int prio, float thinkT, int multi, int rep)
	{
		setValues(name, sched, processor, prio, thinkT, multi, rep);
		numberOfEntry=nbEntries;
		for(int i=0; i<nbEntries; i++) entryNames[i]=new String(entriesNames[i]);
	}
		

   /**
    *	Sets the task's base values.
    */
	public void setValues(String name, char sched, String processor, int prio, float thinkT, int multi, int rep)
	{
		// Name and processor are copied into new String objects.
		id = new String(name);
		scheduling = sched;
		proc = new String(processor);
		priority = new Integer(prio);
		multiServer = new Integer(multi);
		replica = new Integer(rep);
		thinkTime = new Float(thinkT);
	}
	
	/**
    *	To get the string representation of the object.
    */
	public String toString()
	{		
		String ent=new String();
		for(int i=0; i<numberOfEntry; i++) ent=ent.concat(entries[i].getName()+" ");
		String pri= priority.intValue()==DFL_VAL_PRIORITY? "": priority.toString();
		// Multiplicity 0 prints "i", 1 prints nothing, and any other n prints "m n".
		String mu = multiServer.intValue()==0? "i": multiServer.intValue()==DFL_VAL_MULTISERVER? "": "m "+multiServer.toString();
		String rep= replica.intValue()==DFL_VAL_REPLICA? "": "r "+replica.toString();
		String think=thinkTime.floatValue()==DFL_VAL_THINKTIME? "": "z "+thinkTime.toString();		
		// Default fields print as empty strings, so e.g. T1, f, entry E1, processor P1 and all
		// defaults give "t T1 f E1  -1 P1" followed by blank fields.
		String s= "t "+ id+" "+scheduling+" "+ent+" -1 "+proc+" "+pri+" "+think+" "+mu+" "+rep;
		return s;
	}
    
	// will refresh the layer attribute of the task and connections with other tasks
	public void updateLayer(Model model) throws BadIndexException
	{
		int oldLayer;
		boolean foundRdv, unchanged;

		// start from the lowest layer and move up while a rendezvous call reaches a task at or below it
		unchanged = false;
		// Layer 0 is the top; every task starts from the lowest layer, numberOfLayer-1.
		layer     = model.numberOfLayer-1;

		while(! unchanged)
		{
			oldLayer  = layer;
			foundRdv  = false;

			// Each pass moves up one layer if any rendezvous call, from an entry or else an
			// activity, reaches a task at or below the current layer.
			for(int i=0; i<getNumberEntry()&&!foundRdv; i++)
				for(int j=0; j<getEntry(i).getNumberCall()&&!foundRdv; j++)
					if(getEntry(i).getCalledEntry(j).getTask().layer<=layer)
						if(getEntry(i).getCall(j).rdv==true)
						{
							layer--; foundRdv=true;
						}
			if(!foundRdv)
				for(int i=0; i<getNumberActivity()&&!foundRdv; i++)
					for(int j=0; j<getActivity(i).getNumberCall()&&!foundRdv; j++)
						if(getActivity(i).getCalledEntry(j).getTask().layer<=layer)
							if(getActivity(i).getCall(j).rdv==true)
							{
								layer--;foundRdv=true;
							}
		  	// With 3 layers and one rendezvous call to a task in layer 2: start at 2, move to 1,
		  	// and the next pass finds no match and stops.
		  	unchanged = oldLayer==layer;
		}
		// Reaching -1 puts every other task one layer lower, sets this task to 0 and adds one
		// layer to the model.
		if(layer == -1) // no layer left above: shift the other tasks down and add a layer
		{
			for(int i=0; i<model.numberOfTask; i++)
				if(model.tasks[i] != this) model.tasks[i].layer++;	
			layer++;
			model.numberOfLayer++;
		}
	}		
	
}
