/**
 * Base of the Margolus families: the four cells of the 2x2 block that holds (x,y) in phase t.
 * The block origin is found as in margolusneighborhoodrulefamilyc, so blocks shift by one cell
 * each phase.
 */
abstract class abstract_margolus_rulefamilyc extends abstractcellautorulefamily
{
	abstract_margolus_rulefamilyc(String name)
	{
		super(name);
	}

	@Override
	int get_background_tile_width(){return 2;}
	@Override
	int get_background_tile_height(){return 2;}

	/**
	 * The cell itself.
	 */
	int get_center(boardc board,int x,int y,int t)
	{
		return(board.getsq(x,y));
	}

	/**
	 * The next block cell going clockwise on the screen (y down): top left, top right, bottom
	 * right, bottom left. The cell at block offset (px,py) goes to (1-py,px).
	 */
	int get_cw(boardc board,int x,int y,int t)
	{
		int px=(x&1)^(t&1);
		int py=(y&1)^(t&1);
		return(board.getsq(x-px+1-py,y-py+px));
	}

	/**
	 * The next block cell going counter-clockwise: offset (px,py) goes to (py,1-px).
	 */
	int get_ccw(boardc board,int x,int y,int t)
	{
		int px=(x&1)^(t&1);
		int py=(y&1)^(t&1);
		return(board.getsq(x-px+py,y-py+1-px));
	}

	/**
	 * The diagonal block cell.
	 */
	int get_opp(boardc board,int x,int y,int t)
	{
		int px=(x&1)^(t&1);
		int py=(y&1)^(t&1);
		return(board.getsq(x-px+1-px,y-py+1-py));
	}
}
