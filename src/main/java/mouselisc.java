/*
 * Turns mouse presses and releases on the board window into edits of the shared cellautoapp state.
 * A press records the start cell and whether it lies inside the current selection. The release
 * then acts on the start and end cells. A release that began inside the selection, or is made with
 * Control held, moves or redefines the selection. Otherwise the active tool decides the edit. The
 * static grab flag and offset are shared with mousemotionlisc, which drags the selection between
 * press and release.
 */
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class mouselisc implements MouseListener
{
	int x1,y1,x2,y2;
	/**
	 * Integer division maps a pixel to a visible cell, and the scroll offset turns it into a board
	 * cell, e.g. pixel 25 with sqsize 8 gives 3+offsetx.
	 */
	int getsqx(int i){return i/cellautomainwindowc.sqsize+cellautoapp.offsetx;}
	int getsqy(int i){return i/cellautomainwindowc.sqsize+cellautoapp.offsety;}

	/**
	 * Reset on every press. mousemotionlisc reads it to decide whether a drag moves the selection.
	 */
	static boolean mouse_in_selection;
	static int mouse_selection_offsetx,mouse_selection_offsety;


	@Override
	public void mouseClicked(MouseEvent e){}

	@Override
	public void mouseEntered(MouseEvent e){}

	@Override
	public void mouseExited( MouseEvent e){}


	@Override
	public void mousePressed( MouseEvent e)
	{
		if(cellautoapp.verbose)System.out.println("pressed");
		boolean b;
		mouse_in_selection=false;
		x1=getsqx(e.getX());
		y1=getsqy(e.getY());

		// Half-open test, selx <= x1 < selx+selw, and the same on y. The non-short-circuit &
		// evaluates both sides.
		b=x1>=cellautoapp. selx & x1<cellautoapp.selx+cellautoapp.selw;
		b&=y1>=cellautoapp.sely & y1<cellautoapp.sely+cellautoapp.selh;

		if(b)
		{
			if(e.isControlDown())cellautoapp.pasteseldata();
			mouse_in_selection=true;
			// Grab offset inside the selection, so it follows the pointer without jumping its
			// corner to the cursor.
			mouse_selection_offsetx=x1-cellautoapp.selx;
			mouse_selection_offsety=y1-cellautoapp.sely;
		}
	}

	@Override
	public void mouseReleased( MouseEvent e)
	{
		// While the automaton runs, any release only stops it; no tool acts.
		if(cellautoapp.cellautothread.running)
		{
			cellautoapp.stop();
			return;
		}

		if(cellautoapp.verbose)System.out.println("release");

		Graphics g;
		int i,j;

		x2=getsqx(e.getX());
		y2=getsqy(e.getY());

		if(cellautoapp.verbose)
		System.out.println(" x1 "+x1+" y1 "+y1+" x2 "+x2+" y2 "+y2);


		if(mouse_in_selection)
		{
			// New corner is the release cell minus the grab offset, e.g. selx=10, press at 12
			// (offset 2), release at 20 gives selx1=18 and selx2=18+selw.
			cellautoapp.selx1=x2-mouse_selection_offsetx;
			cellautoapp.sely1=y2-mouse_selection_offsety;
			cellautoapp.selx2=x2-mouse_selection_offsetx+cellautoapp.selw;
			cellautoapp.sely2=y2-mouse_selection_offsety+cellautoapp.selh;
			cellautoapp.setupsel();
			cellautoapp.updatestatusbar();
			return;
		}



		if(e.isControlDown())
		{
			// A drag sets a rectangle whose far corner is exclusive, hence the +1. A click on one
			// cell sets all four bounds to 0.
			if(x1!=x2 | y1!=y2)
			{
				cellautoapp.selx1=x1;
				cellautoapp.sely1=y1;
				cellautoapp.selx2=x2+1;
				cellautoapp.sely2=y2+1;
			}
			else
			{
				cellautoapp.selx1=0;
				cellautoapp.sely1=0;
				cellautoapp.selx2=0;
				cellautoapp.sely2=0;
			}
			// Same sequence as the select tool: pasteseldata, new bounds through setupsel, then
			// cutseldata.
			cellautoapp.pasteseldata();
			cellautoapp.setupsel();
			cellautoapp.cutseldata();
			cellautoapp.cellautomainwindow.repaint();
			cellautoapp.updatestatusbar();
			return;
		}

		// Each tool is tested with its own if, and every branch compares toollistindex with a
		// different constant.
		if(cellautoapp.toollistindex==cellautoapp.COLOR_PICKER_TOOL)
		{
			i=cellautoapp.board.getsq(x2,y2);
			colorboxpanelc.selcolor=i;
			cellautoapp.colorlistindex=i;
			if(cellautoapp.addeditstatedialog.isVisible())
				cellautoapp.addeditstatedialog.selectstate(cellautoapp.colorlistindex);
			cellautoapp.updatestatusbar();
			cellautoapp.colorbox.colorboxpanel.repaint();

		}

		if(cellautoapp.toollistindex==cellautoapp.TABLE_TOOL)
		{
			i=cellautoapp.colorlistindex;
			j=cellautoapp.board.getsq(x2,y2);
			int  k=cellautoapp.cellautorule.getneighborvalue(cellautoapp.board, x2, y2);
			// Writes the current color only where getlookuptableused(k,j) is at most 0, so this
			// tool never overwrites a table entry that is already in use.
			if(cellautoapp.cellautorule.getlookuptableused(k,j)<=0)cellautoapp.cellautorule.setlookuptable(k,j,i);

			cellautoapp.edittablewindow.repaint();
			cellautoapp.cellautomainwindow.repaint();

		}


		if(cellautoapp.toollistindex==cellautoapp.LINE_TOOL)
			cellautoapp.drawline(x1, y1, x2, y2);

		if(cellautoapp.toollistindex==cellautoapp.CIRCLE_TOOL)
			cellautoapp.drawcircle(x1, y1, x2, y2);
		if(cellautoapp.toollistindex==cellautoapp.FILLEDCIRCLE_TOOL)
			cellautoapp.fillcircle( x1, y1, x2, y2);
		if(cellautoapp.toollistindex==cellautoapp.RECTANGLE_TOOL)
			cellautoapp.drawrectangle(x1, y1, x2, y2);
		if(cellautoapp.toollistindex==cellautoapp.FILL_TOOL)
		{
			i=cellautoapp.colorlistindex;
			j=cellautoapp.board.getsq(x2,y2);
			cellautoapp.bucketfill(x2,y2,i,j,10000);
			cellautoapp.cellautomainwindow.repaint();
		}

		if(cellautoapp.toollistindex==cellautoapp.PENCIL_TOOL)
		{
			// Paints only the one square straight to the window; getGraphics may return null,
			// hence the check before dispose.
			g=cellautoapp.cellautomainwindow.getGraphics();
			cellautoapp.draw_cell(x2,y2,cellautoapp.colorlistindex);
			cellautoapp.cellautomainwindow.paintsquare(g, x2-cellautoapp.offsetx,y2-cellautoapp.offsety,cellautoapp.colorlistindex);
			if(g!=null) g.dispose();
		}
		if(cellautoapp.toollistindex==cellautoapp.ZOOMIN_TOOL)
		{
			cellautoapp.zoom(x2, y2, cellautoapp.ZOOM_IN);
			cellautoapp.cellautomainwindow.repaint();
		}

		if(cellautoapp.toollistindex==cellautoapp.ZOOMOUT_TOOL)
		{
			cellautoapp.zoom(x2, y2, cellautoapp.ZOOM_OUT);

			cellautoapp.cellautomainwindow.repaint();
		}

		if(cellautoapp.toollistindex==cellautoapp.FILLEDRECTANGLE_TOOL)
			cellautoapp.fillrectangle(x1, y1, x2, y2);

		if(cellautoapp.toollistindex==cellautoapp.SELECT_TOOL)
		{
			if(x1!=x2 | y1!=y2)
			{
				cellautoapp.selx1=x1;
				cellautoapp.sely1=y1;
				cellautoapp.selx2=x2+1;
				cellautoapp.sely2=y2+1;
			}
			else
			{
				cellautoapp.selx1=0;
				cellautoapp.sely1=0;
				cellautoapp.selx2=0;
				cellautoapp.sely2=0;
			}
			cellautoapp.pasteseldata();
			cellautoapp.setupsel();
			cellautoapp.cutseldata();
			cellautoapp.cellautomainwindow.repaint();
		}

		if(cellautoapp.toollistindex==cellautoapp.MOVE_TOOL)
		{
			int dx,dy;
			boolean b;
			dx=x2-x1;
			dy=y2-y1;


			b=x1>=cellautoapp.selx & x1<cellautoapp.selx+cellautoapp.selw;
			b&=y1>=cellautoapp.sely & y1<cellautoapp.sely+cellautoapp.selh;

			// Inside the selection, the bounds shift by the press-to-release delta. Otherwise
			// pasteseldata runs and the selection collapses to the release cell.
			if(b)
			{
				cellautoapp.selx1+=dx;
				cellautoapp.sely1+=dy;
				cellautoapp.selx2+=dx;
				cellautoapp.sely2+=dy;
				cellautoapp.setupsel();


			}
			else
			{
				cellautoapp.pasteseldata();
				cellautoapp.selx1=x2;
				cellautoapp.sely1=y2;
				cellautoapp.selx2=x2;
				cellautoapp.sely2=y2;
				cellautoapp.setupsel();

			}
			cellautoapp.cellautomainwindow.repaint();
		}


		// Delta from the previous cursor cell to the release cell, handed to updateselsq. The
		// early returns above skip this cursor update and the focus request.
		i=x2-cellautomainwindowc.selx;
		j=y2-cellautomainwindowc.sely;
		cellautomainwindowc.selx=x2;
		cellautomainwindowc.sely=y2;


		cellautoapp.cellautomainwindow.updateselsq(i,j);
		cellautoapp.updatestatusbar();


		cellautoapp.cellautowindowframe.requestFocusInWindow();




	}//mousereleased
}//mouselisc
