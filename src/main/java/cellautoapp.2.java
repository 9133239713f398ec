import java.awt.FileDialog;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.util.Random;
import java.util.Stack;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

class cellautoapp {

  static cellautothreadc cellautothread = null;
  static boolean dropselectionbeforerunning = true;

  static int generation = 0;

  static Stack<boardstate> undodata;
  static Stack<boardstate> redodata;

  static addeditstatedialogc addeditstatedialog;

  static cellautorulec cellauto131 = null;
  static boardc board = null;
  static boardc board2 = null;

  static JFrame cellautowindowframe = null;
  static edittablewindowc edittablewindow = null;
  static cellautomainwindowc cellautomainwindow = null;
  static colorboxc colorbox = null;

  static int offsetx, offsety;

  static int selx1 = 0;
  static int sely1 = 0;
  static int selx2 = 0;
  static int sely2 = 0;
  static int selx = 0;
  static int sely = 0;
  static int selw = 0;
  static int selh = 0;
  static int seldata[][];

  static int colorlistindex = 1; 

  static Random rand;
  
  
  static void drawline(int x1, int y1, int x2, int y2) {
    Graphics g = cellautomainwindow.getGraphics();
    int i, x, y, dx, dy;
    double slope, r;

    dx = x2 - x1;
    dy = y2 - y1;
    if (dx < 0) dx = -dx;
    if (dy < 0) dy = -dy;

    // Shallow lines step once per column and steep ones once per row, so the slope is at most 1
    // and consecutive cells touch. A single point (dx = dy = 0) lands in the leftward branch. Its
    // slope is NaN, but the loop does not run, so one cell is drawn.
    if (dx >= dy) {
      if (x2 > x1) {
        slope = (float)dy/(float)dx;
        // Casting to int truncates toward zero, so a negative start subtracts 0.5 instead of
        // adding it to round to the nearest cell. For (0,0)-(4,2) the slope is 0.5 and r runs 0.5,
        // 1.0, 1.5, 2.0, 2.5, giving rows 0, 1, 1, 2, 2.
        r = (float)y1+0.5;
        if (y1 < 0) r = (float)y1-0.5;
        i = (int)r;
  
        draw_cell(x1,i,colorlistindex);
        cellautomainwindow.paintsquare(g,x1-offsetx,i-offsety,colorlistindex);
  
        for(x=x1+1;x<=x2;x++) {
          if (y2 > y1) r = r + slope;
          else r = r - slope;
          i = (int)r;
          board.setsq(x,i,colorlistindex);
          board2.setsq(x,i,colorlistindex);
  
          cellautomainwindow.paintsquare(g,x-offsetx,i-offsety,colorlistindex);
        }
      }
      else {
        // This branch walks rightward from x2 to x1, so r moves opposite to the y2 > y1 direction
        // used above.
        slope = (float)dy/(float)dx;
        r = (float)y2+0.5;
        if (y2 < 0) r = (float)y2-0.5;
        i = (int)r;
  
        draw_cell(x2,i,colorlistindex);
        cellautomainwindow.paintsquare(g,x2-offsetx,i-offsety,colorlistindex);
  
        for(x=x2+1;x<=x1;x++) {
          if (y2 > y1) r = r - slope;
          else r = r + slope;
          i = (int)r;
   
          board.setsq(x,i,colorlistindex);
          board2.setsq(x,i,colorlistindex);
  
          cellautomainwindow.paintsquare(g,x-offsetx,i-offsety,colorlistindex);
         }
      }
    }
    else {
      if (y2 > y1) {
        slope = (float)dx/(float)dy;
        r = (float)x1+0.5;
        if (x1 < 0) r = (float)x1-0.5;
        i = (int)r;
  
        draw_cell(i,y1,colorlistindex);
        cellautomainwindow.paintsquare(g,i-offsetx,y1-offsety,colorlistindex);
  
        for(y=y1+1;y<=y2;y++) {
          if (x2 > x1) r = r + slope;
          else r = r - slope;
          i = (int)r;
  
          board.setsq(i,y,colorlistindex);
          board2.setsq(i,y,colorlistindex);
  
          cellautomainwindow.paintsquare(g,i-offsetx,y-offsety,colorlistindex);
        }
      }
      else {
        slope = (float)dx/(float)dy;
        r = (float)x2+0.5;
        if (x2 < 0) r = (float)x2-0.5;
        i = (int)r;
  
        draw_cell(i,y2,colorlistindex);
        cellautomainwindow.paintsquare(g,i-offsetx,y2-offsety,colorlistindex);
  
        for(y=y2+1;y<=y1;y++) {
          if (x2 > x1) r = r - slope;
          else r = r + slope;
          i = (int)r;
   
          draw_cell(i,y,colorlistindex);
          cellautomainwindow.paintsquare(g,i-offsetx,y-offsety,colorlistindex);
        }
      }
    }
  }
  
  static void drawrectangle(int x1, int y1, int x2, int y2) {
    Graphics g = cellautomainwindow.getGraphics();
    int x, y, tmp;

    tmp = 0;
    // The corners are swapped into order, so any two opposite corners work.
    if (x2 < x1) {tmp = x2; x2 = x1; x1 = tmp;}
    if (y2 < y1) {tmp = y2; y2 = y1; y1 = tmp;}

    // Each corner is drawn once. The guards skip duplicates when the rectangle is a single row or
    // column, and the edge loops exclude the corners.
    draw_cell(x1,y1,colorlistindex);
    cellautomainwindow.paintsquare(g,x1-offsetx,y1-offsety,colorlistindex);
    if (y1 != y2) {
      draw_cell(x1,y2,colorlistindex);
      cellautomainwindow.paintsquare(g,x1-offsetx,y2-offsety,colorlistindex);
    }
    if (x1 != x2) {
      draw_cell(x2,y1,colorlistindex);
      board.setsq(x2,y1,colorlistindex);
      board2.setsq(x2,y1,colorlistindex);
      cellautomainwindow.paintsquare(g,x2-offsetx,y1-offsety,colorlistindex);
    }
    if ((x1 != x2) & (y1 != y2)) {
      draw_cell(x2,y2,colorlistindex);
      cellautomainwindow.paintsquare(g,x2-offsetx,y2-offsety,colorlistindex);
    }

    for(x=x1+1;x<x2;x++) {
      draw_cell(x,y1,colorlistindex);
      cellautomainwindow.paintsquare(g,x-offsetx,y1-offsety,colorlistindex);
      draw_cell(x,y2,colorlistindex);
      cellautomainwindow.paintsquare(g,x-offsetx,y2-offsety,colorlistindex);
    }
    for(y=y1+1;y<y2;y++) {
      draw_cell(x1,y,colorlistindex);
      cellautomainwindow.paintsquare(g,x1-offsetx,y-offsety,colorlistindex);
      draw_cell(x2,y,colorlistindex);
      cellautomainwindow.paintsquare(g,x2-offsetx,y-offsety,colorlistindex);
    }
  }

  static void fillrectangle(int x1, int y1, int x2, int y2) {
    Graphics g = cellautomainwindow.getGraphics();
    int x, y, tmp;

    tmp = 0;
    if (x2 < x1) {tmp = x2; x2 = x1; x1 = tmp;}
    if (y2 < y1) {tmp = y2; y2 = y1; y1 = tmp;}

    // Both ends are inclusive: (0,0)-(2,1) fills 6 cells.
    for(x=x1;x<=x2;x++)
      for(y=y1;y<=y2;y++) {
        draw_cell(x,y,colorlistindex);
        cellautomainwindow.paintsquare(g,x-offsetx,y-offsety,colorlistindex);
      }
  }

  static void fillcircle(int x1, int y1, int x2, int y2) {
    Graphics g = cellautomainwindow.getGraphics();
    double xc, yc, a, b, dx1, xxx, hhh, kkk;

    xc = ((double)(x2+x1))/2;
    yc = ((double)(y2+y1))/2;
    a = ((double)(x2-x1))/2;
    b = ((double)(y2-y1))/2;
    kkk = yc-b+0.5;
    // Columns are sampled at cell centres. Nothing is drawn unless x1 < x2 and y1 < y2. With x1=0
    // and x2=4 the centres run 0.5 to 3.5, filling columns 0 to 3.
    dx1 = xc-a+0.5;
    while(dx1 < xc+a) {
      xxx = (dx1-xc)/a;
      hhh = Math.sqrt(1-xxx*xxx);
      kkk = yc-(hhh)*b;
      while(kkk < yc+(hhh)*b) {
        draw_cell((int)dx1,(int)kkk,colorlistindex);
        cellautomainwindow.paintsquare(g,(int)dx1-offsetx,(int)kkk-offsety,colorlistindex);
        kkk = kkk+1.0;
      }
      dx1 = dx1+1.0;
    }
  }

  static void drawcircle(int x1, int y1, int x2, int y2) {
    Graphics g = cellautomainwindow.getGraphics();
    double xc, yc, a, b, dx1, xxx, hhh, oldhhh, kkk;

    xc = ((double)(x2+x1))/2;
    yc = ((double)(y2+y1))/2;
    a = ((double)(x2-x1))/2;
    b = ((double)(y2-y1))/2;
    kkk = yc-b;
    dx1 = xc-a;
    oldhhh = 0;
    // Starting at the left edge gives hhh = 0. Unless x1 < x2, the loop never runs and nothing is
    // drawn.
    hhh = Math.sqrt(1-((dx1-xc)/a)*((dx1-xc)/a));
    dx1 = dx1+1.0;
    while(dx1 <= xc+a) {
      oldhhh = hhh;
      xxx = (dx1-xc)/a;
      hhh = Math.sqrt(1-xxx*xxx);
      // Each column fills the vertical run between the previous column's height and this one's, on
      // both the top and bottom arcs, so steep parts of the outline have no gaps.
      if (hhh > oldhhh) {
        kkk = yc-hhh*b;
        while(kkk <= yc-oldhhh*b) {
          draw_cell((int)(dx1+0.5),(int)(kkk+0.5),colorlistindex);
          cellautomainwindow.paintsquare(g,(int)(dx1+0.5)-offsetx,(int)(kkk+0.5)-offsety,colorlistindex);
          kkk = kkk+1.0;
        }
        kkk = yc+oldhhh*b;
        while(kkk <= yc+hhh*b) {
          draw_cell((int)(dx1+0.5),(int)(kkk+0.5),colorlistindex);
          cellautomainwindow.paintsquare(g,(int)(dx1+0.5)-offsetx,(int)(kkk+0.5)-offsety,colorlistindex);
          kkk = kkk+1.0;
        }
      }
      if (hhh <= oldhhh) {
        kkk = yc-oldhhh*b;
        while(kkk <= yc-hhh*b) {
          draw_cell((int)(dx1+0.5),(int)(kkk+0.5),colorlistindex);
          cellautomainwindow.paintsquare(g,(int)(dx1+0.5)-offsetx,(int)(kkk+0.5)-offsety,colorlistindex);
          kkk = kkk+1.0;
        }
        kkk = yc+hhh*b;
        while(kkk <= yc+oldhhh*b) {
          draw_cell((int)(dx1+0.5),(int)(kkk+0.5),colorlistindex);
          cellautomainwindow.paintsquare(g,(int)(dx1+0.5)-offsetx,(int)(kkk+0.5)-offsety,colorlistindex);
          kkk = kkk+1.0;
        }
      }
      dx1 = dx1+1.0;
    }
  }

  static void undo() {
    restoreboard(RESTORE_FROM_UNDO_STACK);
    updatestatusbar();
    cellautomainwindow.repaint();
    edittablewindow.edittablepanel.repaint();
    colorbox.colorboxpanel.repaint();
  }

  static void redo() {
    restoreboard(RESTORE_FROM_REDO_STACK);
    updatestatusbar();
    cellautomainwindow.repaint();
    edittablewindow.edittablepanel.repaint();
    colorbox.colorboxpanel.repaint();
  }

  static int randb = 0, randn = 0; 
  static void addrandombits() {
     int x, y, b, r, v;

    // Only bits randb to randb+randn-1 of each cell are overwritten with random values, and the
    // other bits are kept. With randb=2 and randn=1, only the bit of value 4 changes. Only board
    // is changed, not board2.
    for(b=randb;b<randb+randn;b++)
      for(x=0;x<((boardc)board).width;x++)
        for(y=0;y<((boardc)board).height;y++) {
          r = rand.nextInt(2);
          v = board.getsq(x,y);
          if (r == 1) v = v | (1 << b);
          else v = v & ~(1 << b);
          board.setsq(x,y,v);
        }
  }

  static boolean calc_one_row = false;

  /**
   * The save and restore constants share the values 0 and 1, so either pair selects the same
   * stack.
   */
  static int SAVE_TO_UNDO_STACK = 0;
  static int SAVE_TO_REDO_STACK = 1;
  static int RESTORE_FROM_UNDO_STACK = 0;
  static int RESTORE_FROM_REDO_STACK = 1;

  static void saveboard() {
    saveboard(SAVE_TO_UNDO_STACK);
  }

  static boolean save_board_offset_to_stack = false;
  static void saveboard(int undo_or_redo_stack) {
    int x, y;
    boardstate state = new boardstate();

    state.board = new boardc(board);
    boardstate.s = 0;
      
    state.filename = cellauto131.filename;
    state.generation = generation;
    state.selx1 = selx1;
    state.sely1 = sely1;
    state.selx2 = selx2;
    state.sely2 = sely2;
    state.selx = selx;
    state.sely = sely;
    state.selw = selw;
    state.selh = selh;
    state.offsetx = offsetx;
    state.offsety = offsety;
    state.c = new cellautorulec(cellauto131);

    // The selection is copied so later edits to seldata leave the stored state unchanged. seldata
    // must be at least selw by selh.
    state.seldata = new int[selw][selh];
    for(x=0;x<selw;x++)
      for(y=0;y<selh;y++)
        state.seldata[x][y] = seldata[x][y];

    if (undo_or_redo_stack == SAVE_TO_UNDO_STACK) undodata.push(state);
    if (undo_or_redo_stack == SAVE_TO_REDO_STACK) redodata.push(state);
  }

  static void restoreboard() {
    restoreboard(RESTORE_FROM_UNDO_STACK);
  }

  static void restoreboard(int undo_or_redo_stack) {
    boardstate state = null;
    int x, y;

    if (undo_or_redo_stack == RESTORE_FROM_UNDO_STACK) {
      if (undodata.empty()) return;
      // The current state goes onto the opposite stack before the pop, so each undo can be redone
      // and each redo undone. An empty stack returns with nothing changed.
      saveboard(SAVE_TO_REDO_STACK);
      state = undodata.pop();
    }
    if (undo_or_redo_stack == RESTORE_FROM_REDO_STACK) {
      if (redodata.empty()) return;
      saveboard(SAVE_TO_UNDO_STACK);
      state = redodata.pop();
    }
    boardstate.s = 1;
      
    cellauto131 = state.c;

    ((boardc)(state.board)).usenonemptyblocks();

    board = state.board;
    // board2 is not stored in the state; it is rebuilt from the restored board.
    board2 = new boardc(board);
    board2 = cellauto131.calcbgcolor(board,board2);
    board2.changecellstates2(board.background_tile_sub_board,board2.background_tile_sub_board);

    generation = state.generation;
    selx1 = state.selx1;
    sely1 = state.sely1;
    selx2 = state.selx2;
    sely2 = state.sely2;
    selx = state.selx;
    sely = state.sely;
    selw = state.selw;
    selh = state.selh;
    // Scroll offsets are restored only when save_board_offset_to_stack is set; otherwise the view
    // stays where it is.
    if (save_board_offset_to_stack) {
      offsetx = state.offsetx;
      offsety = state.offsety;
    }

    cellautoapp.cellauto131.filename = state.filename;

    seldata = new int[selw][selh];
    for(x=0;x<state.selw;x++)
      for(y=0;y<state.selh;y++)
        seldata[x][y] = state.seldata[x][y];

    // keep the selected color inside the restored rule's color range
    if (colorbox.colorboxpanel.selcolor >= cellauto131.numcolors) {
      // The highest valid state is numcolors-1, e.g. 3 when the rule has 4 colors.
      colorlistindex = cellauto131.numcolors-1;
      if (addeditstatedialog.isVisible()) addeditstatedialog.selectstate(colorlistindex);
      colorbox.colorboxpanel.selcolor = colorlistindex;
      colorbox.colorboxpanel.repaint();
      updatestatusbar();
    }

    updatestatusbar();
  }

  public static void calc1() {
    // boardstate.s is cleared by every saveboard and set only at the end of restoreboard. So a
    // step takes a snapshot only when the last stack action was an undo or redo. Other steps push
    // nothing here.
    if (boardstate.s == 1) {
      saveboard();
    }

    // The floating selection is pasted into the board and cleared to empty before the step, so its
    // cells are part of the board being stepped.
    if (dropselectionbeforerunning) {
      pasteseldata();

      selx1 = 0;
      sely1 = 0;
      selx2 = 0;
      sely2 = 0;
      setupsel();
    }

    cellauto131.numcellscalculate = 0;

    // Single-row mode is used only for boards taller than one row.
    if (calc_one_row & board.height > 1) {
      board = cellauto131.calc_one_row_func(board);
    }
    else {
      // The previous board is kept as board2 and passed back to calc436 on the next step, so two
      // boards alternate.
      boardc old_board = board;
      board = cellauto131.calc436(board, board2);
      board2 = old_board;
    }

    generation++;

    if (randn > 0) addrandombits();

  } 

  static boolean enable_file_compression = true;

  static boolean isFileCompressed(String file_name) {

    try {

    java.io.FileInputStream fis_a = new java.io.FileInputStream(file_name);

    int c1, c2;
    c1 = fis_a.read();
    c2 = fis_a.read();

    // An empty or one-byte file reads -1, which fails the magic check. A missing or unreadable
    // file also returns false.
    fis_a.close();

    // gzip magic bytes 0x1f 0x8b
    if (!(( c1 == 31 ) & 
          ( c2 == 139 ))) return false;

    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }

    return true;
  }

  static void open2() {
    try {
      // A running simulation is stopped first so the board stays fixed during file access.
      if (cellautothread.running) stop();
      FileDialog fd;
      fd = new FileDialog(cellautoapp.cellautowindowframe,"open pattern",FileDialog.LOAD);
      fd.show();
      // getFile returns null when the dialog is cancelled.
      if (fd.getFile() != null) {
        cellauto131.filename = fd.getFile();
        open(fd.getDirectory()+fd.getFile());
      }
      cellautowindowframe.requestFocusInWindow();
      cellautomainwindow.repaint();
    }
    catch(Exception e) {
      System.out.println("menuopen error");
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
  }

  static void save2() {
    try {
      if (cellautothread.running) stop();
      FileDialog fd;
      fd = new FileDialog(cellautoapp.cellautowindowframe,"save pattern",FileDialog.SAVE);
      fd.show();
      if (fd.getFile() != null) {
        cellauto131.filename = fd.getFile();
        save(fd.getDirectory()+fd.getFile());
        cellautomainwindow.repaint();
      }
      cellautowindowframe.requestFocusInWindow();
    }
    catch(Exception e) {
      System.out.println("menusave error");
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
  }

  static void open(String filen) {
    int r;
    String fn;

    // An empty path loads nothing but still refreshes the status bar and panels.
    r = filen.length();
    try {
      if (r > 0) {
        fn = getfiletype(filen);

        if (fn.equals("sqc")) {
          r = opensqc(new BufferedReader(new FileReader(filen)));
          // For sqc, jc, jcc and jcp, a return of -1 from the format reader falls back to parsing
          // the file as text.
          if (r == -1) opentext(new BufferedReader(new FileReader(filen)));
        }
        else if (fn.equals("gz")) {
          // A .gz name without the gzip magic is read as plain text, which is what save writes
          // when enable_file_compression is off.
          if (isFileCompressed(filen)) {
            opentext(new BufferedReader(new InputStreamReader(new GZIPInputStream(new FileInputStream(filen)))));
          }
          else {
            opentext(new BufferedReader(new FileReader(filen)));
          }
        }
        else if (fn.equals("jc")) {
          String path = getpath(filen);
          r = openjc(new RandomAccessFile(filen,"r"), path);
          if (r == -1) opentext(new BufferedReader(new FileReader(filen)));
        }
        else if (fn.equals("jcc")) {
          r = openjcc(new RandomAccessFile(filen,"r"));
          if (r == -1) opentext(new BufferedReader(new FileReader(filen)));
        }
        else if (fn.equals("jcp")) {
          r = openjcp(new RandomAccessFile(filen,"r"));
          if (r == -1) opentext(new BufferedReader(new FileReader(filen)));
        }
        else {
          opentext(new BufferedReader(new FileReader(filen)));
        }

        // board2 is rebuilt from the loaded board so both buffers start from the loaded pattern.
        board2 = new boardc(board);
        board2 = cellauto131.calcbgcolor(board,board2);
        board2.changecellstates(board.get_background_color(0,0),board2.get_background_color(0,0));
      }
    }
    catch (Exception e1) {System.out.println("menuopen error"); e1.printStackTrace();}

    updatestatusbar();
    colorbox.colorboxpanel.repaint();
    edittablewindow.edittablepanel.repaint();
  }

  static simple_file_type_option_dailogboxc simple_file_type_option_dailogbox;

  static void save(String filen) {
    int r;
    String fn;

    try {
      r = filen.length();
      if (r > 0) {
        fn = getfiletype(filen);

        File file_to_save = new File(filen);
        boolean file_exists = file_to_save.exists();
        // Existing files are never overwritten, so the append flag on the writers only ever
        // applies to a new file.
        if (!file_exists) {
          if (fn.equals("sqc")) {
            if (simple_file_type_option_dailogbox == null) {
              simple_file_type_option_dailogbox = new simple_file_type_option_dailogboxc("choose file type");
              simple_file_type_option_dailogbox.setBounds(0,0,400,200);
            }
            // New .sqc files go through the file type dialog instead of being written here.
            simple_file_type_option_dailogbox.show(filen);
          }
          else if (fn.equals("gz") & enable_file_compression) {
            savetext(new BufferedWriter(new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(filen,true)))));
          }
          else {
            savetext(new BufferedWriter(new FileWriter(filen,true)));
          }
  }
        else {
          JOptionPane.showMessageDialog(cellautowindowframe,new JLabel("file already exists"), "error",JOptionPane.ERROR_MESSAGE);
        }

      }
    }
    catch(Exception e) 
    {
      System.out.println("menusave error");
      e.printStackTrace();
    }
    updatestatusbar();
  }

}
