/*
 * A rule family whose border size is abstractcellautorulefamily.NEIGHBORHOOD_3X3. It sums each
 * neighbourhood cell weighted by the rule's border values and looks the result up in the rule's
 * table, mixed with the cell's own state. num_bits_of_local_state is saved and read back as a line
 * of the form "num_bits_of_local_state,<n>".
 */
import java.util.Vector;

class rug_avereging_rulefamilyc extends abstractcellautorulefamily
{
	int num_bits_of_local_state=5;

	rug_avereging_rulefamilyc(String name)
	{
		super(name);		
	}
@Override
	int getbordersize()
	{
		return abstractcellautorulefamily.NEIGHBORHOOD_3X3;
	}
	
	@Override
	void writelines(Vector l)
	{
		l.add("num_bits_of_local_state,"+num_bits_of_local_state);
	}
	@Override
	void readline(String line)
	{
		String[] token = line.split(",");
		if (token[0].equals("num_bits_of_local_state"))
		{
			num_bits_of_local_state= Integer.valueOf(token[1]);
		}
	}
	@Override
	int calcsq(cellautorulec rule, boardc board, int x, int y,int t)
	{
		int bordersize=rule.getbordersize();
		int localstate=board.getsq(x, y);
		int global_input=0;
    	int bv;
    	  for(int rx=-bordersize;rx<=bordersize;rx++)
	      {
	       for(int ry=-bordersize;ry<=bordersize;ry++)
	       {
	        bv=rule.getbordervalue(rx, ry);
	        global_input+=board.getsq(x+rx, y+ry)*bv;
	       }
	      }
    	  // The low 8 bits of the sum give one index; the higher bits, OR-ed with the local state
    	  // shifted left by 8-num_bits_of_local_state, give the other, masked to 8 bits. With 5
    	  // bits, state 2 and a sum of 300, the indices are 44 and (1|16)=17.
    	  return rule.getlookuptable(global_input&0xff, ((global_input>>8)|(localstate<<(8-num_bits_of_local_state)))&0xff);
	}
}
