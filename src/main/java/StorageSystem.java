import java.io.IOException;

public abstract class StorageSystem
{
	/**
	 * Modes for openFileDialog.
	 */
	public static final int LOAD               = 0;
	public static final int SAVE               = 1;

	
 	/**
   	* Opens a file dialog for the given mode.
   	*/	
	public abstract void openFileDialog(int mode) throws IOException;
									

 	/**
   	* Saves the model file.
   	* @param fileName is the name to give to the file.
   	* @param mdl is a string containing the model to be saved.
   	*/
	public abstract void write(String fileName, String mdl) throws IOException;


 	/**
   	* Starts the solver with a given model.
   	* @param mdl is a string containing the model to be solved.
   	* @return the solver output.
   	*/
	public abstract String solve(String mdl) throws IOException;	
									

 	/**
   	* Reads a model file.
   	* @return the content of the model.
   	*/
	public abstract String read(boolean isPrivate, String fileName) throws IOException;


 	/**
   	* Reads the help file.
   	* @see ScrollWindow HELP mode.
   	*/
	public abstract String readHelpFile() throws IOException;


 	/**
   	* Quits.
   	*/
	public abstract void exit();	
	
}
