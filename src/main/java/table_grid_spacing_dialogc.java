import java.awt.GridBagConstraints;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * Edits the four grid line spacings of the rule table window (edittablepanelc).
 */
class table_grid_spacing_dialogc extends griddialogc
{
	JTextField xspacingedit;
	JTextField yspacingedit;
	JTextField xspacing2edit;
	JTextField yspacing2edit;
	JButton okbutton;
	JButton cancelbutton;

	table_grid_spacing_dialogc(String title)
	{
		super(title);
		xspacingedit = addfield("x spacing", "");
		yspacingedit = addfield("y spacing", "");
		xspacing2edit = addfield("x spacing 2", "");
		yspacing2edit = addfield("y spacing 2", "");

		okbutton = new JButton("ok");
		okbutton.setActionCommand("table_grid_spacing_dialog_okbuttonclick");
		okbutton.addActionListener(cellautoapp.actlis);
		addcomponent(okbutton, 2);
		cancelbutton = new JButton("cancel");
		cancelbutton.setActionCommand("table_grid_spacing_dialog_cancelbuttonclick");
		cancelbutton.addActionListener(cellautoapp.actlis);
		addcomponent(cancelbutton, GridBagConstraints.REMAINDER);
		pack();
	}

	/**
	 * Showing the dialog fills the fields with the current spacings (a file may have changed them).
	 */
	public void setVisible(boolean b)
	{
		if(b)
		{
			xspacingedit.setText(Integer.toString(edittablepanelc.grid_x_spacing));
			yspacingedit.setText(Integer.toString(edittablepanelc.grid_y_spacing));
			xspacing2edit.setText(Integer.toString(edittablepanelc.grid_x_spacing2));
			yspacing2edit.setText(Integer.toString(edittablepanelc.grid_y_spacing2));
		}
		super.setVisible(b);
	}

	/**
	 * All fields are read before anything changes, so a bad entry leaves the spacings as they were.
	 */
	void okbuttonclick()
	{
		int x, y, x2, y2;
		try
		{
			x = Integer.parseInt(xspacingedit.getText().trim());
			y = Integer.parseInt(yspacingedit.getText().trim());
			x2 = Integer.parseInt(xspacing2edit.getText().trim());
			y2 = Integer.parseInt(yspacing2edit.getText().trim());
		}
		catch (NumberFormatException e)
		{
			newgamedialogc.showerror(this, "invalid number");
			return;
		}
		edittablepanelc.grid_x_spacing = x;
		edittablepanelc.grid_y_spacing = y;
		edittablepanelc.grid_x_spacing2 = x2;
		edittablepanelc.grid_y_spacing2 = y2;
		cellautoapp.edittablewindow.repaint();
		setVisible(false);
	}

	void cancelbuttonclick()
	{
		setVisible(false);
	}
}
