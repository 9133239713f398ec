/*
 * Drives the main window through its toolbar actions on a glider drawn on a fresh board. The tests
 * cover stepping, running and stopping the animation thread, undo and redo of steps, and saving a
 * text file and opening it, or a handwritten one, again. Each test starts with testapp.fresh and
 * reads state back through the static fields of cellautoapp and the text snapshots from
 * testapp.cells.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/**
 * The main screen: step, run and stop, undo and redo, save and reopen.
 */
public class startTest
{
	/**
	 * The glider as rows of text, where # marks a live cell.
	 */
	static final String glider[]={".#.","..#","###"};

	@Test
	public void fourstepsmoveagliderone_celldiagonally() throws Exception
	{
		testapp.fresh(64,64);
		testapp.draw(10,10,glider);
		String before=testapp.cells(cellautoapp.board,10,10,3,3);
		// After four steps the glider has the same shape one cell down and to the right, still
		// with five cells.
		for(int i=0;i<4;i++) testapp.toolbar("step");
		assertEquals(before,testapp.cells(cellautoapp.board,11,11,3,3));
		assertEquals(5,cellautoapp.board.popcount);
		String status=cellautoapp.cellautostatusbar.getText();
		assertTrue(status,status.contains("generation: 4"));
		assertTrue(status,status.contains("pop count 5"));
	}

	@Test
	public void runanimatesuntilstop() throws Exception
	{
		testapp.fresh(64,64);
		testapp.draw(10,10,glider);
		testapp.toolbar("run");
		long t=System.currentTimeMillis();
		while(cellautoapp.generation<8 && System.currentTimeMillis()-t<10000) Thread.sleep(10);
		testapp.edt(()->{});
		assertEquals("stop",cellautoapp.run_action.get_name());
		// While running, the action is named stop and stepping is disabled.
		assertFalse(testapp.toolbaraction("step").isEnabled());
		testapp.toolbar("stop");
		while(cellautoapp.cellautothread.running && System.currentTimeMillis()-t<10000) Thread.sleep(10);
		testapp.edt(()->{});
		int g=cellautoapp.generation;
		assertTrue(g>=8);
		assertEquals("run",cellautoapp.run_action.get_name());
		assertTrue(testapp.toolbaraction("step").isEnabled());
		// Fifty milliseconds later the generation must be unchanged, which shows the thread really
		// stopped.
		Thread.sleep(50);
		assertEquals(g,cellautoapp.generation);
		assertEquals(5,cellautoapp.board.popcount);
	}

	@Test
	public void undoandredogobackandforth() throws Exception
	{
		testapp.fresh(64,64);
		testapp.draw(10,10,glider);
		String start=testapp.cells(cellautoapp.board,8,8,8,8);
		// addundo marks the state before the two steps, so one undo goes back over both steps to
		// generation 0.
		testapp.toolbar("addundo");
		testapp.toolbar("step");
		testapp.toolbar("step");
		String after=testapp.cells(cellautoapp.board,8,8,8,8);
		testapp.toolbar("undo");
		assertEquals(start,testapp.cells(cellautoapp.board,8,8,8,8));
		assertEquals(0,cellautoapp.generation);
		testapp.toolbar("redo");
		assertEquals(after,testapp.cells(cellautoapp.board,8,8,8,8));
		assertEquals(2,cellautoapp.generation);
	}

	@Test
	public void savedtextfilereopensthesame() throws Exception
	{
		testapp.fresh(40,30);
		testapp.draw(3,4,glider);
		cellautorulec r=cellautoapp.cellautorule;
		// The border, table width and colour are changed so that the file has to carry the rule,
		// not just the cells.
		r.setbordervalue(0,0,2);
		r.resizetable(11,2);
		r.setlookuptable(10,1,1);
		r.setcellvaluecolor(1,new java.awt.Color(10,200,30));
		testapp.toolbar("step");
		File f=File.createTempFile("glider",".txt");
		f.delete();
		testapp.edt(()->cellautoapp.save(f.getPath()));
		String cells=testapp.cells(cellautoapp.board,0,0,40,30);
		int pop=cellautoapp.board.popcount;
		testapp.fresh(64,64);
		testapp.edt(()->cellautoapp.open(f.getPath()));
		r=cellautoapp.cellautorule;
		assertEquals(cells,testapp.cells(cellautoapp.board,0,0,40,30));
		assertEquals(40,cellautoapp.board.width);
		// The single step made generation 1, which is saved and restored.
		assertEquals(1,cellautoapp.generation);
		assertEquals(2,r.getbordervalue(0,0));
		// The default border value that was not changed must still read back.
		assertEquals(1,r.getbordervalue(-1,1));
		assertEquals(11,r.tablewidth);
		assertEquals(1,r.getlookuptable(10,1));
		assertEquals(1,r.getlookuptable(3,0));
		assertEquals(new java.awt.Color(10,200,30),r.getcellvaluecolor(1));
		assertEquals(pop,cellautoapp.board.popcount);
		f.delete();
	}

	@Test
	public void ahandwrittengliderfileopens() throws Exception
	{
		testapp.fresh(64,64);
		File f=File.createTempFile("glider",".txt");
		try(FileWriter w=new FileWriter(f))
		{
			// Each line gives a row as run-length values, with ; between cells and *n repeating
			// one. Row 2, 0*3;1, puts its 1 at x=3, which the snapshot from x=1 shows as ..1.
			w.write("programversion,1.8\nclearboard,20,20\nline,1,0;0;1\nline,2,0*3;1\nline,3,0;1*3\n");
		}
		testapp.edt(()->cellautoapp.open(f.getPath()));
		assertEquals(".1.\n..1\n111\n",testapp.cells(cellautoapp.board,1,1,3,3));
		assertEquals(20,cellautoapp.board.height);
		f.delete();
	}
}
