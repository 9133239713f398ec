import java.awt.Color;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Random;
import java.util.Stack;

class cellautoapp{
    static int cell_mask=255;
    static double random_rule_table_sparseness=0;
    static boolean random_rule_table_clear=false;
    static boolean clear_selection_before_loading=true;
    static boolean table_tool_show_a_generation_ahead=false;
    static boolean save_and_clear_key_adds_random_cells=false;

    static boolean dropselectionbeforerunning=true;
    static int gridminsize=8;
    static int generation=0;
    static int timestep=5;
    static int timestep2=1;
    static int movestep=5;
    static boolean gridon=true;
    static boolean transparentselection=true;
    static newgamedialogc newgamedialog=null;
    static Stack redodata;
    static boolean autoadjustoffset=true;
    static cellautorulec cellauto131;
    static boardc board=null;
    static boardc board2=null;
    static edittablewindowc edittablewindow=null;
    static cellautomainwindowc cellautomainwindow=null;
    static int num_random_entries=2;
    static int offsetx,offsety;
    static int selx1=0;
    static int sely1=0;
    static int selx2=0;
    static int sely2=0;
    static int selx=0;
    static int sely=0;
    static int selw=0;
    static int selh=0;
    static int seldata[][];
    static int seednumcolors=4;
    static Random rand;
    static boolean calc_one_row=false;
    static int randn=0;
    static boolean grid_highlighting_use_powers_of_4=true;
    static boolean save_board_offset_to_stack=false;
    public static void calc(int numsteps,boolean redraw){
        redodata.clear();
        // The board is saved before the run only when boardstate.s is 1; redo history is cleared
        // first, so running always discards redo.
        if(boardstate.s==1){
            saveboard();
        }
        // Pasting the floating selection into the board before the run, then collapsing the
        // corners, gives selw and selh of 0, so the steps see the cells it held.
        if(dropselectionbeforerunning){
            pasteseldata();
            selx1=0;
            sely1=0;
            selx2=0;
            sely2=0;
            cellautoapp.setupsel();
        }
        cellauto131.numcellscalculate=0;
        for(int i=0;i<numsteps;i++){
            // Row mode needs more than one row; a one-row board always takes the full-step path.
            if(calc_one_row & board.height>1){
                board=cellauto131.calc_one_row_func(board);
            }else{
                // Two buffers swap on each step: calc436 reads board and fills board2, and the old
                // board becomes the scratch buffer for the next step.
                boardc tmp=board;
                board=cellauto131.calc436(board,board2);
                board2=tmp;
            }
            if(redraw){
                cellautomainwindow.repaint();
            }
            updatestatusbar();
            generation++;
            if(randn>0){
                addrandombits();
            }
            // The rule table window is redrawn after each step while some table entries are still
            // unused.
            if(!cellauto131.lookuptableallused){
                edittablewindow.repaint();
            }
        }
        
    }
    static TextTransferc TextTransfer;
    /**
     * The text is built before the corners are reset, since the reset sets selw and selh to 0.
     */
    public static void cuttoclipboard(){
        if(selw>0 & selh>0){
            String str=writeselectiontostring();
            TextTransfer.setClipboardContents(str);
            selx1=0;
            sely1=0;
            selx2=0;
            sely2=0;
            cellautoapp.setupsel();
        }
    }
    public static void find_selection(){
        if(selw>0 & selh>0){
            int w=cellautomainwindow.getWidth();
            int h=cellautomainwindow.getHeight();
            // Centres the view on the selection. With an 800-pixel window and sqsize 10 there are
            // 40 cells on each side of centre, so selx=100 and selw=20 give offsetx=100-40+10=70.
            offsetx=selx-w/(cellautomainwindowc.sqsize*2)+selw/2;
            offsety=sely-h/(cellautomainwindowc.sqsize*2)+selh/2;
            cellautomainwindow.repaint();
        }
    }
    public static void copy_ruletable_to_clipboard(){
        String str=write_ruletable_to_string();
        TextTransfer.setClipboardContents(str);
    }
    public static void paste_ruletable_from_clipboard(){
        String s=TextTransfer.getClipboardContents();
        read_ruletable_from_string(s);
    }
    public static void copytoclipboard(){
        if(selw>0 & selh>0){
            String str=writeselectiontostring();
            TextTransfer.setClipboardContents(str);
        }
    }
    public static void pastefromclipboard(){
        String s=TextTransfer.getClipboardContents();
        readselectionfromstring(s);
    }
    public static void randomize_selection(){
        boolean sym1=newgamedialog.horizontalsymmetrycheckBox.isSelected();
        boolean sym2=newgamedialog.verticalsymmetrycheckBox.isSelected();
        // A seed count of 1 or less means use every colour; the count is also capped at numcolors.
        // nextInt needs n of at least 1.
        int n=seednumcolors;
        if(n<=1){
            n=cellauto131.numcolors;
        }
        if(n>cellauto131.numcolors){
            n=cellauto131.numcolors;
        }
        // seldata must be at least selw by selh.
        for(int i=0;i<selw;i++){
            for(int j=0;j<selh;j++){
                int c=rand.nextInt(n);
                seldata[i][j]=c;
                // Each mirrored cell gets the same value in the same pass, so whichever pass
                // writes a mirrored group last leaves all its cells equal and the result stays
                // symmetric.
                if(sym1){
                    seldata[selw-i-1][j]=c;
                }
                if(sym2){
                    seldata[i][selh-j-1]=c;
                }
                if(sym1 & sym2){
                    seldata[selw-i-1][selh-j-1]=c;
                }
            }
        }
    }
    
    public static void cutseldata(){
        if(selw>0 & selh>0){
            seldata=new int [selw][selh];
            for(int i=0;i<selw;i++){
                for(int j=0;j<selh;j++){
                    int c=cellautomainwindow.getsq2(i+selx,j+sely);
                    seldata[i][j]=c;
                    // Cut clears each source cell to colour 0 after reading it.
                    draw_cell(i+selx,j+sely,0);
                }
            }
        }else{
            // A zero-sized selection leaves seldata null.
            seldata=null;
        }
    }
    public static void copyseldata(){
        if(selw>0 & selh>0){
            seldata=new int [selw][selh];
            for(int i=0;i<selw;i++){
                for(int j=0;j<selh;j++){
                    int c=board.getsq(i+selx,j+sely);
                    seldata[i][j]=c;
                }
            }
        }else{
            seldata=null;
        }
    }
    public static void pasteseldata(){
        for(int i=0;i<selw;i++){
            for(int j=0;j<selh;j++){
                int c=seldata[i][j];
                // a transparent selection leaves cells that match the background untouched
                if(transparentselection){
                    // Only the bits under cell_mask are compared, so values that differ only above
                    // them count as background and are not drawn.
                    if((c & cell_mask)!=(board.get_background_color(i+selx,j+sely) & cell_mask)){
                        draw_cell(i+selx,j+sely,c);
                    }
                }else{
                    draw_cell(i+selx,j+sely,c);
                }
            }
        }
    }
    /**
     * arr must be longer than the largest value in seldata.
     */
    public static void count_seldata_into_array(int arr[]){
        for(int i=0;i<selw;i++){
            for(int j=0;j<selh;j++){
                int c=seldata[i][j];
                arr[c]++;
            }
        }
    }
    
    
    /**
     * Turns two corners given in any order into a top-left point plus width and height, e.g.
     * selx1=5, selx2=2 gives selx=2, selw=3. Equal corners give a width or height of 0, which
     * every caller reads as no selection.
     */
    public static void setupsel(){
        if(selx1<selx2){
            selx=selx1;
            selw=selx2-selx1;
        }else{
            selx=selx2;
            selw=selx1-selx2;
        }
        if(sely1<sely2){
            sely=sely1;
            selh=sely2-sely1;
        }else{
            sely=sely2;
            selh=sely1-sely2;
        }
    }
    static boolean keywordfound=false;
    /**
     * Both key readers set keywordfound as a side effect.
     */
    public static String getkey(String key){
        keywordfound=true;
        return key.toUpperCase();
    }
    public static char getkey2(String key){
        keywordfound=true;
        if(key.equals("space")){
            return ' ';
        }
        if(key.equals("comma")){
            return ',';
        }
        if(key.equals("dot")){
            return '.';
        }
        if(key.equals("period")){
            return '.';
        }
        if(key.equals("nokey")){
            return (char)0;
        }
        // Any other name maps to its first character in lower case; an empty name throws
        // StringIndexOutOfBoundsException.
        return Character.toLowerCase(key.charAt(0));
    }
    /**
     * Turns a key back into the names getkey2 reads. Space is written as the bare character.
     */
    public static String cn(char c){
        if(c==','){
            return "comma";
        }
        if(c=='.'){
            return "period";
        }
        if(c==(char)0){
            return "nokey";
        }
        return Character.toString(c);
    }
    public static void save_options(String filename){
        try{
            // PrintWriter does not throw IOException, so the catch only sees failure to open the
            // file; later write errors go unreported.
            BufferedWriter fout=new BufferedWriter(new FileWriter(filename));
            PrintWriter out=new PrintWriter(fout);
            out.println("#here are some options you can change");
            out.println();
            out.println("#the display size of cells");
            out.println();
            out.println("#the grid colors");
            {
                Color clr=cellautomainwindowc.gridcolor;
                // Colours are saved as name,red,green,blue; alpha is not kept.
                out.println("gridcolor,"+clr.getRed()+","+clr.getGreen()+","+clr.getBlue());
            }
            {
                Color clr=cellautomainwindowc.gridcolor2;
                out.println("gridcolor2,"+clr.getRed()+","+clr.getGreen()+","+clr.getBlue());
            }
            {
                Color clr=cellautomainwindowc.gridcolor3;
                out.println("gridcolor3,"+clr.getRed()+","+clr.getGreen()+","+clr.getBlue());
            }
            {
                Color clr=cellautomainwindowc.gridcolor4;
                out.println("gridcolor4,"+clr.getRed()+","+clr.getGreen()+","+clr.getBlue());
            }
            {
                Color clr=cellautomainwindowc.gridcolor5;
                out.println("gridcolor5,"+clr.getRed()+","+clr.getGreen()+","+clr.getBlue());
            }
            {
                Color clr;
                clr=edittablepanelc.gridcolor1;
                out.println("table_gridcolor1,"+clr.getRed()+","+clr.getGreen()+","+clr.getBlue());
                clr=edittablepanelc.gridcolor2;
                out.println("table_gridcolor2,"+clr.getRed()+","+clr.getGreen()+","+clr.getBlue());
                clr=edittablepanelc.gridcolor3;
                out.println("table_gridcolor3,"+clr.getRed()+","+clr.getGreen()+","+clr.getBlue());
            }
            out.println();
            out.println("#the minimum display size the cells should be");
            out.println("#for the grid to showed");
            out.println("gridminsqsize,"+gridminsize);
            out.println();
            out.println("#here is where you can configure the keys");
            out.println("open_ctrl_key,"+cellautokeys.open_ctrl_key);
            out.println("save_ctrl_key,"+cellautokeys.save_ctrl_key);
            out.println("cut_ctrl_key,"+cellautokeys.cut_ctrl_key);
            out.println("copy_ctrl_key,"+cellautokeys.copy_ctrl_key);
            out.println("paste_ctrl_key,"+cellautokeys.paste_ctrl_key);
            out.println("flipx_ctrl_key,"+cellautokeys.flipx_ctrl_key);
            out.println("flipy_ctrl_key,"+cellautokeys.flipy_ctrl_key);
            out.println("rotatec_ctrl_key,"+cellautokeys.rotatec_ctrl_key);
            out.println("rotatecc_ctrl_key,"+cellautokeys.rotatecc_ctrl_key);
            out.println("options_ctrl_key,"+cellautokeys.options_ctrl_key);
            out.println("seletionoption_ctrl_key,"+cellautokeys.seletionoption_ctrl_key);
            out.println("random_table_ctrl_key,"+cellautokeys.random_table_ctrl_key);
            out.println("table_tool_option_ctrl_key,"+cellautokeys.table_tool_option_ctrl_key);
            out.println("add_state_ctrl_key,"+cellautokeys.add_state_ctrl_key);
            out.println("edit_state_ctrl_key,"+cellautokeys.edit_state_ctrl_key);
            out.println("random_selection_ctrl_key,"+cellautokeys.random_selection_ctrl_key);
            out.println("color_picker_tool_ctrl_key,"+cellautokeys.color_picker_tool_ctrl_key);
            out.println("random_entries_ctrl_key,"+cellautokeys.random_entries_ctrl_key);
            out.println("pencil_tool_key,"+cn(cellautokeys.pencil_tool_key));
            out.println("select_tool_key,"+cn(cellautokeys.select_tool_key));
            out.println("move_tool_key,"+cn(cellautokeys.move_tool_key));
            out.println("save_and_clear_key,"+cn(cellautokeys.save_and_clear_key));
            out.println("save_to_stack_key,"+cn(cellautokeys.save_to_stack_key));
            out.println("undo_key,"+cn(cellautokeys.undo_key));
            out.println("redo_key,"+cn(cellautokeys.redo_key));
            out.println("find_selection_key,"+cn(cellautokeys.find_selection_key));
            out.println("pan_mode_key,"+cn(cellautokeys.pan_mode_key));
            out.println("calc_key,"+cn(cellautokeys.calc_key));
            out.println("calc_key2,"+cn(cellautokeys.calc_key2));
            out.println("xor_mode_key,"+cn(cellautokeys.xor_mode_key));
            out.println("random_entry_stack_key,"+cn(cellautokeys.random_entry_stack_key));
            out.println();
            out.println("#here are some more keys you can configure");
            // A comma key is written as "comma", the same name cn gives.
            if(cellautokeys.prev_color_key!=','){
                out.println("prev_color_key,"+cn(cellautokeys.prev_color_key));
            }else{
                out.println("prev_color_key,comma");
            }
            // A full-stop key is written as "dot" rather than cn's "period"; getkey2 reads both as
            // '.'.
            if(cellautokeys.next_color_key!='.'){
                out.println("next_color_key,"+cn(cellautokeys.next_color_key));
            }else{
                out.println("next_color_key,dot");
            }
            // Angle-bracket keys have no name and are written as the character itself.
            if(cellautokeys.prev_tool_key!='<'){
                out.println("prev_tool_key,"+cn(cellautokeys.prev_tool_key));
            }else{
                out.println("prev_tool_key,<");
            }
            if(cellautokeys.next_tool_key!='>'){
                out.println("next_tool_key,"+cn(cellautokeys.next_tool_key));
            }else{
                out.println("next_tool_key,>");
            }
            out.println();
            out.println("#how many generations to advance by when calc_key is pressed");
            out.println("timestep,"+timestep);
            out.println();
            out.println("#how many generations to advance by when calc_key2 is pressed");
            out.println("timestep2,"+timestep2);
            out.println();
            out.println("#how many cells to move by when the arrow keys are use to pan around");
            out.println("movestep,"+movestep);
            out.println();
            out.println("#how many colors are there in each row of the color box?");
            out.println("numcolorsperrow,"+colorboxpanelc.numcolorsperrow);
            out.println();
            out.println("#does the color box automatically scrolls when the user selects a color?");
            out.println("colorboxautoscroll,"+colorboxc.colorboxautoscroll);
            out.println();
            out.println("#does the save and clear key adds random cells?");
            out.println("save_and_clear_key_adds_random_cells,"+save_and_clear_key_adds_random_cells);
            out.println();
            out.println("#use powers of 4 for the grid highlighting?");
            out.println("grid_highlighting_use_powers_of_4,"+grid_highlighting_use_powers_of_4);
            out.println();
            out.println("#clear the rule table before adding random entries to it?");
            out.println("random_rule_table_clear,"+random_rule_table_clear);
            out.println();
            out.println("#how sparse is the random rule table and");
            out.println("#what percent of entries are zero?");
            out.println("random_rule_table_sparseness,"+random_rule_table_sparseness);
            out.println();
            out.println("#here are some other options you can edit");
            out.println("save_board_offset_to_stack,"+save_board_offset_to_stack);
            out.println("clear_selection_before_loading,"+clear_selection_before_loading);
            out.println("table_tool_show_a_generation_ahead,"+table_tool_show_a_generation_ahead);
            out.println("sqsize,"+cellautomainwindowc.sqsize);
            // These sizes are written only when they differ from the default, so a missing line
            // means the default.
            if(colorboxpanelc.sqsize!=colorboxpanelc.default_sqsize){
                out.println("color_box_sqsize,"+colorboxpanelc.sqsize);
            }
            if(edittablepanelc.sqsize!=edittablepanelc.default_sqsize){
                out.println("edit_table_sqsize,"+edittablepanelc.sqsize);
            }
            out.println("num_random_entries,"+num_random_entries);
            // A show_colors or show_numbers value other than 0 or 1 writes no line.
            if(edittablepanelc.show_colors==0){
                out.println("hide_colors");
            }
            if(edittablepanelc.show_colors==1){
                out.println("show_colors");
            }
            if(edittablepanelc.show_numbers==0){
                out.println("hide_numbers");
            }
            if(edittablepanelc.show_numbers==1){
                out.println("show_numbers");
            }
            if(autoadjustoffset){
                out.println("auto_adjust_offset_on");
            }else{
                out.println("auto_adjust_offset_off");
            }
            if(gridon){
                out.println("grid_on");
            }else{
                out.println("grid_off");
            }
            out.println();
            out.close();
        }catch(IOException e){
            e.printStackTrace();
        }
    }
    /**
     * Reads "true", anything starting with t, '+' or '-', and any other text as true. Only
     * "false", "0", an empty string and text starting with f read as false, so "no" and "00" give
     * true.
     */
    public static boolean read_boolean_from_string(String s){
        s=s.trim().toLowerCase();
        if(s.equals("true")){
            return true;
        }
        if(s.equals("false")){
            return false;
        }
        if(s.equals("0")){
            return false;
        }
        if(s.length()==0){
            return false;
        }
        char c=s.charAt(0);
        if(c=='+'){
            return true;
        }
        if(c=='-'){
            return true;
        }
        if(c=='f'){
            return false;
        }
        if(c=='t'){
            return true;
        }
        return true;
    }
}
