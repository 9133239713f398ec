import java.awt.Color;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

class cellautoapp {
	/**
	 * These are defaults. They stay in force when the options file is missing or leaves a keyword
	 * out, and readoptionsfromfile overwrites them otherwise.
	 */
	static double random_rule_table_sparseness=0;
	static boolean random_rule_table_clear=false;
	static boolean clear_selection_before_loading=true;
	static boolean table_tool_show_a_generation_ahead=false;
	static boolean save_and_clear_key_adds_random_cells=false;
	/**
	 * Set by the options keyword "gridminsqsize", not "gridminsize".
	 */
	static int gridminsize=8;
	
	/**
	 * These stay null until a matching show... line is read from the options file.
	 */
	static Rectangle toolboxrectangle=null;
	static Rectangle colorboxrectangle=null;
	static Rectangle mainwindowrectangle=new Rectangle(0,0,600,400);
	static Rectangle ruletablewindowrectangle=null;
	/**
	 * Replaced by the text of the save_file_version option when that option lowers the save
	 * version.
	 */
	static String programversion3=programversion2;	
	/**
	 * This is the highest version files are saved as. The save_file_version option can only lower
	 * it.
	 */
	static double savefileversion=1.8;
	
	
	static boolean panmode=true;
	static int timestep=5;
	static int timestep2=1;
	static int movestep=5;
	
	
	static boolean gridon=true;	
	static boolean autoadjustoffset=true;
	
	static JFrame cellautowindowframe=null;
	
	
	static int num_random_entries=2;
	static JToolBar cellauto_toolbar;
	
	static ImageIcon run_img,stop_img;
	
	
	static ToolBar_Action run_action;
	
	
	static boolean keywordfound=false;

	static boolean grid_highlighting_use_powers_of_4=true;
	static boolean enable_file_compression=true;
	
	static int selectiontextbackground=2;
	
	static boolean repaint_every_generation=true;
	static boolean save_board_offset_to_stack=false;
	
	
	/**
	 * Reads the options file one line per setting, with the keyword first and its values after
	 * commas. Keywords are case-insensitive. If the file does not exist, nothing changes and no
	 * message is shown.
	 */
	public static void readoptionsfromfile(String filename){
		File file1= new File(filename);
		int linenumber=1;
		String errormsg=null;
		int error=0;
		int warning=0;
		String line=null;
		if(file1.exists()){
			System.out.println("reading "+filename);
			edit_keys_dialogc.combo_box_index=2;
			try {
				HashMap<String,Integer> keyword_line_hashmap=new HashMap<String,Integer>();
				String keyword;
				BufferedReader br = new BufferedReader(new FileReader(filename));
				line = br.readLine();
				while (line != null) {
					// Reset for each line. Every branch that recognises the keyword sets it back
					// to true, so the check at the end can report unknown keywords.
					keywordfound=false;
					boolean duplicatewarning=false;
					String deliminator=",";
					
					// Fields are split on every comma and trimmed. For example, "  Timestep , 10"
					// gives keyword "timestep" and value "10".
					String[] linesplit=line.split(deliminator);
					
					for(int i=0;i<linesplit.length;i++){
						linesplit[i]=linesplit[i].trim();//trim whitespace
					}
					// the keyword is the first field, with anything after '#' ignored
					keyword=linesplit[0].split("#")[0].toLowerCase();
					// A blank line or a line starting with '#' gives an empty keyword. It counts
					// as recognised and is never recorded for duplicate checks.
					if(keyword.equals("")){
						keywordfound=true;
					}
					if(keyword.length()>0){
						// A repeated keyword is reported as an error but still applied, so the
						// later line's value wins. The map then records the later line number.
						if(keyword_line_hashmap.containsKey(keyword)){
							Integer tempgetlinenumber=keyword_line_hashmap.get(keyword);
							errormsg="error at line "+linenumber+": "+keyword+" is already defined at line "+tempgetlinenumber;
							error=1;
							if(duplicatewarning==false)System.out.println(errormsg);
						}
						if(duplicatewarning==false)keyword_line_hashmap.put(keyword, new Integer(linenumber));
					}
					// The keyword is accepted, so it is not reported as unknown, but it still
					// raises the error dialog.
					if(keyword.equals("load_plugin")){
						errormsg="the load_plugin option no longer works";
						error=1;
						keywordfound=true;
					}
					if(keyword.equals("save_board_offset_to_stack")){
						save_board_offset_to_stack=read_boolean_from_string(linesplit[1]);
						keywordfound=true;
					}
					
					if(keyword.equals("show_numbers")){
						edittablepanelc.show_numbers=1;
						keywordfound=true;
					}
					if(keyword.equals("hide_numbers")){
						edittablepanelc.show_numbers=0;
						keywordfound=true;
					}
					
						
					if(keyword.equals("show_colors")){
						edittablepanelc.show_colors=1;
						keywordfound=true;
					}
					if(keyword.equals("hide_colors")){
						edittablepanelc.show_colors=0;
						keywordfound=true;
					}
					
					if(keyword.equals("num_random_entries")){
						// A non-integer value here ends the read through the NumberFormatException
						// handler.
						num_random_entries=Integer.valueOf(linesplit[1]);
						keywordfound=true;
					}
					
					if(keyword.equals("random_rule_table_clear")){
						random_rule_table_clear=read_boolean_from_string(linesplit[1]);
						keywordfound=true;
					}
					if(keyword.equals("repaint_every_generation")){
						repaint_every_generation=read_boolean_from_string(linesplit[1]);
						keywordfound=true;
					}
					if(keyword.equals("random_rule_table_sparseness")){
						// Any text that Double.valueOf accepts is taken, with no range check here.
						random_rule_table_sparseness=Double.valueOf(linesplit[1]);
						keywordfound=true;
					}
					
					if(keyword.equals("selectiontextbackground")){
						selectiontextbackground=Integer.valueOf(linesplit[1]);
						keywordfound=true;
					}
					
					if(keyword.equals("clear_selection_before_loading")){
						clear_selection_before_loading=read_boolean_from_string(linesplit[1]);
						keywordfound=true;
					}
					
					if(keyword.equals("table_tool_show_a_generation_ahead")){
						table_tool_show_a_generation_ahead=read_boolean_from_string(linesplit[1]);
						keywordfound=true;
					}
					
					if(keyword.equals("enable_file_compression")){
						enable_file_compression=read_boolean_from_string(linesplit[1]);
						keywordfound=true;
					}
					if(keyword.equals("grid_highlighting_use_powers_of_4")){
						grid_highlighting_use_powers_of_4=read_boolean_from_string(linesplit[1]);
						keywordfound=true;
					}
					

					
					if(keyword.equals("save_and_clear_key_adds_random_cells")){
						save_and_clear_key_adds_random_cells=read_boolean_from_string(linesplit[1]);
						keywordfound=true;
					}
					
					if(keyword.equals("colorboxautoscroll")){
						colorboxc.colorboxautoscroll=read_boolean_from_string(linesplit[1]);
						keywordfound=true;
					}
					
					// This can only lower the save version, never raise it. With the default 1.8,
					// a value of 1.5 switches saving to 1.5 and shows a dialog, while 2.0 is
					// ignored. programversion3 takes the raw text, not the parsed number.
					if(keyword.equals("save_file_version")){
						double temp_savefileversion=Double.valueOf(linesplit[1]);
						if(savefileversion>temp_savefileversion){
							savefileversion=temp_savefileversion;
							programversion3=linesplit[1];
							JOptionPane.showMessageDialog(cellautowindowframe,new JLabel("the program will now save files as version "+(savefileversion)),"info",JOptionPane.INFORMATION_MESSAGE);
						}
						keywordfound=true;
					}
					
					
					if(keyword.equals("open_ctrl_key")){//ctrl keys
						cellautokeys.open_ctrl_key=getkey(linesplit[1]);
					}
					if(keyword.equals("save_ctrl_key")){//ctrl keys
						cellautokeys.save_ctrl_key=getkey(linesplit[1]);
					}
					if(keyword.equals("cut_ctrl_key")){//ctrl keys
						cellautokeys.cut_ctrl_key=getkey(linesplit[1]);
					}
					if(keyword.equals("copy_ctrl_key")){//ctrl keys
						cellautokeys.copy_ctrl_key=getkey(linesplit[1]);
					}
					if(keyword.equals("paste_ctrl_key")){//ctrl keys
						cellautokeys.paste_ctrl_key=getkey(linesplit[1]);
					}
					if(keyword.equals("flipx_ctrl_key")){//ctrl keys
						cellautokeys.flipx_ctrl_key=getkey(linesplit[1]);
					}
					if(keyword.equals("flipy_ctrl_key")){//ctrl keys
						cellautokeys.flipy_ctrl_key=getkey(linesplit[1]);
					}
					if(keyword.equals("rotatec_ctrl_key")){//ctrl keys
						cellautokeys.rotatec_ctrl_key=getkey(linesplit[1]);
					}
					if(keyword.equals("rotatecc_ctrl_key")){//ctrl keys
						cellautokeys.rotatecc_ctrl_key=getkey(linesplit[1]);
					}
					if(keyword.equals("options_ctrl_key")){//ctrl keys
						cellautokeys.options_ctrl_key=getkey(linesplit[1]);
					}
					if(keyword.equals("seletionoption_ctrl_key")){//ctrl keys
						cellautokeys.seletionoption_ctrl_key=getkey(linesplit[1]);
					}
					if(keyword.equals("random_table_ctrl_key")){//ctrl keys
						cellautokeys.random_table_ctrl_key=getkey(linesplit[1]);
					}
					
					if(keyword.equals("add_state_ctrl_key")){//ctrl keys
						cellautokeys.add_state_ctrl_key=getkey(linesplit[1]);
					}
					if(keyword.equals("edit_state_ctrl_key")){//ctrl keys
						cellautokeys.edit_state_ctrl_key=getkey(linesplit[1]);
					}
					
					if(keyword.equals("random_selection_ctrl_key")){//ctrl keys
						cellautokeys.random_selection_ctrl_key=getkey(linesplit[1]);
					}
					if(keyword.equals("table_tool_option_ctrl_key")){//ctrl keys
						cellautokeys.table_tool_option_ctrl_key=getkey(linesplit[1]);
					}
					if(keyword.equals("color_picker_tool_ctrl_key")){//ctrl keys
						cellautokeys.color_picker_tool_ctrl_key=getkey(linesplit[1]);
					}
					if(keyword.equals("rule_family_options_ctrl_key")){//ctrl keys
						cellautokeys.rule_family_options_ctrl_key=getkey(linesplit[1]);
					}
					if(keyword.equals("random_entries_ctrl_key")){//ctrl keys
						cellautokeys.random_entries_ctrl_key=getkey(linesplit[1]);
					}
					
					if(keyword.equals("random_entry_stack_key")){
						cellautokeys.random_entry_stack_key=getkey2(linesplit[1]);
					}
					
					
					if(keyword.equals("prev_tool_key")){
						cellautokeys.prev_tool_key=getkey2(linesplit[1]);
					}
					if(keyword.equals("next_tool_key")){
						cellautokeys.next_tool_key=getkey2(linesplit[1]);
					}
					if(keyword.equals("prev_color_key")){
						cellautokeys.prev_color_key=getkey2(linesplit[1]);
					}
					if(keyword.equals("next_color_key")){
						cellautokeys.next_color_key=getkey2(linesplit[1]);
					}
					
					if(keyword.equals("calc_key")){
						cellautokeys.calc_key=getkey2(linesplit[1]);
					}
					if(keyword.equals("calc_key2")){
						cellautokeys.calc_key2=getkey2(linesplit[1]);
					}
					
					if(keyword.equals("find_selection_key")){
						cellautokeys.find_selection_key=getkey2(linesplit[1]);
					}
					
					
					if(keyword.equals("pencil_tool_key")){
						cellautokeys.pencil_tool_key=getkey2(linesplit[1]);
					}
					if(keyword.equals("select_tool_key")){
						cellautokeys.select_tool_key=getkey2(linesplit[1]);
					}
					if(keyword.equals("move_tool_key")){
						cellautokeys.move_tool_key=getkey2(linesplit[1]);
					}
					if(keyword.equals("pan_mode_key")){
						cellautokeys.pan_mode_key=getkey2(linesplit[1]);
					}
					if(keyword.equals("xor_mode_key")){
						cellautokeys.xor_mode_key=getkey2(linesplit[1]);
					}
					
					
					if(keyword.equals("redo_key")){
						cellautokeys.redo_key=getkey2(linesplit[1]);
					}
					if(keyword.equals("undo_key")){
						cellautokeys.undo_key=getkey2(linesplit[1]);
					}
					if(keyword.equals("save_to_stack_key")){
						cellautokeys.save_to_stack_key=getkey2(linesplit[1]);
					}
					if(keyword.equals("save_and_clear_key")){
						cellautokeys.save_and_clear_key=getkey2(linesplit[1]);
					}
					
					
					// These keywords need three more fields: red, green and blue. java.awt.Color
					// throws IllegalArgumentException for a component outside 0 to 255, and that
					// exception is not caught here.
					if(keyword.equals("gridcolor") | keyword.equals("gridcolor2") | keyword.equals("gridcolor3") | keyword.equals("gridcolor4") | keyword.equals("gridcolor5") | keyword.equals("table_gridcolor1") | keyword.equals("table_gridcolor2") | keyword.equals("table_gridcolor3")){
						int red=Integer.valueOf(linesplit[1]);
						int green=Integer.valueOf(linesplit[2]);
						int blue=Integer.valueOf(linesplit[3]);
						Color color1=new Color(red, green, blue);
						
						if(keyword.equals("table_gridcolor1"))edittablepanelc.gridcolor1=color1;
						if(keyword.equals("table_gridcolor2"))edittablepanelc.gridcolor2=color1;
						if(keyword.equals("table_gridcolor3"))edittablepanelc.gridcolor3=color1;
						if(keyword.equals("gridcolor"))cellautomainwindowc.gridcolor=color1;
						if(keyword.equals("gridcolor2"))cellautomainwindowc.gridcolor2=color1;
						if(keyword.equals("gridcolor3"))cellautomainwindowc.gridcolor3=color1;
						if(keyword.equals("gridcolor4"))cellautomainwindowc.gridcolor4=color1;
						if(keyword.equals("gridcolor5"))cellautomainwindowc.gridcolor5=color1;
						keywordfound=true;
					}
					// These need four more fields: x, y, width and height. The toolbox, color box
					// and rule table rectangles stay null unless their line is present. The main
					// window falls back to 600 by 400 at the origin.
					if(keyword.equals("showtoolbox")){
						int x=Integer.valueOf(linesplit[1]);
						int y=Integer.valueOf(linesplit[2]);
						int width=Integer.valueOf(linesplit[3]);
						int height=Integer.valueOf(linesplit[4]);
						toolboxrectangle=new Rectangle(x,y,width,height);
						keywordfound=true;
					}
					if(keyword.equals("showcolorbox")){
						int x=Integer.valueOf(linesplit[1]);
						int y=Integer.valueOf(linesplit[2]);
						int width=Integer.valueOf(linesplit[3]);
						int height=Integer.valueOf(linesplit[4]);
						colorboxrectangle=new Rectangle(x,y,width,height);
						keywordfound=true;
					}
					if(keyword.equals("showmainwindow")){
						int x=Integer.valueOf(linesplit[1]);
						int y=Integer.valueOf(linesplit[2]);
						int width=Integer.valueOf(linesplit[3]);
						int height=Integer.valueOf(linesplit[4]);
						mainwindowrectangle=new Rectangle(x,y,width,height);
						keywordfound=true;
					}
					if(keyword.equals("showruletablewindow")){
						int x=Integer.valueOf(linesplit[1]);
						int y=Integer.valueOf(linesplit[2]);
						int width=Integer.valueOf(linesplit[3]);
						int height=Integer.valueOf(linesplit[4]);
						ruletablewindowrectangle=new Rectangle(x,y,width,height);
						keywordfound=true;
					}

					if(keyword.equals("sqsize")){
						cellautomainwindowc.sqsize=Integer.valueOf(linesplit[1]);
						keywordfound=true;
					}
					if(keyword.equals("numcolorsperrow")){
						colorboxpanelc.numcolorsperrow=Integer.valueOf(linesplit[1]);
						keywordfound=true;
					}
					
					// Both spellings set the same size.
					if(keyword.equals("colorboxsqsize") | keyword.equals("color_box_sqsize")){
						colorboxpanelc.sqsize=Integer.valueOf(linesplit[1]);
						keywordfound=true;
					}
					if(keyword.equals("gridminsqsize")){
						gridminsize=Integer.valueOf(linesplit[1]);
						keywordfound=true;
					}
					// Both spellings set the same size.
					if(keyword.equals("edittablesqsize") | keyword.equals("edit_table_sqsize")){
						edittablepanelc.sqsize=Integer.valueOf(linesplit[1]);
						keywordfound=true;
					}
					if(keyword.equals("timestep")){
						timestep=Integer.valueOf(linesplit[1]);
						keywordfound=true;
					}
					if(keyword.equals("timestep2")){
						timestep2=Integer.valueOf(linesplit[1]);
						keywordfound=true;
					}
					if(keyword.equals("movestep")){
						movestep=Integer.valueOf(linesplit[1]);
						keywordfound=true;
					}
					// panmodeon and panmodeoff write the same flag, so whichever appears later in
					// the file decides it.
					if(keyword.equals("panmodeon")){
						panmode=true;
						keywordfound=true;
					}
					// Three spellings are accepted for each of these switches.
					if(keyword.equals("autoadjustoffset_off") | keyword.equals("auto_adjustoffset_off") | keyword.equals("auto_adjust_offset_off")){
						autoadjustoffset=false;
						keywordfound=true;
					}
					if(keyword.equals("autoadjustoffset_on") | keyword.equals("auto_adjustoffset_on") | keyword.equals("auto_adjust_offset_on")){
						autoadjustoffset=true;
						keywordfound=true;
					}
					if(keyword.equals("panmodeoff")){
						panmode=false;
						keywordfound=true;
					}
					if(keyword.equals("gridon") | keyword.equals("grid_on")){
						gridon=true;
						keywordfound=true;
					}
					if(keyword.equals("gridoff") | keyword.equals("grid_off")){
						gridon=false;
						keywordfound=true;
					}
					String defaulttablefiletoload="";
					if(keyword.equals("defaultfilenametoload")){
						defaulttablefiletoload=linesplit[1];
						keywordfound=true;
					}
						
					
					// An unknown keyword marks an error but reading goes on with the next line.
					if(!(keywordfound)){
						errormsg="error at line "+linenumber+": keyword "+keyword+" does not exist ";
						error=1;
						System.out.println(errormsg);
					}

					line = br.readLine();
					linenumber=linenumber+1;
				}
				br.close();
			}catch(IOException e) {e.printStackTrace();}
			catch(NumberFormatException e){
				
				errormsg="error at line "+linenumber+": can not read number";
				System.out.println("error: can not read number, line number is "+linenumber+" line is ");
				System.out.println(line);
				error=1;
			}
			// Only one dialog is shown, carrying the last error message, even when several lines
			// failed.
			if(error==1){
				JOptionPane.showMessageDialog(cellautowindowframe,new JLabel(errormsg),"error",JOptionPane.ERROR_MESSAGE );
			}
			
			
		}
	}
	
	
	public static void plugin_init(){
		SaveImage_plugin.init();
		Library_plugin.init();
	}
	
	/**
	 * Builds the main toolbar in a fixed button order and keeps it in cellauto_toolbar as well as
	 * returning it.
	 */
	static JToolBar create_cellauto_toolbar(){

		cellauto_toolbar = new JToolBar();
	
		// Both icons are loaded before the run action is created, because that action starts with
		// run_img. They stay in fields after this method returns.
		run_img=createImageIcon2("toolbar/run.png");
		stop_img=createImageIcon2("toolbar/stop.png");
		cellauto_toolbar.add(new ToolBar_Action("new",createImageIcon2("toolbar/new.png"),"new pattern"));
		cellauto_toolbar.add(new ToolBar_Action("open",createImageIcon2("toolbar/open.png"),"open pattern"));
		cellauto_toolbar.add(new ToolBar_Action("save",createImageIcon2("toolbar/save.png"),"save pattern"));
		cellauto_toolbar.add(new ToolBar_Action("pencil",createImageIcon2("toolbar/pencil_small.png"),"select pencil tool"));
		cellauto_toolbar.add(new ToolBar_Action("selection",createImageIcon2("toolbar/select_small.png"),"select selection tool"));
		
		// Unlike the other actions, this one is kept in a field after it is added.
		run_action=new ToolBar_Action("run",run_img,"run");
		cellauto_toolbar.add(run_action);
		cellauto_toolbar.add(new ToolBar_Action("step",createImageIcon2("toolbar/step.png"),"step"));
		cellauto_toolbar.add(new ToolBar_Action("undo",createImageIcon2("toolbar/undo.png"),"undo to last generation saved"));
		cellauto_toolbar.add(new ToolBar_Action("redo",createImageIcon2("toolbar/redo.png"),"redo to the current generation"));
		cellauto_toolbar.add(new ToolBar_Action("addundo",createImageIcon2("toolbar/addundo.png"),"save generation to the undo stack"));
		
		cellauto_toolbar.add(new ToolBar_Action("select_all",createImageIcon2("toolbar/select_all.png"),"select all"));
		cellauto_toolbar.add(new ToolBar_Action("select_center",createImageIcon2("toolbar/select_center.png"),"center selection"));
		
		cellauto_toolbar.add(new ToolBar_Action("select_rand",createImageIcon2("toolbar/select_rand.png"),"randomize selection"));
		cellauto_toolbar.add(new ToolBar_Action("select_fill",createImageIcon2("toolbar/select_fill.png"),"fill selection with a color"));
		cellauto_toolbar.add(new ToolBar_Action("zoomin",createImageIcon2("toolbar/zoomin_small.png"),"zoom in"));
		cellauto_toolbar.add(new ToolBar_Action("zoomout",createImageIcon2("toolbar/zoomout_small.png"),"zoom out"));
		cellauto_toolbar.add(new ToolBar_Action("flipy",createImageIcon2("toolbar/FlipX.png"),"flip vertical"));
		cellauto_toolbar.add(new ToolBar_Action("flipx",createImageIcon2("toolbar/FlipY.png"),"flip horizontal"));
		cellauto_toolbar.add(new ToolBar_Action("rotatecc",createImageIcon2("toolbar/Rotate270.png"),"rotate clockwise"));
		cellauto_toolbar.add(new ToolBar_Action("rotatec",createImageIcon2("toolbar/Rotate90.png"),"rotate counterclockwise"));
		
		cellauto_toolbar.add(new ToolBar_Action("clear_selection",createImageIcon2("toolbar/clear_selection.png"),"clear selection"));
		cellauto_toolbar.add(new ToolBar_Action("clear_outside_selection",createImageIcon2("toolbar/clear_outside_selection.png"),"clear outside selection"));

		return cellauto_toolbar;
	}
	
	
}
