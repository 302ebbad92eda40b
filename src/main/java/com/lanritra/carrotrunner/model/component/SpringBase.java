/*
 * Static lower piece of a spring: a 3 by 1 item that only sets its size and tags itself as
 * SpringBase.
 */
package com.lanritra.carrotrunner.model.component;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.pattern.Item;

/**
 * The non moving part of Spring
 */
public class SpringBase extends Item
{
    public static final float WIDTH = 3;
    public static final float HEIGHT = 1;
    
    public SpringBase(Vector2 position)
    {
        super(position,WIDTH,HEIGHT);
        this.type = Type.SpringBase;
    }
    
}
