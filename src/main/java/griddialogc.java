import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * A window laid out in a grid bag, as optionsdialogc is: every component stretches, and rows end
 * with a REMAINDER component. The dialogs with rows of labelled fields build on it.
 */
class griddialogc extends JFrame
{
	GridBagLayout gridbaglayout;
	GridBagConstraints gridbagconstraints;

	griddialogc(String title)
	{
		super(title);
		gridbaglayout = new GridBagLayout();
		getContentPane().setLayout(gridbaglayout);
		gridbagconstraints = new GridBagConstraints();
		gridbagconstraints.fill = GridBagConstraints.BOTH;
		gridbagconstraints.weightx = 1.0;
		gridbagconstraints.weighty = 1.0;
	}

	void addcomponent(Component c, int gridwidth)
	{
		gridbagconstraints.gridwidth = gridwidth;
		gridbaglayout.setConstraints(c, gridbagconstraints);
		getContentPane().add(c);
	}

	// a label and a text field holding value, on a row of their own
	JTextField addfield(String label, String value)
	{
		addcomponent(new JLabel(label), 2);
		JTextField field = new JTextField(value);
		addcomponent(field, GridBagConstraints.REMAINDER);
		return field;
	}
}
