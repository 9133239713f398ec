/*
 * Edits the rule's description in a window with a scrolling text area above an ok and a cancel
 * button, both of which send their action commands to the shared cellautoapp.actlis. The text area
 * is filled from the current rule both when the window is built and each time it is shown. Only ok
 * copies the text back into the rule; cancel just hides the window, and the next show replaces any
 * unsaved edit with the stored description.
 */
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;

/**
 * Shows the rule's description; ok stores the edited text in cellautoapp.cellautorule.description.
 */
class editdescriptionwindowc extends JFrame
{
	public JScrollPane text2;
	public JTextArea text;
	public JButton okbutton;
	public JButton cancelbutton;

	editdescriptionwindowc(String name)
	{
		super(name);
		SpringLayout mainlayout=new SpringLayout();
		getContentPane().setLayout(mainlayout);
		text=new JTextArea();
		text2=new JScrollPane(text);
		okbutton=new JButton("ok");
		cancelbutton=new JButton("cancel");
		// Both buttons sit 5 pixels above the bottom edge, with cancel placed 5 pixels right of
		// ok.
		mainlayout.putConstraint(SpringLayout.SOUTH,okbutton,-5,SpringLayout.SOUTH,getContentPane());
		mainlayout.putConstraint(SpringLayout.SOUTH,cancelbutton,-5,SpringLayout.SOUTH,getContentPane());
		// Tying the text area's bottom to the ok button's top lets it take all the height above
		// the button row, while its sides and top keep 5-pixel margins from the content pane.
		mainlayout.putConstraint(SpringLayout.SOUTH,text2,-5,SpringLayout.NORTH,okbutton);
		mainlayout.putConstraint(SpringLayout.WEST,cancelbutton,5,SpringLayout.EAST,okbutton);
		mainlayout.putConstraint(SpringLayout.WEST,okbutton,5,SpringLayout.WEST,getContentPane());
		mainlayout.putConstraint(SpringLayout.NORTH,text2,5,SpringLayout.NORTH,getContentPane());
		mainlayout.putConstraint(SpringLayout.EAST,text2,-5,SpringLayout.EAST,getContentPane());
		mainlayout.putConstraint(SpringLayout.WEST,text2,5,SpringLayout.WEST,getContentPane());
		okbutton.setActionCommand("editdescriptionwindow_okbuttonclick");
		okbutton.addActionListener(cellautoapp.actlis);
		cancelbutton.setActionCommand("editdescriptionwindow_cancelbuttonclick");
		cancelbutton.addActionListener(cellautoapp.actlis);
		getContentPane().add(text2);
		getContentPane().add(okbutton);
		getContentPane().add(cancelbutton);
		// Filling the text before pack lets the window's first size follow the current
		// description.
		text.setText(cellautoapp.cellautorule.description);
		pack();
	}

	/**
	 * The rule may have been replaced by a load or an undo, so its description is shown afresh
	 * each time.
	 */
	@Override
	public void show()
	{
		text.setText(cellautoapp.cellautorule.description);
		super.show();
	}

	/**
	 * An empty text stores null, so no description lines are saved.
	 */
	void okbuttonclick()
	{
		String s=text.getText();
		if(s.length()==0) s=null;
		cellautoapp.cellautorule.description=s;
		setVisible(false);
	}

	void cancelbuttonclick()
	{
		setVisible(false);
	}
}
