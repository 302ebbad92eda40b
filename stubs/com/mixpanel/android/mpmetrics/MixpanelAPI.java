/* Stand-in for Mixpanel's Android library (an analytics service): events are queued and written to the log. */
package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** One instance a token. track() queues each event with its properties; flush() sends (logs) and empties the queue. */
public class MixpanelAPI {
	private static final Map<String, MixpanelAPI> instances = new HashMap<String, MixpanelAPI>();

	public interface People {
		public void identify(String distinctId);
	}

	private final String token;
	private final List<String> queue = new ArrayList<String>();
	private String distinctId;

	private MixpanelAPI(String token) {
		this.token = token;
	}

	public static synchronized MixpanelAPI getInstance(Context context, String token) {
		MixpanelAPI instance = instances.get(token);
		if (instance == null) {
			instance = new MixpanelAPI(token);
			instances.put(token, instance);
		}
		return instance;
	}

	public synchronized void track(String eventName, JSONObject properties) {
		String event = eventName + " " + properties + " distinct_id=" + distinctId;
		queue.add(event);
		Log.i("Mixpanel", "track " + token + ": " + event);
	}

	public synchronized void flush() {
		for (String event : queue) Log.i("Mixpanel", "sent " + token + ": " + event);
		queue.clear();
	}

	public void logPosts() {
		Log.i("Mixpanel", "logging posts for " + token);
	}

	public People getPeople() {
		return new People() {
			public void identify(String id) {
				distinctId = id;
			}
		};
	}
}
