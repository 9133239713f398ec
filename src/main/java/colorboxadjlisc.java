/**
 * Scrollbar listener: the scroll value becomes the color box panel's row offset, and the panel
 * repaints.
 */
class colorboxadjlisc implements java.awt.event.AdjustmentListener{
			public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e){
						cellautoapp.colorbox.colorboxpanel.offset=e.getValue();
						cellautoapp.colorbox.colorboxpanel.repaint();
			} // adjustmentValueChanged
} // colorboxadjlisc
