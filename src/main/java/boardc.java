/**
 * The board. Cells are kept in 32x32 blocks: block[bx][by] is null while the whole block equals the
 * background, which is the periodic tile background_tile_sub_board. Reads outside the board wrap
 * when wrapx/wrapy is set and give the background otherwise; writes outside a non-wrapping board
 * are dropped.
 */
class boardc
{
	static class blockc
	{
		int board[][]=new int[32][32];
	}

	int width=0;
	int height=0;
	boolean wrapx=false;
	boolean wrapy=false;
	int dfcolor=0;
	// number of cells that differ from the background
	int popcount=0;
	// steps taken since generation 0, for rules with phases
	int t=0;
	blockc block[][];
	simpleboardc background_tile_sub_board;
	simpleboardc background_tile_sub_board2;

	boardc()
	{
	}

	boardc(int w,int h)
	{
		int tw=1,th=1;
		width=w;
		height=h;
		block=new blockc[(w+31)>>5][(h+31)>>5];
		if(cellautoapp.cellautorule!=null && cellautoapp.cellautorule.rulefamily!=null)
		{
			tw=cellautoapp.cellautorule.rulefamily.get_background_tile_width();
			th=cellautoapp.cellautorule.rulefamily.get_background_tile_height();
		}
		background_tile_sub_board=new simpleboardc(tw,th);
		background_tile_sub_board2=new simpleboardc(tw,th);
		t=cellautoapp.generation;
	}

	boardc(boardc b)
	{
		copy(b);
	}

	int get_width()
	{
		return width;
	}

	int get_height()
	{
		return height;
	}

	// makes this board a deep copy of b
	void copy(boardc b)
	{
		width=b.width;
		height=b.height;
		wrapx=b.wrapx;
		wrapy=b.wrapy;
		dfcolor=b.dfcolor;
		t=b.t;
		background_tile_sub_board=copytile(b.background_tile_sub_board);
		background_tile_sub_board2=copytile(b.background_tile_sub_board2);
		block=new blockc[b.block.length][];
		for(int x=0;x<block.length;x++)
		{
			block[x]=new blockc[b.block[x].length];
			for(int y=0;y<block[x].length;y++)
			{
				if(b.block[x][y]!=null)
				{
					block[x][y]=new blockc();
					for(int i=0;i<32;i++) block[x][y].board[i]=b.block[x][y].board[i].clone();
				}
			}
		}
		popcount=b.popcount=countpopulation();
	}

	static simpleboardc copytile(simpleboardc tile)
	{
		simpleboardc c=new simpleboardc(tile.get_width(),tile.get_height());
		for(int x=0;x<c.get_width();x++)
			for(int y=0;y<c.get_height();y++)
				c.setsq(x,y,tile.getsq(x,y));
		return c;
	}

	int countpopulation()
	{
		int n=0;
		for(int bx=0;bx<block.length;bx++)
			for(int by=0;by<block[bx].length;by++)
				if(block[bx][by]!=null)
					for(int x=bx<<5;x<(bx<<5)+32 && x<width;x++)
						for(int y=by<<5;y<(by<<5)+32 && y<height;y++)
							if(block[bx][by].board[x&31][y&31]!=get_background_color(x,y)) n++;
		return n;
	}

	public boolean equals(boardc b)
	{
		if(get_width()!=b.get_width() || get_height()!=b.get_height()) return false;
		for(int x=0;x<get_width();x++)
			for(int y=0;y<get_height();y++)
				if(getsq(x,y)!=b.getsq(x,y)) return false;
		return true;
	}

	int get_background_color(int x,int y)
	{
		if(background_tile_sub_board==null) return dfcolor;
		return background_tile_sub_board.getsq(x,y);
	}

	int get_background_color2(int x,int y,int state)
	{
		return get_background_color(x,y);
	}

	int get_background_color4()
	{
		return get_background_color(0,0);
	}

	int getsq(int x,int y)
	{
		if(x<0 || x>=width)
		{
			if(!wrapx || width==0) return get_background_color(x,y);
			x=Math.floorMod(x,width);
		}
		if(y<0 || y>=height)
		{
			if(!wrapy || height==0) return get_background_color(x,y);
			y=Math.floorMod(y,height);
		}
		blockc b=block[x>>5][y>>5];
		if(b==null) return get_background_color(x,y);
		return b.board[x&31][y&31];
	}

	void setsq(int x,int y,int v)
	{
		if(x<0 || x>=width)
		{
			if(!wrapx || width==0) return;
			x=Math.floorMod(x,width);
		}
		if(y<0 || y>=height)
		{
			if(!wrapy || height==0) return;
			y=Math.floorMod(y,height);
		}
		int bg=get_background_color(x,y);
		blockc b=block[x>>5][y>>5];
		if(b==null)
		{
			if(v==bg) return;
			b=new blockc();
			for(int i=0;i<32;i++)
				for(int j=0;j<32;j++)
					b.board[i][j]=get_background_color((x&~31)+i,(y&~31)+j);
			block[x>>5][y>>5]=b;
		}
		int old=b.board[x&31][y&31];
		if(old!=bg) popcount--;
		if(v!=bg) popcount++;
		b.board[x&31][y&31]=v;
	}

	// cells in state a become state b
	void changecellstates(int a,int b)
	{
		for(int x=0;x<width;x++)
			for(int y=0;y<height;y++)
				if(block[x>>5][y>>5]!=null && getsq(x,y)==a) setsq(x,y,b);
	}

	// cells equal to tilea at their place become tileb there
	void changecellstates2(boardc tilea,boardc tileb)
	{
		for(int x=0;x<width;x++)
			for(int y=0;y<height;y++)
				if(block[x>>5][y>>5]!=null && getsq(x,y)==tilea.getsq(x,y)) setsq(x,y,tileb.getsq(x,y));
	}

	// drops the blocks that hold only background
	void usenonemptyblocks()
	{
		for(int bx=0;bx<block.length;bx++)
			for(int by=0;by<block[bx].length;by++)
				if(block[bx][by]!=null && blockisempty(bx,by)) block[bx][by]=null;
		popcount=countpopulation();
	}

	boolean blockisempty(int bx,int by)
	{
		for(int x=bx<<5;x<(bx<<5)+32 && x<width;x++)
			for(int y=by<<5;y<(by<<5)+32 && y<height;y++)
				if(block[bx][by].board[x&31][y&31]!=get_background_color(x,y)) return false;
		return true;
	}

	boolean emptyline(int y)
	{
		for(int x=0;x<width;x++)
			if(getsq(x,y)!=get_background_color(x,y)) return false;
		return true;
	}

	/**
	 * One row as runs separated by ';', each "state" or "state*count", up to the last cell that
	 * differs from the background. For example 0*3;1;0;1*2.
	 */
	String writerle(int y)
	{
		StringBuilder s=new StringBuilder();
		int last=width-1;
		while(last>=0 && getsq(last,y)==get_background_color(last,y)) last--;
		int x=0;
		while(x<=last)
		{
			int v=getsq(x,y);
			int n=1;
			while(x+n<=last && getsq(x+n,y)==v) n++;
			if(s.length()>0) s.append(';');
			s.append(v);
			if(n>1) s.append('*').append(n);
			x+=n;
		}
		return s.toString();
	}

	void readrle(int y,String text)
	{
		int x=0;
		for(String run:text.split(";"))
		{
			run=run.trim();
			if(run.length()==0) continue;
			String[] p=run.split("\\*");
			int v=Integer.valueOf(p[0]);
			int n=p.length>1?Integer.valueOf(p[1]):1;
			for(int i=0;i<n;i++) setsq(x++,y,v);
		}
	}

	// the whole board as rows of writerle separated by '$', with no spaces
	String writesqcrle()
	{
		StringBuilder s=new StringBuilder();
		int lasty=height-1;
		while(lasty>=0 && emptyline(lasty)) lasty--;
		for(int y=0;y<=lasty;y++)
		{
			if(y>0) s.append('$');
			s.append(writerle(y));
		}
		return s.toString();
	}

	void readsqcrle(String text)
	{
		String[] rows=text.split("\\$",-1);
		for(int y=0;y<rows.length;y++) readrle(y,rows[y]);
	}

	void count_states_into_array(int arr[])
	{
		for(int x=0;x<width;x++)
			for(int y=0;y<height;y++)
				arr[getsq(x,y)]++;
	}
}
