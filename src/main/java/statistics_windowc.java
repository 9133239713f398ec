/*
 * Shows how many cells hold each state, as counts and whole-number percentages, for either the
 * whole board or the current selection. The constructor lays out a scrolling list above a
 * checkbox, an info label and two buttons whose action commands go to cellautoapp.actlis.
 * refresh_button_click refills the list model from per-state counts that cellautoapp fills into an
 * array. close_button_click only hides the window.
 */
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;

// the statistics window.
class statistics_windowc extends JFrame {

    JList listbox;
    /**
     * Backing model of listbox, so clearing it or adding to it changes what the visible list
     * shows.
     */
    DefaultListModel list = new DefaultListModel();
    JButton button1;
    JButton button2;
    JCheckBox selectionbox;
    JLabel infolabel;
    JScrollPane listboxscroller;

    // constructor
    statistics_windowc(String title) {
        super(title);
        listbox = new JList(list);
        listboxscroller = new JScrollPane(listbox);
        selectionbox = new JCheckBox("get statistics from selection");
        infolabel = new JLabel("info");

        button1 = new JButton("refresh");
        button1.setActionCommand("statistics_window_refresh");
        button1.addActionListener(cellautoapp.actlis);
        button2 = new JButton("close");
        button2.setActionCommand("statistics_window_close");
        button2.addActionListener(cellautoapp.actlis);

        SpringLayout layout = new SpringLayout();
        getContentPane().setLayout(layout);

        // spring layout here
        layout.putConstraint(SpringLayout.EAST, listboxscroller, -2, SpringLayout.EAST, getContentPane());
        layout.putConstraint(SpringLayout.WEST, listboxscroller, +2, SpringLayout.WEST, getContentPane());
        // The list ends 70 pixels above the bottom edge, which leaves room for the checkbox, the
        // label and the button row stacked below it.
        layout.putConstraint(SpringLayout.SOUTH, listboxscroller, -70, SpringLayout.SOUTH, getContentPane());
        layout.putConstraint(SpringLayout.NORTH, listboxscroller, +2, SpringLayout.NORTH, getContentPane());
        layout.putConstraint(SpringLayout.NORTH, selectionbox, 0, SpringLayout.SOUTH, listboxscroller);
        layout.putConstraint(SpringLayout.NORTH, infolabel, 0, SpringLayout.SOUTH, selectionbox);
        layout.putConstraint(SpringLayout.NORTH, button1, 0, SpringLayout.SOUTH, infolabel);
        // Both buttons hang from the bottom of the info label, so they share one row, with close
        // placed to the right of refresh.
        layout.putConstraint(SpringLayout.NORTH, button2, 0, SpringLayout.SOUTH, infolabel);
        layout.putConstraint(SpringLayout.WEST, button1, 0, SpringLayout.WEST, getContentPane());
        layout.putConstraint(SpringLayout.WEST, button2, 0, SpringLayout.EAST, button1);

        getContentPane().add(listboxscroller);
        getContentPane().add(selectionbox);
        getContentPane().add(infolabel);
        getContentPane().add(button1);
        getContentPane().add(button2);

        pack();
    }

    // the refresh button.
    void refresh_button_click() {
        // count the amount of cells.
        int num[] = new int[256];
        int alive_cells;
        int counts;
        // Only the first numcolors entries of num are listed, so this count must not exceed the
        // 256 entries of the array.
        int numcolors = cellautoapp.cellautorule.getnumcolors();
        int numcells = 0;

        // The selection is used only when the box is ticked and the selection has a positive width
        // and height; otherwise the whole board is counted.
        if (selectionbox.isSelected() & cellautoapp.selw > 0 & cellautoapp.selh > 0) {
            // number of selected cells.
            cellautoapp.count_seldata_into_array(num);
            counts = cellautoapp.selw * cellautoapp.selh;
        } else {
            // count states with the new method
            cellautoapp.board.count_states_into_array(num);
            // number of cells in the board.
            counts = cellautoapp.board.get_width() * cellautoapp.board.get_height();
        }

        // State 0 is counted as not alive, and every other state counts as alive.
        alive_cells = counts - num[0];
         infolabel.setText("total states: " + counts + "  alive states: " + alive_cells);

        // clear the list box.
        list.clear();
        for (int i = 0; i < numcolors; i++) {
            float percentage;
            numcells = num[i];

            float n = numcells * 100.0f;

            // An empty area would divide by zero, so every state is shown as 100% instead.
            if (counts == 0) {
                percentage = 100f;
            } else {
                percentage = n / counts;
            }

            // The cast truncates: 3 cells out of 7 give 300 / 7 = 42.857, which is shown as 42%.
            list.addElement("state " + i + ": " + num[i] + "  " + (int) (percentage) + "%");
        }

    }

    void close_button_click() {
        // hide the window.
        setVisible(false);
    }
}
