/*
 * Draws the energy indicator: a heart icon with a count centred on it, over a stretchable
 * background bar that holds the timer text. The constructor picks the patch borders, bar width and
 * text offsets for either the 1280 by 720 assets or the smaller set. draw only positions and
 * renders the texts it is given.
 */
package com.lanritra.carrotrunner.display;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.view.WorldRenderer;

public class EnergyField
{
	private TextureRegion iconTexture;
	private TextureRegion bgTexture;
	
	private NinePatch bgPatch;
	
	private BitmapFont timeFont;
	private BitmapFont countFont;
	
	private Image imgBg;
	
	private Vector2 textMargin;
	
	public EnergyField()
	{
		ImageCacher.load("record");
		iconTexture = ImageCacher.getTexture("life-heart");
		bgTexture = ImageCacher.getTexture("life-countBg");		
		textMargin = new Vector2(0.0f, 0.0f);
		
		if(ImageCacher.getScreen() == ImageCacher.Screen._1280_720)
		{
			// NinePatch borders are left, right, top and bottom in pixels, so the corners stay
			// unscaled while the bar stretches to 290.
			bgPatch = new NinePatch(bgTexture, 45, 45, 43, 44);
			
			imgBg = new Image(bgPatch);
			
			textMargin.x = 64.0f;
			textMargin.y = 6.0f;
			
			imgBg.width = 290.0f;
		}
		else
		{
			bgPatch = new NinePatch(bgTexture, 27, 27, 29, 29);
			
			imgBg = new Image(bgPatch);

			textMargin.x = 40.0f;
			textMargin.y = 2.0f;
			
			imgBg.width = 180.0f;
		}
		
		timeFont = AssetHelper.getInstance().get("data/" + ImageCacher.getFolder() + "/font/energy-timer.fnt", BitmapFont.class);
		countFont = AssetHelper.getInstance().get("data/" + ImageCacher.getFolder() + "/font/energy-count.fnt", BitmapFont.class);	
	}
	
	
	
	public void draw(SpriteBatch batch, String countText, String timeText, float x, float y)
	{	
		// The bar starts a third of the way into the icon and is centred on it vertically. With a
		// 90-pixel icon at x 10 it begins at 40, and integer division drops any fraction.
		imgBg.x = (iconTexture.getRegionWidth() / 3 + x);
		imgBg.y = (iconTexture.getRegionHeight() / 2 - bgTexture.getRegionHeight() / 2 + y);
		imgBg.draw(batch, 1.0f);
		
		// The icon is drawn after the bar so it covers the bar's left end.
		batch.draw(iconTexture, x, y);
		

		// The count is centred on the icon and raised by 0.1 times WorldRenderer.getPpuY().
		countFont.draw
		(
			batch,
			countText,
			x + iconTexture.getRegionWidth() / 2 - countFont.getBounds(countText).width / 2,
			y + iconTexture.getRegionHeight() / 2 + countFont.getBounds(countText).height / 2 + 0.1f * WorldRenderer.getPpuY()
		);
		
		// The timer sits the margin to the right of the icon's middle, with its baseline one line
		// height above y plus the margin.
		timeFont.draw(batch, timeText, x + textMargin.x + iconTexture.getRegionWidth() / 2, y + textMargin.y + timeFont.getLineHeight());
	}
}
