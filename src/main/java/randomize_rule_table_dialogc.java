/*
 * A small window that reads a row range and a colour range and hands them to
 * cellautoapp.randomizeruletable, then refreshes the status bar and the rule table window.
 * update_dialog fills in defaults covering the whole table and every state. Randomize does not
 * hide the window, so the same ranges can be applied again and again. Both buttons reach this
 * class through cellautoapp.actlis by their action commands.
 */
import java.awt.GridBagConstraints;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * Randomizes the rule table rows row from..row to with states colour min..colour max
 * (cellautoapp.randomizeruletable).
 */
class randomize_rule_table_dialogc extends griddialogc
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
		rowfromedit = addfield("rows from", "");
		rowtoedit = addfield("rows to", "");
		colorminedit = addfield("colors min", "");
		colormaxedit = addfield("colors max", "");

		randomizebutton = new JButton("randomize");
		randomizebutton.setActionCommand("randomize_rule_table_dialog_randomize_buttonclick");
		randomizebutton.addActionListener(cellautoapp.actlis);
		addcomponent(randomizebutton, 2);
		closebutton = new JButton("close");
		closebutton.setActionCommand("randomize_rule_table_dialog_closebuttonclick");
		closebutton.addActionListener(cellautoapp.actlis);
		addcomponent(closebutton, GridBagConstraints.REMAINDER);

		update_dialog();
		pack();
	}

	/**
	 * The whole table and every state of the current rule.
	 */
	void update_dialog()
	{
		// The defaults are the first and last indexes: a table 16 rows high gives rows 0 to 15,
		// and a rule with 4 colours gives colours 0 to 3.
		rowfromedit.setText("0");
		rowtoedit.setText(Integer.toString(cellautoapp.cellautorule.tableheight-1));
		colorminedit.setText("0");
		colormaxedit.setText(Integer.toString(cellautoapp.cellautorule.numcolors-1));
	}

	void randomize_buttonclick()
	{
		int row_from, row_to, color_min, color_max;
		// All four fields are parsed before the table is touched, so one bad entry shows the error
		// and leaves the table unchanged.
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
		// The table window is repainted to show the new entries, and the dialog stays open for
		// another try.
		cellautoapp.updatestatusbar();
		cellautoapp.edittablewindow.repaint();
	}

	void closebuttonclick()
	{
		// Closing only hides the window, so the fields keep what was typed.
		setVisible(false);
	}
}
