/*
 * Checks rule families end to end. A family is chosen through the browser's commands, its lookup
 * table is filled from a function of two indexes, cells are placed, the board is stepped through
 * the toolbar, and a region is compared as text. Other tests work each family's options dialog,
 * save and open a file to see that options and generation survive, and write and read option lines
 * to check they round trip.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;
import java.util.function.IntBinaryOperator;

import javax.swing.AbstractButton;

import org.junit.Test;

// rule families picked in the browser and stepped, their options dialogs and saved option lines
public class familiesTest
{
	static cellautorulec r()
	{
		return cellautoapp.cellautorule;
	}

	/**
	 * The same commands a user sends: open the browser, pick the name, select it, close.
	 */
	static void select(String name) throws Exception
	{
		testapp.command("menushowrulefamilybrowser");
		testapp.edt(()->cellautoapp.rulefamilybrowser.listbox.setSelectedValue(name,false));
		testapp.command("rule_family_browser_select_rule_family");
		testapp.command("rule_family_browser_close");
	}

	/**
	 * Reads the arguments as triples (c, s, value); map(0,4,1) gives f(0,4)=1 and 0 for every
	 * other pair.
	 */
	static IntBinaryOperator map(int... e)
	{
		return (c,s)->{
			for(int i=0;i<e.length;i+=3) if(e[i]==c&&e[i+1]==s) return e[i+2];
			return 0;
		};
	}

	/**
	 * life gives 1 for c 3, or for c 2 when s is 1. r90 xors bit 2 and bit 0 of c: c 5 gives 1^1 =
	 * 0.
	 */
	static IntBinaryOperator life=(c,s)->(c==3||(s==1&&c==2))?1:0,sum4=(c,s)->c==4?1:0,sum=(c,s)->c<8?c:0,r90=(c,s)->(c>>2)^(c&1),
		swap=(xx,yy)->((((yy&1)==0)?yy:xx)>>(((xx&1)==0)?2:1))&1;
	/**
	 * Cells as x, y, colour triples: B is three in a row at y 10, P and P2 a single cell at 10,10,
	 * and Q two cells at 10,10 and 17,11.
	 */
	static int[] B={10,10,1,11,10,1,12,10,1},P={10,10,1},P2={10,10,2},Q={10,10,1,17,11,1};
	static String blinker=".1.\n.1.\n.1.\n",diagonal="........\n.......1\n..1.....\n........\n",down=".......1\n........\n........\n..1.....\n";

	static void setup(String name,int ncol,int tw,int th,IntBinaryOperator f,int... cells) throws Exception
	{
		// Colours are set before the family is picked, and the table is cleared only after it, so
		// the family's own setup is overwritten by tw by th entries of f.
		testapp.fresh(64,64);
		r().setnumcolors(ncol);
		select(name);
		r().cleartable(tw,th);
		for(int c=0;c<tw;c++)
			for(int s=0;s<th;s++) r().setlookuptable(c,s,f.applyAsInt(c,s));
		for(int i=0;i<cells.length;i+=3) cellautoapp.board.setsq(cells[i],cells[i+1],cells[i+2]);
	}

	static String step(int x,int y,int w,int h) throws Exception
	{
		testapp.toolbar("step");
		return testapp.cells(cellautoapp.board,x,y,w,h);
	}

	static void check(String name,int ncol,int tw,int th,IntBinaryOperator f,int[] cells,int x,int y,int w,int h,String expect) throws Exception
	{
		setup(name,ncol,tw,th,f,cells);
		assertEquals(expect,step(x,y,w,h));
	}

	@Test
	public void browserlistsandselects() throws Exception
	{
		testapp.fresh(64,64);
		testapp.command("menushowrulefamilybrowser");
		rulefamilybrowserc b=cellautoapp.rulefamilybrowser;
		int n=b.list.size();
		// The browser lists 17 families, and even the last has a laid out row.
		assertEquals(17,n);
		// the plugins' names are laid out too
		assertTrue(b.listbox.getCellBounds(n-1,n-1).height>0);
		select("InteractingStatesRule");
		assertFalse(b.isVisible());
		assertEquals("InteractingStatesRule",r().rulefamily.getname());
		// Selecting a family can change the number of colours; this one sets 9.
		assertEquals(9,r().numcolors);
	}

	@Test
	public void rugavereging() throws Exception
	{
		check("rug_avereging",2,9,2,life,B,10,9,3,3,".1.\n...\n.1.\n");
	}
	@Test
	public void generationneighborhood() throws Exception
	{
		check("generation_neighborhood",2,9,2,life,B,10,9,3,3,blinker);
	}
	@Test
	public void vote() throws Exception
	{
		check("vote",2,9,2,life,B,10,9,3,3,blinker);
	}
	@Test
	public void jcvonn2() throws Exception
	{
		check("jc_vonn2",8,8,256,map(0,4,1,0,1,2,0,16,3,0,64,5),P2,9,9,3,3,".2.\n1.3\n.5.\n");
	}
	@Test
	public void jcvonn3() throws Exception
	{
		// centre 1 reads row 16, not row 8, which is bit 2 of the west neighbour
		check("jc_vonn3",8,256,32,map(1,0,1,8,0,2,64,0,3,0,2,4,0,16,5,0,8,6),P,9,9,3,3,".1.\n254\n.3.\n");
	}
	@Test
	public void jcswitch() throws Exception
	{
		check("jc_switch",8,256,32,map(8,0,1,1,0,3,64,0,4,0,2,5,0,16,6),P2,9,9,3,3,".3.\n164\n.5.\n");
	}
	@Test
	public void jccycle() throws Exception
	{
		check("jc_cycle",3,9,3,(c,s)->c>=1?(s+1)%3:s,new int[]{10,10,1,12,10,2},9,9,5,3,"111..\n111..\n111..\n");
	}
	@Test
	public void jcmargolus() throws Exception
	{
		check("jc_margolus",2,8,8,swap,Q,9,9,8,4,diagonal);
		// A second step moves both cells again.
		assertEquals("......1.\n........\n........\n...1....\n",step(9,9,8,4));
	}
	@Test
	public void margolusant() throws Exception
	{
		// The ant walks round the 2 by 2 block, one cell each step.
		check("margolus_ant",2,16,2,(c,s)->0,P,9,10,2,2,"..\n.1\n");
		assertEquals("..\n1.\n",step(9,10,2,2));
		assertEquals("1.\n..\n",step(9,10,2,2));
		assertEquals(".1\n..\n",step(9,10,2,2));
	}
	@Test
	public void margolusantsum() throws Exception
	{
		check("margolus_ant_sum",8,32,8,sum,P,9,9,3,3,"111\n1.3\n125\n");
	}
	@Test
	public void squareordiamond() throws Exception
	{
		check("squareordiamond",8,25,9,map(5,0,2,1,0,3,0,1,4,0,5,5),P,8,8,5,5,"..4..\n.323.\n42524\n.323.\n..4..\n");
	}
	@Test
	public void squareordiamond36() throws Exception
	{
		check("squareordiamond36",8,25,9,map(5,0,2,1,0,3,0,1,5),P,8,8,5,5,"..2..\n.323.\n22522\n.323.\n..2..\n");
	}
	@Test
	public void diagonalparticlestreams() throws Exception
	{
		check("DiagonalParticleStreamsRule",2,9,2,life,new int[]{10,10,1,13,10,2,10,13,3,13,13,4,16,10,5},9,9,8,6,
			"1....2..\n.......5\n........\n........\n........\n..34....\n");
	}
	static void options() throws Exception
	{
		testapp.command("menurulefamilyoptions");
	}

	static void click(AbstractButton b) throws Exception
	{
		testapp.edt(()->b.doClick());
	}

	@Test
	public void margolus2anddialog() throws Exception
	{
		check("margolus2",2,16,2,sum4,Q,9,9,8,4,diagonal);
		options();
		margolus2_dailogboxc d=margolus2_rulefamilyc.margolus2_dailogbox;
		assertEquals("4",d.opp_edit[0].getText());
		d.cw_edit[0].setText("4");
		// Cancel discards the edit, so reopening shows cw as 1 again.
		click(d.cancelbutton);
		options();
		assertEquals("1",d.cw_edit[0].getText());
		d.opp_edit[0].setText("1");
		d.cw_edit[0].setText("4");
		click(d.okbutton);
		// With opp 1 and cw 4, the two cells move down instead of along the diagonal.
		assertEquals(down,step(9,9,8,4));
	}

	@Test
	public void margolusant43anddialog() throws Exception
	{
		check("margolus_ant43",2,16,2,sum4,Q,9,9,8,4,diagonal);
		options();
		margolus_ant43_dailogboxc d=margolus_ant43_rulefamilyc.margolus_ant43_dailogbox;
		d.opp_edit[0].setText("0");
		d.cw_edit[0].setText("0");
		d.ccw_edit[0].setText("0");
		d.cw_edit[1].setText("4");
		click(d.okbutton);
		assertEquals(down,step(9,9,8,4));
	}

	@Test
	public void antandsumdialogs() throws Exception
	{
		setup("margolus_ant",2,16,2,(c,s)->0,P);
		options();
		margolus_ant_dailogboxc d=margolus_ant_rulefamilyc.margolus_ant_dailogbox;
		d.antcode_edit.setText("1");
		d.trail_weights_edit.setText("0,0,2");
		click(d.okbutton);
		// The trail weights are stored as typed.
		assertEquals("0,0,2",((margolus_ant_rulefamilyc)r().rulefamily).get_trail_weights());
		assertEquals(".1\n",step(10,10,2,1));
		// cleared fields
		options();
		d.antcode_edit.setText("");
		d.trail_weights_edit.setText("");
		click(d.okbutton);
		assertEquals("..1\n",step(10,10,3,1));
		setup("margolus_ant_sum",8,32,8,sum,P);
		options();
		margolus_ant_sum_dailogboxc e=margolus_ant_sum_rulefamilyc.margolus_ant_sum_dailogbox;
		// A sum_move_bits of -1 changes the sums seen after one step.
		e.sum_move_bits_edit.setText("-1");
		click(e.okbutton);
		assertEquals("222\n2.4\n236\n",step(9,9,3,3));
	}

	@Test
	public void cellauto1danddialog() throws Exception
	{
		check("cell_auto_1d",2,8,2,r90,P,8,10,5,1,".1.1.\n");
		options();
		ca1dneighborhooddailogboxc d=ca1drulefamilyc.ca1dneighborhooddailogbox;
		d.weight_edit[0].setText("0");
		click(d.okbutton);
		// Zeroing the first neighbourhood weight moves the result one cell left.
		assertEquals("1.1..\n",step(8,10,5,1));
	}

	/**
	 * Collects spinners and buttons depth first, in container order; the indexes used below depend
	 * on this order.
	 */
	static void components(Container c,Vector<Component> v)
	{
		for(Component x:c.getComponents())
		{
			if(x instanceof GridSpinner||x instanceof TextSpinner||x instanceof AbstractButton) v.add(x);
			else if(x instanceof Container) components((Container)x,v);
		}
	}

	static void press(Component c,int button,int mask)
	{
		c.dispatchEvent(new MouseEvent(c,MouseEvent.MOUSE_PRESSED,0,mask,5,5,1,false,button));
	}

	@Test
	public void interactingstatesdialog() throws Exception
	{
		setup("InteractingStatesRule",2,9,2,life,B);
		InteractingStatesRule f=(InteractingStatesRule)r().rulefamily;
		f.setSurvive(1,2,5);
		InteractingStatesDialog[] d=new InteractingStatesDialog[1];
		testapp.edt(()->{
			d[0]=new InteractingStatesDialog(null,9,9);
			d[0].setData(f);
			Vector<Component> g=new Vector<>();
			components(d[0].getContentPane(),g);
			// birth grid (9x9 with headers), operator, Reset, Random, limit; the same for survive; Ok
			for(int i=0;i<3;i++) press(g.get(10),MouseEvent.BUTTON1,0);
			press(g.get(10),MouseEvent.BUTTON3,MouseEvent.BUTTON3_DOWN_MASK);
			press(g.get(81),MouseEvent.BUTTON1,0);
			// Index 106 is the survive grid cell showing the 5 set by setSurvive(1,2,5); Reset at
			// 167 clears it to 0.
			assertEquals(5,((GridSpinner)g.get(85+21)).getValue());
			((AbstractButton)g.get(167)).doClick();
			((AbstractButton)g.get(170)).doClick();
		});
		assertTrue(d[0].hasChanged());
		d[0].getData(f);
		assertEquals("2 0 OR =",f.getBirth(0,0)+" "+f.getSurvive(1,2)+" "+f.getBirthOperatorSelector());
		assertEquals("1.1\n...\n1.1\n",step(10,9,3,3));
	}

	static String save() throws Exception
	{
		File f=File.createTempFile("families",".txt");
		// The file is deleted at once so save writes a new one; deleteOnExit removes it
		// afterwards.
		f.delete();
		f.deleteOnExit();
		testapp.edt(()->cellautoapp.save(f.getPath()));
		return f.getPath();
	}

	static void open(String file,int w,int h) throws Exception
	{
		testapp.fresh(w,h);
		testapp.edt(()->cellautoapp.open(file));
	}

	@Test
	public void familysurvivessaveandopen() throws Exception
	{
		setup("margolus_ant_sum",8,32,8,sum,P);
		margolus_ant_sum_rulefamilyc f=(margolus_ant_sum_rulefamilyc)r().rulefamily;
		f.set_summovebits(-1);
		f.set_cw_weight(1,3);
		testapp.toolbar("step");
		open(save(),64,64);
		f=(margolus_ant_sum_rulefamilyc)r().rulefamily;
		// Option values and the generation after one step come back from the file.
		assertEquals("-1 3 1",f.summovebits+" "+f.get_cw_weight(1)+" "+cellautoapp.generation);
		r().rulefamily=abstractcellautorulefamily.getrulefamily("jc_margolus");
		r().rulefamily.addarg("3");
		open(save(),64,64);
		assertEquals("3",r().rulefamily.getarg(0));
		// The argument 3 is written with the family, and reading it back sets the table size to 3.
		assertEquals(3,((margolusneighborhoodrulefamilyc)r().rulefamily).tablesize);
	}

	@Test
	public void anunknownfamilyleavesthetablerule() throws Exception
	{
		File f=File.createTempFile("families",".txt");
		f.deleteOnExit();
		try(FileWriter w=new FileWriter(f))
		{
			// The family name is not in the list, so it is dropped with its options, and the table
			// rule alone gives the blinker.
			w.write("rulefamily,jc_margolus_sum8,2\nrulefamily_options_begin\nweights,1,2,3,4\nrulefamily_options_end\nline,10,0*10;1*3\n");
		}
		open(f.getPath(),64,64);
		assertNull(r().rulefamily);
		assertEquals(blinker,step(10,9,3,3));
	}

	@Test
	public void onerowmodeaddsarowbelowandwraps() throws Exception
	{
		testapp.fresh(9,3);
		select("cell_auto_1d");
		r().cleartable(8,2);
		// The table index c runs over 16 entries, written to (c/2, c&1), so both states give r90's
		// result.
		for(int c=0;c<16;c++) r().setlookuptable(c/2,c&1,r90.applyAsInt(c/2,0));
		cellautoapp.board.setsq(4,0,1);
		// One row mode is saved to the file; each step writes the row below, and at the bottom it
		// wraps back to the top.
		cellautoapp.calc_one_row=true;
		open(save(),9,3);
		testapp.toolbar("step");
		assertEquals("....1....\n...1.1...\n..1...1..\n",step(0,0,9,3));
		assertEquals(".1.1.1.1.\n...1.1...\n",step(0,0,9,2));
	}

	@Test
	public void margolusblockneighboursinbothphases() throws Exception
	{
		testapp.start();
		boardc b=new boardc(8,8);
		// Cell i holds value i on a 4 by 4 block: x = i&3, y = i>>2.
		for(int i=0;i<16;i++) b.setsq(i&3,i>>2,i);
		abstract_margolus_rulefamilyc m=new margolus2_rulefamilyc("margolus2");
		String s="";
		for(int t=0;t<2;t++) s+=m.get_center(b,1,1,t)+","+m.get_cw(b,1,1,t)+","+m.get_ccw(b,1,1,t)+","+m.get_opp(b,1,1,t)+" ";
		// Phase 0 and phase 1 see different neighbours around cell 1,1, because the blocks shift
		// between phases.
		assertEquals("5,4,1,0 5,6,9,10 ",s);
	}

	@Test
	public void themargolusbackgroundtileevolves() throws Exception
	{
		// an empty block lights its top left cell
		check("jc_margolus",2,8,8,(xx,yy)->(xx>>1)==0&&(yy>>1)==0?(xx|yy)&1^1:swap.applyAsInt(xx,yy),new int[0],20,20,3,2,"1.1\n...\n");
		assertEquals(2,cellautoapp.board.background_tile_sub_board.get_width());
		assertEquals("...\n.1.\n",step(20,20,3,2));
		// The lit cells come from the 2 wide background tile, so the pop count stays 0.
		assertEquals(0,cellautoapp.board.popcount);
	}

	@Test
	public void optionlinesroundtrip() throws Exception
	{
		testapp.fresh(8,8);
		r().setnumcolors(3);
		// z is eight zeros and a comma, and z7 is seven of them.
		String z="00000000,",z7=z+z+z+z+z+z+z;
		String[] t={"rug_avereging","num_bits_of_local_state,3","cell_auto_1d","neighborhood,1,0,5,0,9","jc_cycle","nextcellvalue,2,3",
			"margolus2","use_neighborhood_weights","margolus_ant","ant_code,0011",
			"InteractingStatesRule","30000000,"+z7+"3,AND =,"+z7+z+"1,OR ="};
		for(int i=0;i<t.length;i+=2)
		{
			abstractcellautorulefamily f=abstractcellautorulefamily.getrulefamily(t[i]),g=abstractcellautorulefamily.getrulefamily(t[i]);
			f.readline(t[i+1]);
			Vector<String> a=new Vector<>(),b=new Vector<>();
			f.writelines(a);
			// Each family must write back the line it read, and a second instance fed all written
			// lines must write the same list.
			assertTrue(t[i],a.contains(t[i+1]));
			for(String l:a) g.readline(l);
			g.writelines(b);
			assertEquals(a,b);
		}
	}
}
