/*
 * Tests the rule table editor and nearby settings by driving the one shared running program on the
 * Swing event thread through testapp. It covers the table window's painting and clicks, the clear,
 * fill, randomize, widen, paste and double commands, the random entry key, the grid spacing,
 * neighbourhood weight and mask dialogs, and the table tool. Each test begins with testapp.fresh
 * or testapp.start, so board and rule start over but static settings carry into later tests; tests
 * that change such settings put them back. In the shown cases a table entry's column is the live
 * neighbour count and its row is the cell's current state.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/**
 * The rule table window, the table menu, the grid spacing and neighbourhood dialogs, and the
 * table tool.
 */
public class tableTest
{
	/**
	 * Reads the rule anew on each call, because testapp.fresh swaps in a new cellautorulec; a
	 * reference kept across fresh would point at the old rule.
	 */
	static cellautorulec rule()
	{
		return cellautoapp.cellautorule;
	}

	// the rule table window, open and scrolled to the first entry
	static edittablepanelc showtable() throws Exception
	{
		// Both scroll bars go to zero so entry (col,row) sits at a fixed place in the panel, which
		// pixel relies on.
		testapp.command("menushowedittablewindow");
		testapp.edt(()->{
			cellautoapp.edittablewindow.hscroll.setValue(0);
			cellautoapp.edittablewindow.vscroll.setValue(0);
		});
		return cellautoapp.edittablewindow.edittablepanel;
	}

	// the pixel at (dx,dy) inside the square of entry col,row
	static int pixel(edittablepanelc p,int col,int row,int dx,int dy) throws Exception
	{
		// Paints the whole panel into an off-screen image on the event thread and reads one pixel
		// back without its alpha byte. Entry squares start one square in from the left, so entry
		// (3,0) sampled at (s/2,3) is read at x=4s+s/2, y=3.
		BufferedImage im=new BufferedImage(p.getWidth(),p.getHeight(),BufferedImage.TYPE_INT_RGB);
		testapp.edt(()->p.paint(im.getGraphics()));
		int s=edittablepanelc.sqsize;
		return im.getRGB((col+1)*s+dx,row*s+dy)&0xffffff;
	}

	@Test
	public void thewindowcrossesunusedentriesandaclicksetsone() throws Exception
	{
		testapp.fresh(32,32);
		edittablepanelc p=showtable();
		// Numbers are turned off so the sampled pixels show only the square's drawing; they are
		// turned back on below for later tests.
		edittablepanelc.show_numbers=0;
		testapp.command("menucleartable");
		// After the step, entry (3,0) has been reached, since a dead cell beside the middle of the
		// row has three live neighbours, while entry (8,1), a live cell with eight neighbours, has
		// not; one sample near the top edge and one at the centre of each square tell the two
		// drawings apart.
		testapp.draw(10,10,"###");
		testapp.toolbar("step");
		int s=edittablepanelc.sqsize;
		assertEquals(0xffffff,pixel(p,3,0,s/2,3));
		assertEquals(0xffffff,pixel(p,3,0,s/2,s/2));
		assertEquals(0x000000,pixel(p,8,1,s/2,3));
		assertEquals(0xffffff,pixel(p,8,1,s/2,s/2));
		edittablepanelc.show_numbers=1;
		// entry (2,0): a dead cell with two neighbours is born
		cellautoapp.colorlistindex=1;
		// x=3s+2 lands in the fourth square column, which is entry column 2 given the one-square
		// offset, and the press writes the selected state 1 there.
		testapp.edt(()->p.dispatchEvent(new MouseEvent(p,MouseEvent.MOUSE_PRESSED,0,0,3*s+2,2,1,false)));
		assertEquals(1,rule().getlookuptable(2,0));
		// A new rule that differs from the default only in entry (2,0): the dead cells just above
		// and below the pair each have two live neighbours and are born, while each live cell has
		// one neighbour and dies under the default entry (1,1)=0, giving rows 9 to 11 as shown.
		testapp.fresh(32,32);
		rule().setlookuptable(2,0,1);
		testapp.draw(10,10,"##");
		testapp.toolbar("step");
		assertEquals("11\n..\n11\n",testapp.cells(cellautoapp.board,10,9,2,3));
	}

	@Test
	public void filltablemarkseveryentryused() throws Exception
	{
		testapp.fresh(32,32);
		testapp.command("menucleartable");
		// menucleartable leaves entry (3,0) marked unused; menufilltable then marks every entry
		// used and sets lookuptableallused.
		assertEquals(0,rule().getlookuptableused(3,0));
		testapp.command("menufilltable");
		assertTrue(rule().lookuptableallused);
		assertEquals(1,rule().getlookuptableused(3,0));
	}

	/**
	 * Only fills the dialog's row range and state range fields; a later randomize command reads
	 * them.
	 */
	static randomize_rule_table_dialogc randomdialog(String from,String to,String min,String max) throws Exception
	{
		randomize_rule_table_dialogc d=cellautoapp.randomize_rule_table_dialog;
		testapp.edt(()->{
			d.rowfromedit.setText(from);
			d.rowtoedit.setText(to);
			d.colorminedit.setText(min);
			d.colormaxedit.setText(max);
		});
		return d;
	}

	static String table()
	{
		// Rows are appended in order, so the default 9 by 2 table reads row 0 "000100000" then row
		// 1 "001100000". Each entry adds its decimal digits, so the fixed-length strings below
		// hold only while states stay below 10.
		StringBuilder s=new StringBuilder();
		for(int y=0;y<rule().tableheight;y++)
			for(int x=0;x<rule().tablewidth;x++) s.append(rule().getlookuptable(x,y));
		return s.toString();
	}

	@Test
	public void thesecondrandomizepressrandomizestherows() throws Exception
	{
		testapp.fresh(32,32);
		// A dialog left open by an earlier test is closed first, because here the first
		// menurandtable press only opens the dialog and leaves the table as it was.
		if(cellautoapp.randomize_rule_table_dialog!=null) testapp.command("randomize_rule_table_dialog_closebuttonclick");
		testapp.command("menurandtable");
		assertTrue(cellautoapp.randomize_rule_table_dialog.isVisible());
		assertEquals("000100000001100000",table());
		randomdialog("1","1","1","1");
		testapp.command("menurandtable");
		// With rows 1 to 1 and states 1 to 1 the second press sets all nine entries of row 1 to 1,
		// and the change is recorded as one undo step.
		assertEquals("000100000111111111",table());
		assertEquals(1,cellautoapp.undodata.size());
		// a letter changes nothing
		randomdialog("x","1","0","0");
		testapp.command("randomize_rule_table_dialog_randomize_buttonclick");
		assertEquals("000100000111111111",table());
		testapp.command("randomize_rule_table_dialog_closebuttonclick");
		assertFalse(cellautoapp.randomize_rule_table_dialog.isVisible());
	}

	@Test
	public void randomstatesstayinsidetherangeandthestates() throws Exception
	{
		testapp.fresh(32,32);
		testapp.edt(()->{
			// The arguments are first row, last row, lowest and highest state. With only states 0
			// and 1, a range of 1 to 5 still yields all 1 apart from entry (0,0), a range of -3 to
			// 0 yields all 0, and a lowest state above the highest changes nothing.
			cellautoapp.randomizeruletable(0,1,1,5);
			assertEquals("011111111111111111",table());
			cellautoapp.randomizeruletable(0,1,-3,0);
			assertEquals("000000000000000000",table());
			cellautoapp.randomizeruletable(0,1,1,0);
		});
		assertEquals("000000000000000000",table());
	}

	@Test
	public void sparsenessandonlyunusedentrieslimitthechanges() throws Exception
	{
		testapp.fresh(32,32);
		// A 200-column table gives enough entries for the share of changed entries to be checked
		// by counting.
		rule().resizetable(200,2);
		try
		{
			cellautoapp.random_rule_table_sparseness=50;
			testapp.edt(()->cellautoapp.randomizeruletable(0,0,1,1));
			// With sparseness 50 roughly half of the 200 entries in row 0 become 1; the assertion
			// accepts anything from 51 to 149 ones.
			int ones=table().substring(0,200).replace("0","").length();
			assertTrue(""+ones,ones>50 && ones<150);
			// With clearing on and sparseness 100 both rows end with no ones at all.
			cellautoapp.random_rule_table_clear=true;
			cellautoapp.random_rule_table_sparseness=100;
			testapp.edt(()->cellautoapp.randomizeruletable(0,1,1,1));
			assertEquals(0,table().replace("0","").length());
			cellautoapp.random_rule_table_clear=false;
			cellautoapp.random_rule_table_sparseness=0;
			// With only unused entries randomized, marking just (5,1) unused limits the change to
			// that one entry.
			cellautoapp.randomize_only_unused_entries=true;
			rule().setlookuptableused(5,1,0);
			testapp.edt(()->cellautoapp.randomizeruletable(0,1,1,1));
			assertEquals(1,table().replace("0","").length());
			assertEquals(1,rule().getlookuptable(5,1));
		}
		finally
		{
			// The finally block resets these statics even when an assertion fails, since the
			// shared program instance carries them into later tests.
			cellautoapp.random_rule_table_sparseness=0;
			cellautoapp.random_rule_table_clear=false;
			cellautoapp.randomize_only_unused_entries=false;
		}
	}

	@Test
	public void awidertablekeepsitsentriesandthescrollbarfollows() throws Exception
	{
		testapp.fresh(32,32);
		// Widening takes the width from 9 to 18 and keeps existing entries at their old positions,
		// such as (3,0) and (2,1).
		testapp.command("menu_make_rule_table_wider");
		assertEquals(18,rule().tablewidth);
		assertEquals(1,rule().getlookuptable(3,0));
		assertEquals(1,rule().getlookuptable(2,1));
		assertEquals(14,cellautoapp.edittablewindow.hscroll.getMaximum());
	}

	@Test
	public void pastingthetableappendsitsstatesshiftedbytheoldheight() throws Exception
	{
		testapp.fresh(32,32);
		// State 1 gets a distinctive colour so its copy can be recognised after the paste.
		rule().setcellvaluecolor(1,new java.awt.Color(1,2,3));
		testapp.command("menucopyruletable");
		assertTrue(cellautoapp.TextTransfer.getClipboardContents().startsWith("alex_cellauto_ruletable_clipboard,1"));
		// After resizing to three rows, pasting appends the two copied rows as states 3 and 4,
		// each copied entry raised by the old height 3: (3,0)=1 reappears as (3,3)=4, (2,1)=1 as
		// (2,4)=4, and (0,1)=0 as (0,4)=3. State 4 takes state 1's colour and value.
		rule().resizetable(9,3);
		testapp.command("menupasteruletable");
		assertEquals(5,rule().tableheight);
		assertEquals(5,rule().numcolors);
		assertEquals(4,rule().getlookuptable(3,3));
		assertEquals(4,rule().getlookuptable(2,4));
		assertEquals(3,rule().getlookuptable(0,4));
		assertEquals(new java.awt.Color(1,2,3),rule().getcellvaluecolor(4));
		assertEquals(1,rule().getcellvalue(4));
		assertEquals(3,cellautoapp.edittablewindow.vscroll.getMaximum());
	}

	@Test
	public void doublingthetablecopiesrowsandcolours() throws Exception
	{
		testapp.fresh(32,32);
		// Doubling copies row 0 to row 2 with states raised by 2, so (3,0)=1 becomes (3,2)=3, and
		// new state 3 gets state 1's white.
		testapp.command("menu_double_table");
		assertEquals(4,rule().numcolors);
		assertEquals(3,rule().getlookuptable(3,2));
		assertEquals(java.awt.Color.white,rule().getcellvaluecolor(3));
	}

	@Test
	public void therandomentrykeychangesentriesundoably() throws Exception
	{
		testapp.fresh(32,32);
		// Every entry is set to 5 so that the entries the key changes show up as characters other
		// than 5.
		for(int x=0;x<9;x++) for(int y=0;y<2;y++) rule().setlookuptable(x,y,5);
		cellautoapp.num_random_entries=5;
		testapp.edt(()->cellautoapp.keylis.keyTyped(new KeyEvent(cellautoapp.cellautowindowframe,KeyEvent.KEY_TYPED,0,0,KeyEvent.VK_UNDEFINED,cellautokeys.random_entry_stack_key)));
		int changed=table().replace("5","").length();
		// The bounds allow anything from 1 up to num_random_entries changed entries.
		assertTrue(""+changed,changed>=1 && changed<=5);
		// One undo brings back the whole table as it was before the key.
		testapp.toolbar("undo");
		assertEquals("555555555555555555",table());
		// The shared setting is put back to 2 for later tests.
		cellautoapp.num_random_entries=2;
	}

	@Test
	public void gridspacingsdialogchangesthespacings() throws Exception
	{
		testapp.start();
		testapp.command("menu_edit_table_grid_spacing");
		table_grid_spacing_dialogc d=cellautoapp.table_grid_spacing_dialog;
		// The dialog opens showing the current spacing.
		assertEquals(""+edittablepanelc.grid_x_spacing,d.xspacingedit.getText());
		// "q" in one field makes OK reject the whole dialog, so the valid x spacing of 2 is not
		// applied either and the x spacing stays 4.
		testapp.edt(()->{d.xspacingedit.setText("2");d.yspacing2edit.setText("q");});
		testapp.command("table_grid_spacing_dialog_okbuttonclick");
		assertEquals(4,edittablepanelc.grid_x_spacing);
		testapp.edt(()->d.yspacing2edit.setText("8"));
		// Once every field parses, OK applies both values and closes the dialog.
		testapp.command("table_grid_spacing_dialog_okbuttonclick");
		assertEquals(2,edittablepanelc.grid_x_spacing);
		assertEquals(8,edittablepanelc.grid_y_spacing2);
		assertFalse(d.isVisible());
		// The static spacings are put back because later tests share them.
		edittablepanelc.grid_x_spacing=4;
		edittablepanelc.grid_y_spacing2=16;
	}

	@Test
	public void neighbourhoodweightsdialogchangesthenextstep() throws Exception
	{
		testapp.fresh(32,32);
		testapp.command("menuneighborhoodvalues");
		neighborhoodvaluesdialogc d=cellautoapp.neighborhoodvaluesdialog[0];
		assertEquals("1",d.fields[0][0].getText());
		// The four corners are zeroed (i and j each 0 or 2), but the "a" makes OK reject
		// everything, so corner (-1,-1) keeps weight 1.
		testapp.edt(()->{for(int i=0;i<3;i+=2) for(int j=0;j<3;j+=2) d.fields[i][j].setText("0");d.fields[1][0].setText("a");});
		testapp.command("neighborhoodvaluesdialog0_okbuttonclick");
		assertEquals(1,rule().getbordervalue(-1,-1));
		testapp.edt(()->d.fields[1][0].setText("1"));
		testapp.command("neighborhoodvaluesdialog0_okbuttonclick");
		// With the field fixed, the corners become 0 and the sum drops from 8 to 4, the four
		// orthogonal neighbours.
		assertEquals(0,rule().getbordervalue(-1,-1));
		assertEquals(4,rule().bordersum);
		// With only orthogonal neighbours the middle of "###" has two and survives, each end has
		// one and dies, and no dead cell reaches three, leaving just the centre.
		testapp.draw(10,10,"###");
		testapp.toolbar("step");
		assertEquals("...\n.1.\n...\n",testapp.cells(cellautoapp.board,10,9,3,3));
	}

	@Test
	public void anopenedfilereloadsweightsandscrollbars() throws Exception
	{
		testapp.fresh(32,32);
		// The dialog is opened first so it exists when the file is read and its fields can be
		// checked afterwards.
		testapp.command("menuneighborhoodvalues");
		File f=File.createTempFile("border",".txt");
		try(FileWriter w=new FileWriter(f))
		{
			// clearborder,2 gives a 5 by 5 neighbourhood from five border lines of five values;
			// the 7 is the first value of the third line, which becomes fields[2][0].
			// cleartable,30,3 sets a 30 by 3 table, which the scroll maxima of 26 and 1 follow.
			w.write("programversion,1.8\nclearborder,2\nborder,0,0,0,0,0\nborder,0,0,0,0,0\nborder,7,0,0,0,0\nborder,0,0,0,0,0\nborder,0,0,0,0,0\n"
				+"numcolors,3\ncleartable,30,3\nclearboard,20,20\n");
		}
		testapp.edt(()->cellautoapp.open(f.getPath()));
		f.delete();
		neighborhoodvaluesdialogc d=cellautoapp.neighborhoodvaluesdialog[0];
		assertEquals(5,d.fields.length);
		// a border line holds one dx, its values run over dy
		assertEquals("7",d.fields[2][0].getText());
		assertEquals(26,cellautoapp.edittablewindow.hscroll.getMaximum());
		assertEquals(1,cellautoapp.edittablewindow.vscroll.getMaximum());
	}

	@Test
	public void alargerneighbourhoodkeepstheweights() throws Exception
	{
		testapp.fresh(32,32);
		testapp.command("menuneighborhoodvalues");
		// Weight (1,0) is set to 3 before growing to size 2, to see that it survives.
		rule().setbordervalue(1,0,3);
		testapp.edt(()->cellautoapp.actlis.setbordersize(2));
		assertEquals(2,rule().getbordersize());
		assertEquals(3,rule().getbordervalue(1,0));
		assertEquals(1,rule().getbordervalue(-1,-1));
		assertEquals(0,rule().getbordervalue(2,2));
		// The inner eight keep their weights, seven at 1 and one at 3, and the new outer ring
		// starts at 0, so the sum is 7+3=10 and the dialog has 5 rows.
		assertEquals(10,rule().bordersum);
		assertEquals(5,cellautoapp.neighborhoodvaluesdialog[0].fields.length);
		// Back to size 1 so the dialog does not keep the larger layout for later tests.
		testapp.edt(()->cellautoapp.actlis.setbordersize(1));
	}

	@Test
	public void thetabletoolwritestheclickedcellsentry() throws Exception
	{
		testapp.fresh(32,32);
		// One live cell at (10,10) makes the clicked cell (11,10) a dead cell with one live
		// neighbour, so the table tool writes entry (1,0).
		testapp.draw(10,10,"#");
		testapp.command("menucleartable");
		cellautoapp.toollistindex=cellautoapp.TABLE_TOOL;
		cellautoapp.colorlistindex=1;
		int ox=cellautoapp.offsetx,oy=cellautoapp.offsety;
		// With zero offsets the press at (11s+1,10s+1) falls in cell (11,10).
		cellautoapp.offsetx=cellautoapp.offsety=0;
		int s=cellautomainwindowc.sqsize;
		testapp.edt(()->{
			for(int id:new int[]{MouseEvent.MOUSE_PRESSED,MouseEvent.MOUSE_RELEASED})
			{
				MouseEvent e=new MouseEvent(cellautoapp.cellautomainwindow,id,0,0,11*s+1,10*s+1,1,false);
				if(id==MouseEvent.MOUSE_PRESSED) cellautoapp.mouselis.mousePressed(e);
				else cellautoapp.mouselis.mouseReleased(e);
			}
		});
		// Tool and offsets are restored before the assertions, so a failing check cannot leave
		// them changed for later tests.
		cellautoapp.toollistindex=cellautoapp.PENCIL_TOOL;
		cellautoapp.offsetx=ox;
		cellautoapp.offsety=oy;
		assertEquals(1,rule().getlookuptable(1,0));
		// The table tool writes only the table; the clicked cell stays dead.
		assertEquals(0,cellautoapp.board.getsq(11,10));
	}

	@Test
	public void themaskwindowsetsthecellmask() throws Exception
	{
		testapp.start();
		testapp.command("menu_edit_mask");
		// Unchecking bit 0 gives a mask of 254, that is 255 with its lowest bit clear.
		testapp.edt(()->cellautoapp.edit_mask_window.bit_checkbox[0].setSelected(false));
		testapp.command("mask_ok_buttonclick");
		assertEquals(254,cellautoapp.cell_mask);
		// Reopening the window shows the stored mask rather than all bits set.
		testapp.command("menu_edit_mask");
		assertFalse(cellautoapp.edit_mask_window.bit_checkbox[0].isSelected());
		testapp.command("mask_cancel_buttonclick");
		// The shared mask is reset to all eight bits.
		cellautoapp.cell_mask=255;
	}
}
