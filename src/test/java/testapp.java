import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * Starts the program once through cellautoapp.main for all test classes, and drives it on the
 * event thread as the program's own listeners do.
 */
class testapp
{
	static boolean started=false;

	static synchronized void start() throws Exception
	{
		if(started) return;
		started=true;
		cellautoapp.main(new String[0]);
		while(cellautoapp.cellautothread==null) Thread.sleep(20);
		SwingUtilities.invokeAndWait(()->{});
	}

	static void edt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	// a menu or dialog button command through actlis
	static void command(String cmd) throws Exception
	{
		edt(()->cellautoapp.actlis.actionPerformed(new ActionEvent(cellautoapp.actlis,ActionEvent.ACTION_PERFORMED,cmd)));
	}

	static ToolBar_Action toolbaraction(String name)
	{
		for(ToolBar_Action a:ToolBar_Action.toolbar_list) if(a.get_name().equals(name)) return a;
		return null;
	}

	// presses a toolbar button
	static void toolbar(String name) throws Exception
	{
		ToolBar_Action a=toolbaraction(name);
		edt(()->a.actionPerformed(new ActionEvent(a,ActionEvent.ACTION_PERFORMED,name)));
	}

	// a new w by h board with the default rule, no selection, no history
	static void fresh(int w,int h) throws Exception
	{
		start();
		edt(()->{
			cellautoapp.stop();
			cellautoapp.cellautorule=new cellautorulec();
			cellautoapp.generation=0;
			cellautoapp.calc_one_row=false;
			cellautoapp.board=new boardc(w,h);
			cellautoapp.board2=new boardc(cellautoapp.board);
			cellautoapp.selx1=cellautoapp.sely1=cellautoapp.selx2=cellautoapp.sely2=0;
			cellautoapp.setupsel();
			cellautoapp.undodata.clear();
			cellautoapp.redodata.clear();
			boardstate.s=0;
		});
	}

	// sets cells from rows of text, '#' for state 1, at x,y
	static void draw(int x,int y,String... rows)
	{
		for(int j=0;j<rows.length;j++)
			for(int i=0;i<rows[j].length();i++)
				if(rows[j].charAt(i)=='#') cellautoapp.board.setsq(x+i,y+j,1);
	}

	static String cells(boardc b,int x,int y,int w,int h)
	{
		StringBuilder s=new StringBuilder();
		for(int j=0;j<h;j++)
		{
			for(int i=0;i<w;i++) s.append(b.getsq(x+i,y+j)==0?'.':(char)('0'+b.getsq(x+i,y+j)));
			s.append('\n');
		}
		return s.toString();
	}
}
