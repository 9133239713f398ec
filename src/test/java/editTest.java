/*
 * Drives the program the way a user would. Mouse and key events are built by hand and passed
 * straight to the app's listeners through testapp.edt. The board is read back with testapp.cells
 * as text rows, zeros shown as dots. Extending cellautoapp gives the tests direct access to its
 * static state, such as offsets, tool index, selection and generation. Each test starts from
 * board(), or from testapp.start, and checks cells, selection, status bar text or undo depth.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.*;
import java.util.HashSet;

import javax.swing.JButton;

import org.junit.Test;

/**
 * The tools, the colour box, the keys, the edit menu and the options.
 */
public class editTest extends cellautoapp
{
	/**
	 * A glider for testapp.draw, three rows from top to bottom.
	 */
	static final String glider[]={".#.","..#","###"};
	static final int P=MouseEvent.MOUSE_PRESSED,R=MouseEvent.MOUSE_RELEASED,D=MouseEvent.MOUSE_DRAGGED;

	static void edt(Runnable r) throws Exception {testapp.edt(r);}
	static void cmd(String c) throws Exception {testapp.command(c);}
	static String cells(int x,int y,int w,int h) {return testapp.cells(board,x,y,w,h);}
	static boolean status(String s) {return cellautostatusbar.getText().contains(s);}

	/**
	 * Puts the view at cell 0,0 and the drawing colour at 1 with mask 255, so every test draws
	 * from the same state.
	 */
	static void board(int w,int h) throws Exception
	{
		testapp.fresh(w,h);
		offsetx=offsety=0;
		colorlistindex=colorboxpanelc.selcolor=1;
		cell_mask=255;
	}

	/**
	 * Modifier mask for the next mouse event; ctrldrag sets it and clears it again.
	 */
	static int mods=0;

	// a mouse event on board cell x,y
	static void m(int id,int x,int y) throws Exception
	{
		// Board cell to pixel: (x-offsetx)*s+1. With s 4 and offset 0, cell 3 gives pixel 13,
		// inside the square from 12 to 15 rather than on its edge.
		int s=cellautomainwindowc.sqsize;
		MouseEvent e=new MouseEvent(cellautomainwindow,id,0,mods,(x-offsetx)*s+1,(y-offsety)*s+1,1,false);
		edt(()->{
			if(id==P) mouselis.mousePressed(e);
			else if(id==R) mouselis.mouseReleased(e);
			else mousemotionlis.mouseDragged(e);
		});
	}

	/**
	 * A gesture made of only a press, one drag and a release, so each tool sees just the start and
	 * end cells.
	 */
	static void drag(int tool,int x1,int y1,int x2,int y2) throws Exception
	{
		toollistindex=tool;
		m(P,x1,y1);
		m(D,x2,y2);
		m(R,x2,y2);
	}

	static void ctrldrag(int x1,int y1,int x2,int y2) throws Exception
	{
		mods=InputEvent.CTRL_DOWN_MASK;
		drag(PENCIL_TOOL,x1,y1,x2,y2);
		mods=0;
	}

	/**
	 * A click is a drag that does not move.
	 */
	static void click(int tool,int x,int y) throws Exception {drag(tool,x,y,x,y);}
	static void select(int x1,int y1,int x2,int y2) throws Exception {drag(SELECT_TOOL,x1,y1,x2,y2);}

	static void type(char c) throws Exception {edt(()->keylis.keyTyped(new KeyEvent(cellautowindowframe,KeyEvent.KEY_TYPED,0,0,0,c)));}
	/**
	 * Ctrl combinations and arrow keys go through keyPressed with no character (CHAR_UNDEFINED);
	 * plain keys go through keyTyped.
	 */
	static void press(int code,int mod) throws Exception {edt(()->keylis.keyPressed(new KeyEvent(cellautowindowframe,KeyEvent.KEY_PRESSED,0,mod,code,'\uffff')));}
	/**
	 * The first character of the key string is used as the key code.
	 */
	static void ctrl(String key) throws Exception {press(key.charAt(0),InputEvent.CTRL_DOWN_MASK);}

	// the floating selection's rows, each ended by '/'
	static String sel()
	{
		String s="";
		// seldata is indexed [x][y], so this walks it row by row: a 3 by 2 selection gives
		// "abc/def/".
		for(int y=0;y<selh;y++,s+="/") for(int x=0;x<selw;x++) s+=seldata[x][y];
		return s;
	}

	@Test
	public void toolbox_pencil_colourpicker() throws Exception
	{
		board(16,16);
		HashSet<Integer> tools=new HashSet<Integer>();
		// Clicking each toolbox button records the tool index it selects.
		for(Component b:toolbox.getContentPane().getComponents())
		{
			edt(()->((JButton)b).doClick());
			tools.add(toollistindex);
		}
		// every tool but the colour picker, which its ctrl key selects
		assertEquals(numtools-1,tools.size());
		toollistindex=PENCIL_TOOL;
		// Pencil strokes over 1,1, 2,1 and 3,2, plus a click at 5,5, make four cells.
		m(P,1,1);
		m(D,1,1);
		m(D,2,1);
		m(D,3,2);
		m(R,3,2);
		click(PENCIL_TOOL,5,5);
		assertEquals("11..\n..1.\n",cells(1,1,4,2));
		assertTrue(status("pop count 4"));
		colorlistindex=colorboxpanelc.selcolor=0;
		// The colour picker is on while its ctrl key is held; clicking the cell at 3,2, which
		// holds 1, must bring the colour back from 0, so that the two indexes summed minus 1 give
		// 1.
		ctrl(cellautokeys.color_picker_tool_ctrl_key);
		m(P,3,2);
		m(R,3,2);
		assertEquals(1,colorlistindex+colorboxpanelc.selcolor-1);
	}

	@Test
	public void shapetools() throws Exception
	{
		board(32,32);
		drag(LINE_TOOL,0,0,4,2);
		assertEquals("1....\n.11..\n...11\n",cells(0,0,5,3));
		// The corners are given bottom right first; the outline still covers columns 0 to 3 and
		// rows 4 to 6.
		drag(RECTANGLE_TOOL,3,6,0,4);
		assertEquals("1111\n1..1\n1111\n",cells(0,4,4,3));
		drag(FILLEDRECTANGLE_TOOL,5,4,6,5);
		assertEquals("11\n11\n",cells(5,4,2,2));
		drag(CIRCLE_TOOL,0,10,8,18);
		// Row 14 is the middle of the circle's box from 10 to 18, so its rightmost cell is at x 8.
		assertEquals("....1\n",cells(4,14,5,1));
		drag(FILLEDCIRCLE_TOOL,10,10,18,18);
		assertEquals("11111\n",cells(12,14,5,1));
		// The filled circle leaves the corner of its bounding box empty.
		assertEquals(0,board.getsq(10,10));
	}

	@Test
	public void bucketfill_clickofftheboard() throws Exception
	{
		board(64,64);
		drag(RECTANGLE_TOOL,2,2,6,6);
		click(FILL_TOOL,4,4);
		// Filling inside a 5 by 5 outline fills the 3 by 3 inside, so all 25 cells are set.
		assertEquals(25,board.popcount);
		// With the view moved to -10, cell -3,-3 is off the board, and neither fill nor pencil
		// changes anything there.
		offsetx=offsety=-10;
		click(FILL_TOOL,-3,-3);
		click(PENCIL_TOOL,-3,-3);
		assertEquals(25,board.popcount);
		click(FILL_TOOL,30,30);
		assertEquals(64*64,board.popcount);
	}

	@Test
	public void select_move_ctrldrag_ctrlcopy() throws Exception
	{
		board(32,32);
		testapp.draw(2,2,glider);
		select(1,1,5,5);
		// While floating, the selected cells are lifted off the board, so the pop count is 0.
		assertEquals(0,board.popcount);
		assertTrue(status("selection: (1,1,5,5)"));
		drag(MOVE_TOOL,2,2,12,12);
		// The move drag of 10 cells takes selx from 1 to 11.
		assertEquals(11,selx);
		// selx+selw is outside the selection
		click(MOVE_TOOL,16,12);
		assertEquals(0,selw);
		assertEquals(".1.\n..1\n111\n",cells(12,12,3,3));
		// The first ctrl drag selects 11 to 15. The second moves the selection by 10 to selx 21,
		// and the cells at 12,12 stay where they were.
		ctrldrag(11,11,15,15);
		ctrldrag(12,12,22,12);
		assertEquals(21,selx);
		assertEquals(".1.\n..1\n111\n",cells(12,12,3,3));
	}

	@Test
	public void zoomtools() throws Exception
	{
		board(64,64);
		int s=cellautomainwindowc.sqsize;
		click(ZOOMIN_TOOL,20,20);
		assertEquals(s+1,cellautomainwindowc.sqsize);
		// Zooming adds 1 to the square size and centres the view on the clicked cell: offsetx = 20
		// - width/(2*(s+1)).
		assertEquals(20-cellautomainwindow.getWidth()/((s+1)*2),offsetx);
		click(ZOOMOUT_TOOL,20,20);
		assertEquals(s,cellautomainwindowc.sqsize);
	}

	@Test
	public void maskeddrawing() throws Exception
	{
		board(16,16);
		cellautorule.setnumcolors(4);
		board.setsq(1,0,3);
		// With mask 2 only bit 2 is written. Colour 1 lacks it, so the line clears that bit of the
		// 3 at 1,0, leaving 1, and leaves the zeros as they were. The fill at 0,2 changes nothing
		// either.
		cell_mask=2;
		drag(LINE_TOOL,0,0,3,0);
		click(FILL_TOOL,0,2);
		cell_mask=255;
		assertEquals(".1..\n",cells(0,0,4,1));
		assertEquals(1,board.popcount);
	}

	@Test
	public void colourbox() throws Exception
	{
		board(16,16);
		cellautorule.setnumcolors(20);
		int s=colorboxpanelc.sqsize;
		colorboxpanelc p=colorbox.colorboxpanel;
		// A press in the third square of the second row picks colour 10; pressing the chosen
		// colour again opens the state dialog.
		MouseEvent e=new MouseEvent(p,P,0,0,2*s+1,s+1,1,false);
		edt(()->p.mouselis.mousePressed(e));
		assertEquals(10,colorlistindex);
		edt(()->p.mouselis.mousePressed(e));
		assertTrue(addeditstatedialog.isVisible());
		cmd("addeditstatedialog_cancelbuttonclick");
		ctrl(cellautokeys.edit_state_ctrl_key);
		assertTrue(addeditstatedialog.isVisible());
		cmd("addeditstatedialog_cancelbuttonclick");
		edt(()->{colorbox.updatescrollbar();colorbox.vscroll.setValue(0);});
		assertEquals(0,p.offset);
		colorlistindex=colorboxpanelc.selcolor=0;
		// Going back from colour 0 wraps to 19, the last of 20, and scrolls the box by one; going
		// forward wraps to 0 and scrolls back.
		type(cellautokeys.prev_color_key);
		edt(()->colorbox.updatescrollbar());
		assertEquals(19,colorlistindex);
		assertEquals(1,p.offset);
		type(cellautokeys.next_color_key);
		edt(()->colorbox.updatescrollbar());
		assertEquals(0,p.offset);
	}

	@Test
	public void toolkeys_oldnewcustom() throws Exception
	{
		testapp.start();
		// The custom keyset and the chosen set are global, so they are saved here and put back at
		// the end.
		char[] custom=edit_keys_dialogc.keysets[2].clone();
		int ci=edit_keys_dialogc.combo_box_index;
		edit_keys_dialogc.restore_keys(0);
		// Keyset 0 and keyset 1 bind different keys: 'e' selects in one, while 'a' then '<'
		// reaches the line tool in the other.
		type('e');
		assertEquals(SELECT_TOOL,toollistindex);
		edit_keys_dialogc.restore_keys(1);
		type('a');
		type('<');
		assertEquals(LINE_TOOL,toollistindex);
		cmd("menu_edit_keys");
		edit_keys_dialogc d=edit_keys_dialog;
		edt(()->{
			d.keys_combobox.setSelectedIndex(2);
			d.key_edit[0].setText("q");
			// Applying the edited custom set makes 'q' the first key, the pencil.
			d.actionPerformed(new ActionEvent(d,0,"apply"));
		});
		type('q');
		assertEquals(PENCIL_TOOL,toollistindex);
		edt(()->{
			d.keys_combobox.setSelectedIndex(ci);
			d.actionPerformed(new ActionEvent(d,0,"close"));
		});
		edit_keys_dialogc.keysets[2]=custom;
		edit_keys_dialogc.restore_keys(ci);
	}

	@Test
	public void stackundoredostepkeys_undowhilerunning() throws Exception
	{
		board(32,32);
		testapp.draw(5,5,glider);
		timestep=5;
		timestep2=3;
		// The board is saved at generation 0; the two calc keys run 5 and 3 generations and space
		// steps once, 9 in all.
		type(cellautokeys.save_to_stack_key);
		type(cellautokeys.calc_key);
		type(cellautokeys.calc_key2);
		type(' ');
		assertEquals(9,generation);
		// Undo goes back to the saved generation 0 and redo returns to 9.
		type(cellautokeys.undo_key);
		assertEquals(0,generation);
		type(cellautokeys.redo_key);
		assertEquals(9,generation);
		// an undo while running applies when the run stops
		testapp.toolbar("run");
		long t=System.currentTimeMillis();
		while(generation<12 && System.currentTimeMillis()-t<10000) Thread.sleep(5);
		type(cellautokeys.undo_key);
		while(cellautothread.running && System.currentTimeMillis()-t<10000) Thread.sleep(5);
		// An empty edt call lets the events queued by the stopping run finish before the check.
		edt(()->{});
		// The undo taken during the run restores generation 9, the state from before the run.
		assertEquals(9,generation);
	}

	@Test
	public void saveandclear_randomcells_randomselection() throws Exception
	{
		board(32,32);
		testapp.draw(20,20,glider);
		select(1,1,8,8);
		// Save and clear empties the board; with random cells on, a second press fills the
		// selection with random cells.
		type(cellautokeys.save_and_clear_key);
		assertEquals(0,board.popcount);
		save_and_clear_key_adds_random_cells=true;
		type(cellautokeys.save_and_clear_key);
		save_and_clear_key_adds_random_cells=false;
		assertFalse(is_selection_empty());
		cmd("menuclearinsideselection");
		ctrl(cellautokeys.random_selection_ctrl_key);
		assertFalse(is_selection_empty());
		// Save and clear twice, clear inside and random selection each leave one undo entry, four
		// in all.
		assertEquals(4,undodata.size());
	}

	@Test
	public void findselection_pan_arrows_modes() throws Exception
	{
		board(256,256);
		select(100,100,109,109);
		type(cellautokeys.find_selection_key);
		// Find selection centres the view on the middle of 100 to 109, at 105.
		int x=100-cellautomainwindow.getWidth()/(cellautomainwindowc.sqsize*2)+5;
		assertEquals(x,offsetx);
		panmode=dropselectionbeforerunning=true;
		xor_mode=table_tool_show_a_generation_ahead=false;
		press(KeyEvent.VK_RIGHT,0);
		// In pan mode an arrow key moves the view by movestep.
		assertEquals(x+movestep,offsetx);
		type(cellautokeys.xor_mode_key);
		ctrl(cellautokeys.table_tool_option_ctrl_key);
		// The status bar lists each mode letter that is on.
		assertTrue(status("mode: p d t x "));
		type(cellautokeys.pan_mode_key);
		type(cellautokeys.xor_mode_key);
		ctrl(cellautokeys.table_tool_option_ctrl_key);
		ctrl(cellautokeys.seletionoption_ctrl_key);
		assertTrue(status("mode:  state"));
		press(KeyEvent.VK_DOWN,0);
		// With pan mode off, an arrow key moves the selection by one cell.
		assertEquals(101,sely);
		// Restores the modes the other tests expect.
		panmode=dropselectionbeforerunning=true;
	}

	@Test
	public void flipsandrotations_undoable() throws Exception
	{
		board(16,16);
		testapp.draw(0,0,"##.","#..");
		select(0,0,2,1);
		ctrl(cellautokeys.flipx_ctrl_key);
		assertEquals("011/001/",sel());
		ctrl(cellautokeys.flipy_ctrl_key);
		assertEquals("001/011/",sel());
		ctrl(cellautokeys.rotatec_ctrl_key);
		assertEquals("00/10/11/",sel());
		ctrl(cellautokeys.rotatecc_ctrl_key);
		assertEquals("001/011/",sel());
		// Each flip and rotation is an undo step, so four undos bring back the first selection.
		for(int i=0;i<4;i++) type(cellautokeys.undo_key);
		assertEquals("110/100/",sel());
	}

	@Test
	public void copypastecut_clipboard() throws Exception
	{
		board(64,64);
		testapp.draw(2,2,glider);
		select(2,2,4,4);
		String text=writeselectiontostring();
		ctrl(cellautokeys.copy_ctrl_key);
		// Copy puts the same text on the clipboard as writeselectiontostring.
		assertEquals(text,TextTransfer.getClipboardContents());
		offsetx=30;
		cmd("menupaste");
		cmd("menuclearoutsideselection");
		cmd("menupaste");
		// With the view at x 30, paste places the pattern at the view's top left, 30,0.
		assertEquals(".1.\n..1\n111\n",cells(30,0,3,3));
		ctrl(cellautokeys.cut_ctrl_key);
		assertEquals(0,selw);
		assertEquals(5,board.popcount);
		// with no selection copy leaves the clipboard
		ctrl(cellautokeys.copy_ctrl_key);
		// The clipboard holds what cut copied, the selection at 30,0.
		assertEquals(text.replace(",2,2,",",30,0,"),TextTransfer.getClipboardContents());
		type(cellautokeys.undo_key);
		// Undoing the cut brings the 3 wide selection back.
		assertEquals(3,selw);
	}

	@Test
	public void fillclearclearoutside_wrapping_transparentpaste() throws Exception
	{
		board(16,16);
		board.wrapx=true;
		testapp.draw(0,0,"################");
		// With wrapx on, columns 14 to 17 wrap round to cells 14, 15, 0 and 1.
		select(14,0,17,0);
		cmd("menufillwithcolor");
		edt(cellautoapp::pasteseldata);
		cmd("menuclearoutsideselection");
		assertEquals("11............11\n",cells(0,0,16,1));
		cmd("menuclearinsideselection");
		// Clear inside sets every selected cell to 0.
		assertEquals("0000/",sel());
		// transparent: background cells of the selection leave the board as it is
		edt(cellautoapp::pasteseldata);
		assertEquals(1,board.getsq(0,0));
		transparentselection=false;
		edt(cellautoapp::pasteseldata);
		transparentselection=true;
		assertEquals(0,board.getsq(0,0));
	}

	@Test
	public void options_cancel_badnumber_keyslist() throws Exception
	{
		testapp.start();
		optionsdialogc o=optionsdialog;
		int t=timestep;
		boolean g=gridon;
		cmd("menuoptions");
		assertEquals(""+t,o.timestepedit.getText());
		edt(()->{o.timestepedit.setText("7");o.showgridcheckbox.setSelected(!g);});
		cmd("optionscancelbuttonclick");
		assertEquals(t,timestep);
		ctrl(cellautokeys.options_ctrl_key);
		edt(()->{o.timestepedit.setText("7");o.timestep2edit.setText("x");o.showgridcheckbox.setSelected(!g);});
		cmd("optionsokbuttonclick");
		// A bad number keeps the dialog open and applies no field, not even the valid ones.
		assertTrue(o.isVisible());
		assertEquals(g,gridon);
		assertEquals(t,timestep);
		edt(()->o.timestep2edit.setText("1"));
		cmd("optionsokbuttonclick");
		assertFalse(o.isVisible());
		// Once every entry parses, ok applies them all and hides the dialog.
		assertEquals(7,timestep);
		assertEquals(!g,gridon);
		// Restores the values that other tests rely on.
		timestep=t;
		gridon=g;
		cmd("menushowkeylist");
		assertTrue(keylistdescriptionwindow.text.getText().contains(cellautokeys.xor_mode_key+": xor_mode_key"));
		cmd("keylistokbuttonclick");
		assertFalse(keylistdescriptionwindow.isVisible());
	}
}
