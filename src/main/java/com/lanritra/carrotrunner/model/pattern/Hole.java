/*
 * Builds a gap of the given length and height 1 in the track. If the actor is invincible (normal
 * or rare) when the hole is built, the gap is bridged at once so it can be walked over. The
 * constructor may attach one boost item as a child. A pending MegaCoin from the controller
 * replaces any random Invincible or Magnet and clears its one-shot flag. getPatch walks the child
 * tree and returns the leaf Blocks.
 */
package com.lanritra.carrotrunner.model.pattern;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.controllor.WorldControllor;
import com.lanritra.carrotrunner.model.Actor;
import com.lanritra.carrotrunner.model.Boost;
import com.lanritra.carrotrunner.model.MicroPattern;
import com.lanritra.carrotrunner.model.World;
import com.lanritra.carrotrunner.model.pattern.boost.Invincible;
import com.lanritra.carrotrunner.model.pattern.boost.Magnet;
import com.lanritra.carrotrunner.model.pattern.boost.MegaCoin;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Hole is a pattern that isn't solid and will make a player fall if tried to walk on.
 */
public class Hole extends MicroPattern{

	/**
	 * Chance, from 0 to 1, that randomBoost returns a boost, provided the controller has eligible
	 * boosts available.
	 */
	public float BOOST_PROB = 0.1f;
	
	private int length;
	
	public Hole(Vector2 position, int length){
		super(position, length, 1);
		this.length = length;
		Actor actor = World.getInstance().getActor(); 
		// Either invincible state triggers the bridge.
		if(actor.getActiveStates().contains(Actor.ActiveState.INVINCIBLE) || actor.getActiveStates().contains(Actor.ActiveState.RARE_INVINCIBLE)){
			this.fill();
		}
		
		// The random draw always runs, even when a MegaCoin then replaces its result.
		Boost b = this.randomBoost();
		
		if(WorldControllor.getInstance().isDoMegaCoin()){
			// The MegaCoin is Rare only if RareMegaCoin is among the available boosts. length/2 is
			// integer division: for length 5 at x=10 the coin goes to 10 + 2 - 0.515625 =
			// 11.484375, at height 5.
			if(WorldControllor.getInstance().getBoosts().indexOf(WorldControllor.Boost.RareMegaCoin) > -1)
				b = new MegaCoin(new Vector2(position.x + length/2 - 0.515625f, 5.0f), Boost.Class.Rare);
			else
				b = new MegaCoin(new Vector2(position.x + length/2 - 0.515625f, 5.0f), Boost.Class.Normal);
			
			// Clearing the flag means only the next hole built gets the MegaCoin.
			WorldControllor.getInstance().setDoMegaCoin(false);
		}
		
		if(b != null)this._addChild(b);
		
	}
	
	private Boost randomBoost(){
		float rand = new Random().nextFloat();
		List<WorldControllor.Boost> availableBoosts = WorldControllor.getInstance().getBoosts();
		// Both conditions must hold. With BOOST_PROB 0.1, a draw of 0.05 passes and a draw of 0.3
		// returns null.
		if(availableBoosts.size() > 0 && rand < BOOST_PROB){
			List<WorldControllor.Boost> boostsToRand = new ArrayList<WorldControllor.Boost>();
			String testString = "";
			for(WorldControllor.Boost b : availableBoosts){
				// Only Invincible and Magnet kinds qualify here, so other available boosts are
				// ignored.
				if(b == WorldControllor.Boost.Invincible || b == WorldControllor.Boost.RareInvincible || b == WorldControllor.Boost.Magnet || b == WorldControllor.Boost.RareMagnet){
					boostsToRand.add(b);
					testString += "," + b;
				}
			}
			
			Gdx.app.log("boostsToRand", testString);
			if(boostsToRand.size() > 0){
				// The pick is uniform over list entries, so a boost listed twice is twice as
				// likely.
				WorldControllor.Boost randBoost = boostsToRand.get(new Random().nextInt(boostsToRand.size()));
				switch (randBoost) {
				case Magnet:
					return new Magnet(new Vector2(position.x + length/2 - 0.421875f, 5.0f), Boost.Class.Normal);
				case Invincible:
					return new Invincible(new Vector2(position.x + length/2 - 0.625f, 5.0f), Boost.Class.Normal);
				case RareMagnet:
					return new Magnet(new Vector2(position.x + length/2 - 0.421875f, 5.0f), Boost.Class.Rare);
				case RareInvincible:
					return new Invincible(new Vector2(position.x + length/2 - 0.625f, 5.0f), Boost.Class.Rare);
				default:
					break;
				}
			}
		}
		// Null means no boost: none available, the draw failed, or no boost qualified.
		return null;
	}
	
	public void fill(){
		// Bridge layout: a Block at each end with a Floor between them. For length 5 at x, the
		// Blocks sit at x and x+4 and the Floor of length 3 starts at x+1.
		this._addChild(new Block(new Vector2(position.x, position.y), Type.Bridge));
		this._addChild(new Floor(new Vector2(position.x + 1, position.y), length - 2));
		this._addChild(new Block(new Vector2(position.x + length - 1, position.y), Type.Bridge));
	}
	
	public List<MicroPattern> getPatch() {
		List<MicroPattern> list = new ArrayList<>();
		findBlocks(list, this);
		return list;
	}

	/**
	 * Only childless nodes are tested, so a Block that has children is not collected, only its
	 * descendant Blocks are. An unfilled hole with no children gives an empty list.
	 */
	public void findBlocks(List<MicroPattern> list, MicroPattern p) {
		if (p.getChild().size() == 0) {
			if (p instanceof Block)
				list.add(p);
		} else
			for (MicroPattern o : p.getChild())
				findBlocks(list, o);
	}
	
}
