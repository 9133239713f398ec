import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * The main view of the board. Window cell (i,j) shows board cell (offsetx+i, offsety+j), each
 * cell sqsize pixels wide.
 */
class cellautomainwindowc extends JPanel
{
	static int sqsize=8;
	// plain grid lines, then the highlighted lines at multiples of base, base^2, base^3, base^4
	static Color gridcolor=new Color(64,64,64);
	static Color gridcolor2=new Color(0,0,160);
	static Color gridcolor3=new Color(0,128,0);
	static Color gridcolor4=new Color(160,0,0);
	static Color gridcolor5=new Color(160,160,0);
	// the board cell last clicked (the selected square)
	static int selx=0;
	static int sely=0;

	winlisc winlis=new winlisc();

	cellautomainwindowc()
	{
		super();
	}

	/**
	 * The grid is shown only when it is on and the cells are at least gridminsize pixels wide.
	 */
	static boolean gridshown()
	{
		return cellautoapp.gridon&(sqsize>=cellautoapp.gridminsize);
	}

	/**
	 * Paints one cell; x and y are window cells. With the grid shown the cell's grid lines are
	 * left in place.
	 */
	void paintsquare(Graphics g,int x,int y,int state)
	{
		if(g==null)return;
		g.setColor(cellautoapp.cellautorule.getcellvaluecolor(state));
		if(gridshown())
		{
			g.fillRect(x*sqsize+1,y*sqsize+1,sqsize-1,sqsize-1);
		}
		else
		{
			g.fillRect(x*sqsize,y*sqsize,sqsize,sqsize);
		}
	}

	/**
	 * The board cell at x,y, keeping only the bits in cell_mask.
	 */
	int getsq2(int x,int y)
	{
		return cellautoapp.board.getsq(x,y)&cellautoapp.cell_mask;
	}

	/**
	 * Called after the selected square moved by dx,dy (selx and sely already hold the new cell).
	 */
	void updateselsq(int dx,int dy)
	{
		repaint();
	}

	/**
	 * Centres the view on the cells that differ from the background. An empty board leaves the
	 * view where it is.
	 */
	void adjustpattern()
	{
		boardc b=cellautoapp.board;
		int minx=Integer.MAX_VALUE,miny=Integer.MAX_VALUE,maxx=-1,maxy=-1;
		for(int y=0;y<b.height;y=y+32)
		{
			for(int x=0;x<b.width;x=x+32)
			{
				if(b.block[x>>5][y>>5]!=null)
				{
					for(int y1=0;y1<32&y+y1<b.height;y1++)
					{
						for(int x1=0;x1<32&x+x1<b.width;x1++)
						{
							if(b.block[x>>5][y>>5].board[x1][y1]!=b.get_background_color(x+x1,y+y1))
							{
								if(x+x1<minx)minx=x+x1;
								if(x+x1>maxx)maxx=x+x1;
								if(y+y1<miny)miny=y+y1;
								if(y+y1>maxy)maxy=y+y1;
							}
						}
					}
				}
			}
		}
		if(maxx<0)return;
		cellautoapp.offsetx=(minx+maxx+1)/2-getWidth()/(sqsize*2);
		cellautoapp.offsety=(miny+maxy+1)/2-getHeight()/(sqsize*2);
		repaint();
	}

	/**
	 * The grid colour of the line at board coordinate v: gridcolor5 at multiples of base^4 down
	 * to gridcolor for lines on no multiple of base.
	 */
	static Color linecolor(int v,int base)
	{
		int b2=base*base;
		if(Math.floorMod(v,b2*b2)==0)return gridcolor5;
		if(Math.floorMod(v,b2*base)==0)return gridcolor4;
		if(Math.floorMod(v,b2)==0)return gridcolor3;
		if(Math.floorMod(v,base)==0)return gridcolor2;
		return gridcolor;
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if(cellautoapp.board==null)return;
		int sq=sqsize;
		int ox=cellautoapp.offsetx;
		int oy=cellautoapp.offsety;
		int nx=getWidth()/sq+1;
		int ny=getHeight()/sq+1;

		// one pixel per cell, then drawn scaled up to sqsize
		BufferedImage img=new BufferedImage(nx,ny,BufferedImage.TYPE_INT_RGB);
		boardc b=cellautoapp.board;
		cellautorulec r=cellautoapp.cellautorule;
		for(int j=0;j<ny;j++)
		{
			for(int i=0;i<nx;i++)
			{
				img.setRGB(i,j,r.getcellvaluecolor(b.getsq(i+ox,j+oy)).getRGB());
			}
		}

		// the floating selection; a transparent one lets the board show where it holds background
		int[][] sd=cellautoapp.seldata;
		int sx=cellautoapp.selx,sy=cellautoapp.sely,sw=cellautoapp.selw,sh=cellautoapp.selh;
		if(sd!=null&sw>0&sh>0)
		{
			for(int i=Math.max(0,sx-ox);i<Math.min(nx,sx+sw-ox);i++)
			{
				for(int j=Math.max(0,sy-oy);j<Math.min(ny,sy+sh-oy);j++)
				{
					int x=i+ox-sx,y=j+oy-sy;
					if(x>=sd.length||y>=sd[x].length)continue;
					int c=sd[x][y];
					if(cellautoapp.transparentselection)
					{
						if((c&cellautoapp.cell_mask)==(b.get_background_color(i+ox,j+oy)&cellautoapp.cell_mask))continue;
					}
					img.setRGB(i,j,r.getcellvaluecolor(c).getRGB());
				}
			}
		}
		g.drawImage(img,0,0,nx*sq,ny*sq,null);

		if(gridshown())
		{
			int base=2;
			if(cellautoapp.grid_highlighting_use_powers_of_4)base=4;
			for(int i=0;i<nx;i++)
			{
				g.setColor(linecolor(i+ox,base));
				g.drawLine(i*sq,0,i*sq,ny*sq);
			}
			for(int j=0;j<ny;j++)
			{
				g.setColor(linecolor(j+oy,base));
				g.drawLine(0,j*sq,nx*sq,j*sq);
			}
		}

		// selection outline
		if(sw>0&sh>0)
		{
			g.setColor(Color.red);
			g.drawRect((sx-ox)*sq,(sy-oy)*sq,sw*sq,sh*sq);
		}
	}
}
