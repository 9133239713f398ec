/*
 * Builds the options dialog for the margolus2 rule family, with one row of Margolus weight boxes
 * and a checkbox for adding neighborhood weights. The rule family's showoptions fills the widgets
 * and binds itself to the dialog. okbuttonclick then writes the box values and the checkbox state
 * back into that bound family.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

class margolus2_dailogboxc extends abstract_margolus_ant_dailogboxc
{
	
	
	/**
	 * One name gives one row of weight boxes, which matches the single weight set (index 0) that
	 * the rule family reads and writes.
	 */
	String[] weight_box_names={"margolus weights"};
	JCheckBox neighborhood_weights_checkbox;
	
	JLabel antcode_label;
	JTextField antcode_edit;
	
	JLabel trail_weights_label;
	JTextField trail_weights_edit;
	
	
	margolus2_dailogboxc	( ) { }
	
	margolus2_dailogboxc	(String name)
	{
		setTitle(name);
		GridBagLayout mainlayout=new GridBagLayout();
		getContentPane().setLayout(mainlayout);
		GridBagConstraints c=new GridBagConstraints();
		
		// BOTH fill with weights of 1 lets every cell grow with the dialog instead of keeping its
		// preferred size.
		c.fill= GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty=1.0;
		
		create_weight_boxes(weight_box_names,mainlayout,c);
		
		neighborhood_weights_checkbox=new JCheckBox("use neighborhood weights");
		
		// REMAINDER ends the grid row, so the checkbox sits on a line of its own below the weight
		// boxes.
		c.gridwidth=GridBagConstraints.REMAINDER;
		mainlayout.setConstraints(neighborhood_weights_checkbox,c);
		getContentPane().add(neighborhood_weights_checkbox);
		
		
	
		create_buttons(mainlayout,c,"margolus2");
		
	
	
	
		
		
		pack();
		
		
	}
	
	
	/**
	 * The family comes from set_margolus_ant_rulefamily, which showoptions calls before showing
	 * the dialog, so ok has a target only after showoptions has run.
	 */
	void okbuttonclick()
	{
		
		margolus_ant_rulefamilyc rulefamily = get_margolus_ant_rulefamily();
		
		update_weights(rulefamily);
		
		rulefamily.use_neighborhood_weights=neighborhood_weights_checkbox.isSelected();
		
		
		setVisible(false);
	}
	
	/**
	 * Cancel only hides the dialog. Typed values are not applied, and the next showoptions call
	 * refills the widgets from the family.
	 */
	void cancelbuttonclick()
	{
		setVisible(false);
	}
	

	
}
