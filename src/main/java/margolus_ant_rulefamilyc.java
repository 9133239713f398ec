/*
 * Implements a Margolus ant rule, where bit 0 of a state marks an ant and the higher bits hold a
 * trail value. calcsq adds up the weighted Margolus cells, and the neighborhood square when
 * enabled, and looks the total up in the rule table. It then flips bit 0 by an ant bit taken from
 * the cw or ccw cell, chosen by the ant code entry that the neighbors' trail weights select.
 * Settings move through readline and writelines lines and a shared static dialog.
 */
import java.util.Vector;

class margolus_ant_rulefamilyc extends abstract_margolus_rulefamilyc
{
	

	int numtrails=2;
	/**
	 * When true, calcsq adds get_neighborhood_sum to the Margolus sum. readline only ever sets it
	 * to true.
	 */
	boolean use_neighborhood_weights=false;
	int center_weight=0;
	int cw_weight=1;
	int ccw_weight=2;
	int opp_weight=4;
	static margolus_ant_dailogboxc margolus_ant_dailogbox;
	
	/**
	 * The raw text is kept for writing and display, while antcode_array holds only its 0/1 digits;
	 * set_antcode keeps the two in step.
	 */
	String antcode="0101";
	int[] antcode_array={0,1,0,1};
	int antcode_length=4;
	
	/**
	 * trail_weight and num_trail_weights must agree, because calcsq indexes the array with values
	 * below num_trail_weights.
	 */
	int[] trail_weight={0,1};
	int num_trail_weights=2;
	
	/**
	 * The list is joined with commas; for example, {0,1} gives "0,1", and an empty list gives an
	 * empty string.
	 */
	String get_trail_weights()
	{
		String out="";
		for (int i=0 ; i<num_trail_weights ; i++)
		{
			if (i>0) out=out+",";
			out=out+trail_weight[i];
		}
		return(out);
	}
	
	/**
	 * The input is a whole line whose first field is a tag and is skipped. "trail_weights,3,5"
	 * gives {3,5}, and "trail_weights," gives an empty list, because split drops trailing empty
	 * strings. A non-numeric field throws after the count and array have already been replaced.
	 */
	void set_trail_weights(String trail_weights)
	{
		String[] temp=trail_weights.split(",");
		int l=temp.length;
		num_trail_weights=l-1;
		trail_weight=new int[num_trail_weights];
		for (int i=1 ; i<l ; i++)
		{
			trail_weight[i-1]=Integer.valueOf(temp[i]);
		}
	}
	
	
	
	int get_trail_weight(int i)
	{
		return(trail_weight[i]);
	}
	
	int get_num_trail_weights()
	{
		return(num_trail_weights);
	}
	
	
	
	String get_antcode()
	{
		return(antcode);	
	}
	
	
	
	/**
	 * The first pass counts the 0 and 1 characters so the array can be sized, and the second pass
	 * fills it. For example, "01x1" keeps that raw string but gives the array {0,1,1} with a
	 * length of 3.
	 */
	void set_antcode(String in)
	{
		antcode=in;
		
		int w=in.length();
		
		antcode_length=0;
		
		for(int i=0 ; i<w ; i++)
		{
			char c=in.charAt(i);
			
			switch(c)
			{
			case '0':
			
				antcode_length++;

			break;
			
			case '1':
			
				antcode_length++;

			break;
			}
		}
		
		antcode_array=new int[antcode_length];
		int j=0;

		for(int i=0 ; i<w ; i++)
		{
			char c=in.charAt(i);
			
			switch(c)
			{
			case '0':
			
				antcode_array[j]=0;
				j++;

				
				
			break;
			
			case '1':
			
				antcode_array[j]=1;
				j++;

				
				
			break;
			
			}
		}
		
		
		
	}
	
	
	
	
	
	margolus_ant_rulefamilyc(String name)
	{
		super(name);
	}
	
	
	int getbordersize()
	{ 
		// Read from cellautoapp.cellautorule on every call, so it follows that setting.
		return(cellautoapp.cellautorule.bordersize);
	}
	
	

	/**
	 * There is only one weight set, so the index argument is ignored by every getter and setter
	 * here.
	 */
	int get_center_weight(int i)
	{
		return(center_weight);
	}
	int get_cw_weight(int i)
	{
		return(cw_weight);
	}
	int get_ccw_weight(int i)
	{
		return(ccw_weight);
	}
	int get_opp_weight(int i)
	{
		return(opp_weight);
	}
	
	
	void set_center_weight(int i,int j)
	{
	 
		center_weight=j;
	}
	
	void set_cw_weight(int i,int j)
	{
		cw_weight=j;
		
	}
	
	void set_ccw_weight(int i,int j)
	{
		ccw_weight=j;
		
	}
	
	
	void set_opp_weight(int i,int j)
	{
		opp_weight=j;
		
	}
	
	/**
	 * An "ant_code" line gives its second field to set_antcode. A "trail_weights" line is passed
	 * whole, because set_trail_weights skips the tag itself. A bare "use_neighborhood_weights"
	 * line turns the flag on. Any other line goes to the parent.
	 */
	void readline(String in)
	{
		String[] temp=in.split(",");
		String commandtype=temp[0];
		if (commandtype.equals("ant_code"))	
		{
			// An empty code is written as "ant_code," and splits to one field.
			set_antcode(temp.length>1?temp[1]:"");
		
			return;
			
		}
		if (commandtype.equals("trail_weights"))	
		{
			set_trail_weights(in);
		
			return;
			
		}
		
		if (commandtype.equals("weights"))
		{
			set_center_weight(0,Integer.valueOf(temp[1]));
			set_cw_weight(0,Integer.valueOf(temp[2]));
			set_ccw_weight(0,Integer.valueOf(temp[3]));
			set_opp_weight(0,Integer.valueOf(temp[4]));
			
			return;
			
		}
		if (commandtype.equals("use_neighborhood_weights"))
		{
			use_neighborhood_weights=true;
			return;
		}
		
		super.readline(in);
	}
	
	/**
	 * The flag line is written only when the flag is true, which matches readline treating a
	 * missing line as leaving the flag as it was.
	 */
	void writelines(Vector<String> out)
	{
		out.add("weights,"+get_center_weight(0)+","+get_cw_weight(0)+","+get_ccw_weight(0)+","+get_opp_weight(0));
		out.add("ant_code,"+get_antcode());
		out.add("trail_weights,"+get_trail_weights());
		if (use_neighborhood_weights) out.add("use_neighborhood_weights");
		
		super.writelines(out);
	}
	
	
	
	
	/**
	 * Each Margolus cell's state is mapped through cellvalue and multiplied by its weight; for
	 * example, with the defaults and values of 1 in ccw and opp, the sum is 2+4=6.
	 */
	int get_margolus_sum(cellautorulec cellautorule,boardc board1, int x,int y,int t)
	{
		return (
		cellautorule.cellvalue[get_center(board1,x,y,t)]*center_weight+
		cellautorule.cellvalue[get_cw(board1,x,y,t)]*cw_weight+
		cellautorule.cellvalue[get_ccw(board1,x,y,t)]*ccw_weight+
		cellautorule.cellvalue[get_opp(board1,x,y,t)]*opp_weight
		);
	}
	
	
	/**
	 * The sum covers the (2b+1) by (2b+1) square around the cell, including the cell itself,
	 * weighted by bordervalue[i+b][j+b]; for example, b=1 reads 9 cells.
	 */
	int get_neighborhood_sum(cellautorulec cellautorule,boardc board1, int x,int y,int t)
	{
		int b;
		
		b=cellautorule.bordersize;
		
		int temp_sum=0;		
						
		for (int i=-b ; i<=b ; i++)
		{
			for (int j=-b ; j<=b ; j++)
			{
				temp_sum+=cellautorule.cellvalue[board1.getsq(x+i,y+j)]*cellautorule.bordervalue[i+b][j+b];
			}
		}
		return(temp_sum);
	}
	
	
	
	
	int calcsq(cellautorulec cellautorule,boardc board1, int x,int y,int t)
	{
		int cw,ccw,opp,center,sq;
		int sum;
		
		
		// The four raw states are read once and reused for the ant flag, the trail lookup and the
		// ant bit.
		cw=get_cw(board1,x,y,t);
		ccw=get_ccw(board1,x,y,t);
		opp=get_opp(board1,x,y,t);
		
		center=get_center(board1,x,y,t);
		sq=board1.getsq(x,y);
		
		
		
		
		sum=get_margolus_sum(cellautorule,board1,x,y,t);
		
		if (use_neighborhood_weights) sum+=get_neighborhood_sum(cellautorule,board1,x,y,t);
			
	
		// The 0xFE mask clears the ant bit and also drops any bits above bit 7, keeping only bits
		// 1 to 7 of the own state.
		sq=sq&0xFE;
		
		// bit 0 holds the ant, the higher bits hold the trail
		if (((cw|ccw|opp|center)&1)==1) sq|=1;
		
		
		int trailcolor=0;
		
		
		// When the count is a power of two, masking replaces modulo. With 4 weights the mask is 3,
		// and a state of 13 gives trail 6 and index 2, the same as 6%4.
		// An empty trail weight list (a cleared dialog field) adds nothing.
		if (num_trail_weights==0)
		{
		}
		else if ((num_trail_weights&(num_trail_weights-1))==0)
		{
			
			// Each neighbor's trail is its state shifted right by one. For example, with weights
			// {0,1}, cw=3, ccw=2, opp=0 and center=4, the trails are 1, 1, 0 and 2, the indices
			// are 1, 1, 0 and 0, and trailcolor is 1+1+0+0=2.
			trailcolor+=trail_weight[(cw>>1)&(num_trail_weights-1)];	
			trailcolor+=trail_weight[(ccw>>1)&(num_trail_weights-1)];	
			trailcolor+=trail_weight[(opp>>1)&(num_trail_weights-1)];	
			trailcolor+=trail_weight[(center>>1)&(num_trail_weights-1)];	
			
			
		}
		else
		{
			// Modulo handles counts that are not powers of two; for example, with 3 weights a
			// trail of 4 uses index 1.
			trailcolor+=trail_weight[(cw>>1)%num_trail_weights];	
			trailcolor+=trail_weight[(ccw>>1)%num_trail_weights];	
			trailcolor+=trail_weight[(opp>>1)%num_trail_weights];	
			trailcolor+=trail_weight[(center>>1)%num_trail_weights];	
			
		}
		
		
		
		int antbit;
		
		
		// For example, with the code 0101 and a trailcolor of 2, entry 2 is 0, so the ant bit
		// stays with cw; a trailcolor of 1 or 3 would switch it to ccw.
		antbit=cw&1;
			
		// An ant code with no 0 or 1 in it (a cleared dialog field) always takes the cw cell.
		if (antcode_length>0 && antcode_array[trailcolor%antcode_length]==1) antbit=ccw&1;
		
		// XOR with the ant bit flips bit 0 of the looked-up state only when the chosen neighbor
		// carries an ant.
		return(cellautorule.getlookuptable(sum,sq)^antbit);
		
	}	
	
	
	void showoptions() 
	{
		

		
		// The dialog is shared by every family of this class; set_margolus_ant_rulefamily
		// retargets it to this instance before it is shown.
		if (margolus_ant_dailogbox==null)
		{
			margolus_ant_dailogbox=new margolus_ant_dailogboxc("margolus neighborhood weights");
			margolus_ant_dailogbox.setBounds(0,0,200,400);
		}
		
		
		// The argument order is index, opp, cw, ccw, center, and only row 0 exists in this dialog.
		margolus_ant_dailogbox.enter_weights_into_boxes( 0, opp_weight, cw_weight, ccw_weight, center_weight);
		
		margolus_ant_dailogbox.antcode_edit.setText(get_antcode());
		
		
		margolus_ant_dailogbox.trail_weights_edit.setText(get_trail_weights());
		
		margolus_ant_dailogbox.neighborhood_weights_checkbox.setSelected(use_neighborhood_weights);
		
		margolus_ant_dailogbox.set_margolus_ant_rulefamily(this);
		
		margolus_ant_dailogbox.setVisible(true);
	}
	
	
		

		
		
	

}
