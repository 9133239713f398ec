import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The neighbourhood weights of cellautoapp.cellautorule as a grid of fields, field (dx,dy) in
 * column dx+b and row dy+b (b = border size). index 0..3 is the borderflip slot
 * readborderflip(index&1,index>>1), i.e. the cells with x&1==index&1 and y&1==index>>1: the
 * fields show the weights as those cells use them, mirrored by their flip (bit 1 mirrors dx, bit 2
 * mirrors dy). With no flips set, the four show the same weights.
 */
class neighborhoodvaluesdialogc extends JFrame
{
	int index;
	int size=-1;
	JTextField fields[][];
	JPanel fieldpanel;
	JButton okbutton;
	JButton cancelbutton;

	neighborhoodvaluesdialogc(String title, int index)
	{
		super(title);
		this.index=index;
		fieldpanel=new JPanel();
		getContentPane().add(fieldpanel,BorderLayout.CENTER);
		JPanel buttonpanel=new JPanel();
		okbutton=new JButton("ok");
		okbutton.setActionCommand("neighborhoodvaluesdialog"+index+"_okbuttonclick");
		okbutton.addActionListener(cellautoapp.actlis);
		buttonpanel.add(okbutton);
		cancelbutton=new JButton("cancel");
		cancelbutton.setActionCommand("neighborhoodvaluesdialog"+index+"_cancelbuttonclick");
		cancelbutton.addActionListener(cellautoapp.actlis);
		buttonpanel.add(cancelbutton);
		getContentPane().add(buttonpanel,BorderLayout.SOUTH);
		getbordervalues();
	}

	// the rule's offset for this slot's offset d (mirroring is its own inverse)
	int mirrorx(int d)
	{
		return (cellautoapp.cellautorule.readborderflip(index&1,index>>1)&1)!=0 ? -d : d;
	}
	int mirrory(int d)
	{
		return (cellautoapp.cellautorule.readborderflip(index&1,index>>1)&2)!=0 ? -d : d;
	}

	/**
	 * Fills the fields from the rule, rebuilding the grid when the border size has changed.
	 */
	void getbordervalues()
	{
		int b=cellautoapp.cellautorule.getbordersize();
		if(b!=size)
		{
			size=b;
			fieldpanel.removeAll();
			fieldpanel.setLayout(new GridLayout(2*b+1,2*b+1));
			fields=new JTextField[2*b+1][2*b+1];
			for(int dy=-b;dy<=b;dy++)
			{
				for(int dx=-b;dx<=b;dx++)
				{
					fields[dx+b][dy+b]=new JTextField(4);
					fieldpanel.add(fields[dx+b][dy+b]);
				}
			}
			pack();
		}
		for(int dy=-b;dy<=b;dy++)
		{
			for(int dx=-b;dx<=b;dx++)
			{
				fields[dx+b][dy+b].setText(Integer.toString(cellautoapp.cellautorule.getbordervalue(mirrorx(dx),mirrory(dy))));
			}
		}
	}

	/**
	 * Showing the dialog reloads the fields, since the rule may have changed since.
	 */
	public void setVisible(boolean b)
	{
		if(b) getbordervalues();
		super.setVisible(b);
	}

	/**
	 * All fields are read before the rule changes, so a bad entry leaves the weights as they were.
	 */
	void okbuttonclick()
	{
		int b=size;
		int v[][]=new int[2*b+1][2*b+1];
		try
		{
			for(int dy=-b;dy<=b;dy++)
			{
				for(int dx=-b;dx<=b;dx++)
				{
					v[dx+b][dy+b]=Integer.parseInt(fields[dx+b][dy+b].getText().trim());
				}
			}
		}
		catch(NumberFormatException e)
		{
			newgamedialogc.showerror(this,"invalid number");
			return;
		}
		for(int dy=-b;dy<=b;dy++)
		{
			for(int dx=-b;dx<=b;dx++)
			{
				cellautoapp.cellautorule.setbordervalue(mirrorx(dx),mirrory(dy),v[dx+b][dy+b]);
			}
		}
		setVisible(false);
	}

	void cancelbuttonclick()
	{
		setVisible(false);
	}
}
