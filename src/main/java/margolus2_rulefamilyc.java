/*
 * Keeps the plain Margolus weighted sum of the ant family, optionally with the neighborhood sum,
 * but leaves out the ant bit and trail handling. calcsq looks the sum up in the rule table
 * together with the cell's own state. Settings load through readline and save through writelines.
 * A single static dialog, created on first use, edits them.
 */
import java.util.Vector;

class margolus2_rulefamilyc extends margolus_ant_rulefamilyc
{
	
	static margolus2_dailogboxc margolus2_dailogbox;
	
	margolus2_rulefamilyc(String name  )
	{
		super(name );	
	}
	void readline(String in)
	{
		String[] temp=in.split(",");
		String commandtype=temp[0];
		
		// A "weights,a,b,c,d" line sets center=a, cw=b, ccw=c and opp=d; for example,
		// "weights,0,1,2,4" gives the defaults. Fewer than five fields or a non-numeric field
		// throws.
		if (commandtype.equals("weights"))
		{
			set_center_weight(0,Integer.valueOf(temp[1]));
			set_cw_weight(0,Integer.valueOf(temp[2]));
			set_ccw_weight(0,Integer.valueOf(temp[3]));
			set_opp_weight(0,Integer.valueOf(temp[4]));
	
			return;
			
		}
		
		// Any other line, including use_neighborhood_weights, is handled by the parent.
		super.readline(in);
	}
	
	/**
	 * Only the weights line and the optional flag line are written. No ant code or trail weight
	 * lines are written, and the parent's writelines is not called.
	 */
	void writelines(Vector<String> out)
	{
		out.add("weights,"+get_center_weight(0)+","+get_cw_weight(0)+","+get_ccw_weight(0)+","+get_opp_weight(0));
		if (use_neighborhood_weights) out.add("use_neighborhood_weights");
	}
	
	void showoptions() 
	{
		

		
		// The dialog is static, so every margolus2 family shares it; set_margolus_ant_rulefamily
		// below retargets it to whichever family opened it last.
		if (margolus2_dailogbox==null)
		{
			margolus2_dailogbox=new margolus2_dailogboxc("margolus neighborhood weights");
			margolus2_dailogbox.setBounds(0,0,200,400);
		}
		
		
		// The argument order is index, opp, cw, ccw, center, which differs from the order in the
		// file line.
		margolus2_dailogbox.enter_weights_into_boxes( 0, get_opp_weight(0), get_cw_weight(0), get_ccw_weight(0), get_center_weight(0));
	
		margolus2_dailogbox.neighborhood_weights_checkbox.setSelected(use_neighborhood_weights);
		
		margolus2_dailogbox.set_margolus_ant_rulefamily(this);
		
		margolus2_dailogbox.setVisible(true);
	}
	
	
	/**
	 * The new state is getlookuptable(sum, current state). For example, with the default weights
	 * and cell values of 1 in the cw and opp cells only, the sum is 1+4=5.
	 */
	int calcsq(cellautorulec cellautorule,boardc board1, int x,int y,int t)
	{
		int sq;
		int sum;
		
	
		
		sq=board1.getsq(x,y);
		
		
		
		
		
		sum=get_margolus_sum(cellautorule,board1,x,y,t);
		
		if (use_neighborhood_weights) sum+=get_neighborhood_sum(cellautorule,board1,x,y,t);
		
		
	
		
		
		
		return(cellautorule.getlookuptable(sum,sq));
		
	}	

		
		
	

}
