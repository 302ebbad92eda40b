/*
 * Draws a background, a top bar showing the multiplier and a vertically scrolling table of
 * objectives, with one button placed for the detected screen size. The private constructor does
 * all the setup: it fetches the sound, textures and fonts, builds two table rows per objective and
 * wires the button to a screen change. Each render clears the screen, ticks TimeControllor, draws
 * the batch layer and then the stage, and hands input to the stage. hide() frees the batch and
 * stage, so the instance cannot be reused afterwards.
 */
package com.lanritra.carrotrunner.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.lanritra.carrotrunner.Runner;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.data.ObjectiveHandler;
import com.lanritra.carrotrunner.data.model.Objective;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.display.button.PlayButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists objectives with whether each is done, and the player's multiplier. Built with only the game
 * it browses every objective and its cross goes back to Runner.prevScreen; built with the objectives
 * a run has just completed it shows those, and Next goes on to the record screen.
 */
public class ObjectiveScreen implements Screen {
	/**
	 * Read when the class is first loaded, so Gdx.graphics must exist by then, and a later resize
	 * does not change the layout.
	 */
	private static final int SCREEN_WIDTH = Gdx.graphics.getWidth();
	private static final int SCREEN_HEIGHT = Gdx.graphics.getHeight();

	private Game game;
	private boolean isResult;
	private List<Objective> objectives;
	private UserData userData;

	private OrthographicCamera camera;
	private SpriteBatch batch;
	private Stage stage;
	private Sound buttonSound;

	private TextureRegion bgTexture;
	private TextureRegion topTexture;
	private BitmapFont nameFont;
	private BitmapFont descriptionFont;
	private BitmapFont nextFont;

	private FlickScrollPane scrollPane;
	private ImageButton btnBack;
	private PlayButton btnNext;

	/**
	 * Browses every objective.
	 */
	public ObjectiveScreen(Game game) {
		this(game, new ArrayList<Objective>(ObjectiveHandler.getInstance().load()), false);
	}

	/**
	 * Shows the objectives a run has just completed.
	 */
	public ObjectiveScreen(Game game, List<Objective> completedList) {
		this(game, completedList, true);
	}

	private ObjectiveScreen(Game game, List<Objective> objectives, boolean isResult) {
		this.game = game;
		this.objectives = objectives;
		this.isResult = isResult;

		// Done flags are read from this profile once, while the rows are built; the multiplier is
		// read again every frame.
		userData = TimeControllor.getInstance().getUserData();

		// Centred on the screen at zoom 1, so batch coordinates are pixels with (0, 0) at the
		// bottom left.
		camera = new OrthographicCamera(SCREEN_WIDTH, SCREEN_HEIGHT);
		camera.position.set(SCREEN_WIDTH * .5f, SCREEN_HEIGHT * .5f, 0);
		camera.zoom = 1.f;
		camera.update();

		batch = new SpriteBatch();
		stage = new Stage(SCREEN_WIDTH, SCREEN_HEIGHT, true);

		buttonSound = AssetHelper.getInstance().get("data/sound/button.mp3", Sound.class);

		ImageCacher.load("objective-bg");
		bgTexture = ImageCacher.getTexture("objective-background");
		ImageCacher.load("objective-top");
		topTexture = ImageCacher.getTexture("objective-top");

		nameFont = AssetHelper.getInstance().get("data/" + ImageCacher.getFolder() + "/font/objective-name.fnt", BitmapFont.class);
		descriptionFont = AssetHelper.getInstance().get("data/" + ImageCacher.getFolder() + "/font/objective-description.fnt", BitmapFont.class);
		nextFont = AssetHelper.getInstance().get("data/" + ImageCacher.getFolder() + "/font/objective-next.fnt", BitmapFont.class);

		// one row a objective: its name over its description, and whether it is done
		Table table = new Table();
		table.top();
		for (Objective o : objectives) {
			table.add(new Label(o.getName(), new Label.LabelStyle(nameFont, null))).expandX().left();
			// Example: objective 3 shows "Done" when completed slot 2 is true; any other value
			// leaves the cell empty.
			table.add(new Label(userData.getCompleted(o.getId() - 1) ? "Done" : "", new Label.LabelStyle(nameFont, null))).right();
			table.row();
			// Spans both columns under the name, with 20 pixels below it before the next
			// objective.
			table.add(new Label(o.getDesc(), new Label.LabelStyle(descriptionFont, null))).colspan(2).left().padBottom(20);
			table.row();
		}
		scrollPane = new FlickScrollPane(table);
		scrollPane.setScrollingDisabled(true, false);
		stage.addActor(scrollPane);

		// Result mode gets only Next and browse mode only the cross, so exactly one of btnNext and
		// btnBack is set; the layout below follows the same branch.
		if (isResult) {
			btnNext = new PlayButton();
			Label lblNext = new Label("Next", new Label.LabelStyle(nextFont, null));
			btnNext.body.addActor(lblNext);
			stage.addActor(btnNext.body);
			btnNext.body.setClickListener(new ClickListener() {
				@Override
				public void click(Actor actor, float x, float y) {
					buttonSound.play();
					gotoRecordScreen();
				}
			});
		} else {
			ImageCacher.load("button");
			btnBack = new ImageButton(ImageCacher.getTexture("btn-cross"));
			stage.addActor(btnBack);
			btnBack.setClickListener(new ClickListener() {
				@Override
				public void click(Actor actor, float x, float y) {
					buttonSound.play();
					gotoPrevScreen();
				}
			});
		}

		// The list fills the space under the top bar; the control sits in the bottom-right corner.
		if (ImageCacher.getScreen() == ImageCacher.Screen._1280_720) {
			scrollPane.x = 100;
			scrollPane.y = 140;
			scrollPane.width = 1080;
			// Example: with a top bar 100 pixels high, the list is 720 - 140 - 100 = 480 pixels
			// tall, reaching from y 140 up to the bar.
			scrollPane.height = 720 - 140 - topTexture.getRegionHeight();
			if (isResult) {
				btnNext.body.x = 1044;
				btnNext.body.y = 20;
			} else {
				// Example: a 64-pixel button sits at x 1280 - 64 - 20 = 1196.
				btnBack.x = 1280 - btnBack.width - 20;
				btnBack.y = 20;
			}
		} else {
			// Every other screen size is laid out for 800 by 480 pixels.
			scrollPane.x = 60;
			scrollPane.y = 90;
			scrollPane.width = 680;
			scrollPane.height = 480 - 90 - topTexture.getRegionHeight();
			if (isResult) {
				btnNext.body.x = 648;
				btnNext.body.y = 18;
			} else {
				btnBack.x = 800 - btnBack.width - 18;
				btnBack.y = 18;
			}
		}
	}

	public void gotoRecordScreen() {
		game.setScreen(new RecordScreen(game, false));
	}

	/**
	 * Back to the screen that opened this one, always as a new instance; the menu unless that was
	 * the record screen.
	 */
	public void gotoPrevScreen() {
		if (Runner.prevScreen == Runner.Screen.RecordScreen) {
			game.setScreen(new RecordScreen(game, false));
		} else {
			game.setScreen(new MenuScreen(game));
		}
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// Updated here each frame, so the time controller keeps running while this screen is open.
		TimeControllor.getInstance().update(delta);

		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(bgTexture, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		batch.draw(topTexture, 0, SCREEN_HEIGHT - topTexture.getRegionHeight());
		String multiplier = String.valueOf(userData.getMultiplier()) + "x";
		// Right-aligned 20 pixels from the edge and centred in the top bar. BitmapFont draws from
		// the text's top, so with a 100-pixel bar and 30-pixel text, y is the screen top minus 35.
		nameFont.draw(batch, multiplier, SCREEN_WIDTH - nameFont.getBounds(multiplier).width - 20,
				SCREEN_HEIGHT - (topTexture.getRegionHeight() - nameFont.getBounds(multiplier).height) / 2);
		batch.end();

		// Drawn after batch.end(), so the widgets lie over the background and top bar.
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();

		// Set every frame, with show() empty, so the stage gets input from the first rendered
		// frame on.
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
		// Game.setScreen calls hide() on the outgoing screen, so leaving by either button frees
		// the batch and stage right away; the sound, textures and fonts are left to AssetHelper
		// and ImageCacher.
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
		if (batch != null)
			batch.dispose();
		if (stage != null)
			stage.dispose();
	}
}
