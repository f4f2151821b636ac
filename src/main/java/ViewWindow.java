/*
 * Shows a model diagram in a scrollable DrawArea with a status bar below it, and routes menu
 * commands to that area. New and Object menu items call actionPerformed, which matches each item's
 * action command string and calls the matching DrawArea operation. File and View items are nested
 * AbstractAction classes that keep a back-reference to this window. The print, page-setup and
 * single-page actions share the lazily created pageFormat field. Closing the window resets the
 * parent MainWindow's viewOn flag and view menu so that the parent can open a viewer again.
 */
import Acme.JPM.Encoders.GifEncoder;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * The window is the ActionListener for its own New and Object menu items; the File and View items
 * use the nested action classes instead.
 */
public class ViewWindow extends JFrame implements ActionListener{
	JButton butOk;
	JButton butPrint;
	JButton butFit;
	JButton butNormal;
	/**
	 * Drawing canvas that every editing, zooming, printing and GIF export step works on; it is
	 * built with references to both the parent and this window.
	 */
	DrawArea draw;
	JScrollPane drawScrollPane;
	/**
	 * Owning MainWindow; its model m supplies the task count and processor count, and its viewOn
	 * and viewMenu are reset on close.
	 */
	MainWindow parent;
	private JTextField statusBar;
	JMenu selectionMenu;
	JMenu layerMenu;			//submenu of NEW with Layer options 
	JMenuItem addEntryMenu;
	JMenuItem addTaskMenu;
	JMenuItem moveTaskMenu;
	JMenuItem addCallMenu;
	JMenuItem addActivityMenu;
	
	public Properties printprefs = new Properties();
	/**
	 * Null until page setup, print or single-page print first needs it, then filled from the
	 * printer's default page, so a format chosen in page setup carries over to later prints.
	 */
	private PageFormat pageFormat;

	ViewWindow(JFrame parent){
		super();
		// The parent must be assigned before createMenu runs, because createMenu reads parent.m; a
		// frame that is not a MainWindow fails this cast with ClassCastException.
		this.parent = (MainWindow) parent;
		setTitle("LQN Viewer");	
		JMenuBar menu = createMenu(); 
		setJMenuBar(menu);
		getContentPane().setLayout(new BorderLayout(15,15));
		draw = new DrawArea(this.parent,this);
		drawScrollPane = new JScrollPane(draw);
		drawScrollPane.setBackground(draw.getBackground());
		drawScrollPane.setOpaque(true);
		// Scroll distance in pixels for one arrow click or wheel notch on each scroll bar.
		drawScrollPane.getVerticalScrollBar().setUnitIncrement(45);
		drawScrollPane.getHorizontalScrollBar().setUnitIncrement(40);
		butOk = new JButton("Close");
		butOk.addActionListener(this);
		butPrint = new JButton("Print");
		butPrint.addActionListener(this);
		butFit = new JButton("FitToWindow");
		butFit.addActionListener(this);
		butNormal = new JButton("NormalSize");
		butNormal.addActionListener(this);

		statusBar = new JTextField();
		statusBar.setEditable(false);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(1,1,1,1));
		buttonPanel.add(statusBar);
		getContentPane().add(drawScrollPane,"Center");
		getContentPane().add(buttonPanel,"South");
		// Lets processEvent receive WINDOW_CLOSING without a registered WindowListener, so closing
		// the frame also runs closeWindow.
		this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		this.setSize(550,550);
		this.setVisible(true);
	}
	
	/**
	 * Only JMenuItem sources are handled; the command checks are separate ifs, but the command
	 * strings differ, so each event runs at most one branch.
	 */
	public void actionPerformed(ActionEvent e){
		if (e.getSource() instanceof JMenuItem)
			{
			//--------------
			if ("Insert above".equals(e.getActionCommand())){
				draw.insertLayer(true);
			}
			//--------------
			if ("Insert below".equals(e.getActionCommand())){
				draw.insertLayer(false);
			}
			//--------------
			if ("Call".equals(e.getActionCommand())){
				// Starts a two-click mode: the selected object becomes the call source, and
				// addingCall marks that a target click is still pending; the cast throws
				// ClassCastException if the selection is not a GraphicalEntry.
				setCursor(new Cursor(Cursor.HAND_CURSOR));
				draw.addingCall=true;
				statusBar.setText("Click on the target entry");
				draw.entrySource=(GraphicalEntry) draw.selected;
			}
			//--------------
			if ("Task".equals(e.getActionCommand())){
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				Task t=new Task();
				// The default name is T plus the current task count plus one; for example, with 3
				// tasks the suggested name is T4.
				t.setName(new StringBuffer("T").append((parent.m.getNumberTask()+1)).toString());
				new TaskDialog(parent,true,t,parent.m);
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

				// draw.addTask runs only after the TaskDialog constructor has returned.
				draw.addTask();
			}
			//--------------
			if ("Entry".equals(e.getActionCommand())){
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				draw.addEntry();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
			//--------------
			if ("Activity".equals(e.getActionCommand())){
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				draw.addActivity();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			}
			//--------------
			if ("Edit".equals(e.getActionCommand())){
				draw.editSelected();
			}
			//--------------
			if ("Delete".equals(e.getActionCommand())){
				// BadIndexException from the delete is shown in an error dialog rather than passed
				// up to the event thread.
				try{
				draw.deleteSelected();	
				}catch(BadIndexException ex){ new InfoDialog(this,"ERROR",ex.toString());}
			}
			//--------------
			if ("Move".equals(e.getActionCommand())){
				// Moves nothing yet; it only sets movingTask and asks, through the status bar, for
				// the destination layer box.
				setCursor(new Cursor(Cursor.MOVE_CURSOR));
				draw.movingTask=true;
				statusBar.setText("Click on the layer box where you want to move the task");
			}
			}
	}


	/**
	 * Reached from the window-closing event and from the File menu Close action; it disposes the
	 * frame and then lets the parent open a new viewer.
	 */
	void closeWindow() {
         	setVisible(false);
		 dispose();
		parent.viewOn = false;
		parent.viewMenu.setEnabled(true);
	}

 	/**
 	 * The New and Object items set action commands equal to their labels, and actionPerformed
 	 * matches these exact strings, so a rename must change both places.
 	 */
 	JMenuBar createMenu(){
 		JMenuBar menuBar=new JMenuBar();
 		JMenu fileMenu=new JMenu("File");
 		JMenuItem item;
 		
 		item = fileMenu.add(new ViewSaveAsGraphicAction(this));
 		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
 		
 		fileMenu.addSeparator();
 		
		item = fileMenu.add(new ViewPageSetUpAction(this));
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK));
		item = fileMenu.add(new ViewPrintAction(this));
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
		item = fileMenu.add(new ViewPrintOnOnePageAction(this));
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, ActionEvent.CTRL_MASK));
		fileMenu.addSeparator();
		
		item = fileMenu.add(new ViewCloseAction(this));
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK));
		menuBar.add(fileMenu);
		JMenu newMenu=new JMenu("New");
		layerMenu=new JMenu("Layer");
		item = new JMenuItem("Insert above");
		item.addActionListener(this);
		item.setActionCommand("Insert above");
		layerMenu.add(item);
		item = new JMenuItem("Insert below");
		item.addActionListener(this);
		item.setActionCommand("Insert below");
		layerMenu.add(item);
		newMenu.add(layerMenu);			//add Layer menu: in <<New>> menu

		addTaskMenu = new JMenuItem("Task");
		addTaskMenu.addActionListener(this);
		addTaskMenu.setActionCommand("Task");
		newMenu.add(addTaskMenu);
		
		addEntryMenu = new JMenuItem("Entry");
		addEntryMenu.addActionListener(this);
		addEntryMenu.setActionCommand("Entry");
		newMenu.add(addEntryMenu);
		
		addActivityMenu = new JMenuItem("Activity");
		addActivityMenu.addActionListener(this);
		addActivityMenu.setActionCommand("Activity");
		newMenu.add(addActivityMenu);
		
		
		addCallMenu = new JMenuItem("Call");
		addCallMenu.addActionListener(this);
		addCallMenu.setActionCommand("Call");
		newMenu.add(addCallMenu);
		
		menuBar.add(newMenu);
		selectionMenu=new JMenu("Object");
		item = new JMenuItem("Edit");
		item.addActionListener(this);
		item.setActionCommand("Edit");
		selectionMenu.add(item);
		item = new JMenuItem("Delete");
		item.addActionListener(this);
		item.setActionCommand("Delete");
		selectionMenu.add(item);
		moveTaskMenu = new JMenuItem("Move");
		moveTaskMenu.addActionListener(this);
		moveTaskMenu.setActionCommand("Move");
		selectionMenu.add(moveTaskMenu);
		menuBar.add(selectionMenu);
		JMenu viewMenu=new JMenu("View");

		item = viewMenu.add(new ViewFitToWindowAction(this));
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK));
		item = viewMenu.add(new ViewNormalSizeAction(this));
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
		menuBar.add(viewMenu);
 		
	// At the start only Task can be enabled under New, and the Object menu is off because nothing
	// is selected.
	selectionMenu.setEnabled(false);	//disable selection menu at beginning
	addEntryMenu.setEnabled(false);		//disable addEntry at beginning
	addActivityMenu.setEnabled(false);  //disable addActivity at beginning
	addCallMenu.setEnabled(false);		//disable addCallMenu at beginning
	layerMenu.setEnabled(false);		//disable addLayerMenu at beginning
	// Reads the parent field assigned in the constructor; with zero processors there is nothing to
	// host a task, so Task stays disabled.
	if (parent.m.numberOfProc==0)
		addTaskMenu.setEnabled(false);		//disable addTaskMenu at beginning(no proc -> no task)
		return menuBar;
 		}
	/**
	 * The pageFormat is made before paginating because draw.paginate gets its page count from it.
	 * The Book repeats the same painter for that many pages, and printing starts only if the user
	 * confirms the print dialog.
	 */
	void printPanel(){
		PrinterJob printJob = PrinterJob.getPrinterJob();
		if (pageFormat == null)
			pageFormat = printJob.defaultPage();
		int numPages = draw.paginate(pageFormat);
		Book book = new Book();
  		// Adds numPages pages that all use draw as the painter and the same format, with page
  		// indexes 0 to numPages-1.
  		book.append(draw, pageFormat, numPages);
		printJob.setPageable(book);
    		boolean doPrint = printJob.printDialog();
    		if (doPrint)
      			{
        			try{
				printJob.print();
				 }
         			catch (PrinterException pe) {
                     			new InfoDialog(this,"ERROR",pe.toString());
           				}
			}
	}

	/**
	 * closeWindow runs before the superclass processes the event, so the normal window-event
	 * handling still follows.
	 */
	protected void processEvent(AWTEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			closeWindow();
		}
		super.processEvent(e);
	}
	
	public void setStatusText(String status){
		statusBar.setText(status);
	}


//	___________________________________________________________________________
	static class ViewSaveAsGraphicAction extends AbstractAction
	{
		private final ViewWindow viewWindow;
		
		public ViewSaveAsGraphicAction(final ViewWindow viewWindow) {
			super("Save as GIF...");
			this.viewWindow = viewWindow; 
		}
	
		/**
		 * Renders the diagram off screen at its unzoomed size and writes it as a GIF to the chosen
		 * path; canceling the chooser does nothing.
		 */
		public void actionPerformed(ActionEvent e)
		{
			String filePath = new String();
	
			JFileChooser fc = new JFileChooser();
			fc.setCurrentDirectory(new File(System.getProperty("user.dir")));
			fc.setMultiSelectionEnabled(false);
			int returnVal = fc.showSaveDialog(viewWindow.draw);
			if (returnVal == JFileChooser.APPROVE_OPTION)
			{
				if (fc.getSelectedFile() != null) 
				{
					filePath = fc.getSelectedFile().getPath();
					Dimension size = viewWindow.draw.getNormalSize();
					Image img = viewWindow.draw.createImage(size.width, size.height);
					Graphics imgGraphics = img.getGraphics();
					float savedScale = viewWindow.draw.getScale();
					// The scale is forced to 1.0 so the image does not depend on the current zoom.
					// It is restored right after painting, before any file I/O, so the view keeps
					// its zoom even if writing fails.
					viewWindow.draw.setScale(1.0f);
					viewWindow.draw.paintComponent(imgGraphics);
					viewWindow.draw.setScale(savedScale);
					
					FileOutputStream file = null;
					try
					{
						file = new FileOutputStream(filePath);
						try
						{
							GifEncoder gifEnc = new GifEncoder(img, file);
							gifEnc.encode();
							// The stream is closed on success and in the IOException handler
							// before the error is reported.
							file.close();
						}
						catch (IOException exc)
						{
							try { file.close(); } catch (IOException ignored) {}
							new InfoDialog(null,"ERROR",exc.toString());
						}
					}
					catch (FileNotFoundException exc)
					{
						new InfoDialog(null,"ERROR",exc.toString());
					}
					// The image graphics are released once encoding is done, whether the write
					// succeeded or an error was reported.
					imgGraphics.dispose();
				}
			}
		}
	}
//	___________________________________________________________________________
	static class ViewPageSetUpAction extends AbstractAction
	{
		private final ViewWindow viewWindow;
		
		public ViewPageSetUpAction(final ViewWindow viewWindow) {
			super("Page Setup...");
			this.viewWindow = viewWindow;
		}

		/**
		 * Starts from the stored format, or the default page the first time. PrinterJob.pageDialog
		 * returns the format it was given if the user cancels, so canceling keeps the previous
		 * setup.
		 */
		public void actionPerformed(ActionEvent e)
		{
			PrinterJob printJob = PrinterJob.getPrinterJob();
			if (viewWindow.pageFormat == null)
				viewWindow.pageFormat = printJob.defaultPage();

			viewWindow.pageFormat = printJob.pageDialog(viewWindow.pageFormat);
		}
	}
//	___________________________________________________________________________
	static class ViewPrintAction extends AbstractAction
	{
		private final ViewWindow viewWindow;
		
		public ViewPrintAction(final ViewWindow viewWindow) {
			super("Print...");
			this.viewWindow = viewWindow;
		}

		public void actionPerformed(ActionEvent e)
		{
			viewWindow.printPanel();
		}
	}
//	___________________________________________________________________________
	static class ViewPrintOnOnePageAction extends AbstractAction
	{
		private final ViewWindow viewWindow;
		
		public ViewPrintOnOnePageAction(final ViewWindow viewWindow) {
			super("Print on Single Page...");
			this.viewWindow = viewWindow;
		}

		public void actionPerformed(ActionEvent e)
		{
			// Force the diagram to be printed on one page;
			// we adjust the scale, while doing so.
			
			Dimension size = viewWindow.draw.getNormalSize();
			// An empty diagram is skipped, which also avoids dividing by a zero width or height
			// below.
			if (size.width > 0 && size.height > 0)
			{
				float scaleX = (float) 1.0;
				float scaleY = (float) 1.0;
				if (viewWindow.pageFormat == null)
				{
					PrinterJob printJob = PrinterJob.getPrinterJob();
					viewWindow.pageFormat = printJob.defaultPage();
				}
				
				scaleX = (float) viewWindow.pageFormat.getImageableWidth() / (float) size.width;
				scaleY = (float) viewWindow.pageFormat.getImageableHeight() / (float) size.height;
				// The factors are worked out before the min, so only shrinking happens. For
				// example, an imageable area of 468x648 and a diagram of 936x500 give scaleX 0.5
				// and scaleY 1.296; both become 0.5. A diagram that already fits prints at 1.0 and
				// is never enlarged.
				if (scaleX < 1.0f || scaleY < 1.0f)
				{
					if (scaleX < scaleY)
						scaleY = scaleX;
					else
						scaleX = scaleY;
				}
				else
					scaleX = scaleY = 1.0f;
				float savedScale = viewWindow.draw.getScale();
				// Both factors are equal by now, so passing scaleX alone keeps the aspect ratio.
				viewWindow.draw.setScale(scaleX);
				viewWindow.printPanel();
				// The view's own zoom comes back once printPanel returns, whether the user printed
				// or canceled.
				viewWindow.draw.setScale(savedScale);
			}
		}
	}
//	___________________________________________________________________________
	static class ViewCloseAction extends AbstractAction
	{
		private final ViewWindow viewWindow;
		
		public ViewCloseAction(final ViewWindow viewWindow) {
			super("Close");
			this.viewWindow = viewWindow;
		}

		public void actionPerformed(ActionEvent e)
		{
			viewWindow.closeWindow();
		}
	}
//	___________________________________________________________________________
	static class ViewFitToWindowAction extends AbstractAction
	{
		private final ViewWindow viewWindow;
		
		public ViewFitToWindowAction(final ViewWindow viewWindow) {
			super("Zoom to Fit");
			this.viewWindow = viewWindow;
		}

		public void actionPerformed(ActionEvent e)
		{
			// Fits the diagram to the visible viewport area, not to the whole scroll pane.
			viewWindow.draw.scaleToFit(viewWindow.drawScrollPane.getViewport().getExtentSize());
		}
	}
//	___________________________________________________________________________
	static class ViewNormalSizeAction extends AbstractAction
	{
		private final ViewWindow viewWindow;
		
		public ViewNormalSizeAction(final ViewWindow viewWindow) {
			super("Zoom 100%");
			this.viewWindow = viewWindow;
		}

		public void actionPerformed(ActionEvent e)
		{
			// Returns the diagram to the unzoomed size that printing and GIF export use as their
			// base.
			viewWindow.draw.scaleToOriginal();
		}
	}
//	___________________________________________________________________________
}
