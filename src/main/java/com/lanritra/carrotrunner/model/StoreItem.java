/*
 * Base class of BoostItem and PurchaseItem, which add a price and what the item grants; it has no
 * logic, only getters and setters over fields that start null.
 */
package com.lanritra.carrotrunner.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * What the store shows of an item: its id, name, description and picture.
 */
public class StoreItem {
	private String id;
	private String name;
	private String desc;
	private TextureRegion skin;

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

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public TextureRegion getSkin() {
		return skin;
	}

	public void setSkin(TextureRegion skin) {
		this.skin = skin;
	}
}
