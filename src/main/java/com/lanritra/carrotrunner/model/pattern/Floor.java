/*
 * Row of unit blocks laid side by side from a start position. split() then assigns the block
 * types, so long rows break around Bridge blocks and each run gets its own edge and middle pieces.
 */
package com.lanritra.carrotrunner.model.pattern;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.MicroPattern;

import java.util.LinkedList;
import java.util.List;

public class Floor extends MicroPattern
{

    public Floor(Vector2 position, int length)
    {
        super(position,length,1);
        for(int i=0;i<length;i++)
        {
            this.addChild(new Block(new Vector2(position.x+i,position.y),Type.BlockA));
        }
        // child is replaced by the new list that split returns, which holds the same blocks in the
        // same order.
        child = split(child);
    }

    
    
    // Splits floors longer than 7 blocks around a bridge block, recursively
    private List<MicroPattern> split(List<MicroPattern> list)
    {
        List<MicroPattern> l = new LinkedList<MicroPattern>();
        // True for 8 or more blocks. Example: with 10 blocks, index 5 becomes a Bridge, the left 5
        // become A, B, C, D, G and the right 4 become A, B, C, G. With 15 blocks, the result is
        // two runs of 7 around a Bridge at index 7.
        if(list.size()/7f>1)
        {
            int x = list.size()/2;
            Block m = (Block)list.get(x);
            m.setType(Type.Bridge);
            l = split(list.subList(0, x));
            l.add(m);
            l.addAll(split(list.subList(x+1, list.size())));    
        }
        else
        {
            for(int i=0;i<list.size();i++)
            {
                Block b = (Block)list.get(i);
                switch(i)
                {
                case 0 : b.setType(Type.BlockA);break;
                case 1 : b.setType(Type.BlockB);break;
                case 2 : b.setType(Type.BlockC);break;
                case 3 : b.setType(Type.BlockD);break;
                case 4 : b.setType(Type.BlockE);break;
                case 5 : b.setType(Type.BlockF);break;
                case 6 : b.setType(Type.BlockG);break;
                default : break;
                }
                // The last block of every run is forced to BlockG, so a single block is G and two
                // blocks are A, G.
                if(i==list.size()-1)
                {
                    b.setType(Type.BlockG);
                }
                l.add(list.get(i));
            }
            
        }
        return l;
    }
}
