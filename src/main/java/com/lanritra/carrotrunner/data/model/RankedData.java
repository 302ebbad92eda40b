package com.lanritra.carrotrunner.data.model;

import com.lanritra.carrotrunner.model.AsyncImage;

/**
 * A player on the leaderboard, with the Facebook picture that is loaded into icon. Sorting puts the
 * highest score first.
 */
public class RankedData implements Comparable<RankedData> {
	private String id;
	private String name;
	private int score;
	private AsyncImage icon = new AsyncImage();

	@Override
	public int compareTo(RankedData other) {
		return other.score - score;
	}

	public void update() {
		if (icon.update()) {
			icon.setLoaded(true);
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public AsyncImage getIcon() {
		return icon;
	}
}
