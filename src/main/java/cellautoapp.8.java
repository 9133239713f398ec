import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

class cellautoapp
{
	static neighborhoodvaluesdialogc neighborhoodvaluesdialog[]=new neighborhoodvaluesdialogc[4];
	static randomize_rule_table_dialogc randomize_rule_table_dialog=null;
	static int cell_mask=255;
	static boolean use_new_adjust_method=true;
	static boolean clear_selection_before_loading=true;
	static optionsdialogc optionsdialog=null;
	static String programversion2="1.8";
	static int generation=0;
	static newgamedialogc newgamedialog=null;
	static boolean autoadjustoffset=true;
	static addeditstatedialogc addeditstatedialog;
	static cellautorulec cellauto131;
	static boardc board=null;
	static JFrame cellautowindowframe=null;
	static genewindowc genewindow=null;
	static edittablewindowc edittablewindow=null;
	static cellautomainwindowc cellautomainwindow=null;
	static colorboxc colorbox=null;
	static int offsetx,offsety;
	static int selx1=0,sely1=0;
	static int selx2=0,sely2=0;
	static int selx=0,sely=0,selw=0,selh=0;
	static int seldata[][];
	static int colorlistindex=1;
	static int seednumcolors=4;
	static editdescriptionwindowc editdescriptionwindow=null;
	static boolean calc_one_row=false;
	static int randb=0,randn=0;
	static int symmetrybits=0;
	static double file_version=0;
	/**
	 * Writes the board and rule in this order: header, cell values, neighbourhood weights, rule
	 * table, then the RLE cell data. Closing f2 also closes f.
	 */
	static void savesqc(BufferedWriter f)
	{
		cellautorulec rule=cellauto131;
		int x,y,value;
		int height=board.height;
		int width=board.width;
		int numcolors=rule.numcolors;
		int textrowlength=60;
		int i;
		String s2;
		int numcolors2=rule.tablewidth;
		String linetoken="L";
		PrintWriter f2=new PrintWriter(f);
		f2.println("#rows = "+height);
		f2.println("#columns = "+width);
		f2.println("#noStates = "+(numcolors));
		f2.println("#noCounts = "+(numcolors2));
		int numcolors_for_header=cellauto131.getnumcolors();
		f2.print("#SW");
		for(value=0;value<numcolors_for_header;value++) f2.print(intToString(rule.getcellvalue(value)));
		f2.println();
		// A 3x3 border is padded with zeros to 5x5, so "#NW" is always five rows of five values.
		if(rule.bordersize==1)
		{
			f2.println("#NW 00 00 00 00 00");
			for(y=-1;y<=1;y++)
			{
				f2.print("#NW 00");
				for(x=-1;x<=1;x++)
				{
					f2.print(intToString(rule.getbordervalue(x,y)));
				}
				f2.println(" 00");
			}
			f2.println("#NW 00 00 00 00 00");
		}
		else
		{
			for(y=-2;y<=2;y++)
			{
				f2.print("#NW");
				for(x=-2;x<=2;x++)
				{
					f2.print(intToString(rule.getbordervalue(x,y)));
				}
				f2.println();
			}
		}
		for(y=0;y<rule.tableheight;y++)
		{
			f2.print("#RT");
			for(x=0;x<rule.tablewidth;x++)
			{
				f2.print(intToString(rule.getlookuptable(x,y)));
			}
			f2.println();
		}
		s2=board.writesqcrle();
		i=0;
		// Each "#L" line carries at most 60 characters of the board's RLE text. The strict <
		// leaves the last piece, from 1 to 60 characters, for the println after the loop. For
		// example, 130 characters become pieces of 60, 60 and 10, and 120 characters become 60 and
		// 60.
		while(i+textrowlength<s2.length())
		{
			f2.println("#"+linetoken+" "+s2.substring(i,i+textrowlength));
			i+=textrowlength;
		}
		f2.println("#"+linetoken+" "+s2.substring(i,s2.length()));
		f2.close();
	}
	/**
	 * Reads a comma-separated pattern file line by line. Every line is checked against every key,
	 * and a line with a bad number is reported and skipped.
	 */
	static void opentext(BufferedReader f)
	{
		cellautorulec rule=cellauto131;
		boardc board=cellautoapp.board;
		int bordercount=0;
		int bordercount2=0;
		int tablecount=0;
		int usedcount=0;
		int x,y;
		int fgcolor=0,dfcolor=0;
		int selcount=0;
		String line,linetoken_values;
		int linenumber=0;
		int value;
		int tablecleared=0;
		int genetablecount=0,genetablecount2=0;
		// Settings that a file may omit are reset first, so they do not carry over from the
		// previously loaded pattern.
		cell_mask=255;
		calc_one_row=false;
		Vector bgtiles=new Vector();
		randb=0;
		randn=0;
		symmetrybits=0;
		rule.description=null;
		try
		{
			rule.filllookuptableused();
			rule.rulefamily=null;
			if(clear_selection_before_loading)
			{
				selx1=0;sely1=0;selx2=0;sely2=0;
				setupsel();
			}
			double programversion=Double.valueOf(programversion2);
			double thisfileversion;
			linenumber++;
			seednumcolors=0;
			String[] linetoken;
			line=f.readLine();
			while(line!=null)
			{
				try
				{
					// linetoken2 keeps the untrimmed fields because a selection row can begin with
					// "  " to mean an empty cell, and trimming would shift every later cell.
					linetoken=line.split(",");
					String linetoken2[]=new String[linetoken.length];
					for(int i=0;i<linetoken.length;i++)
					{
						linetoken2[i]=linetoken[i];
						linetoken[i]=linetoken[i].trim();
					}
					linetoken_values=linetoken[0];
					if(linetoken_values.equals("programversion"))
					{
						thisfileversion=Double.valueOf(linetoken[1]);
						file_version=thisfileversion;
						// Versions are compared as doubles, so a 1.9 file is refused by 1.8. The
						// break only ends reading, and the steps after the loop still run.
						if(thisfileversion>programversion)
						{
							JOptionPane.showMessageDialog(cellautowindowframe,new JLabel("can not load file, it is too new.  the program version is "+programversion2+", the file version is "+thisfileversion),"error",JOptionPane.ERROR_MESSAGE);
							break;
						}
					}
					if(linetoken_values.equals("jc_rand_4283"))
					{
						randb=Integer.valueOf(linetoken[1]);
						randn=Integer.valueOf(linetoken[2]);
						// randn is forced to 0 unless randb is 0..7, randn is at least 0, and
						// randb+randn is at most 7.
						if(randb>7) randn=0;
						if(randb<0) randn=0;
						if(randb+randn>7) randn=0;
						if(randn<0) randn=0;
						System.out.println();
					}
					genewindowc genewindow=cellautoapp.genewindow;
					if(linetoken_values.equals("cleargeneruletable"))
					{
						int intValue=Integer.valueOf(linetoken[1]);
						int intValue1=Integer.valueOf(linetoken[2]);
						int intValue2=Integer.valueOf(linetoken[3]);
						int intValue3=Integer.valueOf(linetoken[4]);
						if(genewindow==null) genewindow=new genewindowc("genes");
						genewindow.numgenes=intValue;
						genewindow.genewidth=intValue1;
						genewindow.geneheight=intValue2;
						genewindow.selgene=intValue3;
						genewindow.ruletablegene=new byte[intValue][intValue1][intValue2];
					}
					if(linetoken_values.equals("generuletable"))
					{
						x=1;
						// Each "generuletable" line fills one column of the current gene, and
						// after geneheight lines it moves to the next gene. Values past genewidth
						// are dropped. A genewindow must already exist.
						if(genetablecount>=genewindow.geneheight)
						{
							genetablecount=0;
							genetablecount2++;
						}
						y=0;
						while(x<linetoken.length)
						{
							value=Integer.valueOf(linetoken[x]);
							if(y<genewindow.genewidth)
							{
								genewindow.ruletablegene[genetablecount2][y][genetablecount]=(byte)value;
							}
							x++;
							y++;
						}
						y=0;
						genetablecount++;
					}
					if(linetoken_values.equals("seed"))
					{
						rule.seed=Integer.valueOf(linetoken[1]);
					}
					if(linetoken_values.equals("generation"))
					{
						generation=Integer.valueOf(linetoken[1]);
					}
					if(linetoken_values.equals("calc_one_row"))
					{
						if(Integer.valueOf(linetoken[1])!=0) calc_one_row=true;
					}
					// "board_warp" is read the same as "board_wrap".
					if(linetoken_values.equals("board_wrap")|linetoken_values.equals("board_warp"))
					{
						int wrapx=Integer.valueOf(linetoken[1]);
						int wrapy=Integer.valueOf(linetoken[2]);
						if(wrapx==0) board.wrapx=false;
						else board.wrapx=true;
						if(wrapy==0) board.wrapy=false;
						else board.wrapy=true;
					}
					if(linetoken_values.equals("bgcolor"))
					{
						bgtiles.add(line);
						dfcolor=Integer.valueOf(linetoken[1]);
					}
					if(linetoken_values.equals("fgcolor"))
					{
						fgcolor=Integer.valueOf(linetoken[1]);
					}
					if(linetoken_values.equals("clearborder"))
					{
						rule.clearborder(Integer.valueOf(linetoken[1]));
						bordercount=0;
					}
					if(linetoken_values.equals("rulefamily"))
					{
						rule.rulefamily=abstractcellautorulefamily.getrulefamily(linetoken[1]);
						if(rule.rulefamily!=null)
						{
							for(x=2;x<linetoken.length;x++)
							{
								rule.rulefamily.addarg(linetoken[x]);
							}
						}
					}
					if(linetoken_values.equals("rulefamily_options_begin"))
					{
						if(rule.rulefamily!=null)
						{
							line=f.readLine();
							linenumber++;
							line.trim();
							// The options block is passed raw to the rule family up to an exact
							// "rulefamily_options_end" line. Without a rule family, the block's
							// lines are parsed as ordinary lines.
							while(line!=null&&!line.equals("rulefamily_options_end"))
							{
								rule.rulefamily.readline(line);
								line=f.readLine();
								linenumber++;
								line.trim();
							}
						}
					}
					if(linetoken_values.equals("line")) //assume line is this:    line,line_length,RLEformatdata
					{
						if(board==null)
						{
							board=new boardc(50,50);
							cellautoapp.board=board;
						}
						board.readrle(Integer.valueOf(linetoken[1]),linetoken[2]);
					}
					if(linetoken_values.equals("table_grid_spacing"))
					{
						edittablepanelc.grid_x_spacing=Integer.valueOf(linetoken[1]);
						edittablepanelc.grid_y_spacing=Integer.valueOf(linetoken[2]);
						edittablepanelc.grid_x_spacing2=Integer.valueOf(linetoken[3]);
						edittablepanelc.grid_y_spacing2=Integer.valueOf(linetoken[4]);
					}
					if(linetoken_values.equals("border"))
					{
						x=1;
						y=0;
						bordercount++;
						while(x<linetoken.length)
						{
							value=Integer.valueOf(linetoken[x]);
							// bordercount is incremented before use, so the first "border" line is
							// offset -bordersize. With bordersize 2, five lines cover offsets
							// -2..2, and each line's values also run from -2.
							rule.setbordervalue(bordercount-rule.bordersize-1,y-rule.bordersize,value);
							x++;
							y++;
						}
						y=0;
					}
					if(linetoken_values.equals("cell_mask"))
					{
						cell_mask=Integer.valueOf(linetoken[1]);
					}
					if(linetoken_values.equals("numcolors"))
					{
						rule.setnumcolors(Integer.valueOf(linetoken[1]));
					}
					if(linetoken_values.equals("seednumcolors"))
					{
						seednumcolors=Integer.valueOf(linetoken[1]);
					}
					if(linetoken_values.equals("clearboard"))
					{
						if(newgamedialog!=null)
						{
							newgamedialog.widthedit.setText(linetoken[1]);
							newgamedialog.heightedit.setText(linetoken[2]);
						}
						x=Integer.valueOf(linetoken[1]);
						y=Integer.valueOf(linetoken[2]);
						board=new boardc(x,y);
						// The wrap flags are carried over from the board being replaced, so a
						// "board_wrap" line read earlier still applies.
						board.wrapx=cellautoapp.board.wrapx;
						board.wrapy=cellautoapp.board.wrapy;
						cellautoapp.board=board;
					}
					if(linetoken_values.equals("symmetrybits"))
					{
						symmetrybits=Integer.valueOf(linetoken[1]);
						newgamedialog.update_symmetrycombobox(symmetrybits);
					}
					if(linetoken_values.equals("cleartable"))
					{
						rule.cleartable(Integer.valueOf(linetoken[1]),Integer.valueOf(linetoken[2]));
						tablecount=0;
						tablecleared=1;
					}
					if(linetoken_values.equals("tableoffset"))
					{
						rule.writetableoffset(Integer.valueOf(linetoken[1]));
					}
					if(linetoken_values.equals("bordertype"))
					{
						String bt=linetoken[1];
						if(bt.equals("square") | bt.equals("hex"))
						{
							rule.writeborderflip(0,0,0);
							rule.writeborderflip(1,0,0);
							rule.writeborderflip(0,1,0);
							rule.writeborderflip(1,1,0);
						}
						if(bt.equals("pent"))
						{
							rule.writeborderflip(0,0,0);
							rule.writeborderflip(1,0,1);
							rule.writeborderflip(0,1,2);
							rule.writeborderflip(1,1,3);
						}
						if(bt.equals("triangle"))
						{
							rule.writeborderflip(0,0,0);
							rule.writeborderflip(1,0,3);
							rule.writeborderflip(0,1,3);
							rule.writeborderflip(1,1,0);
						}
					}
					if(linetoken_values.equals("borderflip"))
					{
						x=Integer.valueOf(linetoken[1]);
						y=Integer.valueOf(linetoken[2]);
						rule.writeborderflip(0,bordercount2,x);
						rule.writeborderflip(1,bordercount2,y);
						// Consecutive "borderflip" lines alternate between flip rows 0 and 1.
						bordercount2^=1;
					}
					if(linetoken_values.equals("cellvalue"))
					{
						rule.setcellvalue(Integer.valueOf(linetoken[1]),Integer.valueOf(linetoken[2]));
					}
					if(linetoken_values.equals("cellvaluecolor"))
					{
						int cellvalue=Integer.valueOf(linetoken[1]);
						x=Integer.valueOf(linetoken[2]);
						y=Integer.valueOf(linetoken[3]);
						value=Integer.valueOf(linetoken[4]);
						rule.setcellvaluecolor(cellvalue,new Color(x,y,value));
					}
					if(linetoken_values.equals("tableused"))
					{
						x=0;
						y=0;
						while(x<linetoken.length-1)
						{
							rule.setlookuptableused(x,usedcount,Integer.valueOf(linetoken[x+1]));
							x++;
							y++;
						}
						x=0;
						y=0;
						usedcount++;
					}
					if(linetoken_values.equals("table"))
					{
						x=1;
						y=0;
						tablecount++;
						while(x<linetoken.length)
						{
							// Each "table" line is the next lookup-table row. "cleartable"
							// restarts the count at row 0.
							rule.setlookuptable(y,tablecount-1,Integer.valueOf(linetoken[x]));
							x++;
							y++;
						}
						x=0;
						y=0;
					}
					if(linetoken_values.equals("description"))
					{
						x=1;
						while(x<linetoken.length)
						{
							if(rule.description!=null) rule.description=rule.description+linetoken[x];
							else rule.description=linetoken[x];
							if(rule.description!=null)
							{
								if(x<linetoken.length-1)
								{
									rule.description=rule.description+",";
								}
								else
								{
									rule.description=rule.description+"\n";
								}
							}
							else
							{
								if(x<linetoken.length-1)
								{
									rule.description=",";
								}
								else
								{
									rule.description="\n";
								}
							}
							x++;
						}
					}
					if(linetoken_values.equals("clearselection"))
					{
						int seloffsetx=Integer.valueOf(linetoken[1]);
						int seloffsety=Integer.valueOf(linetoken[2]);
						int selwidth=Integer.valueOf(linetoken[3]);
						int selheight=Integer.valueOf(linetoken[4]);
						int winw=cellautomainwindow.getWidth();
						int winh=cellautomainwindow.getHeight();
						//setup new selection and center the view on it
						selx=seloffsetx;
						sely=seloffsety;
						selw=selwidth;
						selh=selheight;
						selx1=selx;
						sely1=sely;
						selx2=selx+selw;
						sely2=sely+selh;
						// This centres the view on the selection, in cells. For example, with winw
						// 800 and sqsize 8, half the window is 50 cells, so selx 100 and selw 20
						// give offset 100-50+10 = 60.
						cellautoapp.offsetx=selx-(winw/(cellautomainwindowc.sqsize*2))+(selw/2);
						cellautoapp.offsety=sely-(winh/(cellautomainwindowc.sqsize*2))+(selh/2);
						cellautoapp.seldata=new int[selw][selh];
					}
					if(linetoken_values.equals("selection"))
					{
						//each cell is two letters from 'a', giving the state in base 16; "  " or ".." clears the cell
						line=linetoken2[1];
						char c1,c2;
						int n1,n2,num0;
						int selwidth=line.length();
						y=0;
						for(x=0;x<selwidth/2;x++)
						{
							c1=line.charAt(x*2+0);
							c2=line.charAt(x*2+1);
							// Each cell is two letters counted from 'a', read as high and low
							// base-16 digits. For example, "bc" is 1*16+2 = 18. A pair outside
							// 0..numcolors-1 that is not "  " or ".." leaves the cell unchanged,
							// and an odd trailing character is ignored.
							n1=c1-'a';
							n2=c2-'a';
							// Each selection line fills one column, selcount. Rows beyond selh and
							// columns beyond selw are dropped, so a "clearselection" line must
							// come first to size seldata.
							if(selcount<selw&y<selh)
							{
								num0=n1*16+n2;
								// & binds tighter than |, so this is true only for "  " or "..".
								boolean clearv=(c1==' ')&(c2==' ')|(c1=='.')&(c2=='.');
								if(clearv)
								{
									seldata[selcount][y]=0;
								}
								else
								{
									if((num0>=0)&(num0<cellautoapp.cellauto131.numcolors))
									{
										seldata[selcount][y]=num0;
									}
								}
							}
							y++;
						}
						selcount++;
					}
				}
				catch(NumberFormatException e)
				{
					System.out.println("error: can not read number, line number is "+linenumber+" line is ");
					System.out.println(line);
				}
				line=f.readLine();
				linenumber++;
			}
			// When the file had no "cleartable" line, the table only grows so that it has at least
			// one row per colour. It is never shrunk.
			if(tablecleared==0)
			{
				if(rule.tableheight<rule.getnumcolors())
				{
					rule.resizetable(rule.tablewidth,rule.getnumcolors());
				}
			}
			if(rule.rulefamily!=null)
			{
				// Files at version 1.1 or earlier with this family get their cell values from the
				// family itself.
				if(file_version<=1.1 && rule.rulefamily.getname().equals("generation_neighborhood"))
				{
					((generationneighborhoodrulefamilyc)rule.rulefamily).load_cell_values(rule);
				}
				board.background_tile_sub_board=new simpleboardc(rule.rulefamily.get_background_tile_width(),rule.rulefamily.get_background_tile_height());
			}
			else
			{
				board.background_tile_sub_board=new simpleboardc(1,1);
			}
			board.background_tile_sub_board2=new simpleboardc(board.background_tile_sub_board);
			int tilex,tiley;
			String[] s;
			// Each stored "bgcolor" line becomes one tile row, and its values become the columns.
			// This runs after the loop because the tile size comes from the rule family, which may
			// appear later in the file. dfcolor ends up as the first value of the last "bgcolor"
			// line.
			for(tiley=0;tiley<bgtiles.size();tiley++)
			{
				s=((String)(bgtiles.get(tiley))).split(",");
				for(tilex=0;tilex<s.length-1;tilex++)
				{
					int a1=Integer.valueOf(s[tilex+1]);
					board.background_tile_sub_board.setsq(tilex,tiley,a1);
				}
			}
			for(int i=0;i<4;i++)
			{
				if(neighborhoodvaluesdialog[i]!=null)
				{
					neighborhoodvaluesdialog[i].getbordervalues();
				}
			}
			optionsdialog.getoptions();
			// If no "seednumcolors" value above 1 was read, it falls back to the rule's colour
			// count.
			if(seednumcolors<=1) seednumcolors=cellautoapp.cellauto131.numcolors;
			edittablewindow.vscroll.setMaximum(cellautoapp.cellauto131.tableheight-2);
			edittablewindow.hscroll.setMaximum(cellautoapp.cellauto131.tablewidth-4);
			cellautoapp.board.dfcolor=dfcolor;
			colorlistindex=fgcolor;
			colorboxpanelc.selcolor=fgcolor;
			colorboxpanelc colorboxpanel=colorbox.colorboxpanel;
			colorboxpanelc.selcolor=fgcolor;
			colorbox.colorboxpanel.repaint();
			if(addeditstatedialog.isVisible())
			{
				addeditstatedialog.selectstate(colorlistindex);
			}
			if(editdescriptionwindow!=null)
			{
				editdescriptionwindow.text.setText(cellautoapp.cellauto131.description);
			}
			if(autoadjustoffset)
			{
				//extra code to adjust the center offset
				if(selw==0&selh==0)
				{
					if(use_new_adjust_method)
					{
						cellautomainwindow.adjustpattern();
					}
					else
					{
						//center on the first non-empty 32x32 block
						byte foundflag=0;
						// The board is stored in 32x32 blocks. For example, width 100 gives
						// (99>>5) = 3, so blocks 0..3. The break leaves only the inner loop, and
						// foundflag keeps the first block found, scanning column by column.
						int blocksx=(cellautoapp.board.width-1)>>5;
						int blocksy=(cellautoapp.board.height-1)>>5;
						for(x=0;x<=blocksx;x++)
						{
							for(y=0;y<=blocksy;y++)
							{
								if(foundflag==0&cellautoapp.board.block[x][y]!=null)
								{
									cellautoapp.offsetx=x<<5;
									cellautoapp.offsety=y<<5;
									foundflag=1;
									break;
								}
							}
						}
					}
				}
			}
			if(randomize_rule_table_dialog!=null)
			{
				randomize_rule_table_dialog.update_dialog();
			}
			f.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
}
