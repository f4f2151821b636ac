/*
 * Listens for a close request on a window, then hides and disposes that window and ends the JVM
 * with status 0.
 */
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the window ends the program.
 */
public class BasicWindowMonitor extends WindowAdapter {
	public void windowClosing(WindowEvent e) {
		Window w = e.getWindow();
		w.setVisible(false);
		w.dispose();
		System.exit(0);
	}
}
