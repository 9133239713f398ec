import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * A main toolbar button. name picks the action; the run button's name switches between "run" and
 * "stop" (run2 and stop2 in cellautoapp do that when the thread starts and ends).
 */
class ToolBar_Action extends AbstractAction
{
	static Vector<ToolBar_Action> toolbar_list=new Vector<ToolBar_Action>();
	String name;

	ToolBar_Action(String name,ImageIcon icon,String tooltip)
	{
		super(name,icon);
		this.name=name;
		putValue(SHORT_DESCRIPTION,tooltip);
		toolbar_list.add(this);
	}

	String get_name()
	{
		return name;
	}

	void set_name(String s)
	{
		name=s;
	}

	/**
	 * Runs a menu command through the shared listener.
	 */
	void menu(String command)
	{
		cellautoapp.actlis.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,command));
	}

	public void actionPerformed(ActionEvent e)
	{
		String s=name;
		if(s.equals("new"))menu("menunew");
		if(s.equals("open"))cellautoapp.open2();
		if(s.equals("save"))cellautoapp.save2();
		if(s.equals("pencil"))cellautoapp.toollistindex=cellautoapp.PENCIL_TOOL;
		if(s.equals("selection"))cellautoapp.toollistindex=cellautoapp.SELECT_TOOL;
		if(s.equals("run"))cellautoapp.run();
		if(s.equals("stop"))cellautoapp.stop();
		if(s.equals("step"))cellautoapp.calc(1,true);
		if(s.equals("undo"))
		{
			// while running, the undo is done by the thread once it has stopped
			if(cellautoapp.cellautothread.running)
			{
				cellautothreadc.undoevent=true;
				cellautoapp.stop();
			}
			else
			{
				cellautoapp.undo();
			}
		}
		if(s.equals("redo"))cellautoapp.redo();
		if(s.equals("addundo"))cellautoapp.saveboard();
		if(s.equals("select_all"))cellautoapp.select_all();
		if(s.equals("select_center"))cellautoapp.find_selection();
		if(s.equals("select_rand"))menu("menurandom");
		if(s.equals("select_fill"))menu("menufillwithcolor");
		if(s.equals("zoomin")|s.equals("zoomout"))
		{
			// zoom about the cell in the middle of the view
			int w=cellautoapp.cellautomainwindow.getWidth();
			int h=cellautoapp.cellautomainwindow.getHeight();
			int x=cellautoapp.offsetx+w/(cellautomainwindowc.sqsize*2);
			int y=cellautoapp.offsety+h/(cellautomainwindowc.sqsize*2);
			if(s.equals("zoomin"))cellautoapp.zoom(x,y,cellautoapp.ZOOM_IN);
			else cellautoapp.zoom(x,y,cellautoapp.ZOOM_OUT);
		}
		if(s.equals("flipy"))menu("menuflipy");
		if(s.equals("flipx"))menu("menuflipx");
		if(s.equals("rotatecc"))menu("menurotatecc");
		if(s.equals("rotatec"))menu("menurotatec");
		if(s.equals("clear_selection"))menu("menuclearinsideselection");
		if(s.equals("clear_outside_selection"))menu("menuclearoutsideselection");
		cellautoapp.updatestatusbar();
		cellautoapp.cellautomainwindow.repaint();
		// give the keys back to the main frame
		cellautoapp.cellautowindowframe.requestFocusInWindow();
	}
}
