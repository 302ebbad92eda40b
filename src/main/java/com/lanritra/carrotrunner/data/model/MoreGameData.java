/*
 * Plain holder for one promoted game, filled through setters by the code that reads the list; its
 * only behaviour is update(), which polls the icon and flags it loaded.
 */
package com.lanritra.carrotrunner.data.model;

import com.lanritra.carrotrunner.model.AsyncIconImage;

/**
 * One promoted game from the server's list, with its icon.
 */
public class MoreGameData {
	private String id;
	private String name;
	private String description;
	private int amount;
	private String src;
	private String packageName;
	private int orderNumber;
	/**
	 * Starts null, so setIcon must run before update(), which calls it directly.
	 */
	private AsyncIconImage icon;

	/**
	 * Shows the icon once its download has loaded.
	 */
	public void update() {
		// Can be called repeatedly: until icon.update() returns true nothing changes, and each
		// later true result sets the flag again.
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(int orderNumber) {
		this.orderNumber = orderNumber;
	}

	public AsyncIconImage getIcon() {
		return icon;
	}

	public void setIcon(AsyncIconImage icon) {
		this.icon = icon;
	}
}
