/*
 * Collectible food item that plays one of two animations of 15 frames and, while the actor holds a
 * magnet state, moves toward the actor. init() caches the actor from the World singleton and picks
 * the plain or the double image set from the WorldControllor flag at creation time. Each update
 * runs the inherited update. Then, if a magnet is active and the actor is within 7 units
 * horizontally, it recomputes velocity and moves the coin. Last, it copies the position into the
 * collision bounds.
 */
package com.lanritra.carrotrunner.model.pattern;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.controllor.WorldControllor;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.model.Actor;
import com.lanritra.carrotrunner.model.World;
import com.lanritra.carrotrunner.sprites.AnimatedSprite;
import com.lanritra.carrotrunner.utilities.DataConverter;

public class Coin extends Item
{
    public static final float WIDTH = 27 / 32f ;
    public static final float HEIGHT = 27 / 32f;
    /**
     * Horizontal reach of the magnet in world units; the vertical distance is never checked
     * against it.
     */
    private static final float MAGNET_DISTANCE_FACTOR = 7;
    private boolean isMoved;
    private float movementStartTime;
    public static int SCORE = 1;
    private Actor actor;
    /**
     * Used per axis and divided by the distance to the actor, so the value fed to motionV grows as
     * the coin closes in: at 2 units it is 0.5, at 0.5 units it is 2.
     */
    private Vector2 acceleration = new Vector2(1,1);
    /**
     * Kept between updates. Only its magnitude is fed back into motionV, and its sign is chosen
     * again on each frame.
     */
    private Vector2 velocity = new Vector2(0,0);
    
    public Coin(Vector2 position)
    {
        super(position,WIDTH,HEIGHT);
        this.type = Type.Coin;
        isMoved = false;
        movementStartTime = 0;
        init();
    }
    
    private void init()
    {
        // Cached at creation and read on every update, so the World needs its actor set before any
        // coin is built.
        actor = World.getInstance().getActor();
        // Read only here, so a coin keeps the image set it was created with even if the flag
        // changes later.
        if(!WorldControllor.getInstance().isDoDoubleCoin())
        {
        ImageCacher.load("game-food-basic");
       
        // Both image sets have 15 frames at 0.08f each, 15 × 0.08 = 1.2 s per pass.
        anim = new AnimatedSprite(0.08f,
                ImageCacher.getFrame("game-food-basic_", 0),
                ImageCacher.getFrame("game-food-basic_", 1),
                ImageCacher.getFrame("game-food-basic_", 2),
                ImageCacher.getFrame("game-food-basic_", 3),
                ImageCacher.getFrame("game-food-basic_", 4),
                ImageCacher.getFrame("game-food-basic_", 5),
                ImageCacher.getFrame("game-food-basic_", 6),
                ImageCacher.getFrame("game-food-basic_", 7),
                ImageCacher.getFrame("game-food-basic_", 8),
                ImageCacher.getFrame("game-food-basic_", 9),
                ImageCacher.getFrame("game-food-basic_", 10),
                ImageCacher.getFrame("game-food-basic_", 11),
                ImageCacher.getFrame("game-food-basic_", 12),
                ImageCacher.getFrame("game-food-basic_", 13),
                ImageCacher.getFrame("game-food-basic_", 14));
        }
        else
        {
            ImageCacher.load("game-food-double");
            anim = new AnimatedSprite(0.08f,
                    ImageCacher.getFrame("game-food-double_", 0),
                    ImageCacher.getFrame("game-food-double_", 1),
                    ImageCacher.getFrame("game-food-double_", 2),
                    ImageCacher.getFrame("game-food-double_", 3),
                    ImageCacher.getFrame("game-food-double_", 4),
                    ImageCacher.getFrame("game-food-double_", 5),
                    ImageCacher.getFrame("game-food-double_", 6),
                    ImageCacher.getFrame("game-food-double_", 7),
                    ImageCacher.getFrame("game-food-double_", 8),
                    ImageCacher.getFrame("game-food-double_", 9),
                    ImageCacher.getFrame("game-food-double_", 10),
                    ImageCacher.getFrame("game-food-double_", 11),
                    ImageCacher.getFrame("game-food-double_", 12),
                    ImageCacher.getFrame("game-food-double_", 13),
                    ImageCacher.getFrame("game-food-double_", 14));
        }
      // Gives the coin a starting frame so getSkin has a value before the first update.
      skin = anim.getKeyFrame(animationTime, true);
    }
    
    @Override
    public void update(float delta)
    {
        super.update(delta);
        // Absolute gaps on each axis. Only distanceX decides whether the magnet reaches this coin.
        float distanceX = Math.abs(actor.getPosition().x - position.x);
        float distanceY = Math.abs(actor.getPosition().y - position.y);
    
        // While a magnet is active, nearby coins are pulled towards the actor
        if(actor.getActiveStates().contains(Actor.ActiveState.MAGNET) ||
           actor.getActiveStates().contains(Actor.ActiveState.RARE_MAGNET))
        {
           if(distanceX < MAGNET_DISTANCE_FACTOR)
           {
               // The start is recorded only on the first frame the magnet moves this coin.
               if(!isMoved)
               {
                   movementStartTime = delta;
               }
               float dx = Math.abs(position.x - actor.getPosition().x);
               float dy = Math.abs(position.y - actor.getPosition().y);
               
               // The speed on each axis comes from DataConverter.motionV, given the current speed,
               // the acceleration over the distance and the distance itself, all as magnitudes. If
               // the coin is level with the actor, distanceY is 0 and the float division gives
               // infinity.
               velocity = new Vector2(DataConverter.motionV(Math.abs(velocity.x),
                                                            Math.abs(acceleration.x / distanceX),
                                      dx),
                                      DataConverter.motionV(Math.abs(velocity.y),
                                                            Math.abs(acceleration.y / distanceY),
                                      dy));
               // motionV gets only magnitudes, so direction is applied here. A coin right of the
               // actor moves left. A coin left of it also gains twice the actor's velocity and
               // invincible acceleration, each times delta, which adds the actor's own horizontal
               // movement on top. At equal x nothing is added.
               if(actor.getPosition().x < position.x)
               {
                   velocity.x *= -1;
               }
               else if(actor.getPosition().x > position.x)
               {
                   velocity.x = velocity.x + Actor.getVelocity().x * delta * 2 
                               +  actor. getInvincibleAcceleration().x  * 2 * delta;
               }
               // Coins above the actor move down. Otherwise y stays positive, which moves the coin
               // up toward an actor above it or level with it.
               if(actor.getPosition().y < position.y)
               {
                   velocity.y *= -1;
               }
               
               // tmp() scales a scratch copy, so velocity keeps its per-second value for the next
               // frame's motionV call.
               position.add(velocity.tmp().mul(delta));

               isMoved = true;
           }
        }  
        // Runs on every update, magnet or not, so the collision box always follows the current
        // position.
        bounds.x = position.x;
        bounds.y = position.y;
    }

    @Override
    public TextureRegion getSkin()
    {
           return skin;
    }

    @Override
    public void setSkin(TextureRegion skin)
    {
        this.skin = skin;
    }
    
}
