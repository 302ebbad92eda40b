package com.lanritra.carrotrunner.data.model;

import org.json.simple.JSONObject;

/**
 * How many of one boost the player owns; id is a WorldControllor.Boost name.
 */
public class BoostData {
	private String id;
	private int count;

	@SuppressWarnings("unchecked")
	public String toJSONString() {
		JSONObject obj = new JSONObject();
		obj.put("id", id);
		obj.put("count", count);
		return obj.toJSONString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
