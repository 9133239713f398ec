/*
 * Builds the options dialog for the margolus_ant43 rule family, with two rows of four weight boxes
 * and ok/cancel buttons. The family's showoptions fills both rows and binds itself. okbuttonclick
 * writes the values back through update_weights and then hides the dialog.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

class margolus_ant43_dailogboxc extends abstract_margolus_ant_dailogboxc
{
	
	
	/**
	 * Row 0 holds the trail weights and row 1 holds the ant weights, matching the indices the
	 * family's showoptions loop fills.
	 */
	String[] weight_box_names={"trail weights","ant weights"};
	
	
	
	
	margolus_ant43_dailogboxc	( ) { }
	
	margolus_ant43_dailogboxc	(String name)
	{
		

		
		setTitle(name);
		GridBagLayout mainlayout=new GridBagLayout();
		getContentPane().setLayout(mainlayout);
		GridBagConstraints c=new GridBagConstraints();
		
		c.fill= GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty=1.0;
		
		create_weight_boxes(weight_box_names,mainlayout,c);
		

	
		create_buttons(mainlayout,c,"margolus_ant43");
		
	
	
	
		
		
		pack();
		
		
	}

	
	/**
	 * Values are applied only on ok. Cancel below hides the dialog without writing anything.
	 */
	void okbuttonclick()
	{
		
		update_weights(c);
		
		
		
		setVisible(false);
	}
	
	void cancelbuttonclick()
	{
		setVisible(false);
	}
	
	
}
