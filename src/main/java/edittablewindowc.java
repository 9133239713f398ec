import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollBar;

/**
 * The rule table window. The scroll bars give the first column and row shown; the file loaders
 * set their maxima from the table size.
 */
class edittablewindowc extends JFrame{
	edittablepanelc edittablepanel;
	JScrollBar hscroll;
	JScrollBar vscroll;
	edittableadjlisc adjlis=new edittableadjlisc();

	edittablewindowc(String title){
		super(title);
		edittablepanel=new edittablepanelc();
		hscroll=new JScrollBar(JScrollBar.HORIZONTAL,0,0,0,cellautoapp.cellautorule.tablewidth-4);
		vscroll=new JScrollBar(JScrollBar.VERTICAL,0,0,0,cellautoapp.cellautorule.tableheight-2);
		hscroll.addAdjustmentListener(adjlis);
		vscroll.addAdjustmentListener(adjlis);
		getContentPane().add(edittablepanel,BorderLayout.CENTER);
		getContentPane().add(hscroll,BorderLayout.SOUTH);
		getContentPane().add(vscroll,BorderLayout.EAST);
	}
}
