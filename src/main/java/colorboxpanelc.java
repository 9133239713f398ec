/**
 * Draws the palette as a grid of numcolorsperrow squares over two visible rows, starting at row
 * offset. Each existing state is drawn in its color with its value in digits from
 * cellautoapp.digits_image, and slots past numcolors are gray. The static selcolor gets a red
 * outline only when its row is visible, and the blue grid is drawn last.
 */
class colorboxpanelc extends javax.swing.JPanel{

		colorboxpanelmouselisc mouselis=new colorboxpanelmouselisc();
     
		int offset;
		/**
		 * Static, so both listeners change it through the class; the constructor seeds it from
		 * cellautoapp.colorlistindex.
		 */
		static int selcolor;
		static int default_sqsize=32;
		static int sqsize=default_sqsize;
		static int numcolorsperrow=8;
        colorboxpanelc(){
			addMouseListener(mouselis);
			selcolor=cellautoapp.colorlistindex;
			offset=0;
		}
		
	
	public java.awt.Dimension getPreferredSize(){
		return new java.awt.Dimension(sqsize*numcolorsperrow,sqsize*2);
	}
	
    protected void paintComponent(java.awt.Graphics g){
		super.paintComponent(g);
		int numcolorsinth=2;
		if(cellautoapp.digits_image==null){
				cellautoapp.load_digits_image();
		}
		for (int j=0;j<numcolorsinth;j++){
				for (int i=0;i<numcolorsperrow;i++){
						// The palette index of slot (i,j) is (offset+j)*numcolorsperrow+i; with
						// offset 1, row 0 and column 3 that gives 11.
						if((offset+j)*numcolorsperrow+i<cellautoapp.cellautorule.numcolors){
							g.setColor(cellautoapp.cellautorule.getcellvaluecolor((((offset+j)*numcolorsperrow)+i)));
							g.fillRect(i*sqsize, j*sqsize, sqsize,sqsize);
							int cellstate=cellautoapp.cellautorule.getcellvalue((((offset+j)*numcolorsperrow)+i));
							int offsetw=sqsize/2;
							int x=i*sqsize+offsetw;
							// Digits are 8x16 pixels, so y centres them vertically; the ones digit
							// sits just right of centre and the tens digit to its left.
							int y=j*sqsize+offsetw-8;			
							// Only values 1 to 99 get digits: 0 draws the tens check only, and 100
							// or more draws none.
							if(cellstate<100){			
								if(cellstate>0){
									// Source x picks the digit's 8-pixel column in the strip; for
									// example, 7 starts at x 56.
									g.drawImage(cellautoapp.digits_image,x,y,x+8,y+16,((cellstate%10)*8),0,((cellstate%10)*8)+8,16,null);
								}
								if(cellstate>=10){
									g.drawImage(cellautoapp.digits_image,x-8,y,x,y+16,((cellstate/10)*8),0,((cellstate/10)*8)+8,16,null);
								}			
							}								   
						}else{
							g.setColor(java.awt.Color.gray);
							g.fillRect(i*sqsize, j*sqsize, sqsize,sqsize);
						}
				} // i
		} // j
		//Paint selected color with thick red outline
		int si=selcolor%numcolorsperrow;
		int sj=selcolor/numcolorsperrow;			
		// The selected row is shown only if it falls within the two rows starting at offset.
		if(sj-offset>=0 && sj-offset<numcolorsinth){
			    g.setColor(new java.awt.Color(255,0,0));
		  	    // Four rectangles, each inset one more pixel, make a 4-pixel-wide outline.
		  	    for (int wi=0;wi<4;wi++){
				     	g.drawRect(si*sqsize+wi,(sj-offset)*sqsize+wi,sqsize-wi*2,sqsize-(wi*2));
				}
		}
		
		g.setColor(java.awt.Color.blue);
		// draw grid
		for (int i=1;i<numcolorsperrow;i++){
				g.drawLine(i*sqsize, 0,i*sqsize,numcolorsinth*sqsize);
		}
		for (int j=1;j<numcolorsinth;j++){
				g.drawLine(0, j*sqsize,numcolorsperrow*sqsize,j*sqsize);
		}
    } // paintcomponent
}
