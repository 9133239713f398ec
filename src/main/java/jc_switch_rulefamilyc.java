class jc_switch_rulefamilyc extends abstractcellautorulefamily
{

	jc_switch_rulefamilyc(String name)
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
	 * Rotates an 8-bit value right by one, with bit 0 wrapping to bit 7, so 0x01 becomes 0x80.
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
		// After the rotate, &0x7 keeps bits 1-3 of each neighbour and &0xf keeps bits 1-4 of the
		// centre, so n fits in 16 bits. A neighbour of 0x0E adds 7.
		int n = 0;
		// Setting flag bit 0 reads the four diagonal neighbours instead.
		if( (flags & 1) == 0)
		{
			// square board
			n = ((rotatebyte(b.getsq(sqx+1,sqy  ))&0x7)<<3)
              + ((rotatebyte(b.getsq(sqx  ,sqy+1))&0x7) )
              + ((rotatebyte(b.getsq(sqx  ,sqy-1))&0x7)<<9)
              + ((rotatebyte(b.getsq(sqx-1,sqy  ))&0x7)<<6)
              + ((rotatebyte(b.getsq(sqx  ,sqy  ))&0xf)<<12)
              ;
		} else {
			// hex board
			n = ((rotatebyte(b.getsq(sqx+1 ,sqy+1))&0x7)<<3)
			  + ((rotatebyte(b.getsq(sqx-1 ,sqy+1))&0x7) )
			  + ((rotatebyte(b.getsq(sqx+1 ,sqy-1))&0x7)<<9)
			  + ((rotatebyte(b.getsq(sqx-1 ,sqy-1))&0x7)<<6)
			  + ((rotatebyte(b.getsq(sqx   ,sqy  ))&0xf)<<12)
			  ;

		}
		// look up the new state from the low and high bytes of the packed neighbourhood
		return rule.getlookuptable(n&0xff, ((n&0xff00)>>8) );
	}
}
