/*
 * Pattern container with a cursor. Each added child's width is added to the cursor, giving the
 * next free x offset from the pattern's position.
 */
package com.lanritra.carrotrunner.model.pattern;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.MicroPattern;

public class GenericPattern extends MicroPattern
{
    protected float cursor=0;
    
	public GenericPattern(Vector2 position)
	{
        super(position);
        cursor = 0;
    }
    
    @Override
    public void addChild(MicroPattern obj)
    {
        super.addChild(obj);
        cursor += obj.getWidth();
    }

    public float getCursor()
    {
        return cursor;
    }

    public void setCursor(float cursor)
    {
        this.cursor = cursor;
    }
    
    /**
     * The cursor in world x. For example, a pattern at x 10 after adding a Block (width 1) and a
     * SpringBase (width 3) returns 14.
     */
    public float getAbsoluteCursor()
    {
        return position.x + cursor;
    }
    

}
