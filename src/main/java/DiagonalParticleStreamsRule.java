/**
 * Computes each cell's next value from its 3x3 neighbourhood. calcsq first copies the nine values
 * into fields, and Gate and lookup then read those fields, so Gate gives a correct result only
 * right after calcsq has filled them. Gate returns its value through r rather than as its result.
 */
public class DiagonalParticleStreamsRule extends abstractcellautorulefamily
{
	private int NW,N,NE,W,C,E,SW,S,SE,r;
	
	DiagonalParticleStreamsRule(String name)
	{
		super(name);
	}

	int getbordersize()
	{
		return NEIGHBORHOOD_3X3;
	}

	public boolean Gate()
	{
		// The first matching case wins. r is the multiplier times a table entry, so it is either 0
		// or that multiplier (1 to 4).
		if (SW==5 && (S>=7 && S<=22))
		{
			r =3*lookup(NW,W,S-7);
			return true;
		}
		if (NW==6 && (N>=7 && N<=22))
		{
			r =2*lookup(W,SW,N-7);
			return true;
		}
		if (NW==5 && (W>=7 && W<=22))
		{
			r =4*lookup(NE,N,W-7);
			return true;
		}
		if (NE==6 && (E>=7 && E<=22))
		{
			r =3*lookup(N,NW,E-7);
			return true;
		}
		if (NE==5 && (N>=7 && N<=22))
		{
			r =lookup(SE,E,N-7);
			return true;
		}
		if (SE==6 && (S>=7 && S<=22))
		{
			r =4*lookup(E,NE,S-7);
			return true;
		}
		if (SE==5 && (E>=7 && E<=22))
		{
			r =2*lookup(SW,S,E-7);
			return true;
		}
		if (SW==6 && (W>=7 && W<=22))
		{
			r =lookup(S,SE,W-7);
			return true;
		}
		return false;
	}

	public int lookup(int N, int E, int i)
	{
		int [][]spinners = {{0,0,0,0}, {0,0,0,1}, {0,0,1,0}, {0,0,1,1}, {0,1,0,0}, {0,1,0,1}, {0,1,1,0}, {0,1,1,1}, {1,0,0,0}, {1,0,0,1}, {1,0,1,0}, {1,0,1,1}, {1,1,0,0}, {1,1,0,1}, {1,1,1,0}, {1,1,1,1}};
		int j;
		
		// The column is 2 when N is nonzero, plus 1 when E is nonzero; for example N=3, E=0 gives
		// column 2. The row i is 0 to 15, because each caller passes a value from 7 to 22 minus 7.
		if (N==0) j=0; else j=2;
		if (E!=0) j++;
		return spinners[i][j];
	}

	int calcsq(cellautorulec cellautorule, final boardc board, int x, int y,final int t)
	{
		NW = board.getsq(x-1,y-1);
		N = board.getsq(x,y-1);
		NE = board.getsq(x+1,y-1);
		W = board.getsq(x-1,y);
		C = board.getsq(x,y);
		E = board.getsq(x+1,y);
		SW = board.getsq(x-1,y+1);
		S = board.getsq(x,y+1);
		SE = board.getsq(x+1,y+1);
		// This check runs before Gate, so values 5 to 22 never change.
		if ( C>=5 && C<=22) return C;
		if (Gate()) return r;
		if (C==0)
		{
			// A 1 coming from SE is skipped when NE holds 4, and the later checks then decide the
			// cell.
			if (SE==1 && NE!=4) return 1;
			if (SW==2) return 2;
			if (NW==3) return 3;
			if (NE==4) return 4;
		}
		// A value from 1 to 4 lasts only while the same value sits at its diagonal neighbour;
		// otherwise the cell clears to 0.
		if (C==1 && SE==1) return 1;
		if (C==2 && SW==2) return 2;
		if (C==3 && NW==3) return 3;
		if (C==4 && NE==4) return 4;
		return 0;
	}
}
