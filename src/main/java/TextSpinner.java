import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A small box showing one of a list of strings. A left click shows the next string and a right
 * click the previous one, wrapping at the ends.
 */
@SuppressWarnings("serial")
class TextSpinner extends JComponent
{
	private String[] strings;
	private int index=0;
	private String text;

	public TextSpinner(int w, int h, String[] strings)
	{
		this.strings=strings;
		text=strings[0];
		setPreferredSize(new Dimension(w, h));
		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				int n=TextSpinner.this.strings.length;
				int d=SwingUtilities.isRightMouseButton(e) ? n-1 : 1;
				setSelectedIndex((index+d)%n);
			}
		});
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text=text;
		repaint();
	}

	public void setSelectedIndex(int index)
	{
		this.index=index;
		setText(strings[index]);
	}

	protected void paintComponent(Graphics g)
	{
		int w=getWidth();
		int h=getHeight();
		g.setColor(Color.white);
		g.fillRect(0, 0, w, h);
		g.setColor(Color.black);
		g.drawRect(0, 0, w-1, h-1);
		FontMetrics fm=g.getFontMetrics();
		g.drawString(text, (w-fm.stringWidth(text))/2, (h+fm.getAscent()-fm.getDescent())/2);
	}
}
