/*
 * Builds a payment button whose background is a stretchable nine-patch and which carries a price
 * label as a child actor. The constructor sets the button width for the current screen size, and
 * setText then centres the label using that width, so the width must be fixed before the text is
 * set.
 */
package com.lanritra.carrotrunner.display.button;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.data.ImageCacher;

public class DollarButton {

	private TextureRegion btnBuyTexture;
	private TextureRegion btnBuyOverTexture;
	private NinePatch patchUp;
	private NinePatch patchOver;
	public ImageButton body;

	private BitmapFont font;
	private Label lblPrice;

	public DollarButton(String priceText) {
		// this() runs first, so body.width is already set for the screen size when setText centres
		// the label.
		this();
		setText(priceText);
	}

	public DollarButton() {

		ImageCacher.load("button");

		btnBuyTexture = ImageCacher.getTexture("btn-payment");
		btnBuyOverTexture = ImageCacher.getTexture("btn-payment-over");
		// 20-pixel left and right edges stay fixed and only the 1-pixel-high middle stretches, so
		// at width 330 the middle band stretches to fill 290 pixels.
		patchUp = new NinePatch(btnBuyTexture, 20, 20, 1, 1);
		patchOver = new NinePatch(btnBuyOverTexture, 20, 20, 1, 1);
		// Up and checked share one patch, padding is zero, and there are no foreground images.
		body = new ImageButton(
				new ImageButton.ImageButtonStyle(patchUp, patchOver, patchUp,
						0, 0, 0, 0, 
						null, null, null));
		
		font = AssetHelper
				.getInstance()
				.get("data/" + ImageCacher.getFolder()
						+ "/font/popUp-btn-payment.fnt", BitmapFont.class);
		lblPrice = new Label("", new Label.LabelStyle(font, null));
		body.addActor(lblPrice);

		
		// Any screen value other than these two leaves body.width as the style gave it.
		switch (ImageCacher.getScreen()) {

		case _1280_720:
			
			body.width = 330;			
			break;

		case _800_480:

			body.width = 200;
			break;

		}

	}

	public void draw(SpriteBatch batch, float parentAlpha) {

		body.draw(batch, parentAlpha);

	}
	
	/**
	 * Set the label text, centered on the button
	 * @param priceText Label text
	 */
	public void setText(String priceText){
		
		lblPrice.setText(priceText);
		// Centres horizontally from the measured text width: with width 200 and text 60 wide, x is
		// 100 - 30 = 70.
		lblPrice.x = body.width / 2 - font.getBounds(priceText).width / 2;
		lblPrice.y = body.height / 2 + lblPrice.height / 2;
		
	}

}
