import java.awt.GridBagConstraints;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Tries the floating selection at each offset of a range on a copy of the board, runs some
 * generations and lists the pop count of each. The real board is not touched; apply moves the
 * selection to the chosen offset.
 */
class trydiffpositionswindowc extends griddialogc
{
	JTextField dxfromedit;
	JTextField dxtoedit;
	JTextField dyfromedit;
	JTextField dytoedit;
	JTextField generationsedit;
	JList listbox;
	DefaultListModel list=new DefaultListModel();
	JScrollPane listboxscroller;
	JButton trybutton;
	JButton applybutton;
	JButton closebutton;
	// the offset of each list line, and the selection position they are relative to
	int resultdx[]=new int[0];
	int resultdy[]=new int[0];
	int basex=0;
	int basey=0;

	trydiffpositionswindowc(String title)
	{
		super(title);
		gridbagconstraints.weighty=0;
		dxfromedit=addfield("dx from","-2");
		dxtoedit=addfield("dx to","2");
		dyfromedit=addfield("dy from","-2");
		dytoedit=addfield("dy to","2");
		generationsedit=addfield("generations","10");
		listbox=new JList(list);
		listboxscroller=new JScrollPane(listbox);
		gridbagconstraints.weighty=1.0;
		addcomponent(listboxscroller,GridBagConstraints.REMAINDER);
		gridbagconstraints.weighty=0;
		trybutton=new JButton("try");
		trybutton.setActionCommand("trydiffpositionswindow_trybuttonclick");
		trybutton.addActionListener(cellautoapp.actlis);
		addcomponent(trybutton,1);
		applybutton=new JButton("apply");
		applybutton.setActionCommand("trydiffpositionswindow_applybuttonclick");
		applybutton.addActionListener(cellautoapp.actlis);
		addcomponent(applybutton,1);
		closebutton=new JButton("close");
		closebutton.setActionCommand("trydiffpositionswindow_closebuttonclick");
		closebutton.addActionListener(cellautoapp.actlis);
		addcomponent(closebutton,GridBagConstraints.REMAINDER);
	}

	/**
	 * The selection is placed as pasteseldata places it (a transparent selection leaves the
	 * cells under its background cells), on a copy of the board.
	 */
	void trybuttonclick()
	{
		int dx1,dx2,dy1,dy2,n;
		try
		{
			dx1=Integer.parseInt(dxfromedit.getText().trim());
			dx2=Integer.parseInt(dxtoedit.getText().trim());
			dy1=Integer.parseInt(dyfromedit.getText().trim());
			dy2=Integer.parseInt(dytoedit.getText().trim());
			n=Integer.parseInt(generationsedit.getText().trim());
		}
		catch(NumberFormatException e)
		{
			newgamedialogc.showerror(this,"invalid number");
			return;
		}
		list.clear();
		if(cellautoapp.selw<=0 | cellautoapp.selh<=0 | cellautoapp.seldata==null)
		{
			resultdx=new int[0];
			resultdy=new int[0];
			list.addElement("no selection");
			return;
		}
		int count=Math.max(0,dx2-dx1+1)*Math.max(0,dy2-dy1+1);
		resultdx=new int[count];
		resultdy=new int[count];
		basex=cellautoapp.selx;
		basey=cellautoapp.sely;
		int k=0;
		for(int dy=dy1;dy<=dy2;dy++)
		{
			for(int dx=dx1;dx<=dx2;dx++)
			{
				boardc b=new boardc(cellautoapp.board);
				for(int i=0;i<cellautoapp.selw;i++)
				{
					for(int j=0;j<cellautoapp.selh;j++)
					{
						int x=basex+dx+i;
						int y=basey+dy+j;
						int c=cellautoapp.seldata[i][j];
						if(!cellautoapp.transparentselection || (c&cellautoapp.cell_mask)!=(b.get_background_color(x,y)&cellautoapp.cell_mask))
						{
							b.setsq(x,y,c);
						}
					}
				}
				boardc b2=new boardc(b);
				for(int g=0;g<n;g++)
				{
					boardc tmp=b;
					b=cellautoapp.cellautorule.calcnextgeneration(b,b2);
					b2=tmp;
				}
				resultdx[k]=dx;
				resultdy[k]=dy;
				list.addElement("dx "+dx+" dy "+dy+": pop count "+b.popcount);
				k++;
			}
		}
	}

	/**
	 * Moves the selection to the chosen line's offset from where it was when tried.
	 */
	void applybuttonclick()
	{
		int i=listbox.getSelectedIndex();
		if(i<0 | i>=resultdx.length) return;
		cellautoapp.selx1=basex+resultdx[i];
		cellautoapp.sely1=basey+resultdy[i];
		cellautoapp.selx2=cellautoapp.selx1+cellautoapp.selw;
		cellautoapp.sely2=cellautoapp.sely1+cellautoapp.selh;
		cellautoapp.setupsel();
		cellautoapp.updatestatusbar();
		cellautoapp.cellautomainwindow.repaint();
	}

	void closebuttonclick()
	{
		setVisible(false);
	}
}
