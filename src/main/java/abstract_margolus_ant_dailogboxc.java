import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Base of the Margolus family dialogs: rows of four weight fields (opp, cw, ccw, center), one row
 * per weight index of the family, and ok/cancel buttons sent to a rulefamilyactlisc.
 */
abstract class abstract_margolus_ant_dailogboxc extends JFrame
{
	/**
	 * One listener serves every rule family dialog.
	 */
	static rulefamilyactlisc rulefamilyactlis=new rulefamilyactlisc();

	margolus_ant_rulefamilyc c;

	JTextField[] opp_edit;
	JTextField[] cw_edit;
	JTextField[] ccw_edit;
	JTextField[] center_edit;

	JButton okbutton;
	JButton cancelbutton;

	void set_margolus_ant_rulefamily(margolus_ant_rulefamilyc family)
	{
		c=family;
	}

	margolus_ant_rulefamilyc get_margolus_ant_rulefamily()
	{
		return(c);
	}

	/**
	 * A header row names the columns, then each name gets a row: its label and four fields.
	 */
	void create_weight_boxes(String[] names,GridBagLayout layout,GridBagConstraints constraints)
	{
		String[] headers={"","opp","cw","ccw","center"};
		for(int i=0;i<headers.length;i++)
		{
			JLabel label=new JLabel(headers[i]);
			constraints.gridwidth=(i==headers.length-1)?GridBagConstraints.REMAINDER:1;
			layout.setConstraints(label,constraints);
			getContentPane().add(label);
		}

		int n=names.length;
		opp_edit=new JTextField[n];
		cw_edit=new JTextField[n];
		ccw_edit=new JTextField[n];
		center_edit=new JTextField[n];
		for(int i=0;i<n;i++)
		{
			JLabel label=new JLabel(names[i]);
			constraints.gridwidth=1;
			layout.setConstraints(label,constraints);
			getContentPane().add(label);

			opp_edit[i]=new JTextField("0",3);
			layout.setConstraints(opp_edit[i],constraints);
			getContentPane().add(opp_edit[i]);

			cw_edit[i]=new JTextField("0",3);
			layout.setConstraints(cw_edit[i],constraints);
			getContentPane().add(cw_edit[i]);

			ccw_edit[i]=new JTextField("0",3);
			layout.setConstraints(ccw_edit[i],constraints);
			getContentPane().add(ccw_edit[i]);

			center_edit[i]=new JTextField("0",3);
			constraints.gridwidth=GridBagConstraints.REMAINDER;
			layout.setConstraints(center_edit[i],constraints);
			getContentPane().add(center_edit[i]);
		}
	}

	void enter_weights_into_boxes(int row,int opp,int cw,int ccw,int center)
	{
		opp_edit[row].setText(Integer.toString(opp));
		cw_edit[row].setText(Integer.toString(cw));
		ccw_edit[row].setText(Integer.toString(ccw));
		center_edit[row].setText(Integer.toString(center));
	}

	/**
	 * Row i of the fields goes to weight index i of the family. A field that is not a number
	 * throws, leaving the rows before it applied.
	 */
	void update_weights(margolus_ant_rulefamilyc family)
	{
		for(int i=0;i<opp_edit.length;i++)
		{
			family.set_opp_weight(i,Integer.valueOf(opp_edit[i].getText().trim()));
			family.set_cw_weight(i,Integer.valueOf(cw_edit[i].getText().trim()));
			family.set_ccw_weight(i,Integer.valueOf(ccw_edit[i].getText().trim()));
			family.set_center_weight(i,Integer.valueOf(center_edit[i].getText().trim()));
		}
	}

	/**
	 * The commands are prefix+"_okbuttonclick" and prefix+"_cancelbuttonclick", as
	 * rulefamilyactlisc expects.
	 */
	void create_buttons(GridBagLayout layout,GridBagConstraints constraints,String prefix)
	{
		okbutton=new JButton("ok");
		okbutton.setActionCommand(prefix+"_okbuttonclick");
		okbutton.addActionListener(rulefamilyactlis);
		constraints.gridwidth=1;
		layout.setConstraints(okbutton,constraints);
		getContentPane().add(okbutton);

		cancelbutton=new JButton("cancel");
		cancelbutton.setActionCommand(prefix+"_cancelbuttonclick");
		cancelbutton.addActionListener(rulefamilyactlis);
		constraints.gridwidth=GridBagConstraints.REMAINDER;
		layout.setConstraints(cancelbutton,constraints);
		getContentPane().add(cancelbutton);
	}

	abstract void okbuttonclick();

	abstract void cancelbuttonclick();
}
