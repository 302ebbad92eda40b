/*
 * Tree node for level layout patterns: each pattern has a Type, a size, a position relative to its
 * parent, and a list of children. addChild links a child and grows this pattern's width and height
 * to the box around the children added through it, tracked in min and max. _addChild links a child
 * without resizing. getAbsolutePosition sums positions up the parent chain, and randRewardPattern
 * picks a RewardPatternType at random.
 */
package com.lanritra.carrotrunner.model;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * This abstract class is for Patterns.
 * Contains a child array and a parent class.
 */

public abstract class MicroPattern {
    protected Type type;
    protected MicroPattern parent = null;
    protected float height;
    protected float width;

    protected List<MicroPattern> child;
    protected Vector2 position;

    /**
     * position stays null here, so setPosition must be called before this pattern is added through
     * addChild or asked for its absolute position.
     */
    public MicroPattern(float width, float height) {
        this.height = height;
        this.width = width;
        this.child = new ArrayList<>();
        init();
    }

    /**
     * width and height start at 0 until addChild sets them.
     */
    public MicroPattern(Vector2 position) {
        parent = null;
        this.child = new ArrayList<>();
        this.position = position;
        init();
    }

    public MicroPattern(Vector2 position, float width, float height) {
        this.child = new ArrayList<>();
        this.position = position;
        this.height = height;
        this.width = width;
        init();
    }

    /**
     * Corners of the children's box in this pattern's coordinates; both are null until the first
     * addChild.
     */
    private Vector2 min;
    private Vector2 max;

    private void init() {
        min = null;
        max = null;
    }

    // adds a child and resizes this pattern to the children's bounding box
    public void addChild(MicroPattern p) {
        // The first child seeds both corners. Example: children at (0,0) sized 2x1 and at (3,1)
        // sized 1x1 give min (0,0), max (4,2), width 4 and height 2.
        if (min == null) {
            min = p.getPosition().cpy();
        }
        if (max == null) {
            max = new Vector2(p.getPosition().x + p.getWidth(), p.getPosition().y + p.getHeight());
        }
        if (p.getPosition().x + p.getWidth() > max.x) {
            max.x = p.getPosition().x + p.getWidth();
        }
        if (p.getPosition().x < min.x) {
            min.x = p.getPosition().x;
        }
        if (p.getPosition().y + p.getHeight() > max.y) {
            max.y = p.getPosition().y + p.getHeight();
        }
        if (p.getPosition().y < min.y) {
            min.y = p.getPosition().y;
        }
        this.width = max.x - min.x;
        this.height = max.y - min.y;

        p.setParent(this);
        this.child.add(p);
    }

    /**
     * Leaves min, max and the size untouched, so later addChild boxes ignore children added this
     * way.
     */
    public void _addChild(MicroPattern p) {
        p.setParent(this);
        this.child.add(p);
    }

    public static RewardPatternType randRewardPattern() {
        RewardPatternType[] vals = RewardPatternType.class.getEnumConstants();
        // A new Random on each call, with each of the three values equally likely.
        return vals[new Random().nextInt(vals.length)];
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public List<MicroPattern> getChild() {
        return child;
    }

    public void setChild(List<MicroPattern> child) {
        this.child = child;
    }

    public MicroPattern getParent() {
        return parent;
    }

    public void setParent(MicroPattern parent) {
        this.parent = parent;
    }

    public Vector2 getPosition() {
        return position;
    }

    public Vector2 getAbsolutePosition() {
        // A root returns its own position object. For a child, the result is a tmp() scratch
        // vector, so copy it if it must outlive the next tmp() use.
        return this.parent == null ? this.position : this.parent.getAbsolutePosition().tmp().add(this.position);
    }

    public void setPosition(Vector2 position) {
        this.position = position;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public enum RewardPatternType {
        SingleBundle,
        MultiBundle,
        Track
    }

    public enum Type {
        Block,
        BlockA,
        BlockB,
        BlockC,
        BlockD,
        BlockE,
        BlockF,
        BlockG,
        Bridge,
        Coin,
        Bonus,
        MoaiA,
        MoaiB,
        HarmA,
        SpringLeaf,
        SpringBase,
        MegaCoin,
        Magnet,
        Invincible,
        DoubleCoin,
        RareMegaCoin,
        RareMagnet,
        RareInvincible,
        RareDoubleCoin
    }
}
