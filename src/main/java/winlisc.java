/*
 * Reacts to window events. Activation regains focus and repaints, opening repaints, and closing
 * ends the program. Each event is logged when cellautoapp.verbose is set.
 */
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

// the window listener class.
class winlisc implements WindowListener {

    @Override
    public void windowActivated(WindowEvent e) {

        if (cellautoapp.verbose) {
            System.out.println("Activated event");
        }
        // Focus goes back to the application frame and the main window is redrawn each time a
        // window using this listener becomes active.
        cellautoapp.cellautowindowframe.requestFocusInWindow();
        cellautoapp.cellautomainwindow.repaint();

    }

    @Override
    public void windowClosed(WindowEvent e) {

        if (cellautoapp.verbose) {
            System.out.println("Close event");
        }

    }

    @Override
    public void windowClosing(WindowEvent e) {
        if (cellautoapp.verbose) {
            System.out.println("Closing event");
        }
        try {
            // Ends the whole virtual machine; if a security manager refuses, the SecurityException
            // is caught and only a message is printed.
            System.exit(0);
        } catch (SecurityException ee) {
            System.out.println("can not exit");
        }

    }

    @Override
    public void windowDeactivated(WindowEvent e) {
        if (cellautoapp.verbose) {
            System.out.println("Deactivated event");
        }
    }

    @Override
    public void windowDeiconified(WindowEvent e) {
        if (cellautoapp.verbose) {
            System.out.println("Deiconified event");
        }
    }

    @Override
    public void windowIconified(WindowEvent e) {
        if (cellautoapp.verbose) {
            System.out.println("Iconified event");
        }
    }

    @Override
    public void windowOpened(WindowEvent e) {
        if (cellautoapp.verbose) {
            System.out.println("Opened event");
        }
        cellautoapp.cellautomainwindow.repaint();
    }
}
