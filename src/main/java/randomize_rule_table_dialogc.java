import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Randomizes the rule table rows row from..row to with states colour min..colour max
 * (cellautoapp.randomizeruletable).
 */
class randomize_rule_table_dialogc extends JFrame
{
	JTextField rowfromedit;
	JTextField rowtoedit;
	JTextField colorminedit;
	JTextField colormaxedit;
	JButton randomizebutton;
	JButton closebutton;

	randomize_rule_table_dialogc(String title)
	{
		super(title);
		GridBagLayout gridbaglayout = new GridBagLayout();
		getContentPane().setLayout(gridbaglayout);
		GridBagConstraints gridbagconstraints = new GridBagConstraints();
		gridbagconstraints.fill = GridBagConstraints.BOTH;
		gridbagconstraints.weightx = 1.0;
		gridbagconstraints.weighty = 1.0;
		rowfromedit = addfield("rows from", gridbaglayout, gridbagconstraints);
		rowtoedit = addfield("rows to", gridbaglayout, gridbagconstraints);
		colorminedit = addfield("colors min", gridbaglayout, gridbagconstraints);
		colormaxedit = addfield("colors max", gridbaglayout, gridbagconstraints);

		randomizebutton = new JButton("randomize");
		randomizebutton.setActionCommand("randomize_rule_table_dialog_randomize_buttonclick");
		randomizebutton.addActionListener(cellautoapp.actlis);
		gridbagconstraints.gridwidth = 2;
		gridbaglayout.setConstraints(randomizebutton,gridbagconstraints);
		getContentPane().add(randomizebutton);
		closebutton = new JButton("close");
		closebutton.setActionCommand("randomize_rule_table_dialog_closebuttonclick");
		closebutton.addActionListener(cellautoapp.actlis);
		gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbaglayout.setConstraints(closebutton,gridbagconstraints);
		getContentPane().add(closebutton);

		update_dialog();
		pack();
	}

	JTextField addfield(String name, GridBagLayout gridbaglayout, GridBagConstraints gridbagconstraints)
	{
		JLabel label = new JLabel(name);
		gridbagconstraints.gridwidth = 2;
		gridbaglayout.setConstraints(label,gridbagconstraints);
		getContentPane().add(label);
		JTextField field = new JTextField();
		gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbaglayout.setConstraints(field,gridbagconstraints);
		getContentPane().add(field);
		return field;
	}

	/**
	 * The whole table and every state of the current rule.
	 */
	void update_dialog()
	{
		rowfromedit.setText("0");
		rowtoedit.setText(Integer.toString(cellautoapp.cellauto131.tableheight-1));
		colorminedit.setText("0");
		colormaxedit.setText(Integer.toString(cellautoapp.cellauto131.numcolors-1));
	}

	void randomize_buttonclick()
	{
		int row_from, row_to, color_min, color_max;
		try
		{
			row_from = Integer.parseInt(rowfromedit.getText().trim());
			row_to = Integer.parseInt(rowtoedit.getText().trim());
			color_min = Integer.parseInt(colorminedit.getText().trim());
			color_max = Integer.parseInt(colormaxedit.getText().trim());
		}
		catch (NumberFormatException e)
		{
			newgamedialogc.showerror(this, "invalid number");
			return;
		}
		cellautoapp.randomizeruletable(row_from, row_to, color_min, color_max);
		cellautoapp.updatestatusbar();
		cellautoapp.edittablewindow.repaint();
	}

	void closebuttonclick()
	{
		setVisible(false);
	}
}
