/*
 * Extends StoreItem with the boost kind the item grants, a second picture for its icon and a
 * price.
 */
package com.lanritra.carrotrunner.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lanritra.carrotrunner.controllor.WorldControllor;

/**
 * A boost sold for coins.
 */
public class BoostItem extends StoreItem {
	private WorldControllor.Boost type;
	private TextureRegion iconSkin;
	/**
	 * A number, unlike PurchaseItem's price, which is display text.
	 */
	private float price;

	public WorldControllor.Boost getType() {
		return type;
	}

	public void setType(WorldControllor.Boost type) {
		this.type = type;
	}

	public TextureRegion getIconSkin() {
		return iconSkin;
	}

	public void setIconSkin(TextureRegion iconSkin) {
		this.iconSkin = iconSkin;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}
}
