/*
 * Tests solving a model locally and the web mode, where storage, solving and help go through a CGI
 * server on a free local port. Before every test a fresh temporary directory gets a models folder
 * with a template and a file under another user's prefix, and a CgiServer is started on it. Web
 * tests build an LQNWebHost on the event thread with parameters pointing at that server and
 * directory, log in through the applet's OK action, and then open, save, solve and ask for help
 * through the server's own file dialog, checking the files written on disk. After each test all
 * windows are disposed and the server stopped.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Solve, and web mode against the CGI server on a free local port. */
public class SolveAndWebTest {
    File root;
    CgiServer server;
    LQNWebHost host;

    @Before
    public void startServer() throws Exception {
        root = Files.createTempDirectory("lqnweb").toFile();
        File models = new File(root, "models");
        models.mkdir();
        // tpl.lqn is listed as a template, marked (*); the copy under another user's prefix never
        // shows in this user's listings.
        Files.copy(new File("LQNWeb.hlp").toPath(), new File(root, "LQNWeb.hlp").toPath());
        Files.copy(new File(LocalProgramTest.MODEL).toPath(), new File(models, "tpl.lqn").toPath());
        Files.copy(new File(LocalProgramTest.MODEL).toPath(), new File(models, "bob@other.lqn").toPath());
        // Port 0 lets the server pick a free port, read back through port().
        server = new CgiServer(0, root);
    }

    @After
    public void stop() {
        Gui.disposeAll();
        server.stop();
    }

    /**
     * Results and Help are ScrollWindows whose first text area holds the text shown.
     */
    static String results(String title) {
        Window w = Gui.window(title);
        return Gui.onEdt(() -> Gui.all((ScrollWindow) w, JTextArea.class).get(0).getText());
    }

    @Test
    public void localSolveShowsTheSolversReport() {
        MainWindow w = LocalProgramTest.start(LocalProgramTest.MODEL);
        Gui.menu(w, "LQN Analysis");
        String report = results("Results");
        assertTrue(report, report.contains("Model: Test model\nProcessors: 2\nTasks: 3\nEntries: 4\n"));
    }

    @Test
    public void localSolverInAFolderWithASpaceMayWriteMuch() throws Exception {
        // bin sits inside a temporary directory whose name holds a space, and LQNDIR is pointed at
        // that directory.
        File bin = new File(Files.createTempDirectory("lqn dir").toFile(), "bin");
        bin.mkdir();
        File lqns = new File(bin, "lqns");
        // 9999 'a', 'Z' as the 10000th byte, then far more than a pipe holds on both outputs; then
        // the report
        Files.write(lqns.toPath(), ("#!/bin/sh\nhead -c 9999 /dev/zero | tr '\\0' a; printf Z\n"
            + "for i in $(seq 3000); do echo $i-----------------------------------------------; echo $i----------------------------------------------- >&2; done\n"
            + "echo report > \"$2\"\n").getBytes());
        // The script must be executable to be started as a process.
        lqns.setExecutable(true);
        // The old value is restored in finally so later tests see it.
        String old = System.getProperty("LQNDIR");
        System.setProperty("LQNDIR", bin.getParent());
        try {
            // solve runs on its own thread under a timeout, so a solver blocked on full output
            // pipes fails the test instead of hanging it.
            java.util.concurrent.FutureTask<String> solve = new java.util.concurrent.FutureTask<>(
                () -> new LocalFileSystem(null, "./LQNWeb.hlp").solve("G\n"));
            new Thread(solve).start();
            String output = solve.get(Gui.TIMEOUT, java.util.concurrent.TimeUnit.MILLISECONDS);
            // 10000 bytes of a's and Z plus "report\n" give 10007 characters ending in aZreport:
            // the first 10000 bytes of standard output followed by the report file, with none of
            // the numbered lines.
            assertEquals(10000 + "report\n".length(), output.length());
            assertTrue(output.endsWith("aZreport\n"));
        } finally {
            System.setProperty("LQNDIR", old);
        }
    }

    /**
     * name=value pairs: server URL, served root, CGI path, models folder, help file, and the
     * solver the CGI runs.
     */
    String[] parameters(String solver) {
        return new String[] {"urlbase=http://127.0.0.1:" + server.port(), "basedirectory=" + root.getPath(),
            "cgisolver=cgi-bin/lqns", "lqndirectory=models", "helpfile=LQNWeb.hlp", "solverpath=" + solver};
    }

    LQNWeb applet() {
        // The solver is the stub under stubs/bin in the project.
        String[] p = parameters(new File("stubs/bin/lqns").getAbsolutePath());
        // The host's constructor shows its window but opens no modal dialog: build it on the event thread
        host = Gui.onEdt(() -> new LQNWebHost(p));
        return host.applet;
    }

    /**
     * Sets the address and fires the OK action directly on the event thread; validation and
     * opening the main window happen inside actionPerformed.
     */
    static void ok(LQNWeb applet, String mail) {
        Gui.onEdt(() -> {
            applet.tf.setText(mail);
            applet.actionPerformed(new ActionEvent(applet.butOk, ActionEvent.ACTION_PERFORMED, ""));
        });
    }

    MainWindow login(LQNWeb applet) {
        ok(applet, "ann@example.org");
        // The title carries the user name taken from the part of the address before @.
        return (MainWindow) Gui.window("LQNWeb : Untitled.lqn (ann)");
    }

    /** Chooses a row (or types a name) in the server's file dialog and presses OK. */
    static void fileDialog(String title, String row, String name) {
        // Rows are matched by their exact text, template marker included, so callers pass "tpl.lqn
        // (*)"; the action runs later because OK may open a modal error.
        MyFileDialog fd = (MyFileDialog) Gui.window(title);
        Gui.later(() -> {
            for (int i = 0; i < fd.dir.getItemCount(); i++)
                if (fd.dir.getItem(i).equals(row)) fd.dir.select(i);
            if (name != null) fd.file.setText(name);
            fd.actionPerformed(new ActionEvent(fd.butOk, ActionEvent.ACTION_PERFORMED, ""));
        });
    }

    static String rows(String title) {
        MyFileDialog fd = (MyFileDialog) Gui.window(title);
        // Rows are joined by commas, e.g. "mine.lqn,tpl.lqn (*)".
        return Gui.onEdt(() -> String.join(",", fd.dir.getItems()));
    }

    @Test
    public void loginChecksTheAddress() {
        LQNWeb applet = applet();
        // An empty address, one without @, and one with a dot before @ are all refused with the
        // same message.
        for (String bad : new String[] {"", "ann", "ann.x@example.org"}) {
            ok(applet, bad);
            assertEquals("Error : You need to provide a valid e-mail address !", applet.error.getText());
        }
        login(applet);
        // A second login while the window is open is refused.
        ok(applet, "ann@example.org");
        assertEquals("Error : the window is already open !", applet.error.getText());
    }

    @Test
    public void openSaveSolveAndHelpThroughTheServer() throws Exception {
        MainWindow w = login(applet());
        Gui.menu(w, "Open");
        assertEquals("tpl.lqn (*)", rows("Open..."));
        fileDialog("Open...", "tpl.lqn (*)", null);
        Gui.waitFor(() -> w.getTitle().equals("LQNWeb : tpl.lqn (ann)"));
        assertEquals("[Client, Server, Back]", LocalProgramTest.items(w.listTask));

        Gui.menu(w, "Save");
        // Saving over the template's own name is refused with an error message, and a Save As
        // dialog is shown again for another name.
        fileDialog("Save As...", "", "tpl.lqn");
        assertTrue(Gui.message("ERROR").contains("You can't rewrite a template file"));
        fileDialog("Save As...", "", "mine.lqn");
        Gui.waitFor(() -> w.getTitle().equals("LQNWeb : mine.lqn (ann)"));
        // Server files are stored under models as user@name and begin with a comment line holding
        // the full address before the model text.
        File mine = new File(root, "models/ann@mine.lqn");
        assertEquals("# ann@example.org\n" + w.m.toString(), new String(Files.readAllBytes(mine.toPath())));

        Gui.onEdt(() -> w.taComment.setText("changed"));
        Gui.menu(w, "Save");
        Gui.waitFor(() -> new String(Files.readAllBytes(mine.toPath())).contains("\"changed\""));

        Gui.menu(w, "Open");
        assertEquals("mine.lqn,tpl.lqn (*)", rows("Open..."));
        fileDialog("Open...", "mine.lqn", null);
        Gui.waitFor(() -> w.getTitle().equals("LQNWeb : mine.lqn (ann)") && w.taComment.getText().equals("changed"));

        Gui.menu(w, "LQN Analysis");
        String report = results("Results");
        assertTrue(report.contains("Processors: 2\nTasks: 3\n"));
        // the reply ends where the server's answer ends
        assertTrue(report, report.endsWith("computed.\n"));
        Gui.menu(w, "Help");
        // The help reply must start with the help file; more text may follow.
        assertTrue(results("Help").startsWith(new String(Files.readAllBytes(new File("LQNWeb.hlp").toPath()))));
    }

    @Test
    public void openDialogListsManyFilesAndWaitsForAChoice() throws Exception {
        // 120 copies plus the template give 121 rows; the other user's file is not listed.
        for (int i = 0; i < 120; i++)
            Files.copy(new File(LocalProgramTest.MODEL).toPath(), new File(root, "models/m" + i + ".lqn").toPath());
        MainWindow w = login(applet());
        Gui.menu(w, "Open");
        MyFileDialog fd = (MyFileDialog) Gui.window("Open...");
        assertEquals(121, Gui.onEdt(() -> fd.dir.getItemCount()).intValue());
        // OK with no row chosen leaves the dialog open
        Gui.onEdt(() -> fd.actionPerformed(new ActionEvent(fd.butOk, ActionEvent.ACTION_PERFORMED, "")));
        assertTrue(fd.isShowing());
    }

    @Test
    public void solverFailureComesBackAsError() {
        // Built directly with a solver path that does not exist, so the server's run fails and
        // solve turns its reply into an IOException starting ERROR FROM CGI.
        StorageSystem sys = new CGISystem(null, "ann", "ann@example.org", "http://127.0.0.1:" + server.port(),
            root.getPath(), "cgi-bin/lqns", "models", "LQNWeb.hlp", new File(root, "no-solver").getPath());
        try {
            sys.solve("G\n");
            fail("no error");
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("ERROR FROM CGI"));
        }
    }

    @Test
    public void quitHidesTheWindowAndLoginWorksAgain() {
        LQNWeb applet = applet();
        MainWindow w = login(applet);
        Gui.menu(w, "Quit");
        // In web mode Yes hides the window rather than ending the program, and winOpen drops so a
        // new login opens a fresh MainWindow.
        Gui.click((javax.swing.JDialog) Gui.window("Attention"), "Yes");
        Gui.waitClosed(w);
        assertFalse(applet.winOpen);
        MainWindow again = login(applet);
        assertTrue(again != w && again.isShowing());
    }

    @Test
    public void editingAndTheViewWorkInWebMode() {
        MainWindow w = login(applet());
        // Accepting each dialog's defaults gives processor P1 and task T1 with entry T1_E1, as the
        // written model shows.
        Gui.click(w.listProcessor, "Add...");
        Gui.click(Gui.window("Processor Information"), "Ok");
        Gui.waitFor(() -> w.listProcessor.getItemCount() == 1);
        Gui.click(w.listTask, "Add...");
        Gui.click(Gui.window("Task Information"), "Ok");
        Gui.waitFor(() -> w.listTask.getItemCount() == 1);
        Gui.menu(w, "Layers");
        // The lone task is drawn in layer 0.
        ViewWindow v = (ViewWindow) Gui.window("LQN Viewer");
        assertEquals("T1", v.draw.layer(0).taskList[0].getName());
        assertTrue(w.m.toString().contains("t T1 f T1_E1  -1 P1"));
    }
}
