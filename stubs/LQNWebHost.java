// Stand-in for a browser's applet host, which does not run here: it does the host's part for the
// applet LQNWeb and no more. Parameters are given as name=value arguments.
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Properties;

public class LQNWebHost extends Frame implements AppletStub {
    final Properties parameters = new Properties();
    final LQNWeb applet = new LQNWeb();

    LQNWebHost(String[] args) {
        super("LQNWeb");
        for (String a : args)
            parameters.setProperty(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        applet.setStub(this);
        add(applet);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                dispose();
                System.exit(0);
            }
        });
        applet.init();
        setSize(500, 200);
        setVisible(true);
        applet.start();
    }

    public boolean isActive() {
        return true;
    }

    /**
     * Null in this stub, where a browser gives the page's URL; getCodeBase and getAppletContext
     * also give null here, unlike a browser host.
     */
    public URL getDocumentBase() {
        return null;
    }

    public URL getCodeBase() {
        return null;
    }

    public String getParameter(String name) {
        return parameters.getProperty(name);
    }

    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int width, int height) {
    }

    public static void main(String[] args) {
        new LQNWebHost(args);
    }
}
