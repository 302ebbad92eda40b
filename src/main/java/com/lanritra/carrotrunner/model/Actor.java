/*
 * Models the runner character: it holds the position, the collision rectangle and the texture to
 * draw, and advances them once per frame in update. update reads the current state and applies
 * that state's motion. It then adds a slow horizontal speed-up, any invincibility push and finally
 * velocity times delta to the position. state, prevState, currentSpeed and startDashTime are also
 * written through setters, and prevState changes only that way. velocity, speed and acceleration
 * are static, so every Actor shares them and each constructor resets them. updateBounds must be
 * called after update to move the collision rectangle with the position.
 */
package com.lanritra.carrotrunner.model;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.controllor.WorldControllor;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.model.pattern.boost.Invincible;
import com.lanritra.carrotrunner.sprites.AnimatedSprite;

import java.util.ArrayList;

public class Actor implements AnimatedSprite.AnimationEventListener {
    // immutable
    public static final float WIDTH = 1; // virtual units
    public static final float HEIGHT = 1; // virtual units

    /**
     * Shared by every Actor: the constructor resets it to INIT_SPEED and update copies velocity.x
     * into it every frame.
     */
    public static float speed;
    public static final float INIT_SPEED = 6f;
    /**
     * update stops adding acceleration once velocity.x reaches this value.
     */
    public static final float SPEED_LIMIT = 12f;

    public static final Vector2 WEIGHT = new Vector2(0, -4 * 10f);

    /**
     * Added to velocity each frame scaled by delta, so 0.1 per second; going from INIT_SPEED 6 to
     * SPEED_LIMIT 12 takes 60 seconds.
     */
    private static Vector2 acceleration = new Vector2(0.1f, 0f);
    /**
     * One vector for all actors; each constructor replaces it with (speed, 0).
     */
    private static Vector2 velocity;
    /**
     * Copied into dashVelocity during GETSET; during DASH its x then grows by 1 per frame, not per
     * second.
     */
    public static final Vector2 DASH_VELOCITY = new Vector2(5f, 0);
    /**
     * Copied into springVelocity on the first SPRINGING frame; its x then drops 0.35 per frame.
     */
    public static final Vector2 SPRING_VELOCITY = new Vector2(30f, 10);
    public static float SPRING_RESISTANCE_RATE = 0.01f;
    /**
     * Copied into slidingVelocity on the first SLIDING frame and subtracted from velocity each
     * frame.
     */
    public static final Vector2 SLIDING_VELOCITY = new Vector2(0, 36);
    public static final float SLIDING_ACCELERATE_FACTOR = 1.1f;
    public static final float SLIDING_GRAVITY = 40;

    public static final float DASH_DELAY = 0.1f;

    public static final float JUMP_X_LIMIT = 10f;
    public static final float JUMP_Y_LIMIT = 3;
    public static final float JUMP_Y_SPEED = 12;

    /**
     * prevState is what lets update detect the first frame of SPRINGING or SLIDING.
     */
    private State state;
    private State prevState;

    /**
     * Speed restored when a dash ends, or when running or falling follows sliding, or falling
     * follows a dash.
     */
    private float currentSpeed;
    /**
     * Dash start on TimeControllor's clock; DASH ends once more than dashTime has passed since it.
     */
    private float startDashTime;
    private float jumpStart;

    public static final float BOUND_LEFT_MARGIN = 0.1f;
    //mutable
    private Vector2 position;
    private Vector2 prevPosition;
    private Vector2 dashVelocity;
    private Vector2 springVelocity;
    private Vector2 slidingVelocity;

    /**
     * update checks only INVINCIBLE and RARE_INVINCIBLE here, INVINCIBLE first.
     */
    private ArrayList<ActiveState> activeStates;
    private TextureRegion invincibleSkin;
    /**
     * Extra horizontal push while invincible; it is fixed on the first invincible frame and zeroed
     * when invincibility ends.
     */
    private Vector2 invincibleAcceleration = new Vector2(0, 0);
    private boolean isInvincible = false;

    private Rectangle bounds;
    private Sprite sprite;
    private TextureRegion skin;
    /**
     * Seconds since construction; it is never reset, so every animation is sampled on this one
     * clock rather than from when its state began.
     */
    private float animationTime;
    private boolean faceRight = true;
    private final float dashTime = 0.3f;

    /**
     * Animation section
     */
    private AnimatedSprite runningAnim;
    private AnimatedSprite jumpingAnim;
    private AnimatedSprite fallingAnim;
    private AnimatedSprite crushingAnim;
    private AnimatedSprite dashingAnim;
    private AnimatedSprite crashingAnim;
    private AnimatedSprite getsetAnim;
    private AnimatedSprite slidingAnim;
    private AnimatedSprite springingAnim;
    private AnimatedSprite invincibleAnim;
    private AnimatedSprite rareInvincibleAnim;


    /**
     * The given vector is kept, not copied, so update moves the caller's vector. The actor starts
     * RUNNING at INIT_SPEED with all frames fetched up front; each ImageCacher.load call comes
     * before the frames of its group are fetched.
     */
    public Actor(Vector2 position) {
        this.position = position;
        this.isInvincible = false;
        this.speed = INIT_SPEED;
        bounds = new Rectangle();
        skin = new TextureRegion();
        bounds.x = position.x + BOUND_LEFT_MARGIN;
        bounds.y = position.y;
        bounds.height = HEIGHT;
        bounds.width = WIDTH;

        velocity = new Vector2(0, 0);
        dashVelocity = new Vector2(0, 0);
        animationTime = 0f;
        //Animations
        ImageCacher.load("game");
        // Extract frames for walking animation
        runningAnim = new AnimatedSprite(0.08f, ImageCacher.getFrame("game-char-walk", 1), ImageCacher.getFrame("game-char-walk", 2), ImageCacher.getFrame("game-char-walk", 3), ImageCacher.getFrame("game-char-walk", 4),
                ImageCacher.getFrame("game-char-walk", 5), ImageCacher.getFrame("game-char-walk", 6), ImageCacher.getFrame("game-char-walk", 7));

        jumpingAnim = new AnimatedSprite(0.1f, ImageCacher.getTexture("game-char-jumpUp"));
        fallingAnim = new AnimatedSprite(0.1f, ImageCacher.getTexture("game-char-jumpDown"));

        crushingAnim = new AnimatedSprite(0.1f, ImageCacher.getFrame("game-char-dash", 2));
        dashingAnim = new AnimatedSprite(0.1f, ImageCacher.getFrame("game-char-dash", 1));
        crashingAnim = new AnimatedSprite(0.1f, ImageCacher.getTexture("game-char-crash"));
        getsetAnim = new AnimatedSprite(0.1f, ImageCacher.getFrame("game-char-dash", 0));
        slidingAnim = new AnimatedSprite(0.1f, ImageCacher.getTexture("game-char-jumpSlide"));
        springingAnim = new AnimatedSprite(0.1f, ImageCacher.getTexture("game-char-jumpDown"));
        ImageCacher.load("game-boost-invincible");
        invincibleAnim = new AnimatedSprite(0.05f, ImageCacher.getFrame("game-boost-invincible-VFX_", 0), ImageCacher.getFrame("game-boost-invincible-VFX_", 1),
                ImageCacher.getFrame("game-boost-invincible-VFX_", 2), ImageCacher.getFrame("game-boost-invincible-VFX_", 3),ImageCacher.getFrame("game-boost-invincible-VFX_", 4), ImageCacher.getFrame("game-boost-invincible-VFX_", 5),
                ImageCacher.getFrame("game-boost-invincible-VFX_", 6), ImageCacher.getFrame("game-boost-invincible-VFX_", 7),ImageCacher.getFrame("game-boost-invincible-VFX_", 8), ImageCacher.getFrame("game-boost-invincible-VFX_", 9),
                ImageCacher.getFrame("game-boost-invincible-VFX_", 10), ImageCacher.getFrame("game-boost-invincible-VFX_", 11),ImageCacher.getFrame("game-boost-invincible-VFX_", 12), ImageCacher.getFrame("game-boost-invincible-VFX_", 13),
                ImageCacher.getFrame("game-boost-invincible-VFX_", 14));
        ImageCacher.load("game-boost-rare-god");
        rareInvincibleAnim = new AnimatedSprite(0.05f, ImageCacher.getFrame("game-boost-rare-god-VFX_", 0), ImageCacher.getFrame("game-boost-rare-god-VFX_", 1),
                ImageCacher.getFrame("game-boost-rare-god-VFX_", 2), ImageCacher.getFrame("game-boost-rare-god-VFX_", 3),ImageCacher.getFrame("game-boost-rare-god-VFX_", 4), ImageCacher.getFrame("game-boost-rare-god-VFX_", 5),
                ImageCacher.getFrame("game-boost-rare-god-VFX_", 6), ImageCacher.getFrame("game-boost-rare-god-VFX_", 7),ImageCacher.getFrame("game-boost-rare-god-VFX_", 8), ImageCacher.getFrame("game-boost-rare-god-VFX_", 9),
                ImageCacher.getFrame("game-boost-rare-god-VFX_", 10), ImageCacher.getFrame("game-boost-rare-god-VFX_", 11),ImageCacher.getFrame("game-boost-rare-god-VFX_", 12), ImageCacher.getFrame("game-boost-rare-god-VFX_", 13),
                ImageCacher.getFrame("game-boost-rare-god-VFX_", 14));

        // initial texture
        skin = ImageCacher.getFrame("game-char-walk", 1);

        // Defined before the first update, equal to the start position.
        prevPosition = position.cpy();
        state = State.RUNNING;
        activeStates = new ArrayList<ActiveState>();
        velocity.x = speed;
    }

    /**
     * Advances one frame of delta seconds. The state checks are separate ifs in a fixed order, so
     * a state changed by one block is handled by later blocks in the same call. A DASH that turns
     * RUNNING also runs the running branch, and a JUMPING that turns FALLING runs the falling
     * branch.
     */
    public void update(float delta) {
        animationTime += delta;
        // Snapshot taken before any movement, so getPrevPosition gives where this frame started.
        prevPosition = position.cpy();

        // Downward vertical speed means FALLING, except in states that drive their own motion or
        // end play.
        if (velocity.y < 0 && state != State.CRASH && state != State.DIE && state != State.SLIDING && state != State.SPRINGING && state != State.DASH) {
            state = State.FALLING;
        }

        if (state == State.GETSET) {
            dashVelocity = DASH_VELOCITY.cpy();
            // Cancels roughly the velocity step added at the end of update, so the actor stays
            // nearly in place; dashVelocity is reset each frame until DASH begins.
            position.sub(velocity.tmp().mul(delta));
            getset();
        }

        if (state == State.DASH) {
            // Added on top of the normal velocity step at the end; zeroing velocity.y keeps the
            // dash level.
            position.add(dashVelocity.tmp().mul(delta));
            dashVelocity.x = dashVelocity.x + 1;
            velocity.y = 0;
            dashing();
            // Example: with startDashTime 10.0 and dashTime 0.3, the dash ends on the first frame
            // after 10.3.
            if (TimeControllor.getInstance().getTime() - startDashTime > dashTime) {
                WorldControllor.setAllowDash(true);
                speed = currentSpeed;
                state = State.RUNNING;
            }
        }

        if (state == State.RUNNING) {
            velocity.x = speed;
            if (prevState == State.FALLING)
                WorldControllor.setAllowDash(true);
            // Sliding shrinks velocity.x, so the saved currentSpeed is put back.
            if (prevState == State.SLIDING) {
                speed = currentSpeed;
                velocity.x = speed;
            }
            running();
        }

        if (state == State.JUMPING) {
            jumping();
            if (velocity.y < 0) state = State.FALLING;
        }

        // First SPRINGING frame only: sets the upward speed and the extra (30, 10) push.
        if (prevState != State.SPRINGING && state == State.SPRINGING) {
            springVelocity = SPRING_VELOCITY.cpy();
            velocity.y = JUMP_Y_SPEED;
        }
        if (state == State.SPRINGING) {
            // Example: springVelocity.x starts at 30 and is 26.5 after 10 frames.
            position.add(springVelocity.tmp().mul(delta));
            springVelocity.x = springVelocity.x - 0.35f;

            springing();
        }

        if (state == State.FALLING) {
            if (prevState == State.DASH) {
                speed = currentSpeed;
                velocity.x = speed;
            }
            if (prevState == State.SLIDING) {
                speed = currentSpeed;
                velocity.x = speed;
            }
            falling();
        }
        if (state == State.STAND) {
            // With velocity.x at 0 the speed-up below is skipped, so a standing actor stays put
            // horizontally.
            velocity.x = 0;
        }
        if (state == State.CRASH) {
            // Same cancelling step as in GETSET, holding the actor nearly in place while crashing.
            position.sub(velocity.tmp().mul(delta));
            crashing();
        }
        if (prevState != State.SLIDING && state == State.SLIDING) {
            slidingVelocity = SLIDING_VELOCITY.cpy();
        }
        if (state == State.SLIDING) {
            // slidingVelocity.y grows 0.1 per frame and pulls velocity down. At delta 0.016 the
            // first frame removes 36.1 × 0.016 ≈ 0.58 from velocity.y. From the second frame its x
            // equals velocity.x, so velocity.x shrinks by velocity.x × delta, e.g. 6 becomes
            // 5.904.
            slidingVelocity.y = slidingVelocity.y + 0.1f;
            velocity.sub(slidingVelocity.tmp().mul(delta));
            slidingVelocity.x = velocity.x;
            sliding();
        }

        if (state == State.DIE) {
            crashing();
        }
        // The speed-up is skipped while stopped, at or above SPEED_LIMIT, or dashing.
        if (velocity.x != 0 && velocity.x < SPEED_LIMIT && state != State.DASH) {
            velocity.add(acceleration.tmp().mul(delta));
        }


        // Keeps speed equal to the horizontal velocity for the next RUNNING frame and for the
        // invincibility push.
        speed = velocity.x;

        // isInvincible is set after the do-method runs. On the first boosted frame it is still
        // false, so the push is computed once from the current speed and reused afterwards.
        // Switching straight from one boost to the other keeps the old push.
        if (activeStates.contains(ActiveState.INVINCIBLE)) {
            doInvincible(delta);
            isInvincible = true;
        } else if (activeStates.contains(ActiveState.RARE_INVINCIBLE)) {
            doRareInvincible(delta);
            isInvincible = true;
        } else {
            isInvincible = false;
            invincibleAcceleration.x = 0;
        }

        // Final movement step for every state.
        position.add(velocity.tmp().mul(delta));

    }

    /**
     * Moves the collision rectangle to the position, shifted right by BOUND_LEFT_MARGIN.
     */
    public void updateBounds() {
        bounds.x = position.x + BOUND_LEFT_MARGIN;
        bounds.y = position.y;
    }

    public Vector2 getPrevPosition() {
        return prevPosition;
    }

    /**
     * These state methods only pick the skin frame for animationTime; running passes true as the
     * second argument and the other state methods pass false.
     */
    public void running() {
        skin = runningAnim.getKeyFrame(animationTime, true);
    }

    public void jumping() {
        skin = jumpingAnim.getKeyFrame(animationTime, false);
    }

    public void falling() {
        skin = fallingAnim.getKeyFrame(animationTime, false);
    }

    public void dashing() {
        skin = dashingAnim.getKeyFrame(animationTime, false);
    }

    public void crushing() {
        skin = crushingAnim.getKeyFrame(animationTime, false);
    }

    public void crashing() {
        skin = crashingAnim.getKeyFrame(animationTime, false);
    }

    public void getset() {
        skin = getsetAnim.getKeyFrame(animationTime, false);
    }

    public void sliding() {
        skin = slidingAnim.getKeyFrame(animationTime, false);
    }

    public void springing() {
        skin = springingAnim.getKeyFrame(animationTime, false);
    }

    /**
     * The effect frame goes to invincibleSkin, leaving skin for the state animation. The push is
     * speed × Invincible.SPEED_UP_COEFFICIENT, taken only while isInvincible is still false.
     */
    public void doInvincible(float delta) {
        invincibleSkin = invincibleAnim.getKeyFrame(animationTime, true);
        if (!isInvincible) {
            invincibleAcceleration.x = speed * Invincible.SPEED_UP_COEFFICIENT;
        }
        position.add(invincibleAcceleration.tmp().mul(delta));
    }

    /**
     * Same as doInvincible, but with the rare effect frames.
     */
    public void doRareInvincible(float delta) {
        invincibleSkin = rareInvincibleAnim.getKeyFrame(animationTime, true);
        if (!isInvincible) {
            invincibleAcceleration.x = speed * Invincible.SPEED_UP_COEFFICIENT;
        }
        position.add(invincibleAcceleration.tmp().mul(delta));
    }


    public Sprite getSprite() {
        return sprite;
    }

    public void setSprite(Sprite sprite) {
        this.sprite = sprite;
    }

    public Vector2 getPosition() {
        return position;
    }

    public void setPosition(Vector2 position) {
        this.position = position;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle bounds) {
        this.bounds = bounds;
    }


    /**
     * update has branches for RUNNING, JUMPING, FALLING, STAND, DASH, CRASH, GETSET, SLIDING,
     * SPRINGING and DIE; in any other state only the shared speed-up and velocity step apply.
     */
    public enum State {
        RUNNING,
        JUMPING,
        FALLING,
        STAND,
        DASH,
        CRUSH,
        CRASH,
        GETSET,
        SLIDE,
        SLIDING,
        SPRINGING,
        DIE;

    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    @Override
    public void onAnimationEnded(AnimatedSprite.AnimationEvent e) {
    }

    /**
     * Returns the shared vector itself, so changing it changes the motion of every actor.
     */
    public static Vector2 getVelocity() {
        return velocity;
    }

    public static void setVelocity(Vector2 velocity) {
        Actor.velocity = velocity;
    }

    public TextureRegion getSkin() {
        return skin;
    }

    public void setSkin(TextureRegion skin) {
        this.skin = skin;
    }

    public boolean isFaceRight() {
        return faceRight;
    }

    public void setFaceRight(boolean faceRight) {
        this.faceRight = faceRight;
    }

    public float getJumpStart() {
        return jumpStart;
    }

    public void setJumpStart(float jumpStart) {
        this.jumpStart = jumpStart;
    }

    public static float getSpeed() {
        return speed;
    }

    public static void setSpeed(float speed) {
        Actor.speed = speed;
    }

    public State getPrevState() {
        return prevState;
    }

    public void setPrevState(State prevState) {
        this.prevState = prevState;
    }

    public float getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(float currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public float getStartDashTime() {
        return startDashTime;
    }

    public void setStartDashTime(float startDashTime) {
        this.startDashTime = startDashTime;
    }

    public static Vector2 getAcceleration() {
        return acceleration;
    }

    public static void setAcceleration(Vector2 acceleration) {
        Actor.acceleration = acceleration;
    }

    public Vector2 getSpringVelocity() {
        return springVelocity;
    }

    public void setSpringVelocity(Vector2 springVelocity) {
        this.springVelocity = springVelocity;
    }

    public Vector2 getDashVelocity() {
        return dashVelocity;
    }

    public void setDashVelocity(Vector2 dashVelocity) {
        this.dashVelocity = dashVelocity;
    }

    public ArrayList<ActiveState> getActiveStates() {
        return activeStates;
    }

    public void setActiveStates(ArrayList<ActiveState> activeStates) {
        this.activeStates = activeStates;
    }

    public enum ActiveState {
        NONE,
        MAGNET,
        INVINCIBLE,
        RARE_MAGNET,
        RARE_INVINCIBLE,
        RESURRECT
    }

    public TextureRegion getInvincibleSkin() {
        return invincibleSkin;
    }

    public void setInvincibleSkin(TextureRegion invincibleSkin) {
        this.invincibleSkin = invincibleSkin;
    }

    public Vector2 getInvincibleAcceleration() {
        return invincibleAcceleration;
    }

    public void setInvincibleAcceleration(Vector2 invincibleAcceleration) {
        this.invincibleAcceleration = invincibleAcceleration;
    }

    public boolean isInvincible() {
        return isInvincible;
    }

    public void setInvincible(boolean invincible) {
        isInvincible = invincible;
    }

}
