/*
 * Groups items placed relative to a bundle origin. Adding an item shifts it into absolute
 * coordinates and grows the bundle to reach the item's far edge, measured from 0.
 */
package com.lanritra.carrotrunner.model;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.pattern.Item;

import java.util.LinkedList;
import java.util.List;

public class ItemBundle {
    private List<Item> consumableList;
    private Vector2 position;
    private float width;
    private float height;

    public ItemBundle(Vector2 position) {
        this.consumableList = new LinkedList<>();
        this.position = position;
        this.width = 0;
        this.height = 0;
    }

    public void add(Item c) {
        adjust(c);
        consumableList.add(c);
    }

    public void update() {
        for (Item c : consumableList) {
            adjust(c);
        }
    }

    // shifts the item by the bundle position and grows the bundle size to cover it
    public void adjust(Item c) {
        // Changes the item's own position vector, so update shifts items again. Example: with the
        // bundle at (10,2), an item at (1,0) of width 1 goes to (11,2) on add, making width 12,
        // and to (21,4) after one update.
        c.getPosition().x += this.position.x;
        c.getPosition().y += this.position.y;
        if(c.getPosition().x+c.getWidth()>this.width)
            this.width=c.getPosition().x+c.getWidth();
        if(c.getPosition().y+c.getHeight()>this.height)
            this.height=c.getPosition().y+c.getHeight();
    }
}
