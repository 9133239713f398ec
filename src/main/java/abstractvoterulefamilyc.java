/**
 * Computes a cell's next state as its low bit XORed with an overridable vote and a lookup keyed by
 * neighbour value and old state, so subclasses change behaviour by overriding vote.
 */
class abstractvoterulefamilyc extends abstractcellautorulefamily
    {

      abstractvoterulefamilyc(String namestr)
        {
          super(namestr);
        }


      int vote(cellautorulec rule,boardc board,int i,int j,int n)
        {
          // This default equals the low bit taken in calcsq, so the two cancel and the lookup
          // value alone decides the state.
          return board.getsq(i,j) & 1;
        }


      int calcsq(cellautorulec rule,boardc board,int i,int j,int n)
        {
          int oldstate = board.getsq(i,j);
          int state = oldstate & 1;
          state ^= vote(rule,board,i,j,n);
          state ^= rule.getlookuptable(rule.getneighborvalue(board,i,j),oldstate);

          // keep the state within the colour range, preserving its low bit
          if(state >= rule.numcolors) state -= rule.numcolors & 0xfe;
          // For example, with 5 colours a state of 6 drops by 4 to 2.
          return state;
        }

    }
