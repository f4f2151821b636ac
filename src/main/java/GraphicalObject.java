import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PrinterGraphics;

/**
 * Base for drawn model items. It keeps position and size of the last drawing, and its default
 * draw, dialog and removal do nothing.
 */
public class GraphicalObject {
    static final Color SELECT_COLOR = Color.red;
    static final Color  TASK_COLOR = Color.lightGray;
    static final Color  LAYER_COLOR = Color.cyan;
    static final Color  ACTIVITY_COLOR = Color.yellow;

    int x,y; // coordinates of its drawing in window 
    int width,height; // the width and the height of the figure
    //*********************************************************************
    // This method gets the width of the res for the type and for the model
    // wih the current pen
    //**********************************************************************
    public int draw(Graphics g,Rectangle res,int margin) { return 0; }
    //************************************************************
    // This method puts a box around a graphical typed object
    // in order to represent the model
    // redraw a box  with the model in res for the current model
	// and return the capacity of res required to draw the model
	//************************************************************
    int drawBox(Graphics g,String id,Color col,Rectangle res,int margin) { 
        Color oldCol = g.getColor();
        // Width is the text plus a margin on each side, but never less than res.width. For
        // example, 60 px of text with margin 5 gives 70, and with res.width 80 gives 80.
        int w = g.getFontMetrics(g.getFont()).stringWidth(id) + 2*margin;
        if (w < res.width) w = res.width;
        g.drawRect(res.x,res.y,w,res.height);
        // Printing gets only the outline and the text, with no fill.
        if (col != null && !(g instanceof PrinterGraphics)) {
            g.setColor(col);
            // The fill starts one pixel inside so the outline stays visible.
            g.fillRect(res.x+1,res.y+1,w-1,res.height-1);  
            g.setColor(oldCol);
        } 
        // The text baseline sits margin pixels above the bottom edge.
        g.drawString(id, res.x+margin, res.y+res.height-margin);
        return w;
    } 
    
    int drawBox(Graphics g,String id,Rectangle res,int margin) { return drawBox(g,id,null,res,margin); }
    String getName() { return null; }
    /**
     * Uses the x, y, width and height stored by the last draw.
     */
    void select(Graphics g){
        Color oldCol = g.getColor();
        g.setColor(SELECT_COLOR);
        g.drawRect(this.x,this.y,this.width,this.height);
        g.setColor(oldCol);
        drawCorner(g,SELECT_COLOR);
    }
    //***********************************************************************
    // draw a  4 x 4 square in each corner of that figure 
    // If the fourcorners  are filled with a bck  color the figure
    // is selected
    //************************************************************************
    void drawCorner(Graphics g,Color color) {
        // Each corner gets an outlined square with a 3 by 3 fill inside, placed width-4 and
        // height-4 in for the right and bottom corners.
        Color oldCol = g.getColor();
        g.setColor(color);
        g.drawRect(this.x,this.y,4,4);
        g.fillRect(this.x+1,this.y+1,3,3);
        g.drawRect(this.x+this.width-4,this.y,4,4);
        g.fillRect(this.x+this.width-3,this.y+1,3,3);
        g.drawRect(this.x,this.y+this.height-4,4,4);
        g.fillRect(this.x+1,this.y+this.height-3,3,3);
        g.drawRect(this.x+this.width-4,this.y+this.height-4,4,4); 
        g.fillRect(this.x+this.width-3,this.y+this.height-3,3,3);
        g.setColor(oldCol);
    }
    public void openDialog(MainWindow mainWindow,Model model) {}
    public void remove(Model model,MainWindow mainWindow) throws BadIndexException { } 
    public void updateLayerInTask(Model model) throws BadIndexException {} 

}
