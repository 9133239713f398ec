/**
 * The table rule. Files up to version 1.1 did not store cell values; for them
 * load_cell_values gives the ones this family used.
 */
class generationneighborhoodrulefamilyc extends abstractcellautorulefamily
{
	generationneighborhoodrulefamilyc(String name)
	{
		super(name);
	}

	/**
	 * State 1 counts as 1, every other state as 0.
	 */
	void load_cell_values(cellautorulec rule)
	{
		for(int i=0;i<rule.getnumcolors();i++)
		{
			rule.setcellvalue(i,(i==1)?1:0);
		}
	}
}
