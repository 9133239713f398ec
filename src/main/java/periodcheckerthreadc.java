/**
 * Looks for the generation at which the selection reappears, possibly shifted. It copies the
 * selection into the top-left corner of two new boards sized like the main board, then repeatedly
 * advances one generation with the current rule, swapping the two boards instead of copying. After
 * generation p it tests every shift from -bordersize*p to bordersize*p on both axes for an exact
 * match of the selection rectangle; with bordersize 1 and p 3 that is 49 shifts. A match sets
 * period, shipdx, shipdy and period_found. running turns false when run ends, which is the signal
 * the dialog polls, and clearing it from outside stops the search at the next shift tested.
 */
class periodcheckerthreadc extends Thread
{
    volatile boolean running=true;
    boardc periodcheckerboard;
    boardc periodcheckerboard2;//swap 2 board instead of copy
	int period=0;
	int shipdx=0;
	int shipdy=0;
	boolean period_found =false;
	@Override
	public void run()
	{
		period=0;
		periodcheckerboard=new boardc(cellautoapp.board.width,cellautoapp.board.height);
		periodcheckerboard2=new boardc(cellautoapp.board.width,cellautoapp.board.height);
	
		for(int x=0;x<cellautoapp.selw;x++)
		{
			for(int y=0;y<cellautoapp.selh;y++)
			{
				int sq=cellautoapp.seldata[x][y];
				periodcheckerboard.setsq(x,y,sq);
				periodcheckerboard2.setsq(x,y,sq);
			}
		}
		while (running)
		{
			if (checkoneperiod())
			{
				period_found=true;
				break;
			}
			else
			{
				try
				{
					sleep(1);
				} 
				catch (final InterruptedException e)
					{
						e.printStackTrace();
					}	
			}
		}
		running=false;
	}
	boolean compareboardtoselection(final int offsetx,final int offsety)
	{
		  for(int x=0;x<cellautoapp.selw;x++)
		  {
		   for(int y=0;y<cellautoapp.selh;y++)
		   {
		    if (cellautoapp.seldata[x][y]!=periodcheckerboard.getsq(x+offsetx,y+offsety))
		    {
		     return false;
		    }
		   }
		  }
		  return true;
	}
	boolean checkoneperiod()//advance one generation and search for the selection within reach
	{
    	int bordersize;
    	if (cellautoapp.cellautorule.rulefamily!=null)
    	{
    		bordersize=cellautoapp.cellautorule.rulefamily.getbordersize();
    	}
    	else
    	{
            	bordersize=cellautoapp.cellautorule.bordersize;
    	}
		// The board returned by calcnextgeneration becomes current, and the old current board becomes the
		// scratch board for the next step.
		final boardc boardw=periodcheckerboard;
		periodcheckerboard=cellautoapp.cellautorule.calcnextgeneration(periodcheckerboard,periodcheckerboard2);
		periodcheckerboard2=boardw;
		period++;
		for(int x=-bordersize*period;x<=bordersize*period;x++)
		{
    		for(int y=-bordersize*period;y<=bordersize*period;y++)
    		{
    			shipdx=x;
    			shipdy=y;
    			if (!running)
    			{
    				return false;
    			}
    			try
					{
						sleep(0);
					} 
				catch (final InterruptedException e)
					{
						e.printStackTrace();
					}
    			if (compareboardtoselection(x,y))
    			{
    				return true;
    			}    			
    		}
		}
		return false;
	}
}
