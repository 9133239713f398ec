import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * Paints the rule table of cellautoapp.cellautorule: a column per neighbour value, a row per cell
 * state. The first square of each row shows the row's state; the entries follow from offsetx on.
 * Entries no step has used yet are crossed. A press on an entry sets it to the selected state.
 */
class edittablepanelc extends JPanel{
	int offsetx;
	int offsety;
	static int default_sqsize=20;
	static int sqsize=default_sqsize;
	// 1 shows, 0 hides
	static int show_colors=1;
	static int show_numbers=1;
	// Every grid_x_spacing-th column line is drawn in gridcolor2, every grid_x_spacing2-th in
	// gridcolor3 (0 turns them off); the other lines are gridcolor1. The same goes for rows.
	static int grid_x_spacing=4;
	static int grid_y_spacing=4;
	static int grid_x_spacing2=16;
	static int grid_y_spacing2=16;
	static Color gridcolor1=Color.gray;
	static Color gridcolor2=Color.blue;
	static Color gridcolor3=Color.red;

	edittablepanelc(){
		addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e){
				// the first column holds the state labels
				if(e.getX()<sqsize) return;
				int col=e.getX()/sqsize-1+firstcol();
				int row=e.getY()/sqsize+firstrow();
				cellautoapp.cellautorule.setlookuptable(col,row,cellautoapp.colorlistindex);
				repaint();
			}
		});
	}

	protected void paintComponent(Graphics g){
		super.paintComponent(g);
		cellautorulec rule=cellautoapp.cellautorule;
		int ox=firstcol();
		int oy=firstrow();
		int ncols=Math.max(0,Math.min(getWidth()/sqsize+1,rule.tablewidth-ox));
		int nrows=Math.max(0,Math.min(getHeight()/sqsize+1,rule.tableheight-oy));
		for(int j=0;j<nrows;j++){
			int row=j+oy;
			paintentry(g,0,j,row,1);
			for(int i=0;i<ncols;i++){
				int col=i+ox;
				paintentry(g,i+1,j,rule.getlookuptable(col,row),rule.getlookuptableused(col,row));
			}
		}
		// line i is the left edge of table column i-1+ox
		for(int i=1;i<=ncols+1;i++){
			g.setColor(gridcolor(i-1+ox,grid_x_spacing,grid_x_spacing2));
			g.drawLine(i*sqsize,0,i*sqsize,nrows*sqsize);
		}
		for(int j=0;j<=nrows;j++){
			g.setColor(gridcolor(j+oy,grid_y_spacing,grid_y_spacing2));
			g.drawLine(0,j*sqsize,(ncols+1)*sqsize,j*sqsize);
		}
	}

	// The loaders set a scroll bar maximum of tablewidth-4 and tableheight-2, which falls below 0
	// for a small table and drags the scroll bar's minimum with it; the table still starts at 0.
	int firstcol(){
		return Math.max(offsetx,0);
	}
	int firstrow(){
		return Math.max(offsety,0);
	}

	static Color gridcolor(int n,int spacing,int spacing2){
		if(spacing2>0 && n%spacing2==0) return gridcolor3;
		if(spacing>0 && n%spacing==0) return gridcolor2;
		return gridcolor1;
	}

	/**
	 * Square i,j of the window shows state v: its colour, its number, and a cross when unused.
	 */
	void paintentry(Graphics g,int i,int j,int v,int used){
		int x=i*sqsize;
		int y=j*sqsize;
		Color c=Color.white;
		if(show_colors!=0) c=cellautoapp.cellautorule.getcellvaluecolor(v);
		g.setColor(c);
		g.fillRect(x,y,sqsize,sqsize);
		// marks are white on dark squares, black on light ones
		if(c.getRed()*299+c.getGreen()*587+c.getBlue()*114<128000){
			g.setColor(Color.white);
		}else{
			g.setColor(Color.black);
		}
		if(used==0){
			g.drawLine(x,y,x+sqsize,y+sqsize);
			g.drawLine(x+sqsize,y,x,y+sqsize);
		}
		if(show_numbers!=0) g.drawString(Integer.toString(v),x+2,y+sqsize-3);
	}
}
