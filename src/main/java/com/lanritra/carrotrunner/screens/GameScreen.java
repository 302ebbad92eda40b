/*
 * Runs one play session of the runner, whether a tutorial or a normal run. It draws its on-screen
 * buttons and turns keys and touches into calls on the WorldControllor singleton. The constructor
 * re-initialises the shared World, WorldControllor and WorldRenderer singletons for the session.
 * It also loads the button images and places them for the current ImageCacher screen layout. Each
 * frame, render advances TimeControllor, the controller and the renderer in that order and then
 * draws the button stage. It also makes this object the input processor, so touches reach
 * touchDown and touchUp here.
 */
package com.lanritra.carrotrunner.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.controllor.WorldControllor;
import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.data.BoostDataHandler;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.model.World;
import com.lanritra.carrotrunner.view.WorldRenderer;

public class GameScreen implements Screen, InputProcessor {
	/**
	 * Read once, when the class is first loaded, so Gdx.graphics must already exist by then.
	 */
	public static final int SCREEN_WIDTH = Gdx.graphics.getWidth();
	public static final int SCREEN_HEIGHT = Gdx.graphics.getHeight();
	
	// game
	private World world;
	private Game game;
	private MixpanelAPI mixpanel;
	private boolean isTutorial;
	private Sound buttonSound;
	
	// view	
	private WorldControllor controllor;	
	private WorldRenderer renderer;
	private int width, height;
	
	// stage
	private TextureRegion btnPauseTexture;
	private TextureRegion btnPauseOverTexture;
	private TextureRegion btnPlayTexture;
	private TextureRegion btnPlayOverTexture;		
	private TextureRegion btnDashTexture;
	private TextureRegion btnJumpTexture;
	
	private Stage stage;
	private ImageButton btnPause;
	private ImageButton btnPlay;
	private ImageButton btnDash;
	private ImageButton btnJump;
		
	public GameScreen(Game game, boolean isTutorial) {
		this.game = game;
		this.isTutorial = isTutorial;
		
		// load asset
		buttonSound = AssetHelper.getInstance().get("data/sound/button.mp3", Sound.class);
		
		// Each ImageCacher.load call picks the atlas that the getTexture calls after it read from,
		// so a load must come before its lookups.
		ImageCacher.load("button");		
		btnPauseTexture = ImageCacher.getTexture("btn-game-pause");
		btnPauseOverTexture = ImageCacher.getTexture("btn-game-pause-over");
		btnPlayTexture = ImageCacher.getTexture("btn-menu-play");
		btnPlayOverTexture = ImageCacher.getTexture("btn-menu-play-over");
		
		ImageCacher.load("game");
		btnDashTexture = ImageCacher.getTexture("game-btn-dash");
		btnJumpTexture = ImageCacher.getTexture("game-btn-jump");
		
		stage = new Stage(SCREEN_WIDTH, SCREEN_HEIGHT, true);
		btnPause = new ImageButton(btnPauseTexture, btnPauseOverTexture);
		btnPlay = new ImageButton(btnPlayTexture, btnPlayOverTexture);
		btnDash = new ImageButton(btnDashTexture);
		btnJump = new ImageButton(btnJumpTexture);
		
		ImageCacher.load("game");
		
		// Stores the current boost data through BoostDataHandler before the world is set up for
		// the new run.
		BoostDataHandler.getInstance().write(
				TimeControllor.getInstance().getBoostData());		
		
		// controller 
		World.getInstance().init(isTutorial);
		controllor = WorldControllor.getInstance();
		controllor.init(game, isTutorial);		
		
		renderer = WorldRenderer.getInstance();	
		renderer.init(isTutorial);
		renderer.loadTextures();		
		
		// position
		if( ImageCacher.getScreen() == ImageCacher.Screen._1280_720 ) {			
			btnDash.x = 1034;
			btnDash.y = 26;
			
			btnJump.x = 102;
			btnJump.y = 26;
			
			btnPause.x = SCREEN_WIDTH - 90;
			btnPause.y = 630;		
						
		} else {
			btnDash.x = 587;
			btnDash.y = 20;
			
			btnJump.x = 73;
			btnJump.y = 20;
			
			btnPause.x = SCREEN_WIDTH - 90;
			btnPause.y = 418;	
		}
		
		// add stage
		stage.addActor(btnDash);
		stage.addActor(btnJump);
		// btnPlay is added to the stage but hidden in show().
		stage.addActor(btnPlay);								
		
		// The tutorial has no pause button, which matches the !isTutorial check in touchDown.
		if( !isTutorial ) {
			stage.addActor(btnPause);							
		}	
	}
	
	@Override
	public void show() {
		// The dash button calls zPressed and the jump button calls spacePressed, the same calls
		// the Z and SPACE keys make.
		btnDash.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {	
				buttonSound.play();
				controllor.zPressed();
			}
		});
		
		btnJump.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				buttonSound.play();
				controllor.spacePressed();
			}
		});
		
		
		// Records the current timer value as the start of this game.
		TimeControllor.getInstance().setGameStartTimer(
				TimeControllor.getInstance().getTimer());
		
		btnPlay.visible = false;
	}

	@Override
	public void render(float delta) {
		com.badlogic.gdx.Gdx.gl.glClearColor(0,0,0,1);
		com.badlogic.gdx.Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		// Set on every frame, so this screen stays the input processor even if something else
		// replaced it in between.
		com.badlogic.gdx.Gdx.input.setInputProcessor(this);
		
	    // Frames longer than 0.2 s skip the world update and render. For example, a 0.5 s gap
	    // after a stall leaves the world frozen for that frame instead of jumping ahead, while the
	    // button stage is still drawn.
	    if( delta < 0.2 ) {
	    	TimeControllor.getInstance().update(delta);
			controllor.update(delta);
			renderer.render(delta);
	    } 
	    
	    stage.draw();
	    stage.act(delta);
	}

	@Override
	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
		
		renderer.setSize(width, height);		
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// The renderer is a shared singleton, so disposing it here affects any later user of
		// WorldRenderer.getInstance().
		WorldRenderer.getInstance().dispose();
		stage.dispose();
	}
	
	// input handler
	
	@Override
	public boolean keyDown(int keycode) {
		// Each key is checked on its own, and CONTROL_RIGHT is a second key for the Z action.
		// Returning true marks every key as handled, including keys that are not mapped.
		if( keycode == Keys.RIGHT ) {
			controllor.rightPressed();
		}
		
		if( keycode == Keys.LEFT  ) {
			controllor.leftPressed();
		}
		
		if( keycode == Keys.SPACE ) {
			controllor.spacePressed();
		}
		
		if( keycode == Keys.Z ) {
			controllor.zPressed();
		}
		
		
		if( keycode == Keys.CONTROL_RIGHT ) {
			controllor.zPressed();
		}
		
		if( keycode == Keys.ESCAPE ) {
			controllor.escPressed();
		}
		
		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		if( keycode == Keys.RIGHT ) {
			controllor.rightReleased();
		}
		
		if( keycode == Keys.LEFT  ) {
			controllor.leftReleased();
		}
		
		if( keycode == Keys.SPACE ) {
			controllor.spaceReleased();
		}
		
		if( keycode == Keys.Z ) {
			controllor.zReleased();
		}		
		
		if( keycode == Keys.CONTROL_RIGHT ) {
			controllor.zReleased();
		}
		
		if( keycode == Keys.ESCAPE ) {
			controllor.escReleased();
		}
		
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// A touch on the left half of the screen is a jump. On the right half, a touch is either a
		// pause-button hit or a dash.
		if( x < WorldRenderer.SCREEN_WIDTH / 2 ) {
			controllor.spacePressed();
		} else {
			
			// Touch y counts down from the top, while the button's y counts up from the bottom, so
			// the range is flipped. With SCREEN_HEIGHT 720, btnPause.y 630 and a 60-pixel-tall
			// button, a hit needs y between 30 and 90.
			if(
				(x > btnPause.x && x < btnPause.x + btnPause.width) &&
				(y > SCREEN_HEIGHT - btnPause.y - btnPause.height && y < SCREEN_HEIGHT - btnPause.y) &&
				!isTutorial	) {				
				
				WorldControllor.getInstance().setPaused(true);
			} else {
				controllor.zPressed();	
			}			
		}
		
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// The release is chosen by where the finger lifts, using the same half-screen split as
		// touchDown.
		if( x < WorldRenderer.SCREEN_WIDTH / 2 ) {
			controllor.spaceReleased();
		} else {
			controllor.zReleased();
		}
		
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean touchMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

}
