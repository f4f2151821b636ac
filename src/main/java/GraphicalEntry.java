import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Box drawn for an entry or activity, holding the arrows of calls arriving at it.
 */
class GraphicalEntry extends GraphicalObject {
    
    Entry entry;
    GraphicalTask father;
    Arrow [] callList; // calls arriving at this entry or activity
    int numberOfCall; // number of arriving calls
                      
    GraphicalEntry(Entry entry,GraphicalTask father) {
        this.entry = entry;
        this.father = father;
        // The array is sized for the entry limit of 39000. Activities are capped at 1000 in
        // addCall.
        this.callList = new Arrow[39000];
        this.numberOfCall = 0;
    } 

	/** get the name of the entry*/
    public String getName() {return this.entry.getName();} 

	/** links the given arrow to the entry list of calls*/
             
    public void addCall (Arrow arrow) throws BadIndexException {
		// Past the cap the arrow is not stored and BadIndexException reports the activity or entry
		// by name.
		if (this.entry.isActivity) { 
			if (this.numberOfCall < 1000) 
                       this.callList[this.numberOfCall++] = arrow;
			else throw new BadIndexException(new StringBuffer("Too many arriving calls in activity ").
            	                                     append(this.getName()).toString());
		}
		else {
			if (this.numberOfCall < 39000) 
                       this.callList[this.numberOfCall++] = arrow;
			else throw new BadIndexException(new StringBuffer("Too many arriving calls in entry ").
                  	                                 append(this.getName()).toString());
		}
    } 

	/** tests whether a call is already drawn to this entry*/
    public boolean existCall (Arrow arrow) throws BadIndexException {
        // Arrows are compared by name, so two arrows with the same name count as the same call.
        for (int i=0; i<this.numberOfCall; i++) 
                if (this.getCall(i).getName().equals(arrow.getName()) ) 
        	           return true; 
		return false; 
	} 

	/** gets of the arrow i in the callList*/
	public Arrow getCall(int i) throws BadIndexException {
		if (i >= 0 && i<this.numberOfCall) return this.callList[i];
		else throw new BadIndexException();
	} 

    /** get the number of answered calls
    */
	public int getNumberCall() { return this.numberOfCall; } 	
    
    /** gets the width of the res for the type and for the model wih the current pen*/
    public int draw(Graphics g,Rectangle res,int margin) {
		// Position and size are recorded so that select and drawCorner mark the last drawn box.
		this.x = res.x;
		this.y = res.y;
		// trace le cadre de res label ayant pour origine, l'origine de res
        if (entry.isActivity) 
			this.width = drawBox(g,this.entry.getName(),ACTIVITY_COLOR,res,margin);
        else this.width = drawBox(g,this.entry.getName(),res,margin);
        this.height = res.height ;     
         
        return this.width;

    }
    
    /** open theEntry modification dialog*/

    public void openDialog(MainWindow mainWindow,Model model) {
        new EntryDialog(mainWindow,false,this.entry,this.father.task,model);              
    }
    
    /** removes the graphicalObject and corresponding object in
        the associated model, redraws what will remain visible*/
        
    public void remove(Model model,MainWindow mainWindow) throws BadIndexException { 
        // Arriving call arrows are removed first; then the entry leaves the task and its graphical
        // parent.
        for (int i=0; i<this.getNumberCall(); i++) 
                this.getCall(i).remove(model,mainWindow); 
        if (this.entry.isActivity) {
            this.father.task.removeActivity(this.entry);
            this.father.removeActivity(this);
        }
        else {
            
            this.father.task.removeEntry(this.entry); 
            this.father.removeEntry(this); 
        }
    } 
            
    /**
     * The layer update is delegated to the task that owns the entry.
     */
    public void updateLayerInTask(Model model)
        throws BadIndexException
        {
            this.entry.task.updateLayer(model);
        } 
}
