/*
 * Browses folders so a file can be picked and loaded into the app. setfolder fills the files array
 * and the list model in the same order, so a selected list index picks its File directly. Both
 * opening a folder and going up pass through setfolder, which keeps the old folder and list when
 * the new folder cannot be listed. The buttons send action commands to cellautoapp.actlis, while a
 * double click on the list calls openbuttonclick directly. Browsing starts in the working
 * directory.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;

/**
 * Lists the files of a folder, folders first and marked with a trailing separator. Open (or a
 * double click) enters a folder or opens a file with cellautoapp.open.
 */
class filebrowserc extends JFrame
{
	/**
	 * The folder on show; setfolder assigns it only after the folder's listing has succeeded.
	 */
	File folder;
	/**
	 * Index-aligned with list: list entry k names files[k].
	 */
	File files[]=new File[0];
	JLabel folderlabel;
	JList listbox;
	DefaultListModel list=new DefaultListModel();
	JScrollPane listboxscroller;
	JButton openbutton;
	JButton upbutton;
	JButton closebutton;

	filebrowserc(String title)
	{
		super(title);
		folderlabel=new JLabel();
		listbox=new JList(list);
		listbox.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				if(e.getClickCount()==2) openbuttonclick();
			}
		});
		listboxscroller=new JScrollPane(listbox);
		openbutton=new JButton("open");
		openbutton.setActionCommand("filebrowser_openbuttonclick");
		openbutton.addActionListener(cellautoapp.actlis);
		upbutton=new JButton("up");
		upbutton.setActionCommand("filebrowser_upbuttonclick");
		upbutton.addActionListener(cellautoapp.actlis);
		closebutton=new JButton("close");
		closebutton.setActionCommand("filebrowser_closebuttonclick");
		closebutton.addActionListener(cellautoapp.actlis);
		SpringLayout fl=new SpringLayout();
		getContentPane().setLayout(fl);
		fl.putConstraint(SpringLayout.NORTH,folderlabel,2,SpringLayout.NORTH,getContentPane());
		fl.putConstraint(SpringLayout.WEST,folderlabel,2,SpringLayout.WEST,getContentPane());
		fl.putConstraint(SpringLayout.EAST,listboxscroller,-2,SpringLayout.EAST,getContentPane());
		fl.putConstraint(SpringLayout.WEST,listboxscroller,2,SpringLayout.WEST,getContentPane());
		// The list ends 32 pixels above the bottom, leaving a strip for the button row, which
		// hangs from the list's lower edge.
		fl.putConstraint(SpringLayout.SOUTH,listboxscroller,-32,SpringLayout.SOUTH,getContentPane());
		fl.putConstraint(SpringLayout.NORTH,listboxscroller,2,SpringLayout.SOUTH,folderlabel);
		fl.putConstraint(SpringLayout.NORTH,openbutton,0,SpringLayout.SOUTH,listboxscroller);
		fl.putConstraint(SpringLayout.NORTH,upbutton,0,SpringLayout.SOUTH,listboxscroller);
		fl.putConstraint(SpringLayout.NORTH,closebutton,0,SpringLayout.SOUTH,listboxscroller);
		fl.putConstraint(SpringLayout.WEST,openbutton,0,SpringLayout.WEST,getContentPane());
		fl.putConstraint(SpringLayout.WEST,upbutton,0,SpringLayout.EAST,openbutton);
		fl.putConstraint(SpringLayout.WEST,closebutton,0,SpringLayout.EAST,upbutton);
		getContentPane().add(folderlabel);
		getContentPane().add(listboxscroller);
		getContentPane().add(openbutton);
		getContentPane().add(upbutton);
		getContentPane().add(closebutton);
		setfolder(new File(System.getProperty("user.dir")));
	}

	void setfolder(File f)
	{
		File l[]=f.listFiles();
		// A folder that cannot be read is not entered.
		if(l==null) return;
		folder=f;
		// Sorting before the two passes keeps each group, folders and other files, in File's
		// natural path order.
		Arrays.sort(l);
		files=new File[l.length];
		list.clear();
		int k=0;
		// Pass 0 takes folders and adds the separator to their names; pass 1 takes the rest. For
		// example, sorted entries a (folder), b.txt, c (folder) are listed as a/, c/, b.txt where
		// the separator is a slash.
		for(int pass=0;pass<2;pass++)
		{
			for(int i=0;i<l.length;i++)
			{
				if(l[i].isDirectory()==(pass==0))
				{
					files[k++]=l[i];
					list.addElement(l[i].getName()+(pass==0?File.separator:""));
				}
			}
		}
		folderlabel.setText(folder.getPath());
	}

	void openbuttonclick()
	{
		int i=listbox.getSelectedIndex();
		// With nothing selected, getSelectedIndex gives -1, and the method returns here.
		if(i<0 | i>=files.length) return;
		File f=files[i];
		if(f.isDirectory())
		{
			setfolder(f);
			return;
		}
		// As open2 does: stop a run, then load.
		if(cellautoapp.cellautothread.running) cellautoapp.stop();
		// Only the file's name, not its path, is kept as the rule's filename.
		cellautoapp.cellautorule.filename=f.getName();
		cellautoapp.open(f.getPath());
		cellautoapp.cellautomainwindow.repaint();
	}

	void upbuttonclick()
	{
		// getAbsoluteFile lets a relative folder climb as well; at a root the parent is null and
		// the folder stays as it is.
		File p=folder.getAbsoluteFile().getParentFile();
		if(p!=null) setfolder(p);
	}

	void closebuttonclick()
	{
		setVisible(false);
	}
}
