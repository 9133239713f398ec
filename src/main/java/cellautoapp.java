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

// main application class; the program's windows and shared state are its static fields.

class cellautoapp
{

	//digits_image == the image that digits are extracted from
	static Image digits_image=null;
	static cellautothreadc cellautothread=null;

	static infowindowc infowindow;
	static neighborhoodvaluesdialogc neighborhoodvaluesdialog[]=new neighborhoodvaluesdialogc[4];
	static randomize_rule_table_dialogc randomize_rule_table_dialog=null;
	static int cell_mask=255;
	static double random_rule_table_sparseness=0; //0 to 100.
	static boolean xor_mode=false;
	static boolean random_rule_table_clear=false;
	static boolean randomize_only_unused_entries=false;
	
	static boolean use_new_adjust_method=true;
	static table_grid_spacing_dialogc table_grid_spacing_dialog;
	static periodcheckerdialogc periodcheckerdialog;
	
	static boolean clear_selection_before_loading=true;
	
	//if false, table uses current generation, not next.
	static boolean table_tool_show_a_generation_ahead;
	
	static boolean save_and_clear_key_adds_random_cells;
	
	static optionsdialogc optionsdialog=null;
	static trydiffpositionswindowc trydiffpositionswindow=null;
	static boolean dropselectionbeforerunning=true;
	static boolean keepselectionwhenpasting=true;
	static int menubarheight=0;
	static int gridminsize=8; //min size at which grid is shown
	static Rectangle toolboxrectangle=null;
	static Rectangle colorboxrectangle=null;
	static Rectangle mainwindowrectangle=new Rectangle(0,0,600,400);
	static Rectangle ruletablewindowrectangle=null;
	
	static String programname="jordan's java cellular automaton program ";
	static String programversion=" v 1.8 ";
	static String programversion2="1.8";
	static String programversion3=programversion2;

	static double savefileversion=1.8;


	static boolean panmode=true;


	static int generation=0;
	static JLabel cellautostatusbar;
	static int timestep=5; //time delay before running next generation
	static int timestep2=1;
	static int movestep=5;


	static boolean gridon=true;
	static boolean transparentselection=true;




	static newgamedialogc newgamedialog=null;
	static Stack undodata;
	static Stack redodata;
	static boolean autoadjustoffset=true;
	static addeditstatedialogc addeditstatedialog;



	static JMenu filemenu=null;
	static JMenu editmenu=null;
	static JMenu tablemenu=null;
	static JMenu viewmenu=null;
	static JMenu plugins_menu=null;
	
	static JMenuBar mainmenu=null;
	static cellautorulec cellauto131;
	static boardc board=null;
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
	
	static int num_random_entries=2;
	

	static int offsetx=0;
	static int offsety=0;


	static int selx1=0;
	static int sely1=0;
	static int selx2=0;
	static int sely2=0;

	static int selx=0;
	static int sely=0;
	static int selw=0;
	static int selh=0;

	static int lastx=0;
	static int lasty=0;


	static int[][] seldata;

	static int clipboardx=0;
	static int clipboardy=0;
	static int[][] clipboarddata;
	static int clipboardwidth=0;
	static int clipboardheight=0;
	
	
	static int toollistindex=8;
	static int colorlistindex=1;

	static int seednumcolors=4;

	static boolean selectionsavexy=false;



	static Random rand;



	static String filename=null;




	static boolean ZOOM_IN=true;
	static boolean ZOOM_OUT=false;


	static editdescriptionwindowc editdescriptionwindow=null;
	static keylistdescriptionwindowc keylistdescriptionwindow=null;
	
	
	static boolean calc_one_row=false;


	static int randb=0;
	static int randn=0;

	
	static edit_mask_windowc edit_mask_window;
	
	
	static addmanystatesdialogc addmanystatesdialog;

	static statistics_windowc statistics_window;

	static JToolBar cellauto_toolbar;
	static ImageIcon run_img;
	static ImageIcon stop_img;
	static ToolBar_Action run_action;
	
	static int RLUNCOMP        = 1 ;
	static int RLRUN           = 2 ;
	static int RLONEB          = 3 ;
	static int RLUNCS          = 4 ;
	static int RLCOPYB         = 5 ;
	static int RLEND           = 6 ;
	static int RLLRUN          = 7 ;
	static int RLLUNCS         = 8 ;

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


	static int SAVE_TO_UNDO_STACK=0;
	static int SAVE_TO_REDO_STACK=1;

	static int RESTORE_FROM_UNDO_STACK=0;
	static int RESTORE_FROM_REDO_STACK=1;



	static int symmetrybits=0;  // bit flags, see the symmetry and line values below





	/**
	 * The symmetry and line flags are the distinct bits 4, 8, 2 and 1, so they can be combined in
	 * symmetrybits.
	 */
	static int HORIZONTAL_SYMMETRY=2*2;  //4 (decimal)
	static int VERTICAL_SYMMETRY=4*2;   //no. to add to symmetrybits to show vert
										//symmetry is on
	static int INCLUDE_HORIZONTAL_LINE=2;
	static int INCLUDE_VERTICAL_LINE=1;

	static boolean keywordfound=false;
	
	static boolean grid_highlighting_use_powers_of_4=true;
	static boolean enable_file_compression=true;
	
	static int selectiontextbackground=2;
	
	static TextTransferc TextTransfer;
	
	static int numtools=13;
	
	static boolean usetableshortcut53=false;
	
	/**
	 * Index i names the tool whose constant is i, and numtools equals the length of this array.
	 */
	static String toolname[]={"filled rectange", "select", "move", "table", "rectangle", "circle", "filled circle", "line", "pencil", "zoom in", "zoom out", "bucket fill", "color picker"};
	
	static filebrowserc filebrowser;
	
	static rulefamilybrowserc rulefamilybrowser;
	
	static double file_version=0;
	
	static boolean verbose=false;
	
	static boolean repaint_every_generation=true;

	static int simulator_delay=2;
	
	static boolean save_board_offset_to_stack=false;

	static simple_file_type_option_dailogboxc simple_file_type_option_dailogbox;

	static void load_digits_image2(){
		URL url=cellautoapp.class.getResource("toolbar/digits.png");

		digits_image=Toolkit.getDefaultToolkit().getImage(url);
		// This waits until the image is fully loaded before returning.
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
	
	static void load_digits_image(){
		URL url=cellautoapp.class.getResource("toolbar/digits.png");
		ImageIcon ii=new ImageIcon(url);
		digits_image=ii.getImage();
	}
	

	static void input_random_entries(){
		// Cancel returns null and leaves the count as it was. Values are clamped to 0 to 1024, and
		// non-numbers show an error.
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
	 * This returns true when every cell equals the background colour. A zero-size selection counts
	 * as empty.
	 */
	static boolean is_selection_empty(){
		int x, y;
		for(x=0; x<selw; x++){
			for(y=0; y<selh; y++){
				if(seldata[x][y] != board.get_background_color(x, y))return false;
			}
		}
		return true;
	}


	static void flipx(){
		int tmp;
		int x;
		int y;

		// Only the first half of the columns is swapped. With an odd width, the middle column
		// stays in place.
		for(x=0;x<selw/2;x++){
			for(y=0;y<selh;y++){
				tmp=seldata[x][y];

				seldata[x][y]=seldata[selw-x-1][y];
				seldata[selw-x-1][y]=tmp;
			}
		}
		cellautomainwindow.repaint();
	}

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


	static void show_randomize_rule_table_dialog(){
		if(randomize_rule_table_dialog==null){
			randomize_rule_table_dialog=new randomize_rule_table_dialogc("randomize rule table");
			randomize_rule_table_dialog.setBounds(0, 0, 200, 200);
		}
		// The first call opens the dialog; while it is open, further calls randomize again.
		if(randomize_rule_table_dialog.isVisible()==false){
			randomize_rule_table_dialog.setVisible(true);
		}
		else{
			randomize_rule_table_dialog.randomize_buttonclick();
		}
	}
	
	
	
	
	static void randomizeruletable(int row_from, int row_to, int color_min, int color_max){
		int x;
		int y;
		int c;
		double z=100;
		double sparseness=random_rule_table_sparseness;
		double maxcolors=100;

		int numcolors=cellauto131.numcolors;
		// This is computed from the range before clamping. numcolors is then capped at the range
		// size, so c stays between color_min and color_min+numcolors-1.
		int num_colors_to_try=color_max-color_min+1;
		
		if(color_min<0) color_min=0;
		if(color_max>=numcolors) color_max=numcolors-1;
		
		if(numcolors>num_colors_to_try) numcolors=num_colors_to_try;

		saveboard();
		boardstate.s=1;

		for(x=0;x<cellauto131.tablewidth;x++){
			for(y=0;y<cellauto131.tableheight;y++){
				if ((y>=row_from)&(y<=row_to)){
					z=100;
					// With sparseness 0, z stays 100 and every eligible entry changes. With
					// sparseness 30, about 70 percent of entries change.
					if(sparseness>0){
						z=rand.nextDouble()*100.0;
					}
					if((cellauto131.getlookuptableused(x, y)==0)|(randomize_only_unused_entries==false)){ //only change unused entries
						if(z>random_rule_table_sparseness){
							c=rand.nextInt(numcolors)+color_min;
							cellauto131.setlookuptable(x,y,c);
						}
						else{
							if(random_rule_table_clear==true){ //clear entries skipped by sparseness
								cellauto131.setlookuptable(x, y, 0);
							}
						}
					}
				}
			}
		}
		// This runs after the loop, so entry (0,0) is 0 whatever the range.
		cellauto131.setlookuptable(0, 0, 0); //dead cells always stay dead
	}


	/**
	 * Only the bits in cell_mask are replaced; all other bits of the cell are kept. Example: cell
	 * 0x1203 with mask 255 and value 7 becomes 0x1207. Both boards get the same write so they stay
	 * in step.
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







	static void rotatec(){
		int x;
		int y;
		int[][] tmp;

		// tmp already has the rotated dimensions. Each cell (x,y) moves to (selh-y-1, x). Example:
		// with selw 3 and selh 2, cell (0,0) ends up at (1,0).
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

		// The bounds are rebuilt from the unchanged top-left corner using the swapped width and
		// height.
		selx1=selx;
		sely1=sely;
		selx2=selx1+selw;
		sely2=sely1+selh;

		for(x=0;x<selw;x++){
			for(y=0;y<selh;y++){
				seldata[x][y]=tmp[x][y];
			}
		}
		x=selx1;
		y=sely1;
		x=selx2;
		y=sely2;
		cellautomainwindow.repaint();

	}



	static void rotatecc(){
		int x;
		int y;
		int[][] tmp;


		tmp=new int[selh][selw];
		for(x=0;x<selw;x++){
			for(y=0;y<selh;y++){
				// Counter-clockwise mapping: cell (x,y) moves to (y, selw-x-1).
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
		x=selx1;
		y=sely1;
		x=selx2;
		y=sely2;

		cellautomainwindow.repaint();
	}


	static void select_all(){
		int x, y;
		byte[] col_used;
		byte[] row_used;
		int used_somewhere=0;
		long t1;

		col_used=new byte[board.width];
		row_used=new byte[board.height];
		
		t1=System.currentTimeMillis();

		// This runs before the original bounds are saved, so a "no" answer restores the bounds as
		// they are after this call.
		pasteseldata();
		int selx1_orig=selx1;
		int selx2_orig=selx2;
		int sely1_orig=sely1;
		int sely2_orig=sely2;

		// The board is stored in 32 by 32 blocks, so x>>5 and y>>5 pick the block. Null blocks are
		// skipped.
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

		// An empty board leaves the selection unchanged and skips the repaint.
		if(used_somewhere==0){
			return;
		}


		// on wrapping boards the selection starts after the longest run of empty columns/rows
		if(board.wrapx==true){
			int longest_num_spaces=0;
			int current_num_spaces=0;
			int longest_start=0;
			int start_of_spaces=0;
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
			// selx2 is exclusive (the last used column plus 1), and selx1 is the first used
			// column.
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
		// Selections larger than 10000 cells ask first. Declining restores the earlier bounds and
		// sets area to 0, so only cutseldata runs.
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
			setupsel();
			cutseldata();
			find_selection();
		}
		else{
			cutseldata();
		}
		
		cellautomainwindow.repaint();
	}

	
	
	/**
	 * Wraps the hue into the 0 to 1536 cycle; 1536 itself is kept because only values above it are
	 * reduced. Example: 1500 plus 100 gives 1600, which becomes 64.
	 */
	static double updatehue(double hue, double h){

		double r=(hue+h);
		while (r<0) r+=1536;
		while (r>1536) r-=1536;

		return r;
	}



	/**
	 * Each channel is shifted by 512, a third of the 1536 cycle. Example: hue 0 gives red 0, green
	 * 255 and blue 0.
	 */
	static Color getcolorfromhue (double hue){
		return new Color(getprimecolorfromhue(hue, 0),
				getprimecolorfromhue(hue, 512),
				getprimecolorfromhue(hue, 1024));
	}


	/**
	 * One channel of the hue wheel: it ramps from 0 up to 255 over hues 0 to 255, holds 255 up to
	 * 767, ramps back down to 0 by 1023, and is 0 above that. Example: hue 900 gives 1023-900 =
	 * 123.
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
	 * recursion would not end. steps limits how deep one path of recursion can go, not the total
	 * number of cells filled.
	 */
	static void bucketfill(int x, int y, int fillcolor, int clickedcolor, int steps ){
		if(fillcolor==clickedcolor) return;
		if(steps==0) return;
		if(board.getsq(x,y)==clickedcolor){
			draw_cell(x, y, fillcolor);
			bucketfill(x+1,y,fillcolor,clickedcolor, steps-1);
			bucketfill(x,y+1,fillcolor,clickedcolor, steps-1);
			bucketfill(x-1,y,fillcolor,clickedcolor, steps-1);
			bucketfill(x,y-1,fillcolor,clickedcolor, steps-1);
		}
	}









    static void zoom(int xpos,int ypos,boolean z){
		int w =20;
		int h =20;
		
		w=cellautomainwindow.getWidth();
		h=cellautomainwindow.getHeight();

		if(z==ZOOM_IN){
			cellautomainwindowc.sqsize++;
		}
		// sqsize never drops below 1.
		if((z==ZOOM_OUT)&(cellautomainwindowc.sqsize>1)){
			cellautomainwindowc.sqsize--;
		}

		// w/(sqsize*2) is half the window measured in cells, so xpos ends up centred. Example: a
		// width of 600 with sqsize 5 gives offsetx = xpos-60.
		offsetx=xpos-((w/(cellautomainwindowc.sqsize*2)));
		offsety=ypos-((h/(cellautomainwindowc.sqsize*2)));

		cellautomainwindow.repaint();
	}


}
