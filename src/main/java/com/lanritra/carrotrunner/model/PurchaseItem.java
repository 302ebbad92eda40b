package com.lanritra.carrotrunner.model;

/**
 * A package sold through billing: price is the store's text, such as "US$1.99", and amount is what
 * it credits.
 */
public class PurchaseItem extends StoreItem {
	public enum Type {
		Coin
	}

	private int index;
	private String price;
	private int amount;
	private Type type;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}
}
