/**
 * The keys. Ctrl keys are upper-case letters pressed with Ctrl; the others are plain characters.
 * These initial values are the old key set, which main saves as slot 0.
 */
class cellautokeys
{
	static String open_ctrl_key="O";
	static String save_ctrl_key="S";
	static String cut_ctrl_key="X";
	static String copy_ctrl_key="C";
	static String paste_ctrl_key="V";
	static String flipx_ctrl_key="H";
	static String flipy_ctrl_key="J";
	static String rotatec_ctrl_key="R";
	static String rotatecc_ctrl_key="E";
	static String options_ctrl_key="P";
	static String seletionoption_ctrl_key="D";
	static String random_table_ctrl_key="T";
	static String table_tool_option_ctrl_key="B";
	static String add_state_ctrl_key="A";
	static String edit_state_ctrl_key="W";
	static String random_selection_ctrl_key="N";
	static String color_picker_tool_ctrl_key="K";
	static String rule_family_options_ctrl_key="F";
	static String random_entries_ctrl_key="U";

	static char pencil_tool_key='p';
	static char select_tool_key='e';
	static char move_tool_key='v';
	static char save_and_clear_key='k';
	static char save_to_stack_key='o';
	static char undo_key='u';
	static char redo_key='r';
	static char find_selection_key='n';
	static char pan_mode_key='h';
	static char calc_key='t';
	static char calc_key2='y';
	static char xor_mode_key='x';
	static char random_entry_stack_key='j';
	static char prev_color_key=',';
	static char next_color_key='.';
	static char prev_tool_key='<';
	static char next_tool_key='>';
}
