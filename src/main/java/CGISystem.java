import java.awt.Frame;
import java.io.IOException;

/**
  * Allows access to an organization database through a CGI server.
  */

public class CGISystem extends StorageSystem {

  /**
    * String sequence inserted in front of a file name when saving it
    * in order to parse it when collecting directory information.
    */
  static final String FILE_SEPARATOR = "@";

  String id;
  String eMail;
  String URLBase;
  String BaseDir;
  String CGISolve;
  String LQNDir;
  String helpFile;
  String solverPath;

  Frame parent;

  /**
    * Creates a CGISystem object.
    */
  CGISystem(Frame f, String id, String mail, String urlbase, String basedir,
	    String cgisolve, String lqndir, String helpfile, String solverpath) {
    parent = f;
    // Every argument must be non-null, since new String(null) throws a NullPointerException.
    this.id = new String(id);
    this.eMail = new String(mail);
    this.URLBase = new String(urlbase);
    this.BaseDir = new String(basedir);
    this.CGISolve = new String(cgisolve);
    this.LQNDir = new String(lqndir);
    this.helpFile = new String(helpfile);
    this.solverPath = new String(solverpath);
  }

  /**
    * Signal the main window that it quits.
    */
  public void exit() {
    ( (MainWindow) parent ).lqnweb.winOpen = false;
    parent.setVisible(false);
  }

  /**
    * Opens a browsing window on the files of the remote site.
    */
  public void openFileDialog(int mode)
    throws IOException {

    new MyFileDialog(parent, URLBase + "/" + LQNDir, id, mode);

  }

  /**
   * Reads the selected file in the dialog box.
   * @param chain Name of the file (relative path)
   * @exception IOException Raised when an access error occured on the remote host.
   */
  public String read( boolean isPrivate, String chain )
    throws IOException {
    HTMLAccess h = new HTMLAccess();
    // The id prefix is added only for a private file; otherwise the name is read exactly as given.
    if( isPrivate ) chain = new String(id + FILE_SEPARATOR + chain);
    // Reads go through the web URL, while write targets the server-side path under BaseDir.
    return new String( h.read( URLBase + "/" + LQNDir + "/" + chain ));
  }

  /**
    * Retrieves the help file on a remote site.
    */
  public String readHelpFile()
    throws IOException {
    HTMLAccess h = new HTMLAccess();
    return h.read( URLBase + "/" + helpFile );
  }

  /**
    * Sends the argument to the LQN solver and get the result.
    */
  public String solve( String arg )
    throws IOException {
    HTMLAccess h = new HTMLAccess();
    String res = new String( h.read( URLBase + "/" + CGISolve, solverPath, arg ) );
    h.close();
    return res;
  }

  /**
    * Writes a file on the specified host. The file name in the working
    * directory is prefixed with the identifier.
    */
  public void write( String chain , String data)
    throws IOException {
    // Builds the server-side path BaseDir/LQNDir/id@chain, the same name that read(true, chain)
    // fetches under URLBase/LQNDir.
    String filename = new String(BaseDir + "/" + LQNDir + "/"
				 + id + FILE_SEPARATOR + chain);
    HTMLAccess h = new HTMLAccess();
    // The stored data always starts with a "# " line holding the e-mail address, ahead of the
    // model text.
    String sendData = new String( "# " + eMail + "\n" + data );
    // Writing reuses the CGISolve script, passing a "-s" flag and the target path.
    h.read( URLBase + "/" + CGISolve , "-s", filename, sendData );
    h.close();
  }
}
