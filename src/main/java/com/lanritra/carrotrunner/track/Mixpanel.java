/*
 * Creates the shared MixpanelAPI client for TOKEN once, on the first Context call; later calls and
 * the no-argument getter return that client, or null before it exists.
 */
package com.lanritra.carrotrunner.track;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

public class Mixpanel {
	public static final String TOKEN = "YOUR_MIXPANEL_TOKEN";
	private static MixpanelAPI instance = null;

	public static MixpanelAPI getInstance(Context context) {
		if (instance == null) {
			instance = MixpanelAPI.getInstance(context, TOKEN);
		}
		return instance;
	}
	
	public static MixpanelAPI getInstance() {
		return instance;
	}

}
