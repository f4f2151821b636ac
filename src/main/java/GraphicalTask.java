import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

/**
* This class defines a GraphicalTask.
* It draws the a rectangle and the graphical objects related to the task.
* It implements a GraphicalObject.
*/

class GraphicalTask extends GraphicalObject {

    /**
     * The task this object draws; getName and updateLayerInTask defer to it.
     */
    Task task;
    /**
     * Only the first numberOfEntry slots are read. removeEntry shrinks the count but keeps the
     * array length.
     */
    GraphicalEntry[] entryList;
    int  numberOfEntry;

    /**
     * Only the first numberOfActivity slots are read. removeActivity shrinks the count but keeps
     * the array length.
     */
    GraphicalEntry[] activityList;
    int numberOfActivity;

    /**
     * Constructor of the class GraphicalTask.
     * @param t Task; Reference to the associated Task.
     */
    GraphicalTask(Task t) throws BadIndexException {
        super();
        task = t;
        // Arrays are sized once from the task. Entries or activities added to the task later get
        // no graphical object here.
        numberOfEntry = t.getNumberEntry();
        entryList = new GraphicalEntry[numberOfEntry];
        for(int i=0;i<numberOfEntry;i++)
            entryList[i] = new GraphicalEntry(t.getEntry(i),this);
        numberOfActivity = t.getNumberActivity();
        activityList = new GraphicalEntry[numberOfActivity];
        for(int i=0;i<numberOfActivity;i++)
            activityList[i] = new GraphicalEntry(t.getActivity(i),this);
    }

    /**
     * Draw the task on the canvas. Colour is TASK_COLOR.
     * @param g Graphics; graphics context. Needed to draw.
     * @param r Rectangle; Rectangle within which the task should be drawn.
     * The upper-left corner is the topleft of this Rectangle.
     * @param level int; level of the drawing.
     */
    public int draw(Graphics g,Rectangle r,int level) {
        // Activities already drawn under their entry. These are skipped on the second row.
        Vector used = new Vector();

        x = r.x;
        y = r.y;
        //compute width and height
        width = 0;
        for(int i=0;i<numberOfEntry;i++) {
            // Each entry's draw returns its width, so r.x moves to the right edge of that entry.
            r.x += entryList[i].draw(g,r,level);

            // An entry with a start activity gets that activity drawn directly beneath it, at the
            // entry's own x.
            if(!entryList[i].entry.startActivityName.equals("")) {
                boolean found = false;
                // Only the first activity whose name matches is used.
                for(int j=0;j<numberOfActivity && !found;j++) {
                    if(activityList[j].getName().equals(entryList[i].entry.startActivityName)) {
                        found = true;
                        used.addElement(activityList[j]);

                        Rectangle r2 = new Rectangle(r);
                        r2.x -= entryList[i].width;
                        r2.y += r.height;
                        activityList[j].draw(g,r2,level);
                        // If the activity is wider than its entry, the entry is blanked and
                        // redrawn with the activity's width, so its box spans the activity below.
                        // Example: entry 40, activity 70 gives an entry box 70 wide.
                        if(activityList[j].width > entryList[i].width) {
                            Color c=g.getColor();
                            g.setColor(Color.white);
                            g.fillRect(entryList[i].x,entryList[i].y,entryList[i].width+1,entryList[i].height);
                            g.setColor(c);
                            // r.width is borrowed to pass the wider size to the redraw, then
                            // restored.
                            int tmp = r.width;
                            r.width = activityList[j].width;
                            r.x -= entryList[i].width;
                            r.x += entryList[i].draw(g,r,level);
                            r.width = tmp;
                        }
                    }
                }
            }
        }

        // The task box goes after the entries, on the same row.
        int newRef = drawBox(g,task.getName(),TASK_COLOR,r,level);
        // r.x moves past the task box only when every activity is already under an entry.
        // Otherwise the leftover activities start on the second row at the task box's x.
        if( used.size() == numberOfActivity)
            r.x += newRef;

        // One row without activities, two rows with them.
        if( numberOfActivity == 0)
            this.height = r.height;
        else
            this.height = 2*r.height;

        // The second row is entered and left again, so the caller's r.y is unchanged.
        r.y += r.height;
        for(int i=0;i<numberOfActivity;i++) {
            if(!used.contains(activityList[i]))
                r.x += activityList[i].draw(g,r,level);
        }
        r.y -= r.height;

        // On return r.x is the right edge of everything drawn. Layer.draw relies on this, because
        // the return value is always 0.
        this.width = r.x - x;

        return 0;
    }

    /**
     * Finds an Activity by its position.
     */
    GraphicalEntry findActivity(int x1) {
        for(int i=0;i<numberOfActivity;i++)
            if( x1 >= activityList[i].x && x1 < activityList[i].x + activityList[i].width)
                return activityList[i];
        return null;
    }

    /**
     * Finds an Entry by its position.
     */
    GraphicalEntry findEntry(int x1) {
        for(int i=0;i<numberOfEntry;i++)
            if( x1 >= entryList[i].x && x1 < entryList[i].x + entryList[i].width)
                return entryList[i];
        return null;
    }

    /**
     * Returns the name of the task.
     */
    public String getName() {
        return task.getName();
    }

    /**
     * Opens a Dialog for Task modification.
     * @param win MainWindow; needed if one change the task name.
     * @param model Model; needed if one change the task name.
     */
    public void openDialog(MainWindow win, Model model) {
        try {
            int index = win.listTask.getIndex(task.getName());
            if( index == -1) throw new BadIndexException("Task "+task.getName()+" not found in the list");
            // The dialog is keyed by the task's position in the window's task list, found by name.
            win.updateTask(task,index);
        }
        catch(BadIndexException ex1) {
            new InfoDialog(win,"ERROR",ex1.toString());
        }
    }

    /**
     * Removes a task from the model and from the interface.
     * @param model Model; needed to change the model.
     * @param win MainWindow; needed to change the interface.
     */
    public void remove(Model model, MainWindow win) throws BadIndexException {
        // Entries and activities are removed before the task itself leaves the model and the list.
        // Each removal shortens the list, so it is walked from the end.
        for(int i=numberOfEntry-1;i>=0;i--)
            entryList[i].remove(model,win);

        for(int i=numberOfActivity-1;i>=0;i--)
            activityList[i].remove(model,win);

        model.removeTask(task);
        win.listTask.remove(getName());
    }

    /**
     * Matches by identity, not by name. Later slots shift left by one. Throws if e is not held
     * here.
     */
    void removeActivity(GraphicalEntry e) throws BadIndexException {
        int i;
        for(i=0;i<numberOfActivity;i++) {
            if( activityList[i] == e) break;
        }
        if( i==numberOfActivity) throw new BadIndexException("Activity "+getName()+" not found");
        int index = i;
        numberOfActivity--;
        if( index == numberOfActivity) return;
        for(i=index;i<numberOfActivity;i++)
            activityList[i] = activityList[i+1];
    }

    /**
     * Same rule as removeActivity: match by identity, shift left, throw if absent.
     */
    void removeEntry(GraphicalEntry e) throws BadIndexException {
        int i;
        for(i=0;i<numberOfEntry;i++) {
            if( entryList[i] == e) break;
        }
        if( i==numberOfEntry) throw new BadIndexException("Entry "+getName()+" not found");
        int index = i;
        numberOfEntry--;
        if( index == numberOfEntry) return;
        for(i=index;i<numberOfEntry;i++)
            entryList[i] = entryList[i+1];
    }

    /**
     * Removes the entries and activities of the task.
     */
    public void removeFromGraph(Model model, MainWindow win) throws BadIndexException{
        for(int i=numberOfEntry-1;i>=0;i--)
            entryList[i].remove(model,win);

        for(int i=numberOfActivity-1;i>=0;i--)
            activityList[i].remove(model,win);
    }

    /**
     * Updates the layer.
     */
    public void updateLayerInTask(Model model) throws BadIndexException {
        task.updateLayer(model);
    }
}
