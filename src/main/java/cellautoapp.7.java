import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Random;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

class cellautoapp {
	static newgamedialogc newgamedialog = null;
	static cellautorulec cellauto131;
	static boardc board = null;
	static boardc board2 = null; //copy of the board
	static JFrame cellautowindowframe = null;
	static edittablewindowc edittablewindow = null;
	static Random rand;
	static boolean calc_one_row = false;
	static int randb=0;
	static int randn=0;

	static int RLUNCOMP = 1;
	static int RLRUN = 2;
	static int RLONEB = 3;
	static int RLUNCS = 4;
	static int RLCOPYB = 5;
	static int RLEND = 6;
	static int RLLRUN = 7;
	static int RLLUNCS = 8;
	static int RSHTEXT = 64;
	static int RSVTEXT = 65;
	static int RSRAND = 66;
	static int RSPAT = 67;
	static int RSPAL = 68;
	static int RSRSEED = 71;
	static int RSOCODE = 72;
	static int RSEPAT = 69;
	static int RSEPAL = 70;
	static int RSEOCODE = 73;

	/**
	 * Loads a pattern into a new 322x200 board. It returns -1 if the first byte is not 58, and
	 * otherwise returns 0, even after an I/O error.
	 */
	static int openjcp(RandomAccessFile f) {
		cellautorulec cellauto173 = cellauto131;
		int r,c,x,y;
		board = new boardc(322,200);
		try {
			r = f.read();
			x = 0; y = 0;
			if (r != 58) return -1;
			// These three header bytes are skipped unread.
			f.read(); f.read(); f.read();
			r = f.read();
			// Records continue until RLEND or end of file.
			while (r != -1 && r != RLEND) {
				if (r == RLUNCOMP) {
					for (int row=0;row<board.height;row++)
						for (int col=0;col<board.width;col++) {
							c = f.read();
							board.setsq(col,row,ItoU(c));
						}
				}
				if (r == RLRUN) {
					int l = f.read();
					c = f.read();
					// Lengths are stored as count minus one, so l=0 writes one cell and l=255
					// writes 256. The cursor wraps to the next row at board.width.
					for (int i=0;i<=l;i++) {
						board.setsq(x,y,ItoU(c));
						x++;
						if (x >= board.width) {x = 0; y++;}
					}
				}
				if (r == RLONEB) {
					c = f.read();
					board.setsq(x,y,ItoU(c)); x++;
					if (x >= board.width) {x = 0; y++;}
				}
				if (r == RLUNCS) {
					int l = f.read();
					for (int i=0;i<=l;i++) {
						c = f.read();
						board.setsq(x,y,ItoU(c)); x++;
						if (x >= board.width) {x = 0; y++;}
					}
				}


				if (r == RLLRUN) {
					int l;
					l =f.read();
					// This is a two-byte big-endian length, still count minus one: bytes 1,44 give
					// l=300, which writes 301 cells.
					l = l*256+f.read();
					c = f.read();
					for (int i=0;i<=l;i++) {
						board.setsq(x,y,ItoU(c));
						x++;
						if (x >= board.width) {x = 0; y++;}
					}
				}
				if (r == RLLUNCS) {
					int l;
					l =f.read();
					l = l*256+f.read();
					for (int i=0;i<=l;i++) {
						c = f.read();
						board.setsq(x,y,ItoU(c)); x++;
						if (x >= board.width) {x = 0; y++;}
					}
				}

				r = f.read();
			}

			// board2 starts as a copy and is then recoloured so that its cell states match the
			// computed background colour.
			board2 = new boardc(board);
			board2 = cellauto173.calcbgcolor(board,board2);
			board2.changecellstates(
					board.get_background_color(0,0),
					board2.get_background_color(0,0));
		} catch (IOException e) {e.printStackTrace();}
		return 0;
	}
	/**
	 * Orthogonal neighbours weigh 1, diagonals weigh p, and the centre weighs 0. As a result, p=0
	 * counts four neighbours and p=1 counts eight, and the local state keeps 6-p bits.
	 */
	static void setuprugrule(int p) {
		cellautorulec cellauto173 = cellauto131;
		cellauto173.rulefamily = abstractcellautorulefamily.getrulefamily("rug_avereging");
		((rug_avereging_rulefamilyc)cellauto173.rulefamily).num_bits_of_local_state = 6-p;
		cellauto173.setbordervalue(0,0,0);
		cellauto173.setbordervalue(0,-1,1);
		cellauto173.setbordervalue(-1,0,1);
		cellauto173.setbordervalue(1,0,1);
		cellauto173.setbordervalue(0,1,1);

		cellauto173.setbordervalue(-1,-1,p);
		cellauto173.setbordervalue(1,-1,p);
		cellauto173.setbordervalue(-1,1,p);
		cellauto173.setbordervalue(1,1,p);
	}
	static void loadjccode(String code) {
		cellautorulec cellauto173 = cellauto131;
		System.out.println("code is "+code);
		// Codes are matched case-insensitively. An unknown code only shows an error and leaves the
		// rule family as it was.
		code = code.toLowerCase();
		if (code.equals("semi8")) { setuprugrule(1); return;}
		if (code.equals("semi4")) { setuprugrule(0); return;}
		if (code.equals("langton")) {  cellauto173.rulefamily = abstractcellautorulefamily.getrulefamily("jc_langton"); return;}
		if (code.equals("vonn3")) { cellauto173.rulefamily = abstractcellautorulefamily.getrulefamily("jc_vonn3"); return;}
		if (code.equals("margolus")) {  cellauto173.rulefamily = abstractcellautorulefamily.getrulefamily("jc_margolus"); return;}
		if (code.equals("vonn2")) {  cellauto173.rulefamily = abstractcellautorulefamily.getrulefamily("jc_vonn2"); return;}
		if (code.equals("switch")) {  cellauto173.rulefamily = abstractcellautorulefamily.getrulefamily("jc_switch"); return;}
		if (code.equals("cycle")) {  cellauto173.rulefamily = abstractcellautorulefamily.getrulefamily("jc_cycle"); return;}
		if (code.equals("average")) {  cellauto173.rulefamily = abstractcellautorulefamily.getrulefamily("jc_average"); return;}
		if (code.equals("marg5tot")) {  cellauto173.rulefamily = abstractcellautorulefamily.getrulefamily("jc_margolus_tot5"); return;}
		if (code.equals("marg6rug")) {  cellauto173.rulefamily = abstractcellautorulefamily.getrulefamily("jc_margolus_rug6"); return;}
		if (code.equals("marg5sum")) {  cellauto173.rulefamily = abstractcellautorulefamily.getrulefamily("jc_margolus_sum5"); return;}
		if (code.equals("marg8sum")) {  cellauto173.rulefamily = abstractcellautorulefamily.getrulefamily("jc_margolus_sum8"); return;}
		if (code.equals("average4")) {cellauto173.rulefamily = abstractcellautorulefamily.getrulefamily("jc_average4"); return;}
		JOptionPane.showMessageDialog(cellautowindowframe,new JLabel("error: can not load code: "+code),
				"error",JOptionPane.ERROR_MESSAGE);
	}

	static int openjc(RandomAccessFile f, String dir) {
		cellautorulec cellauto173 = cellauto131;
		int r,j = 0, i = 0;
		int m1, m2, m3, nx, ny, v;
		randb = 0; randn = 0;
		try {
			byte k[] = new byte[11];
			f.read(k);
			String k2 = new String(k);
			if (k2.toLowerCase().equals("programname"))
				return -1; //not a jc file but one in the other program's format

			// The 11-byte header probe consumed data, but jc table records start at byte 0.
			f.seek(0);
			cellauto173.rulefamily = null;
			calc_one_row = false;
			cellauto173.cleartable(256,256);
			cellauto173.clearborder(1);
			// The eight neighbours carry weights 128..1 and the centre carries 0, so a
			// neighbourhood sums to an 8-bit mask that indexes the table.
			cellauto173.setbordervalue(-1, -1, 128); //set default border
			cellauto173.setbordervalue(0, -1, 64);
			cellauto173.setbordervalue(1, -1, 32);
			cellauto173.setbordervalue(-1, 0, 16);
			cellauto173.setbordervalue(1, 0, 8);
			cellauto173.setbordervalue(-1, 1, 4);
			cellauto173.setbordervalue(0, 1, 2);
			cellauto173.setbordervalue(1, 1, 1);
			cellauto173.setbordervalue(0, 0, 0);
			i = cellauto173.getnumcolors();
			cellauto173.setnumcolors(256);
			// Only colour indices added beyond the previous count get random colours; existing
			// ones are kept.
			for (;i<256;i++)
				cellauto173.setcellvaluecolor(i,getrandomcolor());
			for (i=0;i<256;i++) {
				if ((i & 1)==1) cellauto173.setcellvalue(i,1);
				else cellauto173.setcellvalue(i,0);
			}

			r = f.read();
			// Each pass fills table row i. A copy record duplicates an earlier row, while other
			// records are run-length decoded until 256 entries are written or the file ends.
			for(i=0;(i<256)&(r!=RLEND);i++) {

				if (r==RLUNCOMP) {
					for (m1=0;m1<256;m1++)
						for (m2=0;m2<256;m2++) {
							cellauto173.setlookuptable(m2,m1,ItoU(f.read()));
						}
				}
				if (r==RLCOPYB) {
					m1 = f.read(); // cpy from row
					for (m2=0;m2<256;m2++)
						cellauto173.setlookuptable(m2,i,
								cellauto173.getlookuptable(m2,m1));
					r = f.read();
				} else {
					//do the run length encoding
					for (j=0;(j<256)&(r>-1);r=f.read()) {
						if (r==RLRUN) {
							m1 = f.read(); // length of run
							m2 = f.read(); // what the run is of
							for (m3=0;m3<=m1;m3++) {
								cellauto173.setlookuptable(j,i,ItoU(m2)); j++;
							}
						}
						if (r==RLONEB) {
							m1 = f.read(); // what the run is of
							cellauto173.setlookuptable(j,i,ItoU(m1)); j++;
						}
						if (r==RLUNCS) {
							m1 = f.read(); // length of run
							for(m3=0;m3<=m1;m3++) {
								m2 = f.read(); // what the run is of
								cellauto173.setlookuptable(j,i,ItoU(m2)); j++;
							}
						}
					}
					if (r==RLEND) break;
				}
			}
			int ht = 0;
			int ho = 0;
			int vt = 0;
			int vo = 0;

			int randrs = 0;
			int randrsbo = 0;
			int randrsbn = 0;

			while((r!=RLEND)&(r!=-1)) {
				if (r == RSHTEXT) {
					ht = f.read();
					ho = f.read();
				}
				if (r == RSVTEXT) {
					vt = f.read();
					vo = f.read();
				}
				if (r == RSRAND) {
					randb = f.read();
					randn = f.read();
				}
				if (r == RSRSEED) {
					randrs = f.read();   // index of first bit 
					randrsbo = f.read(); // number of bits
					randrsbn = f.read(); // chance in 512 of setting each bit
				}
				if (r == RSPAT) {
					String nn = read_string(f);
					try {
						openjcp(openindir(dir,nn+".jcp"));
					} catch (FileNotFoundException e) {
						JOptionPane.showMessageDialog(cellautowindowframe,new JLabel("note: the pattern file "+nn+".jcp"+" is not found"),
								"info",JOptionPane.INFORMATION_MESSAGE);
					}
				}
				if (r == RSPAL) {
					String nn = read_string(f);
					try {
						openjcc(openindir(dir,nn+".jcc"));
					} catch (FileNotFoundException e) {
						JOptionPane.showMessageDialog(cellautowindowframe,
								new JLabel("note: the palette file "+nn+".jcc"+" is not found"),
								"info",JOptionPane.INFORMATION_MESSAGE);
					}
				}
				if (r == RSEPAT) {
					int adr = read_address(f);
					long fp = f.getFilePointer();
					// The embedded pattern sits at an absolute address. The file pointer is
					// restored so that the record loop resumes right after the address.
					f.seek(adr);
					openjcp(f);
					f.seek(fp);
				}
				if (r == RSEPAL) {
					int adr = read_address(f);
					long fp = f.getFilePointer();
					f.seek(adr);
					openjcc(f);
					f.seek(fp);
				}
				if (r == RSEOCODE) {
					// The address is still consumed to keep the following records aligned.
					read_address(f); // skip the address of the embedded code
					JOptionPane.showMessageDialog(cellautowindowframe,
							new JLabel("error: can not load embedded code"),
							"error",JOptionPane.ERROR_MESSAGE);
				}
				if (r == RSOCODE) {
					String code = read_string(f);
					loadjccode(code);
				}
				r = f.read();
			}
			// The low bit of the type byte is the wrap flag, and it is stripped from v, so type 3
			// behaves as type 2 with wrapping.
			r = f.read(); v = r; f.read(); f.read(); //rule type byte, then two unused bytes
			boolean border = false; if ((v&1)==1) border = true; v = v - (v & 1);
			// For types below 10, row m1 of the table is moved to row ItoU(m1). A temporary array
			// is used so that rows are not overwritten before they are read.
			if (r < 10) {
				// remap the rows of the lookup table through ItoU
				int t[][] = new int[256][256];
				for (m1=0;m1<256;m1++)
					for (m2=0;m2<256;m2++)
						t[m2][ItoU(m1)] = cellauto173.getlookuptable(m2,m1);
				for (m1=0;m1<256;m1++)
					for (m2=0;m2<256;m2++)
						cellauto173.setlookuptable(m2,m1,t[m2][m1]);
			}

			if ((r>=2)&(r<10)) {
				cellauto173.rulefamily = abstractcellautorulefamily.getrulefamily("cell_auto_1d");
				ca1drulefamilyc ca1dr = (ca1drulefamilyc)(cellauto173.rulefamily);
				calc_one_row = true;
				// Eight cells at one bit each, with slot 4 left out. The cell value is the low
				// bit.
				if (v==2) { //one dimintional with nearest neighbors 1
					ca1dr.clear_neighborhood(4);
					ca1dr.set_neighborhood_value(0,128);
					ca1dr.set_neighborhood_value(1,64);
					ca1dr.set_neighborhood_value(2,32);
					ca1dr.set_neighborhood_value(3,16);
					ca1dr.set_neighborhood_value(5,8);
					ca1dr.set_neighborhood_value(6,4);
					ca1dr.set_neighborhood_value(7,2);
					ca1dr.set_neighborhood_value(8,1);

					for (m1=0;m1<256;m1++)
						cellauto173.setcellvalue(m1,m1 & 1);
				}
				// Four cells at two bits each (64,16,4,1), and the value is the low two bits.
				if (v==4) { //one dimintional with nearest neighbors 2
					ca1dr.clear_neighborhood(2);
					ca1dr.set_neighborhood_value(0,64);
					ca1dr.set_neighborhood_value(1,16);
					ca1dr.set_neighborhood_value(3,4);
					ca1dr.set_neighborhood_value(4,1);

					for (m1=0;m1<256;m1++)
						cellauto173.setcellvalue(m1,m1 & 3);
				}
				// Two cells at four bits each (16,1), and the value is the low four bits.
				if (v==8) { //one dimintional with nearest neighbors 4
					ca1dr.clear_neighborhood(1);
					ca1dr.set_neighborhood_value(0,16);
					ca1dr.set_neighborhood_value(2,1);

					for (m1=0;m1<256;m1++)
						cellauto173.setcellvalue(m1,m1 & 15);
				}
			}
			// The rug rule types always turn wrapping on, whatever the flag bit said.
			if (r==10) {
				setuprugrule(1); border = true;
			}
			if (r==11) {
				setuprugrule(0); border = true;
			}
			board.background_tile_sub_board.get_background_color4();
			board.wrapx = border; board.wrapy = border;
			if ((ho>0)&(vo>0))
				for (nx=0;nx<board.width;nx++)
					for (ny=0;ny<board.height;ny++) {
						// Each cell gets XORed with the low ho bits of its column shifted up by
						// ht, and the low vo bits of its row shifted up by vt. For example, ho=2
						// and ht=4 at column 5 give (5&3)<<4 = 16.
						v = (board.getsq(nx,ny))^(((nx&((1<<ho)-1))<<ht))^(((ny&((1<<vo)-1))<<vt));
						board.setsq(nx,ny,v);
					}

			if (randrsbn>0) {
				for (nx=0;nx<board.width;nx++) for (ny=0;ny<board.height;ny++)
					for (m1=randrs;m1<randrs+randrsbo;m1++) {
						// Each bit from randrs up to randrs+randrsbo-1 is set with chance
						// randrsbn/512. For example, 256 sets about half of them.
						if (randrsbn>rand.nextInt(512)) {
							v = (board.getsq(nx,ny)) | (1<<m1);
							board.setsq(nx,ny,v);
						}
					}
			}

			cellautoapp.edittablewindow.vscroll.setMaximum(cellauto173.tableheight-2);
			cellautoapp.edittablewindow.hscroll.setMaximum(cellauto173.tablewidth-4);

		} catch (IOException e) {e.printStackTrace();}
		return 0;
	}

	static int opensqc(BufferedReader f) {
		int x=0,y=0,nx=0;
		int ry = 0,rx = 0,j = 0,numc=0;
		int s;
		String ss;
		String[] ls;
		String co="";
		String cc="";
		int ln = 0;
		// Both sizes are rounded down to a multiple of 4 and raised to at least 512.
		int colsize = board.get_width() & ~3;
		int rowsize = board.get_height() & ~3;
		if (colsize < 512) colsize = 512;
		if (rowsize < 512) rowsize = 512;

		randb = 0;
		randn = 0;
		cellautorulec cellauto173 = cellauto131;
		cellauto173.clearborder(2);
		cellauto173.rulefamily = null;
		try {
			ss = f.readLine();
			ln++;
			ss.trim();
			if (ss.equals("programname,jordan's java cellular automaton program"))
			{
				f.close();
				return -1; //not an sqc file but one in the other program's format
			}

			cellauto173.setcellvaluecolor(0,Color.black);
			cellauto173.setcellvaluecolor(1,Color.red);
			cellauto173.setcellvaluecolor(2,Color.green);
			cellauto173.setcellvaluecolor(3,Color.blue);
			cellauto173.setcellvaluecolor(4,Color.yellow);
			cellauto173.setcellvaluecolor(5,Color.cyan);
			cellauto173.setcellvaluecolor(6,Color.magenta);
			cellauto173.setcellvaluecolor(7,Color.orange);
			cellauto173.setcellvaluecolor(8,Color.pink);
			cellauto173.setcellvaluecolor(9,Color.lightGray);
			while (ss != null) {
				ls = ss.split(" ");
				co = ls[0];
				if (co.equals("#rows")) {
					s = Integer.valueOf(ls[2]);
					// The requested size is grown by half and rounded down to a multiple of 4. For
					// example, 100 becomes 150 and then 148, which the 512 floor raises.
					s = s+(s>>1);  s = s & ~3; //divisible by 4
					if (rowsize>s) s = rowsize;
					ry = s;
					if (ry > 0) {
						board = new boardc(rx,ry);
					}
				}
				if (co.equals("#columns")) {
					s = Integer.valueOf(ls[2]);
					s = s + (s>>1);  s = s & ~3;
					if (colsize > s) s = colsize;
					rx = s;
					if (rx > 0) {
						board = new boardc(rx,ry);
					}
				}
				// The state and count lines may come in either order. The table is cleared once
				// both are known.
				if (co.equals("#noStates")) {
					nx = Integer.valueOf(ls[2]);
					cellauto173.setnumcolors(nx);
					if (numc > 0) cellauto173.cleartable(numc,nx);
				}
				if (co.equals("#noCounts")) {
					numc = Integer.valueOf(ls[2]);
					if (nx > 0) cellauto173.cleartable(numc,nx);
				}
				if (co.equals("#SW")) {
					for (s=1;s<ls.length; s++)
						cellauto173.setcellvalue(s+x-1,Integer.valueOf(ls[s]));
					x+=ls.length;
				}
				if (co.equals("#NW")) {
					// Five values per line fill columns -2..2 of row y-2, so five lines give the
					// 5x5 border.
					for (s=1;s<6; s++)
						cellauto173.setbordervalue(s-3,y-2,Integer.valueOf(ls[s]));
					y++;
				}
				if (co.equals("#RT")) {
					for (s=1;s<ls.length; s++)
						cellauto173.setlookuptable(s-1,j,Integer.valueOf(ls[s]));
					j++;
				}
				// Pattern lines are concatenated and decoded only after the whole file is read.
				if (co.equals("#L")) {
					cc = cc+ls[1];
				}
				ss = f.readLine();
				ln ++;
			}
			board.readsqcrle(cc);
			if (cellautoapp.newgamedialog != null) {
				cellautoapp.newgamedialog.widthedit.setText(Integer.toString(rx));
				cellautoapp.newgamedialog.heightedit.setText(Integer.toString(ry));
			}
			edittablewindow.vscroll.setMaximum(cellauto173.tableheight-2);
			edittablewindow.hscroll.setMaximum(cellauto173.tablewidth-4);
			f.close();
		} catch (IOException e) {e.printStackTrace();}
		return 0;
	}
	/**
	 * Resolves name against dir and refuses any path whose canonical form falls outside dir's own
	 * directory. It throws FileNotFoundException so that callers show their usual "not found"
	 * note. A separator is appended so that a sibling such as "dirX" does not pass the prefix test
	 * for "dir".
	 */
	private static RandomAccessFile openindir(String dir, String name) throws IOException {
		File base = new File(dir + ".").getAbsoluteFile().getParentFile();
		File target = new File(dir + name).getAbsoluteFile();
		String basepath = base.getCanonicalPath();
		if (!basepath.endsWith(File.separator)) basepath = basepath + File.separator;
		if (!target.getCanonicalPath().startsWith(basepath))
			throw new FileNotFoundException(dir + name);
		return new RandomAccessFile(target, "r");
	}
	/**
	 * For example, 5 gives " 05", 12 gives " 12", and -3 gives " -3".
	 */
	static String intToString(int i) { //leading space, and a zero before single digits
	    if (i < 0) return " "+i;
	    if (i < 10) return " 0"+i;
	    return " "+i;
	}


}
