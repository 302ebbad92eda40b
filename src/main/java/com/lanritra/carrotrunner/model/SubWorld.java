/*
 * Describes one fixed-size section of the level placed at a position: an Item grid plus item lists
 * grouped by kind, all of them created empty by the constructor.
 */
package com.lanritra.carrotrunner.model;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.pattern.Block;
import com.lanritra.carrotrunner.model.pattern.Bonus;
import com.lanritra.carrotrunner.model.pattern.Coin;
import com.lanritra.carrotrunner.model.pattern.Item;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** The Class SubWorld. */
public class SubWorld {
	
	/** The Constant WIDTH. Store the width of the subworld */
	public final static int WIDTH = 14;
	
	/** The Constant HEIGHT. */
	public final static int HEIGHT = 8;
	
	private Vector2 position;
	
	/**
	 * Sized [HEIGHT][WIDTH] by the constructor, so the first index is the row (0 to 7) and the
	 * second the column (0 to 13).
	 */
	private Item[][] body;
	
	private int[] availableHeight = new int[] {3, 5};
	
	/** The next pattern. */
	private String[] nextPattern;
	
	private Map<String, LinkedList<Block>> blockList;
	private List<Coin> coinList;
	private List<Bonus> bonusList;
	
	private List<Block> bridgeList;
	
	
	public enum Type {
		BKA,
		BKB,
		BKC,
		BKD,
		BKE,
		BKF,
		BKG,
		SPN
	}
	
	public SubWorld(Vector2 position) {
		this.position = position;
		body = new Item[HEIGHT][WIDTH];
				
		// Keyed by the single letters A to G, each starting as an empty list; a Hashtable get with
		// any other key returns null.
		blockList = new Hashtable<String, LinkedList<Block>>();
		blockList.put("A", new LinkedList<Block>());
		blockList.put("B", new LinkedList<Block>());
		blockList.put("C", new LinkedList<Block>());
		blockList.put("D", new LinkedList<Block>());
		blockList.put("E", new LinkedList<Block>());
		blockList.put("F", new LinkedList<Block>());
		blockList.put("G", new LinkedList<Block>());
		
		coinList = new LinkedList<Coin>();
		bonusList = new LinkedList<Bonus>();
		
		bridgeList = new LinkedList<Block>();
	}
}
