/*
 * Plain item whose size is chosen by the caller; HarmA builds on it.
 */
package com.lanritra.carrotrunner.model.pattern;

import com.badlogic.gdx.math.Vector2;

public class Harm extends Item
{
    public Harm(Vector2 position, float width, float height)
    {
        super(position, width, height);
    }
}
