class jc_vonn3_rulefamilyc extends abstractcellautorulefamily
{

	jc_vonn3_rulefamilyc(String name)
	{
		super(name);
	}

	// Returns how large the border around the periodic cellular board should be.
	// The board will always be passed to the calcsq routine with this specified border.
	// Any border values referenced outside this area are undefined.
	int getbordersize()
	{
		return NEIGHBORHOOD_3X3;
	}

	// The extra flags should be passed into the rule potentially for the
	// rule to use for a class of cellular automaton that also use X,Y coordinates.
	// and for defining the cellular grid as either hex (odd) or square (EVEN)
	int calcsq(cellautorulec rule, boardc b, int sqx, int sqy, int flags)
	{
        int n,s=b.getsq(sqx,sqy);
		// The low three bits of each neighbour, not rotated, pack into bits 0-11 of n.
		n = ((b.getsq(sqx,sqy+1)>>0)&0x7)
          + (((b.getsq(sqx+1,sqy)>>0)&0x7)<<3)
          + (((b.getsq(sqx,sqy-1)>>0)&0x7)<<6)
          + (((b.getsq(sqx-1,sqy)>>0)&0x7)<<9)
          ;
	    // The second index joins the centre shifted up four with bits 8-11 of n. The mask drops
	    // centre bits above bit 3.
	    return rule.getlookuptable(n&0xff, ((s<<4)|(n>>8)) &0xff);
	}
}
