/**
 * One undo/redo snapshot: the board, the rule and the selection as they were.
 * s is 1 after an undo or redo and 0 after a save, so the next step knows whether to save first.
 */
class boardstate
{
	static int s=0;
	boardc board;
	cellautorulec c;
	String filename;
	int generation;
	int selx1,sely1,selx2,sely2;
	int selx,sely,selw,selh;
	int offsetx,offsety;
	int seldata[][];
}
