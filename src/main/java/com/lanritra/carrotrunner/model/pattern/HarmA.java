/*
 * Unit-sized obstacle item whose collision bounds are trimmed along one axis, depending on its
 * orientation.
 */
package com.lanritra.carrotrunner.model.pattern;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.data.ImageCacher;

public class HarmA extends Harm
{
	static public final float WIDTH = 1;
	static public final float HEIGHT = 1;
    
    public boolean isVertical = false;
	public HarmA(Vector2 position, boolean isVertical)
	{
        super(position, WIDTH, HEIGHT);
        
        // Vertical shifts the bounds 0.85 left and trims 0.3 off the width. Horizontal moves them
        // 0.15 up and trims 0.3 off the height, which leaves 0.15 free at the top and bottom of a
        // 1-high box.
        if(isVertical)
        {
            bounds.x = position.x - 0.85f;
            bounds.width = bounds.width - 0.3f;
        }
        else
        {
            bounds.y = position.y + 0.15f;
            bounds.height = bounds.height - 0.3f;
        }
        this.isVertical= isVertical;
        ImageCacher.load("game");
        type = Type.HarmA;
        skin = ImageCacher.getTexture("game-obstacleC");
	}
    
    public boolean getVertical()
    {
        return isVertical;
    }
}
