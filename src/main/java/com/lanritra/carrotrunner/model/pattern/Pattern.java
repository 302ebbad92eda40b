/*
 * Holds one layout: a 14 by 8 grid of SubWorld types, coin and bonus positions, a list of next
 * entries, and position bundles keyed "A" and "B". The constructor fills in empty defaults, except
 * next, which stays null until setNext is called. Getters return the live collections, so callers
 * change the pattern in place.
 */
package com.lanritra.carrotrunner.model.pattern;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.SubWorld;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Pattern {
	
	private SubWorld.Type[][] blockMap;
	private List<Vector2> coinMap;
	private List<Vector2> bonusMap;
	private List<String> next;
	private Map<String, LinkedList<Vector2>> bundleMap;

	public Pattern() {

		// Every cell starts null until a type is written into it.
		blockMap= new SubWorld.Type[14][8];

		coinMap = new LinkedList<Vector2>();

		bonusMap = new LinkedList<Vector2>();

		// A Hashtable rejects null keys and null values.
		bundleMap = new Hashtable<String, LinkedList<Vector2>>();
		bundleMap.put("A", new LinkedList<Vector2>());
		bundleMap.put("B", new LinkedList<Vector2>());
	}

	public SubWorld.Type[][] getBlockMap() {
		return blockMap;
	}

	public void setBlockMap(SubWorld.Type[][] blockMap) {
		this.blockMap = blockMap;
	}

	public List<Vector2> getCoinMap() {
		return coinMap;
	}

	public void setCoinMap(List<Vector2> coinMap) {
		this.coinMap = coinMap;
	}

	public List<Vector2> getBonusMap() {
		return bonusMap;
	}

	public void setBonusMap(List<Vector2> bonusMap) {
		this.bonusMap = bonusMap;
	}

	public List<String> getNext() {
		return next;
	}

	/**
	 * Copies the array into a new list, so later writes to the array do not reach the pattern.
	 */
	public void setNext(String[] next) {
		this.next = new LinkedList<String>(Arrays.asList(next));
	}

	public Map<String, LinkedList<Vector2>> getBundleMap() {
		return bundleMap;
	}

	/**
	 * The new map replaces the defaults and need not contain "A" or "B".
	 */
	public void setBundleMap(Map<String, LinkedList<Vector2>> bundleMap) {
		this.bundleMap = bundleMap;
	}

}
