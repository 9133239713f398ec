/*
 * A cellular automaton rule with states 0 to 8, where a cell's next value depends on how many of
 * its eight neighbours hold each nonzero state. birth[i][j] and survive[i][j] give the count of
 * neighbours in state j+1 that state i+1 needs, either to be born into an empty cell or to
 * persist. An entry of 0 is ignored. The selector strings choose whether any entry or all entries
 * must be met, and whether the test is >= or =. showoptions edits the tables through
 * InteractingStatesDialog, and writelines and readline store the tables as one comma-separated
 * line.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JDialog;

@SuppressWarnings("serial")
class InteractingStatesRule extends abstractcellautorulefamily
{
	/**
	 * rows indexes the state that is born or kept, and columns indexes the neighbour state being
	 * counted.
	 */
	private static final int rows=8;
	private static final int columns=8;
	private InteractingStatesDialog interactingStatesDialog;
	private int[][] birth=new int[rows][columns];
	private int[][] survive=new int[rows][columns];
	private int birthRandomLimit=3;
	private int surviveRandomLimit=1;
	private String birthOperatorSelector="OR >=";
	private String surviveOperatorSelector="OR =";

	public InteractingStatesRule(String name)
	{
		super(name);
	}

	int getbordersize()
	{
		return NEIGHBORHOOD_3X3;
	}

	public int getBirth(int x, int y)
	{
		return birth[x][y];
	}
	
	public int getSurvive(int x, int y)
	{
		return survive[x][y];
	}
	
	public int getBirthRandomLimit()
	{
		return birthRandomLimit;
	}
	
	public int getSurviveRandomLimit()
	{
		return surviveRandomLimit;
	}
	
	public String getBirthOperatorSelector()
	{
		return birthOperatorSelector;
	}
	
	public String getSurviveOperatorSelector()
	{
		return surviveOperatorSelector;
	}
	
	public void setBirth(int x, int y, int value)
	{
		birth[x][y]=value;
	}
	
	public void setSurvive(int x, int y, int value)
	{
		survive[x][y]=value;
	}
	
	public void setBirthRandomLimit(int birthRandomLimit)
	{
		this.birthRandomLimit=birthRandomLimit;
	}

	public void setSurviveRandomLimit(int surviveRandomLimit)
	{
		this.surviveRandomLimit=surviveRandomLimit;
	}
	
	public void setBirthOperatorSelector(String birthOperatorSelector)
	{
		this.birthOperatorSelector=birthOperatorSelector;
	}
	
	public void setSurviveOperatorSelector(String surviveOperatorSelector)
	{
		this.surviveOperatorSelector=surviveOperatorSelector;
	}
	
	private void centerDialog(JDialog d)
	{
		Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog on the screen. This needs the size set by pack, which the dialog's
		// constructor has already called.
		d.setLocation((int)(screenSize.getWidth()-d.getWidth())/2, (int)(screenSize.getHeight()-d.getHeight())/2);
	}
	
	public int calcsq(cellautorulec cellautorule, final boardc board, int x, int y,final int t)
	{
		// The neighbours are listed in reading order, with the centre left out.
		int[] values={
			board.getsq(x-1, y-1), board.getsq(x, y-1), board.getsq(x+1, y-1),
			board.getsq(x-1,   y),                      board.getsq(x+1,   y),
			board.getsq(x-1, y+1), board.getsq(x, y+1), board.getsq(x+1, y+1)
		};
		
 		int current=board.getsq(x,y);
 		
 		// Generate a population count per state among the neighbours.
 		int[] pop=new int[columns];
 		// pop[v-1] counts the neighbours in state v, so every neighbour value must lie from 0 to
 		// 8. For example, neighbours 1, 1, 2 with the rest 0 give pop[0]=2 and pop[1]=1.
 		for (int i=0; i<8; i++)
 		{
 			if (values[i]>0)
 			{
 				pop[values[i] - 1]++;
 			}
 		}

 		if (current == 0) // Possible birth
 		{
 			if (birthOperatorSelector.equals("OR >="))
 			{
				// Rows are tried from state 1 upward, so the lowest state with any satisfied entry
				// is the one born. For example, if birth[2][0]=2 and two neighbours are in state
				// 1, the cell becomes 3 unless a lower row matches first.
				for (int i=0; i<rows; i++)
				{
					for (int j=0; j<columns; j++)
					{
						if (birth[i][j] > 0 && pop[j] >= birth[i][j])
						{
							return i + 1;
						}
					}
				}
 			}
 			else if (birthOperatorSelector.equals("OR ="))
 			{
				for (int i=0; i<rows; i++)
				{
					for (int j=0; j<columns; j++)
					{
						if (birth[i][j] > 0 && pop[j] == birth[i][j])
						{
							return i + 1;
						}
					}
				}
 			}
 			else if (birthOperatorSelector.equals("AND >="))
			{
				int col;
				for (int i=0; i<rows; i++)
				{
					col=0;
					for (int j=0; j<columns; j++)
					{
						if (birth[i][j] > 0)
						{
							col=i + 1;
							break;
						}
					}
					// A row with no nonzero entry ends the search with 0, so the rows after it are
					// never tried.
					if (col==0) return 0;
					for (int j=0; j<columns; j++)
					{
						// Every nonzero entry in the row must be met. A single shortfall rejects
						// the row, and the search moves on to the next state.
						if (birth[i][j] > 0 && pop[j] < birth[i][j])
						{
							col=0;
							break;
						}
					}
					if (col > 0) return col;
				}
			}
 			else if (birthOperatorSelector.equals("AND ="))
			{
				int col;
				for (int i=0; i<rows; i++)
				{
					col=0;
					for (int j=0; j<columns; j++)
					{
						if (birth[i][j] > 0)
						{
							col=i + 1;
							break;
						}
					}
					if (col==0) return 0;
					for (int j=0; j<columns; j++)
					{
						if (birth[i][j] > 0 && pop[j] != birth[i][j])
						{
							col=0;
							break;
						}
					}
					if (col > 0) return col;
				}
			}
 			return 0;
		}
		// current>0 ==> current-1 is the state's row index
 		int currentMinus=current-1;
		
 		// current-1 selects this state's survive row, so current must be 8 or less.
 		if (surviveOperatorSelector.equals("OR >="))
 		{
 			for (int j=0; j<columns; j++)
 			{
 				if (survive[currentMinus][j] > 0 && pop[j] >= survive[currentMinus][j])
 				{
 					return current;
				}
			}
 		}
 		else if (surviveOperatorSelector.equals("OR ="))
 		{
 			for (int j=0; j<columns; j++)
 			{
				if (survive[currentMinus][j] > 0 && pop[j] == survive[currentMinus][j])
				{
 				    return current;
				}
			}
 		}
 		else if (surviveOperatorSelector.equals("AND >="))
		{
			// A state whose survive row is all zero always dies under both AND modes.
			int col=0;
			for (int j=0; j<columns; j++)
			{
				if (survive[currentMinus][j] > 0)
				{
					col=current;
					break;
				}
			}
			if (col==0) return 0;
			for (int j=0; j<columns; j++)
			{
				if (survive[currentMinus][j] > 0 && pop[j] < survive[currentMinus][j])
				{
					return 0;
				}
			}
			return col;
		}
 		else if (surviveOperatorSelector.equals("AND ="))
		{
			int col=0;
			for (int j=0; j<columns; j++)
			{
				if (survive[currentMinus][j] > 0)
				{
					col=current;
					break;
				}
			}
			if (col==0) return 0;
			for (int j=0; j<columns; j++)
			{
				if (survive[currentMinus][j] > 0 && pop[j] != survive[currentMinus][j])
				{
					return 0;
				}
			}
			return col;
		}
 		// This is reached when no survive entry matches or the selector is not one of the four
 		// strings; the cell then becomes 0.
 		return 0;
	}
	
	public void showoptions()
	{	
		// Adding 1 to each size makes room for the grid's header row and header column.
		interactingStatesDialog=new InteractingStatesDialog(null, rows+1, columns+1);
		interactingStatesDialog.setData(this);
		centerDialog(interactingStatesDialog);
		interactingStatesDialog.setVisible(true);
		// The rule's tables change only when Ok was pressed.
		if (interactingStatesDialog.hasChanged())
		{
			interactingStatesDialog.getData(this);
		}
		interactingStatesDialog.dispose();
	}

	int get_min_colors()
	{
		// This is one colour for 0 plus one for each of the eight states.
		return rows+1;
	}
	
	// Called when a new color is detected
	void update_new_color(cellautorulec cellautorule, int new_color_index)
	{
		cellautorule.setcellvaluecolor(new_color_index, new Color(0xFF, 0x80, 0x00));
		cellautorule.setcellvalue(new_color_index, 0);
	}

	boolean is_background_tile_optimization_on()
	{
		return true;
	}
	
	
	// Read/write the rules to file
	private String makeDataString(int[][] rule, int randomLimit, String operatorSelector)
	{
		// Each row is written as its entries' digits followed by a comma, then the limit and the
		// selector. The result is 10 fields, and the two halves together give the 20 fields that
		// readline indexes 0 to 19.
		String data="";
		for (int i=0; i<rows; i++)
		{
 			for (int j=0; j<columns; j++)
 			{
 				data+=""+rule[i][j];
 			}
 			data+=",";
		}
		data+=randomLimit+","+operatorSelector;
		return data;
	}
	
	private void setRule(String[] params, int offset, int[][] rule)
	{
		for (int i=0; i<rows; i++)
		{
 			for (int j=0; j<columns; j++)
 			{
 				// Each entry is read as one character, so values must be single digits for
 				// writelines and readline to round-trip.
 				rule[i][j]=params[i+offset].charAt(j)-'0';
 			}
 		}
	}

	public void writelines(Vector vector)
	{
		String birthResultData=makeDataString(birth, birthRandomLimit, birthOperatorSelector);
		String surviveResultData=makeDataString(survive, surviveRandomLimit, surviveOperatorSelector);
		vector.add(birthResultData+","+surviveResultData);
	}

	public void readline(String line)
	{
		String[] params=line.split(",");
		setRule(params, 0, birth);
		// Fields 8 and 18 hold the limits and fields 9 and 19 the selectors. The birth rows start
		// at field 0 and the survive rows at field 10.
		birthRandomLimit=params[8].charAt(0)-'0';
		birthOperatorSelector=params[9];
		setRule(params, 10, survive);
		surviveRandomLimit=params[18].charAt(0)-'0';
		surviveOperatorSelector=params[19];
	}
}
