/*
 * A modal dialog that edits an InteractingStatesRule through two grids, one for birth and one for
 * survival. The caller fills it with setData and shows it. Once it closes, the caller reads
 * hasChanged to decide whether to call getData. Ok and Cancel both just hide the dialog and record
 * which one was pressed.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

@SuppressWarnings("serial")
class InteractingStatesDialog extends JDialog implements ActionListener
{
	/**
	 * These fields are static, so each new dialog overwrites them for every instance. They count
	 * the header row and header column of the grids.
	 */
	private static int rows=9;
	private static int columns=9;
	private InteractingStatesGrid birthControl;
	private InteractingStatesGrid surviveControl;
	private JButton okButton;
	private JButton cancelButton;
	/**
	 * Stays false unless Ok was pressed, so closing the window also discards the edits.
	 */
	private boolean changed=false;

	public InteractingStatesDialog(JFrame frame, int rows, int columns)
	{
		// Because the dialog is modal, setVisible(true) blocks the caller until a button hides it.
		super(frame, "Interacting States", true);

		InteractingStatesDialog.rows=rows;
		InteractingStatesDialog.columns=columns;
		
		JPanel panel=new JPanel();
		panel.setLayout(new BorderLayout());
		
		JPanel mainPanel=new JPanel();
		birthControl=new InteractingStatesGrid(rows, columns, "Birth Control");
		mainPanel.add(birthControl);
		surviveControl=new InteractingStatesGrid(rows, columns, "Survival Control");
		mainPanel.add(surviveControl);
		panel.add(mainPanel, BorderLayout.CENTER);
		
		JPanel buttonPanel=new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		okButton=new JButton("Ok");
		okButton.addActionListener(this);
		buttonPanel.add(okButton);
		cancelButton=new JButton("Cancel");
		cancelButton.addActionListener(this);
		buttonPanel.add(cancelButton);
		panel.add(buttonPanel, BorderLayout.SOUTH);
		
		getContentPane().add(panel);
		
		pack();
		setResizable(false);
		birthControl.requestFocus();
	}
	
	public void getData(InteractingStatesRule tbwRule)
	{
		// Both loops start at 1 to skip the header cells. Grid cell (x, y) maps to rule entry
		// (x-1, y-1), so with rows=9 an 8x8 block is copied.
		for (int x=1; x<rows; x++)
		{
			for (int y=1; y<columns; y++)
			{
				tbwRule.setBirth(x-1, y-1, birthControl.getValue(x, y));
				tbwRule.setSurvive(x-1, y-1, surviveControl.getValue(x, y));
			}
		}
		tbwRule.setBirthRandomLimit(birthControl.getRandomLimit());
		tbwRule.setSurviveRandomLimit(surviveControl.getRandomLimit());
		tbwRule.setBirthOperatorSelector(birthControl.getOperatorSelector());
		tbwRule.setSurviveOperatorSelector(surviveControl.getOperatorSelector());
	}
	
	public void setData(InteractingStatesRule tbwRule)
	{
		// This is the same (x, y) to (x-1, y-1) mapping as getData, in the other direction, so the
		// two calls round-trip the rule's tables.
		for (int x=1; x<rows; x++)
		{
			for (int y=1; y<columns; y++)
			{
				birthControl.setValue(x, y, tbwRule.getBirth(x-1, y-1));
				surviveControl.setValue(x, y, tbwRule.getSurvive(x-1, y-1));
			}
		}
		birthControl.setRandomLimit(tbwRule.getBirthRandomLimit());
		surviveControl.setRandomLimit(tbwRule.getSurviveRandomLimit());
		birthControl.setOperatorSelector(tbwRule.getBirthOperatorSelector());
		surviveControl.setOperatorSelector(tbwRule.getSurviveOperatorSelector());
	}

	public boolean hasChanged()
	{
		return changed;
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		Object source=ae.getSource();
		if (source==okButton)
		{
			setVisible(false);
			changed=true;
		}
		else if (source==cancelButton)
		{
			setVisible(false);
			changed=false;
		}
	}
}
