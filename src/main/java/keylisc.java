import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * The main frame's keys. Ctrl keys (cellautokeys *_ctrl_key, one upper-case letter) are read in
 * keyPressed with Ctrl held, as are the arrow keys; the plain keys (cellautokeys *_key chars) and
 * the space bar are read in keyTyped.
 */
class keylisc implements KeyListener
{
	/**
	 * A letter key's key code is its upper-case letter, so VK_O matches "O".
	 */
	boolean isctrlkey(KeyEvent e,String k)
	{
		return k!=null&&k.length()>0&&e.getKeyCode()==k.charAt(0);
	}

	/**
	 * Runs a menu command through the shared listener, so a ctrl key does what its menu item does.
	 */
	void menu(String command)
	{
		cellautoapp.actlis.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,command));
	}

	public void keyPressed(KeyEvent e)
	{
		boolean done=false;
		if(e.isControlDown())
		{
			done=true;
			if(isctrlkey(e,cellautokeys.open_ctrl_key))menu("menuopen");
			else if(isctrlkey(e,cellautokeys.save_ctrl_key))menu("menusave");
			else if(isctrlkey(e,cellautokeys.cut_ctrl_key))menu("menucut");
			else if(isctrlkey(e,cellautokeys.copy_ctrl_key))menu("menucopy");
			else if(isctrlkey(e,cellautokeys.paste_ctrl_key))menu("menupaste");
			else if(isctrlkey(e,cellautokeys.flipx_ctrl_key))menu("menuflipx");
			else if(isctrlkey(e,cellautokeys.flipy_ctrl_key))menu("menuflipy");
			else if(isctrlkey(e,cellautokeys.rotatec_ctrl_key))menu("menurotatec");
			else if(isctrlkey(e,cellautokeys.rotatecc_ctrl_key))menu("menurotatecc");
			else if(isctrlkey(e,cellautokeys.options_ctrl_key))menu("menuoptions");
			else if(isctrlkey(e,cellautokeys.random_table_ctrl_key))menu("menurandtable");
			else if(isctrlkey(e,cellautokeys.add_state_ctrl_key))menu("menuaddstate");
			else if(isctrlkey(e,cellautokeys.edit_state_ctrl_key))menu("menueditstate");
			else if(isctrlkey(e,cellautokeys.random_selection_ctrl_key))menu("menurandom");
			else if(isctrlkey(e,cellautokeys.rule_family_options_ctrl_key))menu("menurulefamilyoptions");
			else if(isctrlkey(e,cellautokeys.random_entries_ctrl_key))menu("menu_random_entries");
			else if(isctrlkey(e,cellautokeys.seletionoption_ctrl_key))
			{
				cellautoapp.dropselectionbeforerunning=!cellautoapp.dropselectionbeforerunning;
				if(cellautoapp.optionsdialog!=null)cellautoapp.optionsdialog.dropselectioncheckbox.setSelected(cellautoapp.dropselectionbeforerunning);
			}
			else if(isctrlkey(e,cellautokeys.table_tool_option_ctrl_key))
			{
				cellautoapp.table_tool_show_a_generation_ahead=!cellautoapp.table_tool_show_a_generation_ahead;
			}
			else if(isctrlkey(e,cellautokeys.color_picker_tool_ctrl_key))
			{
				cellautoapp.toollistindex=cellautoapp.COLOR_PICKER_TOOL;
			}
			else done=false;
		}
		else
		{
			int dx=0,dy=0;
			int code=e.getKeyCode();
			if(code==KeyEvent.VK_LEFT)dx=-1;
			if(code==KeyEvent.VK_RIGHT)dx=1;
			if(code==KeyEvent.VK_UP)dy=-1;
			if(code==KeyEvent.VK_DOWN)dy=1;
			if(dx!=0|dy!=0)
			{
				done=true;
				if(cellautoapp.panmode)
				{
					cellautoapp.offsetx+=dx*cellautoapp.movestep;
					cellautoapp.offsety+=dy*cellautoapp.movestep;
				}
				else
				{
					cellautoapp.selx1+=dx;
					cellautoapp.selx2+=dx;
					cellautoapp.sely1+=dy;
					cellautoapp.sely2+=dy;
					cellautoapp.setupsel();
				}
			}
		}
		if(done)
		{
			cellautoapp.updatestatusbar();
			cellautoapp.cellautomainwindow.repaint();
		}
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
		if(e.isControlDown()|e.isAltDown())return;
		char c=e.getKeyChar();
		if(c==0|c==KeyEvent.CHAR_UNDEFINED)return;
		boolean running=cellautoapp.cellautothread.running;

		if(c==' '|c==cellautokeys.calc_key|c==cellautokeys.calc_key2)
		{
			// a step key stops a run instead of stepping
			if(running)
			{
				cellautoapp.stop();
			}
			else
			{
				int n=1;
				if(c==cellautokeys.calc_key)n=cellautoapp.timestep;
				if(c==cellautokeys.calc_key2)n=cellautoapp.timestep2;
				if(c==' ')n=1;
				cellautoapp.calc(n,false);
			}
		}
		if(c==cellautokeys.pencil_tool_key)cellautoapp.toollistindex=cellautoapp.PENCIL_TOOL;
		if(c==cellautokeys.select_tool_key)cellautoapp.toollistindex=cellautoapp.SELECT_TOOL;
		if(c==cellautokeys.move_tool_key)cellautoapp.toollistindex=cellautoapp.MOVE_TOOL;
		if(c==cellautokeys.prev_tool_key)cellautoapp.toollistindex=(cellautoapp.toollistindex-1+cellautoapp.numtools)%cellautoapp.numtools;
		if(c==cellautokeys.next_tool_key)cellautoapp.toollistindex=(cellautoapp.toollistindex+1)%cellautoapp.numtools;
		if(c==cellautokeys.prev_color_key|c==cellautokeys.next_color_key)
		{
			int n=cellautoapp.cellautorule.numcolors;
			if(c==cellautokeys.prev_color_key)colorboxpanelc.selcolor=(colorboxpanelc.selcolor-1+n)%n;
			else colorboxpanelc.selcolor=(colorboxpanelc.selcolor+1)%n;
			cellautoapp.colorlistindex=colorboxpanelc.selcolor;
			if(cellautoapp.addeditstatedialog.isVisible())cellautoapp.addeditstatedialog.selectstate(cellautoapp.colorlistindex);
			cellautoapp.colorbox.colorboxpanel.repaint();
		}
		if(c==cellautokeys.pan_mode_key)cellautoapp.panmode=!cellautoapp.panmode;
		if(c==cellautokeys.xor_mode_key)cellautoapp.xor_mode=!cellautoapp.xor_mode;
		if(c==cellautokeys.find_selection_key)cellautoapp.find_selection();
		if(!running)
		{
			if(c==cellautokeys.save_to_stack_key)cellautoapp.saveboard();
			if(c==cellautokeys.save_and_clear_key)save_and_clear();
			if(c==cellautokeys.random_entry_stack_key)random_entries();
			if(c==cellautokeys.undo_key)cellautoapp.undo();
			if(c==cellautokeys.redo_key)cellautoapp.redo();
		}
		else if(c==cellautokeys.undo_key)
		{
			// the thread undoes once it has stopped
			cellautothreadc.undoevent=true;
			cellautoapp.stop();
		}
		cellautoapp.updatestatusbar();
		cellautoapp.cellautomainwindow.repaint();
	}

	/**
	 * Saves the generation on the undo stack and clears the board to its background. With
	 * save_and_clear_key_adds_random_cells the selection is then filled with random cells.
	 */
	void save_and_clear()
	{
		cellautoapp.saveboard();
		boardc b=cellautoapp.board;
		for(int y=0;y<b.height;y=y+32)
		{
			for(int x=0;x<b.width;x=x+32)
			{
				if(b.block[x>>5][y>>5]!=null)
				{
					for(int y1=y;y1<y+32&y1<b.height;y1++)
					{
						for(int x1=x;x1<x+32&x1<b.width;x1++)
						{
							b.setsq(x1,y1,b.get_background_color(x1,y1));
						}
					}
				}
			}
		}
		b.usenonemptyblocks();
		cellautoapp.board2=new boardc(b);
		cellautoapp.board2=cellautoapp.cellautorule.calcbgcolor(b,cellautoapp.board2);
		cellautoapp.board2.changecellstates2(b.background_tile_sub_board,cellautoapp.board2.background_tile_sub_board);
		if(cellautoapp.save_and_clear_key_adds_random_cells&cellautoapp.selw>0&cellautoapp.selh>0)
		{
			cellautoapp.randomize_selection();
		}
	}

	/**
	 * Saves the generation on the undo stack, then sets num_random_entries random rule table
	 * entries to random states. Entry (0,0) is left alone (dead cells stay dead).
	 */
	void random_entries()
	{
		cellautoapp.saveboard();
		cellautorulec r=cellautoapp.cellautorule;
		for(int i=0;i<cellautoapp.num_random_entries;i++)
		{
			int x=cellautoapp.rand.nextInt(r.tablewidth);
			int y=cellautoapp.rand.nextInt(r.tableheight);
			if(x==0&y==0)continue;
			r.setlookuptable(x,y,cellautoapp.rand.nextInt(r.numcolors));
		}
		cellautoapp.edittablewindow.repaint();
	}
}
