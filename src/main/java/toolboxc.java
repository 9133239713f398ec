/*
 * Builds a window of tool buttons, two to a row, in a GridBagLayout. Each button carries a command
 * string from one table and sends it to a single shared toolboxactlisc, which picks the tool.
 * Adding a tool means adding a label and command pair that the listener knows.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * The tool box: one button per tool; toolboxactlisc sets the tool from the button's command.
 */
class toolboxc extends JFrame
{
	/**
	 * One listener serves every button and tells them apart only by action command.
	 */
	toolboxactlisc toolboxactlis=new toolboxactlisc();

	toolboxc(String title)
	{
		super(title);
		GridBagLayout gridbaglayout=new GridBagLayout();
		getContentPane().setLayout(gridbaglayout);
		GridBagConstraints gridbagconstraints=new GridBagConstraints();
		// BOTH with equal weights lets the buttons stretch evenly when the window is resized.
		gridbagconstraints.fill=GridBagConstraints.BOTH;
		gridbagconstraints.weightx=1.0;
		gridbagconstraints.weighty=1.0;
		// label, command (the command strings toolboxactlisc checks)
		String[][] tools={
			{"pencil","pencil"},
			{"line","line"},
			{"rectangle","rectangle"},
			{"filled rectangle","fillrectangle"},
			{"circle","circle"},
			{"filled circle","fillcircle"},
			{"bucket fill","fill"},
			{"select","select"},
			{"move","move"},
			{"table","table"},
			{"zoom in","zoomin"},
			{"zoom out","zoomout"}};
		for(int i=0;i<tools.length;i++)
		{
			JButton button=new JButton(tools[i][0]);
			button.setActionCommand(tools[i][1]);
			button.addActionListener(toolboxactlis);
			// two buttons a row
			if(i%2==0)gridbagconstraints.gridwidth=1;
			else gridbagconstraints.gridwidth=GridBagConstraints.REMAINDER;
			// setConstraints stores a copy, so changing gridwidth for the next button leaves this
			// one's as set.
			gridbaglayout.setConstraints(button,gridbagconstraints);
			getContentPane().add(button);
		}
		pack();
	}
}
