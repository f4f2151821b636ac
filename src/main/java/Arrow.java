import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Stroke;

/**
 * Draws and manages the calls between the graphical object entries.
 */

class Arrow extends GraphicalObject {
    
    /**
     * Set on every draw call; belongsTo, select and the dialog methods use whatever the last draw
     * stored.
     */
    Call call;
    GraphicalEntry source;
    GraphicalEntry target;
    float coefA,  coefB,  coefC;// coefficients of line equation
    int x1,  y1,  x2,  y2;// coordinates of line end-points
    
    /**
     * A dash pattern of 10-pixel dashes and gaps, used for calls with a positive forwarding
     * probability.
     */
    static final float[] dash1 = { 10.0F };
    static final BasicStroke dashed = new BasicStroke(1.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0F, dash1, 0.0F);
    static final float[] dash2 = { 2.0F };
    static final BasicStroke dotted = new BasicStroke(1.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0F, dash2, 0.0F);
    
    /**
     * Determins if a point is close enough (by 1.5 pixels) to the line to be
     * considered as belonging to the line.
     */
    public boolean belongsTo(int x, int y) {
        // Only points between the two end-point rows, as stored by draw, can match.
        if( y < y1 || y > y2 ) return false;
        // For a sloped line this is the vertical offset from the line, not the perpendicular
        // distance, so steep lines accept a narrower horizontal band.
        return Math.abs( coefA * x + coefB * y + coefC ) < 1.5;
    }
    
    /**
     * Draws the arrow representation between two entries.
     */
    public void draw( Graphics g, GraphicalEntry s, GraphicalEntry t, Call c, int shift ) throws BadIndexException {
        source = s;
        target = t;
        call   = c;
        
        // Compute line start and end
        x1 = source.x + source.width/2;
        y1 = source.y + shift;
        x2 = target.x + target.width/2;
        y2 = target.y;
        // Generate the coefficients of the line equation
        if( x1 == x2 ) {
            coefA = (float) 1.0;
            coefB = (float) 0.0;
            coefC = -x1;
        }else{
            // The non-vertical form is A*x - y + C = 0. For example, (0,0) to (10,20) gives A = 2
            // and C = 0, so (5,10) evaluates to 0.
            coefA = (float) (y1-y2) / (x1-x2);
            coefB = (float) -1.0;
            coefC = ( (float) (x1*y2-x2*y1) ) / (x1-x2);
        }
        
        // A Graphics2D context draws forwarding calls dashed; any other draws a plain solid line.
        if( g instanceof Graphics2D ) {
            Graphics2D g2d = (Graphics2D) g;
            Stroke solid = g2d.getStroke();
            if( call.probForward.floatValue() > 0.0 )  g2d.setStroke(dashed);
            g2d.drawLine( x1, y1, x2, y2 );
            drawArrowHead( new Point(x1,y1), new Point(x2,y2), g2d );
            // Restores the caller's stroke so later drawing on the same context is not dashed.
            g2d.setStroke(solid);
        }else
            g.drawLine( x1, y1, x2, y2 );
        
        drawArrowHead( new Point(x1,y1), new Point(x2,y2), g );
        // Registers this arrow with the target only once, because draw runs on every repaint.
        if( !target.existCall(this) ) target.addCall(this);
    }
    
    
    
    
    /**
     * Draws the head of the arrow.
     * pt1 is the coordinate of the start of the link. pt2 is the coordinate of the end
     * of the link.
     */
    
    void drawArrowHead( Point pt1, Point pt2, Graphics g) {
        Point pt3 = new Point( 0, 0 );
        Point pt4 = new Point( 0, 0 );
        int sign;
        // The sign flips the head so it points at pt2; it is -1 when the line runs downward or is
        // horizontal.
        if( pt2.y - pt1.y >= 0 )
            sign = -1;
        else
            sign = +1;
        // For a horizontal line the divisor is 0.0, which gives an infinite quotient and an angle
        // of plus or minus pi/2 rather than an exception.
        double alpha = Math.atan( (pt2.x - pt1.x) / (double)
        (pt2.y - pt1.y) );
        int arrowWidth = 10;
        alpha += Math.PI/2;
        alpha = - alpha;
        // Each side is turned 30 degrees off the line. For example, pt1 (0,0) and pt2 (0,10) give
        // corners (-5,2) and (5,2), after truncation to int.
        alpha -= 0.5235987755982988; // 30 deg. in rad
        pt3.x = pt2.x - (int) (arrowWidth * Math.cos(alpha) * sign);
        pt3.y = pt2.y - (int) (arrowWidth * Math.sin(alpha) * sign);
        alpha += (0.5235987755982988 * 2);
        pt4.x = pt2.x - (int) (arrowWidth * Math.cos(alpha) * sign);
        pt4.y = pt2.y - (int) (arrowWidth * Math.sin(alpha) * sign);
        // Rendezvous calls get a filled triangle; send-no-reply calls get an open V.
        if( call.rdv ) {
            int xPoints[] = { pt2.x, pt3.x, pt4.x };
            int yPoints[] = { pt2.y, pt3.y, pt4.y };
            Polygon polygon = new Polygon(xPoints, yPoints, 3);
            g.drawPolygon(polygon);
            g.fillPolygon(polygon);
        }else{
            g.drawLine( pt2.x, pt2.y, pt3.x, pt3.y);
            g.drawLine( pt2.x, pt2.y, pt4.x, pt4.y);
        }
    }
    
    String getName() {
        // The label has the form "source => target", built from the entry names.
        return new String( source.entry.getName() + " => " + target.entry.getName() );
    }
    
    public void openDialog( MainWindow parent, Model m ) {
        new CallDialog( parent, false, call,
        source.entry, m, source.entry.numberOfCall,
        source.entry.calls, source.entry.numberOfPhase);
    }
    
    public void remove( Model model, MainWindow parent ) throws BadIndexException {
        // Only the source entry's call list is changed here.
        source.entry.removeCall( call );
    }
    
    /**
     * Redraws the last stored line in SELECT_COLOR, then restores the previous colour.
     */
    void select( Graphics g ) {
        Color old = g.getColor();
        g.setColor(SELECT_COLOR);
        if( g instanceof Graphics2D ) {
            Graphics2D g2d = (Graphics2D) g;
            Stroke solid = g2d.getStroke();
            if( call.probForward.floatValue() > 0.0 )  g2d.setStroke(dashed);
            g2d.drawLine( x1, y1, x2, y2 );
            drawArrowHead( new Point(x1,y1), new Point(x2,y2), g2d );
            g2d.setStroke(solid);
        }else
            g.drawLine( x1, y1, x2, y2 );
        drawArrowHead( new Point(x1,y1), new Point(x2,y2), g );
        g.setColor(old);
    }
    
    public void updateLayerInTask( Model m ) throws BadIndexException {
        source.entry.task.updateLayer(m);
    }
    
}
