/*
 * Tests the state dialogs, the info and statistics windows, the period checker, try different
 * positions, the gene window, the file browser, the save image plugin and the rule family browser,
 * each driven on the event thread of the one program instance that testapp shares across test
 * classes. Patterns are drawn from text rows such as glider, and select reproduces the select tool
 * so that window commands see a selection. periodcheck starts a check, then polls until the
 * checker thread has finished. Temporary files and folders made by a test are deleted at its end.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * States, the view windows, genes, try different positions, the file browser and the plugins.
 */
public class viewsTest
{
	/**
	 * Five live cells, which the period checker test finds moving one cell down and right every
	 * four generations.
	 */
	static final String glider[]={".#.","..#","###"};

	// a selection as the select tool makes it: the cells are cut into seldata
	static void select(int x,int y,int w,int h) throws Exception
	{
		// setupsel runs before cutseldata so the cut takes the new corners, x+w and y+h.
		testapp.edt(()->{
			cellautoapp.selx1=x;
			cellautoapp.sely1=y;
			cellautoapp.selx2=x+w;
			cellautoapp.sely2=y+h;
			cellautoapp.setupsel();
			cellautoapp.cutseldata();
		});
	}

	static String periodcheck() throws Exception
	{
		// The check button starts a checker thread; the loop polls every 20 ms, reading
		// periodcheckerthread on the event thread, and after 10 seconds gives up and returns the
		// text as it then stands.
		testapp.command("periodcheckercheckbuttonclick");
		long t=System.currentTimeMillis();
		boolean[] busy={true};
		while(busy[0] && System.currentTimeMillis()-t<10000)
		{
			Thread.sleep(20);
			testapp.edt(()->busy[0]=cellautoapp.periodcheckerdialog.periodcheckerthread!=null);
		}
		return cellautoapp.periodcheckerdialog.text.getText();
	}

	@Test
	public void addstategrowsthetableandopensthedialogonit() throws Exception
	{
		testapp.fresh(32,32);
		// Adding a state to a two-state rule makes three states and a third table row, and opens
		// the dialog on new state 2, which also becomes the selected colour; its colour differs
		// from both older ones.
		testapp.command("menuaddstate");
		cellautorulec r=cellautoapp.cellautorule;
		assertEquals(3,r.numcolors);
		assertEquals(3,r.tableheight);
		assertTrue(cellautoapp.addeditstatedialog.isVisible());
		assertEquals(2,cellautoapp.addeditstatedialog.state);
		assertEquals(2,cellautoapp.colorlistindex);
		assertNotEquals(r.getcellvaluecolor(0),r.getcellvaluecolor(2));
		assertNotEquals(r.getcellvaluecolor(1),r.getcellvaluecolor(2));
		testapp.command("addeditstatedialog_cancelbuttonclick");
	}

	@Test
	public void editstatefollowsthecolorboxandsetscolorandvalue() throws Exception
	{
		testapp.fresh(32,32);
		// Both selections start at 0 so the dialog opens on state 0.
		testapp.edt(()->cellautoapp.colorlistindex=colorboxpanelc.selcolor=0);
		testapp.command("menueditstate");
		assertEquals(0,cellautoapp.addeditstatedialog.state);
		addeditstatedialogc d=cellautoapp.addeditstatedialog;
		colorboxpanelc p=cellautoapp.colorbox.colorboxpanel;
		int s=colorboxpanelc.sqsize;
		// A press at x=s+2 falls in the second colour square, state 1, and the open dialog
		// switches to it; its green field reads 255 from state 1's white.
		testapp.edt(()->p.getMouseListeners()[0].mousePressed(new MouseEvent(p,MouseEvent.MOUSE_PRESSED,0,0,s+2,2,1,false)));
		assertEquals(1,d.state);
		assertEquals("255",d.gedit.getText());
		testapp.edt(()->{
			d.redit.setText("255");
			d.gedit.setText("128");
			d.bedit.setText("0");
			d.valueedit.setText("3");
		});
		// OK stores the colour from the three colour fields and the value from the value field,
		// then closes.
		testapp.command("addeditstatedialog_okbuttonclick");
		assertEquals(new Color(255,128,0),cellautoapp.cellautorule.getcellvaluecolor(1));
		assertEquals(3,cellautoapp.cellautorule.getcellvalue(1));
		assertFalse(d.isVisible());
	}

	@Test
	public void abunchofstatesgoesroundthehuewheel() throws Exception
	{
		testapp.fresh(32,32);
		testapp.command("menuaddstates");
		// The spaces around the count are accepted.
		testapp.edt(()->cellautoapp.addmanystatesdialog.countedit.setText(" 6 "));
		testapp.command("addmanystatesdialog_okbuttonclick");
		cellautorulec r=cellautoapp.cellautorule;
		// Six new states make 8, coloured round the hue wheel in 60 degree steps going back from
		// green.
		assertEquals(8,r.numcolors);
		assertEquals(8,r.tableheight);
		Color[] c={Color.green,Color.yellow,Color.red,Color.magenta,Color.blue,Color.cyan};
		for(int i=0;i<6;i++) assertEquals(c[i],r.getcellvaluecolor(2+i));
		assertFalse(cellautoapp.addmanystatesdialog.isVisible());
	}

	@Test
	public void infowindowfollowseverystep() throws Exception
	{
		testapp.fresh(32,32);
		testapp.draw(3,3,glider);
		testapp.command("menushowinfowindow");
		// A glider still has five cells after one step.
		testapp.toolbar("step");
		String t=cellautoapp.infowindow.text.getText();
		assertTrue(t,t.contains("generation: 1\n"));
		assertTrue(t,t.contains("pop count: 5\n"));
		assertTrue(t,t.contains("board size: 32x32\n"));
		testapp.command("infowindow_closebuttonclick");
		assertFalse(cellautoapp.infowindow.isVisible());
	}

	@Test
	public void statisticscountstheboardortheselection() throws Exception
	{
		// A 10 by 10 board has 100 cells; 5 glider cells plus 3 row cells give 8 alive, shown as
		// 8%.
		testapp.fresh(10,10);
		testapp.draw(1,1,glider);
		testapp.draw(6,6,"###");
		testapp.command("statistics_window_show");
		statistics_windowc w=cellautoapp.statistics_window;
		assertEquals("state 1: 8  8%",w.list.get(1));
		// The 4 by 4 corner holds the whole glider (cells 1 to 3), so with the selection box
		// ticked the counts cover 16 cells, 5 alive, and 5/16=31.25% shows as 31%.
		select(0,0,4,4);
		testapp.edt(()->w.selectionbox.setSelected(true));
		testapp.command("statistics_window_refresh");
		assertEquals("state 1: 5  31%",w.list.get(1));
		assertEquals("total states: 16  alive states: 5",w.infolabel.getText());
		testapp.edt(()->w.selectionbox.setSelected(false));
		testapp.command("statistics_window_close");
		assertFalse(w.isVisible());
	}

	@Test
	public void periodcheckerfindsperiodsandmoves() throws Exception
	{
		testapp.fresh(64,64);
		testapp.draw(10,10,glider);
		testapp.draw(40,10,"###");
		testapp.command("menushowperiodchecker");
		// The 7 by 7 selection from (8,8) surrounds the glider drawn at 10 to 12; the next holds
		// the three-cell row, which flips with period 2; the area from (20,30) is empty.
		select(8,8,7,7);
		String t=periodcheck();
		assertTrue(t,t.contains("ship found"));
		assertTrue(t,t.contains("1 cell down and  1 cell right every 4 periods"));
		select(38,8,7,5);
		t=periodcheck();
		assertTrue(t,t.contains("oscillator found \nits period is 2"));
		select(20,30,5,5);
		assertEquals("no object found",periodcheck());
	}

	@Test
	public void periodcheckerstops() throws Exception
	{
		testapp.fresh(64,64);
		testapp.draw(10,10,"#");
		select(9,9,3,3);
		// The label reads "stop" while a check runs; a second press ends the thread within the
		// join timeout and restores "start", and the lone cell leaves nothing to find.
		testapp.command("periodcheckercheckbuttonclick");
		periodcheckerthreadc th=cellautoapp.periodcheckerdialog.periodcheckerthread;
		assertEquals("stop",cellautoapp.periodcheckerdialog.checkbutton.getText());
		testapp.command("periodcheckercheckbuttonclick");
		th.join(5000);
		assertFalse(th.isAlive());
		assertEquals("no object found",cellautoapp.periodcheckerdialog.text.getText());
		assertEquals("start",cellautoapp.periodcheckerdialog.checkbutton.getText());
		testapp.command("periodcheckerclosebuttonclick");
	}

	@Test
	public void trydifferentpositionslistsresultsandapplies() throws Exception
	{
		testapp.fresh(64,64);
		// The glider at x 2 to 4 is selected and the blinker sits to its right on row 10; trying
		// dx 0 to 14 gives 15 results of 30 generations each, and offset 0 keeps 5+3=8 cells.
		testapp.draw(20,10,"###");
		testapp.draw(2,10,glider);
		select(1,9,5,5);
		String board=testapp.cells(cellautoapp.board,0,0,64,64);
		testapp.command("menutrydiffpositions");
		trydiffpositionswindowc w=cellautoapp.trydiffpositionswindow;
		testapp.edt(()->{
			w.dxfromedit.setText("0");
			w.dxtoedit.setText("14");
			w.dyfromedit.setText("0");
			w.dytoedit.setText("0");
			w.generationsedit.setText("30");
		});
		testapp.command("trydiffpositionswindow_trybuttonclick");
		assertEquals(15,w.list.size());
		assertEquals("dx 0 dy 0: pop count 8",w.list.get(0));
		int hit=-1;
		// hit keeps the last offset whose count differs from 8, which must be above 0 since offset
		// 0 gives 8.
		for(int i=0;i<15;i++) if(!w.list.get(i).toString().endsWith("pop count 8")) hit=i;
		assertTrue("a glider that meets the blinker changes the count",hit>0);
		// Trying positions changes neither the board nor the generation.
		assertEquals(board,testapp.cells(cellautoapp.board,0,0,64,64));
		assertEquals(0,cellautoapp.generation);
		int h=hit;
		testapp.edt(()->w.listbox.setSelectedIndex(h));
		testapp.command("trydiffpositionswindow_applybuttonclick");
		// Apply moves the selection by the chosen dx from its x of 1 and keeps y at 9.
		assertEquals(1+hit,cellautoapp.selx);
		assertEquals(9,cellautoapp.sely);
		testapp.command("trydiffpositionswindow_closebuttonclick");
	}

	@Test
	public void geneskeeploadandreopenwiththefile() throws Exception
	{
		testapp.fresh(16,16);
		testapp.command("menugenes");
		genewindowc g=cellautoapp.genewindow;
		int n=g.numgenes;
		// Two keeps store the table before and after entry (2,0) is set to 1, as genes n and n+1.
		testapp.command("genewindow_keepbuttonclick");
		cellautorulec r=cellautoapp.cellautorule;
		testapp.edt(()->r.setlookuptable(2,0,1));
		testapp.command("genewindow_keepbuttonclick");
		assertEquals(n+2,g.numgenes);
		testapp.edt(()->g.listbox.setSelectedIndex(n));
		// Loading gene n brings back the earlier table, where (2,0) is 0 and (3,0) still 1.
		testapp.command("genewindow_loadbuttonclick");
		assertEquals(0,r.getlookuptable(2,0));
		assertEquals(1,r.getlookuptable(3,0));
		// Undo returns to the table from before the load, with (2,0)=1.
		testapp.toolbar("undo");
		assertEquals(1,cellautoapp.cellautorule.getlookuptable(2,0));
		File f=File.createTempFile("genes",".txt");
		f.delete();
		// The file is saved and the genes cleared in memory, so finding both genes after open
		// shows they came from the file; ruletablegene is indexed [gene][column][row].
		testapp.edt(()->cellautoapp.save(f.getPath()));
		testapp.edt(()->{g.numgenes=0;g.ruletablegene=new byte[0][0][0];});
		testapp.edt(()->cellautoapp.open(f.getPath()));
		assertEquals(n+2,cellautoapp.genewindow.numgenes);
		assertEquals(1,cellautoapp.genewindow.ruletablegene[n+1][2][0]);
		assertEquals(0,cellautoapp.genewindow.ruletablegene[n][2][0]);
		testapp.command("genewindow_closebuttonclick");
		f.delete();
	}

	@Test
	public void filebrowserentersafolderandopensapattern() throws Exception
	{
		testapp.fresh(20,20);
		testapp.draw(1,1,glider);
		// createTempFile supplies a unique name; the file is deleted and a folder sub is made
		// beneath that path.
		File dir=File.createTempFile("browse","");
		dir.delete();
		File sub=new File(dir,"sub");
		sub.mkdirs();
		File f=new File(sub,"g.txt");
		// The pattern is saved from a 20 by 20 board, then an 8 by 8 board replaces it so a
		// successful open shows in the width.
		testapp.edt(()->cellautoapp.save(f.getPath()));
		testapp.fresh(8,8);
		testapp.command("menushowfilebrowser");
		filebrowserc b=cellautoapp.filebrowser;
		testapp.edt(()->b.setfolder(dir));
		// Folders are listed with a trailing separator; opening one enters it, and opening the
		// file there loads the pattern.
		assertEquals("sub"+File.separator,b.list.get(0));
		testapp.edt(()->b.listbox.setSelectedIndex(0));
		testapp.command("filebrowser_openbuttonclick");
		assertEquals("g.txt",b.list.get(0));
		testapp.edt(()->b.listbox.setSelectedIndex(0));
		testapp.command("filebrowser_openbuttonclick");
		assertEquals(20,cellautoapp.board.width);
		assertEquals(".1.\n..1\n111\n",testapp.cells(cellautoapp.board,1,1,3,3));
		testapp.command("filebrowser_upbuttonclick");
		assertEquals(dir,b.folder);
		testapp.command("filebrowser_closebuttonclick");
		// Deleting runs innermost first because a folder must be empty before File.delete can
		// remove it.
		f.delete();
		sub.delete();
		dir.delete();
	}

	@Test
	public void saveimagewritesthecellcolours() throws Exception
	{
		testapp.fresh(12,8);
		testapp.draw(2,3,"#");
		cellautoapp.board.setsq(5,5,2);
		// Cell (5,5) holds state 2, and addnewstate gives the rule a third state whose colour the
		// image must use.
		cellautoapp.cellautorule.addnewstate();
		assertEquals("save image",cellautoapp.plugins_menu.getItem(0).getText());
		File f=File.createTempFile("board",".png");
		// One pixel per cell: 12 by 8, dead cells black, state 1 white.
		testapp.edt(()->SaveImage_plugin.saveimage(f.getPath()));
		java.awt.image.BufferedImage img=ImageIO.read(f);
		assertEquals(12,img.getWidth());
		assertEquals(8,img.getHeight());
		assertEquals(Color.white.getRGB(),img.getRGB(2,3));
		assertEquals(cellautoapp.cellautorule.getcellvaluecolor(2).getRGB(),img.getRGB(5,5));
		assertEquals(Color.black.getRGB(),img.getRGB(0,0));
		f.delete();
	}

	@Test
	public void libraryrulesareofferedandafilenamingthemopens() throws Exception
	{
		testapp.fresh(16,16);
		testapp.command("menushowrulefamilybrowser");
		rulefamilybrowserc b=cellautoapp.rulefamilybrowser;
		// The two library names come one after the other in the list model; a positive cell height
		// shows the list has laid out the added rows.
		int i=b.list.indexOf("DiagonalParticleStreamsRule");
		assertEquals("InteractingStatesRule",b.listbox.getModel().getElementAt(i+1));
		assertTrue("the list lays out the added names",b.listbox.getCellBounds(i+1,i+1).height>0);
		testapp.edt(()->b.listbox.setSelectedIndex(i));
		testapp.command("rule_family_browser_select_rule_family");
		assertTrue(cellautoapp.cellautorule.rulefamily instanceof DiagonalParticleStreamsRule);
		testapp.command("rule_family_browser_close");
		File f=File.createTempFile("lib",".txt");
		try(FileWriter w=new FileWriter(f))
		{
			// A rulefamily line in a file names the class, and opening the file sets that rule
			// family.
			w.write("programversion,1.8\nrulefamily,InteractingStatesRule\nclearboard,20,20\n");
		}
		testapp.edt(()->cellautoapp.open(f.getPath()));
		assertTrue(cellautoapp.cellautorule.rulefamily instanceof InteractingStatesRule);
		f.delete();
	}
}
