import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class MainWindow extends JFrame implements ActionListener {
    static final String NONAME = "Untitled.lqn";
    static final String VERSION = "1.1.2";

    // id: is the user name
    // fileName: name of the file currently open
    // local = true: Application
    // local = false: Applet
    // resultOn = true the result window is on
    // template = true: to know if saveas or save
    // viewOn: true if the view window is on
    // sys: get/put files, locally or in the uses area
    // lqnweb: the applet when not running locally
    String fileName;
    String id;
    boolean template;
    boolean resultOn;
    boolean viewOn;
    Model m;
    JTextArea taComment;
    MyList listProcessor;
    MyList listTask;
    ScrollWindow resultWin;
    ScrollWindow helpWin;
    ViewWindow view;
    boolean local;
    StorageSystem sys;
    LQNWeb lqnweb;
    // panels to add the components in the content pane
    JPanel commentPanel;
    JPanel labelPanel;
    JPanel twoListsPanel;
    // menu items called from more than one function
    JMenuItem helpMenu;
    JMenuItem solveMenu;
    JMenuItem viewMenu;
    
    MainWindow() {
	this(NONAME);
    }

    public static void main(String[] args) {
	if (args.length > 0) new MainWindow(args[0]);
	else new MainWindow();
    }

    MainWindow(LQNWeb applet,
	       String user,String mail,String urlBase,
	       String baseDir,String cgiSolve,String lqnDir,
	       String helpFile,String solverPath) {
	// runs inside the applet LQNWeb
	local = false;
	lqnweb = applet;
	// id must be set before constructor(), which calls updateTitle and appends id in applet mode.
	id = new String(user);
	sys = new CGISystem(this,user,mail,urlBase,baseDir,cgiSolve,lqnDir,helpFile,solverPath);
	constructor(NONAME);
    }

    MainWindow(String fn) {
	// runs locally
	local = true;
	sys = new LocalFileSystem(this,"./LQNWeb.hlp");
	constructor(fn);
    }

    public void actionPerformed(ActionEvent evt) {
	// buttons
	if (evt.getSource() == listProcessor.btAdd) {
	    Processor p = new Processor();
	    // Default name is the count plus one, e.g. with 2 processors the new one is named "P3".
	    p.setName(new StringBuffer("P").append(m.getNumberProcessor() + 1).toString());
	    new ProcessorDialog(this,true,p,m);
	}
	if (evt.getSource() == listTask.btAdd) {
	    Task t = new Task();
	    // Same scheme as processors, e.g. 4 tasks give "T5".
	    t.setName(new StringBuffer("T").append(m.getNumberTask() + 1).toString());
	    new TaskDialog(this,true,t,m);
	}
	if (evt.getSource() == listProcessor.btEdit) editProcessor(listProcessor.getSelectedIndex());
	if (evt.getSource() == listTask.btEdit) editTask(listTask.getSelectedIndex());
	if ((evt.getSource() == listProcessor.btDelete) &&
	    (listProcessor.getItemCount() > 0)) {
	    m.removeProcessor(listProcessor.delSelectedItem());
	    // When the last processor is gone, task creation is disabled again in both the list and
	    // the view.
	    if (listProcessor.getItemCount() == 0) {
		listTask.setEnabled(false);
		listProcessor.setEnabled(true);
		if (viewOn) view.addTaskMenu.setEnabled(false);
	    }
						    }
	if ((evt.getSource() == listTask.btDelete) &&
	    (listTask.getItemCount() > 0)) {
	    try {
		m.removeTask(listTask.delSelectedItem());
	    } catch (BadIndexException e) {
		new InfoDialog(this,"ERROR",e.toString());
	    };
	    if (viewOn) {
		view.draw.updateLayers(null);
		view.draw.repaint();
	    }
	    // Solving is offered only while at least one reference task remains.
	    solveMenu.setEnabled(existsReferenceTask(m));
	    listTask.setEnabled(true);
	}
	
	// JMenu
	if (evt.getSource() instanceof JMenuItem) {
	    // file
	    if ("New".equals(evt.getActionCommand())) {
		// reset model
		m = new Model();
		// reset window
		resetWindow();
		fileName = new String(NONAME);
		updateTitle();
		// resultWin exists only once resultOn is set.
		if (resultOn) resultWin.removeAll();
		if (viewOn) {
		    view.draw.updateLayers(null);
		    view.draw.repaint();
		}
    	    }
	    if ("Open".equals(evt.getActionCommand())) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
		    sys.openFileDialog(StorageSystem.LOAD);
		    if (viewOn) {
			view.draw.updateLayers(null);
			view.draw.repaint();
		    }
		} catch (IOException e) {
		    new InfoDialog(this,"ERROR",e.toString());
		}
		// Outside the try, so the cursor is restored even after an I/O error.
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    }
	    if ("Save".equals(evt.getActionCommand())) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// An untitled model or one opened as a template goes through the save-as dialog instead of
		// writeFile.
		if (fileName.equals(NONAME) || template) {
		    doSaveAs();
		} else {
		    writeFile(fileName);
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    }
	    if ("Save As".equals(evt.getActionCommand())) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		doSaveAs();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    }
	    if ("Quit".equals(evt.getActionCommand())) {
		closeWindow();
	    }
	    // help
	    if ("Help".equals(evt.getActionCommand())) {
		// While the help window is open the Help item stays disabled. setVisible reads that
		// disabled state as the only sign that helpWin exists.
		helpWin = new ScrollWindow(this,"Help",ScrollWindow.HELP);
		try {
		    helpWin.setText(sys.readHelpFile());
		} catch (IOException e) {
		    new InfoDialog(this,"ERROR",e.toString());
		}
		helpMenu.setEnabled(false);
	    }
	    if ("About...".equals(evt.getActionCommand())) {
		if (local)
		    new InfoDialog(this,"About...",
				   "LQNDef\nversion " + VERSION +
				   "\nlqn-author@lqn.example");
		else
		    new InfoDialog(this,"About this applet",
				   "LQNWeb\nversion " + VERSION +
				   "\nlqn-author@lqn.example");
	    }
	    // solve
	    if ("LQN Analysis".equals(evt.getActionCommand())) {
		// Stays empty if solving fails, so the result window then shows empty text after the error
		// dialog.
		String s = new String();
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// The text area is not bound to the model, so the comment is copied in before serializing.
		m.setComment(taComment.getText());
		try {
		    s = sys.solve(m.toString());
		} catch (IOException e) {
		    new InfoDialog(this,"ERROR",e.toString());
		}
		// The result window is created once and reused by later analyses.
		if (!resultOn) {
		    resultWin = new ScrollWindow(this,"Results",ScrollWindow.RESULT);
		    resultOn = true;
		}
		resultWin.setText(s);
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    }
	    if ("Set Iteration Parameters".equals(evt.getActionCommand())) {
		new ModelDialog(this,m);
	    }
	    if ("Layers".equals(evt.getActionCommand())) {
		// Disabling the menu item keeps a single ViewWindow. viewOn guards every later access to
		// view.
		view = new ViewWindow(this);
		viewOn = true;
		viewMenu.setEnabled(false);
	    }
	}
    }


/*****************************************************************************
  Creates and updates the main window
*****************************************************************************/
    public void addProcessor(Processor p) {
	// Tasks can be added once a processor exists, so adding one enables the task list and the
	// view's add-task menu.
	m.addProcessor(p);
        listProcessor.add(p.getName());
	listTask.setEnabled(true);
	if (viewOn) {
	    view.addTaskMenu.setEnabled(true);
	}
    }
    
    public void addTask(Task t) {
	try {
	    // The layer is computed against the current model before the task is added. If this or
	    // addTask throws, the task is not added to listTask.
	    t.updateLayer(m);
	    m.addTask(t);
	    listTask.add(t.getName());
	    solveMenu.setEnabled(existsReferenceTask(m));
	} catch (BadIndexException e) {
	    new InfoDialog(this,"ERROR",e.toString());
	}
	if (viewOn) {
	    view.draw.setSelection(t);
	    view.draw.repaint();
	}
    }
    
    void closeWindow() {
	if (JOptionPane.showConfirmDialog(this,"Are you sure you want to exit ?","Attention",JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
	    sys.exit();
	}
    }
    
    /**
     * Shared setup for both modes. The menu must exist before readFile or resetWindow, because
     * both enable or disable solveMenu. The text area and lists must also exist before those
     * calls. The view and result flags start false so that no null window is touched.
     */
    public void constructor(String fn) {
	fileName = new String(fn);
	viewOn = false;
	resultOn = false;
	template = false;
	m = new Model();
	// Menu bar of the main window (must be before readFile)
	setJMenuBar(createMenu());
	updateTitle();
	// Add components in the main window
	//  get the content pane
	//  create comment label 
	//  create text area
	//  create comment panel
	//  create lists of tasks and processors
	//  create two lists panel
	//  add comment panel and two lists panel
	//  set listener for single button
	//  set listener for double button
	getContentPane().setLayout(new BorderLayout(15,15));
	taComment = new JTextArea(4,80);
	taComment.setFont(new Font("Courier",Font.PLAIN,12));
	labelPanel = new JPanel();
	labelPanel.setLayout(new FlowLayout(FlowLayout.CENTER,15,15));
	labelPanel.add(new JLabel("Comment"));
	commentPanel = new JPanel();
	commentPanel.setLayout(new BorderLayout());
	commentPanel.add(labelPanel,"Center");
	commentPanel.add(new JScrollPane(taComment),"South");
	listTask = new MyList("Tasks","a task");
	listProcessor = new MyList("Processors","a processor");
        twoListsPanel = new JPanel();
	twoListsPanel.setLayout(new GridLayout(1,2,10,10));
	twoListsPanel.add(listProcessor);
	twoListsPanel.add(listTask);
	getContentPane().add(commentPanel,"North");
	getContentPane().add(twoListsPanel,"Center");

	mainWindowMouseListener mouseListener = new mainWindowMouseListener(this);
	listProcessor.list.addMouseListener(mouseListener);
	listTask.list.addMouseListener(mouseListener);
	listProcessor.btAdd.addActionListener(this);
	listProcessor.btEdit.addActionListener(this);
	listProcessor.btDelete.addActionListener(this);
	listTask.btAdd.addActionListener(this);
	listTask.btEdit.addActionListener(this);
	listTask.btDelete.addActionListener(this);
	// Without this mask processEvent would not receive WINDOW_CLOSING, and closing would skip the
	// exit confirmation. The frame does nothing on its own, so No keeps it open.
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

	if (fileName.equals(NONAME)) {
	    resetWindow();
	} else {
	    readFile(true,fileName);
	}

	// Size and show main window
	// pack() determines the size according to the preferredSize of the
	// containers added in the frame
	pack();
	setSize(560,400);
	setVisible(true);
    }

    JMenuBar createMenu() {
	JMenuBar mb = new JMenuBar();
	// File
	JMenu menuFile = new JMenu("File");
	JMenuItem menuItemNew = new JMenuItem("New");
	menuItemNew.addActionListener(this);
	menuItemNew.setActionCommand("New");
	menuFile.add(menuItemNew);
	JMenuItem menuItemOpen = new JMenuItem("Open");
	menuItemOpen.addActionListener(this);
	menuItemOpen.setActionCommand("Open");
	menuFile.add(menuItemOpen);
	JMenuItem menuItemSave = new JMenuItem("Save");
	menuItemSave.addActionListener(this);
	menuItemSave.setActionCommand("Save");
	menuFile.add(menuItemSave);
	JMenuItem menuItemSaveAs = new JMenuItem("Save As");
	menuItemSaveAs.addActionListener(this);
	menuItemSaveAs.setActionCommand("Save As");
	menuFile.add(menuItemSaveAs);
	menuFile.addSeparator();
	JMenuItem menuItemQuit = new JMenuItem("Quit");
	menuItemQuit.addActionListener(this);
	menuItemQuit.setActionCommand("Quit");
	menuFile.add(menuItemQuit);
	mb.add(menuFile);
	// Solve
	JMenu menuSolve = new JMenu("Solve");
	solveMenu = new JMenuItem("LQN Analysis");
	solveMenu.addActionListener(this);
	solveMenu.setActionCommand("LQN Analysis");
	menuSolve.add(solveMenu);
	JMenuItem menuItemIteration = new JMenuItem("Set Iteration Parameters");
	menuItemIteration.addActionListener(this);
	menuItemIteration.setActionCommand("Set Iteration Parameters");
	menuSolve.add(menuItemIteration);
	mb.add(menuSolve);
	// View
	JMenu menuView = new JMenu("View");
	viewMenu = new JMenuItem("Layers");
	viewMenu.addActionListener(this);
	viewMenu.setActionCommand("Layers");
	menuView.add(viewMenu);
	mb.add(menuView);
	// Help
	JMenu menuHelp = new JMenu("Help");
	helpMenu = new JMenuItem("Help");
	helpMenu.addActionListener(this);
	helpMenu.setActionCommand("Help");
	menuHelp.add(helpMenu);
	menuHelp.addSeparator();
	JMenuItem menuItemAbout = new JMenuItem("About...");
	menuItemAbout.addActionListener(this);
	menuItemAbout.setActionCommand("About...");
	menuHelp.add(menuItemAbout);
	mb.add(menuHelp);
	return(mb);
    }
    
    void doSaveAs() {
	try {
	    sys.openFileDialog(StorageSystem.SAVE);
	} catch (IOException e) {
	    new InfoDialog(this,"ERROR",e.toString());
	}
    }

/*****************************************************************************
  Processors and tasks dialogs
*****************************************************************************/
    void editProcessor(int i) {
	// -1 means no row is selected or under the pointer, and the call is ignored.
	if (i != -1) {
	    try {
		Processor p = m.getProcessor(i);
		String old = p.getName();
		new ProcessorDialog(this,false,p,m);
		// The list entry is rewritten only when the dialog changed the name.
		if (!old.equals(p.getName())) {
		    listProcessor.replaceItem(p.getName(),listProcessor.getSelectedIndex());
		}
	    } catch (BadIndexException e) {
		new InfoDialog(this,"ERROR",e.toString());
	    }
	}
    }
    
    void editTask(int i) {
	if (i != -1) {
	    try {
		updateTask(m.getTask(i),i);
	    } catch (BadIndexException e) {
		new InfoDialog(this,"ERROR",e.toString());
	    }
	}
    }

/*****************************************************************************
  Utilities for the main and other windows
*****************************************************************************/
    boolean existsReferenceTask(Model m) {
	boolean found = false;
	int i = 0;
	try {
	    // Stops at the first reference task. An empty model yields false. On BadIndexException an
	    // error dialog is shown and the result so far is returned.
	    while (i < m.getNumberTask() && !found) {
	    	found = m.getTask(i).isReferenceTask();
		i++;
	    }
	} catch (BadIndexException e) {
	    new InfoDialog(this,"ERROR",e.toString());
	}
	return (found);
    }

    protected void processEvent(AWTEvent e) {
	// The confirmation runs before the frame handling in super, which closes nothing itself.
	if (e.getID() == WindowEvent.WINDOW_CLOSING) closeWindow();
	super.processEvent(e);
    }

/*****************************************************************************
  File manipulation and menu click
*****************************************************************************/
    public void readFile(boolean isPrivate,String fn) {
	// isPrivate is false when the file is opened as a template. That makes Save behave like Save As.
	template = !isPrivate;
	try {
	    // local or uses area
	    String f = sys.read(isPrivate,fn);
	    fileName = new String(fn);
	    updateTitle();
	    m = new Model(f);
	    updateWindow(m);
	    // clear result window if open
	    if (resultOn) resultWin.removeAll();
	    // Restores the cursor set by Open.
	    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	} catch (IOException e) {
	    new InfoDialog(this,"ERROR",e.toString());
	} catch (BadFileFormatException e) {
	    new InfoDialog(this,"ERROR",e.toString());
	}
    }
    
    void resetWindow() {
	// comment
	taComment.setText("");
	// lists of processors and tasks
	listProcessor.removeAll();
	listTask.removeAll();
	listTask.setEnabled(false);
	if (viewOn) view.addTaskMenu.setEnabled(false);
	listProcessor.btDelete.setEnabled(false);
	listProcessor.btEdit.setEnabled(false);
	// view window
	if (viewOn) {
	    updateViewWindow();
	}
	// menu
	solveMenu.setEnabled(false);
    }
    
    /**
     * Showing or hiding the main frame also shows or hides every open child window. Each child is
     * touched only when its flag says it was created, so the fields are never read before they are
     * set.
     */
    public void setVisible(boolean b) {
	if (viewOn) {
	    view.setVisible(b);
	}
	if (!helpMenu.isEnabled()) {
	    helpWin.setVisible(b);
	}
	if (resultOn) {
	    resultWin.setVisible(b);
	}
	super.setVisible(b);
    }
    
    /**
     * The layer is refreshed before the dialog so it shows the value for the current model.
     */
    public void updateTask(Task t,int i) throws BadIndexException {
	t.updateLayer(m);
	String old = t.getName();
	new TaskDialog(this,false,t,m);
	if (!old.equals(t.getName())) {
	    listTask.replaceItem(t.getName(),i);
	}
	solveMenu.setEnabled(existsReferenceTask(m));
	if (viewOn) {
	    view.draw.setSelection(t);
	    view.draw.repaint();
	}
    }

    void updateTitle() {
	if (local) {
	    setTitle(new StringBuffer("LQNDef : ").append(fileName).toString());
	} else {
	    // E.g. fileName "a.lqn" and id "u1" give "LQNWeb : a.lqn (u1)".
	    setTitle(new StringBuffer("LQNWeb : ").append(fileName).append(" (").append(id).append(")").toString());
	}
    }

    void updateViewWindow() {
	view.draw.repaint();
	view.draw.selected = null;
	view.selectionMenu.setEnabled(false);
    }
    
    /**
     * Parameter m shadows the field. readFile passes the model it just assigned to the field.
     */
    void updateWindow(Model m) {
	try {
	    // mettre les composants du menu a jour
	    // comment
	    taComment.setText(m.getComment());
	    // lists of processors and tasks
	    listProcessor.removeAll();
	    for (int i=0;i<m.getNumberProcessor();i++) {
		listProcessor.add(m.getProcessor(i).getName());
	    }
	    // Selecting the first entry gives Edit and Delete a target after loading. Without a
	    // processor no task can be added.
	    if (listProcessor.getItemCount() > 0) {
		listProcessor.select(0);
		listTask.setEnabled(true);
	    } else {
		listTask.setEnabled(false);
		if (viewOn) view.addTaskMenu.setEnabled(false);
	    }
	    listTask.removeAll();
	    for (int i=0;i<m.getNumberTask();i++) {
		listTask.add(m.getTask(i).getName());
	    }
	    if (listTask.getItemCount() > 0)
		listTask.select(0);
	    // menu
	    solveMenu.setEnabled(existsReferenceTask(m));
	    // view window
	    if (viewOn)
		updateViewWindow();
	} catch (BadIndexException e) {
	    new InfoDialog(this,"ERROR",e.toString());
	}
    }
    
    public void writeFile(String fn) {
	// Copy the comment into the model before it is written out.
	m.setComment(taComment.getText());
	try {
	    sys.write(fn,m.toString());
	} catch (IOException e) {
	    new InfoDialog(this,"ERROR",e.toString());
	}
	fileName = new String(fn);
	// the model now stands in the user's own file, so Save writes it again
	template = false;
	updateTitle();
    }


    /**
     * Static listener holding the window explicitly. A double-click opens the edit dialog for the
     * row under the pointer.
     */
    static class mainWindowMouseListener extends MouseAdapter {
	private final MainWindow w;
	
	mainWindowMouseListener(MainWindow w) {
	    this.w = w;
	}
    
	public void mouseClicked(MouseEvent evt) {
	    if (evt.getClickCount() == 2) {
		if (evt.getSource() == w.listProcessor.list) {
		    // locationToIndex gives the nearest row, so a double-click below the last entry edits
		    // the last entry. It returns -1 only for an empty list.
		    int i = w.listProcessor.list.locationToIndex(evt.getPoint());
		    w.editProcessor(i);
		}
		if (evt.getSource() == w.listTask.list) {
		    int i = w.listTask.list.locationToIndex(evt.getPoint());
		    w.editTask(i);
		}
	    }
	}
    }
}
