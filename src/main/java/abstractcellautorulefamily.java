/*
 * The base class every rule family extends. It holds a name and a list of string arguments, and
 * gives defaults that subclasses override: the next state comes from the rule's lookup table, the
 * background tile is one cell, at least two colours are needed, background-tile optimisation is on
 * and there are no options. getdfcolor reuses calcsq on a one-cell board to find how a uniform
 * background evolves. getrulefamily builds a fresh family for each call, and the shared name list
 * from getrulefamilylist gates the two plugin families.
 */
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Base of every rule family. The defaults are the table rule on a 1x1 background tile. getrulefamily
 * makes a new family for a name, or gives null for an unknown one.
 */
abstract class abstractcellautorulefamily
{
	static int NEIGHBORHOOD_3X3=1;
	static int NEIGHBORHOOD_5X5=2;

	/**
	 * Built on the first call to getrulefamilylist and shared by every caller; Library_plugin.init
	 * appends its names to this same Vector.
	 */
	static Vector<String> rulefamilylist=null;

	String name;
	/**
	 * Arguments keep the order they were added in; getarg(i) throws for any i outside
	 * 0..getnumargs()-1, as Vector.get does.
	 */
	Vector<String> args=new Vector<String>();

	abstractcellautorulefamily(String _name)
	{
		name=_name;
	}

	String getname()
	{
		return name;
	}

	void addarg(String s)
	{
		args.add(s);
	}

	int getnumargs()
	{
		return args.size();
	}

	String getarg(int i)
	{
		return args.get(i);
	}

	/**
	 * The base family reads and writes no lines of its own, so a family with no settings needs no
	 * override.
	 */
	void readline(String line)
	{
	}

	void writelines(Vector<String> lines)
	{
	}

	/**
	 * n is the neighbour value the rule works out for (x,y) and s is the cell's own state, and
	 * they index the table as (n,s): a neighbour value of 3 on a cell in state 1 reads entry
	 * (3,1). While lookuptableallused is false, each entry read is also marked used with 1.
	 */
	int calcsq(cellautorulec rule,boardc board,int x,int y,int t)
	{
		int n=rule.getneighborvalue(board,x,y);
		int s=board.getsq(x,y);
		if(!rule.lookuptableallused) rule.setlookuptableused(n,s,1);
		return rule.getlookuptable(n,s);
	}

	int getbordersize()
	{
		// Read from the current rule in cellautoapp, not from this family.
		return cellautoapp.cellautorule.bordersize;
	}

	int get_background_tile_width()
	{
		// A 1x1 tile means one background colour for every cell; the Margolus families return 2
		// here.
		return 1;
	}

	int get_background_tile_height()
	{
		return 1;
	}

	// the next state of a background that is all in this state
	int getdfcolor(cellautorulec rule,int state)
	{
		// A board holding only this state at time 0, so calcsq sees nothing but the background
		// state itself.
		simpleboardc b=new simpleboardc(1,1);
		b.setsq(0,0,state);
		return calcsq(rule,b,0,0,0);
	}

	int get_min_colors()
	{
		return 2;
	}

	void update_new_color(cellautorulec rule,int i)
	{
	}

	boolean is_background_tile_optimization_on()
	{
		return true;
	}

	void showoptions()
	{
		JOptionPane.showMessageDialog(cellautoapp.cellautowindowframe,new JLabel("the rule family "+name+" has no options"),"options",JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Names are compared case-sensitively, and each call returns a new object, so two calls never
	 * share args.
	 */
	static abstractcellautorulefamily getrulefamily(String name)
	{
		if(name.equals("rug_avereging")) return new rug_avereging_rulefamilyc(name);
		if(name.equals("cell_auto_1d")) return new ca1drulefamilyc(name);
		if(name.equals("generation_neighborhood")) return new generationneighborhoodrulefamilyc(name);
		if(name.equals("jc_vonn2")) return new jc_vonn2_rulefamilyc(name);
		if(name.equals("jc_vonn3")) return new jc_vonn3_rulefamilyc(name);
		if(name.equals("jc_switch")) return new jc_switch_rulefamilyc(name);
		if(name.equals("jc_cycle")) return new cycliccarulefamilyc(name);
		if(name.equals("jc_margolus")) return new margolusneighborhoodrulefamilyc(name);
		if(name.equals("vote")) return new abstractvoterulefamilyc(name);
		if(name.equals("margolus2")) return new margolus2_rulefamilyc(name);
		if(name.equals("margolus_ant")) return new margolus_ant_rulefamilyc(name);
		if(name.equals("margolus_ant43")) return new margolus_ant43_rulefamilyc(name);
		if(name.equals("margolus_ant_sum")) return new margolus_ant_sum_rulefamilyc(name);
		if(name.equals("squareordiamond")) return new squareordiamondrulefamilyc(name,0);
		if(name.equals("squareordiamond36")) return new squareordiamondrulefamilyc(name,36);
		// A plugin family is made only once Library_plugin.init has put its name in the list;
		// before that its name gives null like any unknown one.
		if(name.equals("DiagonalParticleStreamsRule") && getrulefamilylist().contains(name)) return new DiagonalParticleStreamsRule(name);
		if(name.equals("InteractingStatesRule") && getrulefamilylist().contains(name)) return new InteractingStatesRule(name);
		return null;
	}

	static Vector<String> getrulefamilylist()
	{
		if(rulefamilylist==null)
		{
			rulefamilylist=new Vector<String>();
			// These names come first in the list, in this order, and plugin names follow them.
			String names[]={"rug_avereging","cell_auto_1d","generation_neighborhood","jc_vonn2","jc_vonn3","jc_switch",
				"jc_cycle","jc_margolus","vote","margolus2","margolus_ant","margolus_ant43","margolus_ant_sum",
				"squareordiamond","squareordiamond36"};
			for(String s:names) rulefamilylist.add(s);
		}
		return rulefamilylist;
	}
}
