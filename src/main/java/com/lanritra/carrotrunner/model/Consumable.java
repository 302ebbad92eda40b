/*
 * Holds a consumable's placement: width and height are scaled by WorldRenderer's ratios and cut to
 * int, while bounds keeps the unscaled size at the coordinate. Example: width 32 with an xRatio of
 * 1.5 stores 48, but bounds.width stays 32. The coordinate is kept by reference, and setters do
 * not update bounds.
 */
package com.lanritra.carrotrunner.model;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.view.WorldRenderer;

public class Consumable {
    private int width;
    private int height;
    private Vector2 coordinate;
    private Rectangle bounds;

    public Consumable(Vector2 coordinate, int width, int height) {
        this.width = (int) (width * WorldRenderer.getxRatio());
        this.height = (int) (height * WorldRenderer.getyRatio());
        this.coordinate = coordinate;
        this.bounds = new Rectangle();
        this.bounds.width =width;
        this.bounds.height = height;
        this.bounds.x = coordinate.x;
        this.bounds.y = coordinate.y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Vector2 getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(Vector2 coordinate) {
        this.coordinate = coordinate;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle bounds) {
        this.bounds = bounds;
    }
}
