/*
 * Runs the main menu. It draws the background and the play, objectives, more-games and Facebook
 * login buttons, and starts the looping menu music. It then sends the player to the store, the
 * tutorial game or the objectives screen. The constructor loads textures, places every button for
 * the current ImageCacher layout and attaches the click listeners. render draws the background
 * through its own SpriteBatch and then the stage, with the more-games dialog and its count drawn
 * on top. Each frame it also hands input to the dialog's stage while the dialog is open, and to
 * the menu stage otherwise.
 */
package com.lanritra.carrotrunner.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.facebook.Session;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.lanritra.carrotrunner.Runner;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.display.MoreGameCountField;
import com.lanritra.carrotrunner.display.button.FacebookButton;
import com.lanritra.carrotrunner.display.button.MoreGameButton;
import com.lanritra.carrotrunner.display.dialog.MoreGameDialog;
import com.lanritra.carrotrunner.network.FacebookConnector;
import com.lanritra.carrotrunner.payment.PurchaseManager;
import com.lanritra.carrotrunner.track.CrossPromoteMixpanel;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuScreen implements Screen, InputProcessor {
	private static final int SCREEN_WIDTH = Gdx.graphics.getWidth();
	private static final int SCREEN_HEIGHT = Gdx.graphics.getHeight();
	
	/**
	 * Scales 64 pixels by screen height against a 480-pixel base; a 720-pixel-high screen gives
	 * 96.
	 */
	public static final float UNIT_SIZE = 64.0f * SCREEN_HEIGHT / 480;

	private static float xRatio =  MenuScreen.SCREEN_WIDTH / 480;
	private static float yRatio = MenuScreen.SCREEN_HEIGHT / 800;	
	
	private static OrthographicCamera camera;
	
	private static float ppuX;
	private static float ppuY;
	
	private static Game game;
	
	private SpriteBatch batch;
	
	private UserData userData;
	
	// drawable
	private Sound buttonSound;
	
	// drawable in libgdx	
	private TextureRegion bgTexture;

	// stage
	private TextureRegion btnPlayTexture;
	private TextureRegion btnPlayOverTexture;
	private TextureRegion btnObjectiveTexture;	
	private TextureRegion btnObjectiveOverTexture;
	
	// stage
	private ImageButton btnPlay;
	private ImageButton btnObjective;
	
	private MoreGameButton btnMoreGame;
	private MoreGameDialog moreGameDialog;
	
	private FacebookButton btnFacebook;
	
	private Image imgMoreGameCount;
	private MoreGameCountField moreGameCountField;
	
	private Stage stage;
	
	public MenuScreen(Game game) {
		MenuScreen.game = game;
		batch = new SpriteBatch();
		
		camera = new OrthographicCamera(SCREEN_WIDTH, SCREEN_HEIGHT);
		camera.position.set(SCREEN_WIDTH * 0.5f, SCREEN_HEIGHT * 0.5f, 0f);
		
		// Kept from construction time; btnPlay's click reads its high score.
		userData = TimeControllor.getInstance().getUserData();
		
		PurchaseManager.getInstance().loadTextures();
		
		// Item updates are requested only off PC, but the purchase textures are loaded on every
		// platform.
		if( !Runner.PC ) {
			PurchaseManager.getInstance().updateItems();
		}

		camera.zoom = 1.0f;
		camera.update();
		
		ppuX = UNIT_SIZE;
		ppuY = UNIT_SIZE;
		
		// sound
		TimeControllor.getInstance().setBgMusic(AssetHelper.getInstance().get("data/sound/menu.mp3", Music.class));
		TimeControllor.getInstance().getBgMusic().setLooping(true);
		TimeControllor.getInstance().getBgMusic().setVolume(0.5f);
		TimeControllor.getInstance().getBgMusic().play();
		
		buttonSound = AssetHelper.getInstance().get("data/sound/button.mp3", Sound.class);
		
		// ui asset
		ImageCacher.load("menu");
		bgTexture = ImageCacher.getTexture("menu-background");
				
		ImageCacher.load("button");		
		btnPlayTexture = ImageCacher.getTexture("btn-menu-play");
		btnPlayOverTexture = ImageCacher.getTexture("btn-menu-play-over");
		btnObjectiveTexture = ImageCacher.getTexture("btn-objective");
		btnObjectiveOverTexture = ImageCacher.getTexture("btn-objective-over");
				
		btnPlay = new ImageButton(btnPlayTexture, btnPlayOverTexture);
		btnObjective = new ImageButton(btnObjectiveTexture, btnObjectiveOverTexture);

		btnMoreGame = MoreGameButton.newInstance();
		moreGameDialog = new MoreGameDialog();
		btnFacebook = new FacebookButton();		
		
		ImageCacher.load("btn-moreGames");
		imgMoreGameCount = new Image(ImageCacher.getTexture("btn-moreGames"));
		moreGameCountField = new MoreGameCountField();
		
		Session session = Session.getActiveSession();
		
		// Hides the login button when a Facebook session is already open. render repeats this
		// check so the button also disappears after a login finishes.
		if( session != null && session.isOpened() ) {
			btnFacebook.body.visible = false;
		} 
	
		if( ImageCacher.getScreen() == ImageCacher.Screen._1280_720 ) {		
			btnPlay.x = 1000;
			btnPlay.y = 20f;

			btnObjective.x = 20;
			btnObjective.y = 20f;
			
			// The more-games button is pinned to the top right with a 10-pixel margin. Its y uses
			// the fixed 720 layout height rather than SCREEN_HEIGHT. With a 1280-pixel-wide screen
			// and a 100-pixel region, x is 1170.
			btnMoreGame.x = SCREEN_WIDTH - btnMoreGame.getRegion().getRegionWidth() - 10;
			btnMoreGame.y = 720 - btnMoreGame.height - 10;
			
			imgMoreGameCount.x = btnMoreGame.x;
			imgMoreGameCount.y = btnMoreGame.y;
			
			btnFacebook.body.x = 15;
			btnFacebook.body.y = btnPlay.y;
			
		} else {
			btnPlay.x = 630f;
			btnPlay.y = 18f;

			btnObjective.x = 18f;
			btnObjective.y = 18f;
			
			btnMoreGame.x = SCREEN_WIDTH - btnMoreGame.getRegion().getRegionWidth() - 5;
			btnMoreGame.y = 480 - btnMoreGame.height - 5;
			
			imgMoreGameCount.x = btnMoreGame.x;
			imgMoreGameCount.y = btnMoreGame.y;
			
			btnFacebook.body.x = 12;
			btnFacebook.body.y = btnPlay.y;			
		}
			
		stage = new Stage(SCREEN_WIDTH, SCREEN_HEIGHT, true);
		
		stage.addActor(btnPlay);
		stage.addActor(btnObjective);
		stage.addActor(btnMoreGame);
		
		stage.addActor(btnFacebook.body);
		
		// The menu stage and the dialog's stage share the batch's camera, so both draw in the same
		// coordinates as the background.
		stage.setCamera(camera);
		moreGameDialog.stage.setCamera(camera);

		btnPlay.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				buttonSound.play();
				
				// A player with a high score above zero goes to the store screen first. A player
				// with no score yet goes straight into the tutorial game.
				if( userData.getHighScore() > 0 ) {
					if( !Runner.PC ) {

					}
					
					gotoStoreScreen();	
				} else {					
					gotoGameScreen();
				}
				
			}
		});
		
		btnObjective.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				buttonSound.play();
				gotoObjectiveScreen();
			}
		});
		
		btnMoreGame.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				// The dialog is marked visible before its content loads; from the next frame,
				// render routes input to its stage.
				moreGameDialog.visible = true;
				buttonSound.play();

				moreGameDialog.loadContent();
				
				if( !Runner.PC ) {
					// Off PC, each opening sends an "Open" event with the game's package name and
					// flushes it right away.
					MixpanelAPI crossPromoteMixPanel = CrossPromoteMixpanel.getInstance(TimeControllor.getInstance().getContext());
					
					JSONObject properties = new JSONObject();
					
					try {
						properties.put("Game", TimeControllor.getInstance().getContext().getPackageName());
						properties.put("GameVersion", "3.0");
						crossPromoteMixPanel.track("Open", properties);
						crossPromoteMixPanel.flush();						
					} catch( JSONException e ) {
						e.printStackTrace();
					}
				}
			}

		});
		
		btnFacebook.body.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				buttonSound.play();
				FacebookConnector.login();
			}
		});
	}
	
	/**
	 * These InputProcessor methods all return false. render sets the menu stage or the dialog's
	 * stage as the input processor, never this screen.
	 */
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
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
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		TimeControllor.getInstance().update(delta);
		
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		// The background is drawn at its own region size from the origin, before the stage, so
		// every stage actor appears on top of it.
		batch.draw(bgTexture, 0, 0, bgTexture.getRegionWidth(), bgTexture.getRegionHeight());		
		btnPlay.draw(batch, 1f);
		batch.end();
		
		camera.update();
		
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();

		// A second batch pass after stage.draw() puts the dialog and the more-games count above
		// the stage's buttons.
		batch.begin();
		
		if( !Runner.PC 
				&& Session.getActiveSession() != null
				&& Session.getActiveSession().isOpened() ) {
			btnFacebook.body.visible = false;
		} 				
		
		if( moreGameDialog.visible ) {
			moreGameDialog.draw(batch);
		}		
		
		moreGameCountField.draw(batch, btnMoreGame.x, btnMoreGame.y);
		
		batch.end();
		
		if( moreGameDialog.visible ) {			
			moreGameDialog.stage.act(Gdx.graphics.getDeltaTime());
			
			// Exceptions from drawing the dialog's stage are printed and swallowed, so the menu
			// keeps rendering.
			try {
				moreGameDialog.stage.draw();				
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			// Input goes to only one stage at a time, so the menu buttons do not respond while the
			// dialog is open.
			Gdx.input.setInputProcessor(moreGameDialog.stage);				
		} else { 
			Gdx.input.setInputProcessor(stage);
		}
		
	}

	@Override
	public void resize(int width, int height) { 
		ppuX = UNIT_SIZE;
		ppuY = UNIT_SIZE;
	}

	@Override
	public void show() {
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
		// The null checks let dispose run even if the constructor did not finish creating the
		// batch or stage.
		if( batch != null ) {
			batch.dispose();			
		}

		if( stage != null ) {
			stage.dispose();			
		}
	}
	
	/**
	 * Runner.prevScreen is set before every screen change so the next screen knows it was opened
	 * from the menu. The store path leaves the menu music playing.
	 */
	public void gotoStoreScreen() {
		Runner.prevScreen = Runner.Screen.MenuScreen;
		game.setScreen(new StoreScreen(game));
	}
	
	public void gotoGameScreen() { 
		// The menu music is paused before the tutorial starts; the null check covers music that
		// was never set.
		if( TimeControllor.getInstance().getBgMusic() != null ) {
			TimeControllor.getInstance().getBgMusic().pause();
		}
		
		Runner.prevScreen = Runner.Screen.MenuScreen;		
		game.setScreen(new GameScreen(game, true));
	}
	
	public void gotoObjectiveScreen() {
		Runner.prevScreen = Runner.Screen.MenuScreen;
		game.setScreen(new ObjectiveScreen(game));
	}
	
	

}
