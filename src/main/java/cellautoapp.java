/*
 * Runs a cellular automaton editor and simulator from one static hub. The class's static fields
 * hold the live board and its second buffer, the rule, the floating selection, the view offset and
 * every window, so the editing tools, the undo/redo stacks, the simulation steps and the file
 * readers and writers all share one state. main sets defaults, reads the options file and the
 * arguments, builds the board and menu, then calls init, which builds the Swing windows on the
 * event thread, opens any start-up file and finally starts the simulation thread. Drawing goes
 * through draw_cell, which writes both boards so an edit survives the buffer swap in calc. Loading
 * picks a reader by file extension, and each binary reader hands a text-format file back to
 * opentext.
 */
import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Random;
import java.util.Stack;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import java.awt.FileDialog;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.awt.BorderLayout;
import javax.swing.JMenuItem;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;
import java.io.FileNotFoundException;
import java.io.UncheckedIOException;

// main application class; the program's windows and shared state are its static fields.

class cellautoapp
{

	//digits_image == the image that digits are extracted from
	static Image digits_image=null;
	/**
	 * Worker that runs generations. stop and run only set its numgenerations and delay fields, and
	 * open2 and save2 check its running flag before showing a file dialog.
	 */
	static cellautothreadc cellautothread=null;

	static infowindowc infowindow;
	/**
	 * Up to four neighbourhood dialogs. After a file loads, opentext asks each non-null entry to
	 * read the rule's border values again.
	 */
	static neighborhoodvaluesdialogc neighborhoodvaluesdialog[]=new neighborhoodvaluesdialogc[4];
	static randomize_rule_table_dialogc randomize_rule_table_dialog=null;
	/**
	 * Bits of a cell that drawing may change. draw_cell keeps the other bits, and pasteseldata
	 * compares only these bits against the background. opentext resets it to 255 before reading a
	 * file's cell_mask line.
	 */
	static int cell_mask=255;
	/**
	 * Percentage from 0 to 100. randomizeruletable draws a number in [0,100) for each entry and
	 * writes a random state only when the draw is greater than this value, so 30 leaves about 30%
	 * of the entries as they were or cleared.
	 */
	static double random_rule_table_sparseness=0; //0 to 100.
	static boolean xor_mode=false;
	/**
	 * When true, randomizeruletable sets entries passed over by the sparseness draw to 0 rather
	 * than leaving them as they were.
	 */
	static boolean random_rule_table_clear=false;
	/**
	 * When true, randomizeruletable only touches entries whose used flag is 0.
	 */
	static boolean randomize_only_unused_entries=false;
	
	/**
	 * Chooses how opentext centres a pattern when no selection was loaded:
	 * cellautomainwindow.adjustpattern, or a scan for the first allocated 32x32 block.
	 */
	static boolean use_new_adjust_method=true;
	static table_grid_spacing_dialogc table_grid_spacing_dialog;
	static periodcheckerdialogc periodcheckerdialog;
	
	/**
	 * When true, opentext empties the selection before reading, so a file without a selection
	 * leaves none behind.
	 */
	static boolean clear_selection_before_loading=true;
	
	//if false, table uses current generation, not next.
	static boolean table_tool_show_a_generation_ahead;
	
	/**
	 * Read from and written to the options file as a boolean.
	 */
	static boolean save_and_clear_key_adds_random_cells;
	
	static optionsdialogc optionsdialog=null;
	static trydiffpositionswindowc trydiffpositionswindow=null;
	/**
	 * When true, calc and calc1 paste the floating selection onto the board and empty it before
	 * stepping. Shown as "d" in the status bar modes.
	 */
	static boolean dropselectionbeforerunning=true;
	/**
	 * When true, readselectionfromstring pastes the current selection onto the board before the
	 * clipboard selection replaces it.
	 */
	static boolean keepselectionwhenpasting=true;
	static int menubarheight=0;
	/**
	 * Cell display size below which the grid is not drawn. Saved and read as gridminsqsize.
	 */
	static int gridminsize=8; //min size at which grid is shown
	/**
	 * Saved window rectangles from the showtoolbox, showcolorbox, showmainwindow and
	 * showruletablewindow options. init applies each non-null one and shows that window. The main
	 * window rectangle has a default, so it is always applied.
	 */
	static Rectangle toolboxrectangle=null;
	static Rectangle colorboxrectangle=null;
	static Rectangle mainwindowrectangle=new Rectangle(0,0,600,400);
	static Rectangle ruletablewindowrectangle=null;
	
	static String programname="jordan's java cellular automaton program ";
	static String programversion=" v 1.8 ";
	/**
	 * Parsed as a number by main into savefileversion and by opentext to reject files that are too
	 * new.
	 */
	static String programversion2="1.8";
	/**
	 * Version text written into saved text files. A save_file_version option can lower it together
	 * with savefileversion.
	 */
	static String programversion3=programversion2;

	/**
	 * Version used when writing. savetext writes blank or dot pairs for empty selection cells only
	 * above 1.045. The options file can lower this value but not raise it.
	 */
	static double savefileversion=1.8;


	/**
	 * Shown as "p" in the status bar. Set by the panmodeon/panmodeoff options and arguments.
	 */
	static boolean panmode=true;


	/**
	 * Generation counter. Incremented after each step in calc and calc1, saved with undo snapshots
	 * and restored from text files.
	 */
	static int generation=0;
	static JLabel cellautostatusbar;
	/**
	 * Options and keys read this as the number of generations to advance per calc_key press.
	 */
	static int timestep=5; //time delay before running next generation
	static int timestep2=1;
	/**
	 * Cells to pan per arrow-key press, as written in the options file.
	 */
	static int movestep=5;


	static boolean gridon=true;
	/**
	 * When true, pasteseldata skips selection cells whose masked value equals the masked
	 * background, so the board shows through them.
	 */
	static boolean transparentselection=true;




	static newgamedialogc newgamedialog=null;
	/**
	 * Snapshot stacks. saveboard pushes, restoreboard pops from one and first pushes the current
	 * state onto the other, and calc empties redodata before stepping.
	 */
	static Stack<boardstate> undodata;
	static Stack<boardstate> redodata;
	/**
	 * When true and no selection was loaded, opentext moves the view to the loaded pattern.
	 */
	static boolean autoadjustoffset=true;
	static addeditstatedialogc addeditstatedialog;



	static JMenu filemenu=null;
	static JMenu editmenu=null;
	static JMenu tablemenu=null;
	static JMenu viewmenu=null;
	static JMenu plugins_menu=null;
	
	static JMenuBar mainmenu=null;
	static cellautorulec cellautorule;
	static boardc board=null;
	/**
	 * Second board buffer. calc and calc1 pass it to calcnextgeneration and keep the old board in
	 * it, and draw_cell writes here too so an edit is not lost when the buffers swap.
	 */
	static boardc board2=null;

	static JPanel cellautomainpanel=null;
	static JFrame cellautowindowframe=null;
	static genewindowc genewindow=null;
	static edittablewindowc edittablewindow=null;
	static cellautomainwindowc cellautomainwindow=null;
	static edit_keys_dialogc edit_keys_dialog=null;

	static colorboxc colorbox=null;
	static toolboxc toolbox=null;
	static keylisc keylis;
	static mouselisc mouselis;
	static mousemotionlisc mousemotionlis;
	static actlisc actlis;
	
	/**
	 * How many table entries a random-entries action changes. input_random_entries keeps it
	 * between 0 and 1024.
	 */
	static int num_random_entries=2;
	

	/**
	 * Board cell shown at the window's top-left corner. Painting uses cell minus offset, and zoom,
	 * find_selection and the clearselection line set it so a chosen cell lands in the middle.
	 */
	static int offsetx=0;
	static int offsety=0;


	/**
	 * Selection corners as dragged, in any order. setupsel turns them into selx, sely, selw and
	 * selh.
	 */
	static int selx1=0;
	static int sely1=0;
	static int selx2=0;
	static int sely2=0;

	/**
	 * Normalised selection: top-left cell and size. A size of 0 on either axis means no selection.
	 */
	static int selx=0;
	static int sely=0;
	static int selw=0;
	static int selh=0;

	static int lastx=0;
	static int lasty=0;


	/**
	 * Floating selection cells, indexed [x][y] with size [selw][selh], kept off the board until
	 * pasteseldata writes them.
	 */
	static int[][] seldata;

	static int clipboardx=0;
	static int clipboardy=0;
	static int[][] clipboarddata;
	static int clipboardwidth=0;
	static int clipboardheight=0;
	
	
	/**
	 * Index into toolname and the *_TOOL values. 8 is the pencil.
	 */
	static int toollistindex=8;
	/**
	 * State used by the drawing tools and shown as "state" in the status bar.
	 */
	static int colorlistindex=1;

	/**
	 * How many states randomize_selection draws from. opentext sets it to the rule's state count
	 * when a file gives 1 or less.
	 */
	static int seednumcolors=4;

	/**
	 * When true, a pasted clipboard selection keeps the x and y stored with it rather than landing
	 * at the view's top-left offset. Set by the -selectionsavexy argument.
	 */
	static boolean selectionsavexy=false;



	static Random rand;



	static String filename=null;




	/**
	 * Direction flags passed to zoom.
	 */
	static boolean ZOOM_IN=true;
	static boolean ZOOM_OUT=false;


	static editdescriptionwindowc editdescriptionwindow=null;
	static keylistdescriptionwindowc keylistdescriptionwindow=null;
	
	
	/**
	 * When true, calc and calc1 advance boards taller than one row with calc_one_row_func rather
	 * than calcnextgeneration. openjc sets it for its one-dimensional rule types.
	 */
	static boolean calc_one_row=false;


	/**
	 * Random bit range. After each generation addrandombits randomises bits randb up to
	 * randb+randn-1 of every cell. opentext clamps a loaded range to bits 0..7.
	 */
	static int randb=0;
	static int randn=0;

	
	static edit_mask_windowc edit_mask_window;
	
	
	static addmanystatesdialogc addmanystatesdialog;

	static statistics_windowc statistics_window;

	static JToolBar cellauto_toolbar;
	static ImageIcon run_img;
	static ImageIcon stop_img;
	static ToolBar_Action run_action;
	
	/**
	 * Opcodes of the run-length streams read by openjcp and openjc.
	 */
	static int RLUNCOMP        = 1 ;
	static int RLRUN           = 2 ;
	static int RLONEB          = 3 ;
	static int RLUNCS          = 4 ;
	static int RLCOPYB         = 5 ;
	static int RLEND           = 6 ;
	static int RLLRUN          = 7 ;
	static int RLLUNCS         = 8 ;

	/**
	 * Section codes that follow the rule table in a file read by openjc.
	 */
	static int RSHTEXT         = 64 ;
	static int RSVTEXT         = 65 ;
	static int RSRAND          = 66 ;


	static int RSPAT           = 67 ;
	static int RSPAL           = 68 ;
	
	static int RSRSEED         = 71 ;
	static int RSOCODE         = 72 ;
	
	static int RSEPAT          = 69 ;
	static int RSEPAL          = 70 ;
	static int RSEOCODE          = 73 ; 


	/**
	 * Tool indexes. Each one is the position of the tool's name in toolname.
	 */
	static int FILLEDRECTANGLE_TOOL=0;
	static int SELECT_TOOL=1;
	static int MOVE_TOOL=2;
	static int TABLE_TOOL=3;
	static int RECTANGLE_TOOL=4;
	static int CIRCLE_TOOL=5;
	static int FILLEDCIRCLE_TOOL=6;
	static int LINE_TOOL=7;
	static int PENCIL_TOOL=8;
	static int ZOOMIN_TOOL=9;
	static int ZOOMOUT_TOOL=10;
	static int FILL_TOOL=11;
	static int COLOR_PICKER_TOOL=12;


	/**
	 * Selects the stack that saveboard pushes to.
	 */
	static int SAVE_TO_UNDO_STACK=0;
	static int SAVE_TO_REDO_STACK=1;

	/**
	 * Selects the stack that restoreboard pops from.
	 */
	static int RESTORE_FROM_UNDO_STACK=0;
	static int RESTORE_FROM_REDO_STACK=1;



	/**
	 * Saved and loaded with a file, and passed to the new game dialog's symmetry combo box on
	 * load.
	 */
	static int symmetrybits=0;  // bit flags, see the symmetry and line values below





	static int HORIZONTAL_SYMMETRY=2*2;  //4 (decimal)
	static int VERTICAL_SYMMETRY=4*2;   //no. to add to symmetrybits to show vert
										//symmetry is on
	static int INCLUDE_HORIZONTAL_LINE=2;
	/**
	 * The four values are distinct single bits, 1, 2, 4 and 8, so any mix can be added into
	 * symmetrybits without two flags overlapping.
	 */
	static int INCLUDE_VERTICAL_LINE=1;

	/**
	 * Set by getkey, getkey2 and each recognised option branch. readoptionsfromfile reports the
	 * keyword as unknown when it is still false at the end of a line.
	 */
	static boolean keywordfound=false;
	
	static boolean grid_highlighting_use_powers_of_4=true;
	/**
	 * save writes gzip only when this is true and the extension is gz. Otherwise a gz name gets
	 * plain text.
	 */
	static boolean enable_file_compression=true;
	
	static int selectiontextbackground=2; // empty cells in selection text: 1=spaces 2=dots, otherwise letters
	
	static TextTransferc TextTransfer;
	
	/**
	 * Matches the number of names in toolname.
	 */
	static int numtools=13;
	
	static boolean usetableshortcut53=false;
	
	static String toolname[]={"filled rectange", "select", "move", "table", "rectangle", "circle", "filled circle", "line", "pencil", "zoom in", "zoom out", "bucket fill", "color picker"};
	
	static filebrowserc filebrowser;
	
	static rulefamilybrowserc rulefamilybrowser;
	
	/**
	 * Version read from the file's programversion line. opentext converts old
	 * generation_neighborhood rules when it is 1.1 or less.
	 */
	static double file_version=0;
	
	static boolean verbose=false;
	
	/**
	 * Read from the options file as a boolean.
	 */
	static boolean repaint_every_generation=true;

	/**
	 * Delay that run copies into the simulation thread.
	 */
	static int simulator_delay=2;
	
	/**
	 * saveboard always records the view offset. restoreboard puts it back only when this is true,
	 * so undo leaves the view where it is by default.
	 */
	static boolean save_board_offset_to_stack=false;

	static simple_file_type_option_dailogboxc simple_file_type_option_dailogbox;

	/**
	 * Loads the digit image and blocks until it has loaded, using a MediaTracker on the main
	 * window. An interrupt prints a message and leaves digits_image set to the image, possibly
	 * only partly loaded.
	 */
	static void load_digits_image2(){
		URL url=cellautoapp.class.getResource("toolbar/digits.png");

		digits_image=Toolkit.getDefaultToolkit().getImage(url);
		MediaTracker mt=new MediaTracker(cellautomainwindow);
		mt.addImage(digits_image,0);
		try{
			mt.waitForAll();
		}
		catch(InterruptedException ex){
			System.out.println("file does not exist error");
			ex.printStackTrace();
		}
	}
	
	/**
	 * Loads the same image through ImageIcon, which waits for the load itself.
	 */
	static void load_digits_image(){
		URL url=cellautoapp.class.getResource("toolbar/digits.png");
		ImageIcon ii=new ImageIcon(url);
		digits_image=ii.getImage();
	}
	

	/**
	 * Asks for the count with the current value as default. Cancel returns null and changes
	 * nothing. Values are clamped, so "2000" becomes 1024 and "-3" becomes 0, and text that is not
	 * a number shows an error and keeps the old value.
	 */
	static void input_random_entries(){
		String p=JOptionPane.showInputDialog("how many random table entries should be changed each time?", Integer.toString(num_random_entries));
		if(p==null) return;
		try{				
			int n=Integer.valueOf(p.trim());
			if(n<0) n=0;
			if(n>1024) n=1024;			
			num_random_entries=n;
		}
		catch(NumberFormatException nfe){
			nfe.printStackTrace();
			JOptionPane.showMessageDialog(cellautowindowframe , new JLabel("invalid number"), "error", JOptionPane.ERROR_MESSAGE);
		}		
	}

	
	
	/**
	 * Compares each selection cell with the background at its board position. Returns true at the
	 * first check that passes all cells, and also for a zero-size selection, where the loops do
	 * not run.
	 */
	static boolean is_selection_empty(){
		int x, y;
		for(x=0; x<selw; x++){
			for(y=0; y<selh; y++){
				if(seldata[x][y] != board.get_background_color(x+selx, y+sely))return false;
			}
		}
		return true;
	}


	/**
	 * Swaps column x with column selw-1-x for the left half. With selw 5 it swaps 0 with 4 and 1
	 * with 3, and the middle column stays.
	 */
	static void flipx(){
		int tmp;
		int x;
		int y;

		for(x=0;x<selw/2;x++){
			for(y=0;y<selh;y++){
				tmp=seldata[x][y];

				seldata[x][y]=seldata[selw-x-1][y];
				seldata[selw-x-1][y]=tmp;
			}
		}
		cellautomainwindow.repaint();
	}

	/**
	 * Swaps row y with row selh-1-y for the top half. With an odd height the middle row stays.
	 */
	static void flipy(){
		int tmp;
		int x;
		int y;

		for(x=0;x<selw;x++){
			for(y=0;y<selh/2;y++){
				tmp=seldata[x][y];

				seldata[x][y]=seldata[x][selh-y-1];
				seldata[x][selh-y-1]=tmp;
			}
		}
		cellautomainwindow.repaint();
	}


	/**
	 * The first call creates the dialog. Calling again while it is open presses its randomize
	 * button instead of opening it again.
	 */
	static void show_randomize_rule_table_dialog(){
		if(randomize_rule_table_dialog==null){
			randomize_rule_table_dialog=new randomize_rule_table_dialogc("randomize rule table");
			randomize_rule_table_dialog.setBounds(0, 0, 200, 200);
		}
		if(randomize_rule_table_dialog.isVisible()==false){
			randomize_rule_table_dialog.setVisible(true);
		}
		else{
			randomize_rule_table_dialog.randomize_buttonclick();
		}
	}
	
	
	
	
	/**
	 * Fills rows row_from to row_to of the rule table with random states in color_min to
	 * color_max, after pushing an undo snapshot. With 4 states, color_min 1 and color_max 9, the
	 * range is clamped to 1..3, so num_colors_to_try is 3 and each draw is nextInt(3)+1.
	 */
	static void randomizeruletable(int row_from, int row_to, int color_min, int color_max){
		int x;
		int y;
		int c;
		double z=100;
		double sparseness=random_rule_table_sparseness;
		double maxcolors=100;

		int numcolors=cellautorule.numcolors;
		
		if(color_min<0) color_min=0;
		if(color_max>=numcolors) color_max=numcolors-1;
		
		// This is computed from the clamped range, so c stays between color_min and color_max.
		int num_colors_to_try=color_max-color_min+1;
		if(num_colors_to_try<1) return; // an empty range changes nothing
		// From here numcolors is the size of the range rather than the rule's state count.
		if(numcolors>num_colors_to_try) numcolors=num_colors_to_try;

		saveboard();
		// saveboard cleared this flag. Setting it to 1 marks the randomized table as a state not
		// yet on the undo stack, so the next calc snapshots it and the status bar counts it.
		boardstate.s=1;

		for(x=0;x<cellautorule.tablewidth;x++){
			for(y=0;y<cellautorule.tableheight;y++){
				if ((y>=row_from)&(y<=row_to)){
					z=100;
					// With sparseness 0, z stays 100 and beats the threshold, so every entry in
					// range is written.
					if(sparseness>0){
						z=rand.nextDouble()*100.0;
					}
					if((cellautorule.getlookuptableused(x, y)==0)|(randomize_only_unused_entries==false)){ //only change unused entries
						if(z>random_rule_table_sparseness){
							c=rand.nextInt(numcolors)+color_min;
							cellautorule.setlookuptable(x,y,c);
						}
						else{
							if(random_rule_table_clear==true){ //clear entries skipped by sparseness
								cellautorule.setlookuptable(x, y, 0);
							}
						}
					}
				}
			}
		}
		// Runs after the loop, so it overrides a random value even when row 0 was in range.
		cellautorule.setlookuptable(0, 0, 0); //dead cells always stay dead
	}


	/**
	 * Replaces only the bits under cell_mask, on both boards. With mask 15, a cell of 0x35 and
	 * value 0x2A: 0x35 & ~15 is 0x30, 0x2A & 15 is 0xA, and the cell becomes 0x3A.
	 */
	static void draw_cell(int x, int y, int value){

		int cell;

		cell=board.getsq(x,y);
		cell=cell & (~cell_mask);
		cell=cell | (value & cell_mask);
		board.setsq(x,y,cell);

		cell=board2.getsq(x,y);
		cell=cell & (~cell_mask);
		cell=cell | (value & cell_mask);
		board2.setsq(x,y,cell);
	}







	/**
	 * Rotates the selection by sending cell (x,y) to (selh-1-y, x) in a [selh][selw] array. With
	 * selw 3 and selh 2, (0,0) goes to (1,0) and (2,1) goes to (0,2). The sizes then swap.
	 */
	static void rotatec(){
		int x;
		int y;
		int[][] tmp;

		tmp=new int[selh][selw];
		for(x=0;x<selw;x++){
			for(y=0;y<selh;y++){
				tmp[selh-y-1][x]=seldata[x][y];
			}
		}
		x=selw;
		selw=selh;
		selh=x;

		seldata=new int[selw][selh];

		// The corners are rebuilt from the top-left, so the rotated selection keeps its top-left
		// corner and takes the swapped size.
		selx1=selx;
		sely1=sely;
		selx2=selx1+selw;
		sely2=sely1+selh;

		for(x=0;x<selw;x++){
			for(y=0;y<selh;y++){
				seldata[x][y]=tmp[x][y];
			}
		}
		cellautomainwindow.repaint();

	}



	/**
	 * Rotates the other way by sending cell (x,y) to (y, selw-1-x). With selw 3 and selh 2, (0,0)
	 * goes to (0,2) and (2,1) goes to (1,0).
	 */
	static void rotatecc(){
		int x;
		int y;
		int[][] tmp;


		tmp=new int[selh][selw];
		for(x=0;x<selw;x++){
			for(y=0;y<selh;y++){
				tmp[y][selw-x-1]=seldata[x][y];
			}
		}

		x=selw;
		selw=selh;
		selh=x;

		seldata=new int[selw][selh];

		selx1=selx;
		sely1=sely;
		selx2=selx1+selw;
		sely2=sely1+selh;

		for(x=0;x<selw;x++){
			for(y=0;y<selh;y++){
				seldata[x][y]=tmp[x][y];
			}
		}

		cellautomainwindow.repaint();
	}


	/**
	 * Selects every non-background cell. It first pastes the floating selection so its cells are
	 * counted, marks each used column and row, fits the selection corners around them, then lifts
	 * those cells into a new selection and centres the view on it.
	 */
	static void select_all(){
		int x, y;
		byte[] col_used;
		byte[] row_used;
		int used_somewhere=0;
		long t1;

		col_used=new byte[board.width];
		row_used=new byte[board.height];
		
		t1=System.currentTimeMillis();

		pasteseldata();
		int selx1_orig=selx1;
		int selx2_orig=selx2;
		int sely1_orig=sely1;
		int sely2_orig=sely2;

		// Walks the board in 32x32 blocks and reads cells straight from each allocated block,
		// skipping null blocks.
		for(y=0; y<board.height; y=y+32){
			for(x=0; x<board.width; x=x+32){
				if(board.block[x>>5][y>>5]!=null){
					for(int y1=0; y1<32; y1++){
						for(int x1=0; x1<32; x1++){
							if((board.block[x>>5][y>>5].board[x1][y1] != board.get_background_color(x+x1, y+y1))){
								col_used[x+x1]=1;
								row_used[y+y1]=1;
								used_somewhere=1;
							}
						}
					}
				}
			}
		}

		// With no non-background cell the selection corners keep their values.
		if(used_somewhere==0){
			return;
		}


		// on wrapping boards the selection starts after the longest run of empty columns/rows
		if(board.wrapx==true){
			int longest_num_spaces=0;
			int current_num_spaces=0;
			int longest_start=0;
			int start_of_spaces=0;
			// Scanning twice the width treats the columns as a ring, so a gap crossing the right
			// edge counts as one run. Width 10 with used columns 2 and 7 gives a longest gap of 4
			// starting after column 2, so selx1 is 7 and selx2 is 13, covering columns 7 to 9 and
			// 0 to 2 by wrap-around.
			for(x=0; x<board.width*2; x++){
				if(col_used[x % board.width]!=1){
					current_num_spaces++;
				}
				else{
					if(current_num_spaces>longest_num_spaces){
						longest_num_spaces=current_num_spaces;
						longest_start=start_of_spaces;
					}
					current_num_spaces=0;
					start_of_spaces=x;
				}
			}
			selx1=(longest_start + longest_num_spaces) % board.width + 1;
			selx2=selx1 + (board.width-longest_num_spaces);
		}
		else{
			// selx2 ends one past the last used column and selx1 at the first, since the downward
			// loop overwrites it until the lowest used column.
			for(x=0; x<board.width; x++){
				if(col_used[x]==1){
					selx2=x+1;
				}
			}
			for(x=board.width-1; x>=0; x--){
				if(col_used[x]==1){
					selx1=x;
				}
			}
		}

		if(board.wrapy==true){
			int longest_num_spaces=0;
			int current_num_spaces=0;
			int longest_start=0;
			int start_of_spaces=0;
			// Same ring scan for rows, giving sely1 after the longest empty run and a height of
			// board.height minus that run.
			for(y=0; y<board.height*2; y++){
				if(row_used[y % board.height]!=1){
					current_num_spaces++;
				}
				else{
					if(current_num_spaces>longest_num_spaces){
						longest_num_spaces=current_num_spaces;
						longest_start=start_of_spaces;
					}
					current_num_spaces=0;
					start_of_spaces=y;
				}
			}
			sely1=(longest_start + longest_num_spaces) % board.height + 1;
			sely2=sely1 + (board.height-longest_num_spaces);
		}
		else{
			for(y=0; y<board.height; y++){
				if(row_used[y]==1){
					sely2=y+1;
				}
			}
			for(y=board.height-1; y>=0; y--){
				if(row_used[y]==1){
					sely1=y;
				}
			}
		}

		int area;
		area=(selx2-selx1)*(sely2-sely1);
		// Selections larger than 10000 cells ask first. Answering no restores the corners from
		// before the scan and sets area to 0.
		if(area>10000){
			int n=JOptionPane.showConfirmDialog(cellautowindowframe, new JLabel("select all cells?"), "question", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if(n==JOptionPane.NO_OPTION){
				selx1=selx1_orig;
				selx2=selx2_orig;
				sely1=sely1_orig;
				sely2=sely2_orig;
				area=0;
			}		
		}
		if(area>0){
			// setupsel normalises the new corners, cutseldata lifts the cells into seldata and
			// clears them from the board, and find_selection centres the view.
			setupsel();
			cutseldata();
			find_selection();
		}
		else{
			// With area 0 the current selection size is cut as it stands, and a zero size leaves
			// seldata null.
			cutseldata();
		}
		
		cellautomainwindow.repaint();
	}

	
	
	/**
	 * Keeps a hue within 0 to 1536, the length of the colour wheel used here. updatehue(1500, 512)
	 * gives 2012, wrapped to 476.
	 */
	static double updatehue(double hue, double h){

		double r=(hue+h);
		while (r<0) r+=1536;
		while (r>1536) r-=1536;

		return r;
	}



	/**
	 * Red, green and blue read the same wheel shifted by 0, 512 and 1024. Hue 0 gives red 0, green
	 * 255 (wheel 512) and blue 0 (wheel 1024).
	 */
	static Color getcolorfromhue (double hue){
		return new Color(getprimecolorfromhue(hue, 0),
				getprimecolorfromhue(hue, 512),
				getprimecolorfromhue(hue, 1024));
	}


	/**
	 * One channel of the wheel: it rises from 0 to 255 over 0..255, holds 255 over 256..767, falls
	 * over 768..1023 and is 0 from 1024 to 1536. Hue 900 gives 1023 - 900 = 123.
	 */
	static int getprimecolorfromhue(double hue, double h){

		double prime=0;

		hue=updatehue(hue, h);

		if((hue>=0)&(hue<256)) prime=hue;
		if((hue>=256)&(hue<768)) prime=255;
		if((hue>=768)&(hue<1024)) prime=1023-hue;

		return (int)prime;
	}




	/**
	 * Without the equal-colour check, recoloured cells would still match clickedcolor and the
	 * fill would not end. The cells to visit are kept on a stack of the fill's own; steps limits
	 * how far one path from the clicked cell can go, not the total number of cells filled.
	 */
	static void bucketfill(int x, int y, int fillcolor, int clickedcolor, int steps ){
		if(fillcolor==clickedcolor) return;
		// The cells still to visit, in the order the recursion visited them; a stack of their own,
		// as a path of 10000 calls overflowed the thread's stack.
		Stack<int[]> todo=new Stack<int[]>();
		todo.push(new int[]{x,y,steps});
		while(!todo.empty()){
			int[] p=todo.pop();
			x=p[0]; y=p[1]; steps=p[2];
			// The start cell carries the full count and each neighbour one less, so with steps 3
			// only cells up to two moves from the start are filled.
			if(steps==0) continue;
			if(board.getsq(x,y)==clickedcolor){
				draw_cell(x, y, fillcolor);
				// a cell the write left as it was (off the board, or masked) would be filled forever
				if(board.getsq(x,y)==clickedcolor) continue;
				// The last neighbour pushed is popped first, so the fill runs rightward before the
				// other directions.
				todo.push(new int[]{x,y-1,steps-1});
				todo.push(new int[]{x-1,y,steps-1});
				todo.push(new int[]{x,y+1,steps-1});
				todo.push(new int[]{x+1,y,steps-1});
			}
		}
	}









    /**
     * Zooms by one cell size, never below 1 when zooming out, then centres the window on cell
     * (xpos,ypos). With a 400-pixel window zooming in from 4 to 5 at xpos 100, offsetx becomes 100
     * - 400/10 = 60.
     */
    static void zoom(int xpos,int ypos,boolean z){
		int w=cellautomainwindow.getWidth();
		int h=cellautomainwindow.getHeight();

		if(z==ZOOM_IN){
			cellautomainwindowc.sqsize++;
		}
		if((z==ZOOM_OUT)&(cellautomainwindowc.sqsize>1)){
			cellautomainwindowc.sqsize--;
		}

		offsetx=xpos-((w/(cellautomainwindowc.sqsize*2)));
		offsety=ypos-((h/(cellautomainwindowc.sqsize*2)));

		cellautomainwindow.repaint();
	}

  
  
  /**
   * Draws a line of cells by stepping one cell along the longer axis and moving the other
   * coordinate by the slope. Each cell goes to both boards through draw_cell and is painted
   * straight onto the window graphics. From (0,0) to (4,2) the slope is 0.5 and the rows are
   * 0,1,1,2,2.
   */
  static void drawline(int x1, int y1, int x2, int y2) {
    Graphics g = cellautomainwindow.getGraphics();
    int i, x, y, dx, dy;
    double slope, r;

    dx = x2 - x1;
    dy = y2 - y1;
    if (dx < 0) dx = -dx;
    if (dy < 0) dy = -dy;

    if (dx >= dy) {
      if (x2 > x1) {
        slope = (float)dy/(float)dx;
        r = (float)y1+0.5;
        // Truncation rounds toward zero, so a negative start subtracts the half instead: y1 -3
        // gives r -3.5, which truncates to -3.
        if (y1 < 0) r = (float)y1-0.5;
        i = (int)r;
  
        draw_cell(x1,i,colorlistindex);
        cellautomainwindow.paintsquare(g,x1-offsetx,i-offsety,colorlistindex);
  
        for(x=x1+1;x<=x2;x++) {
          if (y2 > y1) r = r + slope;
          else r = r - slope;
          i = (int)r;
          draw_cell(x,i,colorlistindex);
  
          cellautomainwindow.paintsquare(g,x-offsetx,i-offsety,colorlistindex);
        }
      }
      else {
        // When x2 is not right of x1 the walk starts at (x2,y2), so the minor coordinate moves the
        // opposite way for the same slope sign.
        slope = (float)dy/(float)dx;
        r = (float)y2+0.5;
        if (y2 < 0) r = (float)y2-0.5;
        i = (int)r;
  
        draw_cell(x2,i,colorlistindex);
        cellautomainwindow.paintsquare(g,x2-offsetx,i-offsety,colorlistindex);
  
        for(x=x2+1;x<=x1;x++) {
          if (y2 > y1) r = r - slope;
          else r = r + slope;
          i = (int)r;
   
          draw_cell(x,i,colorlistindex);
  
          cellautomainwindow.paintsquare(g,x-offsetx,i-offsety,colorlistindex);
         }
      }
    }
    else {
      if (y2 > y1) {
        slope = (float)dx/(float)dy;
        // Steep lines swap roles: y advances by one and x follows the slope, with the same
        // rounding.
        r = (float)x1+0.5;
        if (x1 < 0) r = (float)x1-0.5;
        i = (int)r;
  
        draw_cell(i,y1,colorlistindex);
        cellautomainwindow.paintsquare(g,i-offsetx,y1-offsety,colorlistindex);
  
        for(y=y1+1;y<=y2;y++) {
          if (x2 > x1) r = r + slope;
          else r = r - slope;
          i = (int)r;
  
          draw_cell(i,y,colorlistindex);
  
          cellautomainwindow.paintsquare(g,i-offsetx,y-offsety,colorlistindex);
        }
      }
      else {
        slope = (float)dx/(float)dy;
        r = (float)x2+0.5;
        if (x2 < 0) r = (float)x2-0.5;
        i = (int)r;
  
        draw_cell(i,y2,colorlistindex);
        cellautomainwindow.paintsquare(g,i-offsetx,y2-offsety,colorlistindex);
  
        for(y=y2+1;y<=y1;y++) {
          if (x2 > x1) r = r - slope;
          else r = r + slope;
          i = (int)r;
   
          draw_cell(i,y,colorlistindex);
          cellautomainwindow.paintsquare(g,i-offsetx,y-offsety,colorlistindex);
        }
      }
    }
  }
  
  /**
   * Draws the outline after ordering the corners. The corner cells are guarded so a one-row or
   * one-column rectangle does not draw a cell twice, and the edge loops skip the corners.
   */
  static void drawrectangle(int x1, int y1, int x2, int y2) {
    Graphics g = cellautomainwindow.getGraphics();
    int x, y, tmp;

    tmp = 0;
    if (x2 < x1) {tmp = x2; x2 = x1; x1 = tmp;}
    if (y2 < y1) {tmp = y2; y2 = y1; y1 = tmp;}

    draw_cell(x1,y1,colorlistindex);
    cellautomainwindow.paintsquare(g,x1-offsetx,y1-offsety,colorlistindex);
    if (y1 != y2) {
      draw_cell(x1,y2,colorlistindex);
      cellautomainwindow.paintsquare(g,x1-offsetx,y2-offsety,colorlistindex);
    }
    if (x1 != x2) {
      draw_cell(x2,y1,colorlistindex);
      cellautomainwindow.paintsquare(g,x2-offsetx,y1-offsety,colorlistindex);
    }
    if ((x1 != x2) & (y1 != y2)) {
      draw_cell(x2,y2,colorlistindex);
      cellautomainwindow.paintsquare(g,x2-offsetx,y2-offsety,colorlistindex);
    }

    for(x=x1+1;x<x2;x++) {
      draw_cell(x,y1,colorlistindex);
      cellautomainwindow.paintsquare(g,x-offsetx,y1-offsety,colorlistindex);
      draw_cell(x,y2,colorlistindex);
      cellautomainwindow.paintsquare(g,x-offsetx,y2-offsety,colorlistindex);
    }
    for(y=y1+1;y<y2;y++) {
      draw_cell(x1,y,colorlistindex);
      cellautomainwindow.paintsquare(g,x1-offsetx,y-offsety,colorlistindex);
      draw_cell(x2,y,colorlistindex);
      cellautomainwindow.paintsquare(g,x2-offsetx,y-offsety,colorlistindex);
    }
  }

  /**
   * Fills every cell between the ordered corners, both corners included.
   */
  static void fillrectangle(int x1, int y1, int x2, int y2) {
    Graphics g = cellautomainwindow.getGraphics();
    int x, y, tmp;

    tmp = 0;
    if (x2 < x1) {tmp = x2; x2 = x1; x1 = tmp;}
    if (y2 < y1) {tmp = y2; y2 = y1; y1 = tmp;}

    for(x=x1;x<=x2;x++)
      for(y=y1;y<=y2;y++) {
        draw_cell(x,y,colorlistindex);
        cellautomainwindow.paintsquare(g,x-offsetx,y-offsety,colorlistindex);
      }
  }

  /**
   * Fills the ellipse inside the box. It draws only when x2 > x1 and y2 > y1, since otherwise the
   * loops never start. Columns are sampled at half-cell centres, and each column fills from yc -
   * h*b while below yc + h*b, where h is sqrt(1 - ((x-xc)/a)^2).
   */
  static void fillcircle(int x1, int y1, int x2, int y2) {
    Graphics g = cellautomainwindow.getGraphics();
    double xc, yc, a, b, dx1, xxx, hhh, kkk;

    xc = ((double)(x2+x1))/2;
    yc = ((double)(y2+y1))/2;
    a = ((double)(x2-x1))/2;
    b = ((double)(y2-y1))/2;
    kkk = yc-b+0.5;
    dx1 = xc-a+0.5;
    while(dx1 < xc+a) {
      xxx = (dx1-xc)/a;
      hhh = Math.sqrt(1-xxx*xxx);
      kkk = yc-(hhh)*b;
      while(kkk < yc+(hhh)*b) {
        draw_cell((int)dx1,(int)kkk,colorlistindex);
        cellautomainwindow.paintsquare(g,(int)dx1-offsetx,(int)kkk-offsety,colorlistindex);
        kkk = kkk+1.0;
      }
      dx1 = dx1+1.0;
    }
  }

  /**
   * Draws the ellipse outline column by column. For each step it fills the vertical span between
   * this column's half-height and the previous column's, above and below the centre, so steep
   * parts near the left and right ends have no gaps.
   */
  static void drawcircle(int x1, int y1, int x2, int y2) {
    Graphics g = cellautomainwindow.getGraphics();
    double xc, yc, a, b, dx1, xxx, hhh, oldhhh, kkk;

    xc = ((double)(x2+x1))/2;
    yc = ((double)(y2+y1))/2;
    a = ((double)(x2-x1))/2;
    b = ((double)(y2-y1))/2;
    kkk = yc-b;
    dx1 = xc-a;
    oldhhh = 0;
    hhh = Math.sqrt(1-((dx1-xc)/a)*((dx1-xc)/a));
    dx1 = dx1+1.0;
    while(dx1 <= xc+a) {
      oldhhh = hhh;
      xxx = (dx1-xc)/a;
      hhh = Math.sqrt(1-xxx*xxx);
      // Half-height grew: the left half, where new cells lie between the old and new height.
      if (hhh > oldhhh) {
        kkk = yc-hhh*b;
        while(kkk <= yc-oldhhh*b) {
          draw_cell((int)(dx1+0.5),(int)(kkk+0.5),colorlistindex);
          cellautomainwindow.paintsquare(g,(int)(dx1+0.5)-offsetx,(int)(kkk+0.5)-offsety,colorlistindex);
          kkk = kkk+1.0;
        }
        kkk = yc+oldhhh*b;
        while(kkk <= yc+hhh*b) {
          draw_cell((int)(dx1+0.5),(int)(kkk+0.5),colorlistindex);
          cellautomainwindow.paintsquare(g,(int)(dx1+0.5)-offsetx,(int)(kkk+0.5)-offsety,colorlistindex);
          kkk = kkk+1.0;
        }
      }
      // Half-height shrank or stayed: the right half, with the span taken the other way.
      if (hhh <= oldhhh) {
        kkk = yc-oldhhh*b;
        while(kkk <= yc-hhh*b) {
          draw_cell((int)(dx1+0.5),(int)(kkk+0.5),colorlistindex);
          cellautomainwindow.paintsquare(g,(int)(dx1+0.5)-offsetx,(int)(kkk+0.5)-offsety,colorlistindex);
          kkk = kkk+1.0;
        }
        kkk = yc+hhh*b;
        while(kkk <= yc+oldhhh*b) {
          draw_cell((int)(dx1+0.5),(int)(kkk+0.5),colorlistindex);
          cellautomainwindow.paintsquare(g,(int)(dx1+0.5)-offsetx,(int)(kkk+0.5)-offsety,colorlistindex);
          kkk = kkk+1.0;
        }
      }
      dx1 = dx1+1.0;
    }
  }

  /**
   * Steps back one snapshot, then refreshes the status bar, board, rule table and colour box,
   * since the snapshot also brings back the rule.
   */
  static void undo() {
    restoreboard(RESTORE_FROM_UNDO_STACK);
    updatestatusbar();
    cellautomainwindow.repaint();
    edittablewindow.edittablepanel.repaint();
    colorbox.colorboxpanel.repaint();
  }

  static void redo() {
    restoreboard(RESTORE_FROM_REDO_STACK);
    updatestatusbar();
    cellautomainwindow.repaint();
    edittablewindow.edittablepanel.repaint();
    colorbox.colorboxpanel.repaint();
  } 
  /**
   * For each bit from randb to randb+randn-1, sets or clears that bit in every cell with a coin
   * flip and leaves the other bits. Each bit costs one draw per cell, so randn 2 on a 1024x1024
   * board makes about two million draws.
   */
  static void addrandombits() {
     int x, y, b, r, v;

    for(b=randb;b<randb+randn;b++)
      for(x=0;x<board.width;x++)
        for(y=0;y<board.height;y++) {
          r = rand.nextInt(2);
          v = board.getsq(x,y);
          if (r == 1) v = v | (1 << b);
          else v = v & ~(1 << b);
          board.setsq(x,y,v);
        }
  }

  /**
   * Snapshot onto the undo stack.
   */
  static void saveboard() {
    saveboard(SAVE_TO_UNDO_STACK);
  }
  /**
   * Copies the board and rule through their copy constructors, and the selection cell by cell,
   * into one boardstate. It clears the shared boardstate.s flag, which the callers set to 1 when
   * the current state is not on a stack; calc and calc1 then push a snapshot first, and the status
   * bar adds the flag to the undo count.
   */
  static void saveboard(int undo_or_redo_stack) {
    int x, y;
    boardstate state = new boardstate();

    state.board = new boardc(board);
    boardstate.s = 0;
      
    state.filename = cellautorule.filename;
    state.generation = generation;
    state.selx1 = selx1;
    state.sely1 = sely1;
    state.selx2 = selx2;
    state.sely2 = sely2;
    state.selx = selx;
    state.sely = sely;
    state.selw = selw;
    state.selh = selh;
    state.offsetx = offsetx;
    state.offsety = offsety;
    state.c = new cellautorulec(cellautorule);

    state.seldata = new int[selw][selh];
    for(x=0;x<selw;x++)
      for(y=0;y<selh;y++)
        state.seldata[x][y] = seldata[x][y];

    if (undo_or_redo_stack == SAVE_TO_UNDO_STACK) undodata.push(state);
    if (undo_or_redo_stack == SAVE_TO_REDO_STACK) redodata.push(state);
  }

  static void restoreboard() {
    restoreboard(RESTORE_FROM_UNDO_STACK);
  }

  /**
   * Pops one snapshot and makes it current. An empty stack changes nothing. The current state is
   * pushed onto the opposite stack first, so undo feeds redo and redo feeds undo.
   */
  static void restoreboard(int undo_or_redo_stack) {
    boardstate state = null;
    int x, y;

    if (undo_or_redo_stack == RESTORE_FROM_UNDO_STACK) {
      if (undodata.empty()) return;
      saveboard(SAVE_TO_REDO_STACK);
      state = undodata.pop();
    }
    if (undo_or_redo_stack == RESTORE_FROM_REDO_STACK) {
      if (redodata.empty()) return;
      saveboard(SAVE_TO_UNDO_STACK);
      state = redodata.pop();
    }
    // The state now in use is not on either stack, so the next calc pushes it again.
    boardstate.s = 1;
      
    cellautorule = state.c;

    state.board.usenonemptyblocks();

    board = state.board;
    // The snapshot holds one board, so the second buffer is rebuilt from it, with its background
    // colour and background tile states set from the rule.
    board2 = new boardc(board);
    board2 = cellautorule.calcbgcolor(board,board2);
    board2.changecellstates2(board.background_tile_sub_board,board2.background_tile_sub_board);

    generation = state.generation;
    selx1 = state.selx1;
    sely1 = state.sely1;
    selx2 = state.selx2;
    sely2 = state.sely2;
    selx = state.selx;
    sely = state.sely;
    selw = state.selw;
    selh = state.selh;
    // The view offset comes back only when the option is set.
    if (save_board_offset_to_stack) {
      offsetx = state.offsetx;
      offsety = state.offsety;
    }

    cellautoapp.cellautorule.filename = state.filename;

    seldata = new int[selw][selh];
    for(x=0;x<state.selw;x++)
      for(y=0;y<state.selh;y++)
        seldata[x][y] = state.seldata[x][y];

    // keep the selected color inside the restored rule's color range
    if (colorbox.colorboxpanel.selcolor >= cellautorule.numcolors) {
      colorlistindex = cellautorule.numcolors-1;
      // An open state dialog follows the clamped state.
      if (addeditstatedialog.isVisible()) addeditstatedialog.selectstate(colorlistindex);
      colorbox.colorboxpanel.selcolor = colorlistindex;
      colorbox.colorboxpanel.repaint();
      updatestatusbar();
    }

    updatestatusbar();
  }

  /**
   * Advances one generation. It shares calc's snapshot and drop-selection steps, but leaves the
   * redo stack and the screen to its caller.
   */
  public static void calc1() {
    if (boardstate.s == 1) {
      saveboard();
    }

    if (dropselectionbeforerunning) {
      pasteseldata();

      selx1 = 0;
      sely1 = 0;
      selx2 = 0;
      sely2 = 0;
      setupsel();
    }

    cellautorule.numcellscalculate = 0;

    // Both sides of & are evaluated. The row mode applies only when the board has more than one
    // row.
    if (calc_one_row & board.height > 1) {
      board = cellautorule.calc_one_row_func(board);
    }
    else {
      // The previous board is kept as board2 and passed back to calcnextgeneration on the next step, so two
      // boards alternate.
      boardc old_board = board;
      board = cellautorule.calcnextgeneration(board, board2);
      board2 = old_board;
    }

    // The random bits are added after the count goes up, so they become part of the state the next
    // generation reads.
    generation++;

    if (randn > 0) addrandombits();

  }

  /**
   * Checks the two-byte gzip signature. Any exception, such as a missing file, prints a trace and
   * returns false, and a file shorter than two bytes fails the check because read returns -1.
   */
  static boolean isFileCompressed(String file_name) {

    try {

    java.io.FileInputStream fis_a = new java.io.FileInputStream(file_name);

    int c1, c2;
    c1 = fis_a.read();
    c2 = fis_a.read();

    fis_a.close();

    // gzip magic bytes 0x1f 0x8b
    if (!(( c1 == 31 ) & 
          ( c2 == 139 ))) return false;

    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }

    return true;
  }

  /**
   * Stops a running simulation, asks for a file, records the chosen name on the rule for the
   * status bar and loads it. Cancel leaves everything as it was.
   */
  static void open2() {
    try {
      if (cellautothread.running) stop();
      FileDialog fd;
      fd = new FileDialog(cellautoapp.cellautowindowframe,"open pattern",FileDialog.LOAD);
      fd.show();
      if (fd.getFile() != null) {
        cellautorule.filename = fd.getFile();
        open(fd.getDirectory()+fd.getFile());
      }
      cellautowindowframe.requestFocusInWindow();
      cellautomainwindow.repaint();
    }
    catch(Exception e) {
      System.out.println("menuopen error");
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Stops the simulation, asks for a name, records it on the rule and saves. save itself refuses
   * names that already exist.
   */
  static void save2() {
    try {
      if (cellautothread.running) stop();
      FileDialog fd;
      fd = new FileDialog(cellautoapp.cellautowindowframe,"save pattern",FileDialog.SAVE);
      fd.show();
      if (fd.getFile() != null) {
        cellautorule.filename = fd.getFile();
        save(fd.getDirectory()+fd.getFile());
        cellautomainwindow.repaint();
      }
      cellautowindowframe.requestFocusInWindow();
    }
    catch(Exception e) {
      System.out.println("menusave error");
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Picks a reader by the text after the last dot. The sqc, jc, jcc and jcp readers return -1 when
   * the file turns out to be in the text format, and the file is then opened again with opentext.
   * Unknown extensions go straight to opentext. Any exception shows a "can not open" dialog.
   */
  static void open(String filen) {
    int r;
    String fn;

    r = filen.length();
    try {
      if (r > 0) {
        fn = getfiletype(filen);

        if (fn.equals("sqc")) {
          r = opensqc(new BufferedReader(new FileReader(filen)));
          if (r == -1) opentext(new BufferedReader(new FileReader(filen)));
        }
        else if (fn.equals("gz")) {
          // A gz name without the gzip signature is read as plain text.
          if (isFileCompressed(filen)) {
            opentext(new BufferedReader(new InputStreamReader(new GZIPInputStream(new FileInputStream(filen)))));
          }
          else {
            opentext(new BufferedReader(new FileReader(filen)));
          }
        }
        else if (fn.equals("jc")) {
          String path = getpath(filen);
          // try-with-resources closes the file even when the reader throws. Its
          // UncheckedIOException reaches the catch below.
          try (RandomAccessFile jf = new RandomAccessFile(filen,"r")) { r = openjc(jf, path); }
          if (r == -1) opentext(new BufferedReader(new FileReader(filen)));
        }
        else if (fn.equals("jcc")) {
          try (RandomAccessFile jf = new RandomAccessFile(filen,"r")) { r = openjcc(jf); }
          if (r == -1) opentext(new BufferedReader(new FileReader(filen)));
        }
        else if (fn.equals("jcp")) {
          try (RandomAccessFile jf = new RandomAccessFile(filen,"r")) { r = openjcp(jf); }
          if (r == -1) opentext(new BufferedReader(new FileReader(filen)));
        }
        else {
          opentext(new BufferedReader(new FileReader(filen)));
        }

        // Every format ends by rebuilding the second buffer from the loaded board, with its
        // background colour.
        board2 = new boardc(board);
        board2 = cellautorule.calcbgcolor(board,board2);
        board2.changecellstates(board.get_background_color(0,0),board2.get_background_color(0,0));
      }
    }
    catch (Exception e1) {System.out.println("menuopen error"); e1.printStackTrace(); newgamedialogc.showerror(cellautowindowframe,"can not open file: "+filen);}

    updatestatusbar();
    colorbox.colorboxpanel.repaint();
    edittablewindow.edittablepanel.repaint();
  }

  /**
   * Writes only to names that do not exist yet, and shows an error otherwise. A new sqc name opens
   * a dialog to choose the file type, a gz name is gzip-compressed when enabled, and anything else
   * is written as plain text by savetext.
   */
  static void save(String filen) {
    int r;
    String fn;

    try {
      r = filen.length();
      if (r > 0) {
        fn = getfiletype(filen);

        File file_to_save = new File(filen);
        boolean file_exists = file_to_save.exists();
        if (!file_exists) {
          if (fn.equals("sqc")) {
            if (simple_file_type_option_dailogbox == null) {
              simple_file_type_option_dailogbox = new simple_file_type_option_dailogboxc("choose file type");
              simple_file_type_option_dailogbox.setBounds(0,0,400,200);
            }
            simple_file_type_option_dailogbox.show(filen);
          }
          else if (fn.equals("gz") & enable_file_compression) {
            savetext(new BufferedWriter(new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(filen,true)))));
          }
          else {
            savetext(new BufferedWriter(new FileWriter(filen,true)));
          }
  }
        else {
          JOptionPane.showMessageDialog(cellautowindowframe,new JLabel("file already exists"), "error",JOptionPane.ERROR_MESSAGE);
        }

      }
    }
    catch(Exception e) 
    {
      System.out.println("menusave error");
      e.printStackTrace();
      newgamedialogc.showerror(cellautowindowframe,"can not save file: "+filen);
    }
    updatestatusbar();
  }
    /**
     * Advances numsteps generations. A new run empties the redo stack, pushes a snapshot when the
     * current state is not on the undo stack, and can drop the selection first. The status bar is
     * updated each step, and the rule table window is repainted while lookuptableallused is false.
     */
    public static void calc(int numsteps,boolean redraw){
        redodata.clear();
        if(boardstate.s==1){
            saveboard();
        }
        if(dropselectionbeforerunning){
            pasteseldata();
            selx1=0;
            sely1=0;
            selx2=0;
            sely2=0;
            cellautoapp.setupsel();
        }
        cellautorule.numcellscalculate=0;
        for(int i=0;i<numsteps;i++){
            if(calc_one_row & board.height>1){
                board=cellautorule.calc_one_row_func(board);
            }else{
                // Two buffers swap on each step: calcnextgeneration reads board and fills board2, and the old
                // board becomes the scratch buffer for the next step.
                boardc tmp=board;
                board=cellautorule.calcnextgeneration(board,board2);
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
            if(!cellautorule.lookuptableallused){
                edittablewindow.repaint();
            }
        }
        
    }
    /**
     * Copies the selection as text, then empties it without pasteseldata, so the floating cells
     * are not written back to the board.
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
    /**
     * Centres the view on the middle of the selection. With selx 100, selw 20, a 400-pixel window
     * and sqsize 4, offsetx is 100 - 50 + 10 = 60.
     */
    public static void find_selection(){
        if(selw>0 & selh>0){
            int w=cellautomainwindow.getWidth();
            int h=cellautomainwindow.getHeight();
            offsetx=selx-w/(cellautomainwindowc.sqsize*2)+selw/2;
            offsety=sely-h/(cellautomainwindowc.sqsize*2)+selh/2;
            cellautomainwindow.repaint();
        }
    }
    /**
     * Puts the rule table and state colours on the system clipboard in the text form of
     * write_ruletable_to_string.
     */
    public static void copy_ruletable_to_clipboard(){
        String str=write_ruletable_to_string();
        TextTransfer.setClipboardContents(str);
    }
    /**
     * Appends a pasted rule table below the current one; see read_ruletable_from_string.
     */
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
    /**
     * Replaces the selection with one read from the clipboard text.
     */
    public static void pastefromclipboard(){
        String s=TextTransfer.getClipboardContents();
        readselectionfromstring(s);
    }
    /**
     * Fills the selection with random states from 0 to n-1. n is seednumcolors, or all states when
     * it is 1 or less, capped at the state count. With symmetry, each write also sets its mirror
     * cells. Later cells overwrite earlier mirrors, so the last write in each mirror group sets
     * the whole group and the result is symmetric.
     */
    public static void randomize_selection(){
        boolean sym1=newgamedialog.horizontalsymmetrycheckBox.isSelected();
        boolean sym2=newgamedialog.verticalsymmetrycheckBox.isSelected();
        int n=seednumcolors;
        if(n<=1){
            n=cellautorule.numcolors;
        }
        if(n>cellautorule.numcolors){
            n=cellautorule.numcolors;
        }
        for(int i=0;i<selw;i++){
            for(int j=0;j<selh;j++){
                int c=rand.nextInt(n);
                seldata[i][j]=c;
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
    
    /**
     * Lifts the selected board cells into a new seldata and writes state 0 under the mask in their
     * place. A zero-size selection sets seldata to null.
     */
    public static void cutseldata(){
        if(selw>0 & selh>0){
            seldata=new int [selw][selh];
            for(int i=0;i<selw;i++){
                for(int j=0;j<selh;j++){
                    int c=cellautomainwindow.getsq2(i+selx,j+sely);
                    seldata[i][j]=c;
                    draw_cell(i+selx,j+sely,0);
                }
            }
        }else{
            seldata=null;
        }
    }
    /**
     * Copies the selected cells into a new seldata and leaves the board unchanged.
     */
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
    /**
     * Writes the floating selection at selx,sely through draw_cell, so only masked bits change.
     * The selection itself stays, so it can be pasted again.
     */
    public static void pasteseldata(){
        for(int i=0;i<selw;i++){
            for(int j=0;j<selh;j++){
                int c=seldata[i][j];
                // a transparent selection leaves cells that match the background untouched
                if(transparentselection){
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
     * Tallies each selection cell's state into arr, which must be longer than the largest state.
     * Cells {0,2,2} add 1 to arr[0] and 2 to arr[2].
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
     * Orders the two corners into top-left and size. selx1 10 and selx2 4 give selx 4 and selw 6,
     * and equal corners give a size of 0.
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
    /**
     * Ctrl keys are kept upper-case. Setting keywordfound marks the options line as recognised.
     */
    public static String getkey(String key){
        keywordfound=true;
        return key.toUpperCase();
    }
    /**
     * Turns a key name back into a character. An empty name throws
     * StringIndexOutOfBoundsException, which the options reader catches as an index error.
     */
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
        return Character.toLowerCase(key.charAt(0));
    }
    /**
     * Turns a key back into the names getkey2 reads. A bare space would be trimmed away on reading.
     */
    public static String cn(char c){
        if(c==' '){
            return "space";
        }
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
    /**
     * Overwrites the file with keyword,value lines that readoptionsfromfile reads back, plus '#'
     * comment lines it skips. Ctrl keys are written as stored, and character keys through cn so
     * commas and spaces survive the split.
     */
    public static void save_options(String filename){
        try{
            BufferedWriter fout=new BufferedWriter(new FileWriter(filename));
            PrintWriter out=new PrintWriter(fout);
            out.println("#here are some options you can change");
            out.println();
            out.println("#the display size of cells");
            out.println();
            out.println("#the grid colors");
            {
                Color clr=cellautomainwindowc.gridcolor;
                // Colours are written as keyword,red,green,blue.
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
            // The comma and dot keys are written as names so the comma split does not break them.
            // dot is written where cn would write period, and getkey2 reads both as '.'.
            if(cellautokeys.prev_color_key!=','){
                out.println("prev_color_key,"+cn(cellautokeys.prev_color_key));
            }else{
                out.println("prev_color_key,comma");
            }
            if(cellautokeys.next_color_key!='.'){
                out.println("next_color_key,"+cn(cellautokeys.next_color_key));
            }else{
                out.println("next_color_key,dot");
            }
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
            // Panel cell sizes are written only when they differ from the defaults.
            if(colorboxpanelc.sqsize!=colorboxpanelc.default_sqsize){
                out.println("color_box_sqsize,"+colorboxpanelc.sqsize);
            }
            if(edittablepanelc.sqsize!=edittablepanelc.default_sqsize){
                out.println("edit_table_sqsize,"+edittablepanelc.sqsize);
            }
            out.println("num_random_entries,"+num_random_entries);
            // 0 writes hide_colors and 1 writes show_colors. Any other value writes neither line.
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
            newgamedialogc.showerror(cellautowindowframe,"can not save options: "+filename);
        }
    }
    /**
     * Reads true, false, "0" and empty text by their meaning, then judges by the first character:
     * 't', '+' and '-' give true, 'f' gives false, and anything else true. "yes" and "no" both
     * give true, and "fish" gives false.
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
	
	
	/**
	 * Applies an options file line by line. A missing file does nothing. Each line is split on
	 * commas and trimmed, and its first field, cut at '#' and lower-cased, picks the setting.
	 * Duplicate and unknown keywords and bad numbers are printed. One error dialog appears at the
	 * end, showing the last error only.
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
			// Records 2 as the key set's combo box index. main stores the keys read here with
			// save_keys(2).
			edit_keys_dialogc.combo_box_index=2;
			try {
				HashMap<String,Integer> keyword_line_hashmap=new HashMap<String,Integer>();
				String keyword;
				BufferedReader br = new BufferedReader(new FileReader(filename));
				line = br.readLine();
				while (line != null) {
					keywordfound=false;
					// Never set true here, so every duplicate is printed and the map records its
					// latest line.
					boolean duplicatewarning=false;
					String deliminator=",";
					
					String[] linesplit=line.split(deliminator);
					
					for(int i=0;i<linesplit.length;i++){
						linesplit[i]=linesplit[i].trim();//trim whitespace
					}
					// A bad number or a line cut short is reported and skipped, and the lines after
					// it still apply.
					try{
					// the keyword is the first field, with anything after '#' ignored
					keyword=(linesplit.length>0?linesplit[0]:"").split("#",-1)[0].toLowerCase();
					// A blank line, a line of commas or a line starting with '#' gives an empty
					// keyword. It counts as recognised and is never recorded for duplicate checks.
					if(keyword.equals("")){
						keywordfound=true;
					}
					if(keyword.length()>0){
						if(keyword_line_hashmap.containsKey(keyword)){
							Integer tempgetlinenumber=keyword_line_hashmap.get(keyword);
							errormsg="error at line "+linenumber+": "+keyword+" is already defined at line "+tempgetlinenumber;
							error=1;
							if(duplicatewarning==false)System.out.println(errormsg);
						}
						if(duplicatewarning==false)keyword_line_hashmap.put(keyword, linenumber);
					}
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
						// A non-numeric value throws NumberFormatException and a missing value an
						// index error. Both are caught at the end of the line.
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
					
					// Only lowers the save version. Setting 1.0 makes savetext write letter pairs
					// for empty selection cells, since 1.0 is not above 1.045. A higher value is
					// accepted and ignored.
					if(keyword.equals("save_file_version")){
						double temp_savefileversion=Double.valueOf(linesplit[1]);
						if(savefileversion>temp_savefileversion){
							savefileversion=temp_savefileversion;
							programversion3=linesplit[1];
							JOptionPane.showMessageDialog(cellautowindowframe,new JLabel("the program will now save files as version "+(savefileversion)),"info",JOptionPane.INFORMATION_MESSAGE);
						}
						keywordfound=true;
					}
					
					
					// The ctrl-key branches get keywordfound from getkey rather than setting it
					// here.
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
					
					// The character-key branches get keywordfound from getkey2.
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
					
					
					// All eight colour keywords take three numbers and share one parse. The
					// keyword then picks which grid colour receives the result.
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
					// Window rectangles are given as x, y, width, height.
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
					
					if(keyword.equals("colorboxsqsize") | keyword.equals("color_box_sqsize")){
						colorboxpanelc.sqsize=Integer.valueOf(linesplit[1]);
						keywordfound=true;
					}
					if(keyword.equals("gridminsqsize")){
						gridminsize=Integer.valueOf(linesplit[1]);
						keywordfound=true;
					}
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
					if(keyword.equals("panmodeon")){
						panmode=true;
						keywordfound=true;
					}
					// Each on/off setting accepts several spellings.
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
					// init opens this file once the windows exist.
					if(keyword.equals("defaultfilenametoload")){
						cellautoapp.filename=linesplit[1];
						keywordfound=true;
					}
						
					
					if(!(keywordfound)){
						errormsg="error at line "+linenumber+": keyword "+keyword+" does not exist ";
						error=1;
						System.out.println(errormsg);
					}
					}catch(NumberFormatException|IndexOutOfBoundsException e){
						errormsg="error at line "+linenumber+": can not read number";
						System.out.println("error: can not read number, line number is "+linenumber+" line is ");
						System.out.println(line);
						error=1;
					}

					line = br.readLine();
					linenumber=linenumber+1;
				}
				br.close();
			}catch(IOException e) {e.printStackTrace();}
			// Only the last error message reaches the dialog.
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
	 * Builds the toolbar. Each ToolBar_Action's name is the command it stands for. run_action is
	 * kept so run2 and stop2 can switch the button between run and stop, and a missing icon file
	 * gives a null icon with a printed message.
	 */
	static JToolBar create_cellauto_toolbar(){

		cellauto_toolbar = new JToolBar();
	
		run_img=createImageIcon2("toolbar/run.png");
		stop_img=createImageIcon2("toolbar/stop.png");
		cellauto_toolbar.add(new ToolBar_Action("new",createImageIcon2("toolbar/new.png"),"new pattern"));
		cellauto_toolbar.add(new ToolBar_Action("open",createImageIcon2("toolbar/open.png"),"open pattern"));
		cellauto_toolbar.add(new ToolBar_Action("save",createImageIcon2("toolbar/save.png"),"save pattern"));
		cellauto_toolbar.add(new ToolBar_Action("pencil",createImageIcon2("toolbar/pencil_small.png"),"select pencil tool"));
		cellauto_toolbar.add(new ToolBar_Action("selection",createImageIcon2("toolbar/select_small.png"),"select selection tool"));
		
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
	
	/**
	 * Builds the start-up state in order: the stacks, rule and random source, two key sets, the
	 * options file, the arguments, the board and second buffer, the menu, and then init.
	 */
	public static void main(String[] args) {
		TextTransfer=new TextTransferc();
		undodata = new Stack();
		redodata = new Stack();

		cellautorule = new cellautorulec();
		rand=new Random();
		try{savefileversion=Double.valueOf(programversion2);}catch(Exception e){e.printStackTrace();}

		// Set 0 keeps the built-in keys. The letters below are changed and stored as set 1, which
		// becomes the keys in use, and set 2 later holds the keys after options.txt.
		edit_keys_dialogc.save_keys(0);
		cellautokeys.pencil_tool_key	='a';
		cellautokeys.select_tool_key	='s';
		cellautokeys.move_tool_key		='g';
		cellautokeys.find_selection_key	='m';
		cellautokeys.prev_color_key		='d';
		cellautokeys.next_color_key		='f';
		cellautokeys.calc_key2			='c';
		edit_keys_dialogc.save_keys(1);
		edit_keys_dialogc.restore_keys(1);
		edit_keys_dialogc.combo_box_index=1;
		
		readoptionsfromfile("options.txt");
		edit_keys_dialogc.save_keys(2);
		int i;
		// An option that takes a value advances i to read it. Any non-empty argument that does not
		// start with '-' is taken as the file name, including the value after -filename.
		for(i=0;i<args.length;i++){
			if(args[i].equals("-filename")){i++;if(i<args.length){filename=args[i];}}
			if(args[i].length()>0&&args[i].charAt(0)!='-'){filename=args[i];}
			if(args[i].equals("-selectionsavexy")){selectionsavexy=true;System.out.println("saving the x and y offsets of any selection");}
			
			if(args[i].equals("-oldkeys")){edit_keys_dialogc.combo_box_index=0;edit_keys_dialogc.restore_keys(0);} 
			if(args[i].equals("-newkeys")){edit_keys_dialogc.combo_box_index=1;edit_keys_dialogc.restore_keys(1);} 
			// A file named with -o is read after options.txt, so its values win, and the key set
			// is saved again.
			if(args[i].equals("-o")|args[i].equals("-options")){i++;if(i<args.length){readoptionsfromfile(args[i]);edit_keys_dialogc.save_keys(2);}}
			if(args[i].equals("-v")|args[i].equals("-verbose")){verbose=true;} 

			if(args[i].equals("-sqsize")){i++;if(i<args.length){cellautomainwindowc.sqsize=Integer.valueOf(args[i]);}}
			if(args[i].equals("-colorboxsqsize")){i++;if(i<args.length){colorboxpanelc.sqsize=Integer.valueOf(args[i]);}}
			if(args[i].equals("-edittablesqsize")){i++;if(i<args.length){edittablepanelc.sqsize=Integer.valueOf(args[i]);}}

			if(args[i].equals("-timestep")){i++;if(i<args.length){timestep=Integer.valueOf(args[i]);}}
			if(args[i].equals("-timestep2")){i++;if(i<args.length){timestep2=Integer.valueOf(args[i]);}}
			if(args[i].equals("-movestep")){i++;if(i<args.length){movestep=Integer.valueOf(args[i]);}}

			if(args[i].equals("-panmodeon")){panmode=true;}
			if(args[i].equals("-panmodeoff")){panmode=false;}
			if(args[i].equals("-gridon")){gridon=true;}
			if(args[i].equals("-gridoff")){gridon=false;}
			if(args[i].equals("-transparentselection")){transparentselection=true;}
			if(args[i].equals("-transparentselectionon")){transparentselection=true;}
			if(args[i].equals("-transparentselectionoff")){transparentselection=false;}
			// -bgcolor has to make the board early to set its background. The null check below
			// then keeps that board.
			if(args[i].equals("-bgcolor")){i++;if(i<args.length){ if(board==null) board=new boardc(1024,1024); board.dfcolor=Integer.valueOf(args[i]);board.background_tile_sub_board.setsq(0,0,board.dfcolor);}}
			if(args[i].equals("-fgcolor")){i++;if(i<args.length){colorboxpanelc.selcolor=Integer.valueOf(args[i]);colorlistindex=colorboxpanelc.selcolor;}}
			
		}
		if(board==null)
			board=new boardc(1024,1024);
		
		board2=new boardc(board);
		actlis=new actlisc();
		setup_menu();
		init();

	}

	/**
	 * Builds the menu bar. Each item carries an action command handled by actlis, and the ctrl-key
	 * labels are read when this runs, so keys from the options file appear in them.
	 */
	static JMenuBar setup_menu(){
		final JMenuBar cellautomenubar=new JMenuBar();
		JMenuItem item;
		// file menu
		filemenu=new JMenu("file");cellautomenubar.add(filemenu);
		item=new JMenuItem("new");filemenu.add(item);item.setActionCommand("menunew");item.addActionListener(actlis);
		item=new JMenuItem("open ctrl-"+cellautokeys.open_ctrl_key.toLowerCase());filemenu.add(item);item.setActionCommand("menuopen");item.addActionListener(actlis);
		item=new JMenuItem("save ctrl-"+cellautokeys.save_ctrl_key.toLowerCase());filemenu.add(item);item.setActionCommand("menusave");item.addActionListener(actlis);
		item=new JMenuItem("options ctrl-"+cellautokeys.options_ctrl_key.toLowerCase());filemenu.add(item);item.setActionCommand("menuoptions");item.addActionListener(actlis);
		item=new JMenuItem("view description");filemenu.add(item);item.setActionCommand("menudescription");item.addActionListener(actlis);
		item=new JMenuItem("exit");filemenu.add(item);item.setActionCommand("menuexit");item.addActionListener(actlis);
		
		// edit menu
		editmenu=new JMenu("edit");cellautomenubar.add(editmenu);
		item=new JMenuItem("cut ctrl-"+cellautokeys.cut_ctrl_key.toLowerCase());editmenu.add(item);item.setActionCommand("menucut");item.addActionListener(actlis);
		item=new JMenuItem("copy ctrl-"+cellautokeys.copy_ctrl_key.toLowerCase());editmenu.add(item);item.setActionCommand("menucopy");item.addActionListener(actlis);
		item=new JMenuItem("paste ctrl-"+cellautokeys.paste_ctrl_key.toLowerCase());editmenu.add(item);item.setActionCommand("menupaste");item.addActionListener(actlis);
		item=new JMenuItem("random ctrl-"+cellautokeys.random_selection_ctrl_key.toLowerCase());editmenu.add(item);item.setActionCommand("menurandom");item.addActionListener(actlis);
		item=new JMenuItem("flip horizontal ctrl-"+cellautokeys.flipx_ctrl_key.toLowerCase());editmenu.add(item);item.setActionCommand("menuflipx");item.addActionListener(actlis);
		item=new JMenuItem("flip vertical ctrl-"+cellautokeys.flipy_ctrl_key.toLowerCase());editmenu.add(item);item.setActionCommand("menuflipy");item.addActionListener(actlis);
		item=new JMenuItem("rotate clockwise ctrl-"+cellautokeys.rotatec_ctrl_key.toLowerCase());editmenu.add(item);item.setActionCommand("menurotatec");item.addActionListener(actlis);
		item=new JMenuItem("rotate counterclockwise ctrl-"+cellautokeys.rotatecc_ctrl_key.toLowerCase());editmenu.add(item);item.setActionCommand("menurotatecc");item.addActionListener(actlis);
		item=new JMenuItem("fill with the selected color");editmenu.add(item);item.setActionCommand("menufillwithcolor");item.addActionListener(actlis);
		item=new JMenuItem("clear selection");editmenu.add(item);item.setActionCommand("menuclearinsideselection");item.addActionListener(actlis);
		item=new JMenuItem("clear outside selection");editmenu.add(item);item.setActionCommand("menuclearoutsideselection");item.addActionListener(actlis);
		
		item=new JMenuItem("rule family options ctrl-"+cellautokeys.rule_family_options_ctrl_key.toLowerCase());editmenu.add(item);item.setActionCommand("menurulefamilyoptions");item.addActionListener(actlis);
		
		item=new JMenuItem("add state ctrl-"+cellautokeys.add_state_ctrl_key.toLowerCase());editmenu.add(item);item.setActionCommand("menuaddstate");item.addActionListener(actlis);
		item=new JMenuItem("add a bunch of states");editmenu.add(item);item.setActionCommand("menuaddstates");item.addActionListener(actlis);
		item=new JMenuItem("edit state ctrl-"+cellautokeys.edit_state_ctrl_key.toLowerCase());editmenu.add(item);item.setActionCommand("menueditstate");item.addActionListener(actlis);
		item=new JMenuItem("edit the keys");editmenu.add(item);item.setActionCommand("menu_edit_keys");item.addActionListener(actlis);
		
		// table menu
		tablemenu=new JMenu("table");cellautomenubar.add(tablemenu);
		item=new JMenuItem("clear used table");tablemenu.add(item);item.setActionCommand("menucleartable");item.addActionListener(actlis);
		item=new JMenuItem("fill used table");tablemenu.add(item);item.setActionCommand("menufilltable");item.addActionListener(actlis);
		item=new JMenuItem("edit the table offset");tablemenu.add(item);item.setActionCommand("menutableoffset");item.addActionListener(actlis);
		item=new JMenuItem("randomize rule table ctrl-"+cellautokeys.random_table_ctrl_key.toLowerCase());tablemenu.add(item);item.setActionCommand("menurandtable");item.addActionListener(actlis);
		item=new JMenuItem("resize rule table");tablemenu.add(item);item.setActionCommand("menuresizeruletable");item.addActionListener(actlis);
		item=new JMenuItem("copy rule table");tablemenu.add(item);item.setActionCommand("menucopyruletable");item.addActionListener(actlis);
		item=new JMenuItem("paste rule table");tablemenu.add(item);item.setActionCommand("menupasteruletable");item.addActionListener(actlis);
		item=new JMenuItem("make rule table wider"); tablemenu.add(item);item.setActionCommand("menu_make_rule_table_wider"); item.addActionListener(actlis);
		item=new JMenuItem("random entries ctrl-"+cellautokeys.random_entries_ctrl_key.toLowerCase());tablemenu.add(item);item.setActionCommand("menu_random_entries");item.addActionListener(actlis);
		item=new JMenuItem("double table and colors");tablemenu.add(item);item.setActionCommand("menu_double_table");item.addActionListener(actlis);
		item=new JMenuItem("edit cell mask");tablemenu.add(item);item.setActionCommand("menu_edit_mask");item.addActionListener(actlis);
		
		// view menu, added to the bar after its items
		viewmenu=new JMenu("view");
		item=new JMenuItem("show rule table");viewmenu.add(item);item.setActionCommand("menushowedittablewindow");item.addActionListener(actlis);
		item=new JMenuItem("show color box");viewmenu.add(item);item.setActionCommand("menushowcolorbox");item.addActionListener(actlis);
		item=new JMenuItem("show tool box");viewmenu.add(item);item.setActionCommand("menushowtoolbox");item.addActionListener(actlis);
		item=new JMenuItem("show file browser");viewmenu.add(item);item.setActionCommand("menushowfilebrowser");item.addActionListener(actlis);
		item=new JMenuItem("show the keys");viewmenu.add(item);item.setActionCommand("menushowkeylist");item.addActionListener(actlis);
		item=new JMenuItem("show info window");viewmenu.add(item);item.setActionCommand("menushowinfowindow");item.addActionListener(actlis);
		item=new JMenuItem("show statistics");viewmenu.add(item);item.setActionCommand("statistics_window_show");item.addActionListener(actlis);
		item=new JMenuItem("edit rule table grid spacing");viewmenu.add(item);item.setActionCommand("menu_edit_table_grid_spacing");item.addActionListener(actlis);
		item=new JMenuItem("edit neighborhood values");viewmenu.add(item);item.setActionCommand("menuneighborhoodvalues");item.addActionListener(actlis);
		item=new JMenuItem("enter neighborhood size");viewmenu.add(item);item.setActionCommand("menuenterneighborhoodsize");item.addActionListener(actlis);
		item=new JMenuItem("show rule family browser");viewmenu.add(item);item.setActionCommand("menushowrulefamilybrowser");item.addActionListener(actlis);
		item=new JMenuItem("show period checker");viewmenu.add(item);item.setActionCommand("menushowperiodchecker");item.addActionListener(actlis);
		item=new JMenuItem("try different positions");viewmenu.add(item);item.setActionCommand("menutrydiffpositions");item.addActionListener(actlis);
		

		
		item=new JMenuItem("genes");viewmenu.add(item);item.setActionCommand("menugenes");item.addActionListener(actlis);
		
		cellautomenubar.add(viewmenu);
		mainmenu=cellautomenubar;

		return mainmenu;
		
	}
    /**
     * Builds every window on the event thread. It creates listeners and dialogs, lays out the main
     * frame with the toolbar above and the status bar below the board, applies any saved window
     * rectangles, loads plugins, opens the start-up file, and starts the simulation thread last,
     * once the board and windows exist.
     */
    public static void init() {
		SwingUtilities.invokeLater (new Runnable() {
			 public void run() {
			    keylis=new keylisc();
			    mouselis=new mouselisc();
			    mousemotionlis=new mousemotionlisc();
			    newgamedialog = new newgamedialogc("new universe");
			    cellautowindowframe = new JFrame(programname+" "+programversion);
			    cellautomainwindow = new cellautomainwindowc() ;
			    cellautomainpanel = new JPanel() ;
			    
			    menubarheight=mainmenu.getHeight();
			    cellautowindowframe.setJMenuBar(mainmenu);
			    cellautowindowframe.addWindowListener(cellautomainwindow.winlis);
			    cellautowindowframe.repaint();
			    
			    
			    SpringLayout mainlayout=new SpringLayout();
		        cellautomainpanel.setLayout(mainlayout);
		        // The board view is pinned to the panel's left, right and top edges and to the top
		        // of the status bar, which is pinned to the bottom, so the view takes the rest of
		        // the panel.
		        mainlayout.putConstraint(SpringLayout.EAST,  cellautomainwindow, 0, SpringLayout.EAST,  cellautomainpanel);
		        mainlayout.putConstraint(SpringLayout.WEST,  cellautomainwindow, 0, SpringLayout.WEST,  cellautomainpanel);
	            cellautostatusbar=new JLabel("status bar");
	            mainlayout.putConstraint(SpringLayout.SOUTH, cellautostatusbar, 0, SpringLayout.SOUTH, cellautomainpanel);
	             mainlayout.putConstraint(SpringLayout.SOUTH, cellautomainwindow, 0, SpringLayout.NORTH, cellautostatusbar);
	             mainlayout.putConstraint(SpringLayout.NORTH, cellautomainwindow, 0, SpringLayout.NORTH, cellautomainpanel);
			    cellautowindowframe.getContentPane().add(cellautomainpanel,BorderLayout.CENTER);
	            cellautomainpanel.add(cellautostatusbar);
	            cellautomainpanel.add(cellautomainwindow);
	            JToolBar toolbar=create_cellauto_toolbar();
	            cellautowindowframe.getContentPane().add(toolbar,BorderLayout.NORTH);
	            cellautowindowframe.pack();
	            cellautomainwindow.setBounds(0,0,400,400);
	            updatestatusbar();

			    cellautowindowframe.setVisible(true);//this makes the main window show up
			    cellautowindowframe.setFocusable(true);
			    cellautowindowframe.addKeyListener(keylis);
			    
			    cellautomainwindow.setFocusable(true);
			    cellautomainwindow.addMouseListener(mouselis);
			    cellautomainwindow.addMouseMotionListener(mousemotionlis);
			    addeditstatedialog	= new addeditstatedialogc("edit state");
			    addeditstatedialog.setBounds(0, 0, 180, 100);
			    colorbox = new colorboxc("color box");
			    toolbox = new toolboxc("tool box");
			    periodcheckerdialog = new periodcheckerdialogc("period checker");
			    periodcheckerdialog.setBounds(0,0,400,250);
			    optionsdialog = new optionsdialogc("options");

			    editdescriptionwindow = new editdescriptionwindowc("description");
			    editdescriptionwindow.setBounds(0,0,300,200);

			    edittablewindow = new edittablewindowc("rule table window");
			    // Default sizes, then saved rectangles where the options gave them.
			    cellautowindowframe.setBounds(0,0,624,435);
			    colorbox.setBounds(0, 0, colorboxpanelc.sqsize * colorboxpanelc.numcolorsperrow + 30, colorboxpanelc.sqsize * 2 + 40); 
			    
			    edittablewindow.setBounds(324,0, 300, 100); 
	            if(mainwindowrectangle!=null){
	      		  cellautowindowframe.setBounds(mainwindowrectangle);
	            }
	            if(ruletablewindowrectangle!=null){
		      		  edittablewindow.setBounds(ruletablewindowrectangle);
		      		  edittablewindow.setVisible(true);
		            }
	            if(colorboxrectangle!=null){
		      		  colorbox.setBounds(colorboxrectangle);
		      		  colorbox.setVisible(true);
		            }
	            if(toolboxrectangle!=null){
		      		  toolbox.setBounds(toolboxrectangle);
		      		  toolbox.setVisible(true);
	            }
	            
	            
	            // Lets the options dialog read the current settings.
	            optionsdialog.getoptions();
			    cellautowindowframe.setVisible(true);
			    rulefamilybrowser=new rulefamilybrowserc("rule families");
			    rulefamilybrowser.setBounds(0, 0, 200, 400);
			    keylistdescriptionwindow=new keylistdescriptionwindowc("the keys ");
			    keylistdescriptionwindow.setBounds(0,0,500,400);
			    
			    plugin_init();
			    if(filename!=null){
			    	open(filename);
			    }
	             // Started after the optional file load, so the first generations run on the
	             // loaded board.
	             cellautothread = new cellautothreadc(0,true,0L);
			    cellautothread.start();


			 }});
	 }

/**
 * Appends the table offset, size and rows to a file in the same line format savetext writes, so
 * opentext can read them back.
 */
static void
logruletable(String filename) {

try {
	PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(filename, true)));

	{
		int toffset = cellautorule.readtableoffset();
		out.println("tableoffset" + "," + toffset);
	}

	out.println("cleartable"
	+ "," + cellautorule.tablewidth
	+ "," + cellautorule.tableheight);
		
	for(int y = 0; y < cellautorule.tableheight; y++) {
		out.print("table");
		for(int x = 0; x < cellautorule.tablewidth; x++) {
			int v = cellautorule.getlookuptable(x, y);
			out.print("," + v);
		}
		out.println();
	}

	out.close();
} catch (Exception e) { e.printStackTrace(); }
}

/**
 * Enables or disables every toolbar button except run/stop, open, save, undo and the zoom buttons,
 * which stay usable while the simulation runs.
 */
static void
setEnabled_toolbar_buttons(boolean enabled) {
	for(int i = 0; i < ToolBar_Action.toolbar_list.size(); i++) {
		ToolBar_Action action = (ToolBar_Action)ToolBar_Action.toolbar_list.get(i);
		String name = action.get_name();
		// these buttons stay usable while the simulation runs
		if(!name.equals("run") && !name.equals("stop") && !name.equals("open") && !name.equals("save")
		&& !name.equals("undo") && !name.equals("zoomin") && !name.equals("zoomout")) {
			action.setEnabled(enabled);
		}
	}
}

static void
stop() {
	// Only zeroes the thread's remaining generation count. stop2 resets the toolbar.
	cellautothread.numgenerations = 0;
}

static void
stop2() {
	setEnabled_toolbar_buttons(true);
	run_action.putValue("Name", "run");
	run_action.set_name("run");
	run_action.putValue("SmallIcon", run_img);
	run_action.putValue("ShortDescription", "run");
}

static void
run() {
	// A very large count, so the thread keeps stepping until stop zeroes it.
	cellautothread.numgenerations = 2000000000;
	cellautothread.repaint_every_generation = true;
	cellautothread.delay = simulator_delay;
}

static void
run2() {
	// Disables the editing buttons and turns the run button into stop.
	setEnabled_toolbar_buttons(false);
	run_action.putValue("Name", "stop");
	run_action.set_name("stop");
	run_action.putValue("SmallIcon", stop_img);
	run_action.putValue("ShortDescription", "stop");
}

// directory part of a path, up to and including the last separator
static String
getpath(String path) {
	// Keeps the text up to and including the last separator. "/a/b/c.jc" gives "/a/b/", and a bare
	// name gives "".
	String dir = "";
	String sofar = "";
	for(int i = 0; i < path.length(); i++) {
		char c = path.charAt(i);
		sofar = sofar + c;
		if(c == File.separatorChar) {
			dir = sofar;
		}
	}
	return dir;
}

// text after the last '.', stopping at a path separator
static String
getfiletype(String path) {
	// Collects characters from the end until a dot or a slash of either kind. "dir/pat.jc" gives
	// "jc", "x.tar.gz" gives "gz", and a name without a dot gives the whole name, so open reads it
	// as text.
	String ext = "";
	for(int i = path.length() - 1; i >= 0; i--) {
		char c = path.charAt(i);
		if(c == '.' || c == '\\' || c == '/') {
			break;
		}
		ext = c + ext;
	}
	return ext;
}

/**
 * Writes the line format opentext reads: one keyword,values line per item. Order matters, since
 * opentext fills rows counted after clearborder, cleartable and clearboard, and bgcolor lines must
 * come before clearboard to reach the new board's tile.
 */
static void savetext(BufferedWriter bw) {

try {
	PrintWriter out = new PrintWriter(bw);

	out.println("programname" + "," + programname);
	out.println("programversion" + "," + programversion3);

	// Each gene is written as geneheight rows followed by a blank line. opentext moves to the next
	// gene after every geneheight rows.
	if(genewindow != null) {
		genewindowc g = genewindow;
		if(g.numgenes > 0) {
			out.println("cleargeneruletable"
			+ "," + g.numgenes
			+ "," + g.genewidth
			+ "," + g.geneheight
			+ "," + g.selgene
			);

			int gw1 = g.genewidth, gh1 = g.geneheight;

			for(int gi = 0; gi < g.numgenes; gi++) {
			for(int y = 0; y < gh1; y++) {
				out.print("generuletable");
				for(int x = 0; x < gw1; x++) {
					int v = g.ruletablegene[gi][x][y];
					out.print("," + v);
				}
				out.println();
			}
			out.println();
			}
		}
	}

	out.println("offset" + "," + offsetx + "," + offsety);
	out.println("zoom" + "," + cellautomainwindowc.sqsize);
	out.println("seed" + "," + cellautorule.seed);
	// Seed settings come from the new game dialog's text fields, followed by the view offset.
	out.println("seedinfo"
	+ "," + newgamedialog.seededit.getText()
	+ "," + newgamedialog.rectwidthedit.getText()
	+ "," + newgamedialog.rectheightedit.getText()
	+ "," + newgamedialog.rectoffsetxedit.getText()
	+ "," + newgamedialog.rectoffsetyedit.getText()
	+ "," + offsetx + "," + offsety);

	out.println("selected_tool_name" + "," + toolname[toollistindex]);
	out.println("generation" + "," + generation);
	out.println("fgcolor" + "," + colorboxpanelc.selcolor);
	out.println("symmetrybits" + "," + symmetrybits);
	out.println("cell_mask" + "," + cell_mask);
	// Random bits are written only when in use.
	if(randn > 0) {
		out.println("jc_rand_4283" + "," + randb + "," + randn);
	}
	if(calc_one_row) {
		out.println("calc_one_row" + "," + 1);
	}

	// Exactly one of the four lines matches, writing both wrap flags as 0 or 1.
	if(board.wrapx & board.wrapy) {out.println("board_wrap" + "," + 1 + "," + 1);}
	if(board.wrapx & !board.wrapy) {out.println("board_wrap" + "," + 1 + "," + 0);}
	if(!board.wrapx & board.wrapy) {out.println("board_wrap" + "," + 0 + "," + 1);}
	if(!board.wrapx & !board.wrapy) {out.println("board_wrap" + "," + 0 + "," + 0);}

	if(cellautorule.description != null) {
		// Each description line gets its own line. opentext joins them back with newlines.
		String descriptionlines[] = cellautorule.description.split("\n");
		for(int i = 0; i < descriptionlines.length; i++) {
			out.println("description" + "," + descriptionlines[i]);
		}
	}

	out.println("table_grid_spacing"
	+ "," + edittablepanelc.grid_x_spacing
	+ "," + edittablepanelc.grid_y_spacing
	+ "," + edittablepanelc.grid_x_spacing2
	+ "," + edittablepanelc.grid_y_spacing2
	);

	{
		int sz = cellautorule.getbordersize();
		out.println("clearborder" + "," + sz);
		// Writes the (2sz+1) by (2sz+1) neighbourhood, one row per line, so size 1 gives three
		// lines of three values.
		for(int y = 0; y <= sz * 2; y++) {
			out.print("border");
			for(int x = 0; x <= sz * 2; x++) {
				int v = cellautorule.getbordervalue(y - sz, x - sz);
				out.print("," + v);
			}
			out.println();
		}
	}

	{
		// The state count comes first, then each state's value and colour.
		int nc = cellautorule.getnumcolors();
		out.println("numcolors" + "," + nc);
		out.println("seednumcolors" + "," + seednumcolors);
		for(int i = 0; i < nc; i++) {
			int v;
			v = cellautorule.getcellvalue(i);
			out.println("cellvalue" + "," + i + "," + v);
			{
				int r;
				int g;
				int b;
				Color c = cellautorule.getcellvaluecolor(i);
				r = c.getRed();
				g = c.getGreen();
				b = c.getBlue();
				out.println("cellvaluecolor" + "," + i + "," + r + "," + g + "," + b);
			}
		}
	}

	if(cellautorule.rulefamily != null) {
		out.print("rulefamily" + "," + cellautorule.rulefamily.getname());
		for(int i = 0; i < cellautorule.rulefamily.getnumargs(); i++) {
			out.print("," + cellautorule.rulefamily.getarg(i));
		} 
		out.println();

		// Rule family options go between begin and end lines, and are written only when the family
		// produces some.
		Vector ruleoptionslines = new Vector();
		cellautorule.rulefamily.writelines(ruleoptionslines);
		int nr = ruleoptionslines.size();

		if(nr > 0) {
			out.println("rulefamily_options_begin");
			for(int i = 0; i < nr; i++) {
				out.println((String)ruleoptionslines.get(i));
			}
			out.println("rulefamily_options_end");
		}
	}

	// One bgcolor line per tile row.
	for(int y = 0; y < board.background_tile_sub_board.get_height(); y++) {
		out.print("bgcolor");
		for(int x = 0; x < board.background_tile_sub_board.get_width(); x++) {
			int v = board.background_tile_sub_board.getsq(x, y);
			out.print("," + v);
		}
		out.println();
	}

	{
		int toffset = cellautorule.readtableoffset();
		out.println("tableoffset" + "," + toffset);
	}

	out.println("cleartable"
	+ "," + cellautorule.tablewidth
	+ "," + cellautorule.tableheight);
		
	for(int y = 0; y < cellautorule.tableheight; y++) {
		out.print("table");
		for(int x = 0; x < cellautorule.tablewidth; x++) {
			int v = cellautorule.getlookuptable(x, y);
			out.print("," + v);
		}
		out.println();
	}

	// The used flags are written only when some entry is unused.
	if(!cellautorule.lookuptableallused) {
		for(int y = 0; y < cellautorule.tableheight; y++) {
			out.print("tableused");
			for(int x = 0; x < cellautorule.tablewidth; x++) {
				int v = cellautorule.getlookuptableused(x, y);
				out.print("," + v);
			}
			out.println();
		}
	}

	// Two borderflip lines. opentext alternates them between rows 0 and 1.
	for(int i = 0; i < 2; i++) {
		int v0, v1;
		v0 = cellautorule.readborderflip(0, i);
		v1 = cellautorule.readborderflip(1, i);
		out.println("borderflip" + "," + v0 + "," + v1);
	}

	// Rows with no live cells are left out, and every other row is written as a run-length line.
	out.println("clearboard" + "," + board.width + "," + board.height);
	for(int y = 0; y < board.height; y++) {
		boolean empty = board.emptyline(y);
		if(!empty) {
			out.println("line" + "," + y + "," + board.writerle(y));
		}
	}

	// One line per selection column, two letters per cell: the high four bits plus 'a', then the
	// low four bits plus 'a'. State 37 gives 2 and 5, so "cf".
	if(selw > 0 && selh > 0) {
		out.println("clearselection" + "," + selx + "," + sely + "," + selw + "," + selh);
		for(int x = 0; x < selw; x++) {
			out.print("selection" + ",");
			StringBuffer buffer = new StringBuffer();
			for(int y = 0; y < selh; y++) {
				int v;
				v = seldata[x][y];
				char c0 = (char)((v >> 4) + 97);
				char c1 = (char)((v & 15) + 97);

				if(v == 0 & savefileversion > 1.045) {
					if(selectiontextbackground == 1) {
						c0 = ' '; c1 = ' ';
					}
					if(selectiontextbackground == 2) {
						c0 = '.'; c1 = '.';
					}
				}

				buffer.append(c0);
				buffer.append(c1);
			}

			out.println(buffer.toString());
		}
	}

	out.close();
} catch (Exception e) {
	// On any failure the selection is lifted again with cutseldata before the trace is printed.
	cutseldata();
	e.printStackTrace();
}
}

static void
updatestatusbar() {
	// The undo count includes the current state when it is not yet on the stack.
	int v1 = undodata.size() + boardstate.s;
	int v2 = redodata.size();
	String txt = "";

	txt += "generation: " + generation
	+ " undo: " + v1;

	txt += " redo: " + v2;

	{
		// Mode letters: p for pan mode, d for dropping the selection before running, t for the
		// table tool looking a generation ahead, x for xor mode.
		String modes = "";

		if(panmode) {
			modes += "p ";
		}
		if(dropselectionbeforerunning) {
			modes += "d ";
		}
		if(table_tool_show_a_generation_ahead) {
			modes += "t ";
		}
		if(xor_mode) {
			modes += "x ";
		}
		txt += " mode: " + modes;
	}

	txt += " state: " + colorlistindex;

	txt += " tool: " + toolname[toollistindex];

	txt += " board size " + board.width + "x" + board.height;
	txt += " pop count " + board.popcount;

	if(selw > 0 && selh > 0) {
		txt += " selection: (" + selx + "," + sely + "," + selw + "," + selh + ")";
	}

	if(cellautorule.filename != null) {
		txt += " filename: " + cellautorule.filename;
	}

	cellautostatusbar.setText(txt);

	// The info window, once made, is refreshed along with the status bar.
	if(infowindow != null) {
		infowindow.updateinfo();
	}
}

static ImageIcon
createImageIcon2(String path) {
	// Returns null when the resource is missing, after printing the path.
	java.net.URL imgURL = cellautoapp.class.getResource(path);
	if(imgURL != null) {
		return new ImageIcon(imgURL);
	} else {
		System.err.println("Couldn't find file: " + path);
		return null;
	}
}

static ImageIcon
createImageIcon(String path, String description) {
	java.net.URL imgURL = cellautoapp.class.getResource(path);
	if(imgURL != null) {
		return new ImageIcon(imgURL, description);
	} else {
		System.err.println("Couldn't find file: " + path);
		return null;
	}
}

/**
 * Clipboard form of the rule table: a header line with format number 1, the table rows, then each
 * state's value and colour. read_ruletable_from_string ignores the header.
 */
static String
write_ruletable_to_string() {
StringWriter sw;
PrintWriter out;

sw = new StringWriter();
out = new PrintWriter(sw);

out.println("alex_cellauto_ruletable_clipboard" + "," + 1); // version

{
	for(int y = 0; y < cellautorule.tableheight; y++) {
		int x;
		out.print("table");
		for(x = 0; x < cellautorule.tablewidth; x++) {
			int v = cellautorule.getlookuptable(x, y);
			out.print("," + v);
		}
		out.println();
	}
}

{
	for(int i = 0; i < cellautorule.numcolors; i++) {
		int v;
		v = cellautorule.getcellvalue(i);
		out.println("cellvalue" + "," + i + "," + v);
		{
			int r, g, b;
			Color c = cellautorule.getcellvaluecolor(i);
			r = c.getRed();
			g = c.getGreen();
			b = c.getBlue();
			out.println("cellvaluecolor" + "," + i
			+ "," + r + "," + g + "," + b);
		}
	}
}

return sw.toString();
}

/**
 * Clipboard form of the selection: a header, its position and size, then one line per row, written
 * row by row, unlike savetext, which writes columns. Empty cells use the background characters
 * whenever that option is 1 or 2.
 */
static String
writeselectiontostring() {
StringWriter sw;
PrintWriter out;

sw = new StringWriter();
out = new PrintWriter(sw);

out.println("javacellautoruleclipboard" + "," + 1); // version
out.println("clipboardsize" + "," + selx + "," + sely + "," + selw + "," + selh);
for(int y = 0; y < selh; y++) {
	out.print("clipboarddata" + ",");

	StringBuffer buffer = new StringBuffer();
	for(int x = 0; x < selw; x++) {
		int v;
		v = seldata[x][y];
		char c0 = (char)((v >> 4) + 97);
		char c1 = (char)((v & 15) + 97);

		if(v == 0) {
			if(selectiontextbackground == 1) {
				c0 = ' '; c1 = ' ';
			}
			if(selectiontextbackground == 2) {
				c0 = '.'; c1 = '.';
			}
		}

		buffer.append(c0);
		buffer.append(c1);
	}
	out.println(buffer.toString());
}
return sw.toString();
}

/**
 * Appends the pasted table below the current one and shifts every pasted entry value and state
 * number by the old table height, so the pasted states become new states. With a height of 4,
 * "table,0,1,2" becomes row 4 holding 4,5,6, and "cellvalue,1,3" gives state 5 the value 3. Values
 * beyond the table width are dropped.
 */
static void
read_ruletable_from_string(String clipboarddata) {
BufferedReader reader = new BufferedReader(new StringReader(clipboarddata));
String line;

try {
	// The table is first grown to at least one row per state, so the shift starts after every
	// existing state.
	if(cellautorule.tableheight < cellautorule.getnumcolors()) {
		cellautorule.resizetable(cellautorule.tablewidth, cellautorule.getnumcolors());
	}

	{
		int ctableheight;
		ctableheight = cellautorule.tableheight;

		for(line = reader.readLine(); line != null; line = reader.readLine()) {
		String parts[] = line.split(",");
		String cmd = parts[0];

		if(cmd.equals("table")) {
			int y = cellautorule.tableheight;
			cellautorule.resizetable(cellautorule.tablewidth, cellautorule.tableheight + 1);
			for(int i = 1; i < parts.length; i++) {
				int x = i - 1;
				int v0 = Integer.valueOf(parts[i]);
				if(x < cellautorule.tablewidth) {
					cellautorule.setlookuptable(x, y, v0 + ctableheight);
				}
			}
		}

		if(cmd.equals("cellvalue")) {
			int cellnumber = Integer.valueOf(parts[1]) + ctableheight;
			cellautorule.setcellvalue(cellnumber, Integer.valueOf(parts[2]));
		}

		if(cmd.equals("cellvaluecolor")) {
			int cellnumber = Integer.valueOf(parts[1]);
			int r, g, b;
			r = Integer.valueOf(parts[2]);
			g = Integer.valueOf(parts[3]);
			b = Integer.valueOf(parts[4]);
			cellautorule.setcellvaluecolor(cellnumber + ctableheight, new Color(r, g, b));
		}
		}
	}
} catch (IOException e) { e.printStackTrace(); }
}

/**
 * Reads the clipboard selection text. clipboardsize sets the position and size and a new zeroed
 * array. Each clipboarddata line fills the next row from letter pairs, and values outside the
 * rule's states are left at 0.
 */
static void
readselectionfromstring(String clipboarddata) {
BufferedReader reader = new BufferedReader(new StringReader(clipboarddata));
String line;

try {
	if(keepselectionwhenpasting) {
		pasteseldata();
		selx1 = 0; sely1 = 0; selx2 = 0; sely2 = 0; setupsel();
	}

	{
		int y = 0;
		for(line = reader.readLine();
			line != null; line = reader.readLine()) {
			String parts[] = line.split(",");
			String cmd = parts[0];

			if(cmd.equals("clipboardsize")) {
				// Without -selectionsavexy the selection lands at the view's top-left corner.
				if(selectionsavexy) {
					selx = Integer.valueOf(parts[1]);
					sely = Integer.valueOf(parts[2]);
				} else {
					selx = offsetx;
					sely = offsety;
				}
				selw = Integer.valueOf(parts[3]);
				selh = Integer.valueOf(parts[4]);
				seldata = new int[selw][selh];
				selx1 = selx; sely1 = sely;
				selx2 = selx + selw; sely2 = sely + selh;
			}

			if(cmd.equals("clipboarddata")) {
				int x = 0;
				String cdata = parts[1];
				int clen = cdata.length();
				for(int i = 0; i < clen / 2; i++) {
					char c0 = cdata.charAt(i * 2 + 0);
					char c1 = cdata.charAt(i * 2 + 1);
					int v0 = c0 - 97;
					int v1 = c1 - 97;
					if(x < selw && y < selh) {
						// A blank or dot pair is an empty cell, matching what
						// writeselectiontostring writes.
						if(((c0 == ' ') & (c1 == ' ')) | ((c0 == '.') & (c1 == '.'))) {
							seldata[x][y] = 0;
						} else {
							// "cf" gives 2*16 + 5 = 37, kept only when the rule has more than 37
							// states.
							int v = v0 * 16 + v1;
							if(v >= 0 & v < cellautorule.numcolors) {
								seldata[x][y] = v;
							}
						}
					}
					x++;
				}
				y++;
			}
		}
	}
} catch (IOException e) { e.printStackTrace(); }
}

static Color getrandomcolor() {
return new Color(rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
}

/**
 * Rotates an 8-bit value left by one bit. 129 becomes 3, 64 becomes 128, and a -1 from the end of
 * a file becomes 255.
 */
private static final int ItoU(final int v) {
	return (v << 1 | ((v >> 7) & 1)) & 0xff;
}
/**
 * Four bytes, lowest first. 0x10, 0x02, 0, 0 gives 0x0210, which is 528. An IOException returns 0.
 */
static int read_address(RandomAccessFile rfile) {
	int r;

	r = 0;
	try {
		int b1, b2, b3, b4;

		b1 = rfile.read();
		b2 = rfile.read();
		b3 = rfile.read();
		b4 = rfile.read();
		r = b1 + (b2 << 8) + (b3 << 16) + (b4 << 24);
	} catch (IOException e) {
		e.printStackTrace();
	}

	return r;
}

/**
 * A length byte counts the text plus one more byte. The text is read, and that byte is read and
 * dropped, so length 6 gives five characters. Bytes decode with the platform charset.
 */
static String read_string(RandomAccessFile rfile) {
	try {
		int sz = rfile.read();
		byte bt[] = new byte[sz - 1];
		rfile.read(bt, 0, sz - 1);
		rfile.read();
		return new String(bt);
	} catch (IOException e) {
		e.printStackTrace();
		return "";
	}
}

/**
 * Reads a palette after a three-byte header. A mismatched header returns -1 before any colour
 * changes. Each of the 256 entries takes the low six bits of three bytes times 4, so 63 becomes
 * 252.
 */
static int openjcc(RandomAccessFile rfile) {
try {

	{
		int b0, b1, b2;
		b0 = rfile.read();
		if(b0 != 0x34) { // 4
			return -1;
		}
		b1 = rfile.read(); // b1 = 13
		if(b1 != 0x0d) {
			return -1;
		}
		b2 = rfile.read(); // b2 = 10
		if(b2 != 0x0a) {
			return -1;
		}
	}

	for(int i = 0; i < 256; i++) {
		int b, g, r;

		r = (rfile.read() & 0x3f) << 2;
		g = (rfile.read() & 0x3f) << 2;
		b = (rfile.read() & 0x3f) << 2;
		cellautorule.setcellvaluecolor(i, new Color(r, g, b));
	}
} catch (IOException e) { throw new UncheckedIOException(e); }

// An IOException goes on to the caller, with only the entries read so far set.
return 0;
}

	/**
	 * Loads a pattern into a new 322x200 board. It returns -1 if the first byte is not 58, and
	 * otherwise returns 0. An I/O error goes on to the caller.
	 */
	static int openjcp(RandomAccessFile f) {
		int r,c,x,y;
		board = new boardc(322,200);
		try {
			r = f.read();
			x = 0; y = 0;
			if (r != 58) return -1;
			// Three header bytes are skipped unread.
			f.read(); f.read(); f.read();
			r = f.read();
			// Opcodes run until RLEND or the end of the file. x,y is a cursor in row order that
			// wraps to the next row at the board's width, and every value passes through ItoU.
			while (r != -1 && r != RLEND) {
				// An uncompressed block fills the whole board row by row, ignoring the cursor.
				if (r == RLUNCOMP) {
					for (int row=0;row<board.height;row++)
						for (int col=0;col<board.width;col++) {
							c = f.read();
							board.setsq(col,row,ItoU(c));
						}
				}
				// A length byte l writes l+1 cells, so 3 writes four.
				if (r == RLRUN) {
					int l = f.read();
					c = f.read();
					for (int i=0;i<=l;i++) {
						board.setsq(x,y,ItoU(c));
						x++;
						if (x >= board.width) {x = 0; y++;}
					}
				}
				if (r == RLONEB) {
					c = f.read();
					board.setsq(x,y,ItoU(c)); x++;
					if (x >= board.width) {x = 0; y++;}
				}
				if (r == RLUNCS) {
					int l = f.read();
					for (int i=0;i<=l;i++) {
						c = f.read();
						board.setsq(x,y,ItoU(c)); x++;
						if (x >= board.width) {x = 0; y++;}
					}
				}


				// Two-byte length, high byte first: 1,0 is 256, so 257 cells.
				if (r == RLLRUN) {
					int l;
					l =f.read();
					l = l*256+f.read();
					c = f.read();
					for (int i=0;i<=l;i++) {
						board.setsq(x,y,ItoU(c));
						x++;
						if (x >= board.width) {x = 0; y++;}
					}
				}
				if (r == RLLUNCS) {
					int l;
					l =f.read();
					l = l*256+f.read();
					for (int i=0;i<=l;i++) {
						c = f.read();
						board.setsq(x,y,ItoU(c)); x++;
						if (x >= board.width) {x = 0; y++;}
					}
				}

				r = f.read();
			}

			// The second buffer is rebuilt here too, since this reader also runs from inside
			// openjc.
			board2 = new boardc(board);
			board2 = cellautorule.calcbgcolor(board,board2);
			board2.changecellstates(
					board.get_background_color(0,0),
					board2.get_background_color(0,0));
		} catch (IOException e) {throw new UncheckedIOException(e);}
		return 0;
	}
	/**
	 * Switches to the rug_avereging family with 6-p bits of local state, and sets the
	 * neighbourhood: centre 0, the four orthogonal neighbours 1, the diagonals p. With p 0 only
	 * the four orthogonal neighbours carry weight, and with p 1 all eight do.
	 */
	static void setuprugrule(int p) {
		cellautorule.rulefamily = abstractcellautorulefamily.getrulefamily("rug_avereging");
		((rug_avereging_rulefamilyc)cellautorule.rulefamily).num_bits_of_local_state = 6-p;
		cellautorule.setbordervalue(0,0,0);
		cellautorule.setbordervalue(0,-1,1);
		cellautorule.setbordervalue(-1,0,1);
		cellautorule.setbordervalue(1,0,1);
		cellautorule.setbordervalue(0,1,1);

		cellautorule.setbordervalue(-1,-1,p);
		cellautorule.setbordervalue(1,-1,p);
		cellautorule.setbordervalue(-1,1,p);
		cellautorule.setbordervalue(1,1,p);
	}
	/**
	 * Chooses a rule family by its lower-cased code name. An unknown name shows an error and
	 * leaves the family as it was.
	 */
	static void loadjccode(String code) {
		System.out.println("code is "+code);
		code = code.toLowerCase();
		if (code.equals("semi8")) { setuprugrule(1); return;}
		if (code.equals("semi4")) { setuprugrule(0); return;}
		if (code.equals("langton")) {  cellautorule.rulefamily = abstractcellautorulefamily.getrulefamily("jc_langton"); return;}
		if (code.equals("vonn3")) { cellautorule.rulefamily = abstractcellautorulefamily.getrulefamily("jc_vonn3"); return;}
		if (code.equals("margolus")) {  cellautorule.rulefamily = abstractcellautorulefamily.getrulefamily("jc_margolus"); return;}
		if (code.equals("vonn2")) {  cellautorule.rulefamily = abstractcellautorulefamily.getrulefamily("jc_vonn2"); return;}
		if (code.equals("switch")) {  cellautorule.rulefamily = abstractcellautorulefamily.getrulefamily("jc_switch"); return;}
		if (code.equals("cycle")) {  cellautorule.rulefamily = abstractcellautorulefamily.getrulefamily("jc_cycle"); return;}
		if (code.equals("average")) {  cellautorule.rulefamily = abstractcellautorulefamily.getrulefamily("jc_average"); return;}
		if (code.equals("marg5tot")) {  cellautorule.rulefamily = abstractcellautorulefamily.getrulefamily("jc_margolus_tot5"); return;}
		if (code.equals("marg6rug")) {  cellautorule.rulefamily = abstractcellautorulefamily.getrulefamily("jc_margolus_rug6"); return;}
		if (code.equals("marg5sum")) {  cellautorule.rulefamily = abstractcellautorulefamily.getrulefamily("jc_margolus_sum5"); return;}
		if (code.equals("marg8sum")) {  cellautorule.rulefamily = abstractcellautorulefamily.getrulefamily("jc_margolus_sum8"); return;}
		if (code.equals("average4")) {cellautorule.rulefamily = abstractcellautorulefamily.getrulefamily("jc_average4"); return;}
		JOptionPane.showMessageDialog(cellautowindowframe,new JLabel("error: can not load code: "+code),
				"error",JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Reads a binary rule file. A file starting with the text-format keyword returns -1. Otherwise
	 * it resets the rule to a 256x256 table, a 3x3 weighted neighbourhood and 256 states, reads
	 * the run-length table rows, then sections up to RLEND, then a rule-type byte that can remap
	 * the table and pick a one-dimensional or rug rule.
	 */
	static int openjc(RandomAccessFile f, String dir) {
		int r,j = 0, i = 0;
		int m1, m2, m3, nx, ny, v;
		randb = 0; randn = 0;
		try {
			byte k[] = new byte[11];
			f.read(k);
			String k2 = new String(k);
			if (k2.toLowerCase().equals("programname"))
				return -1; //not a jc file but one in the other program's format

			f.seek(0);
			cellautorule.rulefamily = null;
			calc_one_row = false;
			cellautorule.cleartable(256,256);
			cellautorule.clearborder(1);
			// Each of the eight neighbours gets its own power of two, from 128 at the top-left to
			// 1 at the bottom-right, and the centre gets 0.
			cellautorule.setbordervalue(-1, -1, 128); //set default border
			cellautorule.setbordervalue(0, -1, 64);
			cellautorule.setbordervalue(1, -1, 32);
			cellautorule.setbordervalue(-1, 0, 16);
			cellautorule.setbordervalue(1, 0, 8);
			cellautorule.setbordervalue(-1, 1, 4);
			cellautorule.setbordervalue(0, 1, 2);
			cellautorule.setbordervalue(1, 1, 1);
			cellautorule.setbordervalue(0, 0, 0);
			// States already defined keep their colours, new ones up to 255 get random colours,
			// and each state's value is its lowest bit.
			i = cellautorule.getnumcolors();
			cellautorule.setnumcolors(256);
			for (;i<256;i++)
				cellautorule.setcellvaluecolor(i,getrandomcolor());
			for (i=0;i<256;i++) {
				if ((i & 1)==1) cellautorule.setcellvalue(i,1);
				else cellautorule.setcellvalue(i,0);
			}

			r = f.read();
			// i is the table row. A row ends when 256 entries are written, and the loop stops at
			// RLEND or after 256 rows.
			for(i=0;(i<256)&(r!=RLEND);i++) {

				if (r==RLUNCOMP) {
					for (m1=0;m1<256;m1++)
						for (m2=0;m2<256;m2++) {
							cellautorule.setlookuptable(m2,m1,ItoU(f.read()));
						}
				}
				// Copies an earlier row into this one, then reads the next opcode itself, since
				// this path has no inner loop.
				if (r==RLCOPYB) {
					m1 = f.read(); // cpy from row
					for (m2=0;m2<256;m2++)
						cellautorule.setlookuptable(m2,i,
								cellautorule.getlookuptable(m2,m1));
					r = f.read();
				} else {
					//do the run length encoding
					for (j=0;(j<256)&(r>-1);r=f.read()) {
						if (r==RLRUN) {
							m1 = f.read(); // length of run
							m2 = f.read(); // what the run is of
							for (m3=0;m3<=m1;m3++) {
								cellautorule.setlookuptable(j,i,ItoU(m2)); j++;
							}
						}
						if (r==RLONEB) {
							m1 = f.read(); // what the run is of
							cellautorule.setlookuptable(j,i,ItoU(m1)); j++;
						}
						if (r==RLUNCS) {
							m1 = f.read(); // length of run
							for(m3=0;m3<=m1;m3++) {
								m2 = f.read(); // what the run is of
								cellautorule.setlookuptable(j,i,ItoU(m2)); j++;
							}
						}
					}
					if (r==RLEND) break;
				}
			}
			int ht = 0;
			int ho = 0;
			int vt = 0;
			int vo = 0;

			int randrs = 0;
			int randrsbo = 0;
			int randrsbn = 0;

			// Sections follow the table until RLEND or the end of the file.
			while((r!=RLEND)&(r!=-1)) {
				if (r == RSHTEXT) {
					ht = f.read();
					ho = f.read();
				}
				if (r == RSVTEXT) {
					vt = f.read();
					vo = f.read();
				}
				// Random bits taken straight from the file, without the range clamp that opentext
				// applies.
				if (r == RSRAND) {
					randb = f.read();
					randn = f.read();
				}
				if (r == RSRSEED) {
					randrs = f.read();   // index of first bit 
					randrsbo = f.read(); // number of bits
					randrsbn = f.read(); // chance in 512 of setting each bit
				}
				// A named pattern file is opened from the rule file's directory through openindir.
				// A missing file, or a name reaching outside that directory, shows a note and
				// loading goes on.
				if (r == RSPAT) {
					String nn = read_string(f);
					try (RandomAccessFile pf = openindir(dir,nn+".jcp")) {
						openjcp(pf);
					} catch (FileNotFoundException e) {
						JOptionPane.showMessageDialog(cellautowindowframe,new JLabel("note: the pattern file "+nn+".jcp"+" is not found"),
								"info",JOptionPane.INFORMATION_MESSAGE);
					}
				}
				if (r == RSPAL) {
					String nn = read_string(f);
					try (RandomAccessFile pf = openindir(dir,nn+".jcc")) {
						openjcc(pf);
					} catch (FileNotFoundException e) {
						JOptionPane.showMessageDialog(cellautowindowframe,
								new JLabel("note: the palette file "+nn+".jcc"+" is not found"),
								"info",JOptionPane.INFORMATION_MESSAGE);
					}
				}
				// An embedded pattern sits at an absolute address. The read position is saved and
				// restored so section parsing resumes after the address.
				if (r == RSEPAT) {
					int adr = read_address(f);
					long fp = f.getFilePointer();
					f.seek(adr);
					openjcp(f);
					f.seek(fp);
				}
				if (r == RSEPAL) {
					int adr = read_address(f);
					long fp = f.getFilePointer();
					f.seek(adr);
					openjcc(f);
					f.seek(fp);
				}
				// Embedded code is not loaded; its address is read past and an error is shown.
				if (r == RSEOCODE) {
					read_address(f); // skip the address of the embedded code
					JOptionPane.showMessageDialog(cellautowindowframe,
							new JLabel("error: can not load embedded code"),
							"error",JOptionPane.ERROR_MESSAGE);
				}
				if (r == RSOCODE) {
					String code = read_string(f);
					loadjccode(code);
				}
				r = f.read();
			}
			r = f.read(); v = r; f.read(); f.read(); //rule type byte, then two unused bytes
			boolean border = false; if ((v&1)==1) border = true; v = v - (v & 1);
			// Rule types below 10 move each table row m1 to row ItoU(m1): row 1 goes to row 2, and
			// row 128 to row 1.
			if (r < 10) {
				// remap the rows of the lookup table through ItoU
				int t[][] = new int[256][256];
				for (m1=0;m1<256;m1++)
					for (m2=0;m2<256;m2++)
						t[m2][ItoU(m1)] = cellautorule.getlookuptable(m2,m1);
				for (m1=0;m1<256;m1++)
					for (m2=0;m2<256;m2++)
						cellautorule.setlookuptable(m2,m1,t[m2][m1]);
			}

			// Types 2 to 9 are one-dimensional. v, with its low bit cleared, picks the
			// neighbourhood weights and masks each state's value to 1, 2 or 4 bits. For v 4,
			// positions 0, 1, 3 and 4 get 64, 16, 4 and 1.
			if ((r>=2)&(r<10)) {
				cellautorule.rulefamily = abstractcellautorulefamily.getrulefamily("cell_auto_1d");
				ca1drulefamilyc ca1dr = (ca1drulefamilyc)(cellautorule.rulefamily);
				calc_one_row = true;
				if (v==2) { //one dimintional with nearest neighbors 1
					ca1dr.clear_neighborhood(4);
					ca1dr.set_neighborhood_value(0,128);
					ca1dr.set_neighborhood_value(1,64);
					ca1dr.set_neighborhood_value(2,32);
					ca1dr.set_neighborhood_value(3,16);
					ca1dr.set_neighborhood_value(5,8);
					ca1dr.set_neighborhood_value(6,4);
					ca1dr.set_neighborhood_value(7,2);
					ca1dr.set_neighborhood_value(8,1);

					for (m1=0;m1<256;m1++)
						cellautorule.setcellvalue(m1,m1 & 1);
				}
				if (v==4) { //one dimintional with nearest neighbors 2
					ca1dr.clear_neighborhood(2);
					ca1dr.set_neighborhood_value(0,64);
					ca1dr.set_neighborhood_value(1,16);
					ca1dr.set_neighborhood_value(3,4);
					ca1dr.set_neighborhood_value(4,1);

					for (m1=0;m1<256;m1++)
						cellautorule.setcellvalue(m1,m1 & 3);
				}
				if (v==8) { //one dimintional with nearest neighbors 4
					ca1dr.clear_neighborhood(1);
					ca1dr.set_neighborhood_value(0,16);
					ca1dr.set_neighborhood_value(2,1);

					for (m1=0;m1<256;m1++)
						cellautorule.setcellvalue(m1,m1 & 15);
				}
			}
			// Types 10 and 11 are the two rug rules, and both turn on wrapping.
			if (r==10) {
				setuprugrule(1); border = true;
			}
			if (r==11) {
				setuprugrule(0); border = true;
			}
			board.background_tile_sub_board.get_background_color4();
			// Both axes wrap when the rule type's low bit or a rug type says so.
			board.wrapx = border; board.wrapy = border;
			// XORs a texture into each cell: the low ho bits of x shifted left by ht, and the low
			// vo bits of y shifted by vt. With ho 2 and ht 4, x 7 gives (7 & 3) << 4, which is 48.
			if ((ho>0)|(vo>0))
				for (nx=0;nx<board.width;nx++)
					for (ny=0;ny<board.height;ny++) {
						v = (board.getsq(nx,ny))^(((nx&((1<<ho)-1))<<ht))^(((ny&((1<<vo)-1))<<vt));
						board.setsq(nx,ny,v);
					}

			// Sets each bit in the seed range with chance randrsbn in 512, so 128 gives 25%.
			if (randrsbn>0) {
				for (nx=0;nx<board.width;nx++) for (ny=0;ny<board.height;ny++)
					for (m1=randrs;m1<randrs+randrsbo;m1++) {
						if (randrsbn>rand.nextInt(512)) {
							v = (board.getsq(nx,ny)) | (1<<m1);
							board.setsq(nx,ny,v);
						}
					}
			}

			// Scroll ranges follow the new table size.
			cellautoapp.edittablewindow.vscroll.setMaximum(cellautorule.tableheight-2);
			cellautoapp.edittablewindow.hscroll.setMaximum(cellautorule.tablewidth-4);

		} catch (IOException e) {throw new UncheckedIOException(e);}
		return 0;
	}

	/**
	 * Reads the space-separated sqc text format. A first line in the text format returns -1. Board
	 * sizes grow by half and round down to a multiple of 4, but never below the current board size
	 * or 512. With a 1024 board, 300 rows stays 1024, and 1000 rows becomes 1500.
	 */
	static int opensqc(BufferedReader f) {
		int x=0,y=0,nx=0;
		int ry = 0,rx = 0,j = 0,numc=0;
		int s;
		String ss;
		String[] ls;
		String co="";
		String cc="";
		int ln = 0;
		int colsize = board.get_width() & ~3;
		int rowsize = board.get_height() & ~3;
		if (colsize < 512) colsize = 512;
		if (rowsize < 512) rowsize = 512;

		randb = 0;
		randn = 0;
		cellautorule.clearborder(2);
		cellautorule.rulefamily = null;
		// The format has no row mode, so a 1-D rule loaded before does not carry over.
		calc_one_row = false;
		try (f) {
			ss = f.readLine();
			ln++;
			ss=ss.trim();
			if (ss.equals("programname,jordan's java cellular automaton program"))
			{
				f.close();
				return -1; //not an sqc file but one in the other program's format
			}

			// The first ten states get fixed colours.
			cellautorule.setcellvaluecolor(0,Color.black);
			cellautorule.setcellvaluecolor(1,Color.red);
			cellautorule.setcellvaluecolor(2,Color.green);
			cellautorule.setcellvaluecolor(3,Color.blue);
			cellautorule.setcellvaluecolor(4,Color.yellow);
			cellautorule.setcellvaluecolor(5,Color.cyan);
			cellautorule.setcellvaluecolor(6,Color.magenta);
			cellautorule.setcellvaluecolor(7,Color.orange);
			cellautorule.setcellvaluecolor(8,Color.pink);
			cellautorule.setcellvaluecolor(9,Color.lightGray);
			while (ss != null) {
				ls = ss.split(" ");
				co = ls[0];
				// "#rows = 300" splits into three words, so the number is the third. Each of #rows
				// and #columns rebuilds the board with both sizes known so far, so the board is
				// final once both are read.
				if (co.equals("#rows")) {
					s = Integer.valueOf(ls[2]);
					s = s+(s>>1);  s = s & ~3; //divisible by 4
					if (rowsize>s) s = rowsize;
					ry = s;
					if (ry > 0) {
						board = new boardc(rx,ry);
					}
				}
				if (co.equals("#columns")) {
					s = Integer.valueOf(ls[2]);
					s = s + (s>>1);  s = s & ~3;
					if (colsize > s) s = colsize;
					rx = s;
					if (rx > 0) {
						board = new boardc(rx,ry);
					}
				}
				// The table is cleared once both #noStates and #noCounts are known, whichever
				// comes second, as counts wide and states tall.
				if (co.equals("#noStates")) {
					nx = Integer.valueOf(ls[2]);
					cellautorule.setnumcolors(nx);
					if (numc > 0) cellautorule.cleartable(numc,nx);
				}
				if (co.equals("#noCounts")) {
					numc = Integer.valueOf(ls[2]);
					if (nx > 0) cellautorule.cleartable(numc,nx);
				}
				// Values continue across #SW lines, with x as the running state number.
				if (co.equals("#SW")) {
					for (s=1;s<ls.length; s++)
						cellautorule.setcellvalue(s+x-1,Integer.valueOf(ls[s]));
					x+=ls.length-1;
				}
				// Each #NW line is one neighbourhood row of five values, columns -2 to 2, and rows
				// run from -2 in the order read.
				if (co.equals("#NW")) {
					for (s=1;s<6; s++)
						cellautorule.setbordervalue(s-3,y-2,Integer.valueOf(ls[s]));
					y++;
				}
				if (co.equals("#RT")) {
					for (s=1;s<ls.length; s++)
						cellautorule.setlookuptable(s-1,j,Integer.valueOf(ls[s]));
					j++;
				}
				// #L lines are joined and decoded once all lines are read.
				if (co.equals("#L")) {
					cc = cc+ls[1];
				}
				ss = f.readLine();
				ln ++;
			}
			board.readsqcrle(cc);
			if (cellautoapp.newgamedialog != null) {
				cellautoapp.newgamedialog.widthedit.setText(Integer.toString(rx));
				cellautoapp.newgamedialog.heightedit.setText(Integer.toString(ry));
			}
			edittablewindow.vscroll.setMaximum(cellautorule.tableheight-2);
			edittablewindow.hscroll.setMaximum(cellautorule.tablewidth-4);
			f.close();
		} catch (IOException e) {throw new UncheckedIOException(e);}
		return 0;
	}
	/**
	 * Opens name inside dir and refuses any path whose canonical form lies outside that directory,
	 * throwing FileNotFoundException, which openjc reports as not found. "../x" is refused.
	 */
	private static RandomAccessFile openindir(String dir, String name) throws IOException {
		File base = new File(dir + ".").getAbsoluteFile().getParentFile();
		File target = new File(dir + name).getAbsoluteFile();
		String basepath = base.getCanonicalPath();
		if (!basepath.endsWith(File.separator)) basepath = basepath + File.separator;
		if (!target.getCanonicalPath().startsWith(basepath))
			throw new FileNotFoundException(dir + name);
		return new RandomAccessFile(target, "r");
	}
	/**
	 * Pads to the sqc column form: 5 gives " 05", 12 gives " 12", and -3 gives " -3".
	 */
	static String intToString(int i) { //leading space, and a zero before single digits
	    if (i < 0) return " "+i;
	    if (i < 10) return " 0"+i;
	    return " "+i;
	}
	/**
	 * Writes the format opensqc reads: header sizes, the #SW state values, a 5x5 #NW
	 * neighbourhood, #RT table rows, and the board run-length text in #L lines.
	 */
	static void savesqc(BufferedWriter f)
	{
		cellautorulec rule=cellautorule;
		int x,y,value;
		int height=board.height;
		int width=board.width;
		int numcolors=rule.numcolors;
		int textrowlength=60;
		int i;
		String s2;
		int numcolors2=rule.tablewidth;
		String linetoken="L";
		PrintWriter f2=new PrintWriter(f);
		f2.println("#rows = "+height);
		f2.println("#columns = "+width);
		f2.println("#noStates = "+(numcolors));
		f2.println("#noCounts = "+(numcolors2));
		int numcolors_for_header=cellautorule.getnumcolors();
		f2.print("#SW");
		for(value=0;value<numcolors_for_header;value++) f2.print(intToString(rule.getcellvalue(value)));
		f2.println();
		// A size-1 neighbourhood is padded with a ring of zeros to the 5x5 the format holds.
		if(rule.bordersize==1)
		{
			f2.println("#NW 00 00 00 00 00");
			for(y=-1;y<=1;y++)
			{
				f2.print("#NW 00");
				for(x=-1;x<=1;x++)
				{
					f2.print(intToString(rule.getbordervalue(x,y)));
				}
				f2.println(" 00");
			}
			f2.println("#NW 00 00 00 00 00");
		}
		else
		{
			for(y=-2;y<=2;y++)
			{
				f2.print("#NW");
				for(x=-2;x<=2;x++)
				{
					f2.print(intToString(rule.getbordervalue(x,y)));
				}
				f2.println();
			}
		}
		for(y=0;y<rule.tableheight;y++)
		{
			f2.print("#RT");
			for(x=0;x<rule.tablewidth;x++)
			{
				f2.print(intToString(rule.getlookuptable(x,y)));
			}
			f2.println();
		}
		s2=board.writesqcrle();
		i=0;
		// Splits the run-length text into 60-character lines. With 130 characters it writes 0-60
		// and 60-120, then the last line holds 120-130.
		while(i+textrowlength<s2.length())
		{
			f2.println("#"+linetoken+" "+s2.substring(i,i+textrowlength));
			i+=textrowlength;
		}
		f2.println("#"+linetoken+" "+s2.substring(i,s2.length()));
		f2.close();
	}
	/**
	 * Puts the file's background tile on the board: one tile row per stored "bgcolor" line, sized
	 * by the rule family. opentext calls it where "clearboard" makes the board, so the cells read
	 * after it are stored against the right background, and again after the loop.
	 */
	static void setbackgroundtile(boardc board,cellautorulec rule,Vector bgtiles)
	{
		if(rule.rulefamily!=null)
		{
			board.background_tile_sub_board=new simpleboardc(rule.rulefamily.get_background_tile_width(),rule.rulefamily.get_background_tile_height());
		}
		else
		{
			board.background_tile_sub_board=new simpleboardc(1,1);
		}
		board.background_tile_sub_board2=new simpleboardc(board.background_tile_sub_board);
		int tilex,tiley;
		String[] s;
		// Each stored "bgcolor" line becomes one tile row, and its values become the columns.
		// This runs again after the loop because the tile size comes from the rule family, which
		// may appear later in the file. dfcolor ends up as the first value of the last "bgcolor"
		// line.
		for(tiley=0;tiley<bgtiles.size();tiley++)
		{
			s=((String)(bgtiles.get(tiley))).split(",");
			for(tilex=0;tilex<s.length-1;tilex++)
			{
				board.background_tile_sub_board.setsq(tilex,tiley,Integer.valueOf(s[tilex+1]));
			}
		}
	}
	/**
	 * Reads the comma-separated text format line by line. Before reading it resets the mask, row
	 * mode, random bits, symmetry, description, rule family and, if set to, the selection. After
	 * reading it fixes the table size, sets the background tile, refreshes the dialogs, restores
	 * the drawing state and moves the view. A bad number or short line is printed and skipped.
	 */
	static void opentext(BufferedReader f)
	{
		cellautorulec rule=cellautorule;
		// Local alias of the board. clearboard replaces both this and cellautoapp.board.
		boardc board=cellautoapp.board;
		int bordercount=0;
		int bordercount2=0;
		int tablecount=0;
		int usedcount=0;
		int x,y;
		int fgcolor=0,dfcolor=0;
		int selcount=0;
		String line,linetoken_values;
		int linenumber=0;
		int value;
		int tablecleared=0;
		int genetablecount=0,genetablecount2=0;
		cell_mask=255;
		calc_one_row=false;
		Vector bgtiles=new Vector();
		randb=0;
		randn=0;
		symmetrybits=0;
		rule.description=null;
		try(f)
		{
			// All entries start as used. tableused lines then set rows from the file.
			rule.filllookuptableused();
			rule.rulefamily=null;
			if(clear_selection_before_loading)
			{
				selx1=0;sely1=0;selx2=0;sely2=0;
				setupsel();
			}
			double programversion=Double.valueOf(programversion2);
			double thisfileversion;
			linenumber++;
			seednumcolors=0;
			String[] linetoken;
			line=f.readLine();
			while(line!=null)
			{
				try
				{
					linetoken=line.split(",");
					// Untrimmed copies are kept for description and selection, where spaces count.
					String linetoken2[]=new String[linetoken.length];
					for(int i=0;i<linetoken.length;i++)
					{
						linetoken2[i]=linetoken[i];
						linetoken[i]=linetoken[i].trim();
					}
					linetoken_values=linetoken[0];
					if(linetoken_values.equals("programversion"))
					{
						thisfileversion=Double.valueOf(linetoken[1]);
						file_version=thisfileversion;
						// A file newer than the program stops the reading. Lines already read stay
						// applied and the steps after the loop still run.
						if(thisfileversion>programversion)
						{
							JOptionPane.showMessageDialog(cellautowindowframe,new JLabel("can not load file, it is too new.  the program version is "+programversion2+", the file version is "+thisfileversion),"error",JOptionPane.ERROR_MESSAGE);
							break;
						}
					}
					if(linetoken_values.equals("jc_rand_4283"))
					{
						randb=Integer.valueOf(linetoken[1]);
						randn=Integer.valueOf(linetoken[2]);
						// Random bits must fit in bits 0..7. randb 5 with randn 3 reaches bit 8,
						// so randn becomes 0.
						if(randb>7) randn=0;
						if(randb<0) randn=0;
						if(randb+randn>7) randn=0;
						if(randn<0) randn=0;
						System.out.println();
					}
					genewindowc genewindow=cellautoapp.genewindow;
					if(linetoken_values.equals("cleargeneruletable"))
					{
						int numgenes=Integer.valueOf(linetoken[1]);
						int genewidth=Integer.valueOf(linetoken[2]);
						int geneheight=Integer.valueOf(linetoken[3]);
						int selgene=Integer.valueOf(linetoken[4]);
						if(genewindow==null) genewindow=cellautoapp.genewindow=new genewindowc("genes");
						genewindow.numgenes=numgenes;
						genewindow.genewidth=genewidth;
						genewindow.geneheight=geneheight;
						genewindow.selgene=selgene;
						genewindow.ruletablegene=new byte[numgenes][genewidth][geneheight];
					}
					if(linetoken_values.equals("generuletable"))
					{
						x=1;
						if(genetablecount>=genewindow.geneheight)
						{
							genetablecount=0;
							genetablecount2++;
						}
						y=0;
						while(x<linetoken.length)
						{
							value=Integer.valueOf(linetoken[x]);
							if(y<genewindow.genewidth)
							{
								genewindow.ruletablegene[genetablecount2][y][genetablecount]=(byte)value;
							}
							x++;
							y++;
						}
						y=0;
						genetablecount++;
					}
					if(linetoken_values.equals("seed"))
					{
						rule.seed=Integer.valueOf(linetoken[1]);
					}
					if(linetoken_values.equals("generation"))
					{
						generation=Integer.valueOf(linetoken[1]);
					}
					if(linetoken_values.equals("calc_one_row"))
					{
						if(Integer.valueOf(linetoken[1])!=0) calc_one_row=true;
					}
					// Also accepts the spelling board_warp.
					if(linetoken_values.equals("board_wrap")|linetoken_values.equals("board_warp"))
					{
						int wrapx=Integer.valueOf(linetoken[1]);
						int wrapy=Integer.valueOf(linetoken[2]);
						if(wrapx==0) board.wrapx=false;
						else board.wrapx=true;
						if(wrapy==0) board.wrapy=false;
						else board.wrapy=true;
					}
					// bgcolor lines are kept whole for setbackgroundtile. dfcolor becomes the
					// first value of the last one.
					if(linetoken_values.equals("bgcolor"))
					{
						bgtiles.add(line);
						dfcolor=Integer.valueOf(linetoken[1]);
					}
					if(linetoken_values.equals("fgcolor"))
					{
						fgcolor=Integer.valueOf(linetoken[1]);
					}
					// Border rows are counted from each clearborder.
					if(linetoken_values.equals("clearborder"))
					{
						rule.clearborder(Integer.valueOf(linetoken[1]));
						bordercount=0;
					}
					if(linetoken_values.equals("rulefamily"))
					{
						rule.rulefamily=abstractcellautorulefamily.getrulefamily(linetoken[1]);
						if(rule.rulefamily!=null)
						{
							for(x=2;x<linetoken.length;x++)
							{
								rule.rulefamily.addarg(linetoken[x]);
							}
						}
					}
					if(linetoken_values.equals("rulefamily_options_begin"))
					{
						// The options block goes to the rule family only when one was named before
						// it.
						if(rule.rulefamily!=null)
						{
							line=f.readLine();
							linenumber++;
							if(line!=null) line=line.trim();
							// The options block is passed trimmed to the rule family up to a
							// "rulefamily_options_end" line. Without a rule family, the block's
							// lines are parsed as ordinary lines.
							while(line!=null&&!line.equals("rulefamily_options_end"))
							{
								rule.rulefamily.readline(line);
								line=f.readLine();
								linenumber++;
								if(line!=null) line=line.trim();
							}
						}
					}
					if(linetoken_values.equals("line")) //assume line is this:    line,line_length,RLEformatdata
					{
						if(board==null)
						{
							board=new boardc(50,50);
							cellautoapp.board=board;
						}
						board.readrle(Integer.valueOf(linetoken[1]),linetoken[2]);
					}
					if(linetoken_values.equals("table_grid_spacing"))
					{
						edittablepanelc.grid_x_spacing=Integer.valueOf(linetoken[1]);
						edittablepanelc.grid_y_spacing=Integer.valueOf(linetoken[2]);
						edittablepanelc.grid_x_spacing2=Integer.valueOf(linetoken[3]);
						edittablepanelc.grid_y_spacing2=Integer.valueOf(linetoken[4]);
					}
					// The nth border line is row n-1-bordersize, with columns from -bordersize.
					// With size 1, the first line fills row -1 at columns -1 to 1.
					if(linetoken_values.equals("border"))
					{
						x=1;
						y=0;
						bordercount++;
						while(x<linetoken.length)
						{
							value=Integer.valueOf(linetoken[x]);
							rule.setbordervalue(bordercount-rule.bordersize-1,y-rule.bordersize,value);
							x++;
							y++;
						}
						y=0;
					}
					if(linetoken_values.equals("cell_mask"))
					{
						cell_mask=Integer.valueOf(linetoken[1]);
					}
					if(linetoken_values.equals("numcolors"))
					{
						rule.setnumcolors(Integer.valueOf(linetoken[1]));
					}
					if(linetoken_values.equals("seednumcolors"))
					{
						seednumcolors=Integer.valueOf(linetoken[1]);
					}
					// The new board keeps the wrap flags of the one it replaces, so a board_wrap
					// line before clearboard carries over.
					if(linetoken_values.equals("clearboard"))
					{
						if(newgamedialog!=null)
						{
							newgamedialog.widthedit.setText(linetoken[1]);
							newgamedialog.heightedit.setText(linetoken[2]);
						}
						x=Integer.valueOf(linetoken[1]);
						y=Integer.valueOf(linetoken[2]);
						board=new boardc(x,y);
						board.wrapx=cellautoapp.board.wrapx;
						board.wrapy=cellautoapp.board.wrapy;
						cellautoapp.board=board;
						setbackgroundtile(board,rule,bgtiles);
					}
					if(linetoken_values.equals("symmetrybits"))
					{
						symmetrybits=Integer.valueOf(linetoken[1]);
						newgamedialog.update_symmetrycombobox(symmetrybits);
					}
					// Table rows are counted from each cleartable, and the mark tells the later
					// code the file gave the table size.
					if(linetoken_values.equals("cleartable"))
					{
						rule.cleartable(Integer.valueOf(linetoken[1]),Integer.valueOf(linetoken[2]));
						tablecount=0;
						tablecleared=1;
					}
					if(linetoken_values.equals("tableoffset"))
					{
						rule.writetableoffset(Integer.valueOf(linetoken[1]));
					}
					// Named border types set all four flip entries at once.
					if(linetoken_values.equals("bordertype"))
					{
						String bt=linetoken[1];
						if(bt.equals("square") | bt.equals("hex"))
						{
							rule.writeborderflip(0,0,0);
							rule.writeborderflip(1,0,0);
							rule.writeborderflip(0,1,0);
							rule.writeborderflip(1,1,0);
						}
						if(bt.equals("pent"))
						{
							rule.writeborderflip(0,0,0);
							rule.writeborderflip(1,0,1);
							rule.writeborderflip(0,1,2);
							rule.writeborderflip(1,1,3);
						}
						if(bt.equals("triangle"))
						{
							rule.writeborderflip(0,0,0);
							rule.writeborderflip(1,0,3);
							rule.writeborderflip(0,1,3);
							rule.writeborderflip(1,1,0);
						}
					}
					// Successive borderflip lines alternate between rows 0 and 1.
					if(linetoken_values.equals("borderflip"))
					{
						x=Integer.valueOf(linetoken[1]);
						y=Integer.valueOf(linetoken[2]);
						rule.writeborderflip(0,bordercount2,x);
						rule.writeborderflip(1,bordercount2,y);
						bordercount2^=1;
					}
					if(linetoken_values.equals("cellvalue"))
					{
						rule.setcellvalue(Integer.valueOf(linetoken[1]),Integer.valueOf(linetoken[2]));
					}
					if(linetoken_values.equals("cellvaluecolor"))
					{
						int cellvalue=Integer.valueOf(linetoken[1]);
						x=Integer.valueOf(linetoken[2]);
						y=Integer.valueOf(linetoken[3]);
						value=Integer.valueOf(linetoken[4]);
						rule.setcellvaluecolor(cellvalue,new Color(x,y,value));
					}
					if(linetoken_values.equals("tableused"))
					{
						x=0;
						y=0;
						while(x<linetoken.length-1)
						{
							rule.setlookuptableused(x,usedcount,Integer.valueOf(linetoken[x+1]));
							x++;
							y++;
						}
						x=0;
						y=0;
						usedcount++;
					}
					// The nth table line fills table row n-1, one value per column.
					if(linetoken_values.equals("table"))
					{
						x=1;
						y=0;
						tablecount++;
						while(x<linetoken.length)
						{
							rule.setlookuptable(y,tablecount-1,Integer.valueOf(linetoken[x]));
							x++;
							y++;
						}
						x=0;
						y=0;
					}
					// Joins the untrimmed fields back with commas and ends the line with a
					// newline, so "description,a, b" adds "a, b" and a newline.
					if(linetoken_values.equals("description"))
					{
						x=1;
						while(x<linetoken.length)
						{
							if(rule.description!=null) rule.description=rule.description+linetoken2[x];
							else rule.description=linetoken2[x];
							if(rule.description!=null)
							{
								if(x<linetoken.length-1)
								{
									rule.description=rule.description+",";
								}
								else
								{
									rule.description=rule.description+"\n";
								}
							}
							else
							{
								if(x<linetoken.length-1)
								{
									rule.description=",";
								}
								else
								{
									rule.description="\n";
								}
							}
							x++;
						}
					}
					// Sets the selection from the file, centres the view on it, and makes a zeroed
					// cell array for the selection lines.
					if(linetoken_values.equals("clearselection"))
					{
						int seloffsetx=Integer.valueOf(linetoken[1]);
						int seloffsety=Integer.valueOf(linetoken[2]);
						int selwidth=Integer.valueOf(linetoken[3]);
						int selheight=Integer.valueOf(linetoken[4]);
						int winw=cellautomainwindow.getWidth();
						int winh=cellautomainwindow.getHeight();
						//setup new selection and center the view on it
						selx=seloffsetx;
						sely=seloffsety;
						selw=selwidth;
						selh=selheight;
						selx1=selx;
						sely1=sely;
						selx2=selx+selw;
						sely2=sely+selh;
						cellautoapp.offsetx=selx-(winw/(cellautomainwindowc.sqsize*2))+(selw/2);
						cellautoapp.offsety=sely-(winh/(cellautomainwindowc.sqsize*2))+(selh/2);
						cellautoapp.seldata=new int[selw][selh];
					}
					if(linetoken_values.equals("selection"))
					{
						//each cell is two letters from 'a', giving the state in base 16; "  " or ".." clears the cell
						line=linetoken2[1];
						char c1,c2;
						int n1,n2,num0;
						int selwidth=line.length();
						y=0;
						for(x=0;x<selwidth/2;x++)
						{
							c1=line.charAt(x*2+0);
							c2=line.charAt(x*2+1);
							n1=c1-'a';
							n2=c2-'a';
							// selcount is the column, since savetext writes one column per line.
							// Cells outside the selection size are ignored.
							if(selcount<selw&y<selh)
							{
								num0=n1*16+n2;
								boolean clearv=(c1==' ')&(c2==' ')|(c1=='.')&(c2=='.');
								if(clearv)
								{
									seldata[selcount][y]=0;
								}
								else
								{
									if((num0>=0)&(num0<cellautoapp.cellautorule.numcolors))
									{
										seldata[selcount][y]=num0;
									}
								}
							}
							y++;
						}
						selcount++;
					}
				}
				// A line cut short (a truncated file) is skipped the same way as a bad number.
				catch(NumberFormatException|ArrayIndexOutOfBoundsException e)
				{
					System.out.println("error: can not read number, line number is "+linenumber+" line is ");
					System.out.println(line);
				}
				line=f.readLine();
				linenumber++;
			}
			if(tablecleared==0)
			{
				// Without a cleartable line, the table is grown to at least one row per state.
				if(rule.tableheight<rule.getnumcolors())
				{
					rule.resizetable(rule.tablewidth,rule.getnumcolors());
				}
			}
			if(rule.rulefamily!=null)
			{
				// Files from version 1.1 or earlier with this family have their state values
				// converted by the family.
				if(file_version<=1.1 && rule.rulefamily.getname().equals("generation_neighborhood"))
				{
					((generationneighborhoodrulefamilyc)rule.rulefamily).load_cell_values(rule);
				}
			}
			// Runs again now that a rule family read after clearboard can set the tile size.
			setbackgroundtile(board,rule,bgtiles);
			for(int i=0;i<4;i++)
			{
				if(neighborhoodvaluesdialog[i]!=null)
				{
					neighborhoodvaluesdialog[i].getbordervalues();
				}
			}
			optionsdialog.getoptions();
			// A missing or 1-state seed count falls back to all states.
			if(seednumcolors<=1) seednumcolors=cellautoapp.cellautorule.numcolors;
			edittablewindow.vscroll.setMaximum(cellautoapp.cellautorule.tableheight-2);
			edittablewindow.hscroll.setMaximum(cellautoapp.cellautorule.tablewidth-4);
			cellautoapp.board.dfcolor=dfcolor;
			colorlistindex=fgcolor;
			colorboxpanelc.selcolor=fgcolor;
			colorboxpanelc.selcolor=fgcolor;
			colorbox.colorboxpanel.repaint();
			if(addeditstatedialog.isVisible())
			{
				addeditstatedialog.selectstate(colorlistindex);
			}
			if(editdescriptionwindow!=null)
			{
				editdescriptionwindow.text.setText(cellautoapp.cellautorule.description);
			}
			// Only a file without a selection moves the view, since clearselection already centred
			// it.
			if(autoadjustoffset)
			{
				//extra code to adjust the center offset
				if(selw==0&selh==0)
				{
					if(use_new_adjust_method)
					{
						cellautomainwindow.adjustpattern();
					}
					else
					{
						//center on the first non-empty 32x32 block
						byte foundflag=0;
						// Block counts from the size: width 1024 gives blocks 0 to 31. The break
						// leaves only the inner loop, and foundflag stops later columns from
						// moving the view again.
						int blocksx=(cellautoapp.board.width-1)>>5;
						int blocksy=(cellautoapp.board.height-1)>>5;
						for(x=0;x<=blocksx;x++)
						{
							for(y=0;y<=blocksy;y++)
							{
								if(foundflag==0&cellautoapp.board.block[x][y]!=null)
								{
									cellautoapp.offsetx=x<<5;
									cellautoapp.offsety=y<<5;
									foundflag=1;
									break;
								}
							}
						}
					}
				}
			}
			// An open randomize dialog is refreshed for the new rule.
			if(randomize_rule_table_dialog!=null)
			{
				randomize_rule_table_dialog.update_dialog();
			}
			f.close();
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

}
