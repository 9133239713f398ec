/*
 * Shows and edits one state of the current rule: its cell value and its colour split into red,
 * green and blue fields. selectstate loads a state's values from cellautoapp.cellautorule into the
 * fields and remembers it in state, and okbuttonclick later writes the fields back to that same
 * state. The add state button appends a state to the rule, makes it the current colour and loads
 * it. All three buttons report to the shared listener cellautoapp.actlis through their action
 * command strings.
 */
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Edits one state: its colour as red, green and blue fields, and its cell value. "add state"
 * adds a state and selects it.
 */
class addeditstatedialogc extends griddialogc
{
	/**
	 * The state that ok writes to; it stays 0 until selectstate is called.
	 */
	int state=0;
	JLabel statelabel;
	JTextField valueedit;
	JTextField redit;
	JTextField gedit;
	JTextField bedit;
	JButton okbutton;
	JButton cancelbutton;
	JButton addstatebutton;

	addeditstatedialogc(String title)
	{
		super(title);
		statelabel = new JLabel("state 0 value");
		addcomponent(statelabel, 4);
		valueedit = new JTextField(4);
		addcomponent(valueedit, GridBagConstraints.REMAINDER);
		// The window is 180 by 100 pixels (init sets it), so the labels are one letter and the
		// buttons have narrow margins.
		addcomponent(new JLabel("r"), 1);
		redit = new JTextField(3);
		addcomponent(redit, 1);
		addcomponent(new JLabel("g"), 1);
		gedit = new JTextField(3);
		addcomponent(gedit, 1);
		addcomponent(new JLabel("b"), 1);
		bedit = new JTextField(3);
		addcomponent(bedit, GridBagConstraints.REMAINDER);
		okbutton = new JButton("ok");
		okbutton.setMargin(new Insets(0, 2, 0, 2));
		okbutton.setActionCommand("addeditstatedialog_okbuttonclick");
		okbutton.addActionListener(cellautoapp.actlis);
		addcomponent(okbutton, 2);
		cancelbutton = new JButton("cancel");
		cancelbutton.setMargin(new Insets(0, 2, 0, 2));
		cancelbutton.setActionCommand("addeditstatedialog_cancelbuttonclick");
		cancelbutton.addActionListener(cellautoapp.actlis);
		addcomponent(cancelbutton, 2);
		addstatebutton = new JButton("add state");
		addstatebutton.setMargin(new Insets(0, 2, 0, 2));
		addstatebutton.setActionCommand("addeditstatedialog_addstatebuttonclick");
		addstatebutton.addActionListener(cellautoapp.actlis);
		addcomponent(addstatebutton, GridBagConstraints.REMAINDER);
		pack();
	}

	void selectstate(int i)
	{
		state = i;
		// The rule returns black and value 0 for a state outside its arrays, so any i can be
		// shown.
		Color c = cellautoapp.cellautorule.getcellvaluecolor(i);
		statelabel.setText("state " + i + " value");
		valueedit.setText(Integer.toString(cellautoapp.cellautorule.getcellvalue(i)));
		redit.setText(Integer.toString(c.getRed()));
		gedit.setText(Integer.toString(c.getGreen()));
		bedit.setText(Integer.toString(c.getBlue()));
	}

	/**
	 * A field that is not a number, or a colour part outside 0..255, changes nothing.
	 */
	void okbuttonclick()
	{
		Color c;
		int v;
		try
		{
			v = Integer.parseInt(valueedit.getText().trim());
			// Color's constructor throws IllegalArgumentException for a part outside 0..255, and
			// NumberFormatException is a subclass of it, so the one catch below covers both cases.
			c = new Color(Integer.parseInt(redit.getText().trim()), Integer.parseInt(gedit.getText().trim()), Integer.parseInt(bedit.getText().trim()));
		}
		catch (IllegalArgumentException e)
		{
			newgamedialogc.showerror(this, "invalid number");
			return;
		}
		// Both values are parsed before either is stored, so a bad field leaves the rule as it
		// was.
		cellautoapp.cellautorule.setcellvaluecolor(state, c);
		cellautoapp.cellautorule.setcellvalue(state, v);
		setVisible(false);
		repaintall();
	}

	void cancelbuttonclick()
	{
		setVisible(false);
	}

	void addstatebuttonclick()
	{
		cellautorulec rule = cellautoapp.cellautorule;
		// Returns the old state count as the new state's index, so with 2 states it returns 2, and
		// the table gains rows if it has fewer than the states.
		int i = rule.addnewstate();
		cellautoapp.colorlistindex = i;
		colorboxpanelc.selcolor = i;
		selectstate(i);
		// The scrollbar maximum follows the table height; a 3-row table gives 1.
		cellautoapp.edittablewindow.vscroll.setMaximum(rule.tableheight-2);
		cellautoapp.updatestatusbar();
		repaintall();
	}

	void repaintall()
	{
		cellautoapp.colorbox.colorboxpanel.repaint();
		cellautoapp.edittablewindow.edittablepanel.repaint();
		cellautoapp.cellautomainwindow.repaint();
	}
}
