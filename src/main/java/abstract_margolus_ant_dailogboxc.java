import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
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
	 * A header row names the columns, then each name gets a row with its label and a row with its
	 * four fields. Each row is one panel spanning the dialog, so the columns of the rows the
	 * dialogs add below (a label and a field) do not squeeze the weight fields.
	 */
	void create_weight_boxes(String[] names,GridBagLayout layout,GridBagConstraints constraints)
	{
		constraints.gridwidth=GridBagConstraints.REMAINDER;
		JPanel headerpanel=new JPanel(new GridLayout(1,4));
		headerpanel.add(new JLabel("opp"));
		headerpanel.add(new JLabel("cw"));
		headerpanel.add(new JLabel("ccw"));
		headerpanel.add(new JLabel("center"));
		layout.setConstraints(headerpanel,constraints);
		getContentPane().add(headerpanel);

		int n=names.length;
		opp_edit=new JTextField[n];
		cw_edit=new JTextField[n];
		ccw_edit=new JTextField[n];
		center_edit=new JTextField[n];
		for(int i=0;i<n;i++)
		{
			JLabel label=new JLabel(names[i]);
			layout.setConstraints(label,constraints);
			getContentPane().add(label);

			JPanel rowpanel=new JPanel(new GridLayout(1,4));
			opp_edit[i]=new JTextField("0",3);
			rowpanel.add(opp_edit[i]);
			cw_edit[i]=new JTextField("0",3);
			rowpanel.add(cw_edit[i]);
			ccw_edit[i]=new JTextField("0",3);
			rowpanel.add(ccw_edit[i]);
			center_edit[i]=new JTextField("0",3);
			rowpanel.add(center_edit[i]);
			layout.setConstraints(rowpanel,constraints);
			getContentPane().add(rowpanel);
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
		JPanel buttonpanel=new JPanel(new GridLayout(1,2));
		okbutton=new JButton("ok");
		okbutton.setActionCommand(prefix+"_okbuttonclick");
		okbutton.addActionListener(rulefamilyactlis);
		buttonpanel.add(okbutton);

		cancelbutton=new JButton("cancel");
		cancelbutton.setActionCommand(prefix+"_cancelbuttonclick");
		cancelbutton.addActionListener(rulefamilyactlis);
		buttonpanel.add(cancelbutton);
		constraints.gridwidth=GridBagConstraints.REMAINDER;
		layout.setConstraints(buttonpanel,constraints);
		getContentPane().add(buttonpanel);
	}

	abstract void okbuttonclick();

	abstract void cancelbuttonclick();
}
