import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

/**
 * Text to and from the system clipboard.
 */
class TextTransferc
{
	void setClipboardContents(String s)
	{
		Clipboard clipboard=Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents(new StringSelection(s),null);
	}

	// the clipboard's text, or "" when it holds none
	String getClipboardContents()
	{
		try
		{
			Clipboard clipboard=Toolkit.getDefaultToolkit().getSystemClipboard();
			if(clipboard.isDataFlavorAvailable(DataFlavor.stringFlavor))
				return (String)clipboard.getData(DataFlavor.stringFlavor);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}
}
