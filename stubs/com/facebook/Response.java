/* Stand-in for the Facebook Android SDK 3.x (a sign-in service, not rebuilt): see README, "Stand-ins". */
package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONObject;

public class Response {
	private final GraphObject graphObject;

	Response(final JSONObject object) {
		graphObject = object == null ? null : new GraphObject() {
			public JSONObject getInnerJSONObject() {
				return object;
			}
		};
	}

	/** Null when the request failed. */
	public GraphObject getGraphObject() {
		return graphObject;
	}
}
