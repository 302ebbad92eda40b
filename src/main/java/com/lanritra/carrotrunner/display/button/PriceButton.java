/*
 * Builds a store buy button with a stretchable nine-patch background and a price label as a child
 * actor. The constructor picks the width and the label's text offsets for the screen size, and
 * setText places the label at those offsets. Font and label are protected so that a subclass can
 * swap the style and reposition the text.
 */
package com.lanritra.carrotrunner.display.button;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.data.ImageCacher;

public class PriceButton {

	private TextureRegion btnBuyTexture;
	private TextureRegion btnBuyOverTexture;
	private NinePatch patchUp;
	private NinePatch patchOver;
	public ImageButton body;

	protected BitmapFont font;
	protected Label lblPrice;
	
	private Vector2 textMargin;

	public PriceButton() {

		ImageCacher.load("button");

		btnBuyTexture = ImageCacher.getTexture("btn-game-buy");
		btnBuyOverTexture = ImageCacher.getTexture("btn-game-buy-over");
		// An 80-pixel fixed left edge and a 20-pixel right edge leave only the middle to stretch.
		// At width 280 that middle is 180 pixels wide.
		patchUp = new NinePatch(btnBuyTexture, 80, 20, 1, 1);
		patchOver = new NinePatch(btnBuyOverTexture, 80, 20, 1, 1);
		body = new ImageButton(
				new ImageButton.ImageButtonStyle(patchUp, patchOver, patchUp,
						0, 0, 0, 0, 
						null, null, null));
		
		font = AssetHelper
				.getInstance()
				.get("data/" + ImageCacher.getFolder()
						+ "/font/btn-buy.fnt", BitmapFont.class);
		lblPrice = new Label("", new Label.LabelStyle(font, null));
		body.addActor(lblPrice);
		
		// If the screen value matches neither case, the margin stays at (0, 0).
		textMargin = new Vector2();

		
		// The x and y margins keep the label clear of the fixed left edge and measure down from
		// the top of the button.
		switch (ImageCacher.getScreen()) {

		case _1280_720:
			
			body.width = 280;
			textMargin.x = 96;
			textMargin.y = 28;
			
			break;

		case _800_480:

			body.width = 170;
			textMargin.x = 64;
			textMargin.y = 19;
			
			
			
			break;

		}

	}

	public void draw(SpriteBatch batch, float parentAlpha) {

		body.draw(batch, parentAlpha);

	}
	
	/**
	 * Set item price
	 * @param priceText Price
	 */
	public void setText(String priceText){
		
		lblPrice.setText(priceText);
		lblPrice.x = textMargin.x;
		// Counts down from the top edge: on 1280×720 the label sits at x 96 and y height − 28.
		lblPrice.y = body.height - textMargin.y;
		
	}

}
