/*
 * Shows a window of checkboxes and text fields that mirror settings held as static fields of
 * cellautoapp and of its two boards. getoptions copies those settings into the controls, and
 * updateoptions parses the text fields and writes every control back. The ok and cancel buttons
 * only send action commands to the shared cellautoapp.actlis listener, so that listener handles
 * what either button does. The layout is a single GridBagLayout: a gridwidth of REMAINDER ends a
 * row, and a gridwidth of 2 leaves room for the next control on the same row, which is how labels
 * and fields come out in pairs.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

class optionsdialogc extends JFrame
{
	JCheckBox showgridcheckbox;
	JCheckBox transparentselectioncheckbox;
	JCheckBox selectionsavexycheckbox;
	JCheckBox dropselectioncheckbox;
	JCheckBox saveandclearcheckbox;
	JLabel timesteplabel;
	JTextField timestepedit;
	JLabel timestep2label;
	JTextField timestep2edit;
	JLabel sparsenesslabel;
	JTextField sparsenessedit;
	/**
	 * Labelled "clear rule table first"; its state is read from and written to
	 * cellautoapp.random_rule_table_clear, not to any sparseness value.
	 */
	JCheckBox sparsenesscheckbox;
	JLabel simulator_delay_label;
	JTextField simulator_delay_edit;
	JCheckBox wrapxcheckbox;
	JCheckBox wrapycheckbox;
	JCheckBox unused_entries_checkbox;
	JButton okbutton;
	JButton cancelbutton;


	/**
	 * One GridBagConstraints object is reused for every control. setConstraints stores a copy, so
	 * changing gridwidth afterwards does not affect controls already placed, while fill BOTH and
	 * both weights of 1.0 apply to all of them and let every control stretch with the window.
	 */
	optionsdialogc(String title)
	{
		super(title);
		GridBagLayout gridbaglayout = new GridBagLayout();
		getContentPane().setLayout(gridbaglayout);
		GridBagConstraints gridbagconstraints = new GridBagConstraints();
		gridbagconstraints.fill = GridBagConstraints.BOTH;
		gridbagconstraints.weightx = 1.0;
		gridbagconstraints.weighty = 1.0;
		showgridcheckbox =  new JCheckBox();
		showgridcheckbox.setText("show grid");		
		// REMAINDER makes this control the last one in its row, so each of these first checkboxes
		// gets a row to itself.
		gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbaglayout.setConstraints(showgridcheckbox,gridbagconstraints);
		getContentPane().add(showgridcheckbox);
		transparentselectioncheckbox = new JCheckBox();
		transparentselectioncheckbox.setText("selection is transparent");
		gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbaglayout.setConstraints(transparentselectioncheckbox,gridbagconstraints);
		getContentPane().add(transparentselectioncheckbox);
		selectionsavexycheckbox = new JCheckBox();
		selectionsavexycheckbox.setText("save x and y offsets of selection");
		gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbaglayout.setConstraints(selectionsavexycheckbox,gridbagconstraints);
		getContentPane().add(selectionsavexycheckbox);
		
		dropselectioncheckbox = new JCheckBox();
		// The label is built from the configured key, lower-cased, so it follows any change to
		// cellautokeys.seletionoption_ctrl_key; a key of "R" would read "ctrl-r".
		dropselectioncheckbox.setText("drop selection before running ctrl-"+cellautokeys.seletionoption_ctrl_key.toLowerCase());
		gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbaglayout.setConstraints(dropselectioncheckbox,gridbagconstraints);
		getContentPane().add(dropselectioncheckbox);
		saveandclearcheckbox = new JCheckBox();
		saveandclearcheckbox.setText("save_and_clear_key adds random cells");
		gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbaglayout.setConstraints(saveandclearcheckbox,gridbagconstraints);
		getContentPane().add(saveandclearcheckbox);
		wrapxcheckbox = new JCheckBox();
		wrapxcheckbox.setText("warp x edges");
		// Width 2 here, then REMAINDER on the wrap-y box, puts both wrap checkboxes on one row;
		// the same pairing places each label beside its text field further down.
		gridbagconstraints.gridwidth = 2;
		gridbaglayout.setConstraints(wrapxcheckbox,gridbagconstraints);
		getContentPane().add(wrapxcheckbox);
		wrapycheckbox = new JCheckBox();
		wrapycheckbox.setText("warp y edges");
		gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbaglayout.setConstraints(wrapycheckbox,gridbagconstraints);
		getContentPane().add(wrapycheckbox);
		timesteplabel = new JLabel();
		timesteplabel.setText("generation step");
		gridbagconstraints.gridwidth = 2;
		gridbaglayout.setConstraints(timesteplabel,gridbagconstraints);
		getContentPane().add(timesteplabel);
		timestepedit = new JTextField();
		// These initial texts show only until getoptions overwrites every field with the stored
		// values.
		timestepedit.setText("1");
		gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbaglayout.setConstraints(timestepedit,gridbagconstraints);
		getContentPane().add(timestepedit);
		timestep2label = new JLabel();
		timestep2label.setText("generation step 2");
		gridbagconstraints.gridwidth = 2;
		gridbaglayout.setConstraints(timestep2label,gridbagconstraints);
		getContentPane().add(timestep2label);
		timestep2edit = new JTextField();
		timestep2edit.setText("1");
		gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbaglayout.setConstraints(timestep2edit,gridbagconstraints);
		getContentPane().add(timestep2edit);
		sparsenesslabel = new JLabel();
		sparsenesslabel.setText("random rule table sparseness percent 0..100");
		// The sparseness label ends its own row, so its text field sits on the row below it rather
		// than beside it.
		gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbaglayout.setConstraints(sparsenesslabel,gridbagconstraints);
		getContentPane().add(sparsenesslabel);
		sparsenessedit = new JTextField();
		sparsenessedit.setText("0");
		gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbaglayout.setConstraints(sparsenessedit,gridbagconstraints);
		getContentPane().add(sparsenessedit);
		
		sparsenesscheckbox = new JCheckBox();
		 sparsenesscheckbox.setText("clear rule table first");
		gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbaglayout.setConstraints(sparsenesscheckbox,gridbagconstraints);
		getContentPane().add(sparsenesscheckbox);
		
		unused_entries_checkbox = new JCheckBox();
		unused_entries_checkbox.setText("randomize only unused table entries");
		gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbaglayout.setConstraints(unused_entries_checkbox,gridbagconstraints);
		getContentPane().add(unused_entries_checkbox);

		simulator_delay_label = new JLabel();
		 simulator_delay_label.setText("simulator delay");
		gridbagconstraints.gridwidth = 2;
		gridbaglayout.setConstraints(simulator_delay_label,gridbagconstraints);
		getContentPane().add(simulator_delay_label);
		simulator_delay_edit = new JTextField();
		simulator_delay_edit.setText("0");
		gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbaglayout.setConstraints(simulator_delay_edit,gridbagconstraints);
		getContentPane().add(simulator_delay_edit);

		okbutton = new JButton();
		okbutton.setText("ok");
		okbutton.setActionCommand("optionsokbuttonclick");
		// The command string is how cellautoapp.actlis tells this button apart from the other
		// dialogs' buttons it also receives.
		okbutton.addActionListener(cellautoapp.actlis);
		gridbagconstraints.gridwidth = 2;
		gridbaglayout.setConstraints(okbutton,gridbagconstraints);
		getContentPane().add(okbutton);
		cancelbutton = new JButton();
		cancelbutton.setText("cancel");
		cancelbutton.setActionCommand("optionscancelbuttonclick");
		cancelbutton.addActionListener(cellautoapp.actlis);
		gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbaglayout.setConstraints(cancelbutton,gridbagconstraints);
		getContentPane().add(cancelbutton);
		// pack sizes the frame to the controls' preferred sizes; it does not make the window
		// visible.
		pack();
	}
	/**
	 * Call this before showing the window, so the controls show the current settings and not
	 * leftovers from an earlier, cancelled edit.
	 */
	void getoptions()
	{
		unused_entries_checkbox.setSelected(cellautoapp.randomize_only_unused_entries);
		wrapxcheckbox.setSelected(cellautoapp.board.wrapx);
		wrapycheckbox.setSelected(cellautoapp.board.wrapy);
		showgridcheckbox.setSelected(cellautoapp.gridon);
		transparentselectioncheckbox.setSelected(cellautoapp.transparentselection);
		selectionsavexycheckbox.setSelected(cellautoapp.selectionsavexy);
		dropselectioncheckbox.setSelected(cellautoapp.dropselectionbeforerunning);
		saveandclearcheckbox.setSelected(cellautoapp.save_and_clear_key_adds_random_cells);
		timestepedit.setText(Integer.toString(cellautoapp.timestep));
		timestep2edit.setText(Integer.toString(cellautoapp.timestep2));
		simulator_delay_edit.setText(Integer.toString(cellautoapp.simulator_delay));
		// Only the displayed text is clamped; the stored value is unchanged. For example 12.5
		// shows as "12.5", 150 as "100", and -3 as "0". A NaN fails the > 0 test and also shows as
		// "0".
		if (cellautoapp.random_rule_table_sparseness>0)
		{
			if (cellautoapp.random_rule_table_sparseness<100)
			{
				sparsenessedit.setText(Double.toString(cellautoapp.random_rule_table_sparseness));

			}
			else
			{
				sparsenessedit.setText("100");

			}
		}
		else
		{
			sparsenessedit.setText("0");
		}
		sparsenesscheckbox.setSelected(cellautoapp.random_rule_table_clear);

	}
	/**
	 * The text fields are parsed first. A non-numeric entry throws NumberFormatException before
	 * any setting has changed.
	 */
	void updateoptions()
	{
		// Double.valueOf accepts forms such as "12.5" or "1e1". Nothing here limits the result to
		// 0..100, so an out-of-range entry is stored as typed.
		double sparseness = Double.valueOf(sparsenessedit.getText().trim());
		// parseInt rejects decimal input such as "1.5" with NumberFormatException, and the parsing
		// order keeps that throw ahead of any assignment.
		int timestep = Integer.parseInt(timestepedit.getText().trim());
		int timestep2 = Integer.parseInt(timestep2edit.getText().trim());
		int simulator_delay = Integer.parseInt(simulator_delay_edit.getText().trim());
		cellautoapp.randomize_only_unused_entries=unused_entries_checkbox.isSelected();		
		cellautoapp.random_rule_table_sparseness = sparseness;
		cellautoapp.timestep = timestep;		
		cellautoapp.timestep2 = timestep2;
		cellautoapp.board.wrapx = wrapxcheckbox.isSelected();
		cellautoapp.board.wrapy = wrapycheckbox.isSelected();
		// board2 is given the same wrap flags as board, so both boards treat their edges the same
		// way.
		cellautoapp.board2.wrapx = cellautoapp.board.wrapx;
		cellautoapp.board2.wrapy = cellautoapp.board.wrapy;
		cellautoapp.gridon = showgridcheckbox.isSelected();
		cellautoapp.transparentselection = transparentselectioncheckbox.isSelected();
		cellautoapp.selectionsavexy = selectionsavexycheckbox.isSelected();
		cellautoapp.dropselectionbeforerunning = dropselectioncheckbox.isSelected();
		cellautoapp.save_and_clear_key_adds_random_cells=saveandclearcheckbox.isSelected();
		cellautoapp.random_rule_table_clear=sparsenesscheckbox.isSelected();
		cellautoapp.simulator_delay=simulator_delay;		
	}

}
