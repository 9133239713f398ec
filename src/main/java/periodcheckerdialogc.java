/*
 * Lets the user run a period check on the current selection in a background periodcheckerthreadc
 * and shows the result as text. checkobject starts a check or stops the running one, and starts a
 * 100 ms Swing timer. Each timer tick reaches checkthread through periodcheckeractlisc, and once
 * the thread has ended with a period found, objectfound reports an oscillator or a moving ship.
 * The periodcheckerthread field is non-null exactly while the dialog considers a check active, and
 * every method tests it first.
 */
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;
import javax.swing.Timer;

class periodcheckerdialogc extends JFrame
{
	JButton checkbutton;
	JButton closebutton;
	public JScrollPane text2;
	public JTextArea text;
	/**
	 * Created on the first start and reused for later checks.
	 */
	public Timer timer=null;

	periodcheckeractlisc actlis;

	periodcheckerthreadc periodcheckerthread=null;
	periodcheckerdialogc(final String title)
		{
			super(title);
			final SpringLayout fl = new SpringLayout();
			getContentPane().setLayout(fl);
			checkbutton = new JButton("start");
			closebutton = new JButton("close");
			actlis = new periodcheckeractlisc();
			actlis.periodcheckerdialog = this;
			text = new JTextArea();
			text2 = new JScrollPane(text);
			fl.putConstraint(SpringLayout.SOUTH, checkbutton, -5,SpringLayout.SOUTH, getContentPane());
			fl.putConstraint(SpringLayout.SOUTH, closebutton, -5,SpringLayout.SOUTH, getContentPane());
			
			fl.putConstraint(SpringLayout.SOUTH, text2, -5,SpringLayout.NORTH, checkbutton);
			fl.putConstraint(SpringLayout.WEST, closebutton, 5,SpringLayout.EAST, checkbutton);
			fl.putConstraint(SpringLayout.WEST, checkbutton, 5,SpringLayout.WEST, getContentPane());
			fl.putConstraint(SpringLayout.NORTH, text2, 5,SpringLayout.NORTH, getContentPane());
			fl.putConstraint(SpringLayout.EAST, text2, -5,SpringLayout.EAST, getContentPane());
			fl.putConstraint(SpringLayout.WEST, text2, 5,SpringLayout.WEST, getContentPane());

			checkbutton.setActionCommand("periodcheckercheckbuttonclick");
			checkbutton.addActionListener(cellautoapp.actlis);
			closebutton.setActionCommand("periodcheckerclosebuttonclick");
			closebutton.addActionListener(cellautoapp.actlis);
			
			
			getContentPane().add(text2);
			getContentPane().add(checkbutton);
			getContentPane().add(closebutton);

			defaultlabeltext();
			pack();
		}
	void defaultlabeltext()
	{
		text.setText(" make a selection of the object \n"
							+" you want to check then \n"
							+" press the start button \n");
	}
	/**
	 * Acts as a toggle: with no active check it starts one if the selection is not empty; with an
	 * active check it stops it.
	 */
	void checkobject()
	{
		if (periodcheckerthread==null)
		{
			if (cellautoapp.is_selection_empty())
			{
				text.setText("no object found");
			}
			else
			{		
				periodcheckerthread=new periodcheckerthreadc();
				checkbutton.setText("stop");
					text.setText(""
							+"the period checker is running. \n"
							+"press the stop button to stop it. \n");
				periodcheckerthread.start();
				if (timer==null)
				{
					// A 100 ms delay polls the thread ten times a second. A Swing Timer fires on
					// the event thread, so checkthread can update the text area directly.
					timer=new Timer(100,actlis);
				}
				timer.start();
			}
		}
		else
		{
			// Stopping only clears the thread's volatile running flag, and the thread leaves its
			// search at its next check of that flag. The reference is dropped at once, so later
			// timer ticks return early from checkthread.
			text.setText("no object found");
			timer.stop();
			periodcheckerthread.running=false;
			periodcheckerthread=null;
			checkbutton.setText("start");			
		}
	}
	/**
	 * Does nothing while the thread is still searching. It reports only after run has cleared
	 * running following a match.
	 */
	void checkthread()
	{
		if (periodcheckerthread==null) return;
		if (periodcheckerthread.running) return;
		if (periodcheckerthread.period_found)
		{
			objectfound();
		}
	}
	void objectfound()
	{
		if (periodcheckerthread==null) return;
			// A zero shift means the selection reappeared in its own place, which is an
			// oscillator. The non-short-circuit & evaluates both comparisons, which gives the same
			// result on booleans.
			if ((periodcheckerthread.shipdx==0)&(periodcheckerthread.shipdy==0))
			{
				text.setText(""
						+"oscillator found \n"
						+"its period is "+periodcheckerthread.period+"\n");
			}
			else
			{
				String info="ship found \n"+"it moves ";
				// Builds the text with the vertical part first, negative y being up. For example,
				// shipdy=-1, shipdx=2 and period 4 give "it moves  1 cell up and 2 cells right
				// every 4 periods ".
				if (periodcheckerthread.shipdy<-1)
				{
					info=info+(-periodcheckerthread.shipdy)+" cells up";
				}
				if (periodcheckerthread.shipdy==-1)
				{
					info=info+" 1 cell up";
				}
				if (periodcheckerthread.shipdy==1)
				{
					info=info+" 1 cell down";
				}
				if (periodcheckerthread.shipdy>1)
				{
					info=info+(periodcheckerthread.shipdy)+" cells down";
				}
				if ((periodcheckerthread.shipdx!=0)&(periodcheckerthread.shipdy!=0))
				{
					info=info+" and ";				
				}
				if (periodcheckerthread.shipdx<-1)
				{
					info=info+(-periodcheckerthread.shipdx)+" cells left";
				}
				if (periodcheckerthread.shipdx==-1)
				{
					info=info+" 1 cell left";
				}
				if (periodcheckerthread.shipdx==1)
				{
					info=info+" 1 cell right";
				}
				if (periodcheckerthread.shipdx>1)
				{
					info=info+(periodcheckerthread.shipdx)+" cells right";
				}
				if (periodcheckerthread.period==1)
				{
					info=info+" every period ";
				}
				else
				{
					
					info=info+" every "+periodcheckerthread.period+" periods ";
				}
				text.setText(info);

			}
			checkbutton.setText("start");
			// Dropping the reference marks the check as finished, so later timer ticks return at
			// checkthread's first test.
			periodcheckerthread=null;
	}
}
