/*
 * Holds one objective, filled by setters, and writes it as a flat JSON object; ObjectiveScreen
 * shows its name and description and looks up the done flag by id.
 */
package com.lanritra.carrotrunner.data.model;

import org.json.simple.JSONObject;

/**
 * One objective: reach amount of its type. Whether it is done lives in UserData, at id - 1;
 * progress is set by ObjectiveHandler.check and is not stored.
 */
public class Objective {
	/**
	 * Starts at 1: id 1 maps to completed slot 0 and id 44 to the last slot; id 0 would give index
	 * -1.
	 */
	private int id;
	private String type;
	private String name;
	private String desc;
	private boolean completed;
	private int amount;
	private int progress;

	/**
	 * json-simple's JSONObject is a raw map, hence the suppressed warning; the output has six
	 * keys, without progress.
	 */
	@SuppressWarnings("unchecked")
	public String toJSONString() {
		JSONObject obj = new JSONObject();
		obj.put("id", id);
		obj.put("type", type);
		obj.put("name", name);
		obj.put("desc", desc);
		obj.put("completed", completed);
		obj.put("amount", amount);
		return obj.toJSONString();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
