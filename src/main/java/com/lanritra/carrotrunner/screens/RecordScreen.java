/*
 * Shows the results screen after a run and routes the player onward to the game, store or
 * objectives screens. The constructor loads textures and fonts, lays out actors for one of two
 * screen sizes and wires click handlers. Each frame, render draws the background and score text
 * with its own batch, then the stage, then overlays (more-games count, rare-boost dialog, loading
 * text, more-games dialog). It also picks which stage gets input and starts the ranked table once
 * its data has fully loaded. The game and tutorial flag are static, so the static navigation
 * methods work only after a constructor has run.
 */
package com.lanritra.carrotrunner.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.facebook.Session;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.lanritra.carrotrunner.Runner;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.controllor.WorldControllor;
import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.data.RankedDataCacher;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.display.MoreGameCountField;
import com.lanritra.carrotrunner.display.RankedTable;
import com.lanritra.carrotrunner.display.button.FacebookButton;
import com.lanritra.carrotrunner.display.button.MoreGameButton;
import com.lanritra.carrotrunner.display.button.PlayButton;
import com.lanritra.carrotrunner.display.dialog.MoreGameDialog;
import com.lanritra.carrotrunner.display.dialog.RareBoostDialog;
import com.lanritra.carrotrunner.network.FacebookConnector;
import com.lanritra.carrotrunner.track.CrossPromoteMixpanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordScreen implements Screen, InputProcessor {
	// Consts
	private static final int SCREEN_WIDTH = Gdx.graphics.getWidth();
	private static final int SCREEN_HEIGHT = Gdx.graphics.getHeight();
	/**
	 * Scale factors against an 800x480 base; for a 1280x720 display xRatio is 1280/800 = 1.6. They
	 * only set the first play-button position, which the layout switch below replaces for both
	 * known screen sizes.
	 */
	private static final float xRatio = SCREEN_WIDTH / 800f;
	private static final float yRatio = SCREEN_HEIGHT / 480f;
	private static final float RANK_MARGIN_LEFT = 0.1F;
	private static final float RANK_MARGIN_BOTTOM = 0.3F;
	private static final int RANK_ROW_HEIGHT = 112;
	private static final float LEAD_LOWER_RANGE = 0.1F;
	private static final float LEAD_UPPER_RANGE = 0.2F;

	// variables
	private static Game game;
	private static boolean isTutorial = false;
	/**
	 * Set only inside the layout switch; on any other screen size it keeps its previous value, or
	 * 0 before any assignment, and that value sizes rowPositions.
	 */
	private static int numberOfRow;
	/**
	 * Guards rankedTable.init so render calls it at most once per screen.
	 */
	private boolean isLoadedRankedTable;// check ready for rank table

	// Cache
	private Sound buttonSound;
	private UserData userData;

	// Sprites & batch & stage
	private SpriteBatch batch;

	// TextureSet
	private TextureRegion btnCrossTexture;
	private TextureRegion addLemonBgTexture;

	private TextureRegion btnAddLemonTexture;
	private TextureRegion btnAddLemonOverTexture;
	private TextureRegion btnObjectiveTexture;
	private TextureRegion btnObjectiveOverTexture;

	private TextureRegion bgTexture;
	private TextureRegion fbBgTexture;
	private Map<String, TextureRegion> npcTextures;

	// Libgdx
	private OrthographicCamera camera;
	private Stage stage;

	// Font
	private BitmapFont currentScoreFont;
	private BitmapFont highScoreFont;
	private BitmapFont storeLemonCountFont;
	private BitmapFont alertFont;

	// Class stuff
	private PlayButton btnPlay;
	private RareBoostDialog rareBoostDialog;
	private ImageButton btnAddLemon;
	private ImageButton btnObjective;
	private MoreGameButton btnMoreGame;
	private MoreGameCountField moreGameCountField;
	private MoreGameDialog moreGameDialog;

	private Image imgFbBg;
	private FacebookButton btnFacebook;
	private RankedTable rankedTable;
	private FlickScrollPane scrollPane;

	private ArrayList<String> npcNames;
	private Vector2[] rowPositions;
	private NinePatch btnBuyPatchUp;
	private NinePatch btnBuyPatchOver;
	/**
	 * Rare-boost item picked by the last roll: -1 means none, otherwise 0 to 2.
	 */
	private int itemIndex;
	private MixpanelAPI mixpanel;

	private static final float RARE_BOOST_RAND_PROB = 0.1F;// 10%
	private static final long CLEAN_RECORD_MIRCOTIME = 604800L;// 7 days

	public RecordScreen(Game game, boolean isTutorial) {
		this.game = game;
		this.isTutorial = isTutorial;

		// If the ranked list is already cached, the table counts as loaded and render's full-load
		// check will not call init on it again.
		if (RankedDataCacher.getInstance().getList().size() > 0) {
			isLoadedRankedTable = true;
		} else {
			isLoadedRankedTable = false;
		}

		// Music
		buttonSound = AssetHelper.getInstance().get(
				"data/sound/button.mp3", Sound.class);

		// no rare boost item yet
		itemIndex = -1;

		// camera
		camera = new OrthographicCamera(SCREEN_WIDTH, SCREEN_HEIGHT);
		camera.position.set(SCREEN_WIDTH * .5f, SCREEN_HEIGHT * .5f, 0);
		camera.zoom = 1.f;
		camera.update();

		// batch
		batch = new SpriteBatch();

		// user data
		userData = TimeControllor.getInstance().getUserData();

		// texture
		ImageCacher.load("button");
		btnCrossTexture = ImageCacher.getTexture("btn-cross");
		addLemonBgTexture = ImageCacher.getTexture("addLemon-bg");
		btnAddLemonTexture = ImageCacher.getTexture("btn-lemon-add");
		btnAddLemonOverTexture = ImageCacher.getTexture("btn-lemon-add-over");
		btnObjectiveTexture = ImageCacher.getTexture("btn-objective");
		btnObjectiveOverTexture = ImageCacher.getTexture("btn-objective-over");

		ImageCacher.load("record-bg");
		bgTexture = ImageCacher.getTexture("score-background");
		fbBgTexture = ImageCacher.getTexture("score-fbLogin");
		npcTextures = new HashMap<String, TextureRegion>();
		npcTextures.put("Boo", ImageCacher.getTexture("npc-A"));
		npcTextures.put("You", ImageCacher.getTexture("npc-B"));
		npcTextures.put("Kiddo", ImageCacher.getTexture("npc-C"));
		npcTextures.put("Lala", ImageCacher.getTexture("npc-D"));
		npcTextures.put("Simla", ImageCacher.getTexture("npc-E"));
		npcTextures.put("Hun", ImageCacher.getTexture("npc-F"));

		// Holds five names; "You" is left out, although npcTextures maps a texture for it.
		npcNames = new ArrayList<String>();
		npcNames.add("Boo");
		npcNames.add("Kiddo");
		npcNames.add("Lala");
		npcNames.add("Simla");
		npcNames.add("Hun");

		// Font
		currentScoreFont = AssetHelper.getInstance().get(
				"data/" + ImageCacher.getFolder()
						+ "/font/record-current.fnt", BitmapFont.class);
		highScoreFont = AssetHelper.getInstance().get(
				"data/" + ImageCacher.getFolder()
						+ "/font/record-highest.fnt", BitmapFont.class);
		storeLemonCountFont = AssetHelper.getInstance().get(
				"data/" + ImageCacher.getFolder()
						+ "/font/store-lemonCount.fnt", BitmapFont.class);
		alertFont = AssetHelper.getInstance().get(
				"data/" + ImageCacher.getFolder()
						+ "/font/moreGames-alert.fnt", BitmapFont.class);

		// stage
		stage = new Stage(SCREEN_WIDTH, SCREEN_HEIGHT, true);

		// Class staff
		btnPlay = new PlayButton();
		rareBoostDialog = new RareBoostDialog(itemIndex);
		btnAddLemon = new ImageButton(btnAddLemonTexture, btnAddLemonOverTexture);
		btnObjective = new ImageButton(btnObjectiveTexture, btnObjectiveOverTexture);
		btnMoreGame = MoreGameButton.newInstance();
		moreGameCountField = new MoreGameCountField();
		moreGameDialog = new MoreGameDialog();

		// Resumes the shared background music only if it is not already playing, so returning to
		// this screen does not restart it.
		if (!TimeControllor.getInstance().getBgMusic().isPlaying()) {
			TimeControllor.getInstance().getBgMusic().play();
		}

		btnPlay.body.x = 620F * xRatio;
		btnPlay.body.y = 20F * yRatio;

		stage.addActor(btnPlay.body);
		stage.addActor(btnObjective);

		// facebook login
		imgFbBg = new Image(fbBgTexture);
		btnFacebook = new FacebookButton();

		// ranked table
		rankedTable = new RankedTable();
		rankedTable.x = 0;
		rankedTable.y = 0;

		scrollPane = new FlickScrollPane(rankedTable);
		scrollPane.setScrollingDisabled(true, false);

		stage.addActor(scrollPane);

		stage.addActor(btnMoreGame);
		stage.addActor(imgFbBg);
		stage.addActor(btnFacebook.body);

		// The fixed layouts here override the ratio-based play-button position. For example, at
		// 1280x720 the more-games button sits 10 px in from the right edge (screen width minus
		// region width minus 10) and 10 px below the top.
		switch (ImageCacher.getScreen()) {
		case _1280_720:
			numberOfRow = 6;

			btnPlay.body.x = 1044f;
			btnPlay.body.y = 30f;
			btnObjective.x = 600f;
			btnObjective.y = 30f;

			scrollPane.width = 500f;
			scrollPane.height = 672f;
			scrollPane.x = 8f;
			scrollPane.y = 30f;
			imgFbBg.x = 8f;
			imgFbBg.y = (720 - fbBgTexture.getRegionHeight()) / 2;

			btnMoreGame.x = SCREEN_WIDTH - btnMoreGame.getRegion().getRegionWidth() - 10;
			btnMoreGame.y = 720 - btnMoreGame.height - 10f;
			btnFacebook.body.x = 100;
			btnFacebook.body.y = 100;

			break;
		case _800_480:
			numberOfRow = 4;

			btnPlay.body.x = 648f;
			btnPlay.body.y = 20f;
			btnObjective.x = 390f;
			btnObjective.y = 20f;

			scrollPane.width = 390f;
			scrollPane.height = 448f;
			scrollPane.x = 0f;
			scrollPane.y = (480 - fbBgTexture.getRegionHeight()) / 2;
			imgFbBg.x = 8f;
			imgFbBg.y = (480 - fbBgTexture.getRegionHeight()) / 2;

			btnMoreGame.x = SCREEN_WIDTH - btnMoreGame.getRegion().getRegionWidth() - 5;
			btnMoreGame.y = 480 - btnMoreGame.height - 5f;

			btnFacebook.body.x = 80;
			btnFacebook.body.y = 80;
			break;
		default:
			break;
		}

		rowPositions = new Vector2[numberOfRow];

		btnPlay.body.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				buttonSound.play();

				// Rolls the rare-boost chance. With an item, the dialog opens and the store is not
				// entered here; without one, the store opens directly with false.
				randomRareItemIndex();
				if (itemIndex == -1) {
					// rand: no item

				} else {
					// rand item[0 2]
					rareBoostDialog.itemIndex = itemIndex;
					rareBoostDialog.visible = true;
				}

				if (itemIndex == -1) {
					// not random boost item
					gotoStoreScreen(false);
				}
			}
		});

		if (!Runner.PC) {
		}

		btnObjective.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				buttonSound.play();
				gotoObjectiveScreen();
			}
		});

		btnAddLemon.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				buttonSound.play();

				gotoStoreScreen(true);
			}
		});

		btnFacebook.body.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				FacebookConnector.login();
			}
		});

	}

	/**
	 * Draws a float in [0, 1); a roll at or below 0.1 picks item 0, 1 or 2 with nextInt(3). A roll
	 * of 0.07 gives an item, and 0.5 leaves itemIndex at -1. The index is reset first, so an
	 * earlier result never carries over.
	 */
	public void randomRareItemIndex() {
		float rand = new Random().nextFloat();

		itemIndex = -1;

		Gdx.app.log("rand:", String.valueOf(rand));
		if (rand <= RARE_BOOST_RAND_PROB) {
			itemIndex = new Random().nextInt(3);
		}
	}

	@Override
	public void show() {

	}

	/**
	 * Pauses the background music before the game screen takes over. It is the only navigation
	 * method here that checks the music for null.
	 */
	public static void gotoMainScreen() {
		if (TimeControllor.getInstance().getBgMusic() != null) {
			TimeControllor.getInstance().getBgMusic().pause();
		}
		game.setScreen(new GameScreen(game, false));
	}

	/**
	 * Passes the static tutorial flag through, so the store screen matches the mode this screen
	 * was opened in.
	 */
	public static void gotoStoreScreen(boolean gotoStore) {
		game.setScreen(new StoreScreen(game, gotoStore, isTutorial));
	}

	/**
	 * Every input callback returns false. Input is routed to one of the stages in render, not to
	 * this object.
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
		// Only the colour buffer is cleared each frame before the shared timer is advanced by
		// delta.
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		TimeControllor.getInstance().update(delta);
		batch.setProjectionMatrix(camera.combined);

		batch.begin();

		// draw background
		batch.draw(bgTexture, 0, 0, bgTexture.getRegionWidth(), bgTexture.getRegionHeight());

		// draw current
		Vector2 currentScorePosition = new Vector2(0, 0);
		Vector2 highScorePosition = new Vector2(0, 0);
		Vector2 addLemonPosition = new Vector2(0, 0);
		Vector2 coinCountPosition = new Vector2(0, 0);

		if (ImageCacher.getScreen() == ImageCacher.Screen._1280_720) {
			currentScorePosition.x = 850;
			currentScorePosition.y = 410;
			highScorePosition.x = 620;
			highScorePosition.y = 250;

			addLemonPosition.x = 840;
			addLemonPosition.y = 615;
			btnAddLemon.x = 1170;
			btnAddLemon.y = 623;
			coinCountPosition.x = 610;
			coinCountPosition.y = 200;
		} else {
			currentScorePosition.x = 595;
			currentScorePosition.y = 290;
			highScorePosition.x = 430;
			highScorePosition.y = 180;

			addLemonPosition.x = 480;
			addLemonPosition.y = 400;
			btnAddLemon.x = 700;
			btnAddLemon.y = 406;
			coinCountPosition.x = 430;
			coinCountPosition.y = 140;
		}

		// Centres the score on its anchor. At the 1280x720 anchor of 850, a score 100 px wide
		// starts at x = 800.
		currentScoreFont.draw(batch, String.valueOf(userData.getScore()), currentScorePosition.x
				- currentScoreFont.getBounds(String.valueOf(userData.getScore())).width / 2,
				currentScorePosition.y);

		highScoreFont.draw(batch,
				"Record High : " + String.valueOf(userData.getHighScore()), highScorePosition.x,
				highScorePosition.y);

		highScoreFont.draw(batch, "Coins Collected : " + String.valueOf(WorldControllor.getTotalCoin()),
				coinCountPosition.x, coinCountPosition.y);

		// The batch is closed before stage.draw because the stage draws with its own batch, and
		// the two batches must not be open at once.
		batch.end();
		stage.draw();
		stage.act(Gdx.graphics.getDeltaTime());

		batch.begin();
		// draw More games count
		moreGameCountField.draw(batch, btnMoreGame.x, btnMoreGame.y);

		// Draws the rare-boost dialog only once a roll has picked an item; its stage is drawn
		// further down while the dialog is visible.
		if (itemIndex > -1) {
			rareBoostDialog.draw(batch);
		}

		// draw loading status
		drawLoading();

		if (moreGameDialog.visible) {
			moreGameDialog.draw(batch);
		}

		batch.end();

		// Input goes to whichever layer is on top, checked in this order: the more-games dialog,
		// then the rare-boost dialog, then the main stage. It is set again every frame, so closing
		// a dialog hands input back on the next frame.
		if (moreGameDialog.visible) {
			moreGameDialog.stage.act(Gdx.graphics.getDeltaTime());
			try {
				moreGameDialog.stage.draw();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Gdx.input.setInputProcessor(moreGameDialog.stage);
		} else if (rareBoostDialog.visible) {
			Gdx.input.setInputProcessor(rareBoostDialog.stage);
		} else {
			Gdx.input.setInputProcessor(stage);
		}

		if (rareBoostDialog.visible) {
			rareBoostDialog.stage.draw();
			rareBoostDialog.stage.act(Gdx.graphics.getDeltaTime());
		}

		// hide the facebook login once the session is open
		if (!Runner.PC) {

			// On non-PC builds, the login background and button are hidden once the active session
			// reports it is open. They are never shown again by this screen.
			Session session = Session.getActiveSession();

			if (session.isOpened()) {
				imgFbBg.visible = false;
				btnFacebook.body.visible = false;
			}
		}

		if (rankedTable.visible) {
			rankedTable.update();
		}

		// check isFullLoaded
		if (RankedDataCacher.getInstance().isFullLoaded() && !isLoadedRankedTable) {
			rankedTable.init();
			isLoadedRankedTable = true;
		}

		// Attaches the more-games handler from render, so it is attached again on every frame. A
		// click opens the dialog, loads its content and, on non-PC builds, sends an "Open" event
		// with the app package name.
		btnMoreGame.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				moreGameDialog.visible = true;
				buttonSound.play();

				moreGameDialog.loadContent();


				if (!Runner.PC) {
					MixpanelAPI mixpanel = CrossPromoteMixpanel.getInstance(TimeControllor
							.getInstance().getContext());

					JSONObject properties = new JSONObject();

					try {
						properties.put("Game",
								TimeControllor.getInstance().getContext()
										.getPackageName());
						properties.put("GameVersion", "3.0");

						mixpanel.track("Open", properties);
						mixpanel.flush();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		});
	}
	
	/**
	 * The text is centred horizontally over the scroll pane and vertically on the whole screen,
	 * using the font's measured bounds. It is shown only while the ranked data reports loading.
	 */
	private void drawLoading() {
		// loading status draw
		if (RankedDataCacher.getInstance().isLoading()) {
			alertFont.draw(
					batch,
					"Loading..",
					scrollPane.x + scrollPane.width / 2
							- alertFont.getBounds("Loading..").width / 2,
					SCREEN_HEIGHT / 2 - alertFont.getBounds("Loading..").height / 2);
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	/**
	 * Leaving the screen clears the NPC texture map and the stage, then disposes the batch and
	 * stage. An instance must therefore not be shown again after it has been hidden.
	 */
	@Override
	public void hide() {
		this.npcTextures.clear();
		stage.clear();
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		// The null checks let dispose run when a field was never set.
		if (batch != null)
			batch.dispose();
		if (stage != null)
			stage.dispose();
	}

	public void gotoObjectiveScreen() {
		// The previous screen is recorded before switching, so the objectives screen can tell it
		// was opened from here.
		Runner.prevScreen = Runner.Screen.RecordScreen;
		game.setScreen(new ObjectiveScreen(game));
	}
}
