/*
 * Builds the input column for one phase of a call: fields for mean calls, fan-in and fan-out, each
 * prefilled through MyDialog.doItemPanel in its own right-aligned panel. setAndTest parses them
 * through the CallDialog in that order, while enable and disable switch the fields between
 * editable and read-only.
 */
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class PhasePanelCall {
	int indice;
	JPanel panel;

	JTextField fanIn, fanOut, meanCall;
	Integer phFanIn = null, phFanOut = null;
	Float phMeanCall = null;
	
	PhasePanelCall(int indice, int fanIn, int fanOut, float meanCall) {
		this(indice, new Integer(fanIn), new Integer(fanOut), new Float(meanCall));
	}

	PhasePanelCall(int indice, Integer fanIn, Integer fanOut, Float mC) {
		this.indice = indice;
		panel = new JPanel();
		panel.setLayout(new GridLayout(0, 1, 2, 2));
		meanCall = new JTextField(MyDialog.SMALL_FIELD_LENGTH);
		this.fanIn = new JTextField(MyDialog.SMALL_FIELD_LENGTH);
		this.fanOut = new JTextField(MyDialog.SMALL_FIELD_LENGTH);
		panel.add(new JLabel("Phase " + indice, JLabel.CENTER));
		panel.add(MyDialog.doItemPanel(this.meanCall, mC.toString()));
		panel.add(MyDialog.doItemPanel(this.fanIn, fanIn.toString()));
		panel.add(MyDialog.doItemPanel(this.fanOut, fanOut.toString()));
	}

	public void disable() {
		panel.setEnabled(false);
		meanCall.setEditable(false);
		fanIn.setEditable(false);
		fanOut.setEditable(false);
	}

	public void enable() {
		panel.setEnabled(true);
		meanCall.setEditable(true);
		fanIn.setEditable(true);
		fanOut.setEditable(true);
	}

	/**
	 * Parsing stops at the first value that fails, for which toFloat or toInt has already shown an
	 * error and returned -1; the later ph* fields keep their earlier values.
	 */
	boolean setAndTest(CallDialog dialog) {
		boolean ret = false;

		phMeanCall = new Float(dialog.toFloat("Mean Calls (phase "
					+ indice + ")", meanCall.getText()));
		ret = phMeanCall.floatValue() != -1;
		if (ret) {
			phFanIn = new Integer(dialog.toInt("Fan-in (phase "
					+ indice + ")", fanIn.getText()));
			// The Integer is compared as a float, so -1 matches the failure value from toInt.
			ret = phFanIn.floatValue() != -1;
		}
		if (ret) {
			phFanOut = new Integer(dialog.toInt(
					"Fan-out (phase " + indice + ")", fanOut
							.getText()));
			ret = phFanOut.floatValue() != -1;
		}
		return ret;
	}
}
