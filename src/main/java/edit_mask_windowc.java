/*
 * Frame with eight checkboxes, one per bit of cellautoapp.cell_mask, plus Ok and Cancel buttons
 * whose commands go to cellautoapp.actlis. show loads the mask into the boxes each time the frame
 * is shown. update_cell_mask rebuilds the mask from the boxes.
 */
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;

class edit_mask_windowc extends JFrame {
    JCheckBox[] bit_checkbox;
    JButton ok_button,cancel_button;
    Container mainpanel;
    
    edit_mask_windowc(String name){
	super(name);
	// Five rows by two columns hold the eight checkboxes and the two buttons.
	GridLayout g=new GridLayout(5,2);
	mainpanel=getContentPane();
	mainpanel.setLayout(g);
	bit_checkbox=new JCheckBox[8];
	for(int i=0;i<8;i++){
	    bit_checkbox[i]=new JCheckBox("bit "+i+" ("+(1<<i)+"): ");
	    mainpanel.add(bit_checkbox[i]);
	}
	
	ok_button=new JButton("Ok");
	ok_button.setActionCommand("mask_ok_buttonclick");		
	ok_button.addActionListener(cellautoapp.actlis);
	mainpanel.add(ok_button);
	
	cancel_button=new JButton("Cancel");
	cancel_button.setActionCommand("mask_cancel_buttonclick");		
	cancel_button.addActionListener(cellautoapp.actlis);
	mainpanel.add(cancel_button);
	
	pack();
    }

    public void update_cell_mask(){
	// Rebuilt from zero, so a cleared box clears its bit; with boxes 0 and 3 checked the mask is
	// 1|8 = 9.
	cellautoapp.cell_mask=0;
	for(int i=0;i<8;i++){
	    int n=(1<<i);
	    if(bit_checkbox[i].isSelected()){
			cellautoapp.cell_mask|=n;
	    }
	}
    }

    /**
     * Sets the boxes from cell_mask after showing, so they reflect the current mask rather than
     * earlier clicks that were never confirmed.
     */
    public void show(){
	super.show();
	System.out.println("show mask window");
	for(int i=0;i<8;i++){
	    int n=(1<<i);
	    if((cellautoapp.cell_mask&n)==n){
		bit_checkbox[i].setSelected(true);
	    }else{
		bit_checkbox[i].setSelected(false);
	    }
	}
    }
}
