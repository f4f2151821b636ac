/*
 * Builds the input column for one phase of an entry: an S/D radio pair and four small fields for
 * think time, service time, max service time and COV, each prefilled through MyDialog.setItem, so
 * a value starting with "-" shows the model variable it names. setAndTest then copies the inputs
 * into the ph* fields through EntryDialog.toFloat, or loads Entry defaults when nothing is being
 * created. setEnabled toggles the inputs together.
 */
import java.awt.GridLayout;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

class PhasePanel {
	int indice;
	JPanel panel;

	JTextField thinkTime, serviceTime, maxServiceTime, cov;
	ButtonGroup cbg;
	Float phThinkTime = null, phServTime = null, phMaxServTime = null,
			phCoefVariation = null;
	boolean phStochastic;
	
	PhasePanel(int indice, boolean stochastic, float cov, float maxServTime,
			float servTime, float thinkTime) {
		// Boxes the primitive values and delegates, so both constructors prefill the fields the
		// same way.
		this(indice, stochastic, new Float(cov), new Float(maxServTime), new Float(servTime), new Float(thinkTime));
	}

	PhasePanel(int indice, boolean stochastic, Float cov, Float maxServTime,
			Float servTime, Float thinkTime) {
		this.indice = indice;
		panel = new JPanel();
		// Zero rows with one column stacks the components vertically in add order: label, S, D,
		// then the four fields.
		panel.setLayout(new GridLayout(0, 1, 2, 2));
		this.thinkTime = new JTextField(MyDialog.SMALL_FIELD_LENGTH);
		serviceTime = new JTextField(MyDialog.SMALL_FIELD_LENGTH);
		maxServiceTime = new JTextField(MyDialog.SMALL_FIELD_LENGTH);
		this.cov = new JTextField(MyDialog.SMALL_FIELD_LENGTH);
		cbg = new ButtonGroup();
		panel.add(new JLabel("Phase " + this.indice, JLabel.CENTER));
		// One ButtonGroup keeps exactly one of S and D selected; their action commands are what
		// setAndTest reads back.
		JRadioButton r = new JRadioButton("S", stochastic);
		r.setActionCommand("S");
		cbg.add(r);
		panel.add(r);
		r = new JRadioButton("D", !stochastic);
		r.setActionCommand("D");
		cbg.add(r);
		panel.add(r);
		panel.add(MyDialog.setItem(this.thinkTime, thinkTime
				.toString()));
		panel.add(MyDialog.setItem(serviceTime, servTime
				.toString()));
		panel.add(MyDialog.setItem(maxServiceTime, maxServTime
				.toString()));
		panel.add(MyDialog.setItem(this.cov, cov
				.toString()));
	}

	/**
	 * With create false, the typed values are ignored, the Entry defaults are stored and the
	 * result is always true.
	 */
	boolean setAndTest(EntryDialog dialog, boolean create) {
		boolean ret = false;
		if (create) {
			phStochastic = cbg.getSelection().getActionCommand().equals("S");
			phThinkTime = new Float(dialog.toFloat("Think Time (phase "
					+ indice + ")", thinkTime.getText()));
			// toFloat shows an error and returns -1 on bad input, so each step runs only if all
			// earlier ones passed; bad service time leaves max service time and COV unparsed and
			// keeps their earlier values.
			ret = phThinkTime.floatValue() != -1;
			if (ret) {
				phServTime = new Float(dialog.toFloat(
						"Execution Demand (phase " + indice + ")",
						serviceTime.getText()));
				ret = phServTime.floatValue() != -1;
			}
			if (ret) {
				phMaxServTime = new Float(dialog.toFloat(
						"Max Service Time (phase " + indice + ")",
						maxServiceTime.getText()));
				ret = phMaxServTime.floatValue() != -1;
			}
			if (ret) {
				phCoefVariation = new Float(dialog.toFloat(
						"COV (phase " + indice + ")", cov.getText()));
				ret = phCoefVariation.floatValue() != -1;
			}
		} else {
			phStochastic = Entry.DFL_VAL_PHSTOCHASTIC;
			phThinkTime = new Float(Entry.DFL_VAL_PHTHINKTIME);
			phServTime = new Float(Entry.DFL_VAL_PHSERVTIME);
			phMaxServTime = new Float(Entry.DFL_VAL_PHMAXSERVTIME);
			phCoefVariation = new Float(Entry.DFL_VAL_PHCOEFVARIATION);
			ret = true;
		}
		return ret;
	}

	public void setEnabled(boolean newState) {
		panel.setEnabled(newState);
		// Text fields are made read-only rather than disabled, while the radio buttons below are
		// disabled.
		thinkTime.setEditable(newState);
		serviceTime.setEditable(newState);
		maxServiceTime.setEditable(newState);
		cov.setEditable(newState);
		for (Enumeration e = cbg.getElements(); e.hasMoreElements();)
			((JRadioButton) e.nextElement()).setEnabled(newState);
	}
}
