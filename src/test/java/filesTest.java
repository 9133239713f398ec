/*
 * Exercises the application's file and dialog paths end to end. Each test builds state through the
 * testapp helpers and the static fields of cellautoapp, saves or opens a temporary file inside
 * testapp.edt, then compares the board, rule and settings it reads back. The helpers here make
 * unused temp names, write fixture text, and count and close dialogs titled error. The app state
 * is static and shared between tests, so most tests start with testapp.fresh and reset the fields
 * they changed, such as symmetrybits, cell_mask and grid_x_spacing.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.swing.JDialog;

import org.junit.Test;

/**
 * Files: new universe, every file format, the description window and the options file.
 */
public class filesTest
{
	/**
	 * Returns a unique temp path that does not exist: the file is created to reserve the name and
	 * then deleted. The sqc test relies on this to check that nothing is written before the file
	 * type is chosen.
	 */
	static File tmp(String ext) throws Exception
	{
		File f=File.createTempFile("files",ext);
		f.delete();
		return f;
	}

	/**
	 * Puts handwritten fixture text in a new temp file, so the open tests can feed hand-made
	 * formats to the reader.
	 */
	static File write(String ext,String text) throws Exception
	{
		File f=tmp(ext);
		try(FileWriter w=new FileWriter(f)){w.write(text);}
		return f;
	}

	static String read(File f) throws Exception {return new String(Files.readAllBytes(f.toPath()));}

	/**
	 * Open and save run inside testapp.edt, as the other Swing work in these tests does.
	 */
	static void open(File f) throws Exception {testapp.edt(()->cellautoapp.open(f.getPath()));}

	static void save(File f) throws Exception {testapp.edt(()->cellautoapp.save(f.getPath()));}

	// closes the error messages that are showing and counts them
	static int closeerrors() throws Exception
	{
		// A one-element array lets the event-thread lambda raise the count, since a captured local
		// must be effectively final.
		int n[]={0};
		// Only visible JDialogs titled error are counted, and each one is disposed so that it does
		// not carry over into later tests.
		testapp.edt(()->{for(Window w:Window.getWindows()) if(w.isVisible()&&w instanceof JDialog&&"error".equals(((JDialog)w).getTitle())){n[0]++;w.dispose();}});
		return n[0];
	}

	/**
	 * Fills the new-universe dialog and presses OK. Width, height and seed stay strings so that a
	 * test can pass bad input. The seed rectangle is 6 by 4 at offset (3,5), uses two colours and
	 * has symmetry setting 12.
	 */
	static void newuniverse(String w,String h,String seed) throws Exception
	{
		testapp.edt(()->{
			newgamedialogc d=cellautoapp.newgamedialog;
			d.widthedit.setText(w);d.heightedit.setText(h);d.seededit.setText(seed);d.seednumcolorsedit.setText("2");
			d.rectwidthedit.setText("6");d.rectheightedit.setText("4");d.rectoffsetxedit.setText("3");d.rectoffsetyedit.setText("5");
			d.update_symmetrycombobox(12);
		});
		testapp.command("newgamedialog_okbuttonclick");
	}

	@Test
	public void newuniverseseedsamirroredrectangle_andundoes() throws Exception
	{
		// Sets up the state that undo must return to: a board 50 wide, one live cell and
		// generation 7.
		testapp.fresh(50,50);
		testapp.draw(0,0,"#");
		cellautoapp.generation=7;
		newuniverse("30","20","42");
		boardc b=cellautoapp.board;
		assertEquals(20,b.height);
		assertEquals(0,cellautoapp.generation);
		// The rectangle covers x 3 to 8 and y 5 to 8. Every cell outside it must be 0, and every
		// cell inside must equal its mirror in x and in y. For x=3 the partner is 11-3=8, and for
		// y=5 it is 13-5=8, so both mirrors stay inside the rectangle.
		for(int x=0;x<30;x++) for(int y=0;y<20;y++)
			if(x<3||x>=9||y<5||y>=9) assertEquals(0,b.getsq(x,y));
			else{assertEquals(b.getsq(x,y),b.getsq(11-x,y));assertEquals(b.getsq(x,y),b.getsq(x,13-y));}
		assertTrue(b.popcount>0);
		String cells=testapp.cells(b,0,0,30,20);
		// The same seed must give the same cells again, so the fill depends only on the seed.
		newuniverse("30","20","42");
		assertEquals(cells,testapp.cells(cellautoapp.board,0,0,30,20));
		// Two undos step back over both new universes, returning to the 50-wide board and its
		// generation 7.
		testapp.toolbar("undo");
		testapp.toolbar("undo");
		assertEquals(50,cellautoapp.board.width);
		assertEquals(7,cellautoapp.generation);
		// A height of 2o is not a number, so the board must stay 50 wide and exactly one error
		// dialog must appear.
		newuniverse("30","2o","42");
		assertEquals(50,cellautoapp.board.width);
		assertEquals(1,closeerrors());
		cellautoapp.symmetrybits=0;
	}

	@Test
	public void textfilekeepsselectiondescriptiongenesfamilyandtiles() throws Exception
	{
		testapp.fresh(40,30);
		// The saved file must carry the rule family with its weight, the background tile,
		// description, symmetry, mask, grid spacing, selection and gene table.
		testapp.edt(()->{
			cellautorulec r=cellautoapp.cellautorule;
			r.rulefamily=abstractcellautorulefamily.getrulefamily("margolus2");
			((margolus2_rulefamilyc)r.rulefamily).set_cw_weight(0,5);
			// a background that is 1 on one cell in four, in force before the cells are drawn
			cellautoapp.board.background_tile_sub_board=new simpleboardc(2,2);
			cellautoapp.board.background_tile_sub_board.setsq(1,1,1);
			testapp.draw(2,2,"##.#");
			r.description="first, line\nsecond";
			cellautoapp.symmetrybits=12;
			cellautoapp.cell_mask=7;
			edittablepanelc.grid_x_spacing=3;
			cellautoapp.selx1=5;cellautoapp.sely1=6;cellautoapp.selx2=8;cellautoapp.sely2=8;
			cellautoapp.setupsel();
			cellautoapp.seldata=new int[][]{{1,0},{0,1},{1,1}};
			if(cellautoapp.genewindow==null) cellautoapp.genewindow=new genewindowc("genes");
			genewindowc g=cellautoapp.genewindow;
			g.numgenes=2;g.genewidth=3;g.geneheight=2;g.selgene=1;
			g.ruletablegene=new byte[2][3][2];
			g.ruletablegene[1][2][1]=9;
		});
		String cells=testapp.cells(cellautoapp.board,0,0,40,30);
		File f=tmp(".pat");
		save(f);
		// A different board size and the reset shared fields make sure that every value asserted
		// after opening came from the file, not from leftovers.
		testapp.fresh(64,64);
		resetshared();
		cellautoapp.genewindow=null;
		open(f);
		cellautorulec r=cellautoapp.cellautorule;
		assertEquals(cells,testapp.cells(cellautoapp.board,0,0,40,30));
		assertEquals(3,cellautoapp.board.popcount);
		assertEquals(5,((margolus2_rulefamilyc)r.rulefamily).get_cw_weight(0));
		// (39,29) is odd in both coordinates, so the test expects it to fall on tile cell (1,1)
		// and read the background value 1.
		assertEquals(1,cellautoapp.board.getsq(39,29));
		// The description reads back with a trailing newline added.
		assertEquals("first, line\nsecond\n",r.description);
		assertEquals(12,cellautoapp.symmetrybits);
		// Symmetry 12 is loaded back into the new-game dialog and ticks its vertical symmetry box.
		assertTrue(cellautoapp.newgamedialog.verticalsymmetrycheckBox.isSelected());
		assertEquals(7,cellautoapp.cell_mask);
		assertEquals(3,edittablepanelc.grid_x_spacing);
		assertEquals(5,cellautoapp.selx);
		assertArrayEquals(new int[][]{{1,0},{0,1},{1,1}},cellautoapp.seldata);
		assertEquals(9,cellautoapp.genewindow.ruletablegene[1][2][1]);
		// Puts the shared fields back so that later tests start from the defaults.
		resetshared();
	}

	/**
	 * Restores the shared statics that the text-file test changes. It dereferences genewindow, so
	 * a gene window must exist when this is called.
	 */
	static void resetshared()
	{
		cellautoapp.symmetrybits=0;
		cellautoapp.cell_mask=255;
		edittablepanelc.grid_x_spacing=4;
		cellautoapp.genewindow.numgenes=0;
	}

	@Test
	public void gzfilesarecompressedorplain_andbothopen() throws Exception
	{
		testapp.fresh(40,30);
		testapp.draw(3,4,".#.","..#","###");
		String cells=testapp.cells(cellautoapp.board,0,0,40,30);
		// Both files get the .gz extension, so only the enable_file_compression flag decides
		// whether the content is compressed.
		File zipped=tmp(".gz"),plain=tmp(".gz");
		save(zipped);
		cellautoapp.enable_file_compression=false;
		save(plain);
		cellautoapp.enable_file_compression=true;
		byte z[]=Files.readAllBytes(zipped.toPath());
		// The first two bytes, read little-endian, must be the gzip magic bytes 0x1f 0x8b, which
		// combine to 0x8b1f.
		assertEquals(0x8b1f,(z[0]&255)+(z[1]&255)*256);
		// The uncompressed file is the plain text format, which opens with its programname line.
		assertTrue(read(plain).startsWith("programname,"));
		// Both files must open to the same cells, so the reader has to tell compressed from plain
		// content rather than go by the extension.
		for(File f:new File[]{zipped,plain})
		{
			testapp.fresh(64,64);
			open(f);
			assertEquals(cells,testapp.cells(cellautoapp.board,0,0,40,30));
		}
	}

	@Test
	public void newsqcfileasksthetype_andeachtypereopens() throws Exception
	{
		testapp.fresh(40,30);
		testapp.draw(3,4,".#.","..#","###");
		String cells=testapp.cells(cellautoapp.board,0,0,40,30);
		// Runs type 1 and then type 0. Saving an sqc file first shows a type dialog, and the file
		// is written only once OK is pressed.
		for(int type=1;type>=0;type--)
		{
			File f=tmp(".sqc");
			save(f);
			assertFalse(f.exists());
			assertTrue(cellautoapp.simple_file_type_option_dailogbox.isVisible());
			int t=type;
			testapp.edt(()->cellautoapp.simple_file_type_option_dailogbox.file_type_combo_box.setSelectedIndex(t));
			testapp.command("simple_file_type_ok_button");
			// Only type 1 writes a text header that starts with #rows = .
			assertEquals(type==1,read(f).startsWith("#rows = "));
			testapp.fresh(64,64);
			open(f);
			cellautorulec r=cellautoapp.cellautorule;
			// a square cell board grows by half, to at least 512
			assertEquals(512,cellautoapp.board.width);
			assertEquals(cells,testapp.cells(cellautoapp.board,0,0,40,30));
			// The default rule must come back with the cells: entries (3,0) and (2,1) give 1, and
			// border value (-1,1) is 1.
			assertEquals(1,r.getlookuptable(3,0));
			assertEquals(1,r.getlookuptable(2,1));
			assertEquals(1,r.getbordervalue(-1,1));
		}
		// A handwritten file with 1000 rows and 700 columns is expected to open 1048 wide and 1500
		// high. In its #L rows, $ ends a row and *2 repeats a value. So 0;1*2$ gives .11, and $2
		// gives an empty row followed by a row that starts with 2.
		File f=write(".sqc","#rows = 1000\n#columns = 700\n#noStates = 4\n#SW 05 06\n#SW 07 08\n#L 0;1*2$\n#L $2");
		// calc_one_row is set beforehand to show that opening this file clears it.
		cellautoapp.calc_one_row=true;
		open(f);
		assertFalse(cellautoapp.calc_one_row);
		assertEquals(1048,cellautoapp.board.width);
		assertEquals(1500,cellautoapp.board.height);
		assertEquals(".11\n...\n2..\n",testapp.cells(cellautoapp.board,0,0,3,3));
		assertEquals(8,cellautoapp.cellautorule.getcellvalue(3));
	}

	/**
	 * Fixture files are found under src/test/resources, relative to the working directory.
	 */
	static File data(String name) {return new File("src/test/resources",name);}

	@Test
	public void jcfilereadsitsrowsrecordspaletteandpatternfiles() throws Exception
	{
		testapp.fresh(64,64);
		open(data("j2.jc"));
		cellautorulec r=cellautoapp.cellautorule;
		assertEquals(322,cellautoapp.board.width);
		assertEquals("1112\n131.\n",testapp.cells(cellautoapp.board,0,0,4,2));
		assertTrue(cellautoapp.board.wrapx&cellautoapp.board.wrapy);
		assertEquals(1,r.getlookuptable(200,0));
		// file rows move to their bits rotated: 1 to 2, 2 to 4, 128 to 1
		assertEquals(2,r.getlookuptable(1,2));
		assertEquals(1,r.getlookuptable(0,4));
		assertEquals(1,r.getlookuptable(7,1));
		assertEquals(64,r.getbordervalue(0,-1));
		assertEquals(1,r.getcellvalue(3));
		assertEquals(new Color(252,0,64),r.getcellvaluecolor(1));
		assertEquals(2,cellautoapp.randb);
		assertEquals(3,cellautoapp.randn);
		assertFalse(cellautoapp.calc_one_row);
		// randb and randn come from the file; they are shared statics, so they are cleared here
		// for later tests.
		cellautoapp.randb=cellautoapp.randn=0;
	}

	@Test
	public void onedimensionaljcfilewithembeddedpatternandpalette() throws Exception
	{
		testapp.fresh(64,64);
		open(data("j1.jc"));
		cellautorulec r=cellautoapp.cellautorule;
		assertEquals("cell_auto_1d",r.rulefamily.getname());
		assertArrayEquals(new int[]{64,16,0,4,1},((ca1drulefamilyc)r.rulefamily).neighborhood);
		assertTrue(cellautoapp.calc_one_row);
		assertTrue(cellautoapp.board.wrapx);
		assertEquals(1,r.getlookuptable(3,0));
		assertEquals(new Color(252,252,0),r.getcellvaluecolor(1));
		// the pattern, with bit 16 set on odd columns and bit 32 on odd rows
		boardc b=cellautoapp.board;
		assertEquals(1,b.getsq(0,0));
		assertEquals(17,b.getsq(1,0));
		assertEquals(32,b.getsq(0,1));
		assertEquals(48,b.getsq(1,1));
		// a palette or a pattern file opens alone
		open(data("t.jcc"));
		assertEquals(new Color(252,0,64),r.getcellvaluecolor(1));
		// The pattern file must give the same two rows that the j2.jc test expects.
		open(data("t.jcp"));
		assertEquals("1112\n131.\n",testapp.cells(cellautoapp.board,0,0,4,2));
	}

	@Test
	public void handwrittenselectionpairsandbackgroundtiles() throws Exception
	{
		testapp.fresh(64,64);
		// The bgcolor lines set the background tile, and the asserted cells at (3,2), (5,5) and
		// (4,5) must match that tile. seldata must come out as the 3 by 2 array asserted below.
		open(write(".txt","numcolors,3\nrulefamily,margolus2\nbgcolor,1,2\nbgcolor,0,1\nclearboard,20,20\n"
			+"clearselection,2,3,3,2\nselection,  ac\nselection,..zz\nselection,abb\n"));
		boardc b=cellautoapp.board;
		assertEquals(2,b.getsq(3,2));
		assertEquals(1,b.getsq(5,5));
		assertEquals(0,b.getsq(4,5));
		assertArrayEquals(new int[][]{{0,2},{0,0},{1,0}},cellautoapp.seldata);
	}

	@Test
	public void atruncatedlineisskipped() throws Exception
	{
		testapp.fresh(40,30);
		// The final clearselection line is missing its last two numbers. The lines before it must
		// still apply: row 1 reads .11, colour 1 is set, and board2 takes the 20 width from
		// clearboard.
		open(write(".txt","clearboard,20,20\nline,1,0;1*2\ncellvaluecolor,1,10,20,30\nclearselection,1,1"));
		assertEquals(".11\n",testapp.cells(cellautoapp.board,0,1,3,1));
		assertEquals(new Color(10,20,30),cellautoapp.cellautorule.getcellvaluecolor(1));
		assertEquals(20,cellautoapp.board2.width);
	}

	@Test
	public void descriptionwindoweditsthedescription_whichreloads() throws Exception
	{
		testapp.fresh(40,30);
		cellautoapp.cellautorule.description="old";
		testapp.command("menudescription");
		editdescriptionwindowc w=cellautoapp.editdescriptionwindow;
		// Opening the window copies the rule's current description into its text area.
		assertEquals("old",w.text.getText());
		testapp.edt(()->w.text.setText("zzz"));
		// Cancel must leave the rule's description as it was.
		testapp.command("editdescriptionwindow_cancelbuttonclick");
		assertEquals("old",cellautoapp.cellautorule.description);
		testapp.command("menudescription");
		testapp.edt(()->w.text.setText("a, b\nc"));
		testapp.command("editdescriptionwindow_okbuttonclick");
		assertFalse(w.isVisible());
		File f=tmp(".txt");
		save(f);
		testapp.fresh(40,30);
		open(f);
		testapp.command("menudescription");
		// After saving and reopening, the text comes back with a trailing newline, and its comma
		// survives the comma-separated file format.
		assertEquals("a, b\nc\n",w.text.getText());
		testapp.command("editdescriptionwindow_cancelbuttonclick");
	}

	@Test
	public void everysavedoptionreadsback() throws Exception
	{
		testapp.start();
		// The key dialog's combo index is kept here and put back at the end, since it is shared
		// static state.
		int combo=edit_keys_dialogc.combo_box_index;
		File before=tmp(".txt"),a=tmp(".txt"),a2=tmp(".txt");
		// before records the options as the test found them, so they can be restored at the end.
		cellautoapp.save_options(before.getPath());
		cellautomainwindowc.gridcolor=new Color(1,2,3);
		cellautokeys.open_ctrl_key="Q";
		cellautokeys.calc_key=' ';
		cellautokeys.prev_color_key=',';
		cellautokeys.next_color_key='.';
		cellautoapp.timestep=9;
		cellautoapp.gridon=!cellautoapp.gridon;
		edittablepanelc.show_colors=0;
		cellautoapp.save_options(a.getPath());
		// Reading before and then a, and saving again, must give exactly the text of a. That shows
		// every saved option is read back and nothing from before remains.
		cellautoapp.readoptionsfromfile(before.getPath());
		cellautoapp.readoptionsfromfile(a.getPath());
		cellautoapp.save_options(a2.getPath());
		assertEquals(read(a),read(a2));
		assertEquals(' ',cellautokeys.calc_key);
		assertEquals(new Color(1,2,3),cellautomainwindowc.gridcolor);
		// a line of '#' alone or of commas alone is no error
		File c=write(".txt","#####\ntimestep,7\n,,,\n");
		// The read runs on its own thread and is joined for at most three seconds, so a blocking
		// error dialog cannot hang the test. closeerrors must then find none.
		Thread t=new Thread(()->cellautoapp.readoptionsfromfile(c.getPath()));
		t.start();
		t.join(3000);
		assertEquals(0,closeerrors());
		assertEquals(7,cellautoapp.timestep);
		// Restoring before and saving again must reproduce it byte for byte, leaving the options
		// as the test found them.
		cellautoapp.readoptionsfromfile(before.getPath());
		cellautoapp.save_options(a.getPath());
		assertEquals(read(before),read(a));
		edit_keys_dialogc.combo_box_index=combo;
	}
}
