/*
 * Launches under Robolectric with an 800x480 landscape configuration and runs frames until the
 * menu shows. The image folder chosen is "800_480", and a font from that folder's data path is
 * loaded. The screen size therefore decides which asset set AssetHelper loads.
 */
package com.lanritra.carrotrunner;

import static com.lanritra.carrotrunner.GameHost.*;
import static org.junit.Assert.*;

import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.screens.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** At 800x480, the small set of assets loads and the menu shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SmallScreenStartTest {
	@Test
	public void smallScreenLoadsTheSmallSet() throws Exception {
		launch();
		runUntil(MenuScreen.class);
		assertEquals("800_480", ImageCacher.getFolder());
		assertTrue(AssetHelper.getInstance().isLoaded("data/800_480/font/popUp-content.fnt"));
	}
}
