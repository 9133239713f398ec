/*
 * Edits the weights of one ca1drulefamilyc; a single instance is reused, and set_ca1d_rulefamily
 * must run before it is shown because the fields and the family are only set there. That method
 * rebuilds the content as a row of offset labels, a row of fields holding the current weights, and
 * ok and cancel. okbuttonclick writes each field back by index.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Edits the weights of a ca1drulefamilyc: one field per cell offset -r..r, ok and cancel.
 */
class ca1dneighborhooddailogboxc extends JFrame
{
	ca1drulefamilyc c;
	JTextField[] weight_edit;
	JButton okbutton;
	JButton cancelbutton;

	ca1dneighborhooddailogboxc(String title)
	{
		super(title);
	}

	/**
	 * Rebuilds the fields for the family's weights and fills them.
	 */
	void set_ca1d_rulefamily(ca1drulefamilyc family)
	{
		c=family;
		getContentPane().removeAll();
		GridBagLayout mainlayout=new GridBagLayout();
		getContentPane().setLayout(mainlayout);
		GridBagConstraints gbc=new GridBagConstraints();
		gbc.fill=GridBagConstraints.BOTH;
		gbc.weightx=1.0;
		gbc.weighty=1.0;

		int n=c.neighborhood.length;
		for(int i=0;i<n;i++)
		{
			// Label i names offset i-radius, so radius 1 gives -1, 0, 1.
			JLabel label=new JLabel(""+(i-c.radius));
			gbc.gridwidth=(i==n-1)?GridBagConstraints.REMAINDER:1;
			mainlayout.setConstraints(label,gbc);
			getContentPane().add(label);
		}
		weight_edit=new JTextField[n];
		for(int i=0;i<n;i++)
		{
			weight_edit[i]=new JTextField(""+c.neighborhood[i],4);
			gbc.gridwidth=(i==n-1)?GridBagConstraints.REMAINDER:1;
			mainlayout.setConstraints(weight_edit[i],gbc);
			getContentPane().add(weight_edit[i]);
		}

		okbutton=new JButton("ok");
		okbutton.setActionCommand("ca1Dokbuttonclick");
		okbutton.addActionListener(abstract_margolus_ant_dailogboxc.rulefamilyactlis);
		// The last field left gridwidth at REMAINDER; resetting it keeps ok and cancel on one row.
		gbc.gridwidth=1;
		mainlayout.setConstraints(okbutton,gbc);
		getContentPane().add(okbutton);

		cancelbutton=new JButton("cancel");
		cancelbutton.setActionCommand("ca1Dcancelbuttonclick");
		cancelbutton.addActionListener(abstract_margolus_ant_dailogboxc.rulefamilyactlis);
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		mainlayout.setConstraints(cancelbutton,gbc);
		getContentPane().add(cancelbutton);

		pack();
	}

	void okbuttonclick()
	{
		for(int i=0;i<weight_edit.length;i++)
		{
			// Weights are stored one at a time as parsed, and Integer.valueOf throws
			// NumberFormatException on text that is not a number.
			c.set_neighborhood_value(i,Integer.valueOf(weight_edit[i].getText().trim()));
		}
		setVisible(false);
	}

	void cancelbuttonclick()
	{
		setVisible(false);
	}
}
