import java.awt.Frame;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
* This class implements a local file system.
* It extends StorageSystem.
*/

public class LocalFileSystem extends StorageSystem {
    String helpFile;
    MainWindow parent;
    File currentDir;
    static final String SOLVER_FILE = "lqns";
    static final String TMP_FILE  = "tmp";
    static final int MAX_BUFFER = 15000;

    /**
     * Constructor of the class LocalFileSystem
     * @param f Frame the frame that contains the application.
     * @param h String path to the file that contains the help page.
     */
    LocalFileSystem(Frame f, String h) {
        super();
        parent = (MainWindow)f;
        helpFile = new String(h);
        currentDir = new File(System.getProperty("user.dir"));
    }

    /**
     * Exit the application.
     */
    public void exit() {
        System.exit(0);
    }

    /**
     * Opens a File Dialog.
     * Used to select files in both cases : open and save.
     * @param way int showOpenDialog or showSaveDialog.
     * @throws IOException if error occured.
     */
    public void openFileDialog(int way) throws IOException {
        JFileChooser chooser = new JFileChooser();
        chooser.setCurrentDirectory(currentDir);
        chooser.setMultiSelectionEnabled(false);
        MyFileFilter filter = new MyFileFilter(this);
        chooser.addChoosableFileFilter(filter);
        chooser.setFileFilter(filter);
        // LOAD opens a file and SAVE saves one. Any other value does nothing.
        if( way == LOAD) {
            if( chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
                if( chooser.getSelectedFile() == null)
                    return;
                parent.readFile(true,chooser.getSelectedFile().getPath());
                // The directory is remembered only after readFile or writeFile returns without
                // throwing.
                currentDir = chooser.getCurrentDirectory();
            }
        } else if( way == SAVE) {
            if( chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
                if( chooser.getSelectedFile() == null)
                    return;
                parent.writeFile(chooser.getSelectedFile().getPath());
                currentDir = chooser.getCurrentDirectory();
            }
        }
    }

    /**
     * Read the file.
     * @param filename String filename.
     * @return String the file in a String.
     * @throws IOException if error occured.
     */
    public String read(String filename) throws IOException {
        return read(false,filename);
    }

    /**
     * Read the file.
     * @param isPrivate boolean don't use.
     * @param filename String filename.
     * @return String the file in a String.
     * @throws IOException if error occured.
     */
    public String read(boolean isPrivate, String filename) throws IOException {
        char[] buffer = null;
        File rfile = new File(filename);
        FileReader str = new FileReader(rfile);
        int difference = (int)rfile.length();
        // Sized by byte length. This bounds the character count read below.
        buffer = new char[difference];
        int offset = 0;
        while( difference > 0) {
            int i = str.read(buffer,offset,difference);
            // the file may hold fewer characters than bytes
            if( i == -1) break;
            offset += i;
            difference -= i;
        }
        str.close();
        return new String(buffer,0,offset);
    }

    /**
     * Read the Help file.
     * @return String the file in a String.
     * @throws IOException if error occured.
     */
    public String readHelpFile() throws IOException {
        return read(helpFile);
    }

    /**
     * Solve the model.
     * @param input String the .LQN file.
     * @throws IOException if error occured.
     */
    public String solve(String input) throws IOException {
        String solverPath = SOLVER_FILE;
        String tmpPath;
        try {
            // The solver is taken from LQNDIR/bin when that property is set. Otherwise the bare
            // name "lqns" is run.
            String lqnDir = System.getProperty("LQNDIR","");
            if (!lqnDir.equals("")) {
                solverPath = lqnDir.concat(File.separator+"bin"+File.separator+SOLVER_FILE);
            }
            String osname = System.getProperty("os.name");
            // Compares the first 6 chars of os.name, ignoring case.
            if( osname.regionMatches(true,0,"windows",0,6)) {
                solverPath = new String(solverPath+".exe");
            }
            // Temp files are tmp.lqn and tmp.out under TMPDIR, or under user.home when TMPDIR is
            // unset.
            tmpPath = System.getProperty("TMPDIR",System.getProperty("user.home"));
            tmpPath = tmpPath.concat(File.separator+TMP_FILE);
        }
        catch(SecurityException ex) {
            throw new IOException("Security Exception : "+ex.toString());
        }
        write(tmpPath.concat(".lqn"),input);
        // The solver writes its results to tmp.out and reads the model from tmp.lqn.
        // Each argument is passed as it is, spaces included. Error output is discarded.
        Process proc = new ProcessBuilder(solverPath,"-o",tmpPath.concat(".out"),tmpPath.concat(".lqn"))
            .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        DataInputStream in = new DataInputStream(proc.getInputStream());
        byte[] buf = new byte[10000];
        int size = 0;
        try {
            // Standard output is read to its end before waitFor, so the solver does not block on a
            // full pipe. At most 10000 bytes are kept.
            while(size<10000) {
                // size counts the bytes read; readByte throws at end of stream.
                buf[size] = in.readByte();
                size++;
            }
            while(in.read() != -1);
        }
        catch(EOFException e){
        }
        in.close();
        try {
            proc.waitFor();
        }
        catch(InterruptedException e) {
            System.out.println("LQNS solver was interrupted");
        }
        proc.destroy();
        String output = new String(buf,0,size);
        // The solver's output file is appended after its console text, then deleted.
        if( new File(tmpPath.concat(".out")).exists()) {
            output = output.concat(read(tmpPath.concat(".out")));
            new File(tmpPath.concat(".out")).delete();
        }
        try {
            new File(tmpPath.concat(".lqn")).delete();
        }
        catch(SecurityException ex) {
            throw new IOException("Security Exception : "+ex.toString());
        }
        return output;
    }

    /**
     * Write a file.
     * @param filename String the filename.
     * @param content String the content to be written in the file.
     * @throws IOException if error occured.
     */
    public void write(String filename, String content) throws IOException {
        PrintWriter out = new PrintWriter(new FileOutputStream(filename));
        out.print(content);
        out.close();
        if (out.checkError()) throw new IOException("Error while writing "+filename);
    }

    /**
     * Inner class used to filter the file to be displayed.
     * Also gives a description of the authorized file types.
     */
    static class MyFileFilter extends FileFilter {
        private final LocalFileSystem parent;
        static final String in = "in";
        static final String lqn = "lqn";

        MyFileFilter(LocalFileSystem p) {
            super();
            parent = p;
        }

        public boolean accept(File f) {
            // Directories are accepted so the user can move through them.
            if(f.isDirectory()) return true;
            String filename = f.getName();
            int pos = filename.lastIndexOf('.');
            // The extension must follow a dot that is neither the first nor the last char. ".lqn"
            // and "a." are rejected.
            if ( (pos > 0) && (pos < filename.length() - 1) ) {
                String extension = filename.substring(pos+1).toLowerCase();
                if (in.equals(extension) || lqn.equals(extension)) return true;
                else return false;
            }
            return false;
        }

        public String getDescription() {
            return "LQNS Files (*.in, *.lqn)";
        }
    }

}
