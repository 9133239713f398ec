/**
 * Board stored as sq[x][y] with wraparound coordinates, so reads and writes past an edge land on
 * the opposite edge.
 */
class simpleboardc extends boardc {

    // the board data.

    int sq[][];
    // the width and height.
    int width = 1;
    int height = 1;

    @Override
    int get_width() {
        return width;
    }

    @Override
    int get_height() {
        return height;
    }

    simpleboardc(int w, int h) {

	super();
        width = w;
        height = h;
        sq = new int[width][height];
    }

    simpleboardc(boardc b) {
	super();
        width = b.get_width();
        height = b.get_height();
        sq = new int[width][height];

        copy(b);
    }

    // copy the board from this class.
    @Override
    void copy(boardc b) {

        // A board of a different size is ignored and nothing is copied.
        if (width != b.get_width()) {
            return;
        }
        if (height != b.get_height()) {
            return;
        }

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                setsq(x, y, b.getsq(x, y));
            }
        }

    }

    @Override
    int getsq(int x, int y) {
        int xcoord, ycoord;

        xcoord = 0;
        ycoord = 0;

        // only do this if the size is larger then 1.
        if (width > 1 | height > 1) {
            // the x and y values need to be used using modula operation. we can use an trick if the value is a power of two.
            if ((width & (width - 1)) == 0) // true if width is a power of two.
            {
                // fast version.
                xcoord = x & (width - 1);
            } else {
                // cpu consuming modula operation.

                xcoord = x % width;
                // Java's % keeps the sign of x, so negative results are shifted up: width 6, x =
                // -1 gives -1, then 5.
                if (xcoord < 0) {
                    xcoord = xcoord + width;
                }
            }

            // The mask also wraps negative values because ints are two's complement: height 8, y =
            // -1 gives -1 & 7 = 7.
            if ((height & (height - 1)) == 0) // true if height is a power of two.
            {
                // fast version.
                ycoord = y & (height - 1);
            } else {
                // cpu consuming modula operation.

                ycoord = y % height;
                if (ycoord < 0) {
                    ycoord = ycoord + height;
                }
            }
        }

        // On a 1 by 1 board the wrap is skipped and every coordinate maps to cell 0,0.
        return sq[xcoord][ycoord];
    }

    @Override
    void setsq(int x, int y, int c) {
        int xcoord, ycoord;
        xcoord = 0;
        ycoord = 0;
        if (width > 1 | height > 1) {
            // Unlike getsq this always uses %, which gives the same cell as the mask for power of
            // two sizes.
            xcoord = (x) % width;
            ycoord = (y) % height;
            if (xcoord < 0) {
                xcoord = xcoord + width;
            }

            if (ycoord < 0) {
                ycoord = ycoord + height;
            }
        }
        sq[xcoord][ycoord] = c;
    }

    int get_background_color() {
        return 0;
    }

    @Override
    int get_background_color2(int x, int y, int statearg) {
        return 0;
    }

    @Override
    public boolean equals(boardc b) {

        if (get_width() != b.get_width()) {
            return false;
        }
        if (get_height() != b.get_height()) {
            return false;
        }

        for (int x = 0; x < get_width(); x++) {
            for (int y = 0; y < get_height(); y++) {
                // Both boards are read through getsq, so each applies its own wraparound.
                if (getsq(x, y) != b.getsq(x, y)) {
                    return false;
                }
            }
        }
        return true;
    }
}
