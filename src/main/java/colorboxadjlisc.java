class colorboxadjlisc implements java.awt.event.AdjustmentListener{
			public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e){
						int val=e.getValue();
						// The scroll value is the first colour row shown in the box.
						cellautoapp.colorbox.colorboxpanel.offset=val;
						cellautoapp.colorbox.colorboxpanel.repaint();
			} // adjustmentValueChanged
} // colorboxadjlisc
