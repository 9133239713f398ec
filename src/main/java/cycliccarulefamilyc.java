/**
 * Rule family for a cyclic automaton. Each neighbour's state is taken relative to the centre cell
 * modulo numcolors and mapped through nextcellvalue. The result is weighted by the rule's
 * bordervalue and summed into an offset, which indexes the rule's lookup table together with the
 * centre state. nextcellvalue defaults to 1 for difference 1 and to 0 otherwise. writelines stores
 * only entries that differ from that default, as "nextcellvalue,index,value" lines, and readline
 * reads them back.
 */
class cycliccarulefamilyc extends abstractcellautorulefamily{
		byte[] nextcellvalue=new byte[255];

		cycliccarulefamilyc(String _name){
				super(_name);
				for(int i=0;i<cellautoapp.cellautorule.numcolors;i++){
					nextcellvalue[i]=0;
				}
				nextcellvalue[1]=1;
		}

		int get_background_tile_width(){
				return 1;
		}

		int get_background_tile_height(){
				return 1;
		}

		int getbordersize(){
				return cellautoapp.cellautorule.bordersize;
		}	
	
		void readline(String line){
				String[] token=line.split(",");
				if(token[0].equals("nextcellvalue")){
						int index=Integer.valueOf(token[1]);
						int value=Integer.valueOf(token[2]);
						nextcellvalue[index]=(byte)value;
				}
				// Every line also goes to the base class, even one handled here.
				super.readline(line);
		}
	
		void writelines(java.util.Vector outbuffer){
				for(int i=0;i<cellautoapp.cellautorule.numcolors;i++){
						int compare=0;
						if(i==1){
								compare=1;
						}
						if(nextcellvalue[i]!=compare){
								outbuffer.add("nextcellvalue"+","+i+","+nextcellvalue[i]);
						}
				}
		}	

		int getdfcolor(cellautorulec rule,int sq1){
				// Offset is bordersum times the difference-0 entry, with sq1 as the state.
				int readtableoffset=rule.bordersum*nextcellvalue[0];
				return rule.getlookuptable(readtableoffset,sq1);
		}
	
		int calcsq(cellautorulec rule,boardc board,int x,int y,int t){
				int readtableoffset=rule.readtableoffset();
				int sq1=board.getsq(x,y);
				// The loop includes the centre cell itself (i=j=0), whose difference is always 0.
				for (int i=-rule.bordersize;i<=rule.bordersize;i++){
						for (int j=-rule.bordersize;j<=rule.bordersize;j++){
								// neighbour state relative to the center cell, wrapped around numcolors
								int sq2=board.getsq(x+i,y+j)-sq1;
								// With 4 colors, neighbour 1 and centre 3 give -2, which wraps to
								// 2.
								if(sq2<0){
										sq2+=rule.numcolors;
								}
								readtableoffset+=nextcellvalue[sq2]*rule.bordervalue[i+rule.bordersize][j+rule.bordersize];
						}
				}
				if(!rule.lookuptableallused){
						// Marks the entry as used while lookuptableallused is false.
						rule.setlookuptableused(readtableoffset, sq1, 1);
				}
				return rule.getlookuptable(readtableoffset,sq1);
				
		} // calcsq
} // cycliccarulefamilyc
