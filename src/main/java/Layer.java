import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PrinterGraphics;

/**
* This class defines a layer.
* It has 15 slots for graphical tasks.
* The layer is the unit for printing.
* Nothing appears before the first layer or after the last one.
*/

class Layer extends GraphicalObject {
    int numberOfTask = 0;

    int layer;
    GraphicalTask[] taskList;

    /**
     * Constructor of the class Layer.
     * @param i int; graphical number of the layer.
     */
    Layer(int i) {
        layer = i;
        // Fixed at 15 slots. addTask throws once they are full.
        taskList = new GraphicalTask[15];
    }

    /**
     * Add the GraphicalTask t to this layer.
     * @param t GraphicalTask; task to be added.
     */
    void addTask(GraphicalTask t) throws BadIndexException {
        if(numberOfTask < 15) {
            taskList[numberOfTask] = t;
            numberOfTask++;
        }
        else {
            throw new BadIndexException();
        }
    }

    /**
     * Draws this layer on the Graphics context g. Only draws on the layer number ch.
     * Starts at the position r.x,r.y
     * @param g Graphics; specifies the drawing context in which to paint.
     * @param r Rectangle; rectangle in which to draw it.
     * @param ch int; layer number to draw.
     * @param gap int; gap between tasks value.
     * @return int; new position along Ox
     */
    public int draw(Graphics g, Rectangle r, int ch, int gap) {
        x = r.x;
        y = r.y;
        // The layer label box is drawn on screen only. Printed output starts directly with the
        // tasks.
        if( !(g instanceof PrinterGraphics)) {
            width = drawBox(g,getName(),LAYER_COLOR,r,ch);
            // Example: label width 60, gap 10, r.x 0 puts the first task at x 70.
            r.x = r.x + width + gap;
        }

        for(int i=0;i<numberOfTask;i++) {
            // Each task's draw moves r.x to its own right edge. The gap is added after every task,
            // including the last.
            taskList[i].draw(g,r,ch);
            r.x += gap;
        }
        height = r.height;
        return r.x;
    }

    /**
     * Finds a graphical task by its position on the Canvas.
     * @param x int; x position.
     * @param y int; y position.
     * @return null if the task was not found.
     */
    GraphicalTask findTask(int x, int y) {
        for( int i=0;i<numberOfTask;i++) {
            // Hit test over the full box of each task, using the last drawn positions. Ranges are
            // half-open.
            if( x >= taskList[i].x && x < taskList[i].x + taskList[i].width &&
            y >= taskList[i].y && y < taskList[i].y + taskList[i].height)
                return taskList[i];
        }
        return null;
    }

    /**
     * Returns the name of this layer.
     */
    String getName() {
        // The layer number starts at 0, but its name starts at 1: layer 0 is "Layer 1".
        return new String("Layer "+(layer+1));
    }

    /**
     * Returns the task with the given name, or null if there is none.
     */
    public GraphicalTask getTask(String name) {
        for( int i=0;i<numberOfTask;i++) {
            if( taskList[i].task.getName().equals(name))
                return taskList[i];
        }
        return null;
    }

    /**
     * Removes the layer.
     */
    public void remove(Model model, MainWindow win) throws BadIndexException {
        for(int i=0;i<numberOfTask;i++)
            taskList[i].remove(model,win);
    }

    void removeTask(GraphicalTask t) throws BadIndexException {
        boolean found = false;
        int index = 0;

        for(int i=0;i<numberOfTask && !found;i++)
            if( taskList[i] == t) { found = true; index = i; }
        if( !found) throw new BadIndexException("Task "+t.getName()+" not found");
        // Matches by identity. Later tasks shift left, and the slot past the new count is no
        // longer read.
        for(int i=index;i<numberOfTask-1;i++)
            taskList[i] = taskList[i+1];
        numberOfTask --;
    }

    /**
     * Updates its graphical number.
     */
    void updateLayer(int ch) {
        layer = ch;
        // Tasks carry their layer number too, so both are updated together.
        for( int i=0;i<numberOfTask;i++)
            taskList[i].task.layer = ch;
    }
}
