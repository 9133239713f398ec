/*
 * Shows a read-only summary of the current session: generation, board, rule, selected state, tool,
 * undo and redo depth, selection and file name. updateinfo reads these from cellautoapp and
 * rebuilds the whole text each time it is called, so the window holds a snapshot until the next
 * call. The constructor calls it once so the window opens already filled. The close button only
 * hides the window.
 */
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;

/**
 * Shows the state of the universe one item a line; updatestatusbar refreshes it.
 */
class infowindowc extends JFrame
{
	public JScrollPane text2;
	public JTextArea text;
	public JButton closebutton;

	infowindowc(String title)
	{
		super(title);
		SpringLayout mainlayout=new SpringLayout();
		getContentPane().setLayout(mainlayout);
		text=new JTextArea();
		text.setEditable(false);
		text2=new JScrollPane(text);
		closebutton=new JButton("close");
		mainlayout.putConstraint(SpringLayout.SOUTH,closebutton,-5,SpringLayout.SOUTH,getContentPane());
		mainlayout.putConstraint(SpringLayout.WEST,closebutton,5,SpringLayout.WEST,getContentPane());
		mainlayout.putConstraint(SpringLayout.SOUTH,text2,-5,SpringLayout.NORTH,closebutton);
		mainlayout.putConstraint(SpringLayout.NORTH,text2,5,SpringLayout.NORTH,getContentPane());
		mainlayout.putConstraint(SpringLayout.EAST,text2,-5,SpringLayout.EAST,getContentPane());
		mainlayout.putConstraint(SpringLayout.WEST,text2,5,SpringLayout.WEST,getContentPane());
		closebutton.setActionCommand("infowindow_closebuttonclick");
		closebutton.addActionListener(cellautoapp.actlis);
		getContentPane().add(text2);
		getContentPane().add(closebutton);
		updateinfo();
	}

	void updateinfo()
	{
		cellautorulec rule=cellautoapp.cellautorule;
		boardc board=cellautoapp.board;
		String txt="generation: "+cellautoapp.generation+"\n";
		txt+="pop count: "+board.popcount+"\n";
		txt+="board size: "+board.width+"x"+board.height+"\n";
		txt+="number of states: "+rule.numcolors+"\n";
		// A rule without a family prints none instead of calling getname on null.
		txt+="rule family: "+(rule.rulefamily==null?"none":rule.rulefamily.getname())+"\n";
		txt+="rule table size: "+rule.tablewidth+"x"+rule.tableheight+"\n";
		txt+="selected state: "+cellautoapp.colorlistindex+"\n";
		// toollistindex indexes toolname directly, so it has to stay within that array's bounds.
		txt+="tool: "+cellautoapp.toolname[cellautoapp.toollistindex]+"\n";
		// The undo figure adds boardstate.s to the size of the undo stack.
		txt+="undo: "+(cellautoapp.undodata.size()+boardstate.s)+" redo: "+cellautoapp.redodata.size()+"\n";
		// The selection line is left out unless both width and height are positive.
		if(cellautoapp.selw>0 && cellautoapp.selh>0)
		{
			txt+="selection: ("+cellautoapp.selx+","+cellautoapp.sely+","+cellautoapp.selw+","+cellautoapp.selh+")\n";
		}
		// With no filename set, the filename line is left out.
		if(rule.filename!=null)
		{
			txt+="filename: "+rule.filename+"\n";
		}
		text.setText(txt);
		// setText leaves the caret at the end, which would scroll the first lines away.
		text.setCaretPosition(0);
	}

	void closebuttonclick()
	{
		setVisible(false);
	}
}
