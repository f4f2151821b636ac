/*
 * Shows a block of read-only text in a non-modal, scrollable dialog with a Close button. The mode
 * given to the constructor, HELP or RESULT, decides which parent state closeWindow restores. The
 * Close button and the window-closing event both go through closeWindow.
 */
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ScrollWindow extends JDialog implements ActionListener
{
	static final int HELP   = 0;
	static final int RESULT = 1;

	JButton         butOk;
	JTextArea       ta;
	JScrollPane     scrp;
	MainWindow      parent;
	
	int processClosing;

	ScrollWindow(JFrame caller, String title, int mode)
	{
		super(caller,title,false);
		
		parent = (MainWindow)caller;
		processClosing = mode;
		getContentPane().setLayout(new BorderLayout(15,15));
		
		ta = new JTextArea(15,70);
		ta.setFont(new Font("Courier", Font.PLAIN,12));
		ta.setEditable(false);
		ta.setBackground(Color.white);
		scrp = new JScrollPane(ta);
		getContentPane().add(scrp,BorderLayout.CENTER);

		butOk  = new JButton("Close");
		butOk.addActionListener(this);

		Container panel=new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER,15,15));
		panel.add(butOk);
		
		// add the southern component
		getContentPane().add(panel,BorderLayout.SOUTH);

		// display the window
		pack();
		setVisible(true);
		// Turning on window events lets processEvent see the closing event.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}

	public void actionPerformed(ActionEvent ev)
	{

		// user clicks on close button ?
		if(ev.getSource()==butOk) closeWindow();
	}
		
	void closeWindow()
	{
		// RESULT clears the parent's result flag; HELP enables the help menu again.
		if(processClosing==RESULT)  parent.resultOn=false;
		if(processClosing==HELP  )  parent.helpMenu.setEnabled(true);
		setVisible(false);
		this.dispose();
	}
	
	protected void processEvent(AWTEvent ev)
	{
		if (ev.getID() == java.awt.event.WindowEvent.WINDOW_CLOSING) closeWindow();
		super.processEvent(ev);
	}
	
			
	/**
	 * Clears the text instead of removing the dialog's components.
	 */
	public void removeAll()
	{
		setText("");
	}
	
	public void setText(String s)
	{
		ta.setText(s);
		// Moves the caret to the start so new text is shown from its top.
		ta.setCaretPosition(0);
	}
}
