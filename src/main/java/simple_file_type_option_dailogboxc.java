/*
 * Saves the current automaton to a file in a format the user picks. The window is built once in
 * the constructor. show stores the target file name, refreshes the prompt and makes the window
 * visible. The ok and cancel buttons report to the shared cellautoapp.actlis listener by action
 * command. On ok, the combo box index picks the writer: index 1 goes to savesqc and any other
 * index goes to savetext. A file that already exists is never written.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

// dialog box to ask user which format to save the file in.
class simple_file_type_option_dailogboxc extends JFrame {

    JLabel file_type_label;
    JLabel file_type_label2;
    JComboBox file_type_combo_box;
    JButton okbutton;
    JButton cancelbutton;

    /**
     * Set by show, and okbuttonclick builds its File from it, so show must run before ok is
     * handled.
     */
    String filename;
    String combo_box_strings[] = {
        "alex's java cellular automaton program",
        "java square cell"
    };

    // constructor
    simple_file_type_option_dailogboxc(String filenamearg) {
        super(filenamearg);
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        getContentPane().setLayout(gridbag);

        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;

        // intro label
        c.gridwidth = GridBagConstraints.REMAINDER;
        file_type_label = new JLabel();
        file_type_label.setText("what format do you want to save");
        gridbag.setConstraints(file_type_label, c);
        getContentPane().add(file_type_label);

        // intro label asking which file format.
        c.gridwidth = GridBagConstraints.REMAINDER;
        file_type_label2 = new JLabel();
        file_type_label2.setText(filename + " in?");
        gridbag.setConstraints(file_type_label2, c);
        getContentPane().add(file_type_label2);
        // combo box to ask the file format
        c.gridwidth = GridBagConstraints.REMAINDER;
        file_type_combo_box = new JComboBox(combo_box_strings);
        // Index 1, the second entry, is preselected, so an unchanged dialog saves through savesqc.
        file_type_combo_box.setSelectedIndex(1);
        gridbag.setConstraints(file_type_combo_box, c);
        getContentPane().add(file_type_combo_box);
        // ok cancel buttons.
        c.gridwidth = 2;
        okbutton = new JButton("ok");
        gridbag.setConstraints(okbutton, c);
        getContentPane().add(okbutton);
        // The shared listener uses this command string to tell this button apart from the other
        // buttons wired to it.
        okbutton.setActionCommand("simple_file_type_ok_button");
        okbutton.addActionListener(cellautoapp.actlis);

        c.gridwidth = GridBagConstraints.REMAINDER;
        cancelbutton = new JButton("cancel");
        gridbag.setConstraints(cancelbutton, c);
        getContentPane().add(cancelbutton);
        cancelbutton.setActionCommand("simple_file_type_cancel_button");
        cancelbutton.addActionListener(cellautoapp.actlis);


    }

    void show(String filenamearg) {
        filename = filenamearg;
        file_type_label2.setText(filename + " in?");
        setVisible(true);

    }



    void okbuttonclick() {

        int i = file_type_combo_box.getSelectedIndex();

        // check if file already exists.
        File n = new File(filename);

        // A writer is only opened when the file does not exist yet, so the append flag passed to
        // FileWriter never adds to existing content.
        if (!n.exists()) {
            try {
                if (i == 1) {
                    cellautoapp.savesqc(new BufferedWriter(new FileWriter(filename, true)));
                } else {
                    cellautoapp.savetext(new BufferedWriter(new FileWriter(filename, true)));
                }
            } catch (Exception e) {
                // A failed write is printed and shown to the user; the dialog still closes.
                e.printStackTrace();
                newgamedialogc.showerror(cellautoapp.cellautowindowframe, "can not save file: " + filename);
            }
        } else {
            JOptionPane.showMessageDialog(cellautoapp.cellautowindowframe, new JLabel("file already exists"), "error", JOptionPane.ERROR_MESSAGE);
        }
        // This runs after a save, after a failed save and after the existing-file message alike,
        // so the dialog always closes once ok is handled.
        setVisible(false);
    }

    void cancelbuttonclick() {
        setVisible(false);
    }
}
