/*
 * Draws a badge showing MoreGameDataCacher's uninstall count, and draws nothing when that count is
 * zero or less. The badge is resized on every draw to fit its text, and the nine-patch borders
 * depend on which asset set is in use.
 */
package com.lanritra.carrotrunner.display;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.data.MoreGameDataCacher;

public class MoreGameCountField
{
	private TextureRegion bgTexture;
	
	private NinePatch bgPatch;
	
	private Image imgBg;
	
	BitmapFont font;
	
	private int patchFactor;
	
	private String text;
	
	public MoreGameCountField()
	{
		ImageCacher.load("btn-moreGames");
		bgTexture = ImageCacher.getTexture("btn-moreGames_new");
		
		this.text = text;
		
		if(ImageCacher.getScreen() == ImageCacher.Screen._1280_720)
		{
			// Side borders of the nine-patch are larger for the 1280 by 720 assets; the top and
			// bottom borders are one pixel.
			patchFactor = 16;
		}
		else
		{
			patchFactor = 11;
		}
		
		bgPatch = new NinePatch(bgTexture, patchFactor, patchFactor, 1, 1);
		
		imgBg = new Image(bgPatch);
	
		font = AssetHelper.getInstance().get("data/" + ImageCacher.getFolder() + "/font/btn-moreGames.fnt", BitmapFont.class);
	}
	
	public void draw(SpriteBatch batch, float x, float y)
	{
		int unInstallCount = MoreGameDataCacher.getInstance().getUninstallCount();
		
		if(MoreGameDataCacher.getInstance().getUninstallCount() > 0)
		{
			text = String.valueOf(unInstallCount);
			
			// The width is both side borders plus the text width: 16 * 2 + 20 = 52.
			imgBg.width = patchFactor * 2 + font.getBounds(text).width;
			imgBg.height = bgTexture.getRegionHeight();
			
			imgBg.x = x;
			imgBg.y = y;
			
			imgBg.draw(batch, 1.0f);
			
			// The text is centred in the badge, then shifted 3 pixels left.
			font.draw(batch, text, imgBg.width / 2 + x - font.getBounds(text).width / 2 - 3, imgBg.height / 2  + y +  font.getBounds(text).height / 2);
		}
	}
}
