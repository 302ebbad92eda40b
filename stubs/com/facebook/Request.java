/* Stand-in for the Facebook Android SDK 3.x (a sign-in service, not rebuilt): see README, "Stand-ins". */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

/**
 * A graph request answered from the graph file that the JVM setting "facebook.graph" names: a JSON object that
 * maps a graph path ("me", "me/friends") to its answer. The callback runs on the main looper; a request on a
 * closed session, or for a path the file lacks, answers with no graph object.
 */
public class Request {
	public interface Callback {
		public void onCompleted(Response response);
	}

	private final Session session;
	private final String graphPath;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onCompleted(new Response(answer()));
			}
		});
	}

	private JSONObject answer() {
		if (session == null || !session.isOpened()) return null;
		try {
			String graph = new String(Files.readAllBytes(new File(System.getProperty("facebook.graph")).toPath()), StandardCharsets.UTF_8);
			return new JSONObject(graph).optJSONObject(graphPath);
		} catch (Exception e) {
			return null;
		}
	}
}
