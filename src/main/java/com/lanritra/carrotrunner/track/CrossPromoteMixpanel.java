/*
 * Lazily creates one shared MixpanelAPI client for this class's TOKEN on the first call given a
 * Context; the no-argument getter returns that client, or null before then.
 */
package com.lanritra.carrotrunner.track;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

public class CrossPromoteMixpanel {
	public static final String TOKEN = "YOUR_CROSS_PROMOTE_MIXPANEL_TOKEN";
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
