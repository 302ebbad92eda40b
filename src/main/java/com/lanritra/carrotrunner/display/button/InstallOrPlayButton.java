/*
 * Shows one of two regions from the "moreGames" group as a plain image, starting on the install
 * region. switchSkin flips between the install region and the play region on each call.
 */
package com.lanritra.carrotrunner.display.button;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lanritra.carrotrunner.data.ImageCacher;

public class InstallOrPlayButton extends Image {

	private TextureRegion installTexture;
	private TextureRegion playTexture;

	public InstallOrPlayButton() {

		ImageCacher.load("moreGames");

		installTexture = ImageCacher
				.getTexture("moreGames-table-right-top");
		playTexture = ImageCacher
				.getTexture("moreGames-table-right-top-over");

		setRegion(installTexture);
	}

	public void switchSkin() {

		// Compares by reference, so any region other than installTexture, including one set from
		// outside, switches back to the install region.
		if (getRegion() == installTexture) {
			setRegion(playTexture);
		} else {
			setRegion(installTexture);
		}
	}



}
