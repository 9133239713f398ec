/*
 * Lists the names returned by abstractcellautorulefamily.getrulefamilylist in a scrollable JList,
 * with select and close buttons that send their commands to cellautoapp.actlis. select_rule_family
 * installs the chosen family on the current rule, adds states until the family's minimum colour
 * count is reached, then refreshes the rule's used-entry table and repaints the main window, the
 * table editor and the colour box.
 */
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;

class rulefamilybrowserc extends JFrame
{
	JList listbox;
	JButton button1;
	JButton button2;
	JScrollPane listboxscroller;
	Vector list;
	rulefamilybrowserc(String title)
	{
		super(title);
		list=abstractcellautorulefamily.getrulefamilylist();
		listbox=new JList(list);
		listboxscroller =new JScrollPane(listbox);
		button1 = new JButton("select rule family");
		button1.setActionCommand("rule_family_browser_select_rule_family");
		button1.addActionListener(cellautoapp.actlis);
		button2 = new JButton("close");
		button2.setActionCommand("rule_family_browser_close");
		button2.addActionListener(cellautoapp.actlis);		
		SpringLayout fl = new SpringLayout();
		getContentPane().setLayout(fl);
		
		fl.putConstraint(SpringLayout.EAST, listboxscroller, -2,SpringLayout.EAST, getContentPane());
		fl.putConstraint(SpringLayout.WEST, listboxscroller, 2,SpringLayout.WEST, getContentPane());
		// The -32 margin leaves a strip under the list, and both buttons are pinned between the
		// list's bottom and the window's bottom inside it.
		fl.putConstraint(SpringLayout.SOUTH, listboxscroller, -32,SpringLayout.SOUTH, getContentPane());
		fl.putConstraint(SpringLayout.NORTH, listboxscroller, 2,SpringLayout.NORTH, getContentPane());
		
		fl.putConstraint(SpringLayout.NORTH, button1, 0,SpringLayout.SOUTH, listboxscroller);
		fl.putConstraint(SpringLayout.NORTH, button2, 0,SpringLayout.SOUTH, listboxscroller);
		fl.putConstraint(SpringLayout.SOUTH, button1, 0,SpringLayout.SOUTH, getContentPane());
		fl.putConstraint(SpringLayout.SOUTH, button2, 0,SpringLayout.SOUTH, getContentPane());
		fl.putConstraint(SpringLayout.WEST, button1, 0,SpringLayout.WEST, getContentPane());
		fl.putConstraint(SpringLayout.WEST, button2, 0,SpringLayout.EAST, button1);
		
		getContentPane().add(listboxscroller);
		getContentPane().add(button1);
		getContentPane().add(button2);
		pack();
		
	}

	void select_rule_family()
	{
	      // This flag is cleared before the selection check, so it is reset even when nothing is
	      // selected.
	      cellautoapp.calc_one_row=false;
	      int ruleindex=listbox.getSelectedIndex();
	      // getSelectedIndex returns -1 with no selection; returning here keeps the current family
	      // unchanged.
	      if (ruleindex<0)
	      {
	    	  return;
	      }
	      String rulefamilyname=(String) list.get(ruleindex);
	      // getrulefamily can yield null, as the checks below expect. The rule's family is then
	      // set to null, and the colour and table steps are skipped.
	      cellautoapp.cellautorule.rulefamily=abstractcellautorulefamily.getrulefamily(rulefamilyname);
	      abstractcellautorulefamily rulefamily=cellautoapp.cellautorule.rulefamily;
	      if (rulefamily!=null)
	      {
	    	  // Each pass adds one state and hands its index to the family. For example, 2 colours
	    	  // and a minimum of 4 give two passes.
	    	  while(cellautoapp.cellautorule.numcolors<rulefamily.get_min_colors())
	    	  {
	    		  int newcolor=cellautoapp.cellautorule.addnewstate();
	    		  rulefamily.update_new_color(cellautoapp.cellautorule,newcolor);
	    	  }
	      }
	      if (cellautoapp.cellautorule.rulefamily!=null)
	      {
	    	  cellautoapp.cellautorule.filllookuptableused();
	    	  cellautoapp.cellautomainwindow.repaint();
	    	  cellautoapp.edittablewindow.repaint();
	    	  cellautoapp.colorbox.repaint();
	      }
	}
	
}
