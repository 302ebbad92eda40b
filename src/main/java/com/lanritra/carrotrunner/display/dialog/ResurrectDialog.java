/*
 * Shows a popup that lets the player pay to come back after dying. The constructor loads the
 * textures, places every actor for one of two screen layouts and adds them to the dialog's stage.
 * appear() opens the popup and sets its price, and draw() renders it each frame, shrinking the bar
 * with the resurrect wait timer. A click on the price button charges the user's balances, saves
 * the user data, revives the player through WorldControllor and resets the timer.
 */
package com.lanritra.carrotrunner.display.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.controllor.WorldControllor;
import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.data.UserDataHandler;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.display.button.PriceButton;
import com.lanritra.carrotrunner.view.WorldRenderer;

public class ResurrectDialog extends GameDialog {
	public static final int BASE_PRICE = 1500;

	public boolean visible = false;
	/**
	 * Only ever incremented, so each later appear() in the same dialog instance asks a higher
	 * price.
	 */
	private int appearCount = 0;
	private int currentPrice;

	NinePatch bgPatch;
	TextureRegion bgTexture;
	TextureRegion barTexture;
	TextureRegion barBgTexture;
	TextureRegion titleBgTexture;
	TextureRegion iconTexture;
	Image imgBg;
	Image imgIcon;
	Image imgBar;
	Image imgBarBg;
	Image imgTitleBg;
	PriceButton btnPrice;
	BitmapFont titleFont;
	Label lblTitle;

	float barWidth;

	public ResurrectDialog() {
		ImageCacher.load("popup");
		bgTexture = ImageCacher.getTexture("popup-roll");
		barTexture = ImageCacher.getTexture("resurrect-bar");
		barBgTexture = ImageCacher.getTexture("resurrect-bar-base");

		ImageCacher.load("record");
		titleBgTexture = ImageCacher.getTexture("life-countBg");

		ImageCacher.load("store-content");
		iconTexture = ImageCacher.getTexture("store-boost-small-resurrection");

		// The 25-pixel borders keep the rounded corners at their size while the patch stretches to
		// the dialog's width and height.
		imgBg = new Image(new NinePatch(bgTexture, 25, 25, 25, 25));
		imgIcon = new Image(iconTexture);
		imgBar = new Image(barTexture);
		imgBarBg = new Image(barBgTexture);
		imgTitleBg = new Image(titleBgTexture);
		btnPrice = new PriceButton();
		titleFont = AssetHelper.getInstance().get("data/" + ImageCacher.getFolder() + "/font/popUpB-title.fnt", BitmapFont.class);
		lblTitle = new Label("Save me!", new Label.LabelStyle(titleFont, null));

		// The 1280x720 layout uses larger sizes and offsets. Every other screen falls to the
		// smaller values below, with the same arrangement around the screen centre.
		if (ImageCacher.getScreen() == ImageCacher.Screen._1280_720) {
			imgBg.width = 640;
			imgBg.height = 250;
			// Centering: half the screen width minus half the image width puts the image's middle
			// on the screen's middle.
			imgBg.x = WorldRenderer.SCREEN_WIDTH / 2 - imgBg.width / 2;
			imgBg.y = WorldRenderer.SCREEN_HEIGHT / 2 - imgBg.height / 2;

			imgIcon.x = WorldRenderer.SCREEN_WIDTH / 2 - imgIcon.width / 2 - 230;
			imgIcon.y = WorldRenderer.SCREEN_HEIGHT / 2 - imgIcon.height / 2 - 10;

			imgBar.width = 385;
			imgBarBg.width = 397;
			imgBar.x = WorldRenderer.SCREEN_WIDTH / 2 - imgBar.width / 2 + 60;
			imgBar.y = WorldRenderer.SCREEN_HEIGHT / 2 - imgBar.height / 2 - 85;
			imgBarBg.x = WorldRenderer.SCREEN_WIDTH / 2 - imgBarBg.width / 2 + 60;
			imgBarBg.y = WorldRenderer.SCREEN_HEIGHT / 2 - imgBarBg.height / 2 - 85 ;

			imgTitleBg.x = WorldRenderer.SCREEN_WIDTH / 2 - imgTitleBg.width / 2;
			imgTitleBg.y = WorldRenderer.SCREEN_HEIGHT / 2 - imgTitleBg.height / 2 + 120;
			lblTitle.x = WorldRenderer.SCREEN_WIDTH / 2 - lblTitle.width / 2;
			lblTitle.y = WorldRenderer.SCREEN_HEIGHT / 2 - lblTitle.height / 2 + 120;

			btnPrice.body.width = 400;
			btnPrice.body.x = WorldRenderer.SCREEN_WIDTH / 2 - btnPrice.body.width / 2 + 60;
			btnPrice.body.y = WorldRenderer.SCREEN_HEIGHT / 2 - btnPrice.body.height / 2 + 5;
		}
		else {
			imgBg.width = 400;
			imgBg.height = 156;
			imgBg.x = WorldRenderer.SCREEN_WIDTH / 2 - imgBg.width / 2;
			imgBg.y = WorldRenderer.SCREEN_HEIGHT / 2 - imgBg.height / 2;

			imgIcon.x = WorldRenderer.SCREEN_WIDTH / 2 - imgIcon.width / 2 - 144;
			imgIcon.y = WorldRenderer.SCREEN_HEIGHT / 2 - imgIcon.height / 2 - 6;

			imgBar.width = 241;
			imgBarBg.width = 248;
			imgBar.x = WorldRenderer.SCREEN_WIDTH / 2 - imgBar.width / 2 + 38;
			imgBar.y = WorldRenderer.SCREEN_HEIGHT / 2 - imgBar.height / 2 - 40;
			imgBarBg.x = WorldRenderer.SCREEN_WIDTH / 2 - imgBarBg.width / 2 + 38;
			imgBarBg.y = WorldRenderer.SCREEN_HEIGHT / 2 - imgBarBg.height / 2 - 40;

			imgTitleBg.x = WorldRenderer.SCREEN_WIDTH / 2 - imgTitleBg.width / 2;
			imgTitleBg.y = WorldRenderer.SCREEN_HEIGHT / 2 - imgTitleBg.height / 2 + 75;
			lblTitle.x = WorldRenderer.SCREEN_WIDTH / 2 - lblTitle.width / 2;
			lblTitle.y = WorldRenderer.SCREEN_HEIGHT / 2 - lblTitle.height / 2 + 75;

			btnPrice.body.width = 250;
			btnPrice.body.x = WorldRenderer.SCREEN_WIDTH / 2 - btnPrice.body.width / 2 + 38;
			btnPrice.body.y = WorldRenderer.SCREEN_HEIGHT / 2 - btnPrice.body.height / 2;
		}

		btnPrice.body.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				UserData ud = TimeControllor.getInstance().getUserData();

				// Purchased balance is spent first, the rest comes from the generic balance
				if (ud.getGenericBalance() + ud.getPurchaseBalance() >= currentPrice) {
					// Example: purchase balance 1000, generic balance 800, price 1500. The total
					// of 1800 is enough, so generic becomes 800 - (1500 - 1000) = 300 and purchase
					// becomes 0. If the total is short, nothing is charged and the dialog stays
					// open.
					if (ud.getPurchaseBalance() < currentPrice) {
						ud.setGenericBalance(ud.getGenericBalance() - (currentPrice - ud.getPurchaseBalance()));
						ud.setPurchaseBalance(0);
					}
					else {
						ud.setPurchaseBalance(ud.getPurchaseBalance() - currentPrice);
					}
					// The new balances are saved before the resurrection runs.
					UserDataHandler.getInstance().write(ud);
					doResurrection();
				}
			}
		});

		// Saved after layout because draw() overwrites imgBar.width every frame. Without this full
		// width the bar could not be rescaled.
		barWidth = imgBar.width;

		// Actors draw in the order they are added, so the bar base sits under the bar and the
		// title background sits under the label.
		stage.addActor(imgBg);
		stage.addActor(imgIcon);
		stage.addActor(imgBarBg);
		stage.addActor(imgBar);
		stage.addActor(imgTitleBg);
		stage.addActor(lblTitle);
		stage.addActor(btnPrice.body);
	}

	private void doResurrection() {
		WorldControllor.getInstance().resurrect();
		// Hides the dialog, so draw() stops rendering it and stops claiming input.
		visible = false;
		TimeControllor.getInstance().resetResurrectWaitTimer();
		WorldControllor.getInstance().setDiePlayed(false);
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		if (visible) {
			// A timer value of 2 gives the full bar and 1 gives half. The bar shrinks as the timer
			// drops.
			imgBar.width = barWidth * TimeControllor.getInstance().getResurrectWaitTimer() / 2.0F;
			imgBar.invalidate();
			stage.draw();

			btnPrice.setText(String.valueOf(currentPrice));

			// Routes input to this stage on every visible frame, so the price button gets the
			// touches.
			Gdx.input.setInputProcessor(stage);
		}
	}

	public void appear() {
		visible = true;
		appearCount++;
		// Price doubles with every appearance
		currentPrice = (int) Math.round(BASE_PRICE * Math.pow(2, appearCount-1));
	}
}
