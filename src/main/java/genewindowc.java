import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;

/**
 * Keeps rule tables as genes. ruletablegene[gene][x][y] holds table entry (x,y) of each gene; all
 * genes share the size genewidth by geneheight, and the file format stores them so.
 */
class genewindowc extends JFrame
{
	int numgenes=0;
	int genewidth=0;
	int geneheight=0;
	int selgene=0;
	byte ruletablegene[][][]=new byte[0][0][0];
	JList listbox;
	DefaultListModel list=new DefaultListModel();
	JScrollPane listboxscroller;
	JButton keepbutton;
	JButton loadbutton;
	JButton closebutton;

	genewindowc(String title)
	{
		super(title);
		listbox=new JList(list);
		listboxscroller=new JScrollPane(listbox);
		keepbutton=new JButton("keep");
		keepbutton.setActionCommand("genewindow_keepbuttonclick");
		keepbutton.addActionListener(cellautoapp.actlis);
		loadbutton=new JButton("load");
		loadbutton.setActionCommand("genewindow_loadbuttonclick");
		loadbutton.addActionListener(cellautoapp.actlis);
		closebutton=new JButton("close");
		closebutton.setActionCommand("genewindow_closebuttonclick");
		closebutton.addActionListener(cellautoapp.actlis);
		SpringLayout fl=new SpringLayout();
		getContentPane().setLayout(fl);
		fl.putConstraint(SpringLayout.EAST,listboxscroller,-2,SpringLayout.EAST,getContentPane());
		fl.putConstraint(SpringLayout.WEST,listboxscroller,2,SpringLayout.WEST,getContentPane());
		fl.putConstraint(SpringLayout.SOUTH,listboxscroller,-32,SpringLayout.SOUTH,getContentPane());
		fl.putConstraint(SpringLayout.NORTH,listboxscroller,2,SpringLayout.NORTH,getContentPane());
		fl.putConstraint(SpringLayout.NORTH,keepbutton,0,SpringLayout.SOUTH,listboxscroller);
		fl.putConstraint(SpringLayout.NORTH,loadbutton,0,SpringLayout.SOUTH,listboxscroller);
		fl.putConstraint(SpringLayout.NORTH,closebutton,0,SpringLayout.SOUTH,listboxscroller);
		fl.putConstraint(SpringLayout.WEST,keepbutton,0,SpringLayout.WEST,getContentPane());
		fl.putConstraint(SpringLayout.WEST,loadbutton,0,SpringLayout.EAST,keepbutton);
		fl.putConstraint(SpringLayout.WEST,closebutton,0,SpringLayout.EAST,loadbutton);
		getContentPane().add(listboxscroller);
		getContentPane().add(keepbutton);
		getContentPane().add(loadbutton);
		getContentPane().add(closebutton);
		setSize(250,300);
	}

	/**
	 * A file may have replaced the genes, so the list is rebuilt each time the window shows.
	 */
	@Override
	public void show()
	{
		updatelist();
		super.show();
	}

	void updatelist()
	{
		list.clear();
		for(int i=0;i<numgenes;i++)
		{
			list.addElement("gene "+i);
		}
		if(selgene>=0 & selgene<numgenes) listbox.setSelectedIndex(selgene);
	}

	/**
	 * Adds the current rule table as the last gene. A table larger than the genes grows every
	 * gene, the new entries 0.
	 */
	void keepbuttonclick()
	{
		cellautorulec rule=cellautoapp.cellautorule;
		int w=Math.max(genewidth,rule.tablewidth);
		int h=Math.max(geneheight,rule.tableheight);
		byte g[][][]=new byte[numgenes+1][w][h];
		for(int i=0;i<numgenes;i++)
		{
			for(int x=0;x<genewidth;x++)
			{
				for(int y=0;y<geneheight;y++)
				{
					g[i][x][y]=ruletablegene[i][x][y];
				}
			}
		}
		for(int x=0;x<rule.tablewidth;x++)
		{
			for(int y=0;y<rule.tableheight;y++)
			{
				g[numgenes][x][y]=(byte)rule.getlookuptable(x,y);
			}
		}
		ruletablegene=g;
		genewidth=w;
		geneheight=h;
		selgene=numgenes;
		numgenes++;
		updatelist();
	}

	/**
	 * Writes the selected gene into the rule table, growing the table to the gene's size if
	 * needed.
	 */
	void loadbuttonclick()
	{
		int i=listbox.getSelectedIndex();
		if(i>=0 & i<numgenes) selgene=i;
		if(selgene<0 | selgene>=numgenes) return;
		cellautorulec rule=cellautoapp.cellautorule;
		if(rule.tablewidth<genewidth | rule.tableheight<geneheight)
		{
			rule.resizetable(Math.max(rule.tablewidth,genewidth),Math.max(rule.tableheight,geneheight));
		}
		for(int x=0;x<genewidth;x++)
		{
			for(int y=0;y<geneheight;y++)
			{
				// Bytes are signed, so states above 127 are read back with & 255.
				rule.setlookuptable(x,y,ruletablegene[selgene][x][y]&255);
			}
		}
		cellautoapp.edittablewindow.vscroll.setMaximum(rule.tableheight-2);
		cellautoapp.edittablewindow.hscroll.setMaximum(rule.tablewidth-4);
		cellautoapp.edittablewindow.edittablepanel.repaint();
		cellautoapp.cellautomainwindow.repaint();
	}

	void closebuttonclick()
	{
		setVisible(false);
	}
}
