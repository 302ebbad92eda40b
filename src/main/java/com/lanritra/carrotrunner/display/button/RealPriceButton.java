/*
 * Reuses PriceButton but swaps in the "btn-game-buyReal" nine-patches and a store payment font
 * once the superclass constructor has built the button. setText centres the text horizontally
 * instead of using fixed margins. Width still comes from PriceButton's screen switch.
 */
package com.lanritra.carrotrunner.display.button;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.data.ImageCacher;

public class RealPriceButton extends PriceButton {
	
	private TextureRegion btnTexture;
	private TextureRegion btnOverTexture;
	/**
	 * These fields hide the superclass's private patches of the same name, which stay unused once
	 * the style below replaces them.
	 */
	private NinePatch patchUp;
	private NinePatch patchOver;
	
	private float scale = 1;
	
	public RealPriceButton() {
		
		// No load call is made here because the superclass constructor has already loaded the
		// "button" group.
		btnTexture = ImageCacher.getTexture("btn-game-buyReal");
		btnOverTexture = ImageCacher.getTexture("btn-game-buyReal-over");
		patchUp = new NinePatch(btnTexture, 20, 20, 1, 1);
		patchOver = new NinePatch(btnOverTexture, 20, 20, 1, 1);
		
		body.setStyle(
				new ImageButton.ImageButtonStyle(patchUp, patchOver, patchUp,
						0, 0, 0, 0, 
						null, null, null));
		
		font = AssetHelper
				.getInstance()
				.get("data/" + ImageCacher.getFolder()
						+ "/font/store-btn-payment.fnt", BitmapFont.class);
		lblPrice.setStyle(new Label.LabelStyle(font, null));
		
	}
	
	@Override
	public void setText(String priceText){
		
		lblPrice.setText(priceText);
		lblPrice.x = body.width / 2 - font.getBounds(priceText).width / 2;
		// The baseline is one third of the height plus the text height. With height 60 and text 20
		// tall, y is 40.
		lblPrice.y = body.height / 3 + (font.getBounds(priceText).height);
		
	}

	public void setFontScale(float scale) {
		
		this.scale = scale;
		
		// Scales the font itself rather than the label. setText measures its bounds with this
		// font, so the scale should be set before setText for the centring to match.
		font.setScale(scale);
		
	}


}
