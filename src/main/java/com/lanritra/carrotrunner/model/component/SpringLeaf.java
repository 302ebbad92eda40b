/*
 * Movable top piece of a spring, which tilts its sprite once when launched. launch() queues a
 * callback on the leaf's own TweenManager. The next update(delta) fires that callback, which
 * starts a 0.3 s rotation tween on the skin, and later update calls carry the tween forward. The
 * inner accessor lets the tween engine read and write the sprite's rotation.
 */
package com.lanritra.carrotrunner.model.component;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenAccessor;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.model.MicroPattern;
import com.lanritra.carrotrunner.model.pattern.Item;

public class SpringLeaf extends Item
{

    public static final float WIDTH = 3;
    public static final float HEIGHT = 1;
    private static final float LAUNCH_DURATION = 0.3f;
    /**
     * Guards launch() so the rotation is queued at most once; nothing shown sets it back to false.
     */
    private boolean launched=false;
    private Sprite skin;
    /**
     * Private to this leaf, so its callback and tween advance only through this leaf's
     * update(delta).
     */
    private TweenManager tweenManager = new TweenManager();

    public SpringLeaf(Vector2 position)
    {
        super(position,WIDTH,HEIGHT);
        ImageCacher.load("game");
        skin =new Sprite(ImageCacher.getTexture("game-spring-leave"));
        // The accessor is registered under TextureRegion, of which Sprite is a subclass, and that
        // is how the Sprite skin is tweened. Each new leaf registers a fresh instance again.
        Tween.registerAccessor(TextureRegion.class, new SpriteAccessor());
        this.type = MicroPattern.Type.SpringLeaf;
    }
    
    public void launch()
    {  
        if(!launched)
        {Tween.call(springCallBack).start(tweenManager);
        launched=true;}
    }
    
    @Override
    public void update(float delta)
    {
        tweenManager.update(delta);
    }

    @Override
    public Sprite getSkin()
    {
        return skin;
    }

    public void setSkin(Sprite skin)
    {
        this.skin = skin;
    }
    
    // Rotates the leaf when the spring is launched
    private final TweenCallback springCallBack = new TweenCallback() 
    {   
           @Override
                     public void onEvent(int type, BaseTween<?> source) 
            {  Tween.to(skin, 1, LAUNCH_DURATION ).target(-30).ease(Back.IN).start(tweenManager);}
    };
    
    public class SpriteAccessor implements TweenAccessor<Sprite> 
    {   public static final int ROTATION = 1;
        
        @Override
          public int getValues(Sprite target, int tweenType, float[] returnValues)
          {
                  // Returns how many values were written: 1 for ROTATION. Any other type fails the
                  // assert when assertions are enabled and otherwise reports -1.
                  int returnValuesCount;
                  switch (tweenType) 
            {
                  case ROTATION: returnValues[0] = target.getRotation(); returnValuesCount = 1; break;
                  default: assert false; returnValuesCount = -1; break;
              }
              return returnValuesCount;
          }

      @Override
          public void setValues(Sprite target, int tweenType, float[] newValues)
          {
                  switch (tweenType) 
            {
                  case ROTATION: target.setRotation( newValues[0]); break;
                  default: break;
              }
          }

      }

}
