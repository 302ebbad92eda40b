package com.lanritra.carrotrunner.data.model;

import org.json.simple.JSONAware;
import org.json.simple.JSONObject;

/**
 * One cross-promotion: game "from" promoted game "to", which sets done once it has been started;
 * then "from" pays out amount. The file is shared with the other games, so the keys stay
 * "_m" from, "_t" to, "_g" done and "u" amount.
 */
public class CrossData implements JSONAware {
	private String from;
	private String to;
	private boolean done;
	private String amount;

	@SuppressWarnings("unchecked")
	@Override
	public String toJSONString() {
		JSONObject obj = new JSONObject();
		obj.put("_m", from);
		obj.put("_t", to);
		obj.put("_g", done);
		obj.put("u", amount);
		return obj.toJSONString();
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public boolean isDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
