/*
 * Shows a modal popup offering the player more lives, drawn straight onto a caller-supplied
 * SpriteBatch while the public visible flag is true. The constructor loads every texture and the
 * font it needs, builds the connect, ask-friend, dollar and cross buttons, and adds the cross,
 * connect and dollar actors to its own Stage. Clicking the cross clears visible. Each draw call
 * lays out the panel around the screen center and repositions the buttons before drawing them.
 */
package com.lanritra.carrotrunner.display.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.display.button.AskFriendButton;
import com.lanritra.carrotrunner.display.button.ConnectButton;
import com.lanritra.carrotrunner.display.button.DollarButton;
import com.lanritra.carrotrunner.view.WorldRenderer;

public class EnergyFillDialog {

	public boolean visible = false;

	private ImageButton body;

	private ConnectButton btnConnect;
	private AskFriendButton btnAsk;
	private DollarButton btnDollar;
	private ImageButton btnCross;

	/**
	 * These are read once when the class is loaded, so Gdx.graphics must already be initialised by
	 * then, and a later change in screen size never updates them.
	 */
	private static final int SCREEN_WIDTH = Gdx.graphics.getWidth();
	private static final int SCREEN_HEIGHT = Gdx.graphics.getHeight();
	private TextureRegion dimTexture;
	private TextureRegion lifeIconTexture;
	private TextureRegion bgTexture;
	private TextureRegion titleTexture;
	private TextureRegion messageTitleTexture;
	private TextureRegion btnCrossTexture;
	private BitmapFont font;

	public Stage stage;

	public EnergyFillDialog() {
		ImageCacher.load("popup");
		dimTexture = ImageCacher.getTexture("dim");
		lifeIconTexture = ImageCacher.getTexture("popup-life-icon");
		bgTexture = ImageCacher.getTexture("popup-panelBg");
		titleTexture = ImageCacher.getTexture("popup-life-title");
		
		ImageCacher.load("button");
		btnCrossTexture = ImageCacher.getTexture("btn-cross");
		
		font = AssetHelper.getInstance().get(
				"data/" + ImageCacher.getFolder() + "/font/popUp-content.fnt",
				BitmapFont.class);

		btnConnect = new ConnectButton();
		btnAsk = new AskFriendButton();
		btnDollar = new DollarButton("USD0.99");
		btnCross = new ImageButton(btnCrossTexture);
		
		stage = new Stage(SCREEN_WIDTH, SCREEN_HEIGHT, true);
		stage.addActor(btnCross);
		stage.addActor(btnConnect.body);
		stage.addActor(btnDollar.body);

		// Closing only clears the flag, so draw stops drawing everything and the buttons keep
		// their last positions.
		btnCross.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				visible = false;
			}
		});
	}

	/**
	 * Everything is centered on the screen using texture sizes plus fractions of WorldRenderer's
	 * ppu values, for example an 800 px screen and a 600 px panel put the panel's left edge at 400
	 * - 300 = 100. The title hangs 0.3 ppuY below the panel's top edge, the icon sits 0.3 ppuX
	 * inside its left edge, and the text starts just right of the icon.
	 */
	public void draw(SpriteBatch batch, float delta) {
		if (visible == true) {
			batch.draw(dimTexture, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			batch.draw(bgTexture, SCREEN_WIDTH / 2 - bgTexture.getRegionWidth()
					/ 2, SCREEN_HEIGHT / 2 - bgTexture.getRegionHeight() / 2);
			batch.draw(titleTexture, SCREEN_WIDTH / 2 - titleTexture.getRegionWidth()/ 2, SCREEN_HEIGHT / 2 + bgTexture.getRegionHeight()/2 - titleTexture.getRegionHeight() - WorldRenderer.getPpuY()*0.3f);
			batch.draw(lifeIconTexture, SCREEN_WIDTH / 2 - bgTexture.getRegionWidth()
					/ 2 + WorldRenderer.getPpuX()*0.3f, SCREEN_HEIGHT / 2 - lifeIconTexture.getRegionHeight()
					/ 2 );
			
			font.drawMultiLine(batch, "Ask friends for extra \nlives or buy a full set to \ncontinue playing now!", SCREEN_WIDTH/2 - bgTexture.getRegionWidth()/2 + lifeIconTexture.getRegionWidth()  + WorldRenderer.getPpuX()*0.3f, SCREEN_HEIGHT/2 + lifeIconTexture.getRegionHeight()/2 - 0.5f*WorldRenderer.getPpuY());

			// The buttons are repositioned on every frame, so the cross stays 0.2 ppu inside the
			// panel's top-right corner, and the two lower buttons sit 0.1 ppuX either side of the
			// center line, 0.3 ppuY above the panel's bottom.
			btnCross.x = SCREEN_WIDTH / 2 + bgTexture.getRegionWidth()/2 - btnCross.width - WorldRenderer.getPpuX()*0.2f;
			btnCross.y = SCREEN_HEIGHT/2 + bgTexture.getRegionHeight()/2 - btnCross.height - WorldRenderer.getPpuY()*0.2f;
			btnConnect.body.x = SCREEN_WIDTH / 2 - btnConnect.body.width-WorldRenderer.getPpuX()*0.1f;
			btnConnect.body.y = SCREEN_HEIGHT / 2 - bgTexture.getRegionHeight()/2 + WorldRenderer.getPpuY()*0.3f;
			btnConnect.draw(batch, delta);
			btnDollar.body.x = SCREEN_WIDTH/2 + WorldRenderer.getPpuX()*0.1f;
			// The dollar button shares the connect button's vertical position, so the two sit on
			// one row.
			btnDollar.body.y = btnConnect.body.y;
			btnDollar.draw(batch, delta);
		}
	}
}
