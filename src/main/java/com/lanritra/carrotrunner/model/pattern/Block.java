/*
 * Unit-sized tile whose type lives in its own private field, which hides any inherited type field;
 * getType and setType read and write only that field.
 */
package com.lanritra.carrotrunner.model.pattern;

import com.badlogic.gdx.math.Vector2;

public class Block extends Item
{

    public static final float WIDTH = 1;
    public static final float HEIGHT = 1;

    private Type type;
    
    /**
     * Leaves type null until setType is called.
     */
    public Block(Vector2 position)
    {
        super(position,WIDTH,HEIGHT);
    }
    
    public Block(Vector2 position, Type type)
    {
        super(position,WIDTH,HEIGHT);
        this.type= type;
    }
    
    @Override
    public Type getType()
    {
        return type;
    }

    @Override
    public void setType(Type type)
    {
        this.type = type;
    }
}
