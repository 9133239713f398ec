import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * New universe window: the board size, and a rectangle of random cells made from a seed, mirrored
 * by the symmetry boxes. Ok replaces the board (undoable) and starts again at generation 0.
 */
class newgamedialogc extends griddialogc
{
	JTextField widthedit;
	JTextField heightedit;
	JTextField seededit;
	JTextField seednumcolorsedit;
	JTextField rectwidthedit;
	JTextField rectheightedit;
	JTextField rectoffsetxedit;
	JTextField rectoffsetyedit;
	JCheckBox horizontalsymmetrycheckBox;
	JCheckBox verticalsymmetrycheckBox;
	JButton okbutton;
	JButton cancelbutton;

	newgamedialogc(String title)
	{
		super(title);
		int w=cellautoapp.board.width;
		int h=cellautoapp.board.height;
		// The default rectangle is 32 by 32 in the middle of the board.
		widthedit = addfield("width", Integer.toString(w));
		heightedit = addfield("height", Integer.toString(h));
		seededit = addfield("seed", ""+cellautoapp.cellautorule.seed);
		seednumcolorsedit = addfield("number of colors", Integer.toString(cellautoapp.seednumcolors));
		rectwidthedit = addfield("random rectangle width", "32");
		rectheightedit = addfield("random rectangle height", "32");
		rectoffsetxedit = addfield("random rectangle x", Integer.toString((w-32)/2));
		rectoffsetyedit = addfield("random rectangle y", Integer.toString((h-32)/2));
		horizontalsymmetrycheckBox = new JCheckBox("horizontal symmetry");
		addcomponent(horizontalsymmetrycheckBox, 2);
		verticalsymmetrycheckBox = new JCheckBox("vertical symmetry");
		addcomponent(verticalsymmetrycheckBox, GridBagConstraints.REMAINDER);
		okbutton = new JButton("ok");
		okbutton.setActionCommand("newgamedialog_okbuttonclick");
		okbutton.addActionListener(cellautoapp.actlis);
		addcomponent(okbutton, 2);
		cancelbutton = new JButton("cancel");
		cancelbutton.setActionCommand("newgamedialog_cancelbuttonclick");
		cancelbutton.addActionListener(cellautoapp.actlis);
		addcomponent(cancelbutton, GridBagConstraints.REMAINDER);
		update_symmetrycombobox(cellautoapp.symmetrybits);
		pack();
	}

	/**
	 * A non-modal error message, so a refused entry never blocks the caller.
	 */
	static void showerror(Component parent, String message)
	{
		JDialog d = new JOptionPane(new JLabel(message), JOptionPane.ERROR_MESSAGE).createDialog(parent, "error");
		d.setModal(false);
		d.setVisible(true);
	}

	/**
	 * The number of colours may change with a loaded file, so it is shown afresh each time.
	 */
	@Override
	public void show()
	{
		seednumcolorsedit.setText(Integer.toString(cellautoapp.seednumcolors));
		super.show();
	}

	/**
	 * Sets the boxes from the HORIZONTAL_SYMMETRY and VERTICAL_SYMMETRY bits of bits.
	 */
	void update_symmetrycombobox(int bits)
	{
		horizontalsymmetrycheckBox.setSelected((bits & cellautoapp.HORIZONTAL_SYMMETRY) != 0);
		verticalsymmetrycheckBox.setSelected((bits & cellautoapp.VERTICAL_SYMMETRY) != 0);
	}

	/**
	 * All fields are read before anything changes, so a bad entry leaves everything as it was.
	 */
	void okbuttonclick()
	{
		int w, h, seed, n, rw, rh, rx, ry;
		try
		{
			w = Integer.parseInt(widthedit.getText().trim());
			h = Integer.parseInt(heightedit.getText().trim());
			seed = Integer.parseInt(seededit.getText().trim());
			n = Integer.parseInt(seednumcolorsedit.getText().trim());
			rw = Integer.parseInt(rectwidthedit.getText().trim());
			rh = Integer.parseInt(rectheightedit.getText().trim());
			rx = Integer.parseInt(rectoffsetxedit.getText().trim());
			ry = Integer.parseInt(rectoffsetyedit.getText().trim());
		}
		catch (NumberFormatException e)
		{
			showerror(this, "invalid number");
			return;
		}
		if (w < 1 | h < 1)
		{
			showerror(this, "the board size must be at least 1");
			return;
		}
		boolean sym1 = horizontalsymmetrycheckBox.isSelected();
		boolean sym2 = verticalsymmetrycheckBox.isSelected();
		int bits = cellautoapp.symmetrybits & ~(cellautoapp.HORIZONTAL_SYMMETRY | cellautoapp.VERTICAL_SYMMETRY);
		if (sym1) bits |= cellautoapp.HORIZONTAL_SYMMETRY;
		if (sym2) bits |= cellautoapp.VERTICAL_SYMMETRY;
		cellautoapp.symmetrybits = bits;
		cellautoapp.seednumcolors = n;

		cellautoapp.saveboard();
		boardstate.s = 1;

		// Set first: a new board takes its step count from the generation.
		cellautoapp.generation = 0;
		boardc b = new boardc(w, h);
		b.wrapx = cellautoapp.board.wrapx;
		b.wrapy = cellautoapp.board.wrapy;
		b.dfcolor = cellautoapp.board.dfcolor;
		b.background_tile_sub_board = boardc.copytile(cellautoapp.board.background_tile_sub_board);
		b.background_tile_sub_board2 = boardc.copytile(cellautoapp.board.background_tile_sub_board2);

		// The same colour rule as randomize_selection: 1 or less means every colour, and the count
		// is capped at the rule's number of colours.
		if (n <= 1) n = cellautoapp.cellautorule.numcolors;
		if (n > cellautoapp.cellautorule.numcolors) n = cellautoapp.cellautorule.numcolors;
		cellautoapp.cellautorule.seed = seed;
		cellautoapp.rand.setSeed(seed);
		for (int i = 0; i < rw; i++)
		{
			for (int j = 0; j < rh; j++)
			{
				int c = cellautoapp.rand.nextInt(n);
				b.setsq(rx + i, ry + j, c);
				if (sym1) b.setsq(rx + rw - i - 1, ry + j, c);
				if (sym2) b.setsq(rx + i, ry + rh - j - 1, c);
				if (sym1 & sym2) b.setsq(rx + rw - i - 1, ry + rh - j - 1, c);
			}
		}
		cellautoapp.board = b;
		cellautoapp.board2 = new boardc(b);
		cellautoapp.board2 = cellautoapp.cellautorule.calcbgcolor(b, cellautoapp.board2);
		if (cellautoapp.autoadjustoffset) cellautoapp.cellautomainwindow.adjustpattern();
		setVisible(false);
		cellautoapp.updatestatusbar();
		cellautoapp.cellautomainwindow.repaint();
	}

	void cancelbuttonclick()
	{
		setVisible(false);
	}
}
