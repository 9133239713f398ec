/*
 * Extends the ant rule family with a second neighborhood sum. Every cell in the rule's bordersize
 * square around the target is masked to its low sumbits bits, multiplied by its bordervalue
 * weight, summed and shifted by summovebits. That result is added to the inherited get_sum and
 * indexes the lookup table together with the cell's own state. Both settings round-trip through a
 * "sumbits,n,m" rule-file line and through a shared dialog that showoptions fills and attaches to
 * this family.
 */
import java.util.Vector;

class margolus_ant_sum_rulefamilyc extends margolus_ant43_rulefamilyc
{


	/**
	 * Static, so one dialog serves every instance; showoptions creates it on first use.
	 */
	static margolus_ant_sum_dailogboxc margolus_ant_sum_dailogbox;

	int sumbits=1;
	int summovebits=0;//negative lshift positive rshift


	int get_sumbits(){return sumbits;}
	int get_summovebits(){return summovebits;}

	
	void set_sumbits(int i){sumbits=i;}
	void set_summovebits(int i){summovebits=i;}




	margolus_ant_sum_rulefamilyc(String s)
	{
		super(s);

	}

	@Override void readline(String s)
	{
		String []ss=s.split(",");
		if(ss[0].equals("sumbits"))
		{
			// Needs both fields after "sumbits". A shorter line throws
			// ArrayIndexOutOfBoundsException, and a non-numeric field throws
			// NumberFormatException, since neither is caught here.
			sumbits=Integer.valueOf(ss[1]);
			summovebits=Integer.valueOf(ss[2]);
		}
		else super.readline(s);
	}

	@Override void writelines(Vector v)
	{
		// Written ahead of the parent's lines.
		v.add("sumbits"+","+sumbits+","+summovebits);

		super.writelines(v);
	}

	@Override int getbordersize(){return abstractcellautorulefamily.NEIGHBORHOOD_3X3;}


	int get_sum2(cellautorulec rule, boardc b, int x, int y,int phase)
	{
		int z;
		int a=0;

		for(int x1=-rule.bordersize;x1<=rule.bordersize;++x1)
		for(int y1=-rule.bordersize;y1<=rule.bordersize;++y1)
		{
			z=b.getsq(x+x1,y+y1);
			// Negative states wrap into range, e.g. -1 with 4 colors becomes 3.
			if(z<0)z+=rule.numcolors;
			// Keeps only the low sumbits bits, e.g. state 6 with sumbits 2 gives 6&3=2.
			z&=(1<<sumbits)-1;

			a+=z*rule.bordervalue[x1+rule.bordersize][y1+rule.bordersize];
		}
		// Example: a sum of 12 with summovebits 2 gives 3; with summovebits -1 it gives 24.
		if(summovebits<0)z=a<<-summovebits;
		else z=a>>summovebits;

		return z;
	}




	@Override int calcsq(cellautorulec rule, boardc b, int x, int y,int phase)
	{


		return rule.getlookuptable(get_sum(rule, b, x, y,phase)+get_sum2(rule, b, x, y,phase),
									  b.getsq(x,y));

	}

	@Override void showoptions()
	{
		if(margolus_ant_sum_dailogbox==null)
		{
			margolus_ant_sum_dailogbox=new margolus_ant_sum_dailogboxc("margolus neighborhood weights");
			margolus_ant_sum_dailogbox.setBounds(0,0,200,400);
		}

		for(int i=0;i<2;++i)
		margolus_ant_sum_dailogbox.enter_weights_into_boxes(i,opp_weight[i],cw_weight[i],ccw_weight[i],center_weight[i]);


		margolus_ant_sum_dailogbox.enter_sumbits_into_boxes(sumbits, summovebits);


		margolus_ant_sum_dailogbox.set_margolus_ant_rulefamily(this);

		margolus_ant_sum_dailogbox.setVisible(true);
	}


}
