/*
 * Tests the layer view of the sample model: before each test it opens the main window and its LQN
 * Viewer, then works DrawArea through synthetic mouse clicks and ViewWindow menus, checking both
 * the drawing and the model behind it. Clicks are given in drawing coordinates and scaled by the
 * view's zoom before dispatch. Each helper calls getNormalSize on the event thread before reading
 * positions. Drawn objects are found by name: tasks through DrawArea.find, entries and activities
 * by walking the layers, and calls among the arrows. After each test all windows are disposed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The layer view, driven through ViewWindow's menus and mouse clicks on DrawArea. */
public class ViewTest {
    /**
     * Set afresh for each test by openView.
     */
    MainWindow w;
    ViewWindow v;
    DrawArea d;

    @Before
    public void openView() {
        w = LocalProgramTest.start(LocalProgramTest.MODEL);
        Gui.menu(w, "Layers");
        v = (ViewWindow) Gui.window("LQN Viewer");
        d = v.draw;
        // Sizes the drawing once before any test reads positions.
        Gui.onEdt(() -> d.getNormalSize());
    }

    @After
    public void closeWindows() {
        Gui.disposeAll();
    }

    void click(GraphicalObject o, int count) {
        Gui.onEdt(() -> d.getNormalSize());
        // Aims at the object's centre: a box at x 10 with width 40 is clicked at x 30.
        click(o.x + o.width / 2, o.y + o.height / 2, count);
    }

    /** Clicks the box holding the task's name, at the right end of the task. */
    void clickTask(String name, int count) {
        GraphicalTask t = task(name);
        // Three pixels in from the task's top right corner.
        click(t.x + t.width - 3, t.y + 3, count);
    }

    void click(int x, int y, int count) {
        // Mouse events take view pixels, so drawing coordinates are multiplied by the scale and
        // truncated: at scale 0.5 a point at 101 becomes 50.
        Gui.later(() -> d.dispatchEvent(new MouseEvent(d, MouseEvent.MOUSE_CLICKED, 0, 0,
                (int) (x * d.getScale()), (int) (y * d.getScale()), count, false)));
        // An empty task on the event thread returns only after the click queued before it has been
        // handled, so callers see its effect.
        Gui.onEdt(() -> null);
    }

    /**
     * The drawn task for the model task of that name, or null when none is drawn, which several
     * waits rely on.
     */
    GraphicalTask task(String name) {
        return Gui.onEdt(() -> {
            d.getNormalSize();
            return d.find(w.m.getTask(name));
        });
    }

    /** The entry or activity drawn under this name. */
    GraphicalEntry entry(String name) {
        return Gui.onEdt(() -> {
            d.getNormalSize();
            // Each task's entries are searched before its activities; the first match wins.
            for (Object l : d.layers)
                for (int t = 0; t < ((Layer) l).numberOfTask; t++) {
                    GraphicalTask gt = ((Layer) l).taskList[t];
                    for (int i = 0; i < gt.numberOfEntry; i++)
                        if (gt.entryList[i].getName().equals(name)) return gt.entryList[i];
                    for (int i = 0; i < gt.numberOfActivity; i++)
                        if (gt.activityList[i].getName().equals(name)) return gt.activityList[i];
                }
            return null;
        });
    }

    Arrow arrow(String name) {
        // Calls are arrows named caller => callee, e.g. c1 => s1.
        for (Object a : d.arrows)
            if (((Arrow) a).getName().equals(name)) return (Arrow) a;
        return null;
    }

    @Test
    public void drawsEveryLayerTaskEntryActivityAndCall() throws Exception {
        // Three layers, one task each, in call order.
        assertEquals(3, d.layers.size());
        assertEquals("Client", d.layer(0).taskList[0].getName());
        assertEquals("Server", d.layer(1).taskList[0].getName());
        assertEquals("Back", d.layer(2).taskList[0].getName());
        assertEquals(4, d.arrows.size());
        Dimension size = Gui.onEdt(() -> d.getNormalSize());
        // The view is painted into an image of its natural size so pixels can be read back.
        BufferedImage img = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
        Gui.onEdt(() -> d.paintComponent(img.getGraphics()));
        GraphicalEntry a2 = entry("a2");
        assertTrue(a2.entry.isActivity);
        assertTrue(a2.y > task("Server").y);
        assertTrue(a2.x + a2.width <= size.width && a2.y + a2.height <= size.height);
        Arrow call = arrow("c1 => s1");
        // A call arrow runs from the bottom edge of the caller's box to the top edge of the
        // callee's.
        assertEquals(entry("c1").y + entry("c1").height, call.y1);
        assertEquals(entry("s1").y, call.y2);
        // the box of entry c1 is drawn: its border is black
        assertEquals(0, img.getRGB(entry("c1").x, entry("c1").y + 5) & 0xffffff);
    }

    @Test
    public void clickSelectsAndMenusFollow() throws Exception {
        // Selecting an entry enables adding a call and the selection menu; Move stays disabled for
        // anything but a task.
        click(entry("c1"), 1);
        assertEquals("c1", d.selected.getName());
        assertTrue(v.addCallMenu.isEnabled() && v.selectionMenu.isEnabled());
        assertFalse(v.moveTaskMenu.isEnabled());
        click(entry("a1"), 1);
        assertTrue(((GraphicalEntry) d.selected).entry.isActivity);
        clickTask("Server", 1);
        assertEquals(task("Server"), d.selected);
        assertTrue(v.moveTaskMenu.isEnabled() && v.addEntryMenu.isEnabled() && v.addActivityMenu.isEnabled());
        click(d.layer(1), 1);
        assertTrue(v.layerMenu.isEnabled());
        Arrow call = arrow("c1 => s2");
        // The arrow's midpoint selects the call, and the status field names it.
        click((call.x1 + call.x2) / 2, (call.y1 + call.y2) / 2, 1);
        assertEquals(call, d.selected);
        assertEquals("Selected: Call c1 => s2", Gui.onEdt(() -> Gui.all(v, javax.swing.JTextField.class).get(0).getText()));
        // A click at 1,1 hits nothing, so the selection clears and the selection menu is disabled.
        click(1, 1, 1);
        assertNull(d.selected);
        assertFalse(v.selectionMenu.isEnabled());
    }

    @Test
    public void editAndDeleteTheSelection() throws Exception {
        // A double click on a task opens its dialog; the new name also shows in the main window's
        // list.
        clickTask("Back", 2);
        TaskDialog t = (TaskDialog) Gui.window("Task Information");
        Gui.onEdt(() -> t.name.setText("Store"));
        Gui.click(t, "Ok");
        Gui.waitClosed(t);
        assertEquals("[Client, Server, Store]", LocalProgramTest.items(w.listTask));

        // One pixel below the arrow's start still hits the arrow; Delete removes only that call,
        // leaving c1 with one.
        click(arrow("c1 => s2").x1, arrow("c1 => s2").y1 + 1, 1);
        Gui.menu(v, "Delete");
        Gui.waitFor(() -> w.m.getEntry("c1").getNumberCall() == 1);

        // Deleting task Store also removes the call s1 made to it.
        clickTask("Store", 1);
        Gui.menu(v, "Delete");
        Gui.waitFor(() -> w.m.getNumberTask() == 2);
        assertEquals("[Client, Server]", LocalProgramTest.items(w.listTask));
        assertEquals(0, w.m.getEntry("s1").getNumberCall());

        // Deleting layer 0 removes Client, Server moves up to layer 0, and Solve is disabled.
        click(d.layer(0), 1);
        Gui.menu(v, "Delete");
        Gui.waitFor(() -> w.m.getNumberTask() == 1);
        assertEquals(0, w.m.getTask("Server").layer);
        assertFalse(w.solveMenu.isEnabled());
    }

    @Test
    public void layersAreInsertedAndTasksMoved() throws Exception {
        // Insert above layer 1 puts an empty layer at index 1 and shifts Server and Back down:
        // four layers, Server at 2.
        click(d.layer(1), 1);
        Gui.menu(v, "Insert above");
        Gui.waitFor(() -> w.m.numberOfLayer == 4);
        assertEquals(2, w.m.getTask("Server").layer);
        assertEquals(0, d.layer(1).numberOfTask);
        click(d.layer(3), 1);
        // Insert below layer 3 adds layer 4, so Back stays at 3 and five layers result.
        Gui.menu(v, "Insert below");
        Gui.waitFor(() -> d.layers.size() == 5);
        assertEquals(3, w.m.getTask("Back").layer);

        clickTask("Back", 1);
        // Move sets a moving mode; the next click on a layer puts the task there and ends the
        // mode.
        Gui.menu(v, "Move");
        Gui.waitFor(() -> d.movingTask);
        click(d.layer(1), 1);
        assertEquals(1, w.m.getTask("Back").layer);
        assertEquals("Back", d.layer(1).taskList[0].getName());
        assertFalse(d.movingTask);
    }

    @Test
    public void newTaskEntryActivityAndCall() throws Exception {
        // Default names number the new task after the three existing ones, T4; it comes with
        // T4_E1, so the next entry is proposed as T4_E2.
        Gui.menu(v, "Task");
        TaskDialog t = (TaskDialog) Gui.window("Task Information");
        Gui.click(t, "Ok");
        Gui.waitClosed(t);
        Gui.waitFor(() -> task("T4") != null);
        assertEquals("[Client, Server, Back, T4]", LocalProgramTest.items(w.listTask));

        clickTask("T4", 1);
        Gui.menu(v, "Entry");
        EntryDialog e = (EntryDialog) Gui.window("Entry Information");
        assertEquals("T4_E2", e.name.getText());
        Gui.click(e, "Ok");
        Gui.waitFor(() -> task("T4") != null && task("T4").numberOfEntry == 2);
        clickTask("T4", 1);
        Gui.menu(v, "Activity");
        EntryDialog a = (EntryDialog) Gui.window("Activity Information");
        Gui.click(a, "Ok");
        Gui.waitFor(() -> task("T4") != null && task("T4").numberOfActivity == 1);

        // Call mode: select the caller, choose Call, then click the callee.
        click(entry("T4_E2"), 1);
        Gui.menu(v, "Call");
        Gui.waitFor(() -> d.addingCall);
        // A call from T4_E2 to T4_E1 of the same task is refused, and the status says so.
        click(entry("T4_E1"), 1);
        assertTrue(Gui.onEdt(() -> Gui.all(v, javax.swing.JTextField.class).get(0).getText()).startsWith("No call added"));

        click(entry("T4_E2"), 1);
        Gui.menu(v, "Call");
        Gui.waitFor(() -> d.addingCall);
        // Clicking b1 opens the call dialog; a mean of 3 calls in the first phase is written as y
        // T4_E2 b1 3.0 -1.
        click(entry("b1"), 1);
        CallDialog c = (CallDialog) Gui.window("Call Information");
        Gui.onEdt(() -> c.pp[0].meanCall.setText("3"));
        Gui.click(c, "Ok");
        Gui.waitClosed(c);
        Gui.waitFor(() -> arrow("T4_E2 => b1") != null);
        assertEquals(3f, w.m.getEntry("T4_E2").getCall("b1").phMeanCall[0], 0f);
        assertTrue(w.m.toString().contains("y T4_E2 b1 3.0 -1"));
    }

    @Test
    public void zoomToFitAndBack() {
        Dimension normal = Gui.onEdt(() -> d.getNormalSize());
        // the extent that Zoom to Fit reads: the new scale may lay the view out again afterwards
        Dimension extent = Gui.onEdt(() -> v.drawScrollPane.getViewport().getExtentSize());
        Gui.menu(v, "Zoom to Fit");
        Gui.waitFor(() -> d.getScale() != 1.0f);
        // The fit scale is the smaller ratio so the whole drawing fits: a 400 by 300 extent over
        // an 800 by 400 drawing gives min(0.5, 0.75) = 0.5, and the preferred width becomes 800 ×
        // 0.5 = 400.
        assertEquals(Math.min((float) extent.width / normal.width, (float) extent.height / normal.height), d.getScale(), 1e-6);
        assertEquals((int) (normal.width * d.getScale()), d.getPreferredSize().width);
        Gui.menu(v, "Zoom 100%");
        Gui.waitFor(() -> d.getScale() == 1.0f);
    }

    @Test
    public void viewFollowsTheMainWindowUntilClosed() {
        Gui.onEdt(() -> w.listTask.select(2));
        // Deleting Back from the main window's list drops it from the view with two arrows,
        // leaving two.
        Gui.click(w.listTask, "Delete");
        Gui.waitFor(() -> task("Back") == null && d.arrows.size() == 2);
        // New empties the model and the view follows; the View menu stays disabled while the
        // viewer is open and comes back once Close clears viewOn.
        Gui.menu(w, "New");
        Gui.waitFor(() -> d.layers.size() == 0);
        assertFalse(w.viewMenu.isEnabled());
        Gui.menu(v, "Close");
        Gui.waitFor(() -> !w.viewOn && w.viewMenu.isEnabled());
    }

    @Test
    public void saveAsGifWritesTheDrawing() throws Exception {
        // The file is polled until written, checked by its GIF8 signature and read back at the
        // drawing's natural size.
        File gif = File.createTempFile("view", ".gif");
        Gui.menu(v, "Save as GIF...");
        Gui.choose("Save", gif);
        Gui.waitFor(() -> gif.length() > 0);
        assertTrue(new String(Files.readAllBytes(gif.toPath()), "ISO-8859-1").startsWith("GIF8"));
        BufferedImage img = ImageIO.read(gif);
        assertEquals(Gui.onEdt(() -> d.getNormalSize()), new Dimension(img.getWidth(), img.getHeight()));
    }

    @Test
    public void printingLaysWholeLayersOnPages() throws Exception {
        PageFormat pf = new PageFormat();
        Paper paper = new Paper();
        // A page just taller than one row holds one layer, so three layers take three pages,
        // numbered from 0: page 2 exists, page 3 does not; a page 1000 high holds all three.
        paper.setImageableArea(0, 0, 400, DrawArea.ROW + 10);
        pf.setPaper(paper);
        assertEquals(3, d.paginate(pf));
        BufferedImage img = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        assertEquals(Printable.PAGE_EXISTS, d.print(img.getGraphics(), pf, 2));
        assertEquals(Printable.NO_SUCH_PAGE, d.print(img.getGraphics(), pf, 3));

        paper.setImageableArea(0, 0, 400, 1000);
        pf.setPaper(paper);
        assertEquals(1, d.paginate(pf));
    }
}
