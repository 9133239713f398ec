/**
 * Edits the 17 keyboard shortcuts held in cellautokeys. The static keysets table holds three key
 * sets, one per combo-box entry, and combo_box_index names the set the text fields currently show.
 * Switching the combo first writes the fields into the old set, then shows the new one. Apply
 * writes the fields into the current set and copies it into cellautokeys through restore_keys;
 * save_keys copies in the other direction. Load and save pass a file chosen in a dialog to
 * cellautoapp's option routines.
 */
class edit_keys_dialogc extends javax.swing.JFrame implements    java.awt.event.ActionListener{
	public javax.swing.JLabel[] key_label;
	public javax.swing.JTextField[] key_edit;
	public javax.swing.JComboBox keys_combobox;
	/**
	 * Row count; indexes 0 to 16 must match the order used by save_keys, restore_keys and the
	 * labels.
	 */
	int numkeys=17;
	/**
	 * Rows are the sets in combo_box_strings order (old, new, custom); only the first numkeys
	 * columns are used, and a 0 char means no key.
	 */
	static char[][] keysets=new char[3][20]; 
	String[] combo_box_strings={"old keys","new keys","custom keys"};
	/**
	 * Static, so it is shared by every instance; it starts on the custom set.
	 */
	static int combo_box_index=2;
	javax.swing.JButton loadbutton,savebutton,applybutton,closebutton;
	
	edit_keys_dialogc(String name){

		super(name);
		java.awt.GridBagLayout gridbaglayout=new java.awt.GridBagLayout();
		getContentPane().setLayout(gridbaglayout);
		java.awt.GridBagConstraints gridbagconstraints=new java.awt.GridBagConstraints();
		gridbagconstraints.fill=java.awt.GridBagConstraints.BOTH;
		gridbagconstraints.weightx=1.0;		
		gridbagconstraints.weighty=1.0;
		
		{
			 	key_label=new javax.swing.JLabel[numkeys];
				key_edit=new javax.swing.JTextField[numkeys];
				for(int i=0;i<numkeys;i++){
					// Labels span three grid columns; each text field ends its row with REMAINDER.
					gridbagconstraints.gridwidth=3;					
					key_label[i]=new javax.swing.JLabel("key "+i);
					gridbaglayout.setConstraints(key_label[i],gridbagconstraints);
					getContentPane().add(key_label[i]);
			
					// Fields start out filled from the set named by combo_box_index.
					char cha=keysets[combo_box_index][i];
					gridbagconstraints.gridwidth=java.awt.GridBagConstraints.REMAINDER;
					key_edit[i]=new javax.swing.JTextField(Character.toString(cha));
					gridbaglayout.setConstraints(key_edit[i],gridbagconstraints);
					getContentPane().add(key_edit[i]);
				}
				
				// Label order must match the keysets columns used in save_keys and restore_keys.
				key_label[0].setText("pencil_tool_key");
				key_label[1].setText("select_tool_key");
				key_label[2].setText("move_tool_key");
				key_label[3].setText("random_entry_stack_key");
				key_label[4].setText("save_and_clear_key");
				key_label[5].setText("save_to_stack_key");
				key_label[6].setText("undo_key");
				key_label[7].setText("redo_key");
				key_label[8].setText("find_selection_key");
				key_label[9].setText("pan_mode_key");
				key_label[10].setText("xor_mode_key");
				key_label[11].setText("prev_color_key");
				key_label[12].setText("next_color_key");
				key_label[13].setText("prev_tool_key");
				key_label[14].setText("next_tool_key");
				key_label[15].setText("calc_key");
				key_label[16].setText("calc_key2");				
		}
		
	{
	  gridbagconstraints.gridwidth=java.awt.GridBagConstraints.REMAINDER;					
	  keys_combobox=new javax.swing.JComboBox(combo_box_strings);
	  gridbaglayout.setConstraints(keys_combobox,gridbagconstraints);
	  getContentPane().add(keys_combobox);
	  keys_combobox.setActionCommand("combobox");
	  keys_combobox.addActionListener(this);
	  keys_combobox.setSelectedIndex(combo_box_index);	  
	}

	{
	  // Button pairs: the first button spans two columns and the second ends the row.
	  gridbagconstraints.gridwidth=2;					
	  loadbutton=new javax.swing.JButton("load options and keys");
	  gridbaglayout.setConstraints(loadbutton,gridbagconstraints);
	  getContentPane().add(loadbutton);
	  loadbutton.setActionCommand("load");
	  loadbutton.addActionListener(this);
	}
	{
	  gridbagconstraints.gridwidth=java.awt.GridBagConstraints.REMAINDER;					
	  savebutton=new javax.swing.JButton("save options and keys");
	  gridbaglayout.setConstraints(savebutton,gridbagconstraints);
	  getContentPane().add(savebutton);
	  savebutton.setActionCommand("save");
	  savebutton.addActionListener(this);
	}
	{
	  gridbagconstraints.gridwidth=2;					
	  applybutton=new javax.swing.JButton("apply");
	  gridbaglayout.setConstraints(applybutton,gridbagconstraints);
	  getContentPane().add(applybutton);
	  applybutton.setActionCommand("apply");
	  applybutton.addActionListener(this);
	} 
	{
	  gridbagconstraints.gridwidth=java.awt.GridBagConstraints.REMAINDER;					
	  closebutton=new javax.swing.JButton("close");
	  gridbaglayout.setConstraints(closebutton,gridbagconstraints);
	  getContentPane().add(closebutton);
	  closebutton.setActionCommand("close");
	  closebutton.addActionListener(this);
	}
	
		pack();
	}

	/**
	 * Copies the live cellautokeys shortcuts into row index of keysets, in label order.
	 */
	public static void save_keys(int index){
	    keysets[index][0]=cellautokeys.pencil_tool_key;
	    keysets[index][1]=cellautokeys.select_tool_key;
	    keysets[index][2]=cellautokeys.move_tool_key;
	    keysets[index][3]=cellautokeys.random_entry_stack_key;
	    keysets[index][4]=cellautokeys.save_and_clear_key;
	    keysets[index][5]=cellautokeys.save_to_stack_key;
	    keysets[index][6]=cellautokeys.undo_key;
	    keysets[index][7]=cellautokeys.redo_key;
	    keysets[index][8]=cellautokeys.find_selection_key;
	    keysets[index][9]=cellautokeys.pan_mode_key;
	    keysets[index][10]=cellautokeys.xor_mode_key;
	    keysets[index][11]=cellautokeys.prev_color_key;
	    keysets[index][12]=cellautokeys.next_color_key;
	    keysets[index][13]=cellautokeys.prev_tool_key;
	    keysets[index][14]=cellautokeys.next_tool_key;
	    keysets[index][15]=cellautokeys.calc_key;
	    keysets[index][16]=cellautokeys.calc_key2;	
	}

	/**
	 * Reverse of save_keys: makes row index of keysets the live shortcuts in cellautokeys.
	 */
	public static void restore_keys(int index){
	    cellautokeys.pencil_tool_key=keysets[index][0];
	    cellautokeys.select_tool_key=keysets[index][1];
	    cellautokeys.move_tool_key=keysets[index][2];
	    cellautokeys.random_entry_stack_key=keysets[index][3];
	    cellautokeys.save_and_clear_key=keysets[index][4];
	    cellautokeys.save_to_stack_key=keysets[index][5];
	    cellautokeys.undo_key=keysets[index][6];
	    cellautokeys.redo_key=keysets[index][7];
	    cellautokeys.find_selection_key=keysets[index][8];
	    cellautokeys.pan_mode_key=keysets[index][9];
	    cellautokeys.xor_mode_key=keysets[index][10];
	    cellautokeys.prev_color_key=keysets[index][11];
	    cellautokeys.next_color_key=keysets[index][12];
	    cellautokeys.prev_tool_key=keysets[index][13];
	    cellautokeys.next_tool_key=keysets[index][14];
	    cellautokeys.calc_key=keysets[index][15];
	    cellautokeys.calc_key2=keysets[index][16];
	}
	/**
	 * Dispatches on the action command; the branches are separate ifs, each matching one command
	 * string.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e){
	    String str=e.getActionCommand();
	    System.out.println(str);
	    if(str.equals("combobox")){
		int index=keys_combobox.getSelectedIndex();
		// copy it in
		for(int i=0;i<numkeys;i++){
		    // Keeps only the first character of the trimmed field; an empty field stores 0,
		    // meaning no key.
		    String strcha=key_edit[i].getText().trim();
		    char cha=0;
		    if(strcha.length()>0){
			cha=strcha.charAt(0);
		    }
		    // The fields still show the previous set, so they are saved to combo_box_index before
		    // the keys of index replace them.
		    keysets[combo_box_index][i]=cha;
		    // copy it out
		    cha=keysets[index][i];			
		    // A 0 char shows as an empty field, mirroring how an empty field is read in.
		    if(cha>0){
			key_edit[i].setText(Character.toString(cha));
		    }else{
			key_edit[i].setText("");
		    }
		}
		// From here on, edits in the fields belong to the newly chosen set.
		combo_box_index=index;
	    }
	    if(str.equals("load")){
		java.awt.FileDialog filedialog=new java.awt.FileDialog(cellautoapp.cellautowindowframe,"load options",java.awt.FileDialog.LOAD);	
		filedialog.show();
		// getFile is null when the dialog is cancelled, so nothing is loaded.
		if(filedialog.getFile()!=null){
		    cellautoapp.readoptionsfromfile(filedialog.getDirectory()+filedialog.getFile());
		    // the cell size and grid options show at once
		    cellautoapp.cellautomainwindow.repaint();
		    // Whatever keys the file left in cellautokeys become the custom set.
		    save_keys(2);	
		    // If custom is already shown, its fields are refreshed directly.
		    if(keys_combobox.getSelectedIndex()==2){
			// copy it out
			for(int i=0;i<numkeys;i++){
			    char cha=keysets[2][i];			
			    if(cha>0){
				key_edit[i].setText(Character.toString(cha));
			    }else{
				key_edit[i].setText("");
			    }
			}
		    }else{
			// readoptionsfromfile set combo_box_index to 2; the shown set's edits belong to the shown set
			combo_box_index=keys_combobox.getSelectedIndex();
			// Changing the selection to custom runs the combobox branch, which stores the fields
			// into the set just recorded and shows the loaded custom keys.
			keys_combobox.setSelectedIndex(2);
		    }
		}
	    }
	    if(str.equals("save")){
		java.awt.FileDialog filedialog=new java.awt.FileDialog(cellautoapp.cellautowindowframe,"save options",java.awt.FileDialog.SAVE);	
		filedialog.show();
		if(filedialog.getFile()!=null){
		    // A cancelled dialog gives a null file and nothing is saved.
		    cellautoapp.save_options(filedialog.getDirectory()+filedialog.getFile());
		}
	    }
	    if(str.equals("apply")){
		// copy it in
		for(int i=0;i<numkeys;i++){
		    // Same field reading as the combobox branch: the first trimmed character, or 0.
		    String strcha=key_edit[i].getText().trim();
		    char cha=0;
		    if(strcha.length()>0){
			cha=strcha.charAt(0);
		    }
		    keysets[combo_box_index][i]=cha;
		}
		// Only apply makes edits live; switching sets alone changes nothing in cellautokeys.
		restore_keys(combo_box_index);
	    }

				if(str.equals("close")){
		    // Close only hides the frame; unapplied edits stay in the fields.
		    setVisible(false);
	    }
	}
}
