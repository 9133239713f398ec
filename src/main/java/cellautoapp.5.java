import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.Random;
import java.util.Stack;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;

/**
 * Application-wide state held in static fields. main reads the options file and the arguments,
 * builds the boards and the menu, then hands window creation to the Swing event thread.
 */
class cellautoapp {

	// main setup
	static cellautothreadc cellautothread=null;
	static periodcheckerdialogc periodcheckerdialog;
	
	static optionsdialogc optionsdialog = null;
	static int menubarheight=0;
	
	static Rectangle toolboxrectangle=null;
	static Rectangle colorboxrectangle=null;
	/**
	 * The only window rectangle with a default. init applies it over the frame's own 624 by 435
	 * bounds unless the options set it to null.
	 */
	static Rectangle mainwindowrectangle=new Rectangle(0,0,600,400);
	static Rectangle ruletablewindowrectangle=null;
	
	// options 
	
	static String programname	="alex's java cellular automaton program ";
	static String programversion=" v 1.8 ";
	static String programversion2="1.8"; // parsed into savefileversion
	static double savefileversion=1.8;
	static boolean panmode=true;
	static JLabel	cellautostatusbar;
	static int		timestep=5;
	static int		timestep2=1;
	static int		movestep=5;
	static boolean gridon=true;
	static boolean transparentselection=true;
	
	static newgamedialogc newgamedialog		=null;
	/**
	 * Raw stacks, created in main before any window exists, so edits made in the first frame
	 * already have somewhere to go.
	 */
	static Stack undodata ;
	static Stack redodata ;
	static addeditstatedialogc addeditstatedialog;
	static JMenu		filemenu	=null;
	static JMenu		editmenu	=null;
	static JMenu		tablemenu	=null;
	static JMenu		viewmenu	=null;
	static JMenuBar		mainmenu	=null;

	static cellautorulec cellauto131;
	
	static boardc board			=null;
	static boardc board2		=null;

	static JPanel				cellautomainpanel		=null;
	static JFrame				cellautowindowframe		=null;
	static edittablewindowc edittablewindow			=null;
	static cellautomainwindowc	cellautomainwindow		=null;
	static colorboxc			colorbox				=null;
	static toolboxc				toolbox					=null;
	static keylisc				keylis;
	static mouselisc			mouselis;
	static mousemotionlisc		mousemotionlis;
	static actlisc				actlis;

	static boolean selectionsavexy=false;

	static Random rand;
	static String filename=null;
	static editdescriptionwindowc editdescriptionwindow=null;
	static keylistdescriptionwindowc keylistdescriptionwindow=null;

	static TextTransferc TextTransfer;
	
	static rulefamilybrowserc rulefamilybrowser;
	
	static boolean verbose=false;
	
	public static void main(String[] args) {
		TextTransfer=new TextTransferc();
		undodata = new Stack();
		redodata = new Stack();

		cellauto131 = new cellautorulec();
		rand=new Random();
		// If the version text does not parse, savefileversion keeps its initializer of 1.8.
		try{savefileversion=Double.valueOf(programversion2);}catch(Exception e){e.printStackTrace();}

		// Slot 0 captures the keys as they stand before this method touches them. This must run
		// before the assignments below, or the "-oldkeys" set would hold the new layout.
		edit_keys_dialogc.save_keys(0);
		cellautokeys.pencil_tool_key	='a';
		cellautokeys.select_tool_key	='s';
		cellautokeys.move_tool_key		='g';
		cellautokeys.find_selection_key	='m';
		cellautokeys.prev_color_key		='d';
		cellautokeys.next_color_key		='f';
		cellautokeys.calc_key2			='c';
		// Slot 1 is the new layout. Restoring it and setting index 1 makes it the default unless
		// "-oldkeys" follows.
		edit_keys_dialogc.save_keys(1);
		edit_keys_dialogc.restore_keys(1);
		edit_keys_dialogc.combo_box_index=1;
		
		// Keys read from the options file are kept as slot 2. A later "-options" argument
		// overwrites slot 2 again.
		readoptionsfromfile("options.txt");
		edit_keys_dialogc.save_keys(2);
		int i;
		// Arguments apply left to right, so a later flag overrides an earlier one. For example,
		// "-gridoff -gridon" leaves the grid on.
		for(i=0;i<args.length;i++){
			// Consumes the next argument as the file name. Any bare argument not starting with '-'
			// is also taken as the file name, and the last one wins.
			if(args[i].equals("-filename")){i++;if(i<args.length){filename=args[i];}}
			if(args[i].charAt(0)!='-'){filename=args[i];}
			if(args[i].equals("-selectionsavexy")){selectionsavexy=true;System.out.println("saving the x and y offsets of any selection");}
			
			if(args[i].equals("-oldkeys")){edit_keys_dialogc.combo_box_index=0;edit_keys_dialogc.restore_keys(0);} 
			if(args[i].equals("-newkeys")){edit_keys_dialogc.combo_box_index=1;edit_keys_dialogc.restore_keys(1);} 
			if(args[i].equals("-o")|args[i].equals("-options")){i++;if(i<args.length){readoptionsfromfile(args[i]);edit_keys_dialogc.save_keys(2);}}
			if(args[i].equals("-v")|args[i].equals("-verbose")){verbose=true;} 

			// Integer.valueOf throws NumberFormatException on a non-numeric value, which ends main
			// before any window is built.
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
			if(args[i].equals("-bgcolor")){i++;if(i<args.length){ board.dfcolor=Integer.valueOf(args[i]);board.background_tile_sub_board.setsq(0,0,board.dfcolor);}}
			if(args[i].equals("-fgcolor")){i++;if(i<args.length){colorboxpanelc.selcolor=Integer.valueOf(args[i]);}}
			
		}
		// Only builds the default 1024 by 1024 board if nothing before this point assigned one.
		if(board==null)
			board=new boardc(1024,1024);
		
		// board2 is built from board, so it must come after board is settled.
		board2=new boardc(board);
		// actlis must exist before setup_menu, since every menu item registers it as its listener.
		actlis=new actlisc();
		// Menu labels read the ctrl keys now, after the options file and arguments. They are fixed
		// text and do not follow later key edits.
		setup_menu();
		init();

	}

	/**
	 * Each item's action command is the string actlis receives. Label text can change freely, but
	 * the command strings must match what the listener expects.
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
     * Everything inside the Runnable runs later on the Swing event thread, after main has
     * returned.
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
			    
			    
			    // The main window spans the panel's full width and fills the space from the panel
			    // top down to the status bar, which sits on the panel bottom.
			    SpringLayout mainlayout=new SpringLayout();
		        cellautomainpanel.setLayout(mainlayout);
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
	            // pack sizes the frame to its contents first. The setBounds calls that follow
	            // replace that size.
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
			    // Default frame bounds. They are replaced below when a saved rectangle exists.
			    cellautowindowframe.setBounds(0,0,624,435);
			    // Wide enough for one row of colors and tall enough for two rows, plus room for
			    // borders. For example, sqsize 20 and 16 colors per row give 350 by 80.
			    colorbox.setBounds(0, 0, colorboxpanelc.sqsize * colorboxpanelc.numcolorsperrow + 30, colorboxpanelc.sqsize * 2 + 40); 
			    
			    edittablewindow.setBounds(324,0, 300, 100); 
	            if(mainwindowrectangle!=null){
	      		  cellautowindowframe.setBounds(mainwindowrectangle);
	            }
	            // A saved rectangle both places the window and opens it. A null rectangle leaves
	            // it at its default bounds and hidden.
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
	            
	            
	            // Runs after all windows exist and are placed, so options can reach any of them.
	            optionsdialog.getoptions();
			    cellautowindowframe.setVisible(true);
			    rulefamilybrowser=new rulefamilybrowserc("rule families");
			    rulefamilybrowser.setBounds(0, 0, 200, 400);
			    keylistdescriptionwindow=new keylistdescriptionwindowc("the keys ");
			    keylistdescriptionwindow.setBounds(0,0,500,400);
			    
			    // Plugins start before the file opens, and the cell thread starts last, so a file
			    // from the arguments is loaded before the thread begins.
			    plugin_init();
			    if(filename!=null){
			    	open(filename);
			    }
	             cellautothread = new cellautothreadc(0,true,0L);
			    cellautothread.start();


			 }});
	 }
	

}
