/*
 * Builds the options dialog for the Margolus ant rule family. It holds one row of weight boxes, an
 * ant code field, a trail weight list field and a neighborhood weights checkbox. The family's
 * showoptions overwrites every widget with its own values and binds itself. okbuttonclick writes
 * them all back to that bound family.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

class margolus_ant_dailogboxc extends abstract_margolus_ant_dailogboxc
{
	
	
	String[] weight_box_names={"margolus weights"};
	JCheckBox neighborhood_weights_checkbox;
	
	JLabel antcode_label;
	JTextField antcode_edit;
	
	JLabel trail_weights_label;
	JTextField trail_weights_edit;
	
	
	margolus_ant_dailogboxc	( ) { }
	
	margolus_ant_dailogboxc	(String name)
	{
		
		

		
		setTitle(name);
		GridBagLayout mainlayout=new GridBagLayout();
		getContentPane().setLayout(mainlayout);
		GridBagConstraints c=new GridBagConstraints();
		
		c.fill= GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty=1.0;
		
		// The row of weight boxes comes first; every widget added after it ends its own row
		// through REMAINDER.
		create_weight_boxes(weight_box_names,mainlayout,c);
		
		antcode_label=new JLabel("ant code");
		c.gridwidth=GridBagConstraints.REMAINDER;
		mainlayout.setConstraints(antcode_label,c);
		getContentPane().add(antcode_label);
		
		// The initial text matches the family's default ant code, but showoptions replaces it
		// before the dialog is shown.
		antcode_edit=new JTextField("0101");
		c.gridwidth=GridBagConstraints.REMAINDER;
		mainlayout.setConstraints(antcode_edit,c);
		getContentPane().add(antcode_edit);
		
		trail_weights_label =new JLabel("trail weights");
		c.gridwidth=GridBagConstraints.REMAINDER;
		mainlayout.setConstraints(trail_weights_label,c);
		getContentPane().add(trail_weights_label);
	
		// The text is a comma-separated list of integers, such as "0,1".
		trail_weights_edit=new JTextField("0,1");
		c.gridwidth=GridBagConstraints.REMAINDER;
		mainlayout.setConstraints(trail_weights_edit,c);
		getContentPane().add(trail_weights_edit);
		
		neighborhood_weights_checkbox=new JCheckBox("use neighborhood weights");
		
		c.gridwidth=GridBagConstraints.REMAINDER;
		mainlayout.setConstraints(neighborhood_weights_checkbox,c);
		getContentPane().add(neighborhood_weights_checkbox);
		
		
	
		create_buttons(mainlayout,c,"margolus_ant");
		
	
	
	
		
		
		pack();
		
		
	}
	
	
	/**
	 * The bound family comes from showoptions; without that call there is no family to update.
	 */
	void okbuttonclick()
	{
		
		margolus_ant_rulefamilyc rulefamily = get_margolus_ant_rulefamily();
		
		update_weights(rulefamily);
		
		// set_antcode keeps only the 0 and 1 characters for the working code, so stray characters
		// typed here are ignored in the calculation.
		rulefamily.set_antcode(antcode_edit.getText());
		// The tag is prepended because set_trail_weights drops the first field. For example, "0,1"
		// becomes "trail_weights,0,1", which gives the weights {0,1}.
		rulefamily.set_trail_weights("trail_weights,"+trail_weights_edit.getText());
		rulefamily.use_neighborhood_weights=neighborhood_weights_checkbox.isSelected();
		
		
		
		setVisible(false);
	}
	
	/**
	 * Cancel discards the edits by hiding the dialog; the family keeps its previous settings.
	 */
	void cancelbuttonclick()
	{
		setVisible(false);
	}
	

}
