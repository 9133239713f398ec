/*
 * Computes each cell's next state from the 2x2 Margolus block that holds it. The block grid shifts
 * by one cell on odd phases. The four block states and the cell's position inside the block are
 * packed into two lookup-table indices. tablesize sets the packing and is clamped to 2..16,
 * whether it comes from a "tablesize" rule-file line or from the first argument.
 */
import java.util.Vector;

class margolusneighborhoodrulefamilyc extends abstractcellautorulefamily
{
	int tablesize=2;

	margolusneighborhoodrulefamilyc(String s)
	{
		super(s);
	}

	@Override int getbordersize(){return abstractcellautorulefamily.NEIGHBORHOOD_3X3;}

	@Override
	int get_background_tile_width(){return 2;}
	@Override
	int get_background_tile_height(){return 2;}


	@Override void readline(String s)
	{
		String []ss=s.split(",");
		if(ss[0].equals("tablesize"))
		{
			try
			{
				int i=Integer.valueOf(ss[1]);
				if(i<2)i=2;
				if(i>16)i=16;
				tablesize=i;
			}catch(NumberFormatException e){tablesize=2;}
		}
	}

	@Override void writelines(Vector v)
	{
		// The default of 2 is not written; readline only changes tablesize when such a line
		// exists.
		if(tablesize!=2)v.add("tablesize"+","+tablesize);
	}

	@Override void addarg(String s)
	{
		super.addarg(s);
		if(getnumargs()==1)
		{
			try
			{
			tablesize=Integer.valueOf(s);
			if(tablesize<2)tablesize=2;
			if(tablesize>16)tablesize=16;


			}catch(NumberFormatException e){tablesize=2;}

		}
	}

	@Override
	int calcsq(cellautorulec rule, boardc b, int x, int y, int phase)
	{
		int xx,yy,sq00,sq01,sq10,sq11;

		// Gives 0 or 1. Example: x=5 with phase 0 gives phasex 1, so x drops to 4, the left column
		// of its block; with phase 1, x=5 gives 0.
		int phasex=(x&1)^(phase&1);
		int phasey=(y&1)^(phase&1);
		x-=phasex;
		y-=phasey;

		sq00=b.getsq(x,y);
		sq10=b.getsq(x+1,y);
		sq01=b.getsq(x,y+1);
		sq11=b.getsq(x+1,y+1);



		if(tablesize==2)
		{
			// Example: sq10=1, sq00=0, phasex=1 gives xx=4+0+1=5.
			xx=(sq10<<2)+(sq00<<1)+phasex;
			yy=(sq11<<2)+(sq01<<1)+phasey;
		}
		else if(tablesize==4)
		{
			// Same as (sq10*4+sq00)<<1, i.e. the general formula below with tablesize 4.
			xx=(sq10<<3)+(sq00<<1)+phasex;
			yy=(sq11<<3)+(sq01<<1)+phasey;
		}
		else
		{
			// + binds tighter than <<, so this is ((sq10*tablesize)+sq00)<<1, then phasex. Example
			// with tablesize 3, sq10=2, sq00=1: (6+1)<<1=14, plus phasex.
			xx=((sq10*tablesize)+sq00<<1)+phasex;
			yy=((sq11*tablesize)+sq01<<1)+phasey;
		}


		return rule.getlookuptable(xx,yy);
	}


}
