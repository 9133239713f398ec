/*
 * Shows a help window listing the program's keyboard shortcuts, with an ok and a cancel button
 * below the text. The constructor builds the window. show_keys then fills the text area from the
 * current values in cellautokeys, so calling it again after the keys are edited shows the new
 * bindings. Both buttons report to the shared cellautoapp.actlis listener, which tells them apart
 * by their action command strings.
 */
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;

class keylistdescriptionwindowc extends JFrame
{
	public JScrollPane text2;
	public JTextArea text;
	public JButton okbutton;
	public JButton cancelbutton;
	
	
	keylistdescriptionwindowc(String name)
	{
		super(name);
		// SpringLayout places each component only by the edge constraints given below; a component
		// with no constraint on an edge falls back to its default position there.
		SpringLayout mainlayout=new SpringLayout();
		getContentPane().setLayout(mainlayout);
		
		text=new JTextArea();
		text2 = new JScrollPane(text);
		
		okbutton =new JButton();
		okbutton.setText("ok");
		cancelbutton =new JButton();
		cancelbutton.setText("cancel");
		
		// Both buttons are pinned 5 pixels above the bottom edge, so they stay on the bottom row
		// when the window is resized.
		mainlayout.putConstraint(SpringLayout.SOUTH,okbutton , -5, SpringLayout.SOUTH, getContentPane());
		mainlayout.putConstraint(SpringLayout.SOUTH,cancelbutton , -5, SpringLayout.SOUTH, getContentPane());
		// The scroll pane's bottom edge hangs off the ok button's top edge, so the text area
		// stretches to fill whatever height is left above the buttons.
		mainlayout.putConstraint(SpringLayout.SOUTH,text2, -5, SpringLayout.NORTH, okbutton);
		// Cancel is placed 5 pixels to the right of ok, and ok is pinned 5 pixels in from the left
		// edge.
		mainlayout.putConstraint(SpringLayout.WEST,cancelbutton, 5, SpringLayout.EAST, okbutton);
		mainlayout.putConstraint(SpringLayout.WEST,okbutton, 5, SpringLayout.WEST, getContentPane());
		
		
		

		// The top, left and right edges are pinned 5 pixels inside the content pane, so the text
		// area grows in both directions with the window.
		mainlayout.putConstraint(SpringLayout.NORTH,text2, 5, SpringLayout.NORTH, getContentPane());
		mainlayout.putConstraint(SpringLayout.EAST,text2, -5, SpringLayout.EAST, getContentPane());
		mainlayout.putConstraint(SpringLayout.WEST,text2, 5, SpringLayout.WEST, getContentPane());
		
		
		
		
		// The two buttons share one listener, so these command strings are what separates an ok
		// click from a cancel click.
		okbutton.setActionCommand("keylistokbuttonclick");
		okbutton.addActionListener(cellautoapp.actlis);
	
		cancelbutton.setActionCommand("keylistcancelbuttonclick");
		cancelbutton.addActionListener(cellautoapp.actlis);
	
		getContentPane().add(text2);
	
		getContentPane().add(okbutton);
		getContentPane().add(cancelbutton);
		
		// pack sizes the window from the components' preferred sizes; callers may resize it
		// afterwards.
		pack();
	}
	
	
	
	
	
	/**
	 * The string is rebuilt from the cellautokeys fields on every call. The space bar entry is
	 * fixed text and is not read from cellautokeys.
	 */
	void show_keys()
	{
		String temp="";
		temp+="you can change the keys by selecting\n";
		temp+="edit->edit the keys from the menu \n";
		temp+="here are the keys \n";
		temp+="space bar \n";
		temp+="calculates the next generation\n";
		temp+=(cellautokeys.pencil_tool_key+": pencil_tool_key \n");
		temp+="selects the pencil tool"+"\n"+"\n";
		temp+=(cellautokeys.select_tool_key+": select_tool_key \n");
		temp+="selects the selection tool \n\n";
		temp+=(cellautokeys.move_tool_key+": move_tool_key \n");
		temp+="selects the move tool \n\n";
		temp+=(cellautokeys.random_entry_stack_key+": random_entry_stack_key \n");
		temp+="changes random entries in the rule table \n\n";
		temp+=(cellautokeys.save_and_clear_key+": save_and_clear_key \n");
		temp+="saves a generation on the stack and clears the board \n\n";
		temp+=(cellautokeys.save_to_stack_key+": save_to_stack_key \n");
		temp+="saves a generation on the stack \n\n";
		temp+=(cellautokeys.undo_key+": undo_key\n");
		temp+="goes back to the last generation saved \n\n";
		temp+=(cellautokeys.redo_key+": redo_key \n");
		temp+="goes back to the current generation \n\n";
		temp+=(cellautokeys.find_selection_key+": find_selection_key \n");
		temp+="finds the selection \n\n";
		temp+=(cellautokeys.pan_mode_key+": pan_mode_key \n");
		temp+="switches pan mode on or off \n\n";
		temp+=(cellautokeys.xor_mode_key+": xor_mode_key\n");
		temp+="switches xor mode on or off  \n\n";
		temp+=(cellautokeys.prev_color_key+": prev_color_key \n");
		temp+="selects the previous state \n\n";
		temp+=(cellautokeys.next_color_key+": next_color_key \n");
		temp+="selects the next state \n\n";
		temp+=(cellautokeys.prev_tool_key+": prev_tool_key \n");
		temp+="selects the previous tool \n\n";
		temp+=(cellautokeys.next_tool_key+": next_tool_key \n");
		temp+="selects the next tool \n\n";
		temp+=(cellautokeys.calc_key+": calc_key \n");
		temp+="calculates the next generations \n\n";
		temp+=(cellautokeys.calc_key2+": calc_key2 \n");
		temp+="calculates the next generations \n\n";
		


		// setText replaces the whole content of the text area, so repeated calls do not pile up
		// old listings.
		text.setText(temp);
	}
	
}
