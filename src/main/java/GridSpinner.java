import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A small box showing a number. A left click steps it up and a right click steps it down,
 * wrapping within min..max. A header box only shows its label and ignores clicks.
 */
@SuppressWarnings("serial")
class GridSpinner extends JComponent
{
	private String label;
	private int value;
	private int min;
	private int max;
	private boolean header;

	public GridSpinner(int w, int h, String label, int value, int min, int max, boolean header)
	{
		this.label=label;
		this.value=value;
		this.min=min;
		this.max=max;
		this.header=header;
		setPreferredSize(new Dimension(w, h));
		if (!header)
		{
			addMouseListener(new MouseAdapter()
			{
				public void mousePressed(MouseEvent e)
				{
					if (SwingUtilities.isRightMouseButton(e))
					{
						step(-1);
					}
					else
					{
						step(1);
					}
				}
			});
		}
	}

	private void step(int d)
	{
		int v=value+d;
		if (v>max) v=min;
		if (v<min) v=max;
		setValue(v);
	}

	public int getValue()
	{
		return value;
	}

	public void setValue(int value)
	{
		this.value=value;
		repaint();
	}

	protected void paintComponent(Graphics g)
	{
		int w=getWidth();
		int h=getHeight();
		g.setColor(header ? getBackground() : Color.white);
		g.fillRect(0, 0, w, h);
		g.setColor(Color.black);
		if (!header)
		{
			g.drawRect(0, 0, w-1, h-1);
		}
		String s=header ? label : ""+value;
		FontMetrics fm=g.getFontMetrics();
		g.drawString(s, (w-fm.stringWidth(s))/2, (h+fm.getAscent()-fm.getDescent())/2);
	}
}
