/*
 * Keeps one shared table of named JSON property sets. init fills the "finish" entry with string
 * defaults: zero score, coins, duration and distance, a game version, and false for each Boost_
 * flag. get returns that object, or null before init has run.
 */
package com.lanritra.carrotrunner.track;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertiesCacher {
	private static PropertiesCacher instance;
	private Map<String, JSONObject> map;

	public static PropertiesCacher getInstance() {
		if (instance == null) {
			instance = new PropertiesCacher();
		}
		return instance;
	}

	private PropertiesCacher() {
		this.map = new Hashtable<String, JSONObject>();
	}

	public void init() {
		this.init("finish");
	}

	/**
	 * Keys other than "finish" add nothing. A repeat call replaces the entry with fresh defaults,
	 * so changes made to the object returned by get are lost.
	 */
	public void init(String key) {
		try {
			if (key.equals("finish")) {
				JSONObject finishProp = new JSONObject();
				finishProp.put("Score", "0");
				finishProp.put("Coins", "0");
				finishProp.put("GameVersion", "3.0");
				finishProp.put("Duration", "0");
				finishProp.put("Distance", "0");
				finishProp.put("Boost_1", "false");
				finishProp.put("Boost_2", "false");
				finishProp.put("Boost_3", "false");
				finishProp.put("Boost_4", "false");
				finishProp.put("Boost_5", "false");
				finishProp.put("Boost_12", "false");
				finishProp.put("Boost_13", "false");
				finishProp.put("Boost_14", "false");
				finishProp.put("Boost_15", "false");
				this.map.put(key, finishProp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public JSONObject get(String key) {
		return map.get(key);
	}

}
