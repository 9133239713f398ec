/*
 * Checks the board and rule classes directly, mostly on new boardc and cellautorulec objects
 * rather than the app's board. The tests cover reads and writes past the edges with and without
 * wrapping, and round trips of run-length row and whole-board text. They also cover the weighted
 * neighbour sum with its offset and border flips, and the table of used entries. The last ones
 * check that calcnextgeneration matches a cell-by-cell lookup, that the background tile steps with
 * the rule, and that undo restores a rule edit.
 */
import static org.junit.Assert.*;

import java.util.Random;

import org.junit.Test;

/**
 * The model: board edges, the run-length texts, neighbour sums with border flips,
 * the used table, block skipping, the background tile and undo of a rule change.
 */
public class modelTest
{
	@Test
	public void edgeswrapordropandgivethebackground() throws Exception
	{
		testapp.start();
		boardc b=new boardc(40,40);
		// Without wrapping, writes outside 0 to 39 are dropped and reads there give the
		// background, which is 0 by default.
		b.setsq(-1,5,1);
		b.setsq(40,5,1);
		assertEquals(0,b.popcount);
		assertEquals(0,b.getsq(-1,5));
		// Setting tile cell (0,0) to 3 changes what is read both outside the board and inside it.
		b.background_tile_sub_board.setsq(0,0,3);
		assertEquals(3,b.getsq(-7,-7));
		assertEquals(3,b.getsq(5,5));
		b.wrapx=true;
		b.wrapy=true;
		// With wrapping, (-1,-2) lands on (39,38), and (-41,-42) wraps to the same cell.
		b.setsq(-1,-2,1);
		assertEquals(1,b.getsq(39,38));
		assertEquals(1,b.getsq(-41,-42));
		assertEquals(1,b.popcount);
		// Writing 3, the background value, counts as empty, so popcount drops to 0.
		b.setsq(39,38,3);
		assertEquals(0,b.popcount);
		b.background_tile_sub_board.setsq(0,0,200);
		assertEquals(200,new simpleboardc(b.background_tile_sub_board).getsq(0,0));
	}

	@Test
	public void runlengthtextsroundtrip() throws Exception
	{
		testapp.start();
		boardc b=new boardc(70,50);
		b.setsq(0,0,1);b.setsq(1,0,1);b.setsq(2,0,12);b.setsq(69,0,3);
		b.setsq(5,40,7);
		String row=b.writerle(0);
		// The row text has no commas or spaces, so it can sit in one field of a comma-separated
		// line.
		assertFalse(row.contains(",")||row.contains(" "));
		boardc c=new boardc(70,50);
		c.readrle(0,row);
		assertEquals(row,c.writerle(0));
		assertTrue(c.emptyline(1));
		String all=b.writesqcrle();
		assertFalse(all.contains(" ")||all.contains(","));
		boardc d=new boardc(70,50);
		d.readsqcrle(all);
		// The whole-board text restores every cell, including the lone cell on row 40, which gives
		// popcount 5.
		assertTrue(d.equals(b));
		assertEquals(5,d.popcount);
	}

	@Test
	public void neighboursumfollowsweightsoffsetandflips() throws Exception
	{
		testapp.start();
		cellautorulec r=new cellautorulec();
		// The border weights are 1 on the left, 10 on the right and 100 above. Cell value 2 counts
		// as 5 in the sum, and the table offset adds 3.
		r.clearborder(1);
		r.setbordervalue(-1,0,1);
		r.setbordervalue(1,0,10);
		r.setbordervalue(0,-1,100);
		r.setcellvalue(2,5);
		r.writetableoffset(3);
		boardc b=new boardc(10,10);
		b.setsq(3,4,1);
		b.setsq(4,3,2);
		// at (4,4): left neighbour 1 * weight 1, upper neighbour value 5 * 100
		assertEquals(3+1+500,r.getneighborvalue(b,4,4));
		// flip bit 1 mirrors x: the left cell now takes the right weight
		r.writeborderflip(0,0,1);
		assertEquals(3+10+500,r.getneighborvalue(b,4,4));
		// flip bit 2 mirrors y: the upper cell takes the lower weight, 0
		r.writeborderflip(0,0,2);
		// The sum 3+1 shows that the second call replaced flip 1 with flip 2 rather than adding to
		// it.
		assertEquals(3+1,r.getneighborvalue(b,4,4));
		// bordersum is 1+10+100 and is not changed by the flips.
		assertEquals(111,r.bordersum);
	}

	@Test
	public void astepmarksthetableentriesitreads() throws Exception
	{
		testapp.fresh(64,64);
		cellautorulec r=cellautoapp.cellautorule;
		// Clearing every used mark turns lookuptableallused off, so a step can show which entries
		// it read.
		for(int x=0;x<r.tablewidth;x++)
			for(int y=0;y<r.tableheight;y++) r.setlookuptableused(x,y,0);
		assertFalse(r.lookuptableallused);
		testapp.draw(10,10,"###");
		testapp.toolbar("step");
		// In a row of three, the dead cells beside the middle have 3 neighbours and read (3,0),
		// and the live ends have 1 neighbour while the middle has 2, so (2,1) is read. No live
		// cell has 8 neighbours, so (8,1) stays unmarked.
		assertEquals(1,r.getlookuptableused(3,0));
		assertEquals(1,r.getlookuptableused(2,1));
		assertEquals(0,r.getlookuptableused(8,1));
		r.filllookuptableused();
		assertTrue(r.lookuptableallused);
		// Entry (99,0) lies past the table and reads as 0.
		assertEquals(0,r.getlookuptable(99,0));
		r.setlookuptable(99,0,1);
		r.resizetable(12,3);
		// Resizing to 12 by 3 keeps existing entries such as (3,0), and new entries read 0.
		assertEquals(1,r.getlookuptable(3,0));
		assertEquals(0,r.getlookuptable(11,2));
	}

	@Test
	public void blockskippinggivesthesameasonecellatatime() throws Exception
	{
		testapp.start();
		cellautorulec r=new cellautorulec();
		// A fixed seed makes the random boards the same on every run.
		Random rand=new Random(5);
		for(boolean wrap:new boolean[]{false,true})
		{
			boardc b=new boardc(130,100);
			b.wrapx=b.wrapy=wrap;
			for(int i=0;i<300;i++) b.setsq(rand.nextInt(130),rand.nextInt(100),1);
			for(int i=0;i<3;i++) b.setsq(64+i,64,1);
			// The result must equal a direct table lookup for every cell, with and without
			// wrapping. So any skipping of empty areas inside calcnextgeneration must not change a
			// cell.
			boardc next=r.calcnextgeneration(b,null);
			for(int x=0;x<130;x++)
				for(int y=0;y<100;y++)
					assertEquals(r.getlookuptable(r.getneighborvalue(b,x,y),b.getsq(x,y)),next.getsq(x,y));
		}
	}

	@Test
	public void thebackgroundtilestepswiththerule() throws Exception
	{
		testapp.start();
		cellautorulec r=new cellautorulec();
		// B0: an empty neighbourhood is born, a full one dies
		r.setlookuptable(0,0,1);
		r.setlookuptable(8,1,0);
		boardc b=new boardc(70,70);
		b.setsq(35,35,1);
		boardc b2=r.calcnextgeneration(b,null);
		// The all-0 background has an empty neighbourhood, so it is born as 1 everywhere, even far
		// outside the board.
		assertEquals(1,b2.get_background_color(0,0));
		assertEquals(1,b2.getsq(5,5));
		assertEquals(1,b2.getsq(-3,200));
		// The lone cell sees 0 neighbours and each of its eight neighbours sees 1, so all nine
		// stay 0 against a background of 1. popcount counts these 9 cells that differ from the
		// background.
		assertEquals(0,b2.getsq(35,35));
		assertEquals(9,b2.popcount);
		boardc b3=r.calcnextgeneration(b2,b);
		// On the next step the full background has 8 live neighbours and dies, so the tile goes
		// back to 0.
		assertEquals(0,b3.get_background_color(3,3));
	}

	@Test
	public void undorestoresachangedrule() throws Exception
	{
		testapp.fresh(32,32);
		// addundo records the state before both rule edits, so undo must restore the table entry
		// and the colour together.
		testapp.toolbar("addundo");
		cellautoapp.cellautorule.setlookuptable(3,0,0);
		cellautoapp.cellautorule.setcellvaluecolor(1,java.awt.Color.red);
		testapp.toolbar("undo");
		assertEquals(1,cellautoapp.cellautorule.getlookuptable(3,0));
		assertEquals(java.awt.Color.white,cellautoapp.cellautorule.getcellvaluecolor(1));
		testapp.toolbar("redo");
		assertEquals(0,cellautoapp.cellautorule.getlookuptable(3,0));
	}
}
