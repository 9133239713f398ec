/*
 * A titled panel holding a rows×columns grid of spinners whose first row and first column are
 * labelled headers. Below the grid are an operator chooser, Reset and Random buttons, and a
 * spinner setting the random limit. The dialog reads and writes only the non-header cells, through
 * getValue and setValue. It exchanges the operator as one of the four selector strings.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

@SuppressWarnings("serial")
class InteractingStatesGrid extends JPanel implements ActionListener
{
	/**
	 * The order of these strings fixes each one's index in the TextSpinner, and
	 * setOperatorSelector depends on that order.
	 */
	private static final String[] operatorSelectorStrings={"OR >=", "OR =", "AND >=", "AND ="};
	private int rows;
	private int columns;
	private GridSpinner[][] grid;
	private TextSpinner operatorSelectorSpinner;
	private JButton resetButton;
	private JButton randomButton;
	private GridSpinner randomLimit;
	private String operatorSelector;

	public InteractingStatesGrid(int rows, int columns, String title)
	{
		this.rows=rows;
		this.columns=columns;

		JPanel panel=new JPanel();
		panel.setLayout(new BorderLayout());
		
		JPanel gridPanel=new JPanel();
		gridPanel.setLayout(new GridLayout(rows, columns));
		
		grid=new GridSpinner[rows][columns];
		for (int x=0; x<rows; x++)
		{
			for (int y=0; y<columns; y++)
			{
				// header cells in the first row and column carry the index labels
				boolean header=true;
				// Cell (0,0) stays a header with an empty label. Row 0 shows the column numbers
				// from 1 upward, and column 0 shows the row numbers.
				String label="";
				if (x==0 || y==0)
				{
					if (x==0 && y!=0)
					{
						label=""+y;
					}
					else if (x!=0 && y==0)
					{
						label=""+x;
					}
				}
				else
				{
					header=false;
				}
				grid[x][y]=new GridSpinner(20, 20, label, 0, 0, 8, header);
				gridPanel.add(grid[x][y]);
			}
		}
		
		JPanel holderPanel=new JPanel();
		holderPanel.add(gridPanel);
		panel.add(holderPanel, BorderLayout.CENTER);
		
		JPanel optionPanel=new JPanel();
		operatorSelectorSpinner=new TextSpinner(60, 20, operatorSelectorStrings);
		optionPanel.add(operatorSelectorSpinner);
		
		resetButton=new JButton("Reset");
		resetButton.addActionListener(this);
		optionPanel.add(resetButton);
		
		randomButton=new JButton("Random");
		randomButton.addActionListener(this);
		optionPanel.add(randomButton);
			
		randomLimit=new GridSpinner(20, 20, "", 0, 0, 8, false);
		optionPanel.add(randomLimit);
		
		panel.add(optionPanel, BorderLayout.SOUTH);
		
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title));
		add(panel);
	}
	
	public int getValue(int x, int y)
	{
		return grid[x][y].getValue();
	}
	
	public void setValue(int x, int y, int value)
	{
		grid[x][y].setValue(value);
	}
	
	public int getRandomLimit()
	{
		return randomLimit.getValue();
	}
	
	public void setRandomLimit(int randomLimit)
	{
		this.randomLimit.setValue(randomLimit);
	}
	
	public String getOperatorSelector()
	{
		return operatorSelectorSpinner.getText();
	}
	
	public void setOperatorSelector(String operatorSelector)
	{
		// Search for the index of the matching selector string
		for (int i=0; i<operatorSelectorStrings.length; i++)
		{
			// A string that matches no entry changes nothing, so the spinner keeps its previous
			// choice.
			if (operatorSelectorStrings[i].equals(operatorSelector))
			{
				operatorSelectorSpinner.setText(operatorSelector);
				operatorSelectorSpinner.setSelectedIndex(i);
			}
		}
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		Object source=ae.getSource();
		if (source==resetButton)
		{
			// Reset clears only the non-header cells from index 1 upward; the labels are left as
			// they are.
			for (int x=1; x<rows; x++)
			{
				for (int y=1; y<columns; y++)
				{
					grid[x][y].setValue(0);
				}
			}
		}
		else if (source==randomButton)
		{
			int x, y;
			for (x=1; x<rows; x++)
			{
				// Each row gets two randomly chosen columns from 1 to columns-1, which may be the
				// same column, and all other cells keep their values. Each chosen cell gets a
				// value from 0 to the limit; for example, with limit 3, Math.random()*4 truncates
				// to 0 to 3.
				y=(int)(Math.random()*(columns-1))+1;
				grid[x][y].setValue((int)(Math.random()*(randomLimit.getValue()+1)));
				y=(int)(Math.random()*(columns-1))+1;
				grid[x][y].setValue((int)(Math.random()*(randomLimit.getValue()+1)));
			}
		}
		operatorSelectorSpinner.requestFocus();
	}
}
