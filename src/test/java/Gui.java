import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Drives the windows from a test: actions that may open a modal dialog run later on the event
 * thread, and every wait gives up after a few seconds instead of hanging.
 */
class Gui {
    static final long TIMEOUT = 10000;

    /** Runs r on the event thread and returns at once (r may open a modal dialog). */
    static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    static <T> T onEdt(Callable<T> c) {
        AtomicReference<T> result = new AtomicReference<T>();
        if (SwingUtilities.isEventDispatchThread()) {
            try {
                return c.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.set(c.call());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result.get();
    }

    static void onEdt(Runnable r) {
        onEdt(() -> { r.run(); return null; });
    }

    static String title(Window w) {
        return w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : "";
    }

    /** The showing window with this title, waiting for it to appear. */
    static Window window(String title) {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && title.equals(title(w))) return w;
            sleep(50);
        }
        fail("no window '" + title + "' appeared");
        return null;
    }

    static void waitClosed(Window w) {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (w.isShowing() && System.currentTimeMillis() < end) sleep(50);
        if (w.isShowing()) fail("window '" + title(w) + "' stayed open");
    }

    static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            if (onEdt(condition)) return;
            sleep(50);
        }
        fail("condition not met in time");
    }

    static <T extends Component> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(all((Container) child, type));
        }
        return found;
    }

    static AbstractButton button(Container c, String text) {
        for (AbstractButton b : all(c, AbstractButton.class))
            if (b.getText() != null && b.getText().trim().equals(text)) return b;
        fail("no button '" + text + "'");
        return null;
    }

    /** Clicks the button later on the event thread, since it may open a modal dialog. */
    static void click(Container c, String text) {
        AbstractButton b = button(c, text);
        later(b::doClick);
    }

    /** Chooses a menu item of the frame's menu bar, later on the event thread. */
    static void menu(javax.swing.JFrame f, String item) {
        javax.swing.JMenuBar bar = f.getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            javax.swing.JMenuItem found = item(bar.getMenu(i), item);
            if (found != null) {
                later(found::doClick);
                return;
            }
        }
        fail("no menu item '" + item + "'");
    }

    static javax.swing.JMenuItem item(javax.swing.JMenu menu, String text) {
        for (Component c : menu.getMenuComponents()) {
            if (c instanceof javax.swing.JMenu) {
                javax.swing.JMenuItem found = item((javax.swing.JMenu) c, text);
                if (found != null) return found;
            } else if (c instanceof javax.swing.JMenuItem && text.equals(((javax.swing.JMenuItem) c).getText()))
                return (javax.swing.JMenuItem) c;
        }
        return null;
    }

    /** Answers the file chooser dialog with this title by choosing the file. */
    static void choose(String title, java.io.File file) {
        Window w = window(title);
        javax.swing.JFileChooser fc = all((Container) w, javax.swing.JFileChooser.class).get(0);
        later(() -> {
            fc.setSelectedFile(file);
            fc.approveSelection();
        });
        waitClosed(w);
    }

    /** The text of all labels of a window, one per line. */
    static String text(Container c) {
        StringBuilder s = new StringBuilder();
        for (JLabel l : all(c, JLabel.class)) s.append(l.getText()).append('\n');
        return s.toString();
    }

    /** Waits for a message dialog, closes it with its OK button and returns its text. */
    static String message(String title) {
        Window w = window(title);
        String text = onEdt(() -> text(w));
        click(w, "Ok");
        waitClosed(w);
        return text;
    }

    static volatile boolean exited;

    /** Runs action and tells whether the program then asked to end (System.exit is held back). */
    static boolean exits(Runnable action) {
        exited = false;
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(java.security.Permission p) {
            }

            public void checkExit(int status) {
                exited = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            long end = System.currentTimeMillis() + TIMEOUT;
            while (!exited && System.currentTimeMillis() < end) sleep(50);
            return exited;
        } finally {
            System.setSecurityManager(null);
        }
    }

    static void disposeAll() {
        onEdt(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
