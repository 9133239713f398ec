/*
 * Routes the ok and cancel commands of several rule-family dialogs to the matching static dialog
 * object. It then refreshes the status bar and repaints the main window after every event,
 * including commands it does not recognise. Each string must match exactly the action command set
 * by its dialog's button.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class rulefamilyactlisc implements ActionListener
{
	@Override
	public void actionPerformed(final ActionEvent ae)
		{
			final String arg = ae.getActionCommand();
			// The tests are separate ifs, not an else chain, so every comparison runs; the command
			// strings are all different, so at most one branch matches.
			if (arg.equals("ca1Dokbuttonclick"))
			{
				ca1drulefamilyc.ca1dneighborhooddailogbox.okbuttonclick();
			}
			if (arg.equals("ca1Dcancelbuttonclick"))
			{
				ca1drulefamilyc.ca1dneighborhooddailogbox.cancelbuttonclick();
			}
			if (arg.equals("margolus2_okbuttonclick"))
			{
				margolus2_rulefamilyc.margolus2_dailogbox.okbuttonclick();
			}
			if (arg.equals("margolus2_cancelbuttonclick"))
			{
				margolus2_rulefamilyc.margolus2_dailogbox.cancelbuttonclick();
			}
			
			if (arg.equals("margolus_ant_okbuttonclick"))
			{
				margolus_ant_rulefamilyc.margolus_ant_dailogbox.okbuttonclick();
			}
			if (arg.equals("margolus_ant_cancelbuttonclick"))
			{
				margolus_ant_rulefamilyc.margolus_ant_dailogbox.cancelbuttonclick();
			}
			if (arg.equals("margolus_ant43_okbuttonclick"))
			{
				margolus_ant43_rulefamilyc.margolus_ant43_dailogbox.okbuttonclick();
			}
			if (arg.equals("margolus_ant43_cancelbuttonclick"))
			{
				margolus_ant43_rulefamilyc.margolus_ant43_dailogbox.cancelbuttonclick();
			}
			if (arg.equals("margolus_ant_sum_okbuttonclick"))
			{
				margolus_ant_sum_rulefamilyc.margolus_ant_sum_dailogbox.okbuttonclick();
			}
			if (arg.equals("margolus_ant_sum_cancelbuttonclick"))
			{
				margolus_ant_sum_rulefamilyc.margolus_ant_sum_dailogbox.cancelbuttonclick();
			}


			cellautoapp.updatestatusbar();
			cellautoapp.cellautomainwindow.repaint();
		

		}
}
