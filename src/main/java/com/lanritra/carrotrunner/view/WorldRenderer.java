/*
 * Draws one frame of the running game and moves its cameras, from a lazily created single
 * instance. init builds five cameras, five sprite batches and pooled particle effects.
 * loadTextures then fetches sprites, fonts and the multiplier button, reading the user data and
 * tutorial flag that init stored, so both must run before render. render draws in layers: the
 * fixed ground backdrop, the scrolling background, then world objects and the actor under the game
 * camera, then the HUD, hints, countdown, pause and tutorial overlays in screen pixels, and
 * finally the dialogs; after drawing it advances the cameras from the actor's speed and state.
 * World positions are in units and become pixels through the static ppuX and ppuY, which other
 * code reads through static getters.
 */
package com.lanritra.carrotrunner.view;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.controllor.WorldControllor;
import com.lanritra.carrotrunner.controllor.WorldControllor.Boost;
import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.display.dialog.PauseDialog;
import com.lanritra.carrotrunner.display.dialog.ResurrectDialog;
import com.lanritra.carrotrunner.model.Actor;
import com.lanritra.carrotrunner.model.EffectPool;
import com.lanritra.carrotrunner.model.MicroPattern;
import com.lanritra.carrotrunner.model.MicroPattern.Type;
import com.lanritra.carrotrunner.model.TutorialArrow;
import com.lanritra.carrotrunner.model.World;
import com.lanritra.carrotrunner.model.component.SpringLeaf;
import com.lanritra.carrotrunner.model.pattern.Block;
import com.lanritra.carrotrunner.model.pattern.Bonus;
import com.lanritra.carrotrunner.model.pattern.Coin;
import com.lanritra.carrotrunner.model.pattern.HarmA;
import com.lanritra.carrotrunner.model.pattern.Item;
import com.lanritra.carrotrunner.model.pattern.Moai;
import com.lanritra.carrotrunner.model.pattern.boost.Invincible;
import com.lanritra.carrotrunner.model.pattern.boost.Magnet;
import com.lanritra.carrotrunner.model.pattern.boost.MegaCoin;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class WorldRenderer {

    /**
     * Height in units above which the game camera follows the actor vertically; at or below it,
     * updateCamera pins the camera to the screen's vertical centre.
     */
    public static final float CAMERA_Y_BOUNDARY        = 6.0f;
    public static final float SPRING_ZOOM_STEP         = 10f;
    public static final float SPRING_ZOOM_OUT_LIMIT    = 1.5f;
    /**
     * Share of the actor's horizontal speed given to the background camera, a slow parallax at 5%
     * of the game camera's base scroll.
     */
    public static final float BG_CAMERA_MOVEMENT_RATIO = 0.05f;
    /**
     * Multiplier for the front background camera's scroll: twice the actor's base speed.
     */
    public static final float FRONT_CAMERA_MOVEMENT_RATIO = 2f;

    /**
     * Read once when the class loads, so the class must first be touched after the graphics
     * backend is up; later resizes do not change these.
     */
    public static final int SCREEN_WIDTH = Gdx.graphics.getWidth();
    public static final int SCREEN_HEIGHT = Gdx.graphics.getHeight();
    
	/**
	 * Pixels per world unit, scaled so the screen is always 7.5 units tall: 480 px high gives 64,
	 * and 720 px high gives 96.
	 */
	public static final float UNIT_SIZE =  64.0f* SCREEN_HEIGHT / 480.0f;
    /**
     * Visible world size in units: 1280x720 gives 1280/96 ≈ 13.33 by 7.5, and 800x480 gives 12.5
     * by 7.5. Multiplied back by the ppu, these give the screen size in pixels, which is why every
     * camera below spans exactly the screen.
     */
    public static final float CAMERA_WIDTH  = SCREEN_WIDTH / UNIT_SIZE;
    public static final float CAMERA_HEIGHT = SCREEN_HEIGHT / UNIT_SIZE;
        
    private static WorldRenderer instance;

    private static float ppuX;  // pixels per unit on the X axis
    private static float ppuY;  // pixels per unit on the Y axis
    /**
     * Current size divided by the size captured at class load, 1.0 until setSize receives a
     * different size; it scales sprites that are drawn at their region's pixel size.
     */
    private static float xRatio;
    private static float yRatio;
    /**
     * Copy of the game camera position taken after each camera update and exposed statically to
     * other code.
     */
    private static Vector3 prevCameraPosition;
    private static boolean doCameraUpdate = false;
    private static Sound reachScoreSound;
    private static boolean playDistanceSound = false;
    
    private OrthographicCamera camera;           //game camera
    private OrthographicCamera bgCamera;         //back-ground camera
    private OrthographicCamera uiCamera;         //user interface camera
    private OrthographicCamera groundBgCamera;   //floor's background camera
    private OrthographicCamera frontBgCamera;    //front background camera
    /**
     * Each layer has its own batch so it can use its own camera's projection; uiBatch never gets a
     * projection set and keeps SpriteBatch's default one in screen pixels, which is why UI
     * positions below are pixel constants.
     */
    private SpriteBatch batch;
    private SpriteBatch bgBatch;
    private SpriteBatch uiBatch;
    private SpriteBatch groundBgBatch;
    private SpriteBatch frontBgBatch;
    private TweenManager tweenManager;
	private BitmapFont distanceFont;
	private BitmapFont countFont;
	private BitmapFont scoreFont;
	private BitmapFont energyFont;
    private TextureRegion groundBgTexture;
    private TextureRegion bgTexture;
    private TextureRegion[] frontBgTextures;
    private TextureRegion[] countDownTextures;
    private Map<Type, TextureRegion> blockTextures;
    private PauseDialog pauseDialog;
    private ResurrectDialog resurrectDialog = null;
    private ImageButton btnMultiplier;
    private Label lblMultiplier;
    private int width;
    private int height;

    /**
     * Template particle effects from AssetHelper, each wrapped by the pool of the same name,
     * through which this class creates, draws and clears them.
     */
    private ParticleEffect jumpEffect = null;
    private ParticleEffect coinEffect = null;
    private ParticleEffect fullEffect = null;
    private ParticleEffect reachEffect = null;
    private ParticleEffect crushBackEffect = null;
    private ParticleEffect crushFrontEffect = null;
    private ParticleEffect dashEffect = null;
    private ParticleEffect slideEffect = null;
    private EffectPool jumpEffectPool = null;
    private EffectPool coinEffectPool = null;
    private EffectPool fullEffectPool = null;
    private EffectPool reachEffectPool = null;
    private EffectPool crushBackEffectPool = null;
    private EffectPool crushFrontEffectPool = null;
    private EffectPool dashEffectPool = null;
    private EffectPool dashStartEffectPool = null;
    private NinePatch btnMultiplierPatch;
    private TextureRegion btnMultiplierTexture;
    
    private static Sound distanceSound;
    /**
     * Catch-up speed for the game camera in pixels per second; at delta 1/60 it moves about 20 px
     * per frame.
     */
    private static float cameraAjustSpeed = 1200.0f;
    private UserData userData;
    
    /* Hint */
    private TextureRegion lblHintBaseTexture;
    private TextureRegion lblHintDoubleCoinTexture;
    private TextureRegion lblHintInvincibleTexture;
    private TextureRegion lblHintMagnetTexture;
    private TextureRegion lblHintMegaCoinTexture;
    private TextureRegion lblHintRareDoubleCoinTexture;
    private TextureRegion lblHintRareInvincibleTexture;
    private TextureRegion lblHintRareMagnetTexture;
    private TextureRegion lblHintRareMegaCoinTexture;
    private TextureRegion lblHintResurrectTexture;
    
    private TextureRegion uiBarBgTexture;
    private TextureRegion uiBarTexture;
    
    /* tutorial textures */
    private TutorialArrow tArrow;
    public TextureRegion tutorialMaskTexture;
    private TextureRegion titleJumpTexture;
    private TextureRegion titleDashTexture;
    private TextureRegion titleAirJumpTexture;
    private TextureRegion titleAirDashTexture;
    private TextureRegion titleStartTexture;
    
    /**
     * Set by init; it selects tutorial texture loading in loadTextures, the tutorial overlays and
     * arrow, and the camera freeze past x 80.
     */
    private boolean isTutorial = false;

    /**
     * Creates the renderer on the first call and returns the same one afterwards; init and
     * loadTextures must still be called on it before render.
     */
    public static WorldRenderer getInstance(){
        if (instance==null){
            instance = new WorldRenderer();
        }
        return instance;
    }

    /**
     * Prepares a session: stores the tutorial flag, recomputes ratios and ppu, and recreates every
     * camera, batch and effect pool. Batches made by an earlier call are replaced here, so call
     * dispose before initializing again.
     */
    public void init(boolean isTutorial) {
    	this.isTutorial = isTutorial;
    	// These flags are static, so they outlive a single session and are reset here.
    	doCameraUpdate = true;
    	playDistanceSound = false;
        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();
        
        /* Aspect x, y */
        xRatio = (float)width/SCREEN_WIDTH;
        yRatio = (float)height/SCREEN_HEIGHT;
        
        ppuX = UNIT_SIZE;  // pixels per unit on the X axis
        ppuY = UNIT_SIZE;  // pixels per unit on the Y axis
        
        World.getInstance().getActor();

        if (resurrectDialog == null) {
            resurrectDialog = new ResurrectDialog();
        }
        resurrectDialog = new ResurrectDialog();
        
        /* Initialize camera */
        camera = new OrthographicCamera(CAMERA_WIDTH * ppuX, CAMERA_HEIGHT * ppuY);
        // Centring at half the screen puts world pixel (0,0) at the bottom-left corner; at
        // 1280x720 the centre is (640, 360).
        camera.position.set(CAMERA_WIDTH * ppuX * 0.5f, CAMERA_HEIGHT * ppuY * 0.5f, 0f);
        camera.zoom= 1.0f;
        camera.update();
        // Seeds the previous position so readers get a value before the first updateCamera.
        prevCameraPosition = camera.position.cpy();

        /* Initialize back-ground camera */
        bgCamera = new OrthographicCamera(CAMERA_WIDTH * ppuX, CAMERA_HEIGHT * ppuY);
        bgCamera.position.set(CAMERA_WIDTH * ppuX * 0.5f, CAMERA_HEIGHT * ppuY * 0.5f, 0f);
        bgCamera.zoom= 1.0f;
        bgCamera.update();

        /* Initialize ground's background camera */
        groundBgCamera = new OrthographicCamera(CAMERA_WIDTH * ppuX, CAMERA_HEIGHT * ppuY);
        groundBgCamera.position.set(CAMERA_WIDTH * ppuX * 0.5f, CAMERA_HEIGHT * ppuY * 0.5f , 0f);
        groundBgCamera.zoom= 1.0f;
        groundBgCamera.update();

        /* Initialize front background camera */
        frontBgCamera = new OrthographicCamera(CAMERA_WIDTH * ppuX, CAMERA_HEIGHT * ppuY);
        frontBgCamera.position.set(CAMERA_WIDTH * ppuX * 0.5f, CAMERA_HEIGHT * ppuY * 0.5f
        		, 0f);
        frontBgCamera.zoom= 1.0f;
        frontBgCamera.update();
        
        /* Initialize user interface's camera */
        uiCamera = new OrthographicCamera(CAMERA_WIDTH * ppuX, CAMERA_HEIGHT * ppuY);
        uiCamera.position.set(CAMERA_WIDTH * ppuX * 0.5f, CAMERA_HEIGHT * ppuY * 0.5f, 0f);
        uiCamera.zoom= 1.0f;
        uiCamera.update();
        
        /* Initialize batch */
        batch     = new SpriteBatch();
        bgBatch   = new SpriteBatch();
        uiBatch = new SpriteBatch();
        groundBgBatch = new SpriteBatch();
        frontBgBatch = new SpriteBatch();                
        // Effects are fetched by asset path, so AssetHelper must already hold them; each pool is
        // built on its template.
        jumpEffect = AssetHelper.getInstance().get("data/effect/landing", ParticleEffect.class);
        jumpEffectPool = new EffectPool(jumpEffect, 1, 5);       
        coinEffect = AssetHelper.getInstance().get("data/effect/bonusBar-fill", ParticleEffect.class);
        coinEffectPool = new EffectPool(coinEffect, 1, 7);
        reachEffect = AssetHelper.getInstance().get("data/effect/score", ParticleEffect.class);
        reachEffectPool = new EffectPool(reachEffect, 1, 2);
        reachScoreSound = AssetHelper.getInstance().get("data/sound/bonusBar2.mp3", Sound.class);
        distanceSound = AssetHelper.getInstance().get("data/sound/distance.mp3", Sound.class);
        fullEffect = AssetHelper.getInstance().get("data/effect/bonusBar-full", ParticleEffect.class);
        // When a bar-full burst completes, the pool calls back here to spawn the score burst 3
        // units in from the right edge and half a unit below the top, and to play the score sound
        // at half volume. This chains the two UI effects, since drawUIEffect spawns only the full
        // burst.
        fullEffectPool = new EffectPool(fullEffect, 1, 2){
        	@Override
        	public void onComplete(){
        		reachEffectPool.create(SCREEN_WIDTH - 3.0f*ppuX, SCREEN_HEIGHT - ppuY * 0.5f);
        		reachScoreSound.play(0.5f);
        	}
        };
        crushBackEffect = AssetHelper.getInstance().get("data/effect/crush-back", ParticleEffect.class);
        crushBackEffectPool = new EffectPool(crushBackEffect, 1, 2);
        crushFrontEffect = AssetHelper.getInstance().get("data/effect/crush-front", ParticleEffect.class);
        crushFrontEffectPool = new EffectPool(crushFrontEffect, 1, 2);
        dashEffect = AssetHelper.getInstance().get("data/effect/dash01", ParticleEffect.class);
        dashEffectPool = new EffectPool(dashEffect, 1, 30);

        // Cached for loadTextures, which reads the multiplier from it, so init must come first.
        userData = TimeControllor.getInstance().getUserData();

        pauseDialog = new PauseDialog();
        // The tutorial arrow is created only in tutorial mode; the tutorial draw methods use it
        // only when the controller's tutorial state matches their step.
        if (isTutorial){
        	tArrow = TutorialArrow.newInstance();
        }
    }

    /**
     * Updates the size and ratios on resize; cameras and UNIT_SIZE are not rebuilt, so ppu keeps
     * its class-load value and only sprites scaled by xRatio and yRatio react. Resizing from 800
     * to 1600 wide makes xRatio 2.
     */
    public void setSize(int w, int h) {
        width       = w;
        height      = h;
        xRatio      = (float) width/SCREEN_WIDTH;
        yRatio      = (float) height/SCREEN_HEIGHT;
        ppuX        = UNIT_SIZE;
        ppuY        = UNIT_SIZE;
    }
    
    /**
     * Draws one frame in fixed layer order, ending each batch before the next begins so
     * projections never mix; the cameras move only after drawing, so each frame shows the camera
     * position left by the previous frame.
     */
    public void render(float delta) {
       
        groundBgBatch.setProjectionMatrix(groundBgCamera.combined);
        groundBgBatch.begin();
        drawGroundBackground();
        groundBgBatch.end();

        bgBatch.setProjectionMatrix(bgCamera.combined);
        bgBatch.begin();
        drawBackground();
        bgBatch.end();
        
        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        // first layer to draw
        drawMoai(delta, Type.MoaiA);
        drawMoai(delta, Type.MoaiB);
        drawHarm(delta, Type.HarmA);

        // Bridges, blocks and pickups come after moai and harms and before the actor, so the actor
        // is drawn over them.
        drawBridge();
        drawBlock(Type.BlockA);
        drawBlock(Type.BlockB);
        drawBlock(Type.BlockC);
        drawBlock(Type.BlockD);
        drawBlock(Type.BlockE);
        drawBlock(Type.BlockF);
        drawBlock(Type.BlockG);
        drawCoin(delta);
        drawBoost(delta);
        drawBonus(delta);

        drawBackEffect(delta);
        
        // The actor sits between the back effect and the landing and crush particles, which then
        // appear over it.
        drawActor();

        drawEffect(delta);
        
        batch.end();        
                
        frontBgBatch.setProjectionMatrix(frontBgCamera.combined);
        frontBgBatch.begin();
        frontBgBatch.end();
          
        // Screen-space overlays in stacking order: particles under the HUD, then hints, countdown,
        // the pause panel and tutorial overlays on top.
        uiBatch.begin();
        drawUIEffect(delta);
        drawUI();
        drawHint();
        drawCountDown();
        drawPause();
        
        drawJumpTutorial(delta);
        drawDashTutorial(delta);
        drawAirJumpTutorial(delta);
        drawAirDashTutorial(delta);
        drawTitleStart();
        uiBatch.end();
        
        // Drawn after every layer, so the dialog covers the whole frame.
        if (resurrectDialog.visible) {
        	resurrectDialog.draw(batch);
        }
        // Same condition as drawPause: the stage shows only in a normal paused game, not during
        // resurrect or in the tutorial. draw runs before act, so changes made by act appear on the
        // next frame.
        if (WorldControllor.getInstance().isPaused() && !World.getInstance().getActor().getActiveStates().contains(Actor.ActiveState.RESURRECT) 
        		&& !resurrectDialog.visible && !isTutorial) {
        	pauseDialog.stage.draw();
        	pauseDialog.stage.act(delta);
        }
        
        // && binds tighter than ||, so the camera moves whenever the game is not paused, except in
        // the tutorial once the actor passes x 80; there it freezes while drawTitleStart shows the
        // start title.
        if (!WorldControllor.getInstance().isPaused() && (isTutorial && World.getInstance().getActor().getPosition().x < 80 || !isTutorial)) {
            updateCamera(delta);
        }
    }
    
    /**
     * Advances the game camera and the two scrolling background cameras from the actor's state.
     * Moves are in pixels: unit velocities are multiplied by ppu and delta, so 8 units/s at ppu 64
     * and delta 1/60 gives about 8.5 px.
     */
    public void updateCamera(float delta) {
        Actor actor = World.getInstance().getActor();
        Vector3 cameraVelocity = new Vector3(Actor.getVelocity().x * ppuX, 0, 0);
     
        /*
         *  Normal camera movement
         *  actor's bound x - camera's position x
         */
        if (actor.getState() != Actor.State.SLIDING && actor.getState() != Actor.State.SPRINGING 
        		&& camera.position.x/ppuX - CAMERA_WIDTH/2 < actor.getPosition().x - 3.0f) {
        	camera.translate(cameraAjustSpeed*delta, 0);
        }
        
        /*
         *  Sliding camera movement
         *  actor's velocity x
         */
        if (actor.getState() == Actor.State.SLIDING) {
        	camera.translate(Actor.getVelocity().x * 1.1f, 0);
        }
        
        /*
         * Pushing camera by actor's spring velocity x while springing
         */
        if (actor.getState() == Actor.State.SPRINGING) {
            camera.translate(new Vector2(actor.getSpringVelocity().x * ppuX, 0).mul(delta));
        }
        
        // Above the boundary, a spring adds its own vertical speed to the follow below, so both
        // lift the camera.
        if ( (actor.getState() == Actor.State.SPRINGING) 
        		&& actor.getPosition().y > CAMERA_Y_BOUNDARY && actor.getPosition().y > 0) {
            camera.translate(new Vector2(0, actor.getSpringVelocity().y * ppuY).mul(delta));
        }
        
        // Vertical follow happens only above CAMERA_Y_BOUNDARY; otherwise y snaps to half the
        // screen, 3.75 units (360 px at 720 high), so play near the ground never scrolls
        // vertically.
        if (actor.getPosition().y > CAMERA_Y_BOUNDARY && actor.getPosition().y > 0) {
            camera.translate(new Vector2(0, Actor.getVelocity().y * ppuY).mul(delta));
        }
        else {
            camera.position.y = CAMERA_HEIGHT / 2 * ppuY; 
        }

        /* Translate camera by acceleration, if state is invincible */
        camera.translate(new Vector2(actor.getInvincibleAcceleration().x * ppuX, 0).mul(delta));      
        // The background camera gets the same invincible push as the game camera, undamped by the
        // parallax ratio.
        bgCamera.translate(new Vector2(actor.getInvincibleAcceleration().x * ppuX, 0).mul(delta));

        // Base scroll at the actor's horizontal speed: velocity x times ppu times delta.
        camera.translate(cameraVelocity.tmp().mul(delta));
        // update recomputes combined, which the world batch uses on the next render.
        camera.update();
        
       /*
        *  Normal background camera movement
        *  camera's position x + (velocity x * BG_CAMERA_MOVEMENT_RATIO)
        */
        Vector3 bgCameraVelocity = new Vector3(Actor.getVelocity().x * ppuX * BG_CAMERA_MOVEMENT_RATIO, 0, 0);
        bgCamera.translate(bgCameraVelocity.mul(delta));
        // Rounding up every frame means any positive fractional step advances at least a whole
        // pixel: at 0.43 px per frame, 100 becomes 101 and then 102.
        bgCamera.position.x = (float) Math.ceil(bgCamera.position.x);
        bgCamera.update();
        
        /*
         *  Normal 'front ground background' camera movement
         	*  same camera's position x + (velocity x * FRONT_CAMERA_MOVEMENT_RATIO)
         	*/
        Vector3 frontBgCameraVelocity = new Vector3(Actor.getVelocity().x * ppuX * FRONT_CAMERA_MOVEMENT_RATIO, 0, 0);
        // While springing, the front camera also takes the spring's x speed, without ppu or delta
        // scaling.
        if (actor.getState() == Actor.State.SPRINGING) {
        	frontBgCamera.translate(actor.getSpringVelocity().x, 0);
        }
        frontBgCamera.translate(frontBgCameraVelocity.mul(delta));
        // The same whole-pixel rounding as the background camera.
        frontBgCamera.position.x = (float) Math.ceil(frontBgCamera.position.x);
        frontBgCamera.update();
        
        // Recorded after all moves, so it is the position the next render draws with.
        prevCameraPosition = camera.position.cpy();
    }
    
    /**
     * Shows the countdown from the time elapsed since the pause time: up to 1 draws frame count-3,
     * up to 2 draws count-2, up to 3 draws count-1, and later nothing. A negative difference also
     * falls into the first branch. Centring uses integer halves, so an odd width lands half a
     * pixel off.
     */
    private void drawCountDown() {
        if (TimeControllor.getInstance().getTime() - TimeControllor.getInstance().getGamePauseTime() <= 1) {
         uiBatch.draw(countDownTextures[2],
                SCREEN_WIDTH/2 - countDownTextures[2].getRegionWidth()/2, SCREEN_HEIGHT/2 - countDownTextures[2].getRegionHeight()/2);
        }
    	else if (TimeControllor.getInstance().getTime() - TimeControllor.getInstance().getGamePauseTime() <= 2) {
         uiBatch.draw(countDownTextures[1],
                 SCREEN_WIDTH/2 - countDownTextures[1].getRegionWidth()/2, SCREEN_HEIGHT/2 - countDownTextures[1].getRegionHeight()/2);
        }         
    	else if (TimeControllor.getInstance().getTime() - TimeControllor.getInstance().getGamePauseTime() <= 3) {
         uiBatch.draw(countDownTextures[0],
        		 SCREEN_WIDTH/2 - countDownTextures[0].getRegionWidth()/2, SCREEN_HEIGHT/2 - countDownTextures[0].getRegionHeight()/2);
        }
    }
     
    /**
     * Mirrors render's stage condition, so the panel and its stage appear together.
     */
    private void drawPause() {
        if (WorldControllor.getInstance().isPaused() && !World.getInstance().getActor().getActiveStates().contains(Actor.ActiveState.RESURRECT) 
        		&& !resurrectDialog.visible && !isTutorial) {        	
        	pauseDialog.draw(uiBatch);
        }
    }
    
    /**
     * Drawn at (0,0) under groundBgCamera, which updateCamera never moves.
     */
    private void drawGroundBackground() {
    	groundBgBatch.draw( groundBgTexture, 0, 0);
    }
    
    /**
     * The skin is drawn at its region size times the ratios, not in units, and lowered by 0.03
     * units (about 1.9 px at ppu 64).
     */
    private void drawActor() {
        Actor actor = World.getInstance().getActor();
        
        // A crashed actor is tilted by -4 degrees, clockwise, about its bottom-left corner.
        if (actor.getState() == Actor.State.CRASH) {
        	batch.draw(actor.getSkin(),
        			actor.getPosition().x * ppuX, actor.getPosition().y * ppuY - ppuY * 0.03f,
        			0, 0,
        			actor.getSkin().getRegionWidth() * xRatio, actor.getSkin().getRegionHeight() * yRatio,
        			1.0f, 1.0f,
        			-4.0f);
        }
        else {
        	batch.draw(actor.getSkin(),
        			actor.getPosition().x * ppuX, actor.getPosition().y * ppuY - ppuY * 0.03f,
        			actor.getSkin().getRegionWidth() * xRatio, actor.getSkin().getRegionHeight() * yRatio);
        }
        // Either invincible state adds an overlay 0.2 units left and 0.26 units below the actor at
        // its natural size; a null overlay skin is skipped.
        if (actor.getActiveStates().contains(Actor.ActiveState.INVINCIBLE) || actor.getActiveStates().contains(Actor.ActiveState.RARE_INVINCIBLE)) {
        	if (actor.getInvincibleSkin() != null) {
        		batch.draw(actor.getInvincibleSkin(), (actor.getPosition().x - 0.2f) * ppuX, (actor.getPosition().y - 0.26f) * ppuY);
        	}
        }
    }
    
    /**
     * update runs inside drawing, so these pickups animate even while paused, unlike coins.
     */
    private void drawBoost(float delta) {
    	// A wrong element type in these lists only fails, with ClassCastException, at the
    	// per-element cast.
    	for (List<MicroPattern> o : World.getInstance().getItemList().get(Type.MegaCoin)) {
    		for (MicroPattern mp : o) {
    			MegaCoin c = (MegaCoin) mp;
    			batch.draw(c.getSkin(), c.getPosition().x * ppuX, c.getPosition().y * ppuY, 
    					ppuX * MegaCoin.WIDTH, ppuY * MegaCoin.HEIGHT);
    			c.update(delta);
    		}
    	}
    	for (List<MicroPattern> o : World.getInstance().getItemList().get(Type.Invincible)) {
    		for (MicroPattern mp : o) {
    			Invincible c = (Invincible) mp;
    			batch.draw(c.getSkin(), c.getPosition().x * ppuX, c.getPosition().y * ppuY, 
    					ppuX * Invincible.WIDTH, ppuY * Invincible.HEIGHT);
    			c.update(delta);
    		}
    	}
    	for (List<MicroPattern> o : World.getInstance().getItemList().get(Type.Magnet)) {
    		for (MicroPattern mp : o) {
    			Magnet c = (Magnet) mp;
    			batch.draw(c.getSkin(), c.getPosition().x * ppuX, c.getPosition().y * ppuY, 
    					ppuX * Magnet.WIDTH, ppuY * Magnet.HEIGHT);
    			c.update(delta);
    		}
    	}    	
    }
    
    /**
     * Lays out the HUD in pixels with the 1280x720 values, or with the 800x480 values for any
     * other screen. The multiplier button is repositioned every frame and widened to its label
     * plus 90 or 54 px, with the label inset inside it. The lemon bar grows upward from just above
     * the bar background's bottom, with height coinCount * barHeight / BONUS_BAR_CAP: half the cap
     * gives 250 of 500 px on the larger screen.
     */
    private void drawUI() {
    	int lemonBarMarginLeft, lemonBarMarginBottom, lemonBarHeight, lemonBarTotalHeight;
    	if (ImageCacher.getScreen() == ImageCacher.Screen._1280_720) {
    		lemonBarMarginLeft = 10;
    		lemonBarMarginBottom = 21;
    		lemonBarHeight = 500;
    		lemonBarTotalHeight = 720;
    		
    		btnMultiplier.x = SCREEN_WIDTH - 290;
    		btnMultiplier.y = 620.0f;
    		btnMultiplier.width = lblMultiplier.width + 90;
    		
    		lblMultiplier.x = 45f;
    		lblMultiplier.y = 18f;
    	}
    	else {
    		lemonBarMarginLeft = 10;
    		lemonBarMarginBottom = 11;
    		lemonBarHeight = 290;
    		lemonBarTotalHeight = 480;
    		
    		btnMultiplier.x = SCREEN_WIDTH - 190;
    		btnMultiplier.y = 410.0f;
    		btnMultiplier.width = lblMultiplier.width + 54;
    		
    		lblMultiplier.x = 27f;
    		lblMultiplier.y = 13f;
    	}
    	
		/* Draw bar's background */
    	uiBatch.draw(uiBarBgTexture, 0, lemonBarTotalHeight - uiBarBgTexture.getRegionHeight());
		/* Draw lemon bar */
    	uiBatch.draw(uiBarTexture, 
				/*x*/lemonBarMarginLeft, lemonBarTotalHeight - uiBarBgTexture.getRegionHeight() * yRatio + lemonBarMarginBottom, 
				/*width*/ uiBarTexture.getRegionWidth() * xRatio, /*height*/WorldControllor.getCoinCount() * lemonBarHeight / WorldControllor.BONUS_BAR_CAP);
    	// Right-aligned, so the score's right edge sits 3.1 units from the screen edge. Because
    	// ppuY equals UNIT_SIZE, y works out to the total height minus 0.2 units: 720 - 19.2 =
    	// 700.8.
    	String _score = String.valueOf(WorldControllor.getScore());
    	scoreFont.draw(uiBatch, _score, SCREEN_WIDTH - 3.1f*ppuX - scoreFont.getBounds(_score).width, lemonBarTotalHeight / UNIT_SIZE * ppuY -0.2f*ppuY);
    	
    	/* Draw count */
    	countFont.draw(uiBatch, String.valueOf(WorldControllor.getTotalCoin()), 1.2f*ppuX, lemonBarTotalHeight / UNIT_SIZE * ppuY -0.3f*ppuY);
    	
    	// draw distance per 200m
    	if (WorldControllor.getPassedUnit() % WorldControllor.SHOW_DISTANCE_FACTOR < 30) {
        	// Shows the last passed multiple of SHOW_DISTANCE_FACTOR during the first 30 units
        	// after it. With a factor of 200, 415 leaves remainder 15 and shows 400m, while 430
        	// shows nothing; the start of a run shows 0m.
        	String distance = String.valueOf(WorldControllor.getPassedUnit() - WorldControllor.getPassedUnit() % WorldControllor.SHOW_DISTANCE_FACTOR) + "m";
        	// Centred horizontally, 6.3 units up.
        	distanceFont.draw(uiBatch, distance, SCREEN_WIDTH/2 - distanceFont.getBounds(distance).width/2, 6.3f*ppuY);
    	}    	
    	btnMultiplier.draw(uiBatch, 1f);
    }  
    
    /**
     * Stacks hint badges downward from a fixed top position, one slot per marginY: on 1280x720 the
     * slots fall at 500, 365, 230 and 95. Boosts come first, then active states, and each badge is
     * the base texture with its icon centred on it.
     */
    private void drawHint() {
    	//Initial position of hint label
    	Vector2 hintPosition = new Vector2(0,0);
    	float marginY;
    	if (ImageCacher.getScreen() == ImageCacher.Screen._1280_720) {
    		hintPosition.x = 1130;
    		hintPosition.y = 500;
    		marginY = 135;
    	}
    	else {
    		hintPosition.x = 700;
    		hintPosition.y = 320;
    		marginY = 85;
    	}
    	float tmp = hintPosition.y;
    	/* Draw initial display */
    	for (Boost b : WorldControllor.getInstance().getBoosts()) {
    		switch (b) {
			case DoubleCoin:
				uiBatch.draw(lblHintBaseTexture, hintPosition.x, tmp);
				uiBatch.draw(lblHintDoubleCoinTexture, hintPosition.x + lblHintBaseTexture.getRegionWidth() / 2.0f - lblHintDoubleCoinTexture.getRegionWidth() / 2.0f,
						tmp + lblHintBaseTexture.getRegionHeight() / 2.0f - lblHintDoubleCoinTexture.getRegionHeight() / 2.0f);
				tmp-=marginY;
				break;
			case MegaCoin:
				uiBatch.draw(lblHintBaseTexture, hintPosition.x, tmp);
				uiBatch.draw(lblHintMegaCoinTexture, hintPosition.x + lblHintBaseTexture.getRegionWidth() / 2.0f - lblHintMegaCoinTexture.getRegionWidth() / 2.0f,
						tmp + lblHintBaseTexture.getRegionHeight() / 2.0f - lblHintMegaCoinTexture.getRegionHeight() / 2.0f);
				tmp-=marginY;
				break;
			case RareDoubleCoin:
				uiBatch.draw(lblHintBaseTexture, hintPosition.x, tmp);
				uiBatch.draw(lblHintRareDoubleCoinTexture, hintPosition.x + lblHintBaseTexture.getRegionWidth() / 2.0f - lblHintRareDoubleCoinTexture.getRegionWidth() / 2.0f,
						tmp + lblHintBaseTexture.getRegionHeight() / 2.0f - lblHintRareDoubleCoinTexture.getRegionHeight() / 2.0f);
				tmp-=marginY;
				break;
			case Resurrection:
				uiBatch.draw(lblHintBaseTexture, hintPosition.x, tmp);
				uiBatch.draw(lblHintResurrectTexture, hintPosition.x + lblHintBaseTexture.getRegionWidth() / 2.0f - lblHintResurrectTexture.getRegionWidth() / 2.0f,
						tmp + lblHintBaseTexture.getRegionHeight() / 2.0f - lblHintResurrectTexture.getRegionHeight() / 2.0f);
				tmp-=marginY;
				break;
			case RareMegaCoin:
				uiBatch.draw(lblHintBaseTexture, hintPosition.x, tmp);
				uiBatch.draw(lblHintRareMegaCoinTexture, hintPosition.x + lblHintBaseTexture.getRegionWidth() / 2.0f - lblHintRareMegaCoinTexture.getRegionWidth() / 2.0f,
						tmp + lblHintBaseTexture.getRegionHeight() / 2.0f - lblHintRareMegaCoinTexture.getRegionHeight() / 2.0f);
				tmp-=marginY;
				break;
			default:
				break;
    		}
    	}
    	
    	/* Draw hints as Actor's get item */
    	for (Actor.ActiveState s : World.getInstance().getActor().getActiveStates()) {
    		switch (s) {
			case INVINCIBLE:
		    	if (WorldControllor.getInstance().getBoostDisplays().get(s))
		    	{
		    		uiBatch.draw(lblHintBaseTexture, hintPosition.x, tmp);
    				uiBatch.draw(lblHintInvincibleTexture, hintPosition.x + lblHintBaseTexture.getRegionWidth() / 2.0f - lblHintInvincibleTexture.getRegionWidth() / 2.0f,
    						tmp + lblHintBaseTexture.getRegionHeight() / 2.0f - lblHintInvincibleTexture.getRegionHeight() / 2.0f);
		    	}
				break;
			case MAGNET:
				if (WorldControllor.getInstance().getBoostDisplays().get(s))
		    	{
		    		uiBatch.draw(lblHintBaseTexture, hintPosition.x, tmp);
		    		uiBatch.draw(lblHintMagnetTexture, hintPosition.x + lblHintBaseTexture.getRegionWidth() / 2.0f - lblHintMagnetTexture.getRegionWidth() / 2.0f,
		    				tmp + lblHintBaseTexture.getRegionHeight() / 2.0f - lblHintMagnetTexture.getRegionHeight() / 2.0f);
		    	}
				break;
			case RARE_INVINCIBLE:
				if (WorldControllor.getInstance().getBoostDisplays().get(s))
		    	{
		    		uiBatch.draw(lblHintBaseTexture, hintPosition.x, tmp);
		    		uiBatch.draw(lblHintRareInvincibleTexture, hintPosition.x + lblHintBaseTexture.getRegionWidth() / 2.0f - lblHintRareInvincibleTexture.getRegionWidth() / 2.0f,
		    				tmp + lblHintBaseTexture.getRegionHeight() / 2.0f - lblHintRareInvincibleTexture.getRegionHeight() / 2.0f);
		    	}
				break;
			case RARE_MAGNET:
		    	if (WorldControllor.getInstance().getBoostDisplays().get(s))
		    	{
		    		uiBatch.draw(lblHintBaseTexture, hintPosition.x, tmp);
		    		uiBatch.draw(lblHintRareMagnetTexture, hintPosition.x + lblHintBaseTexture.getRegionWidth() / 2.0f - lblHintRareMagnetTexture.getRegionWidth() / 2.0f,
		    				tmp + lblHintBaseTexture.getRegionHeight() / 2.0f - lblHintRareMagnetTexture.getRegionHeight() / 2.0f);
		    	}
				break;
			default:
				break;
    		} 
    		tmp-=marginY;
    	}
    }
       

    /**
     * Bridges are 3 units wide and start 1 unit left of their position, so each spans x-1 to x+2.
     */
    private void drawBridge() {
    	for (List<MicroPattern> o : World.getInstance().getItemList().get(Type.Bridge)) {
    		for (MicroPattern mp : o) {
    			batch.draw(blockTextures.get(Type.Bridge), (mp.getPosition().x - 1) * ppuX, mp.getPosition().y * ppuY, 3.0f * ppuX, 1.0f * ppuY);
    		}
    	}    	
    }
    
    private void drawSpring(float delta) {
    	for (List<MicroPattern> o : World.getInstance().getItemList().get(Type.SpringLeaf)) {
    		for (MicroPattern mp : o) {
    			SpringLeaf c = (SpringLeaf) mp;
    			batch.draw(c.getSkin(), c.getPosition().x * ppuX, c.getPosition().y * ppuY, 1.8f * ppuX, 0.35f * ppuY, 3.0f * ppuX, 1.0f * ppuY, 
    					c.getSkin().getScaleX(), c.getSkin().getScaleY(), c.getSkin().getRotation());
    			c.update(delta);
    		}
    	}    	
    }
    
    /**
     * Moai are drawn in units and updated every frame. Crashed ones tilt clockwise about their
     * bottom-left corner: MoaiA by 8 degrees at its own width by 3 units, MoaiB by 2 degrees at 2
     * by 4 units. The crashed branch switches on the requested type, the upright branch on the
     * moai's own type.
     */
    private void drawMoai(float delta, Type type) {
    	for (List<MicroPattern> o : World.getInstance().getItemList().get(type)) {
    		for (MicroPattern mp : o) {
    			Moai c = (Moai) mp;
    			if (c.isCrashed()) {
    				switch (type) {
					case MoaiA:
		                batch.draw(c.getSkin(), 
		                		c.getPosition().x * ppuX, c.getPosition().y * ppuY,
		                		0f, 0f,
		                		c.getWidth() * ppuX, 3 * ppuY,
		                		1f, 1f,
		                		-8f);
						break;
					case MoaiB:
		                batch.draw(c.getSkin(), 
		                		c.getPosition().x * ppuX, c.getPosition().y * ppuY,
		                		0f, 0f,
		                		2 * ppuX, 4 * ppuY,
		                		1f, 1f,
		                		-2f);
						break;
					default:
						break;
					}
    			}
    			else {
	    			switch (c.getType()) {
					case MoaiA:
						batch.draw(c.getSkin(), (mp.getPosition().x) * ppuX, mp.getPosition().y * ppuY, c.getWidth() * ppuX, 3.0f * ppuY);
						break;
					case MoaiB:
						batch.draw(c.getSkin(), (mp.getPosition().x) * ppuX, mp.getPosition().y * ppuY, 2.0f * ppuX, 4.0f * ppuY); 
						break;
					default:
						break;
	    			}
    			}
    			c.update(delta);
    		}
    	}    	
    }

    /**
     * Only HarmA is drawn. A vertical harm is rotated 90 degrees counter-clockwise about its
     * bottom-left corner, so it covers x from its position minus its height up to its position,
     * and y from its position up to its position plus its width. Horizontal harms use the region's
     * own pixel size, and harms are not updated here.
     */
    private void drawHarm(float delta, Type type) {
    	for (List<MicroPattern> o : World.getInstance().getItemList().get(type)) {
    		for (MicroPattern mp : o) {
    			switch (type) {
				case HarmA:
	    			HarmA c = (HarmA) mp; 
	    			if (c.getVertical()) {
	    				batch.draw(c.getSkin(), 
	    						c.getPosition().x * ppuX, c.getPosition().y * ppuY,
	    						0f, 0f,
	    						c.getWidth() * ppuX, c.getHeight() * ppuY,
	    						1f, 1f,	    					
	    						90f);
	    			}
	    			else {
	    				batch.draw(c.getSkin(), c.getPosition().x * ppuX, c.getPosition().y * ppuY);   
	    			}
					break;
				default:
					break;
				}
    		}
    	}
    }
    
    /**
     * Blocks share one texture per type, stretched to each block's width and height in units.
     */
    private void drawBlock(Type type) {
    	for (List<MicroPattern> o : World.getInstance().getItemList().get(type)) {
    		for (MicroPattern mp : o) {
    			Block c = (Block) mp; 
    			batch.draw(blockTextures.get(type), c.getPosition().x * ppuX, c.getPosition().y * ppuY, c.getWidth() * ppuX, c.getHeight() * ppuY);
    		}
    	}
    }
    
    /**
     * Skipping update while paused freezes coin animation, but coins are still drawn.
     */
    private void drawCoin(float delta) {
    	for (List<MicroPattern> o : World.getInstance().getItemList().get(Type.Coin)) {
    		for (MicroPattern mp : o) {
    			Coin c = (Coin) mp;
    			batch.draw(c.getSkin(), c.getPosition().x * ppuX, c.getPosition().y * ppuY, 
    					ppuX * Coin.WIDTH, ppuY * Coin.HEIGHT);
    			if (!WorldControllor.getInstance().isPaused()) {
	    			c.update(delta);    			
    			}
    		}
    	}    	
    }
    
    /**
     * Bonus items are a fixed 0.90625 units square: 58 px at ppu 64, or 87 px at ppu 96.
     */
    private void drawBonus(float delta) {
    	for (List<MicroPattern> o : World.getInstance().getItemList().get(Type.Bonus)) {
    		for (MicroPattern mp : o) {
    			Bonus c = (Bonus) mp;
    			batch.draw(c.getSkin(), c.getPosition().x * ppuX, c.getPosition().y * ppuY, 
    					ppuX * 0.90625f, ppuY * 0.90625f);
    			c.update(delta);
    		}
    	}    	
    }

    /**
     * Draws the background once per position in World's list under bgCamera; on 800x480 screens it
     * is shifted 120 px down.
     */
    private void drawBackground() {
    	int margin = 0;
    	if (ImageCacher.getScreen() == ImageCacher.Screen._800_480) {
    		margin = -120;
    	}
    	for(Vector2 p : World.getInstance().getBgPositionList()){
    		bgBatch.draw( bgTexture, p.x,p.y + margin);
    	}
    }
    
    /**
     * Shared ShapeRenderer for the outline helpers, created when the class loads, so graphics must
     * exist by then.
     */
    static ShapeRenderer debugRenderer = new ShapeRenderer();

    private void drawBlockDebug(Type type) {
    	for (List<MicroPattern> o : World.getInstance().getItemList().get(type)) {
    		for (MicroPattern mp : o) {
    			Block block = (Block) mp;
    			Rectangle rect = block.getBounds();
    			float x1 = rect.x;
    			float y1 = rect.y;
    			debugRenderer.setColor(new Color(1, 0, 0, 1));
    			debugRenderer.rect(ppuX * x1, ppuY * y1, rect.width * ppuX, rect.height * ppuY );
    		}
    	}
    }
    
    private void drawDebug() {
    	debugRenderer.setProjectionMatrix(camera.combined);
    	debugRenderer.begin(ShapeType.Rectangle);
    	
    	for (Type key : World.getInstance().getItemList().keySet()) {
    		for (List<MicroPattern> o : World.getInstance().getItemList().get(key)) {
    			for (MicroPattern mp : o) {
        			Item c = (Item) mp;
        			
        			Rectangle rect = c.getBounds();
        			float x1 = rect.x;
        			float y1 = rect.y;
        			debugRenderer.setColor(new Color(1, 0, 0, 1));
        			debugRenderer.rect(ppuX * x1, ppuY * y1, rect.width * ppuX, rect.height * ppuY );
        		}
    		}
    	}
		Rectangle rect = World.getInstance().getActor().getBounds();
    	
    	float x1 = rect.x;
		float y1 = rect.y;
    	debugRenderer.setColor(new Color(1, 0, 1, 1));
		debugRenderer.rect(ppuX * x1, ppuY * y1, rect.width * ppuX, rect.height * ppuY );
    	
    	debugRenderer.end();
    	
    }
    
    /**
     * Turns one-shot controller flags into UI particles, resetting each flag right away so an
     * event spawns one effect. The full burst appears 1.5 units in and half a unit below the top;
     * the coin burst appears at x 3.7 units, 0.3 units above the pickup's height. The pools then
     * draw in screen pixels.
     */
    private void drawUIEffect(float delta) {
        if (WorldControllor.isFull()) {
        	fullEffectPool.create(1.5f*ppuX, SCREEN_HEIGHT - 0.5f*ppuY);
        	WorldControllor.setFull(false);
        }
        
        if (WorldControllor.isTakeCoin()) {
        	coinEffectPool.create(3.7f*ppuX, WorldControllor.getTakeCoinPosition().y*ppuY + 0.3f*ppuY);
        	WorldControllor.setTakeCoin(false);
        }
        
    	fullEffectPool.draw(uiBatch, delta);
    	reachEffectPool.draw(uiBatch, delta);
    	coinEffectPool.draw(uiBatch, delta);    	
    }
    
    private void drawBackEffect(float delta) {
    	Actor actor = World.getInstance().getActor();
    	 
    	// The dashed flag is consumed here by resetting it.
    	if (WorldControllor.isDashed()) {
    		WorldControllor.setDashed(false);
    	}
    	
    	if (actor.getState() == Actor.State.DASH 
    			|| actor.getState() == Actor.State.SPRINGING) {
    		
    	}
    }
     
    /**
     * World-space particles: a landing burst one unit ahead of the actor when it goes from falling
     * to running, and back and front crush bursts 4 and 3 units right of the crushed item's
     * bounds. The crush flag is reset so that each crush spawns once.
     */
    private void drawEffect(float delta) {
    	Actor actor = World.getInstance().getActor();
    	
    	/* add jump effect if actor landed */
    	if (actor.getPrevState() == Actor.State.FALLING && actor.getState() == Actor.State.RUNNING) {
        	jumpEffectPool.create((actor.getPosition().x + 1)*ppuX, actor.getPosition().y * ppuY);
    	}

    	if (WorldControllor.isCrushed()) {
        	crushBackEffectPool.create((WorldControllor.getCrushedItem().getBounds().x + 4)*ppuX, WorldControllor.getCrushedItem().getBounds().y * ppuY);
        	crushFrontEffectPool.create((WorldControllor.getCrushedItem().getBounds().x + 3)*ppuX, WorldControllor.getCrushedItem().getBounds().y * ppuY);
        	WorldControllor.setCrushed(false);
    	}
        
    	jumpEffectPool.draw(batch, delta);
    	crushBackEffectPool.draw(batch, delta);    	
    	crushFrontEffectPool.draw(batch, delta);    	
    }
    
    /**
     * Outlines a Block's bounds in white under the game camera, converting units to pixels; other
     * item types draw nothing.
     */
    public void drawBounds(MicroPattern item) {
    	debugRenderer.setProjectionMatrix(camera.combined);
    	debugRenderer.begin(ShapeType.Rectangle);
    	if (item instanceof Block) {
			Block block = (Block) item;
			Rectangle rect = block.getBounds();
			
			float x1 = rect.x;
			float y1 = rect.y;
			debugRenderer.setColor(new Color(1, 1, 1, 1));
			debugRenderer.rect(ppuX * x1, ppuY * y1, rect.width * ppuX, rect.height * ppuY );
		}
    	debugRenderer.end();
    }
    
    /**
     * Unlike drawBounds, the rectangle is not scaled by ppu, so it must already be in game-camera
     * pixels.
     */
    public void drawRectangle(Rectangle rect) {
    	debugRenderer.setProjectionMatrix(camera.combined);
    	debugRenderer.begin(ShapeType.Rectangle);
    	
		float x1 = rect.x;
		float y1 = rect.y;
		debugRenderer.setColor(new Color(1, 1, 1, 1));
		debugRenderer.rect(x1, y1, rect.width, rect.height);
    	
    	debugRenderer.end();
    }
    
    
    /**
     * For the Jump step, dims the screen, centres the title 5 units up and animates the arrow at a
     * fixed pixel spot on the left for each screen size. It needs tArrow and the tutorial
     * textures, which exist only after init and loadTextures ran in tutorial mode.
     */
    private void drawJumpTutorial(float delta) {
    	
        if (WorldControllor.getInstance().getTState() == WorldControllor.TutorialState.Jump) {    		
        	uiBatch.draw(tutorialMaskTexture, 0, 0);
        	uiBatch.draw(titleJumpTexture, SCREEN_WIDTH/2 - titleJumpTexture.getRegionWidth()/2, 5 * ppuY);
        	tArrow.update(delta);
        	if (ImageCacher.getScreen() == ImageCacher.Screen._1280_720) { 
        		uiBatch.draw(tArrow, 70, 170);
        	}
        	else {
        		uiBatch.draw(tArrow, 43, 116);
        	}
        }
    }
    
    /**
     * Same layout as the Jump step, with the arrow on the right side at 985 or 560 px.
     */
    private void drawDashTutorial(float delta) {
    	
        if (WorldControllor.getInstance().getTState() == WorldControllor.TutorialState.Dash) {
        	uiBatch.draw(tutorialMaskTexture, 0, 0);
        	uiBatch.draw(titleDashTexture, SCREEN_WIDTH/2 - titleDashTexture.getRegionWidth()/2, 5 * ppuY);
        	tArrow.update(delta);
        	if (ImageCacher.getScreen() == ImageCacher.Screen._1280_720) {
        		uiBatch.draw(tArrow, 985, 170);
        	}
        	else {
        		uiBatch.draw(tArrow, 560, 116);
        	}
        }
    }
    
    /**
     * Same as the Jump step, except the arrow sits at 41 instead of 43 px on the smaller screen.
     */
    private void drawAirJumpTutorial(float delta) {
    	
        if (WorldControllor.getInstance().getTState() == WorldControllor.TutorialState.AirJump) {    		
        	uiBatch.draw(tutorialMaskTexture, 0, 0);
        	uiBatch.draw(titleAirJumpTexture, SCREEN_WIDTH/2 - titleAirJumpTexture.getRegionWidth()/2, 5 * ppuY);
        	tArrow.update(delta);
        	if (ImageCacher.getScreen() == ImageCacher.Screen._1280_720) {
        		uiBatch.draw(tArrow, 70, 170);
        	}
        	else {
        		uiBatch.draw(tArrow, 41, 116);
        	}
        }
    }
    
    /**
     * Same arrow positions as the Dash step.
     */
    private void drawAirDashTutorial(float delta) {
    	
        if (WorldControllor.getInstance().getTState() == WorldControllor.TutorialState.AirDash) {
        	uiBatch.draw(tutorialMaskTexture, 0, 0);
        	uiBatch.draw(titleAirDashTexture, SCREEN_WIDTH/2 - titleAirDashTexture.getRegionWidth()/2, 5 * ppuY);
        	tArrow.update(delta);
        	if (ImageCacher.getScreen() == ImageCacher.Screen._1280_720) {
        		uiBatch.draw(tArrow, 985, 170);
        	}
        	else {
        		uiBatch.draw(tArrow, 560, 116);
        	}        	
        }
    }
    
    /**
     * Past x 80 in the tutorial, render stops moving the camera and this title shows 4 units up.
     */
    private void drawTitleStart() {
    	if (World.getInstance().getActor().getPosition().x > 80 && isTutorial) {
    		uiBatch.draw(titleStartTexture, SCREEN_WIDTH/2 - titleStartTexture.getRegionWidth()/2, 4 * ppuY);
    	}
    }
    
    /**
     * Fetches sprites, fonts and the multiplier button; call it after init, since it reads
     * userData and isTutorial. Each getTexture call follows the ImageCacher.load of its set, and
     * "game" is loaded again before the bar, hint and countdown lookups.
     */
    public void loadTextures() {
    	blockTextures = new Hashtable<Type, TextureRegion>();
    	ImageCacher.load("game");
    	
    	blockTextures.put(Type.BlockA, ImageCacher.getTexture("ground-step-A"));
    	blockTextures.put(Type.BlockB, ImageCacher.getTexture("ground-step-B"));
    	blockTextures.put(Type.BlockC, ImageCacher.getTexture("ground-step-C"));
    	blockTextures.put(Type.BlockD, ImageCacher.getTexture("ground-step-D"));
    	blockTextures.put(Type.BlockE, ImageCacher.getTexture("ground-step-E"));
    	blockTextures.put(Type.BlockF, ImageCacher.getTexture("ground-step-F"));
    	blockTextures.put(Type.BlockG, ImageCacher.getTexture("ground-step-G"));

    	blockTextures.put(Type.Bridge, ImageCacher.getTexture("ground-bridge"));
    	
    	ImageCacher.load("game-background");
    	// The ground and scrolling backgrounds use the same image.
    	groundBgTexture = ImageCacher.getTexture("game-background");
    	bgTexture = ImageCacher.getTexture("game-background");
    	ImageCacher.load("game");
    	uiBarTexture = ImageCacher.getTexture("game-bar");
    	uiBarBgTexture = ImageCacher.getTexture("game-bar-bg");
    	
    	lblHintBaseTexture = ImageCacher.getTexture("game-hints-base");
    	lblHintDoubleCoinTexture = ImageCacher.getTexture("game-hints-doubleCoin");
    	lblHintInvincibleTexture = ImageCacher.getTexture("game-hints-invincible");
    	lblHintMagnetTexture = ImageCacher.getTexture("game-hints-magnet");
    	lblHintMegaCoinTexture = ImageCacher.getTexture("game-hints-megaCoin");
    	lblHintResurrectTexture = ImageCacher.getTexture("game-hints-resurrect");
    	        
        lblHintRareDoubleCoinTexture = ImageCacher.getTexture("game-hints-rare-doubleCoin");
    	lblHintRareInvincibleTexture = ImageCacher.getTexture("game-hints-rare-god");
    	lblHintRareMagnetTexture = ImageCacher.getTexture("game-hints-rare-magnet");
    	lblHintRareMegaCoinTexture = ImageCacher.getTexture("game-hints-rare-superCoin");
    	
    	ImageCacher.load("record");
    	btnMultiplierTexture = ImageCacher.getTexture("life-countBg");
    	
        ImageCacher.load("button");

        distanceFont = AssetHelper.getInstance().get("data/"+ImageCacher.getFolder()+"/font/distance.fnt", BitmapFont.class);
        countFont = AssetHelper.getInstance().get("data/"+ImageCacher.getFolder()+"/font/game-lemon-count.fnt", BitmapFont.class);
        scoreFont = AssetHelper.getInstance().get("data/"+ImageCacher.getFolder()+"/font/game-score.fnt", BitmapFont.class);
        energyFont = AssetHelper.getInstance().get("data/"+ImageCacher.getFolder()+"/font/energy-timer.fnt", BitmapFont.class);

        // Nine-patch borders (left, right, top, bottom, in pixels) match each screen's art, so
        // only the centre stretches when drawUI widens the button.
        if (ImageCacher.getScreen() == ImageCacher.Screen._1280_720) {
        	btnMultiplierPatch = new NinePatch(btnMultiplierTexture, 45, 45, 43, 44);
        }
        else {
        	btnMultiplierPatch = new NinePatch(btnMultiplierTexture, 27, 27, 29, 29);
        }
        
        btnMultiplier= new ImageButton( new ImageButton.ImageButtonStyle(
        		btnMultiplierPatch, btnMultiplierPatch, btnMultiplierPatch,
                0f, 0f, 0f,
                0f, (TextureRegion)null, (TextureRegion)null, (TextureRegion)null));

        // The label text is fixed at load, so multiplier 2 shows "2x"; a later change appears only
        // after loadTextures runs again.
        lblMultiplier = new Label(String.valueOf(userData.getMultiplier()) + "x", new Label.LabelStyle(energyFont, null));
        btnMultiplier.addActor(lblMultiplier);
        
    	ImageCacher.load("game");
    	// Index 0 is frame 1 and index 2 is frame 3; drawCountDown reads them in reverse.
    	countDownTextures = new TextureRegion[] {
    			ImageCacher.getFrame("count-", 1),
    			ImageCacher.getFrame("count-", 2),
    			ImageCacher.getFrame("count-", 3),
    	};
    	
    	// Tutorial textures load only in tutorial mode, matching the tutorial draw methods that
    	// use them.
    	if (isTutorial) {
    		ImageCacher.load("tutorial");
    		tutorialMaskTexture = ImageCacher.getTexture("tutorial-dim");
    		titleJumpTexture = ImageCacher.getFrame("tutorial-txt-jump", -1);
    		titleDashTexture = ImageCacher.getFrame("tutorial-txt-dash", -1);
    		titleAirDashTexture = ImageCacher.getFrame("tutorial-txt-dash", 2);
    		titleAirJumpTexture = ImageCacher.getFrame("tutorial-txt-jump", 2);
    		titleStartTexture = ImageCacher.getTexture("tutorial-txt-start");
    	}
    }

    /**
     * Disposes the five batches, each null-checked so this can run before init, then clears the
     * effect pools. Fonts, textures and effect templates come from AssetHelper and ImageCacher and
     * are not disposed here.
     */
    public void dispose() {
        if (uiBatch != null) {
        	uiBatch.dispose();
        }
        
        if (bgBatch != null) {
            bgBatch.dispose();
        }

        if (batch != null) {
            batch.dispose();
        }

        if (groundBgBatch != null) {
        	groundBgBatch.dispose();
        }

        if (frontBgBatch != null) {
        	frontBgBatch.dispose();
        }
        clearEffectPool();
    }
    
    /**
     * Each pool is null-checked, so this also works before init has created them.
     */
    private void clearEffectPool() {
    	/* Free pooled ParticleEffects */
    	if (jumpEffectPool != null) {
    		jumpEffectPool.clear();
    	}
    	if (coinEffectPool != null) {
    		coinEffectPool.clear();
    	}
    	if (fullEffectPool != null) {
    		fullEffectPool.clear();
    	}
    	if (reachEffectPool != null) {
    		reachEffectPool.clear();
    	}
    	if (crushBackEffectPool != null) {
    		crushBackEffectPool.clear();
    	}
    	if (crushFrontEffectPool != null) {
    		crushFrontEffectPool.clear();
    	}
    	if (dashEffectPool != null) {
    		dashEffectPool.clear();
    	}
    }
    
	/**
	 * render also hands this batch to the resurrect dialog; a replacement set here is used from
	 * the next frame and disposed by dispose.
	 */
	public SpriteBatch getBatch() {
		return batch;
	}

	public void setBatch(SpriteBatch batch) {
		this.batch = batch;
	}

	/**
	 * The ppu values are static and shared by every caller; changing one rescales all world
	 * drawing and camera movement.
	 */
	public static float getPpuX() {
		return ppuX;
	}

	public static void setPpuX(float ppuX) {
		WorldRenderer.ppuX = ppuX;
	}

	public static float getPpuY() {
		return ppuY;
	}

	public static void setPpuY(float ppuY) {
		WorldRenderer.ppuY = ppuY;
	}

	public static float getxRatio() {
		return xRatio;
	}

	public static void setxRatio(float xRatio) {
		WorldRenderer.xRatio = xRatio;
	}

	public static float getyRatio() {
		return yRatio;
	}

	public static void setyRatio(float yRatio) {
		WorldRenderer.yRatio = yRatio;
	}

	public OrthographicCamera getCamera() {
		return camera;
	}

	public void setCamera(OrthographicCamera camera) {
		this.camera = camera;
	}

	public OrthographicCamera getBgCamera() {
		return bgCamera;
	}

	public void setBgCamera(OrthographicCamera bgCamera) {
		this.bgCamera = bgCamera;
	}

	public boolean isDoCameraUpdate() {
		return doCameraUpdate;
	}

	public static void setDoCameraUpdate(boolean doCameraUpdate) {
		WorldRenderer.doCameraUpdate = doCameraUpdate;
	}

	/**
	 * Returns the stored vector itself, not a new copy.
	 */
	public static Vector3 getPrevCameraPosition() {
		return prevCameraPosition;
	}

	public static void setPrevCameraPosition(Vector3 prevCameraPosition) {
		WorldRenderer.prevCameraPosition = prevCameraPosition;
	}

	public OrthographicCamera getFrontBgCamera() {
		return frontBgCamera;
	}

	public void setFrontBgCamera(OrthographicCamera frontBgCamera) {
		this.frontBgCamera = frontBgCamera;
	}

	/**
	 * Returns the dialog created by the latest init.
	 */
	public ResurrectDialog getRecurrectDialog() {
		return resurrectDialog;
	}
	
    
}
