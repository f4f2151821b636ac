/*
 * Tests the main window's editing by driving Swing widgets and then checking both the widgets and
 * the model's text. Each test starts a window through LocalProgramTest.start, acts through the Gui
 * helper, and waits for the resulting state; the After method disposes the windows. Dialogs are
 * found by title and confirmed through ok, and errors are checked through the text Gui.message
 * returns for a window titled ERROR. Several checks reload the model from its toString text
 * through saved, so they test what the written form keeps, not only the live objects.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JList;

import org.junit.After;
import org.junit.Test;

/** The main window's editing work, through its buttons, menus and dialogs. */
public class EditingJobsTest {
    /**
     * Set by each test and read by the helpers withProcessor and addTask.
     */
    MainWindow w;

    @After
    public void closeWindows() {
        Gui.disposeAll();
    }

    /**
     * Dispatches a MOUSE_CLICKED event with click count 2 at two pixels inside the row's top-left
     * corner, through Gui.later.
     */
    static void doubleClick(JList list, int row) {
        Gui.later(() -> {
            Point p = list.indexToLocation(row);
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, p.x + 2, p.y + 2, 2, false));
        });
    }

    /** Sets text fields on the event thread, then presses the dialog's Ok. */
    static void ok(MyDialog d, Runnable set) {
        Gui.onEdt(set);
        Gui.click(d, "Ok");
    }

    /**
     * Task tests need a processor, since the task list's Add button stays disabled without one, as
     * processorsAddEditDelete checks.
     */
    MainWindow withProcessor() {
        w = LocalProgramTest.start();
        Gui.click(w.listProcessor, "Add...");
        ok((MyDialog) Gui.window("Processor Information"), () -> {});
        // Waits for the list rather than asserting at once.
        Gui.waitFor(() -> w.listProcessor.getItemCount() == 1);
        return w;
    }

    /**
     * Returns the open dialog, not yet confirmed.
     */
    TaskDialog addTask() {
        Gui.click(w.listTask, "Add...");
        return (TaskDialog) Gui.window("Task Information");
    }

    @Test
    public void processorsAddEditDelete() {
        w = LocalProgramTest.start();
        assertFalse(w.listTask.btAdd.isEnabled());
        Gui.click(w.listProcessor, "Add...");
        ProcessorDialog d = (ProcessorDialog) Gui.window("Processor Information");
        // The first processor's default name is P1.
        assertEquals("P1", d.name.getText());
        ok(d, () -> {
            d.name.setText("CPU");
            d.quantum.setText("$q");
            d.multiplicity.setText("3");
        });
        Gui.waitClosed(d);
        assertEquals("[CPU]", LocalProgramTest.items(w.listProcessor));
        assertTrue(w.listTask.btAdd.isEnabled());
        // Matches the exact text the model writes for the processor, quantum given as the variable
        // $q.
        assertTrue(w.m.toString(), w.m.toString().contains("p CPU f $q m 3"));

        // Editing by double click shows the earlier quantum; only the name is changed.
        doubleClick(w.listProcessor.list, 0);
        ProcessorDialog e = (ProcessorDialog) Gui.window("Processor Information");
        assertEquals("$q", e.quantum.getText());
        ok(e, () -> e.name.setText("Disk"));
        Gui.waitClosed(e);
        assertEquals("[Disk]", LocalProgramTest.items(w.listProcessor));

        Gui.click(w.listProcessor, "Add...");
        ok((MyDialog) Gui.window("Processor Information"), () -> {});
        Gui.waitFor(() -> w.listProcessor.getItemCount() == 2);
        Gui.onEdt(() -> w.listProcessor.select(0));
        // Row 0 is Disk, and the second processor's default name P2 remains.
        Gui.click(w.listProcessor, "Delete");
        Gui.waitFor(() -> w.m.getNumberProcessor() == 1);
        assertEquals("[P2]", LocalProgramTest.items(w.listProcessor));
    }

    @Test
    public void processorDialogRefusesBadValues() {
        // Each bad value yields an ERROR message and leaves the same dialog open, so fields are
        // corrected step by step: a one-char name, the taken name P1, a negative quantum, then
        // non-numeric replicas.
        withProcessor();
        Gui.click(w.listProcessor, "Add...");
        ProcessorDialog d = (ProcessorDialog) Gui.window("Processor Information");
        ok(d, () -> d.name.setText("P"));
        assertTrue(Gui.message("ERROR").contains("two or more characters"));
        ok(d, () -> d.name.setText("P1"));
        assertTrue(Gui.message("ERROR").contains("The key 'P1' is already used"));
        ok(d, () -> {
            d.name.setText("P9");
            d.quantum.setText("-2");
        });
        assertTrue(Gui.message("ERROR").contains("Quantum must be a positive real number"));
        ok(d, () -> {
            d.quantum.setText("0.5");
            d.replicas.setText("abc");
        });
        assertTrue(Gui.message("ERROR").contains("Replicas must be a positive integer"));
        assertTrue(d.isShowing());
        assertEquals(1, w.m.getNumberProcessor());
    }

    /**
     * Clicks the button with the given text inside the container, on the event thread.
     */
    static void press(java.awt.Container c, String text) {
        Gui.onEdt(() -> Gui.button(c, text).doClick());
    }

    /**
     * Reparses the model's text into a new Model, so assertions see what the written form keeps.
     */
    static Model saved(MainWindow w) throws Exception {
        return new Model(w.m.toString());
    }

    @Test
    public void tasksAddEditDelete() throws Exception {
        withProcessor();
        TaskDialog t1 = addTask();
        // A new task dialog starts with one default entry, named after the task.
        assertEquals("[T1_E1]", LocalProgramTest.items(t1.list));
        ok(t1, () -> t1.thinkTime.setText("2"));
        Gui.waitFor(() -> w.listTask.getItemCount() == 1);
        // A task with default settings alone leaves Solve disabled.
        assertFalse(w.solveMenu.isEnabled());

        TaskDialog t2 = addTask();
        // Choosing a pure delay server resets and disables the processor box; the saved task has
        // no processor.
        press(t2, "Pure Delay Server");
        assertEquals(0, t2.comboBox.getSelectedIndex());
        assertFalse(t2.comboBox.isEnabled());
        ok(t2, () -> t2.replicas.setText("2"));
        Gui.waitFor(() -> w.listTask.getItemCount() == 2);

        Gui.onEdt(() -> w.listTask.select(0));
        Gui.click(w.listTask, "Edit...");
        TaskDialog e = (TaskDialog) Gui.window("Task Information");
        // Making T1 a reference task is what enables Solve below.
        press(e, "Source/Reference");
        ok(e, () -> e.name.setText("Client"));
        Gui.waitClosed(e);
        assertEquals("[Client, T2]", LocalProgramTest.items(w.listTask));
        assertTrue(w.solveMenu.isEnabled());

        Model m = saved(w);
        // The test pairs Source/Reference with 'r' and Pure Delay Server with 'i'.
        assertEquals('r', m.getTask("Client").scheduling);
        assertEquals(2.0f, m.getTask("Client").thinkTime, 0f);
        assertEquals("P1", m.getTask("Client").getProcessor());
        assertEquals('i', m.getTask("T2").scheduling);
        assertEquals("", m.getTask("T2").getProcessor());
        assertEquals(2, m.getTask("T2").replica.intValue());

        // Deleting the only reference task disables Solve again.
        Gui.onEdt(() -> w.listTask.select(0));
        Gui.click(w.listTask, "Delete");
        Gui.waitFor(() -> w.m.getNumberTask() == 1);
        assertEquals("[T2]", LocalProgramTest.items(w.listTask));
        assertFalse(w.solveMenu.isEnabled());
    }

    @Test
    public void taskLeftWithoutProcessorBecomesAServer() throws Exception {
        withProcessor();
        ok(addTask(), () -> {});
        Gui.waitFor(() -> w.listTask.getItemCount() == 1);
        // Deletes the only processor while the task still runs on it.
        Gui.click(w.listProcessor, "Delete");
        Gui.waitFor(() -> w.m.getNumberProcessor() == 0);
        // updateTask opens the task dialog, so it is started through Gui.later, and the test then
        // finds the dialog by title.
        Gui.later(() -> {
            try {
                w.updateTask(w.m.getTask(0), 0);
            } catch (BadIndexException e) {
                throw new RuntimeException(e);
            }
        });
        TaskDialog t = (TaskDialog) Gui.window("Task Information");
        // With no processor left, the dialog shows the delay option selected.
        assertTrue(t.delayChk.isSelected());
        press(t, "Server: FIFO");
        ok(t, () -> {});
        Gui.waitClosed(t);
        // Choosing FIFO gives scheduling 'f' while the processor stays empty.
        assertEquals('f', w.m.getTask(0).scheduling);
        assertEquals("", w.m.getTask(0).getProcessor());
    }

    @Test
    public void taskDialogRefusesBadTasks() {
        withProcessor();
        TaskDialog t = addTask();
        // A one-char name is refused; T1 is then accepted.
        ok(t, () -> t.name.setText("T"));
        assertTrue(Gui.message("ERROR").contains("two or more characters"));
        ok(t, () -> t.name.setText("T1"));
        Gui.waitClosed(t);
        TaskDialog t2 = addTask();
        ok(t2, () -> t2.name.setText("T1"));
        assertTrue(Gui.message("ERROR").contains("The key 'T1' is already used"));
        // Deleting the dialog's only default entry makes the task invalid.
        Gui.onEdt(() -> t2.list.select(0));
        press(t2.list, "Delete");
        ok(t2, () -> t2.name.setText("T2"));
        assertTrue(Gui.message("ERROR").contains("A task must have at least one entry"));
        // None of the refused dialogs added a task.
        assertEquals(1, w.m.getNumberTask());
    }

    @Test
    public void entriesAndActivities() throws Exception {
        withProcessor();
        TaskDialog t = addTask();
        Gui.click(t.list, "Add...");
        EntryDialog e = (EntryDialog) Gui.window("Entry Information");
        // An entry added from the task dialog counts on from the task's entries.
        assertEquals("T1_E2", e.name.getText());
        // Moving the phase scroll bar to 2 updates the phase field and gives two phases.
        Gui.onEdt(() -> e.scrbr.setValue(2));
        assertEquals("2", e.phase.getText());
        ok(e, () -> {
            e.arrival.setText("0.5");
            e.priority.setText("2");
            // pp[1] is the second phase, saved as phServTime[1].
            e.pp[1].serviceTime.setText("3");
        });
        Gui.waitClosed(e);
        assertEquals("[T1_E1, T1_E2]", LocalProgramTest.items(t.list));

        // Activities are named T1_A1 and T1_A2 in the order they are added.
        for (int i = 1; i <= 2; i++) {
            Gui.click(t.actList, "Add...");
            EntryDialog a = (EntryDialog) Gui.window("Activity Information");
            assertEquals("T1_A" + i, a.name.getText());
            ok(a, () -> {});
            Gui.waitClosed(a);
        }
        // the task dialog enables the connections after the activity dialog has returned
        assertTrue(Gui.onEdt(() -> t.connectText.isEnabled()));

        doubleClick(t.list.list, 0);
        EntryDialog s = (EntryDialog) Gui.window("Entry Information");
        // Sets T1_A1 as the start activity of T1_E1.
        ok(s, () -> s.comboBox.setSelectedItem("T1_A1"));
        Gui.waitClosed(s);

        Gui.click(t.list, "Add...");
        EntryDialog dup = (EntryDialog) Gui.window("Entry Information");
        // A taken entry name is refused; Cancel then closes the dialog without adding it.
        ok(dup, () -> dup.name.setText("T1_E1"));
        assertTrue(Gui.message("ERROR").contains("The key 'T1_E1' is already used"));
        Gui.click(dup, "Cancel");
        Gui.waitClosed(dup);

        // Connection text is written back with two spaces after the arrow, as the assertion below
        // expects.
        ok(t, () -> t.connectText.setText("T1_A1 -> T1_A2"));
        Gui.waitClosed(t);
        Model m = saved(w);
        Entry e2 = m.getEntry("T1_E2");
        assertEquals(0.5f, e2.arrivalRate, 0f);
        assertEquals(2, e2.priority.intValue());
        assertEquals(2, e2.numberOfPhase);
        assertEquals(3f, e2.phServTime[1], 0f);
        assertEquals("T1_A1", m.getEntry("T1_E1").getStartActivity());
        assertEquals(2, m.getTask("T1").getNumberActivity());
        assertEquals("T1_A1 ->  T1_A2", m.getTask("T1").getActivityConnections());
        assertTrue(w.solveMenu.isEnabled());
    }

    @Test
    public void callsToOtherEntries() throws Exception {
        // The reference task T1 will call the server task T2, which has entries T2_E1 and T2_E2.
        withProcessor();
        TaskDialog client = addTask();
        press(client, "Source/Reference");
        ok(client, () -> {});
        Gui.waitClosed(client);
        TaskDialog server = addTask();
        Gui.click(server.list, "Add...");
        ok((MyDialog) Gui.window("Entry Information"), () -> {});
        Gui.waitFor(() -> server.list.getItemCount() == 2);
        ok(server, () -> {});
        Gui.waitClosed(server);

        Gui.onEdt(() -> w.listTask.select(0));
        Gui.click(w.listTask, "Edit...");
        TaskDialog t = (TaskDialog) Gui.window("Task Information");
        doubleClick(t.list.list, 0);
        EntryDialog e = (EntryDialog) Gui.window("Entry Information");

        Gui.click(e.list, "Add...");
        CallDialog c = (CallDialog) Gui.window("Call Information");
        // The call dialog offers both server entries.
        assertEquals(2, c.to.getItemCount());
        // Send-no-reply gives rdv false; the second call keeps the default, whose rdv is true.
        press(c, "Send-no-reply");
        ok(c, () -> {
            c.to.setSelectedItem("T2_E2");
            c.pp[0].meanCall.setText("1.5");
        });
        Gui.waitClosed(c);
        Gui.click(e.list, "Add...");
        CallDialog c2 = (CallDialog) Gui.window("Call Information");
        // An entry already called drops out of the choices.
        assertEquals(1, c2.to.getItemCount());
        assertEquals("T2_E1", c2.to.getItemAt(0));
        ok(c2, () -> c2.pp[0].meanCall.setText("2"));
        Gui.waitClosed(c2);
        Gui.click(e.list, "Add...");
        // A third Add is refused once every entry is called.
        assertTrue(Gui.message("ERROR").contains("already called all the available entries"));
        // Calls are listed in the order they were added.
        assertEquals("[T2_E2, T2_E1]", LocalProgramTest.items(e.list));
        ok(e, () -> e.name.setText(" Front "));
        Gui.waitClosed(e);
        ok(t, () -> {});
        Gui.waitClosed(t);
        // the entry takes the trimmed name that its calls come from
        assertEquals("Front", w.m.getTask("T1").getEntry(0).getName());
        assertEquals(2, w.m.getEntry("Front").getNumberCall());

        Model m = saved(w);
        Entry e1 = m.getEntry("Front");
        assertFalse(e1.getCall("T2_E2").rdv);
        assertEquals(1.5f, e1.getCall("T2_E2").phMeanCall[0], 0f);
        assertTrue(e1.getCall("T2_E1").rdv);
        // The called task ends one layer below its caller.
        assertEquals(0, m.getTask("T1").layer);
        assertEquals(1, m.getTask("T2").layer);

        // deleting the called task removes the calls to its entries
        Gui.onEdt(() -> w.listTask.select(1));
        // Row 1 is T2, the server.
        Gui.click(w.listTask, "Delete");
        Gui.waitFor(() -> w.m.getNumberTask() == 1);
        assertEquals(0, w.m.getEntry("Front").getNumberCall());
    }

    @Test
    public void iterationParametersAreCheckedAndWritten() {
        w = LocalProgramTest.start();
        Gui.menu(w, "Set Iteration Parameters");
        ModelDialog d = (ModelDialog) Gui.window("Common Solver Parameters");
        // Non-numeric convergence is refused.
        ok(d, () -> d.convergence.setText("abc"));
        assertTrue(Gui.message("ERROR").contains("Convergence Limit must be a positive real number"));
        ok(d, () -> {
            d.convergence.setText("1e-6");
            d.iteration.setText("100");
            d.interval.setText("2");
            d.underrel.setText("0.7");
        });
        Gui.waitClosed(d);
        // The model text starts with G, an empty quoted comment, then convergence (written as
        // 1.0E-6), iterations, print interval, under-relaxation, then -1.
        assertTrue(w.m.toString(), w.m.toString().startsWith("G\n\"\"\n1.0E-6\n100\n2\n0.7\n-1\n"));
    }

    @Test
    public void fileNewClearsTheModel() {
        // Starts from a loaded model, so New has something to clear.
        w = LocalProgramTest.start(LocalProgramTest.MODEL);
        Gui.menu(w, "New");
        // New resets the title to Untitled.lqn and empties both lists, the comment and the tasks,
        // disabling Solve.
        Gui.waitFor(() -> w.getTitle().equals("LQNDef : Untitled.lqn"));
        assertEquals("[]", LocalProgramTest.items(w.listProcessor));
        assertEquals("[]", LocalProgramTest.items(w.listTask));
        assertEquals("", w.taComment.getText());
        assertEquals(0, w.m.getNumberTask());
        assertFalse(w.solveMenu.isEnabled());
    }
}
