/*
 * During a drag, either moves the selection grabbed by the last press or paints cells with the
 * pencil tool. It uses the same pixel-to-cell conversion as mouselisc.
 */
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class mousemotionlisc implements MouseMotionListener
{
	/**
	 * Last cell seen by a drag event, kept across drags.
	 */
	int x2,y2;
	int getsqx(int i){return i/cellautomainwindowc.sqsize+cellautoapp.offsetx;}
	int getsqy(int i){return i/cellautomainwindowc.sqsize+cellautoapp.offsety;}

	public void mouseDragged(MouseEvent e)
	{
		Graphics g;
		g=cellautoapp.cellautomainwindow.getGraphics();
		int sqx=getsqx(e.getX());
		int sqy=getsqy(e.getY());
		if(mouselisc.mouse_in_selection)
		{
			// The selection is recomputed and repainted only when the pointer enters a new cell.
			if(sqx!=x2 | sqy!=y2)
			{
				cellautoapp.selx1=sqx-mouselisc.mouse_selection_offsetx;
				cellautoapp.sely1=sqy-mouselisc.mouse_selection_offsety;
				cellautoapp.selx2=sqx-mouselisc.mouse_selection_offsetx+cellautoapp.selw;
				cellautoapp.sely2=sqy-mouselisc.mouse_selection_offsety+cellautoapp.selh;
				cellautoapp.setupsel();
				cellautoapp.cellautomainwindow.repaint();
			}
		}
		else if(!e.isControlDown())
		{
			if(cellautoapp.toollistindex==cellautoapp.PENCIL_TOOL)
			{
				cellautoapp.draw_cell(sqx,sqy,cellautoapp.colorlistindex);
				// paintsquare takes window-relative cells, so the scroll offset is removed again.
				cellautoapp.cellautomainwindow.paintsquare(g, sqx-cellautoapp.offsetx,sqy-cellautoapp.offsety,cellautoapp.colorlistindex);
			}
		}
		x2=sqx;
		y2=sqy;
		if(g!=null) g.dispose();
	}

	public void mouseMoved( MouseEvent e) {}
}
