import java.awt.Color;

/**
 * The rule: states with their colours and cell values, the neighbourhood weights (the border), the
 * lookup table indexed by (neighbour value, current state) and an optional rule family.
 */
class cellautorulec
{
	int numcolors=2;
	int cellvalue[]=new int[256];
	Color cellvaluecolor[]=new Color[256];
	int tablewidth=0;
	int tableheight=0;
	int lookuptable[][]=new int[0][0];
	int lookuptableused[][]=new int[0][0];
	boolean lookuptableallused=true;
	int tableoffset=0;
	int bordersize=1;
	int bordervalue[][]=new int[3][3];
	int bordersum=0;
	// borderflip[x&1][y&1]: bit 1 mirrors the weights in x, bit 2 in y
	int borderflip[][]=new int[2][2];
	int seed=0;
	String description=null;
	String filename=null;
	abstractcellautorulefamily rulefamily=null;
	int numcellscalculate=0;

	// the default rule: two states and the table of B3/S23 on the eight neighbours
	cellautorulec()
	{
		for(int i=0;i<256;i++) cellvaluecolor[i]=defaultcolor(i);
		cellvalue[1]=1;
		for(int dx=-1;dx<=1;dx++)
			for(int dy=-1;dy<=1;dy++)
				if(dx!=0 || dy!=0) setbordervalue(dx,dy,1);
		cleartable(9,2);
		setlookuptable(3,0,1);
		setlookuptable(2,1,1);
		setlookuptable(3,1,1);
	}

	cellautorulec(cellautorulec c)
	{
		numcolors=c.numcolors;
		cellvalue=c.cellvalue.clone();
		cellvaluecolor=c.cellvaluecolor.clone();
		tablewidth=c.tablewidth;
		tableheight=c.tableheight;
		lookuptable=new int[tablewidth][];
		lookuptableused=new int[tablewidth][];
		for(int x=0;x<tablewidth;x++)
		{
			lookuptable[x]=c.lookuptable[x].clone();
			lookuptableused[x]=c.lookuptableused[x].clone();
		}
		lookuptableallused=c.lookuptableallused;
		tableoffset=c.tableoffset;
		bordersize=c.bordersize;
		bordervalue=new int[c.bordervalue.length][];
		for(int x=0;x<bordervalue.length;x++) bordervalue[x]=c.bordervalue[x].clone();
		bordersum=c.bordersum;
		for(int x=0;x<2;x++) borderflip[x]=c.borderflip[x].clone();
		seed=c.seed;
		description=c.description;
		filename=c.filename;
		rulefamily=c.rulefamily;
	}

	static Color defaultcolor(int i)
	{
		if(i==0) return Color.black;
		if(i==1) return Color.white;
		return Color.getHSBColor((i*0.381966f)%1f,1f,1f);
	}

	int getnumcolors()
	{
		return numcolors;
	}

	void setnumcolors(int n)
	{
		if(n>cellvalue.length)
		{
			int old=cellvalue.length;
			cellvalue=java.util.Arrays.copyOf(cellvalue,n);
			cellvaluecolor=java.util.Arrays.copyOf(cellvaluecolor,n);
			for(int i=old;i<n;i++) cellvaluecolor[i]=defaultcolor(i);
		}
		numcolors=n;
	}

	// adds one state with its own colour and a table row for it; returns the new state
	int addnewstate()
	{
		int n=numcolors;
		setnumcolors(n+1);
		cellvaluecolor[n]=defaultcolor(n);
		if(tableheight<numcolors) resizetable(tablewidth,numcolors);
		return n;
	}

	int getcellvalue(int i)
	{
		if(i<0 || i>=cellvalue.length) return 0;
		return cellvalue[i];
	}

	void setcellvalue(int i,int v)
	{
		if(i>=0 && i<cellvalue.length) cellvalue[i]=v;
	}

	Color getcellvaluecolor(int i)
	{
		if(i<0 || i>=cellvaluecolor.length) return Color.black;
		return cellvaluecolor[i];
	}

	void setcellvaluecolor(int i,Color c)
	{
		if(i>=0 && i<cellvaluecolor.length) cellvaluecolor[i]=c;
	}

	int getlookuptable(int col,int row)
	{
		if(col<0 || col>=tablewidth || row<0 || row>=tableheight) return 0;
		return lookuptable[col][row];
	}

	void setlookuptable(int col,int row,int v)
	{
		if(col<0 || col>=tablewidth || row<0 || row>=tableheight) return;
		lookuptable[col][row]=v;
	}

	int getlookuptableused(int col,int row)
	{
		if(col<0 || col>=tablewidth || row<0 || row>=tableheight) return 0;
		return lookuptableused[col][row];
	}

	void setlookuptableused(int col,int row,int v)
	{
		if(col<0 || col>=tablewidth || row<0 || row>=tableheight) return;
		lookuptableused[col][row]=v;
		if(v==0) lookuptableallused=false;
	}

	void filllookuptableused()
	{
		for(int x=0;x<tablewidth;x++)
			for(int y=0;y<tableheight;y++)
				lookuptableused[x][y]=1;
		lookuptableallused=true;
	}

	void cleartable(int w,int h)
	{
		tablewidth=w;
		tableheight=h;
		lookuptable=new int[w][h];
		lookuptableused=new int[w][h];
		filllookuptableused();
	}

	// a new size that keeps the entries that still fit; new entries are 0 and used
	void resizetable(int w,int h)
	{
		int t[][]=new int[w][h];
		int u[][]=new int[w][h];
		for(int x=0;x<w;x++)
			for(int y=0;y<h;y++)
			{
				t[x][y]=getlookuptable(x,y);
				u[x][y]=(x<tablewidth && y<tableheight)?lookuptableused[x][y]:1;
			}
		tablewidth=w;
		tableheight=h;
		lookuptable=t;
		lookuptableused=u;
	}

	int readtableoffset()
	{
		return tableoffset;
	}

	void writetableoffset(int v)
	{
		tableoffset=v;
	}

	int getbordersize()
	{
		return bordersize;
	}

	void clearborder(int size)
	{
		bordersize=size;
		bordervalue=new int[size*2+1][size*2+1];
		bordersum=0;
	}

	int getbordervalue(int dx,int dy)
	{
		if(dx<-bordersize || dx>bordersize || dy<-bordersize || dy>bordersize) return 0;
		return bordervalue[dx+bordersize][dy+bordersize];
	}

	void setbordervalue(int dx,int dy,int v)
	{
		if(dx<-bordersize || dx>bordersize || dy<-bordersize || dy>bordersize) return;
		bordersum+=v-bordervalue[dx+bordersize][dy+bordersize];
		bordervalue[dx+bordersize][dy+bordersize]=v;
	}

	int readborderflip(int col,int row)
	{
		return borderflip[col&1][row&1];
	}

	void writeborderflip(int col,int row,int v)
	{
		borderflip[col&1][row&1]=v;
	}

	// table offset plus the weighted cell values around x,y, mirrored by the cell's border flip
	int getneighborvalue(boardc board,int x,int y)
	{
		int flip=borderflip[x&1][y&1];
		int sum=tableoffset;
		for(int dx=-bordersize;dx<=bordersize;dx++)
			for(int dy=-bordersize;dy<=bordersize;dy++)
			{
				int w=bordervalue[((flip&1)!=0?-dx:dx)+bordersize][((flip&2)!=0?-dy:dy)+bordersize];
				if(w!=0) sum+=getcellvalue(board.getsq(x+dx,y+dy))*w;
			}
		return sum;
	}

	// the next state of the cell at x,y in step t
	int calcsq(boardc board,int x,int y,int t)
	{
		numcellscalculate++;
		if(rulefamily!=null) return rulefamily.calcsq(this,board,x,y,t);
		int n=getneighborvalue(board,x,y);
		int s=board.getsq(x,y);
		if(!lookuptableallused) setlookuptableused(n,s,1);
		return getlookuptable(n,s);
	}

	// the phase of a board: the main board follows the generation count
	static int step(boardc board)
	{
		if(board==cellautoapp.board) return cellautoapp.generation;
		return board.t;
	}

	/**
	 * Gives board2 the next state of board's background tile. The tile is first brought to the
	 * rule family's tile size.
	 */
	boardc calcbgcolor(boardc board,boardc board2)
	{
		int tw=1,th=1;
		if(rulefamily!=null)
		{
			tw=rulefamily.get_background_tile_width();
			th=rulefamily.get_background_tile_height();
		}
		simpleboardc tile=board.background_tile_sub_board;
		if(tile.get_width()!=tw || tile.get_height()!=th)
		{
			simpleboardc tile2=new simpleboardc(tw,th);
			for(int x=0;x<tw;x++)
				for(int y=0;y<th;y++)
					tile2.setsq(x,y,tile.getsq(x,y));
			tile=tile2;
			board.background_tile_sub_board=tile;
		}
		simpleboardc next=new simpleboardc(tw,th);
		int t=step(board);
		for(int x=0;x<tw;x++)
			for(int y=0;y<th;y++)
				next.setsq(x,y,calcsq(tile,x,y,t));
		board2.background_tile_sub_board=next;
		board2.background_tile_sub_board2=boardc.copytile(next);
		return board2;
	}

	/**
	 * Writes the next generation of board into board2 and returns it. A block away from the edges
	 * whose neighbour blocks are all background becomes background.
	 */
	boardc calcnextgeneration(boardc board,boardc board2)
	{
		if(board2==null || board2==board || board2.width!=board.width || board2.height!=board.height)
			board2=new boardc(board.width,board.height);
		board2.wrapx=board.wrapx;
		board2.wrapy=board.wrapy;
		board2.dfcolor=board.dfcolor;
		int t=step(board);
		board2=calcbgcolor(board,board2);
		board2.t=t+1;
		int nbx=board.block.length;
		int nby=nbx>0?board.block[0].length:0;
		int reach=bordersize;
		if(rulefamily!=null) reach=Math.max(reach,rulefamily.getbordersize());
		boolean skip=reach<32 && 32%board2.background_tile_sub_board.get_width()==0 && 32%board2.background_tile_sub_board.get_height()==0
			&& (rulefamily==null || rulefamily.is_background_tile_optimization_on());
		int pop=0;
		for(int bx=0;bx<nbx;bx++)
			for(int by=0;by<nby;by++)
			{
				if(skip && bx>0 && by>0 && bx<nbx-1 && by<nby-1 && emptyaround(board,bx,by))
				{
					board2.block[bx][by]=null;
					continue;
				}
				boardc.blockc b=new boardc.blockc();
				boolean empty=true;
				for(int x=0;x<32;x++)
					for(int y=0;y<32;y++)
					{
						int px=(bx<<5)+x,py=(by<<5)+y;
						int bg=board2.get_background_color(px,py);
						if(px>=board.width || py>=board.height)
						{
							b.board[x][y]=bg;
							continue;
						}
						int v=calcsq(board,px,py,t);
						b.board[x][y]=v;
						if(v!=bg)
						{
							empty=false;
							pop++;
						}
					}
				board2.block[bx][by]=empty?null:b;
			}
		board2.popcount=pop;
		return board2;
	}

	static boolean emptyaround(boardc board,int bx,int by)
	{
		for(int i=bx-1;i<=bx+1;i++)
			for(int j=by-1;j<=by+1;j++)
				if(board.block[i][j]!=null) return false;
		return true;
	}

	// one-dimensional mode: computes the row below the current one, wrapping at the bottom
	boardc calc_one_row_func(boardc board)
	{
		int t=step(board);
		int y=Math.floorMod(t,board.height);
		int ny=(y+1)%board.height;
		int row[]=new int[board.width];
		for(int x=0;x<board.width;x++) row[x]=calcsq(board,x,y,t);
		for(int x=0;x<board.width;x++) board.setsq(x,ny,row[x]);
		board.t=t+1;
		return board;
	}
}
