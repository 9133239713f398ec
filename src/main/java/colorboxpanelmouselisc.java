	/**
	 * On a press, maps the pixel to a palette index and selects it if that state exists. If the
	 * state dialog is open it selects the state there; otherwise a second press on the same square
	 * within a second opens the dialog.
	 */
	class colorboxpanelmouselisc implements java.awt.event.MouseListener{
		long lasttime;
		int last_sq;
		public void mouseClicked(java.awt.event.MouseEvent e){
		}
	
		public void mouseEntered(java.awt.event.MouseEvent e){
		}
		public void mouseExited(java.awt.event.MouseEvent e){	
		}
	
		public void mousePressed(java.awt.event.MouseEvent e){
			long thistime=System.currentTimeMillis();
			int i=e.getX()/colorboxpanelc.sqsize;
			int j=e.getY()/colorboxpanelc.sqsize;
			// With sqsize 32, x 70 gives column 2; rows count from the panel's offset.
			int sq=i+(cellautoapp.colorbox.colorboxpanel.offset+j)*colorboxpanelc.numcolorsperrow;
			if(sq<cellautoapp.cellautorule.numcolors){
				colorboxpanelc.selcolor=sq;
			}
			// A press past numcolors leaves selcolor unchanged but is still recorded as last_sq.
			cellautoapp.colorlistindex=colorboxpanelc.selcolor;
			if(cellautoapp.addeditstatedialog.isVisible()){
				cellautoapp.addeditstatedialog.selectstate(cellautoapp.colorlistindex);
			}else{
				// second press on the same square within a second opens the state dialog
				if((thistime-lasttime<=1000)&(sq==last_sq)){
					cellautoapp.addeditstatedialog.setVisible(true);
					cellautoapp.addeditstatedialog.selectstate(cellautoapp.colorlistindex);
				}
			}
			// Time and square are kept from every press, so a third quick press on the same square
			// counts as another double press.
			lasttime=thistime;
			last_sq=sq;
			cellautoapp.colorbox.colorboxpanel.repaint();			
			cellautoapp.updatestatusbar();			
		}
			public void mouseReleased(java.awt.event.MouseEvent e){
		}
	}
