/*
 * Turns a toolbox button's action command into the drawing tool stored in
 * cellautoapp.toollistindex. It then refreshes the status bar and repaints the main window so the
 * new choice shows.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class toolboxactlisc implements ActionListener {

    toolboxactlisc() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String s = e.getActionCommand();
        // Every command is printed to standard output, including commands that match no tool.
        System.out.println("action" + s);

        // The checks are separate ifs, and since the strings are distinct at most one matches; an
        // unknown command leaves the current tool unchanged but still updates the status bar.
        if (s.equals("rectangle")) {
            cellautoapp.toollistindex = cellautoapp.RECTANGLE_TOOL;
        }

        if (s.equals("fillrectangle")) {
            cellautoapp.toollistindex = cellautoapp.FILLEDRECTANGLE_TOOL;
        }

        if (s.equals("select")) {
            cellautoapp.toollistindex = cellautoapp.SELECT_TOOL;
        }

        if (s.equals("move")) {
            cellautoapp.toollistindex = cellautoapp.MOVE_TOOL;
        }

        if (s.equals("table")) {
            cellautoapp.toollistindex = cellautoapp.TABLE_TOOL;
        }

        if (s.equals("circle")) {
            cellautoapp.toollistindex = cellautoapp.CIRCLE_TOOL;
        }

        if (s.equals("fillcircle")) {
            cellautoapp.toollistindex = cellautoapp.FILLEDCIRCLE_TOOL;
        }

        if (s.equals("zoomin")) {
            cellautoapp.toollistindex = cellautoapp.ZOOMIN_TOOL;
        }

        if (s.equals("zoomout")) {
            cellautoapp.toollistindex = cellautoapp.ZOOMOUT_TOOL;
        }

        if (s.equals("line")) {
            cellautoapp.toollistindex = cellautoapp.LINE_TOOL;
        }

        if (s.equals("pencil")) {
            cellautoapp.toollistindex = cellautoapp.PENCIL_TOOL;
        }

        if (s.equals("fill")) {
            cellautoapp.toollistindex = cellautoapp.FILL_TOOL;
        }

        cellautoapp.updatestatusbar();
        cellautoapp.cellautomainwindow.repaint();
    }

}
