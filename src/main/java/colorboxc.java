import java.awt.BorderLayout;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JScrollBar;

/**
 * The colour box: the states two rows at a time, and a scroll bar that picks the first row shown.
 */
class colorboxc extends JFrame
{
	// scroll so the chosen state's row is shown whenever the chosen state changes
	static boolean colorboxautoscroll=true;
	colorboxpanelc colorboxpanel;
	JScrollBar vscroll;
	int lastselcolor=-1;

	colorboxc(String title)
	{
		super(title);
		vscroll=new JScrollBar(JScrollBar.VERTICAL,0,2,0,2);
		vscroll.setFocusable(false);
		vscroll.addAdjustmentListener(new colorboxadjlisc());
		// the scroll range follows the number of states each time the panel is painted
		colorboxpanel=new colorboxpanelc(){
			protected void paintComponent(Graphics g){
				updatescrollbar();
				super.paintComponent(g);
			}
		};
		getContentPane().add(colorboxpanel,BorderLayout.CENTER);
		getContentPane().add(vscroll,BorderLayout.EAST);
		addKeyListener(new colorboxkeylisc());
	}

	/**
	 * Sets the scroll range to the rows of states (two rows are shown), and with
	 * colorboxautoscroll scrolls to the chosen state's row when the chosen state has changed.
	 */
	void updatescrollbar()
	{
		int perrow=colorboxpanelc.numcolorsperrow;
		int rows=(cellautoapp.cellautorule.numcolors+perrow-1)/perrow;
		if(rows<2)rows=2;
		if(vscroll.getMaximum()!=rows)vscroll.setMaximum(rows);
		int sel=colorboxpanelc.selcolor;
		if(colorboxautoscroll&sel!=lastselcolor)
		{
			int row=sel/perrow;
			int v=vscroll.getValue();
			if(row<v)vscroll.setValue(row);
			if(row>v+1)vscroll.setValue(row-1);
		}
		lastselcolor=sel;
		// keeps the panel in step with the scroll bar even when setValue changed nothing
		colorboxpanel.offset=vscroll.getValue();
	}
}
