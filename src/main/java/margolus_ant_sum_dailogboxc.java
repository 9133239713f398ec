/*
 * Edits the sum settings of a margolus_ant_sum_rulefamilyc in a Swing dialog. The constructor lays
 * out two weight boxes, a label and text field for sum bits and for the shift, then the buttons,
 * all on one GridBagLayout. enter_sumbits_into_boxes fills the fields before the dialog is shown.
 * Values reach the rule family only when OK is clicked. Cancel just hides the dialog and leaves
 * the family unchanged.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

class margolus_ant_sum_dailogboxc extends abstract_margolus_ant_dailogboxc
{
	JLabel sum_bits_label;
	JTextField sum_bits_edit;


	JLabel sum_move_bits_label;
	JTextField sum_move_bits_edit;
	

	/**
	 * Captions handed to create_weight_boxes, one weight box per entry, in this order.
	 */
	String [] weight_box_names = {"trail weights", "ant weights"};

	margolus_ant_sum_dailogboxc(String s)
	{
		setTitle(s);
		GridBagLayout gb = new GridBagLayout();
		this.getContentPane().setLayout(gb);
		GridBagConstraints gbc=new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx=1.0;
		gbc.weighty=1.0;
		create_weight_boxes(weight_box_names, gb, gbc);
		create_sum_bit_boxes(gb, gbc);
		create_buttons(gb, gbc, "margolus_ant_sum");
		pack();
	}

	void enter_sumbits_into_boxes(int sumbits, int summovebits)
	{
		sum_bits_edit.setText(Integer.toString(sumbits));
		sum_move_bits_edit.setText(Integer.toString(summovebits));
	}

	void create_sum_bit_boxes(GridBagLayout gb, GridBagConstraints gbc)
	{

		sum_bits_label= new JLabel("number of sum bits");
		// Width 1 keeps the label to a single cell, and REMAINDER on the field closes the row, so
		// each label and field pair fills one row.
		gbc.gridwidth=1;
		gb.setConstraints(sum_bits_label, gbc);
		this.getContentPane().add(sum_bits_label);
		sum_bits_edit = new JTextField("1");
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gb.setConstraints(sum_bits_edit, gbc);
		this.getContentPane().add(sum_bits_edit);


		sum_move_bits_label= new JLabel("how many bits to move");
		gbc.gridwidth=1;
		gb.setConstraints(sum_move_bits_label, gbc);
		this.getContentPane().add(sum_move_bits_label);
		sum_move_bits_edit = new JTextField("0");
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gb.setConstraints(sum_move_bits_edit, gbc);
		this.getContentPane().add(sum_move_bits_edit);


	}


	void update_sumbits(margolus_ant_sum_rulefamilyc rulefamily)
	{
		// Integer.valueOf throws NumberFormatException on text that is not a number. sumbits is
		// stored first, so a bad shift field leaves the new sumbits already applied.
		rulefamily.set_sumbits(Integer.valueOf(sum_bits_edit.getText()));
		rulefamily.set_summovebits(Integer.valueOf(sum_move_bits_edit.getText()));
	}
	
	@Override
	void okbuttonclick()
	{
		// The cast throws ClassCastException unless the attached family is a
		// margolus_ant_sum_rulefamilyc. showoptions in that class attaches itself before showing
		// the dialog.
		margolus_ant_sum_rulefamilyc rulefamily=(margolus_ant_sum_rulefamilyc)get_margolus_ant_rulefamily();
		update_weights(rulefamily);
		update_sumbits(rulefamily);
		setVisible(false);
	}
	@Override
	void cancelbuttonclick()
	{
		setVisible(false);
	}



}
