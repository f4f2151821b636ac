/*
 * Draws the model's tasks by layer in a Swing panel, lets the user select, edit, move and link
 * them with the mouse, and prints the drawing page by page. build turns the parent window's model
 * into Layer rows of GraphicalTask objects, plus one Arrow for each call whose target entry is in
 * the view. Most edits change the model and then call updateLayers, which rebuilds everything and
 * reselects. While movingTask or addingCall is set, the next click finishes that job instead of
 * selecting. All geometry is kept at scale 1 and scaled by the Graphics transform, and print reads
 * the page starts that paginate stores, so paginate must run first.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * The layer view of the model: one Layer per row, holding the GraphicalTask of each task of that
 * layer, and one Arrow per call. Coordinates kept in the graphical objects are those of scale 1.
 */
public class DrawArea extends JPanel implements Printable {
	static final int ROW = 25;          // height of an entry row
	static final int MARGIN = 5;        // margin inside the boxes
	static final int GAP = 20;          // gap between tasks
	static final int LAYER_GAP = 50;    // gap between layers, where the arrows run
	static final int BORDER = 10;
	static final int MIN_WIDTH = 40;

	/**
	 * Target of the menu actions; select keeps the view's menu states in step with it.
	 */
	GraphicalObject selected;
	/**
	 * While either flag is set, the next click completes a call from entrySource or a move of the
	 * selected task instead of selecting.
	 */
	boolean addingCall;
	boolean movingTask;
	/**
	 * Caller of the call being added; clicked dereferences it when a valid target is hit, so it
	 * must be set whenever addingCall is.
	 */
	GraphicalEntry entrySource;

	MainWindow parent;
	ViewWindow view;
	/**
	 * Layer objects indexed by layer number, replaced as a whole on each build.
	 */
	Vector layers = new Vector();
	Vector arrows = new Vector();
	/**
	 * Zoom applied only when painting or printing; mouse positions are divided by it back to scale
	 * 1.
	 */
	float scale = 1.0f;
	/**
	 * Filled by paginate; while it is empty, print reports that no page exists.
	 */
	int[] pageStart = new int[0];       // first layer of each page

	DrawArea(MainWindow parent, ViewWindow view) {
		this.parent = parent;
		this.view = view;
		setBackground(Color.white);
		build();
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Maps scaled pixels back to scale-1 coordinates; at scale 2 a click at (100, 60)
				// is tested at (50, 30).
				clicked((int) (e.getX() / scale), (int) (e.getY() / scale), e.getClickCount());
			}
		});
	}

	/*****************************************************************************
	  Building the drawing from the model
	*****************************************************************************/
	void build() {
		// Replaces all graphical objects, so references held to old ones go stale.
		Model m = parent.m;
		layers = new Vector();
		arrows = new Vector();
		try {
			// The layer count grows to cover the highest task layer: a task on layer 4 with
			// numberOfLayer 2 gives 5. It never shrinks here, so empty layers survive, and the
			// count is written back to the model.
			int n = m.numberOfLayer;
			for (int i = 0; i < m.getNumberTask(); i++)
				n = Math.max(n, m.getTask(i).layer + 1);
			m.numberOfLayer = n;
			for (int i = 0; i < n; i++)
				layers.addElement(new Layer(i));
			for (int i = 0; i < m.getNumberTask(); i++)
				layer(m.getTask(i).layer).addTask(new GraphicalTask(m.getTask(i)));
			// Arrows are made only after every task is placed, because addArrows finds targets
			// across all layers.
			for (int l = 0; l < n; l++)
				for (int t = 0; t < layer(l).numberOfTask; t++) {
					GraphicalTask gt = layer(l).taskList[t];
					for (int i = 0; i < gt.numberOfEntry; i++)
						addArrows(gt.entryList[i]);
					for (int i = 0; i < gt.numberOfActivity; i++)
						addArrows(gt.activityList[i]);
				}
		} catch (BadIndexException e) {
			new InfoDialog(parent, "ERROR", e.toString());
		}
		// The old selection pointed into the discarded objects; updateLayers reselects through
		// select.
		selected = null;
		// The preferred size depends on the new contents.
		revalidate();
	}

	/**
	 * Calls whose destination is not shown are skipped; each arrow is registered with its target
	 * and in the arrows list.
	 */
	void addArrows(GraphicalEntry source) throws BadIndexException {
		for (int i = 0; i < source.entry.getNumberCall(); i++) {
			GraphicalEntry target = find(source.entry.getCalledEntry(i));
			if (target != null) {
				Arrow a = new Arrow();
				a.source = source;
				a.target = target;
				a.call = source.entry.getCall(i);
				target.addCall(a);
				arrows.addElement(a);
			}
		}
	}

	Layer layer(int i) {
		return (Layer) layers.elementAt(i);
	}

	/**
	 * Matches by identity, searching every task of every layer; null if the task is not shown.
	 */
	GraphicalTask find(Task t) {
		for (int l = 0; l < layers.size(); l++)
			for (int i = 0; i < layer(l).numberOfTask; i++)
				if (layer(l).taskList[i].task == t)
					return layer(l).taskList[i];
		return null;
	}

	GraphicalEntry find(Entry e) {
		// Finds the owning task first, then searches its entries before its activities.
		GraphicalTask gt = find(e.getTask());
		if (gt != null) {
			for (int i = 0; i < gt.numberOfEntry; i++)
				if (gt.entryList[i].entry == e) return gt.entryList[i];
			for (int i = 0; i < gt.numberOfActivity; i++)
				if (gt.activityList[i].entry == e) return gt.activityList[i];
		}
		return null;
	}

	/** Rebuilds the drawing; the given task, if any, becomes the selection. */
	public void updateLayers(Task t) {
		build();
		select(t == null ? null : find(t));
		repaint();
	}

	public void setSelection(Task t) {
		updateLayers(t);
	}

	/**
	 * Detaches the graphical entry from its task and drops every arrow touching it; nothing is
	 * rebuilt or repainted here.
	 */
	public void removeEntry(Entry e) throws BadIndexException {
		GraphicalEntry ge = find(e);
		if (ge == null) throw new BadIndexException("Entry " + e.getName() + " not in the view");
		ge.father.removeEntry(ge);
		removeArrows(ge);
	}

	public void removeActivity(Entry e) throws BadIndexException {
		GraphicalEntry ge = find(e);
		if (ge == null) throw new BadIndexException("Activity " + e.getName() + " not in the view");
		ge.father.removeActivity(ge);
		removeArrows(ge);
	}

	void removeArrows(GraphicalEntry ge) {
		// Walks backwards so that removing an element does not skip the next one.
		for (int i = arrows.size() - 1; i >= 0; i--) {
			Arrow a = (Arrow) arrows.elementAt(i);
			if (a.source == ge || a.target == ge) arrows.removeElementAt(i);
		}
	}

	/*****************************************************************************
	  Selection and the mouse
	*****************************************************************************/
	void select(GraphicalObject o) {
		// Also used with null, which disables every menu listed here and clears the status text.
		selected = o;
		boolean isTask = o instanceof GraphicalTask;
		view.selectionMenu.setEnabled(o != null);
		view.moveTaskMenu.setEnabled(isTask);
		view.addEntryMenu.setEnabled(isTask);
		view.addActivityMenu.setEnabled(isTask);
		// GraphicalEntry covers activities too, so a call can be started from either.
		view.addCallMenu.setEnabled(o instanceof GraphicalEntry);
		view.layerMenu.setEnabled(o instanceof Layer);
		// An object matching none of the tests below gets no kind label, as a Layer does.
		String kind = "";
		if (isTask) kind = "Task ";
		else if (o instanceof Arrow) kind = "Call ";
		else if (o instanceof GraphicalEntry) kind = ((GraphicalEntry) o).entry.isActivity ? "Activity " : "Entry ";
		view.setStatusText(o == null ? "" : "Selected: " + kind + o.getName());
	}

	/** The object drawn at (x, y), at scale 1, or null. */
	GraphicalObject objectAt(int x, int y) {
		// A point inside a layer's own rectangle returns the layer before its tasks are searched.
		for (int l = 0; l < layers.size(); l++) {
			Layer layer = layer(l);
			if (x >= layer.x && x < layer.x + layer.width && y >= layer.y && y < layer.y + layer.height)
				return layer;
			GraphicalTask gt = layer.findTask(x, y);
			if (gt != null) {
				// The top ROW pixels of a task hold its entries and the row below holds its
				// activities; with gt.y 35, y 50 searches entries and y 65 searches activities.
				GraphicalEntry ge = (y < gt.y + ROW) ? gt.findEntry(x) : gt.findActivity(x);
				// A hit on the task box but on no entry returns the task itself.
				return ge != null ? (GraphicalObject) ge : gt;
			}
		}
		// Arrows are tried only when no layer or task matched, so boxes win over arrows crossing
		// them.
		for (int i = 0; i < arrows.size(); i++)
			if (((Arrow) arrows.elementAt(i)).belongsTo(x, y))
				return (Arrow) arrows.elementAt(i);
		return null;
	}

	void clicked(int x, int y, int count) {
		GraphicalObject o = objectAt(x, y);
		if (movingTask) {
			// The flag is cleared whatever is clicked; only a layer hit with a task selected moves
			// the task, and updateLayers keeps it selected.
			movingTask = false;
			if (o instanceof Layer && selected instanceof GraphicalTask) {
				Task t = ((GraphicalTask) selected).task;
				t.layer = ((Layer) o).layer;
				updateLayers(t);
			}
			view.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			view.setStatusText("");
		} else if (addingCall) {
			// The target must be a non-activity entry of another task; any other click cancels
			// with a status message.
			addingCall = false;
			view.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			if (o instanceof GraphicalEntry && !((GraphicalEntry) o).entry.isActivity
					&& ((GraphicalEntry) o).father.task != entrySource.father.task)
				addCall(entrySource.entry, ((GraphicalEntry) o).entry);
			else
				view.setStatusText("No call added: the target must be an entry of another task");
		} else {
			// A click on empty space selects null; the second click of a double click opens the
			// editor.
			select(o);
			repaint();
			if (count == 2) editSelected();
		}
	}

	void addCall(Entry source, Entry target) {
		Model m = parent.m;
		// The call gets as many phases as its caller has and is attached to the caller before its
		// dialog opens.
		Call c = new Call(source.getName(), target.getName(), source.numberOfPhase);
		c.setDestinationEntry(target);
		source.addCall(c);
		new CallDialog(parent, false, c, source, m, source.numberOfCall, source.calls, source.numberOfPhase);
		try {
			// Lets the caller's task update its layer against the model before the rebuild, which
			// places tasks by their layer field.
			source.getTask().updateLayer(m);
		} catch (BadIndexException e) {
			new InfoDialog(parent, "ERROR", e.toString());
		}
		updateLayers(null);
	}

	/*****************************************************************************
	  Menu actions
	*****************************************************************************/
	public void editSelected() {
		if (selected == null) return;
		// The dialog may change the model, so layers are updated, the view is rebuilt, and Solve
		// is enabled only if a reference task exists.
		selected.openDialog(parent, parent.m);
		try {
			selected.updateLayerInTask(parent.m);
		} catch (BadIndexException e) {
			new InfoDialog(parent, "ERROR", e.toString());
		}
		updateLayers(null);
		parent.solveMenu.setEnabled(parent.existsReferenceTask(parent.m));
	}

	public void deleteSelected() throws BadIndexException {
		if (selected == null) return;
		GraphicalObject o = selected;
		// The object removes itself from the model first. For a layer, every task below then moves
		// up one and the count drops; deleting layer 1 of 4 moves tasks on layers 2 and 3 to 1 and
		// 2.
		o.remove(parent.m, parent);
		if (o instanceof Layer) {
			shiftLayers(((Layer) o).layer + 1, -1);
			parent.m.numberOfLayer--;
		}
		updateLayers(null);
		parent.solveMenu.setEnabled(parent.existsReferenceTask(parent.m));
	}

	/** Moves every task from layer 'from' on by 'by' layers. */
	void shiftLayers(int from, int by) {
		// Works on the model's task array directly; the view changes only at the next build.
		for (int i = 0; i < parent.m.numberOfTask; i++)
			if (parent.m.tasks[i].layer >= from)
				parent.m.tasks[i].layer += by;
	}

	public void insertLayer(boolean above) {
		if (!(selected instanceof Layer)) return;
		// Above inserts at the selected layer's number and below at the next; below layer 2 gives
		// 3, tasks on 3 and beyond move to 4 and up, and build creates the now empty layer 3.
		int at = ((Layer) selected).layer + (above ? 0 : 1);
		shiftLayers(at, 1);
		parent.m.numberOfLayer++;
		build();
		select(layer(at));
		repaint();
	}

	/** Runs after New > Task: the view shows the task that the dialog added, if any. */
	public void addTask() {
		// Keeps a selected task selected across the rebuild.
		updateLayers(selected instanceof GraphicalTask ? ((GraphicalTask) selected).task : null);
	}

	public void addEntry() {
		addEntry(false);
	}

	public void addActivity() {
		addEntry(true);
	}

	void addEntry(boolean activity) {
		if (!(selected instanceof GraphicalTask)) return;
		Task t = ((GraphicalTask) selected).task;
		Entry e = new Entry();
		if (activity) e.setToActivity();
		// The default name counts on from the task's entries or activities; the third entry of T1
		// is named T1_E3.
		e.setName(t.getName() + (activity ? "_A" + (t.getNumberActivity() + 1) : "_E" + (t.getNumberEntry() + 1)));
		new EntryDialog(parent, true, e, t, parent.m);
		updateLayers(t);
	}

	/*****************************************************************************
	  Drawing, zoom and printing
	*****************************************************************************/
	int layerHeight(int l) {
		// Two rows if any task of the layer has activities, which sit under its entries; otherwise
		// one.
		for (int i = 0; i < layer(l).numberOfTask; i++)
			if (layer(l).taskList[i].task.getNumberActivity() > 0)
				return 2 * ROW;
		return ROW;
	}

	int layerTop(int l) {
		int y = BORDER;
		// Sums the heights and gaps above; with two one-row layers, layer 2 starts at 10 + 2 × (25
		// + 50) = 160.
		for (int i = 0; i < l; i++)
			y += layerHeight(i) + LAYER_GAP;
		return y;
	}

	/** Draws the whole model at scale 1 and returns the size it takes. */
	Dimension drawAll(Graphics g) {
		g.setFont(getFont());
		g.setColor(Color.black);
		int width = 0;
		for (int l = 0; l < layers.size(); l++) {
			Rectangle r = new Rectangle(BORDER, layerTop(l), MIN_WIDTH, ROW);
			// Each layer draws itself from its origin and reports the width it used.
			width = Math.max(width, layer(l).draw(g, r, MARGIN, GAP));
		}
		for (int i = 0; i < arrows.size(); i++) {
			Arrow a = (Arrow) arrows.elementAt(i);
			try {
				a.draw(g, a.source, a.target, a.call, a.source.height);
			} catch (BadIndexException e) {
				// A bad arrow is only logged, so the rest still draws.
				System.err.println(e.toString());
			}
		}
		// Drawn last so the highlight sits on top.
		if (selected != null) selected.select(g);
		// The height is the top of the layer after the last one, minus its unused gap, plus the
		// border; one one-row layer gives 85 − 50 + 10 = 45.
		return new Dimension(width + BORDER, layerTop(layers.size()) - LAYER_GAP + BORDER);
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// A copy keeps the scale from leaking into the rest of Swing's painting.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.scale(scale, scale);
		drawAll(g2);
		g2.dispose();
	}

	public Dimension getNormalSize() {
		// The size is only known by drawing, so a throwaway 1×1 image takes a full draw;
		// getPreferredSize repeats this on every layout.
		Graphics g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
		Dimension d = drawAll(g);
		g.dispose();
		return d;
	}

	public Dimension getPreferredSize() {
		Dimension d = getNormalSize();
		return new Dimension((int) (d.width * scale), (int) (d.height * scale));
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float s) {
		scale = s;
		revalidate();
		repaint();
	}

	public void scaleToFit(Dimension d) {
		Dimension n = getNormalSize();
		// The smaller ratio makes both sides fit; a 800×400 drawing in 400×400 gives 0.5.
		setScale(Math.min((float) d.width / n.width, (float) d.height / n.height));
	}

	public void scaleToOriginal() {
		setScale(1.0f);
	}

	/** Lays whole layers on pages at the current scale and returns the number of pages. */
	public int paginate(PageFormat pf) {
		// Layer 0 always opens page 1, and with no layers one empty page is still reported.
		int[] starts = new int[Math.max(1, layers.size())];
		int pages = 1;
		for (int l = 1; l < layers.size(); l++)
			if ((layerTop(l) + layerHeight(l) - layerTop(starts[pages - 1])) * scale > pf.getImageableHeight())
				starts[pages++] = l;
		pageStart = java.util.Arrays.copyOf(starts, pages);
		return pages;
	}

	public int print(Graphics g, PageFormat pf, int page) {
		if (page >= pageStart.length) return NO_SUCH_PAGE;
		// The page's last layer is the one before the next page's start, or the final layer.
		int last = (page + 1 < pageStart.length ? pageStart[page + 1] : layers.size()) - 1;
		int top = layers.size() == 0 ? 0 : layerTop(pageStart[page]);
		int bottom = last < 0 ? 0 : layerTop(last) + layerHeight(last);
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(pf.getImageableX(), pf.getImageableY());
		g2.scale(scale, scale);
		// Shifts the page's first layer top to the top of the printable area.
		g2.translate(0, -top);
		// Everything is drawn, but the clip keeps only this page's layers; arrows crossing a page
		// edge are cut there.
		g2.clipRect(0, top, Integer.MAX_VALUE / 2, bottom - top + 1);
		drawAll(g2);
		g2.dispose();
		return PAGE_EXISTS;
	}
}
