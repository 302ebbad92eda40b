/*
 * Collectible 29/32 by 29/32 item that plays a looping lemon animation of 60 frames. The
 * constructor tags the type and builds the animation through init(). Each update(delta) adds the
 * elapsed time and swaps the skin for the frame at that time, so getSkin() returns whatever the
 * latest update picked.
 */
package com.lanritra.carrotrunner.model.pattern;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.sprites.AnimatedSprite;

/**
*   This class is a clean skeleton for any bonus (except Coin) to be build upon 
 */

public class Bonus extends Item
{

    /**
     * 29/32 = 0.90625 units, a bit smaller than a 1-wide Block.
     */
    public static final float WIDTH = 29 / 32f ;
    public static final float HEIGHT = 29 / 32f;
    /**
     * Public, static and not final, so a change made at run time applies to every Bonus at once.
     */
    public static float SCORE = 2;
    /**
     * Seconds of animation played so far; it only grows and is never reset, and wrapping is left
     * to the key frame lookup.
     */
    private float animationTime;
    private AnimatedSprite anim;
    /**
     * Current frame handed out by getSkin(); init() sets it to frame 0 so it is not null before
     * the first update.
     */
    private TextureRegion skin;

    
    /**
     * The type is set before init(), so it is already in place while the animation is built.
     */
    public Bonus(Vector2 position)
    {
        super(position,WIDTH,HEIGHT);
        this.type = Type.Bonus;
        init();
    }

    /**
     * Builds the animation and the first skin; it runs once, from the constructor.
     */
    private void init()
    {
        animationTime = 0;
        // Comes before any getFrame call on the lemon frames, the same load-then-lookup order
        // every image-using item here follows.
        ImageCacher.load("game-lemon");
        // Frames 0 to 59 in order at 0.025f each. Multiplied out, one full pass through all 60
        // frames takes 60 × 0.025 = 1.5 s.
        anim = new AnimatedSprite(0.025f,
                                ImageCacher.getFrame("game-lemon-half_", 0),
                                ImageCacher.getFrame("game-lemon-half_", 1),
                                ImageCacher.getFrame("game-lemon-half_", 2),
                                ImageCacher.getFrame("game-lemon-half_", 3),
                                ImageCacher.getFrame("game-lemon-half_", 4),
                                ImageCacher.getFrame("game-lemon-half_", 5),
                                ImageCacher.getFrame("game-lemon-half_", 6),
                                ImageCacher.getFrame("game-lemon-half_", 7),
                                ImageCacher.getFrame("game-lemon-half_", 8),
                                ImageCacher.getFrame("game-lemon-half_", 9),
                                ImageCacher.getFrame("game-lemon-half_", 10),
                                ImageCacher.getFrame("game-lemon-half_", 11),
                                ImageCacher.getFrame("game-lemon-half_", 12),
                                ImageCacher.getFrame("game-lemon-half_", 13),
                                ImageCacher.getFrame("game-lemon-half_", 14),
                                ImageCacher.getFrame("game-lemon-half_", 15),
                                ImageCacher.getFrame("game-lemon-half_", 16),
                                ImageCacher.getFrame("game-lemon-half_", 17),
                                ImageCacher.getFrame("game-lemon-half_", 18),
                                ImageCacher.getFrame("game-lemon-half_", 19),
                                ImageCacher.getFrame("game-lemon-half_", 20),
                                ImageCacher.getFrame("game-lemon-half_", 21),
                                ImageCacher.getFrame("game-lemon-half_", 22),
                                ImageCacher.getFrame("game-lemon-half_", 23),
                                ImageCacher.getFrame("game-lemon-half_", 24),
                                ImageCacher.getFrame("game-lemon-half_", 25),
                                ImageCacher.getFrame("game-lemon-half_", 26),
                                ImageCacher.getFrame("game-lemon-half_", 27),
                                ImageCacher.getFrame("game-lemon-half_", 28),
                                ImageCacher.getFrame("game-lemon-half_", 29),
                                ImageCacher.getFrame("game-lemon-half_", 30),
                                ImageCacher.getFrame("game-lemon-half_", 31),
                                ImageCacher.getFrame("game-lemon-half_", 32),
                                ImageCacher.getFrame("game-lemon-half_", 33),
                                ImageCacher.getFrame("game-lemon-half_", 34),
                                ImageCacher.getFrame("game-lemon-half_", 35),
                                ImageCacher.getFrame("game-lemon-half_", 36),
                                ImageCacher.getFrame("game-lemon-half_", 37),
                                ImageCacher.getFrame("game-lemon-half_", 38),
                                ImageCacher.getFrame("game-lemon-half_", 39),
                                ImageCacher.getFrame("game-lemon-half_", 40),
                                ImageCacher.getFrame("game-lemon-half_", 41),
                                ImageCacher.getFrame("game-lemon-half_", 42),
                                ImageCacher.getFrame("game-lemon-half_", 43),
                                ImageCacher.getFrame("game-lemon-half_", 44),
                                ImageCacher.getFrame("game-lemon-half_", 45),
                                ImageCacher.getFrame("game-lemon-half_", 46),
                                ImageCacher.getFrame("game-lemon-half_", 47),
                                ImageCacher.getFrame("game-lemon-half_", 48),
                                ImageCacher.getFrame("game-lemon-half_", 49),
                                ImageCacher.getFrame("game-lemon-half_", 50),
                                ImageCacher.getFrame("game-lemon-half_", 51),
                                ImageCacher.getFrame("game-lemon-half_", 52),
                                ImageCacher.getFrame("game-lemon-half_", 53),
                                ImageCacher.getFrame("game-lemon-half_", 54),
                                ImageCacher.getFrame("game-lemon-half_", 55),
                                ImageCacher.getFrame("game-lemon-half_", 56),
                                ImageCacher.getFrame("game-lemon-half_", 57),
                                ImageCacher.getFrame("game-lemon-half_", 58),
                                ImageCacher.getFrame("game-lemon-half_", 59));
        // Starts on frame 0, the first frame given to the animation, so the item has a skin before
        // update is ever called.
        skin = ImageCacher.getFrame("game-lemon-half_", 0); 
    }

    /**
     * The frame is chosen from the running total of time, not from how many times this ran, so a
     * long frame skips ahead in the animation instead of slowing it.
     */
    @Override
    public void update(float delta)
    {
        animationTime += delta;
        // The true argument is the looping flag passed on every lookup, so time past the last
        // frame still yields a frame.
        skin = anim.getKeyFrame(animationTime, true);
    }
    
    @Override
    public TextureRegion getSkin()
    {
        return skin;
    }

    /**
     * Overwritten by the next update, so a skin set here lasts only until then.
     */
    @Override
    public void setSkin(TextureRegion skin)
    {
        this.skin = skin;
    }
}
