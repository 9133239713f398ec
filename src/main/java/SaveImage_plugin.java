import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Plugin: "save image" in the plugins menu writes the board as a PNG, one pixel per cell in the
 * state's colour. The menu item has its own listener, so actlisc needs no command for it.
 */
class SaveImage_plugin implements ActionListener
{
	static void init()
	{
		if(cellautoapp.plugins_menu==null)
		{
			cellautoapp.plugins_menu=new JMenu("plugins");
			cellautoapp.mainmenu.add(cellautoapp.plugins_menu);
			cellautoapp.mainmenu.revalidate();
		}
		JMenuItem item=new JMenuItem("save image");
		item.addActionListener(new SaveImage_plugin());
		cellautoapp.plugins_menu.add(item);
	}

	public void actionPerformed(ActionEvent e)
	{
		if(cellautoapp.cellautothread.running) cellautoapp.stop();
		FileDialog fd=new FileDialog(cellautoapp.cellautowindowframe,"save image",FileDialog.SAVE);
		fd.setVisible(true);
		if(fd.getFile()!=null)
		{
			String name=fd.getDirectory()+fd.getFile();
			if(!name.toLowerCase().endsWith(".png")) name=name+".png";
			saveimage(name);
		}
		cellautoapp.cellautowindowframe.requestFocusInWindow();
	}

	static void saveimage(String name)
	{
		boardc board=cellautoapp.board;
		BufferedImage img=new BufferedImage(board.width,board.height,BufferedImage.TYPE_INT_RGB);
		for(int x=0;x<board.width;x++)
		{
			for(int y=0;y<board.height;y++)
			{
				img.setRGB(x,y,cellautoapp.cellautorule.getcellvaluecolor(board.getsq(x,y)).getRGB());
			}
		}
		try
		{
			ImageIO.write(img,"png",new File(name));
		}
		catch(Exception e)
		{
			System.out.println("save image error");
			e.printStackTrace();
		}
	}
}
