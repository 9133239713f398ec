/*
 * Each command is tested with its own if rather than else-if, so one event is checked against
 * every branch; no command string appears in two branches, so at most one branch acts. Board,
 * selection and table edits mostly call saveundo before they change anything, while views, copies
 * and dialog openings do not. Longer steps live in helpers below: askint reads numbers for the
 * table and neighbourhood prompts, setbordersize keeps the weights that still fit, and
 * clearoutsideselection and addtablerowsasstates finish edits that need board or rule state.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * The program's action listener (cellautoapp.actlis). It dispatches the menu items of setup_menu
 * and the dialog buttons by their action command. Windows that init does not build are built here
 * the first time they are asked for. Every event ends with a status bar update and a repaint.
 */
class actlisc implements ActionListener
{
	@Override
	public void actionPerformed(final ActionEvent ae)
	{
		// A command that no branch knows still reaches the status bar update and repaints at the
		// end.
		final String arg = ae.getActionCommand();

		// file menu
		if (arg.equals("menunew"))
		{
			// Unlike the lazily built windows further down, this dialog is used with no null
			// check.
			cellautoapp.newgamedialog.setVisible(true);
		}
		if (arg.equals("menuopen"))
		{
			cellautoapp.open2();
		}
		if (arg.equals("menusave"))
		{
			cellautoapp.save2();
		}
		if (arg.equals("menuoptions"))
		{
			cellautoapp.optionsdialog.getoptions();
			cellautoapp.optionsdialog.setVisible(true);
		}
		if (arg.equals("menudescription"))
		{
			cellautoapp.editdescriptionwindow.setVisible(true);
		}
		if (arg.equals("menuexit"))
		{
			try
			{
				// System.exit throws SecurityException when a security manager forbids exiting;
				// the program then keeps running and only prints a line.
				System.exit(0);
			}
			catch (SecurityException e)
			{
				System.out.println("can not exit");
			}
		}

		// edit menu
		if (arg.equals("menucut"))
		{
			// Cut and paste save an undo before changing the board; copy saves none.
			saveundo();
			cellautoapp.cuttoclipboard();
		}
		if (arg.equals("menucopy"))
		{
			cellautoapp.copytoclipboard();
		}
		if (arg.equals("menupaste"))
		{
			saveundo();
			cellautoapp.pastefromclipboard();
		}
		if (arg.equals("menurandom"))
		{
			saveundo();
			cellautoapp.randomize_selection();
		}
		if (arg.equals("menuflipx"))
		{
			saveundo();
			cellautoapp.flipx();
		}
		if (arg.equals("menuflipy"))
		{
			saveundo();
			cellautoapp.flipy();
		}
		if (arg.equals("menurotatec"))
		{
			saveundo();
			cellautoapp.rotatec();
		}
		if (arg.equals("menurotatecc"))
		{
			saveundo();
			cellautoapp.rotatecc();
		}
		if (arg.equals("menufillwithcolor"))
		{
			saveundo();
			// The fill writes the current colour index into seldata, the selection's own cells,
			// over selw by selh; a selection of zero width or height changes nothing.
			for (int i=0;i<cellautoapp.selw;i++)
			{
				for (int j=0;j<cellautoapp.selh;j++)
				{
					cellautoapp.seldata[i][j]=cellautoapp.colorlistindex;
				}
			}
		}
		if (arg.equals("menuclearinsideselection"))
		{
			saveundo();
			for (int i=0;i<cellautoapp.selw;i++)
			{
				for (int j=0;j<cellautoapp.selh;j++)
				{
					// Each selection cell gets the background colour of the board cell under it,
					// found by offsetting i and j by selx and sely, so a tiled background keeps
					// its pattern.
					cellautoapp.seldata[i][j]=cellautoapp.board.get_background_color(i+cellautoapp.selx,j+cellautoapp.sely);
				}
			}
		}
		if (arg.equals("menuclearoutsideselection"))
		{
			saveundo();
			clearoutsideselection();
		}
		if (arg.equals("menurulefamilyoptions"))
		{
			// With no rule family set, the options command does nothing.
			if (cellautoapp.cellautorule.rulefamily!=null)
			{
				cellautoapp.cellautorule.rulefamily.showoptions();
			}
		}
		if (arg.equals("menuaddstate"))
		{
			saveundo();
			// addstatebuttonclick runs before the dialog is shown, and the undo is saved even if
			// the dialog is then cancelled.
			cellautoapp.addeditstatedialog.addstatebuttonclick();
			cellautoapp.addeditstatedialog.setVisible(true);
		}
		if (arg.equals("menuaddstates"))
		{
			if (cellautoapp.addmanystatesdialog==null)
			{
				cellautoapp.addmanystatesdialog=new addmanystatesdialogc("add a bunch of states");
				cellautoapp.addmanystatesdialog.setBounds(0,0,300,200);
			}
			cellautoapp.addmanystatesdialog.setVisible(true);
		}
		if (arg.equals("menueditstate"))
		{
			cellautoapp.addeditstatedialog.selectstate(cellautoapp.colorlistindex);
			cellautoapp.addeditstatedialog.setVisible(true);
		}
		if (arg.equals("menu_edit_keys"))
		{
			if (cellautoapp.edit_keys_dialog==null)
			{
				cellautoapp.edit_keys_dialog=new edit_keys_dialogc("edit the keys");
				cellautoapp.edit_keys_dialog.setBounds(0,0,300,600);
			}
			cellautoapp.edit_keys_dialog.setVisible(true);
		}

		// table menu
		if (arg.equals("menucleartable"))
		{
			saveundo();
			// Clearing marks every entry of the tablewidth by tableheight table as unused (0).
			for (int x=0;x<cellautoapp.cellautorule.tablewidth;x++)
			{
				for (int y=0;y<cellautoapp.cellautorule.tableheight;y++)
				{
					cellautoapp.cellautorule.setlookuptableused(x,y,0);
				}
			}
		}
		if (arg.equals("menufilltable"))
		{
			saveundo();
			cellautoapp.cellautorule.filllookuptableused();
		}
		if (arg.equals("menutableoffset"))
		{
			// A null from askint, on cancel or a bad number, leaves both the offset and the undo
			// stack alone; the undo is saved only once a number is in hand.
			Integer n=askint("table offset",cellautoapp.cellautorule.readtableoffset());
			if (n!=null)
			{
				saveundo();
				cellautoapp.cellautorule.writetableoffset(n);
			}
		}
		if (arg.equals("menurandtable"))
		{
			cellautoapp.show_randomize_rule_table_dialog();
		}
		if (arg.equals("menuresizeruletable"))
		{
			// Height is asked only after a width is given, and both must be above zero: a width of
			// 0 still asks for the height, then nothing changes.
			Integer w=askint("rule table width",cellautoapp.cellautorule.tablewidth);
			if (w!=null)
			{
				Integer h=askint("rule table height",cellautoapp.cellautorule.tableheight);
				if (h!=null && w>0 && h>0)
				{
					saveundo();
					cellautoapp.cellautorule.resizetable(w,h);
					updatetablescrollbars();
				}
			}
		}
		if (arg.equals("menucopyruletable"))
		{
			cellautoapp.copy_ruletable_to_clipboard();
		}
		if (arg.equals("menupasteruletable"))
		{
			saveundo();
			cellautoapp.paste_ruletable_from_clipboard();
			addtablerowsasstates();
		}
		if (arg.equals("menu_make_rule_table_wider"))
		{
			saveundo();
			// Only the width doubles, so a 16x4 table becomes 32x4.
			cellautoapp.cellautorule.resizetable(cellautoapp.cellautorule.tablewidth*2,cellautoapp.cellautorule.tableheight);
			updatetablescrollbars();
		}
		if (arg.equals("menu_random_entries"))
		{
			cellautoapp.input_random_entries();
		}
		if (arg.equals("menu_double_table"))
		{
			// the table and its colours are pasted onto themselves as new states
			saveundo();
			cellautoapp.read_ruletable_from_string(cellautoapp.write_ruletable_to_string());
			// After the doubling the table has more rows than states; this raises the state count
			// to match.
			addtablerowsasstates();
		}
		if (arg.equals("menu_edit_mask"))
		{
			if (cellautoapp.edit_mask_window==null)
			{
				cellautoapp.edit_mask_window=new edit_mask_windowc("edit cell mask");
				cellautoapp.edit_mask_window.setBounds(0,0,300,200);
			}
			cellautoapp.edit_mask_window.setVisible(true);
		}

		// view menu
		if (arg.equals("menushowedittablewindow"))
		{
			cellautoapp.edittablewindow.setVisible(true);
		}
		if (arg.equals("menushowcolorbox"))
		{
			cellautoapp.colorbox.setVisible(true);
		}
		if (arg.equals("menushowtoolbox"))
		{
			cellautoapp.toolbox.setVisible(true);
		}
		if (arg.equals("menushowfilebrowser"))
		{
			if (cellautoapp.filebrowser==null)
			{
				cellautoapp.filebrowser=new filebrowserc("file browser");
				cellautoapp.filebrowser.setBounds(0,0,300,400);
			}
			cellautoapp.filebrowser.setVisible(true);
		}
		if (arg.equals("menushowkeylist"))
		{
			cellautoapp.keylistdescriptionwindow.show_keys();
			cellautoapp.keylistdescriptionwindow.setVisible(true);
		}
		if (arg.equals("menushowinfowindow"))
		{
			if (cellautoapp.infowindow==null)
			{
				cellautoapp.infowindow=new infowindowc("info");
				cellautoapp.infowindow.setBounds(0,0,300,250);
			}
			cellautoapp.infowindow.updateinfo();
			cellautoapp.infowindow.setVisible(true);
		}
		if (arg.equals("statistics_window_show"))
		{
			if (cellautoapp.statistics_window==null)
			{
				cellautoapp.statistics_window=new statistics_windowc("statistics");
				cellautoapp.statistics_window.setBounds(0,0,300,400);
			}
			cellautoapp.statistics_window.refresh_button_click();
			cellautoapp.statistics_window.setVisible(true);
		}
		if (arg.equals("menu_edit_table_grid_spacing"))
		{
			if (cellautoapp.table_grid_spacing_dialog==null)
			{
				cellautoapp.table_grid_spacing_dialog=new table_grid_spacing_dialogc("rule table grid spacing");
				cellautoapp.table_grid_spacing_dialog.setBounds(0,0,300,200);
			}
			cellautoapp.table_grid_spacing_dialog.setVisible(true);
		}
		if (arg.equals("menuneighborhoodvalues"))
		{
			showneighborhoodvaluesdialog();
		}
		if (arg.equals("menuenterneighborhoodsize"))
		{
			Integer n=askint("neighborhood size",cellautoapp.cellautorule.getbordersize());
			if (n!=null && n>=0)
			{
				saveundo();
				setbordersize(n);
			}
		}
		if (arg.equals("menushowrulefamilybrowser"))
		{
			// The plugins add names after the list was laid out; a new model makes them show.
			cellautoapp.rulefamilybrowser.listbox.setListData(cellautoapp.rulefamilybrowser.list);
			cellautoapp.rulefamilybrowser.setVisible(true);
		}
		if (arg.equals("menushowperiodchecker"))
		{
			cellautoapp.periodcheckerdialog.setVisible(true);
		}
		if (arg.equals("menutrydiffpositions"))
		{
			if (cellautoapp.trydiffpositionswindow==null)
			{
				cellautoapp.trydiffpositionswindow=new trydiffpositionswindowc("try different positions");
				cellautoapp.trydiffpositionswindow.setBounds(0,0,300,400);
			}
			cellautoapp.trydiffpositionswindow.setVisible(true);
		}
		if (arg.equals("menugenes"))
		{
			if (cellautoapp.genewindow==null)
			{
				cellautoapp.genewindow=new genewindowc("genes");
				cellautoapp.genewindow.setBounds(0,0,300,400);
			}
			cellautoapp.genewindow.setVisible(true);
		}

		// dialog buttons
		if (arg.equals("optionsokbuttonclick"))
		{
			try
			{
				cellautoapp.optionsdialog.updateoptions();
				cellautoapp.optionsdialog.setVisible(false);
			}
			catch (NumberFormatException nfe)
			{
				// the window stays open so the number can be corrected
				nfe.printStackTrace();
			}
		}
		if (arg.equals("optionscancelbuttonclick"))
		{
			cellautoapp.optionsdialog.setVisible(false);
		}
		// The non-short-circuit | evaluates both comparisons, but the outcome is the same as with
		// ||.
		if (arg.equals("keylistokbuttonclick") | arg.equals("keylistcancelbuttonclick"))
		{
			cellautoapp.keylistdescriptionwindow.setVisible(false);
		}
		if (arg.equals("mask_ok_buttonclick"))
		{
			cellautoapp.edit_mask_window.update_cell_mask();
			cellautoapp.edit_mask_window.setVisible(false);
		}
		if (arg.equals("mask_cancel_buttonclick"))
		{
			cellautoapp.edit_mask_window.setVisible(false);
		}
		if (arg.equals("periodcheckercheckbuttonclick"))
		{
			cellautoapp.periodcheckerdialog.checkobject();
		}
		if (arg.equals("periodcheckerclosebuttonclick"))
		{
			cellautoapp.periodcheckerdialog.setVisible(false);
		}
		if (arg.equals("rule_family_browser_select_rule_family"))
		{
			cellautoapp.rulefamilybrowser.select_rule_family();
		}
		if (arg.equals("rule_family_browser_close"))
		{
			cellautoapp.rulefamilybrowser.setVisible(false);
		}
		if (arg.equals("simple_file_type_ok_button"))
		{
			cellautoapp.simple_file_type_option_dailogbox.okbuttonclick();
		}
		if (arg.equals("simple_file_type_cancel_button"))
		{
			cellautoapp.simple_file_type_option_dailogbox.cancelbuttonclick();
		}
		if (arg.equals("statistics_window_refresh"))
		{
			cellautoapp.statistics_window.refresh_button_click();
		}
		if (arg.equals("statistics_window_close"))
		{
			cellautoapp.statistics_window.close_button_click();
		}

		// dialog buttons named "<field>_<name>buttonclick"
		if (arg.equals("newgamedialog_okbuttonclick"))
		{
			cellautoapp.newgamedialog.okbuttonclick();
		}
		if (arg.equals("newgamedialog_cancelbuttonclick"))
		{
			cellautoapp.newgamedialog.cancelbuttonclick();
		}
		if (arg.equals("editdescriptionwindow_okbuttonclick"))
		{
			cellautoapp.editdescriptionwindow.okbuttonclick();
		}
		if (arg.equals("editdescriptionwindow_cancelbuttonclick"))
		{
			cellautoapp.editdescriptionwindow.cancelbuttonclick();
		}
		if (arg.equals("addeditstatedialog_okbuttonclick"))
		{
			cellautoapp.addeditstatedialog.okbuttonclick();
		}
		if (arg.equals("addeditstatedialog_cancelbuttonclick"))
		{
			cellautoapp.addeditstatedialog.cancelbuttonclick();
		}
		if (arg.equals("addeditstatedialog_addstatebuttonclick"))
		{
			cellautoapp.addeditstatedialog.addstatebuttonclick();
		}
		if (arg.equals("addmanystatesdialog_okbuttonclick"))
		{
			cellautoapp.addmanystatesdialog.okbuttonclick();
		}
		if (arg.equals("addmanystatesdialog_cancelbuttonclick"))
		{
			cellautoapp.addmanystatesdialog.cancelbuttonclick();
		}
		if (arg.equals("randomize_rule_table_dialog_randomize_buttonclick"))
		{
			cellautoapp.randomize_rule_table_dialog.randomize_buttonclick();
		}
		if (arg.equals("randomize_rule_table_dialog_closebuttonclick"))
		{
			cellautoapp.randomize_rule_table_dialog.closebuttonclick();
		}
		if (arg.equals("table_grid_spacing_dialog_okbuttonclick"))
		{
			cellautoapp.table_grid_spacing_dialog.okbuttonclick();
		}
		if (arg.equals("table_grid_spacing_dialog_cancelbuttonclick"))
		{
			cellautoapp.table_grid_spacing_dialog.cancelbuttonclick();
		}
		// Each neighbourhood dialog sends its slot number after the field name, so
		// neighborhoodvaluesdialog2_okbuttonclick reaches slot 2.
		for (int i=0;i<cellautoapp.neighborhoodvaluesdialog.length;i++)
		{
			if (arg.equals("neighborhoodvaluesdialog"+i+"_okbuttonclick"))
			{
				cellautoapp.neighborhoodvaluesdialog[i].okbuttonclick();
			}
			if (arg.equals("neighborhoodvaluesdialog"+i+"_cancelbuttonclick"))
			{
				cellautoapp.neighborhoodvaluesdialog[i].cancelbuttonclick();
			}
		}
		if (arg.equals("genewindow_keepbuttonclick"))
		{
			cellautoapp.genewindow.keepbuttonclick();
		}
		if (arg.equals("genewindow_loadbuttonclick"))
		{
			// Loading genes changes the board, so an undo is saved first.
			saveundo();
			cellautoapp.genewindow.loadbuttonclick();
		}
		if (arg.equals("genewindow_closebuttonclick"))
		{
			cellautoapp.genewindow.closebuttonclick();
		}
		if (arg.equals("trydiffpositionswindow_trybuttonclick"))
		{
			cellautoapp.trydiffpositionswindow.trybuttonclick();
		}
		if (arg.equals("trydiffpositionswindow_applybuttonclick"))
		{
			cellautoapp.trydiffpositionswindow.applybuttonclick();
		}
		if (arg.equals("trydiffpositionswindow_closebuttonclick"))
		{
			cellautoapp.trydiffpositionswindow.closebuttonclick();
		}
		if (arg.equals("filebrowser_openbuttonclick"))
		{
			cellautoapp.filebrowser.openbuttonclick();
		}
		if (arg.equals("filebrowser_upbuttonclick"))
		{
			cellautoapp.filebrowser.upbuttonclick();
		}
		if (arg.equals("filebrowser_closebuttonclick"))
		{
			cellautoapp.filebrowser.closebuttonclick();
		}
		if (arg.equals("infowindow_closebuttonclick"))
		{
			cellautoapp.infowindow.closebuttonclick();
		}

		// These run after every command, known or not, so each window shows whatever the branch
		// above changed.
		cellautoapp.updatestatusbar();
		cellautoapp.cellautomainwindow.repaint();
		cellautoapp.edittablewindow.repaint();
		cellautoapp.colorbox.repaint();
	}

	/**
	 * Saves the current state to the undo stack before an edit, as randomizeruletable does; s=1
	 * makes the next run save the edited state too.
	 */
	void saveundo()
	{
		cellautoapp.saveboard();
		boardstate.s=1;
	}

	/**
	 * Asks for a whole number, as input_random_entries does. Cancel gives null; a non-number shows
	 * an error and gives null, so nothing changes.
	 */
	Integer askint(String question, int value)
	{
		// The box opens preset with the current value; showInputDialog returns null when it is
		// cancelled or closed.
		String p=JOptionPane.showInputDialog(question, Integer.toString(value));
		if (p==null) return null;
		try
		{
			// Surrounding spaces are trimmed, so " 3 " gives 3.
			return Integer.valueOf(p.trim());
		}
		catch (NumberFormatException nfe)
		{
			nfe.printStackTrace();
			JOptionPane.showMessageDialog(cellautoapp.cellautowindowframe, new JLabel("invalid number"), "error", JOptionPane.ERROR_MESSAGE);
			return null;
		}
	}

	/**
	 * Every board cell outside the selection becomes the background colour, through draw_cell as
	 * cutseldata clears cells. On a wrapping board the selection may run past the edge.
	 */
	void clearoutsideselection()
	{
		boardc board=cellautoapp.board;
		for (int y=0;y<board.height;y++)
		{
			// On a wrapping axis the offset is folded into 0..height-1, so a selection running off
			// the bottom also covers the top rows: with height 10, sely 8 and selh 4, row 1 gives
			// dy=-7, folded to 3, which is inside.
			int dy=y-cellautoapp.sely;
			if (board.wrapy) dy=((dy%board.height)+board.height)%board.height;
			for (int x=0;x<board.width;x++)
			{
				int dx=x-cellautoapp.selx;
				if (board.wrapx) dx=((dx%board.width)+board.width)%board.width;
				// On an axis that does not wrap, a cell before the selection keeps a negative
				// offset and fails the >=0 test.
				boolean inside=dx>=0 & dx<cellautoapp.selw & dy>=0 & dy<cellautoapp.selh;
				int bg=board.get_background_color(x,y);
				// Cells already in the background colour are skipped, so draw_cell runs only where
				// something changes.
				if (!inside && board.getsq(x,y)!=bg)
				{
					cellautoapp.draw_cell(x,y,bg);
				}
			}
		}
	}

	/**
	 * Pasting or doubling the table appends rows for new states; they become states so the colour
	 * box shows them.
	 */
	void addtablerowsasstates()
	{
		cellautorulec rule=cellautoapp.cellautorule;
		// The state count is only ever raised here; a table shorter than the state count leaves it
		// as it is.
		if (rule.numcolors<rule.tableheight)
		{
			rule.setnumcolors(rule.tableheight);
		}
		updatetablescrollbars();
	}

	// the scroll bar maxima as opentext sets them
	void updatetablescrollbars()
	{
		// The maxima sit 2 rows and 4 columns below the table size, so a table 10 rows high gives
		// a vertical maximum of 8.
		cellautoapp.edittablewindow.vscroll.setMaximum(cellautoapp.cellautorule.tableheight-2);
		cellautoapp.edittablewindow.hscroll.setMaximum(cellautoapp.cellautorule.tablewidth-4);
	}

	/**
	 * Changes the neighbourhood to n cells each way, keeping the weights that still fit, and
	 * reloads the open weight dialogs as opentext does.
	 */
	void setbordersize(int n)
	{
		cellautorulec rule=cellautoapp.cellautorule;
		int old=rule.getbordersize();
		// The old weights are copied into a (2*old+1)-square array indexed by dx+old and dy+old,
		// because clearborder resets the neighbourhood to size n. Only the inner square of reach
		// min(old,n) is copied back: going from 2 to 1 keeps the centre 3x3 of the old 5x5, and
		// going from 1 to 2 keeps the old 3x3 and leaves the new outer ring as clearborder set it.
		int[][] v=new int[old*2+1][old*2+1];
		for (int dx=-old;dx<=old;dx++)
		{
			for (int dy=-old;dy<=old;dy++)
			{
				v[dx+old][dy+old]=rule.getbordervalue(dx,dy);
			}
		}
		rule.clearborder(n);
		int m=Math.min(old,n);
		for (int dx=-m;dx<=m;dx++)
		{
			for (int dy=-m;dy<=m;dy++)
			{
				rule.setbordervalue(dx,dy,v[dx+old][dy+old]);
			}
		}
		// Slots 0..3 reload their values from the resized rule; slots that were never opened are
		// null and skipped.
		for (int i=0;i<4;i++)
		{
			if (cellautoapp.neighborhoodvaluesdialog[i]!=null)
			{
				cellautoapp.neighborhoodvaluesdialog[i].getbordervalues();
			}
		}
	}

	/**
	 * The weights are one set; slot 0 (the cells at even x and y) edits them. Slots 1..3 show the
	 * same weights mirrored by their borderflip.
	 */
	void showneighborhoodvaluesdialog()
	{
		// Built once with 300x200 bounds and reused; later calls only show it again.
		if (cellautoapp.neighborhoodvaluesdialog[0]==null)
		{
			cellautoapp.neighborhoodvaluesdialog[0]=new neighborhoodvaluesdialogc("neighborhood values",0);
			cellautoapp.neighborhoodvaluesdialog[0].setBounds(0,0,300,200);
		}
		cellautoapp.neighborhoodvaluesdialog[0].setVisible(true);
	}
}
