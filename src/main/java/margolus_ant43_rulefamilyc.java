/*
 * Computes each cell's next state from two weighted sums over the four Margolus cells, then looks
 * that total up in the rule table together with the cell's own state. Weight set 0 multiplies each
 * cell's value from cellautorule.cellvalue. Weight set 1 multiplies bit 0 of each raw state. Both
 * sets load through "weights" and "weights2" lines and are edited in a shared static dialog.
 */
import java.util.Vector;

class margolus_ant43_rulefamilyc extends margolus_ant_rulefamilyc
{
		
	
	/**
	 * Index 0 of each array is a trail weight and index 1 is an ant weight. With the defaults, if
	 * each cell value is 0 or 1, the trail sum tells which of cw, ccw and opp are set; for
	 * example, cw and opp give 1+4=5. All ant weights start at 0.
	 */
	int[] center_weight={0,0};
	int[] cw_weight={1,0};
	int[] ccw_weight={2,0};
	int[] opp_weight={4,0};
	
	static margolus_ant43_dailogboxc margolus_ant43_dailogbox;
	
	
	margolus_ant43_rulefamilyc (String name)
	{
		super(name);
		
		
		
	}
	
	
	/**
	 * The border is fixed at a 3x3 neighborhood instead of following cellautorule.bordersize as
	 * the parent does.
	 */
	int getbordersize()
	{ 
		return(abstractcellautorulefamily.NEIGHBORHOOD_3X3);
	}
	
	
	
	
	
	

	/**
	 * The index picks the weight set, so only 0 and 1 are valid; any other index throws.
	 */
	int get_center_weight(int i)
	{
		return(center_weight[i]);
	}
	int get_cw_weight(int i)
	{
		return(cw_weight[i]);
	}
	int get_ccw_weight(int i)
	{
		return(ccw_weight[i]);
	}
	int get_opp_weight(int i)
	{
		return(opp_weight[i]);
	}
	
	
	void set_center_weight(int i,int j)
	{
	 
		center_weight[i]=j;
	}
	
	void set_cw_weight(int i,int j)
	{
		cw_weight[i]=j;
		
	}
	
	void set_ccw_weight(int i,int j)
	{
		ccw_weight[i]=j;
		
	}
	
	
	void set_opp_weight(int i,int j)
	{
		opp_weight[i]=j;
		
	}
	
	
	
	
	int get_sum(cellautorulec cellautorule,boardc board, int x,int y,int t)
	{
		return (get_trail_sum(cellautorule,board,x,y,t)+get_ant_sum(cellautorule,board,x,y,t));
	}
	int get_trail_sum(cellautorulec cellautorule,boardc board, int x,int y,int t)
	{
		
		// The states are mapped through cellvalue before weighting. This differs from the ant sum
		// below, which uses the raw low bit.
		return ( 
		cellautorule.cellvalue[get_center(board,x,y,t)]*center_weight[0]+
		cellautorule.cellvalue[get_cw(board,x,y,t)]*cw_weight[0]+
		cellautorule.cellvalue[get_ccw(board,x,y,t)]*ccw_weight[0]+
		cellautorule.cellvalue[get_opp(board,x,y,t)]*opp_weight[0]
		);	
		
	}
	
	int get_ant_sum(cellautorulec cellautorule,boardc board, int x,int y,int t)
	{
		// Returns 0 whenever the four ant weights are all zero. With the defaults this skips the
		// four neighbor reads.
		if ((center_weight[1]|cw_weight[1]|ccw_weight[1]|opp_weight[1])==0) return(0);
		
		// For example, with ant weights {0,1,0,0} and a cw state of 3, bit 0 is 1 and the ant sum
		// is 1.
		return ( 
		(get_center(board,x,y,t)&1)*center_weight[1]+
		(get_cw(board,x,y,t)&1)*cw_weight[1]+
		(get_ccw(board,x,y,t)&1)*ccw_weight[1]+
		(get_opp(board,x,y,t)&1)*opp_weight[1]
		);
	}
	
	int calcsq(cellautorulec cellautorule,boardc board1, int x,int y,int t)
	{
						
		// The trail and ant sums are added into one lookup key, so a change to either weight set
		// shifts which table entries are used.
		return(cellautorule.getlookuptable(get_sum(cellautorule,board1,x,y,t),board1.getsq(x,y)));
	}
	
	
	
	
	/**
	 * The "weights" line fills set 0 and the "weights2" line fills set 1, field by field in the
	 * order center, cw, ccw, opp. Other lines go to the parent.
	 */
	void readline(String in)
	{
		String[] temp=in.split(",");
		String commandtype=temp[0];
		if (commandtype.equals("weights"))
		{
			center_weight[0]=Integer.valueOf(temp[1]);
			
			cw_weight[0]=Integer.valueOf(temp[2]);
			ccw_weight[0]=Integer.valueOf(temp[3]);
			opp_weight[0]=Integer.valueOf(temp[4]);
			
			
	
			return;
			
		}
		if (commandtype.equals("weights2"))
		{
			center_weight[1]=Integer.valueOf(temp[1]);
			
			cw_weight[1]=Integer.valueOf(temp[2]);
			ccw_weight[1]=Integer.valueOf(temp[3]);
			opp_weight[1]=Integer.valueOf(temp[4]);
			
			
	
		return;
			
		}
		
		super.readline(in);
	}
	
	/**
	 * Both weight sets are written. The parent's lines, such as ant_code and trail_weights, are
	 * not written here, although readline still passes them on when reading.
	 */
	void writelines(Vector<String> out)
	{
		out.add("weights,"+
		center_weight[0]+
		","+
		cw_weight[0]+
		","+
		ccw_weight[0]+
		","+
		opp_weight[0]
		);


		out.add("weights2,"+
		center_weight[1]+
		","+
		cw_weight[1]+
		","+
		ccw_weight[1]+
		","+
		opp_weight[1]
		);
		
	
	}
	

	void showoptions() 
	{
		

		
		if (margolus_ant43_dailogbox==null)
		{
			margolus_ant43_dailogbox=new margolus_ant43_dailogboxc("margolus neighborhood weights");
			margolus_ant43_dailogbox.setBounds(0,0,200,400);
		}
		
		// Row i of the dialog receives weight set i, in the order opp, cw, ccw, center that
		// enter_weights_into_boxes takes.
		for (int i=0;i<2;i++)
		margolus_ant43_dailogbox.enter_weights_into_boxes( i, opp_weight[i], cw_weight[i], ccw_weight[i], center_weight[i]);
		
		
		margolus_ant43_dailogbox.set_margolus_ant_rulefamily(this);
		
		margolus_ant43_dailogbox.setVisible(true);
	}
}
