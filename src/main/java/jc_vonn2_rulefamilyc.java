class jc_vonn2_rulefamilyc extends abstractcellautorulefamily
{

	jc_vonn2_rulefamilyc(String name)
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

	/**
	 * This is the same one-bit right rotation, with bit 0 moving to bit 7.
	 */
	int rotatebyte(int b)
	{
		return (b>>1) | ((b&1)<<7); // bit swizzle to rotate
	}

	// The extra flags should be passed into the rule potentially for the
	// rule to use for a class of cellular automaton that also use X,Y coordinates.
	// and for defining the cellular grid as either hex (odd) or square (EVEN)
	int calcsq(cellautorulec rule, boardc b, int sqx, int sqy, int flags)
	{
		int n,s=b.getsq(sqx,sqy);
		// Bits 1-2 of each neighbour take two bits each, so n stays within 0..255. The centre
		// value goes to the lookup unchanged.
		n = 0
          + ((rotatebyte(b.getsq(sqx+1,sqy))&3)<<2)
          + ((rotatebyte(b.getsq(sqx,sqy+1))&3) )
          + ((rotatebyte(b.getsq(sqx,sqy-1))&3)<<6)
          + ((rotatebyte(b.getsq(sqx-1,sqy))&3)<<4)
          ;
	    return rule.getlookuptable(s,n);
	}
}
