/**
 * this class can be used to make cellular automaton rules that use either the
 * square or diamond border.
 *
 */
class squareordiamondrulefamilyc extends abstractcellautorulefamily {

    int type;

    squareordiamondrulefamilyc(String name, int type_in) {
        super(name);

        type = type_in;
    }

    // get the size of the border.
    @Override
    int getbordersize() {
        // calcsq and calc36 read cells two steps away on each axis, which needs the 5x5
        // neighbourhood.
        return abstractcellautorulefamily.NEIGHBORHOOD_5X5;
    }

    // which _display color will be used for dont care cells.
    int getdfcolor(cellautorulec rule, int i) {
        return 0; // dont care cells are shown in the color 0.
    }

    // get the tile width. for periodic tiling boards with the background.
    @Override
    int get_background_tile_width() {
        // return the tile with and height is always 1 for the simple types.
        return 1;
    }

    // get the tile height. for periodic tiling boards with the background.
    @Override

    int get_background_tile_height() {
        // return the tile with and height is always 1 for the simple types.
        return 1;
    }

    /**
     * this method can be overrided when creating specific rule classes.
     *
     */
    @Override
    int calcsq(cellautorulec rule, boardc board, int x, int y, int time) {

        // reads the four diagonal neighbours, the four orthogonal neighbours
        // and the four cells at distance two on the axes.
        int result2 = 0;
        // With cellvalue entries of 0 or 1, each four-cell sum lies in 0..4, so one sum times 5
        // plus another packs both into 0..24: 2 diagonals and 3 orthogonals give 2 + 3*5 = 17.
        int mooreneighborhood = 0;
        int extendedneighborhood = 0;
        int vonneumannneighborhood = 0;

        int state = board.getsq(x, y);
        int result = 0;

        // Type 36 uses its own weighted sum and passes the cell state itself as the second lookup
        // key.
        if (type == 36) {
            result = calc36(rule, board, x, y, state);
            // if nothing is alive with in the neighborhood and we are currently not alive
            if (result == rule.cellvalue[0] * 8 & state == 0) {
                // we stay dead
                result2 = 0;
            } else {
                // in the other cases look up the new value in the lookup table.
                result2 = rule.getlookuptable(result, state);
            }
            return result2;
        }

        // read of the diagonal neighbours.
        for (int i = -1; i <= 1; i = i + 2) {
            for (int j = -1; j <= 1; j = j + 2) {
                // i and j of plus or minus 1 visit the four corners of the 3x3 square.
                mooreneighborhood += rule.cellvalue[board.getsq(x + i, y + j)];

            }
        }

        // read of the von neumann neighborhood.
        // create a mask with the states.
        for (int i = -1; i <= 1; i = i + 1) {
            if (i == 0) {
                // i of 0 reads the cells above and below; i of plus or minus 1 reads the cells
                // left and right.
                for (int j = -1; j < 2; j = j + 2) {
                    vonneumannneighborhood += rule.cellvalue[board.getsq(x + i, y + j)];
                }
            } else {
                vonneumannneighborhood += rule.cellvalue[board.getsq(x + i, y)];
            }
        }

        // read of the outer border.
        // create a mask with the states.
        for (int i = -2; i <= 2; i = i + 2) {
            if (i == 0) {
                // j starts at -2 and steps by 4, so only y-2 and y+2 are read; the outer loop adds
                // x-2 and x+2.
                for (int j = -2; j < 3; j = j + 4) {
                    extendedneighborhood += rule.cellvalue[board.getsq(x + i, y + j)];
                }
            } else {
                extendedneighborhood += rule.cellvalue[board.getsq(x + i, y)];
            }

        }

        // if the cell is alive and uneven then use the moore neighborhood
        if (state == 0) {
            result = mooreneighborhood + vonneumannneighborhood * 5;
            result2 = extendedneighborhood;
        } else if ((state & 1) == 1) {
            result = mooreneighborhood + vonneumannneighborhood * 5;
            // With cellvalue entries of 0 or 1, a dead cell's second key is the extended sum 0..4,
            // while a positive state gives state + 4, which is 5 or more, so the two never
            // collide.
            result2 = state + 4;

        } else {
            // if the cell is alive and not uneven then use the extended neighborhood.
            result = mooreneighborhood * 5 + extendedneighborhood;
            result2 = state + 4;

        }

        // if nothing is alive with in the neighborhood and we are currently not alive
        if (result == rule.cellvalue[0] * 8 & result2 == rule.cellvalue[0] * 4) {
            // we stay dead.
            result2 = 0;
        } else {
            // in the other cases look up the new value in the lookup table.
            result2 = rule.getlookuptable(result, result2);
        }

        // When cellvalue[0] is 0, a dead cell whose neighbourhood is all dead returns 0 without a
        // table lookup.
        return result2;
    }
    // for square type 36.

    int calc36(cellautorulec rule, boardc board, int x, int y, int state) {
        // Sums the four diagonals and, for each axis direction, the OR of the cells at distance 1
        // and 2 weighted by 5; with cellvalue entries of 0 or 1 the result lies in 0..24.
        int result = 0;
        // read of the diagonal neighbours.
        // create a mask with the states.
        for (int i = -1; i <= 1; i = i + 2) {
            for (int j = -1; j <= 1; j = j + 2) {
                result += rule.cellvalue[board.getsq(x + i, y + j)];
            }
        }

        // von neumann neighborhood should have the remains.

        result += 5 * (rule.cellvalue[board.getsq(x - 1, y)] | rule.cellvalue[board.getsq(x - 2, y)]);
        result += 5 * (rule.cellvalue[board.getsq(x + 1, y)] | rule.cellvalue[board.getsq(x + 2, y)]);
        result += 5 * (rule.cellvalue[board.getsq(x, y - 1)] | rule.cellvalue[board.getsq(x, y - 2)]);
        result += 5 * (rule.cellvalue[board.getsq(x, y + 1)] | rule.cellvalue[board.getsq(x, y + 2)]);

        return result;
    }
}
