/*
 * Starts the local program through MainWindow.main and checks it through its windows: a model
 * named on the command line or none, Open, Save As and Save round trips through real files, the
 * error for a malformed file, the Help and About windows, and the Quit question. Each test finds
 * windows by title and polls through Gui with a timeout rather than sleeping a fixed time. The
 * test that confirms Quit has its System.exit caught by Gui.exits, so the test JVM keeps running.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Test;

/** The local program as its main starts it. */
public class LocalProgramTest {
    /**
     * Shared with SolveAndWebTest and ViewTest; the expected names such as processors PC and PS
     * and tasks Client, Server and Back come from this file's content.
     */
    static final String MODEL = "src/test/resources/model.lqn";

    /**
     * Windows are matched only by title, so disposing all of them after each test keeps a frame
     * from an earlier test from being found.
     */
    @After
    public void closeWindows() {
        Gui.disposeAll();
    }

    /**
     * main runs later on the event thread because it may open a modal dialog; the title waited for
     * holds the first argument as given, or Untitled.lqn with no arguments, e.g. "LQNDef :
     * src/test/resources/model.lqn".
     */
    static MainWindow start(String... args) {
        Gui.later(() -> MainWindow.main(args));
        return (MainWindow) Gui.window("LQNDef : " + (args.length > 0 ? args[0] : "Untitled.lqn"));
    }

    /**
     * Reads the list's backing data on the event thread and returns its toString, e.g. "[PC, PS]".
     */
    static String items(MyList l) {
        return Gui.onEdt(() -> l.listData.toString());
    }

    @Test
    public void startsWithModelFileOrEmpty() {
        MainWindow w = start(MODEL);
        assertEquals("[PC, PS]", items(w.listProcessor));
        assertEquals("[Client, Server, Back]", items(w.listTask));
        assertTrue(w.solveMenu.isEnabled());

        // A second frame opens beside the first; its Untitled.lqn title tells them apart, and with
        // an empty model Solve stays disabled.
        MainWindow empty = start();
        assertEquals("[]", items(empty.listProcessor));
        assertFalse(empty.solveMenu.isEnabled());
    }

    @Test
    public void openAndSaveAsWriteTheModelText() throws Exception {
        MainWindow w = start();
        // The menu click runs later, then choose waits for the chooser, selects the file and waits
        // for it to close; loading is not immediate, so the task count is polled.
        Gui.menu(w, "Open");
        Gui.choose("Open", new File(MODEL).getAbsoluteFile());
        Gui.waitFor(() -> w.listTask.getItemCount() == 3);

        File saved = File.createTempFile("saved", ".lqn");
        Gui.menu(w, "Save As");
        Gui.choose("Save", saved);
        Gui.waitFor(() -> w.getTitle().equals("LQNDef : " + saved.getPath()));
        String text = new String(Files.readAllBytes(saved.toPath()));
        // Save As writes the model's own text, not the file's bytes, so the expected text is built
        // by parsing the source file and writing it back.
        assertEquals(new Model(new String(Files.readAllBytes(new File(MODEL).toPath()))).toString(), text);

        // Save writes the current file again, with the comment typed in the window
        Gui.onEdt(() -> w.taComment.setText("changed"));
        // Save opens no chooser and rewrites the file now in the title, so the test only polls
        // that file for the quoted comment.
        Gui.menu(w, "Save");
        Gui.waitFor(() -> new String(Files.readAllBytes(saved.toPath())).contains("\"changed\""));

        // Reopening proves the comment survived both the write and the parse.
        Gui.menu(w, "Open");
        Gui.choose("Open", saved);
        Gui.waitFor(() -> w.taComment.getText().equals("changed"));
        assertEquals("[Client, Server, Back]", items(w.listTask));
    }

    @Test
    public void openingMalformedFileShowsError() throws Exception {
        File bad = File.createTempFile("bad", ".lqn");
        Files.write(bad.toPath(), "G\n\"c\"\n1e-5\n50\n-1\nP 1\nq\n".getBytes());
        MainWindow w = start();
        Gui.menu(w, "Open");
        Gui.choose("Open", bad);
        String message = Gui.message("ERROR");
        assertTrue(message, message.contains("line 7 char 1"));
        // A failed open leaves the model empty rather than half loaded.
        assertEquals("[]", items(w.listProcessor));
    }

    @Test
    public void helpShowsHelpFileAndAboutShowsVersion() throws Exception {
        MainWindow w = start();
        Gui.menu(w, "Help");
        Window help = Gui.window("Help");
        String shown = Gui.onEdt(() -> Gui.all((ScrollWindow) help, JTextArea.class).get(0).getText());
        assertEquals(new String(Files.readAllBytes(new File("LQNWeb.hlp").toPath())), shown);
        // The Help menu stays disabled while the help window is open and comes back only after
        // Close, so that is waited for, not asserted at once.
        assertFalse(w.helpMenu.isEnabled());
        Gui.click((ScrollWindow) help, "Close");
        Gui.waitFor(() -> w.helpMenu.isEnabled());

        Gui.menu(w, "About...");
        assertTrue(Gui.message("About...").contains("version " + MainWindow.VERSION));
    }

    @Test
    public void quitAsksThenEnds() throws Exception {
        MainWindow w = start();
        Gui.menu(w, "Quit");
        // Quit asks in a dialog titled Attention; No closes it and leaves the frame showing.
        Window ask = Gui.window("Attention");
        Gui.click(ask, "No");
        Gui.waitClosed(ask);
        assertTrue(w.isShowing());
        // the frame's close button asks the same, and No keeps the window
        java.util.concurrent.CompletableFuture<Boolean> kept = new java.util.concurrent.CompletableFuture<>();
        // dispatchEvent returns only after the modal question is answered, which the test thread
        // does with No; only then is the frame's state recorded and handed back through the
        // future.
        Gui.later(() -> {
            w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING));
            kept.complete(w.isShowing());
        });
        Gui.click(Gui.window("Attention"), "No");
        assertTrue(kept.get(Gui.TIMEOUT, java.util.concurrent.TimeUnit.MILLISECONDS));
        // Yes makes the program call System.exit, which Gui.exits intercepts and reports as true.
        assertTrue(Gui.exits(() -> {
            Gui.menu(w, "Quit");
            Gui.click(Gui.window("Attention"), "Yes");
        }));
    }

    @Test
    public void myListDemoShowsEightItemsAndEndsOnClose() {
        // MyList's own main shows a demo frame whose content pane is the list; closing that frame
        // asks to exit.
        Gui.later(() -> MyList.main(new String[0]));
        javax.swing.JFrame f = (javax.swing.JFrame) Gui.window("MyList Test");
        MyList l = (MyList) f.getContentPane();
        assertEquals("[One, Two, Three, Four, Five, Six, Seven, Eight]", items(l));
        assertTrue(Gui.exits(() -> Gui.later(() ->
            f.dispatchEvent(new java.awt.event.WindowEvent(f, java.awt.event.WindowEvent.WINDOW_CLOSING)))));
    }
}
