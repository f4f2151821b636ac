/*
 * Lets the user edit the model's solver settings. Four text fields start from the model's current
 * values, and OK writes them back only when all four are accepted.
 */
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JTextField;

public class ModelDialog extends MyDialog implements ActionListener {
	JTextField convergence;
	JTextField iteration;
	JTextField underrel;
	JTextField interval;
	Model model;

	ModelDialog(JFrame f, Model model) {
		super(f, "Common Solver Parameters", false);
		this.model = model;

		// Five rows: the four labelled fields, then the button panel.
		getContentPane().setLayout(new GridLayout(5, 1, 5, 5));

		convergence = new JTextField(15);
		iteration = new JTextField(15);
		underrel = new JTextField(15);
		interval = new JTextField(15);

		getContentPane().add(doItemPanel("Convergence Limit", convergence, String.valueOf(this.model.convergence)));
		getContentPane().add(doItemPanel("Iteration Limit", iteration, String.valueOf(this.model.iteration)));
		getContentPane().add(doItemPanel("Result Print Interval", interval, String.valueOf(this.model.interval)));
		getContentPane().add(doItemPanel("Underrelaxation Coefficients", underrel, String.valueOf(this.model.relaxation)));
		getContentPane().add(butPanel);

		butOk.addActionListener(this);
		butCancel.addActionListener(this);
		validateWindow();
	}
	/**
	 * Fields are checked in order, and the first one rejected stops the chain. A result of -1 from
	 * toFloat or toInt counts as rejection, so the model changes and the window closes only after
	 * all four pass. Cancel closes without touching the model.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == butOk) {
			//verify format
			float conv = 0;
			float u = 0;
			int i = 0;
			//**Convergence Limit**
			conv = toFloat("Convergence Limit", convergence.getText());
			if (conv != -1) {
				//**Iteration Limit**
				i = toInt("Iteration Limit", iteration.getText());
				if (i != -1) {
					//**Result Print Interval**
					int in = toInt("Result Print Interval", interval.getText());
					if (in != -1) {
						//**Underrelaxation Coefficients**
						u = toFloat("Underrelaxation Coefficients", underrel.getText());
						if (u != -1) {
							model.setValues(conv, i, u, in);
							terminateWindow();
						}
					}
				}
			}
		}
		if (e.getSource() == butCancel) {
			terminateWindow();
		}
	}
}
