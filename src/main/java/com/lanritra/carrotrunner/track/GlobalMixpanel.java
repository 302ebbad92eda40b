/*
 * Holds one shared MixpanelAPI client for this class's TOKEN, created on the first Context call;
 * the no-argument getter returns null until that call.
 */
package com.lanritra.carrotrunner.track;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

public class GlobalMixpanel {
	public static final String TOKEN = "YOUR_GLOBAL_MIXPANEL_TOKEN";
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
