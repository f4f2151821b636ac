import java.awt.GridLayout;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A label that shows its text one line per '\n'.
 */
public class MultiLineLabel extends JPanel {
	MultiLineLabel(String text) {
		setLayout(new GridLayout(0, 1));
		setBorder(BorderFactory.createEmptyBorder(10, 15, 0, 15));
		StringTokenizer st = new StringTokenizer(text, "\n");
		while (st.hasMoreTokens())
			add(new JLabel(st.nextToken()));
	}
}
