import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Random;
import java.util.Stack;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class cellautoapp {
static String programname = "alex's java cellular automaton program ";
static String programversion3 = programversion2;
static double savefileversion = 1.8;

static Stack undodata;
static Stack redodata;
static cellautorulec cellauto131;
static boardc board = null;
static genewindowc genewindow = null;
static int offsetx, offsety;
static int selx1 = 0, sely1 = 0, selx2 = 0, sely2 = 0,
selx = 0, sely = 0, selw = 0, selh = 0;
static int seldata[][];

static String toolname[] = {
	"filled rectange",
	"select",
	"move",
	"table",
	"rectangle",
	"circle",
	"filled circle",
	"line",
	"pencil",
	"zoom in",
	"zoom out",
	"bucket fill",
	"color picker",
};

static int toollistindex = 8;
static int colorlistindex = 1;
static int seednumcolors = 4;
static boolean selectionsavexy = false;
static int simulator_delay = 2;

static void
logruletable(String filename) {
cellautorulec logr = cellauto131;

try {
	// The file is opened in append mode, so each call adds a further tableoffset/cleartable/table
	// block.
	PrintWriter out112 = new PrintWriter(new BufferedWriter(new FileWriter(filename, true)));

	{
		int toffset = logr.readtableoffset();
		out112.println("tableoffset" + "," + toffset);
	}

	out112.println("cleartable"
	+ "," + logr.tablewidth
	+ "," + logr.tableheight);
		
	for(int y = 0; y < logr.tableheight; y++) {
		out112.print("table");
		for(int x = 0; x < logr.tablewidth; x++) {
			int v = logr.getlookuptable(x, y);
			out112.print("," + v);
		}
		out112.println();
	}

	out112.close();
} catch (Exception e) { e.printStackTrace(); }
}

static void
setEnabled_toolbar_buttons(boolean enabled) {
	for(int i = 0; i < ToolBar_Action.toolbar_list.size(); i++) {
		ToolBar_Action action = (ToolBar_Action)ToolBar_Action.toolbar_list.get(i);
		String name = action.get_name();
		// these buttons stay usable while the simulation runs
		if(!name.equals("run") && !name.equals("stop") && !name.equals("open") && !name.equals("save")
		&& !name.equals("undo") && !name.equals("zoomin") && !name.equals("zoomout")) {
			action.setEnabled(enabled);
		}
	}
}

static void
stop() {
	// Only the generation count is cleared here. The toolbar is restored separately by stop2.
	cellautothread.numgenerations = 0;
}

static void
stop2() {
	setEnabled_toolbar_buttons(true);
	run_action.putValue("Name", "run");
	run_action.set_name("run");
	run_action.putValue("SmallIcon", run_img);
	run_action.putValue("ShortDescription", "run");
}

static void
run() {
	// Two billion generations effectively means run until stop sets the count back to 0.
	cellautothread.numgenerations = 2000000000;
	cellautothread.repaint_every_generation = true;
	cellautothread.delay = simulator_delay;
}

static void
run2() {
	setEnabled_toolbar_buttons(false);
	run_action.putValue("Name", "stop");
	run_action.set_name("stop");
	run_action.putValue("SmallIcon", stop_img);
	run_action.putValue("ShortDescription", "stop");
}

// directory part of a path, up to and including the last separator
static String
getpath(String path) {
	// This returns "" when the path has no File.separatorChar. Otherwise it keeps the trailing
	// separator, e.g. "a/b/c.rle" gives "a/b/".
	String dir = "";
	String sofar = "";
	for(int i = 0; i < path.length(); i++) {
		char c = path.charAt(i);
		sofar = sofar + c;
		if(c == File.separatorChar) {
			dir = sofar;
		}
	}
	return dir;
}

// text after the last '.', stopping at a path separator
static String
getfiletype(String path) {
	String ext = "";
	for(int i = path.length() - 1; i >= 0; i--) {
		char c = path.charAt(i);
		// This checks both separators. With no dot, the whole last name is returned, e.g.
		// "dir/readme" gives "readme".
		if(c == '.' || c == '\\' || c == '/') {
			break;
		}
		ext = c + ext;
	}
	return ext;
}

static void savetext(BufferedWriter bw) {
cellautorulec s333r = cellauto131;
boardc s333b = board;

try {
	double savefileversion2 = savefileversion;
	PrintWriter out33 = new PrintWriter(bw);

	out33.println("programname" + "," + programname);
	out33.println("programversion" + "," + programversion3);

	if(genewindow != null) {
		genewindowc g = genewindow;
		if(g.numgenes == 0) {
			out33.println("cleargeneruletable"
			+ "," + g.numgenes
			+ "," + g.genewidth
			+ "," + g.geneheight
			+ "," + g.selgene
			);

			int gw1 = g.genewidth, gh1 = g.geneheight;

			for(int gi = 0; gi < g.numgenes; gi++) {
			for(int y = 0; y < gh1; y++) {
				out33.print("generuletable");
				for(int x = 0; x < gw1; x++) {
					int v = g.ruletablegene[gi][x][y];
					out33.print("," + v);
				}
				out33.println();
			}
			out33.println();
			}
		}
	}

	out33.println("offset" + "," + offsetx + "," + offsety);
	out33.println("zoom" + "," + cellautomainwindowc.sqsize);
	out33.println("seed" + "," + s333r.seed);
	out33.println("seedinfo"
	+ "," + newgamedialog.seededit.getText()
	+ "," + newgamedialog.rectwidthedit.getText()
	+ "," + newgamedialog.rectheightedit.getText()
	+ "," + newgamedialog.rectoffsetxedit.getText()
	+ "," + newgamedialog.rectoffsetyedit.getText()
	+ "," + offsetx + "," + offsety);

	out33.println("selected_tool_name" + "," + toolname[toollistindex]);
	out33.println("generation" + "," + generation);
	out33.println("fgcolor" + "," + colorboxpanelc.selcolor);
	out33.println("symmetrybits" + "," + symmetrybits);
	out33.println("cell_mask" + "," + cell_mask);
	if(randn > 0) {
		out33.println("jc_rand_4283" + "," + randb + "," + randn);
	}
	if(calc_one_row) {
		out33.println("calc_one_row" + "," + 1);
	}

	// Exactly one board_wrap line is written, covering all four wrap combinations.
	if(board.wrapx & board.wrapy) {out33.println("board_wrap" + "," + 1 + "," + 1);}
	if(board.wrapx & !board.wrapy) {out33.println("board_wrap" + "," + 1 + "," + 0);}
	if(!board.wrapx & board.wrapy) {out33.println("board_wrap" + "," + 0 + "," + 1);}
	if(!board.wrapx & !board.wrapy) {out33.println("board_wrap" + "," + 0 + "," + 0);}

	if(s333r.description != null) {
		// The description is split on newlines because every record must fit on one line.
		String split1[] = s333r.description.split("\n");
		for(int i1 = 0; i1 < split1.length; i1++) {
			out33.println("description" + "," + split1[i1]);
		}
	}

	out33.println("table_grid_spacing"
	+ "," + edittablepanelc.grid_x_spacing
	+ "," + edittablepanelc.grid_y_spacing
	+ "," + edittablepanelc.grid_x_spacing2
	+ "," + edittablepanelc.grid_y_spacing2
	);

	{
		int sz = s333r.getbordersize();
		out33.println("clearborder" + "," + sz);
		// The border is a (2*sz+1)-square; e.g. sz=1 gives 3 lines of 3 values. getbordervalue
		// takes the row offset first, each offset running from -sz to sz.
		for(int y = 0; y <= sz * 2; y++) {
			out33.print("border");
			for(int x = 0; x <= sz * 2; x++) {
				int v = s333r.getbordervalue(y - sz, x - sz);
				out33.print("," + v);
			}
			out33.println();
		}
	}

	{
		int nc = s333r.getnumcolors();
		out33.println("numcolors" + "," + nc);
		out33.println("seednumcolors" + "," + seednumcolors);
		for(int i = 0; i < nc; i++) {
			int v;
			v = s333r.getcellvalue(i);
			out33.println("cellvalue" + "," + i + "," + v);
			{
				int r;
				int g;
				int b;
				Color c = s333r.getcellvaluecolor(i);
				r = c.getRed();
				g = c.getGreen();
				b = c.getBlue();
				out33.println("cellvaluecolor" + "," + i + "," + r + "," + g + "," + b);
			}
		}
	}

	if(s333r.rulefamily != null) {
		out33.print("rulefamily" + "," + s333r.rulefamily.getname());
		for(int i1 = 0; i1 < s333r.rulefamily.getnumargs(); i1++) {
			out33.print("," + s333r.rulefamily.getarg(i1));
		} 
		out33.println();

		Vector ruleoptionslines = new Vector();
		s333r.rulefamily.writelines(ruleoptionslines);
		int nr = ruleoptionslines.size();

		if(nr > 0) {
			out33.println("rulefamily_options_begin");
			for(int i2 = 0; i2 < nr; i2++) {
				out33.println((String)ruleoptionslines.get(i2));
			}
			out33.println("rulefamily_options_end");
		}
	}

	for(int y = 0; y < s333b.background_tile_sub_board.get_height(); y++) {
		out33.print("bgcolor");
		for(int x = 0; x < s333b.background_tile_sub_board.get_width(); x++) {
			int v = s333b.background_tile_sub_board.getsq(x, y);
			out33.print("," + v);
		}
		out33.println();
	}

	{
		int toffset = s333r.readtableoffset();
		out33.println("tableoffset" + "," + toffset);
	}

	out33.println("cleartable"
	+ "," + s333r.tablewidth
	+ "," + s333r.tableheight);
		
	for(int y = 0; y < s333r.tableheight; y++) {
		out33.print("table");
		for(int x = 0; x < s333r.tablewidth; x++) {
			int v = s333r.getlookuptable(x, y);
			out33.print("," + v);
		}
		out33.println();
	}

	// The tableused rows are written only when some table entries are unused.
	if(!s333r.lookuptableallused) {
		for(int y = 0; y < s333r.tableheight; y++) {
			out33.print("tableused");
			for(int x = 0; x < s333r.tablewidth; x++) {
				int v = s333r.getlookuptableused(x, y);
				out33.print("," + v);
			}
			out33.println();
		}
	}

	for(int i = 0; i < 2; i++) {
		int v0, v1;
		v0 = s333r.readborderflip(0, i);
		v1 = s333r.readborderflip(1, i);
		out33.println("borderflip" + "," + v0 + "," + v1);
	}

	out33.println("clearboard" + "," + s333b.width + "," + s333b.height);
	// Empty rows are skipped, so each written row carries its own index.
	for(int y = 0; y < s333b.height; y++) {
		boolean empty = s333b.emptyline(y);
		if(!empty) {
			String txt1;
			txt1 = s333b.writerle(y);
			out33.println("line" + "," + y + "," + txt1);
		}
	}

	if(selw > 0 && selh > 0) {
		out33.println("clearselection" + "," + selx + "," + sely + "," + selw + "," + selh);
		// The save file writes the selection one column per line (x outer), unlike the clipboard
		// format, which writes one row per line.
		for(int x = 0; x < selw; x++) {
			out33.print("selection" + ",");
			StringBuffer buffer = new StringBuffer();
			for(int y = 0; y < selh; y++) {
				int v;
				v = seldata[x][y];
				// Each cell is written as two letters, high nibble then low nibble, counted from
				// 'a'; e.g. 37 gives 2 and 5, so "cf". The pair is fixed width so the reader can
				// split on every two characters.
				char c0 = (char)((v >> 4) + 97);
				char c1 = (char)((v & 15) + 97);

				// savefileversion is 1.8 here, so this branch always applies. Empty cells then use
				// the blank style chosen by selectiontextbackground.
				if(v == 0 & savefileversion2 > 1.045) {
					if(selectiontextbackground == 1) {
						c0 = ' '; c1 = ' ';
					}
					if(selectiontextbackground == 2) {
						c0 = '.'; c1 = '.';
					}
				}

				buffer.append(c0);
				buffer.append(c1);
			}

			out33.println(buffer.toString());
		}
	}

	out33.close();
} catch (Exception e) {
	cutseldata();
	e.printStackTrace();
}
}

static int cell_mask = 255;
static boolean xor_mode = false;
static boolean table_tool_show_a_generation_ahead = false;
static boolean dropselectionbeforerunning = true;
static boolean keepselectionwhenpasting = true;

static cellautothreadc cellautothread = null;
static JLabel cellautostatusbar;
static infowindowc infowindow;
static int generation = 0;
static boolean panmode = true;

static newgamedialogc newgamedialog = null;

static void
updatestatusbar() {
	boardc s333b = (boardc)board;
	int v1 = undodata.size() + boardstate.s;
	int v2 = redodata.size();
	String txt = "";

	txt += "generation: " + generation
	+ " undo: " + v1;

	txt += " redo: " + v2;

	{
		String modes = "";

		if(panmode) {
			modes += "p ";
		}
		if(dropselectionbeforerunning) {
			modes += "d ";
		}
		if(table_tool_show_a_generation_ahead) {
			modes += "t ";
		}
		if(xor_mode) {
			modes += "x ";
		}
		txt += " mode: " + modes;
	}

	txt += " state: " + colorlistindex;

	txt += " tool: " + toolname[toollistindex];

	txt += " board size " + s333b.width + "x" + s333b.height;
	txt += " pop count " + board.popcount;

	if(selw > 0 && selh > 0) {
		txt += " selection: (" + selx + "," + sely + "," + selw + "," + selh + ")";
	}

	if(cellauto131.filename != null) {
		txt += " filename: " + cellauto131.filename;
	}

	cellautostatusbar.setText(txt);

	if(infowindow != null) {
		infowindow.updateinfo();
	}
}

static ImageIcon
createImageIcon2(String path) {
	// A missing resource yields null, not an exception, so callers must accept a null icon.
	java.net.URL imgURL = cellautoapp.class.getResource(path);
	if(imgURL != null) {
		return new ImageIcon(imgURL);
	} else {
		System.err.println("Couldn't find file: " + path);
		return null;
	}
}

static ImageIcon
createImageIcon(String path, String description) {
	java.net.URL imgURL = cellautoapp.class.getResource(path);
	if(imgURL != null) {
		return new ImageIcon(imgURL, description);
	} else {
		System.err.println("Couldn't find file: " + path);
		return null;
	}
}

static String
write_ruletable_to_string() {
cellautorulec logr = cellauto131;
StringWriter sw1;
PrintWriter out1;

sw1 = new StringWriter();
out1 = new PrintWriter(sw1);

out1.println("alex_cellauto_ruletable_clipboard" + "," + 1); // version

{
	for(int y = 0; y < logr.tableheight; y++) {
		int x;
		out1.print("table");
		for(x = 0; x < logr.tablewidth; x++) {
			int v = logr.getlookuptable(x, y);
			out1.print("," + v);
		}
		out1.println();
	}
}

{
	for(int i = 0; i < logr.numcolors; i++) {
		int v;
		v = logr.getcellvalue(i);
		out1.println("cellvalue" + "," + i + "," + v);
		{
			int r, g, b;
			Color c = logr.getcellvaluecolor(i);
			r = c.getRed();
			g = c.getGreen();
			b = c.getBlue();
			out1.println("cellvaluecolor" + "," + i
			+ "," + r + "," + g + "," + b);
		}
	}
}

return sw1.toString();
}

static String
writeselectiontostring() {
StringWriter sw1;
PrintWriter out1;

sw1 = new StringWriter();
out1 = new PrintWriter(sw1);

out1.println("javacellautoruleclipboard" + "," + 1); // version
out1.println("clipboardsize" + "," + selx + "," + sely + "," + selw + "," + selh);
for(int y = 0; y < selh; y++) {
	out1.print("clipboarddata" + ",");

	StringBuffer buffer = new StringBuffer();
	for(int x = 0; x < selw; x++) {
		int v;
		v = seldata[x][y];
		char c0 = (char)((v >> 4) + 97);
		char c1 = (char)((v & 15) + 97);

		if(v == 0) {
			if(selectiontextbackground == 1) {
				c0 = ' '; c1 = ' ';
			}
			if(selectiontextbackground == 2) {
				c0 = '.'; c1 = '.';
			}
		}

		buffer.append(c0);
		buffer.append(c1);
	}
	out1.println(buffer.toString());
}
return sw1.toString();
}

static void
read_ruletable_from_string(String clipboarddata) {
BufferedReader bufreader1 = new BufferedReader(new StringReader(clipboarddata));
String line1;
cellautorulec logr = cellauto131;

try {
	// The table first grows to at least numcolors rows, so the appended rows start after every
	// existing state.
	if(logr.tableheight < logr.getnumcolors()) {
		logr.resizetable(logr.tablewidth, logr.getnumcolors());
	}

	{
		int ctableheight;
		ctableheight = logr.tableheight;

		for(line1 = bufreader1.readLine(); line1 != null; line1 = bufreader1.readLine()) {
		String parts[] = line1.split(",");
		String cmd = parts[0];

		if(cmd.equals("table")) {
			// Each table line appends one row. Pasted values are shifted by the original height;
			// e.g. with height 4, a pasted 2 is stored as 6. Columns beyond tablewidth are
			// dropped.
			int y = logr.tableheight;
			logr.resizetable(logr.tablewidth, logr.tableheight + 1);
			for(int i1 = 1; i1 < parts.length; i1++) {
				int x = i1 - 1;
				// A malformed number throws NumberFormatException, which the IOException handler
				// does not catch.
				int v0 = Integer.valueOf(parts[i1]);
				if(x < logr.tablewidth) {
					logr.setlookuptable(x, y, v0 + ctableheight);
				}
			}
		}

		if(cmd.equals("cellvalue")) {
			// Cell values and colours get the same ctableheight shift as the table rows, so they
			// describe the appended states.
			int cellnumber = Integer.valueOf(parts[1]) + ctableheight;
			Integer v3 = Integer.valueOf(parts[2]);
			logr.setcellvalue(cellnumber, v3);
		}

		if(cmd.equals("cellvaluecolor")) {
			int cellnumber = Integer.valueOf(parts[1]);
			int r, g, b;
			r = Integer.valueOf(parts[2]);
			g = Integer.valueOf(parts[3]);
			b = Integer.valueOf(parts[4]);
			logr.setcellvaluecolor(cellnumber + ctableheight, new Color(r, g, b));
		}
		}
	}
} catch (IOException e) { e.printStackTrace(); }
}

static void
readselectionfromstring(String clipboarddata) {
BufferedReader bufreader1 = new BufferedReader(new StringReader(clipboarddata));
String line1;

try {
	// The existing selection goes through pasteseldata and its corners are cleared before seldata
	// is replaced.
	if(keepselectionwhenpasting) {
		pasteseldata();
		selx1 = 0; sely1 = 0; selx2 = 0; sely2 = 0; setupsel();
	}

	{
		int y = 0;
		for(line1 = bufreader1.readLine();
			line1 != null; line1 = bufreader1.readLine()) {
			String parts[] = line1.split(",");
			String cmd = parts[0];

			if(cmd.equals("clipboardsize")) {
				// With selectionsavexy off, the paste lands at the current view offset instead of
				// the stored position.
				if(selectionsavexy) {
					selx = Integer.valueOf(parts[1]);
					sely = Integer.valueOf(parts[2]);
				} else {
					selx = offsetx;
					sely = offsety;
				}
				selw = Integer.valueOf(parts[3]);
				selh = Integer.valueOf(parts[4]);
				// clipboardsize must come before the clipboarddata lines, because only this
				// allocates seldata and sets selw/selh for the bounds checks.
				seldata = new int[selw][selh];
				selx1 = selx; sely1 = sely;
				selx2 = selx + selw; sely2 = sely + selh;
			}

			if(cmd.equals("clipboarddata")) {
				int x = 0;
				String cdata = parts[1];
				int clen = cdata.length();
				for(int i1 = 0; i1 < clen / 2; i1++) {
					char c0 = cdata.charAt(i1 * 2 + 0);
					char c1 = cdata.charAt(i1 * 2 + 1);
					int v0 = c0 - 97;
					int v1 = c1 - 97;
					if(x < selw && y < selh) {
						// A pair of spaces or dots means an empty cell. Any other pair decodes as
						// v0*16+v1, and values outside 0..numcolors-1 are dropped, so the cell
						// keeps its fresh-array 0.
						if(((c0 == ' ') & (c1 == ' ')) | ((c0 == '.') & (c1 == '.'))) {
							seldata[x][y] = 0;
						} else {
							int v = v0 * 16 + v1;
							if(v >= 0 & v < cellauto131.numcolors) {
								seldata[x][y] = v;
							}
						}
					}
					// x advances even for rejected or out-of-range pairs, so later cells stay in
					// their columns. A trailing odd character is ignored through clen / 2.
					x++;
				}
				// Each clipboarddata line is one row. Rows past selh are read but not stored.
				y++;
			}
		}
	}
} catch (IOException e) { e.printStackTrace(); }
}

static Random rand;
static boolean calc_one_row = false;
static int randb = 0, randn = 0;
static ImageIcon run_img, stop_img;
static ToolBar_Action run_action;

static int symmetrybits = 0;

static Color getrandomcolor() {
// rand must be assigned before this is called.
return new Color(rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
}

private static final int ItoU(final int v) {
	return (v << 1 | ((v >> 7) & 1)) & 0xff;
}

static int selectiontextbackground = 2; // empty cells in selection text: 1=spaces 2=dots, otherwise letters
static int read_address(RandomAccessFile rfile) {
	int r;

	r = 0;
	try {
		int b1, b2, b3, b4;

		b1 = (int)rfile.read();
		b2 = (int)rfile.read();
		b3 = (int)rfile.read();
		b4 = (int)rfile.read();
		// This is a little-endian 32-bit read; e.g. bytes 0x10,0x02,0,0 give 528. On IOException r
		// stays 0.
		r = b1 + (b2 << 8) + (b3 << 16) + (b4 << 24);
	} catch (IOException e) {
		e.printStackTrace();
	}

	return r;
}

static String read_string(RandomAccessFile rfile) {
	try {
		// The first byte counts the text plus one more byte. With 6, five bytes become the string
		// and the sixth is read and discarded. The bytes are decoded with the platform default
		// charset.
		int sz = rfile.read();
		byte bt[] = new byte[sz - 1];
		rfile.read(bt, 0, sz - 1);
		int r = rfile.read();
		String s = new String(bt);
		return s;
	} catch (IOException e) {
		e.printStackTrace();
		return "";
	}
}

static int openjcc(RandomAccessFile rfile) {
try {
	cellautorulec logr = cellauto131;

	{
		// The file must start with '4', CR, LF. Any other header returns -1 before any colour is
		// changed.
		int b0, b1, b2;
		b0 = rfile.read();
		if(b0 != 0x34) { // 4
			return -1;
		}
		b1 = rfile.read(); // b1 = 13
		if(b1 != 0x0d) {
			return -1;
		}
		b2 = rfile.read(); // b2 = 10
		if(b2 != 0x0a) {
			return -1;
		}
	}

	for(int i = 0; i < 256; i++) {
		int b, g, r;

		// There are 256 palette entries of three bytes each. Each channel keeps 6 bits scaled by
		// 4, so 0x3f becomes 252.
		r = (rfile.read() & 0x3f) << 2;
		g = (rfile.read() & 0x3f) << 2;
		b = (rfile.read() & 0x3f) << 2;
		logr.setcellvaluecolor(i, new Color(r, g, b));
	}
} catch (IOException e) { e.printStackTrace(); }

// This returns 0 even after an IOException, with only the entries read so far set.
return 0;
}
}
