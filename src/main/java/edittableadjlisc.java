/**
 * Shared listener for the edit-table window's two scrollbars. The event source decides whether the
 * value becomes the panel's horizontal or vertical offset, and the panel repaints either way.
 */
class edittableadjlisc  implements java.awt.event.AdjustmentListener{
			public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e){
						java.awt.Adjustable src=e.getAdjustable();
						int val=e.getValue();
					    	
						if(src==cellautoapp.edittablewindow.hscroll){
								cellautoapp.edittablewindow.edittablepanel.offsetx=val;
						}
						if(src==cellautoapp.edittablewindow.vscroll){
								cellautoapp.edittablewindow.edittablepanel.offsety=val;
						}
						cellautoapp.edittablewindow.edittablepanel.repaint();
			} // adjustmentValueChanged
} // edittableadjlisc
