/*
 * Item for a collectible boost with a Normal or Rare grade in _class, which stays null until
 * _setClass is called.
 */
package com.lanritra.carrotrunner.model;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.pattern.Item;

public class Boost extends Item {
    protected Class _class;

    public Boost(Vector2 position, float width, float height) {
        super(position, width, height);
    }

    public Class _getClass() {
        return _class;
    }

    public void _setClass(Class _class) {
        this._class = _class;
    }

    public enum Class {
        Normal, Rare
    }
}
