/*
 * Passes every action event it receives to the dialog's checkthread, whatever the command. The
 * dialog's polling timer is what fires it.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class periodcheckeractlisc implements ActionListener
{
	periodcheckerdialogc periodcheckerdialog;

@Override
public void actionPerformed(final ActionEvent ae)
	{
		periodcheckerdialog.checkthread();
	}
}
