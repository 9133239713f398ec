/**
 * Steps the selected color back or forward when the configured prev or next color key is pressed,
 * wrapping around numcolors. It mirrors the choice into cellautoapp.colorlistindex, then repaints
 * the box and status bar.
 */
class colorboxkeylisc implements java.awt.event.KeyListener{

    public void keyPressed(java.awt.event.KeyEvent e){
	char keych=e.getKeyChar();
	// The prev step adds numcolors before the modulo so the result stays non-negative: with 12
	// colors, selcolor 0 becomes (0-1+12)%12 = 11.
	if(keych==cellautokeys.prev_color_key){
	    // prev color
	    colorboxpanelc.selcolor=(colorboxpanelc.selcolor-1+cellautoapp.cellautorule.numcolors)%cellautoapp.cellautorule.numcolors;		
	    cellautoapp.colorlistindex=colorboxpanelc.selcolor;
	    cellautoapp.colorbox.colorboxpanel.repaint();
	    cellautoapp.updatestatusbar();
	} // prev color
	if(keych==cellautokeys.next_color_key){
	    // next color
	    colorboxpanelc.selcolor=(colorboxpanelc.selcolor+1)%cellautoapp.cellautorule.numcolors;
	    cellautoapp.colorlistindex=colorboxpanelc.selcolor;		
	    cellautoapp.colorbox.colorboxpanel.repaint();
	    cellautoapp.updatestatusbar();
	} // next color
    }
    public void keyReleased(java.awt.event.KeyEvent e){
    }
    
    public void keyTyped(java.awt.event.KeyEvent e){
    }
    
} // keylis
