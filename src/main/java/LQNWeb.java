/*
 * An applet reads six page parameters at init, shows a form asking for an e-mail address, and on
 * Ok turns the part before the first '@' into a lowercase login. It opens a MainWindow with that
 * login, the address and the parameters only if the login is made of letters, digits, '_' or '-'.
 * The winOpen flag records that the window exists, and start, stop and destroy show, hide or
 * dispose it only when the flag is set.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* This class defines a small GUI.
* It enables the user to enter his e-mail address.
* Then it opens the MainWindow that displays the model.
*/

public class LQNWeb extends Applet implements ActionListener {
    Panel p;
    TextField tf;
    Label error;
    Button butOk;
    MainWindow win;
    boolean winOpen;
    String URLBase;
    String BaseDir;
    String CGISolve;
    String LQNDir;
    String helpFile;
    String solverPath;

    /**
     * Called by the system in case of action.
     */
    public void actionPerformed(ActionEvent ev) {
        if( ev.getSource() == butOk) {
            // The label is set to the waiting text first and is then replaced by an error message
            // or left as it is once the window opens.
            error.setText("Please wait...");
            String mail = new String(tf.getText());
            String id = new String(parseLogin(mail));
            // For example, "Jo.Smith@host" gives "jo.smith", which fails because of the '.', while
            // "Ann_B@host" gives "ann_b" and passes.
            if( !isIdValid(id,mail))
                error.setText("Error : You need to provide a valid e-mail address !");
            else {
                // A second Ok while the flag is set only reports an error and builds no further
                // window.
                if( winOpen ) error.setText("Error : the window is already open !");
                else {
                    win = new MainWindow(this,id,mail,URLBase,BaseDir,CGISolve,LQNDir,helpFile,solverPath);
                    winOpen = true;
                }
            }
        }
    }

    /**
     * Called by the system before dying.
     */
    public void destroy() {
        if(winOpen) win.dispose();
    }

    /**
     * Called by the system at initialization. It creates the GUI.
     */
    public void init() {
        URLBase = getParameter("urlbase");
        BaseDir = getParameter("basedirectory");
        CGISolve = getParameter("cgisolver");
        LQNDir = getParameter("lqndirectory");
        helpFile = getParameter("helpfile");
        solverPath = getParameter("solverpath");
        // If any parameter is missing, init returns before building a component, so no form
        // appears.
        if( URLBase == null || CGISolve==null || BaseDir==null ||LQNDir==null || helpFile==null | solverPath==null) {
            System.err.println("I need 6 parameters : urlbase, basedirectory, cgisolver, lqndirectory, helpfile, solverpath");
            return;
        }
        winOpen = false;
        tf = new TextField(30);
        error = new Label("",Label.CENTER);
        error.setFont(new Font("Times",Font.BOLD,14));
        butOk = new Button("  Ok  ");
        butOk.addActionListener(this);
        // Zero rows and one column stack the address row, the button row and the message label
        // vertically.
        setLayout(new GridLayout(0,1,5,5));
        p = new Panel();
        p.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
        p.add(new Label("E-Mail address : "));
        p.add(tf);
        add(p);
        p = new Panel();
        p.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
        p.add(butOk);
        add(p);
        add(error);
        validate();
    }

    boolean isIdValid(String id,String mail) {
        // An empty id covers an address with no '@' or one that starts with '@'.
        if( id.equals("") || mail.equals("")) return false;
        char[] c = new char[id.length()];
        id.getChars(0,id.length(),c,0);
        for(int i=0;i<c.length;i++)
            if( !Character.isLetterOrDigit(c[i]) && c[i] != '_' && c[i] != '-') return false;
        return true;
    }

    String parseLogin(String mail) {
        int n = mail.indexOf("@");
        if( n == -1 ) return "";
        return mail.substring(0,n).toLowerCase();
    }

    /**
     * Called by the system at each restart.
     */
    public void start() {
        // Only a window that was already created is shown again, and the applet itself is always
        // repainted.
        if( winOpen ) win.setVisible(true);
        repaint();
    }

    /**
     * Called by the system at each stop.
     */
    public void stop() {
        if( winOpen ) win.setVisible(false);
    }
}
