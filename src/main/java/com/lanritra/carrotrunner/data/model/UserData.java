/*
 * Keeps the player's profile with a fresh player's defaults and writes it as one JSON object, the
 * layout that UserDataHandler.convert reads back key by key. Counters and objective flags live in
 * fixed-size arrays reached by index, and crossData is kept as JSON text and parsed only while
 * serialising.
 */
package com.lanritra.carrotrunner.data.model;

import org.json.simple.JSONArray;
import org.json.simple.JSONAware;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * The player's profile. fbId "-1" means not logged in to Facebook. count holds the counters by slot:
 * 0-4 boosts bought (Resurrection, MegaCoin, Magnet, Invincible, DoubleCoin), 5-8 rare boosts bought
 * (RareMegaCoin, RareMagnet, RareInvincible, RareDoubleCoin), 9 games played, 10 lifetime coins,
 * 11 lifetime meters, 12 resurrections used. completed is indexed by objective id - 1. crossData is a
 * JSON array of booleans indexed by the promoted game's id, true once its reward was claimed.
 */
public class UserData implements JSONAware {
	/**
	 * Slots 0 to 12; increaseCount, getCount and setCount throw ArrayIndexOutOfBoundsException for
	 * any index outside them.
	 */
	public static final int COUNT_SIZE = 13;
	/**
	 * One flag for each objective id from 1 to 44.
	 */
	public static final int COMPLETED_SIZE = 44;

	private String id = "";
	private String uniqueId = "";
	private String fbId = "-1";
	private String name = "";
	private int score = 0;
	private int highScore = 0;
	private int genericBalance = 0;
	private int purchaseBalance = 0;
	/**
	 * A fresh profile starts with 6 energy and a multiplier of 1; every count is 0 and every flag
	 * false.
	 */
	private int energy = 6;
	private long timestamp = 0;
	private int multiplier = 1;
	private int[] count = new int[COUNT_SIZE];
	private boolean[] completed = new boolean[COMPLETED_SIZE];
	/**
	 * Text that is not valid JSON makes JSONValue.parse in toJSONString return null, so the key is
	 * then written as null.
	 */
	private String crossData = "[]";

	@SuppressWarnings("unchecked")
	@Override
	public String toJSONString() {
		// JSONObject is a raw HashMap, hence the suppressed warning, and key order in the output
		// is not fixed.
		JSONObject obj = new JSONObject();
		obj.put("id", id);
		obj.put("uniqueId", uniqueId);
		obj.put("fbId", fbId);
		obj.put("name", name);
		obj.put("score", score);
		obj.put("highScore", highScore);
		obj.put("genericBalance", genericBalance);
		obj.put("purchaseBalance", purchaseBalance);
		obj.put("energy", energy);
		obj.put("timestamp", timestamp);
		obj.put("multiplier", multiplier);
		// Arrays are written in index order, so convert() restores each value by position.
		JSONArray countArray = new JSONArray();
		for (int c : count) countArray.add(c);
		obj.put("count", countArray);
		JSONArray completedArray = new JSONArray();
		for (boolean c : completed) completedArray.add(c);
		obj.put("completed", completedArray);
		// Parsed first so the array is embedded as JSON, not quoted: "[true]" is written as
		// [true], not as the string "[true]".
		obj.put("crossData", JSONValue.parse(crossData));
		return obj.toJSONString();
	}

	public void increaseCount(int index) {
		// There is no limit here: a count at Integer.MAX_VALUE wraps to a negative number.
		count[index]++;
	}

	public int getCount(int index) {
		return count[index];
	}

	public void setCount(int index, int value) {
		count[index] = value;
	}

	public boolean getCompleted(int index) {
		return completed[index];
	}

	public void setCompleted(int index, boolean value) {
		completed[index] = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getFbId() {
		return fbId;
	}

	public void setFbId(String fbId) {
		this.fbId = fbId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getHighScore() {
		return highScore;
	}

	public void setHighScore(int highScore) {
		this.highScore = highScore;
	}

	public int getGenericBalance() {
		return genericBalance;
	}

	public void setGenericBalance(int genericBalance) {
		this.genericBalance = genericBalance;
	}

	public int getPurchaseBalance() {
		return purchaseBalance;
	}

	public void setPurchaseBalance(int purchaseBalance) {
		this.purchaseBalance = purchaseBalance;
	}

	public int getEnergy() {
		return energy;
	}

	public void setEnergy(int energy) {
		this.energy = energy;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public int getMultiplier() {
		return multiplier;
	}

	public void setMultiplier(int multiplier) {
		this.multiplier = multiplier;
	}

	public String getCrossData() {
		return crossData;
	}

	public void setCrossData(String crossData) {
		this.crossData = crossData;
	}
}
