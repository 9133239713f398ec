import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Adds a number of states at once, their colours spread evenly round the hue wheel.
 */
class addmanystatesdialogc extends JFrame
{
	JTextField countedit;
	JButton okbutton;
	JButton cancelbutton;

	addmanystatesdialogc(String title)
	{
		super(title);
		getContentPane().setLayout(new GridLayout(2,2));
		getContentPane().add(new JLabel("number of states"));
		countedit=new JTextField("8");
		getContentPane().add(countedit);
		okbutton=new JButton("ok");
		okbutton.setActionCommand("addmanystatesdialog_okbuttonclick");
		okbutton.addActionListener(cellautoapp.actlis);
		getContentPane().add(okbutton);
		cancelbutton=new JButton("cancel");
		cancelbutton.setActionCommand("addmanystatesdialog_cancelbuttonclick");
		cancelbutton.addActionListener(cellautoapp.actlis);
		getContentPane().add(cancelbutton);
		pack();
	}

	/**
	 * The hue moves 1536/n along the 0..1536 wheel for each new state, so n states get n evenly
	 * spaced colours. A count that is not a number changes nothing.
	 */
	void okbuttonclick()
	{
		int n;
		try
		{
			n=Integer.parseInt(countedit.getText().trim());
		}
		catch(NumberFormatException e)
		{
			newgamedialogc.showerror(this,"invalid number");
			return;
		}
		cellautorulec rule=cellautoapp.cellautorule;
		double hue=0;
		for(int k=0;k<n;k++)
		{
			int i=rule.addnewstate();
			rule.setcellvaluecolor(i,cellautoapp.getcolorfromhue(hue));
			hue=cellautoapp.updatehue(hue,1536.0/n);
		}
		cellautoapp.edittablewindow.vscroll.setMaximum(rule.tableheight-2);
		setVisible(false);
		cellautoapp.updatestatusbar();
		cellautoapp.colorbox.colorboxpanel.repaint();
		cellautoapp.edittablewindow.edittablepanel.repaint();
	}

	void cancelbuttonclick()
	{
		setVisible(false);
	}
}
