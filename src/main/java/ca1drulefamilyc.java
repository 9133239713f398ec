import java.util.Vector;

/**
 * One-dimensional family: a cell's column in the table is the weighted sum of the cell values
 * along its row, from x-r to x+r, and its row is the cell's own state.
 */
class ca1drulefamilyc extends abstractcellautorulefamily
{
	static ca1dneighborhooddailogboxc ca1dneighborhooddailogbox;

	/**
	 * Weight i applies to the cell at x+i-radius. The default is the elementary 1-D rule layout:
	 * left 4, centre 2, right 1.
	 */
	int radius=1;
	int[] neighborhood={4,2,1};

	ca1drulefamilyc(String name)
	{
		super(name);
	}

	/**
	 * 2r+1 weights, all zero.
	 */
	void clear_neighborhood(int r)
	{
		radius=r;
		neighborhood=new int[2*r+1];
	}

	void set_neighborhood_value(int i,int v)
	{
		neighborhood[i]=v;
	}

	@Override
	int getbordersize()
	{
		return(radius);
	}

	@Override
	int calcsq(cellautorulec rule,boardc board,int x,int y,int t)
	{
		int sum=0;
		for(int i=0;i<neighborhood.length;i++)
		{
			sum+=neighborhood[i]*rule.getcellvalue(board.getsq(x+i-radius,y));
		}
		return(rule.getlookuptable(sum,board.getsq(x,y)));
	}

	/**
	 * "neighborhood,w0,...,w2r": the number of weights gives the radius.
	 */
	@Override
	void readline(String s)
	{
		String[] ss=s.split(",");
		if(ss[0].equals("neighborhood"))
		{
			clear_neighborhood((ss.length-2)/2);
			for(int i=0;i<neighborhood.length;i++)
			{
				set_neighborhood_value(i,Integer.valueOf(ss[i+1].trim()));
			}
			return;
		}
		super.readline(s);
	}

	@Override
	void writelines(Vector<String> v)
	{
		String s="neighborhood";
		for(int i=0;i<neighborhood.length;i++)
		{
			s=s+","+neighborhood[i];
		}
		v.add(s);
		super.writelines(v);
	}

	@Override
	void showoptions()
	{
		// One dialog serves every instance; it is rebuilt for this family's weights each time.
		if(ca1dneighborhooddailogbox==null)
		{
			ca1dneighborhooddailogbox=new ca1dneighborhooddailogboxc("1d neighborhood weights");
		}
		ca1dneighborhooddailogbox.set_ca1d_rulefamily(this);
		ca1dneighborhooddailogbox.setVisible(true);
	}
}
