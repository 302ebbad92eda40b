/*
 * Builds an endless level from patterns that alternate floor and hole, and tracks the background
 * tile positions. getInstance hands out one shared World, and init must run before update: it
 * resets the static difficulty state, the actor and the lists, then lays a 25-long starting floor,
 * plus a fixed course in tutorial mode. Outside the tutorial, each update appends a pattern ahead
 * of the actor and drops the oldest one behind it, keeping itemList in step with microPatternList.
 * It then extends or trims the background tiles and, through doDepth, lengthens holes over time.
 */
package com.lanritra.carrotrunner.model;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.model.pattern.Coin;
import com.lanritra.carrotrunner.model.pattern.Floor;
import com.lanritra.carrotrunner.model.pattern.GenericPattern;
import com.lanritra.carrotrunner.model.pattern.Hole;
import com.lanritra.carrotrunner.model.pattern.MoaiA;
import com.lanritra.carrotrunner.utilities.DataConverter;
import com.lanritra.carrotrunner.utilities.PatternFactory;
import com.lanritra.carrotrunner.view.WorldRenderer;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * In the model of MVC, a World contains all game objects contained in a running game.<br>
 * It is the root building block of the model.
 * 
 */
public class World {
	/**
	 * Caps for hole_length_range: the minimum grows to at most 6 and the maximum to at most 10.
	 */
	private final static int HOLE_LENGTH_LIMIT[] = {6, 10};
	/**
	 * Starting [min, max] hole lengths, copied into hole_length_range by init.
	 */
	private final static int HOLE_LENGTH_INIT_RANGE[] = {3, 4};
	/**
	 * Floor lengths are drawn from 8 to 60; both bounds of the height range below are 0.
	 */
	private final static int FLOOR_LENGTH_RANGE[] = {8, 60};
	private final static int FLOOR_HEIGHT_RANGE[] = {0, 0};
	private final static int DEPTH_BOUND1 = 250;
	private final static int DEPTH_BOUND2 = 600;
	/**
	 * Chance that a newly drawn hole length gets holeExtendLength added; that extension starts at
	 * 1 and grows to at most 6.
	 */
	private final static float HOLE_EXTEND_PROB = 0.15f;
	private final static int HOLE_EXTEND_INIT_LENGTH = 1;
	private final static int HOLE_EXTEND_LIMIT = 6;
	
	/**
	 * Static and changed by doDepth, so this difficulty state is shared across instances and reset
	 * only by init.
	 */
	private static int[] hole_length_range = new int[]{2, 3};
	private static int holeExtendLength;
	
	private static int level;
	private static int nextGroundLevel;
	/**
	 * Drawn one hole ahead: createHole uses the stored value and then draws the next one.
	 */
	private static int nextHoleLength;
	/**
	 * True when the next createPattern builds a floor; it flips after each pattern.
	 */
	private static boolean doFloor;
	
    public static final Vector2 GRAVITY = new Vector2(0, -9.8f); 
    public static final float ACTOR_START_X = 3f;
    public static final float ACTOR_START_Y = 1;
    
	public static final float BG_WIDTH = 1600f;
	public static final float BG_HEIGHT = 720f;
	
	public static final float TREE_DISTANCE_FACTOR = 50f;
	private final static float TREE_APPEAR_PROB = 0.5f;
	private final static int TOWARD_MARGIN = 36; 
	private final static int BACKWARD_MARGIN = 6; 
	
	/**
	 * X at which the next pattern starts; each new pattern advances it by its integer width.
	 */
	private static int cursor = 0;
	
	private static World instance;
	
	/**
	 * Creates the instance lazily on the first call; its lists stay null until init runs.
	 */
	public static World getInstance() {
		if(instance == null)
			instance = new World();
		return instance;
	}
	
	private Actor actor;
	
	private LinkedList<MicroPattern> microPatternList;
	private LinkedList<Vector2> bgPositionList;
	
	/**
	 * For each item type, one inner list per pattern in microPatternList, in the same order, so
	 * index i of every type's list holds the items of pattern i.
	 */
	private Map<MicroPattern.Type, LinkedList<List<MicroPattern>>> itemList;
	
	private MicroPattern newPattern;
	private boolean isTutorial = false;

	public void init(boolean isTutorial) {
		this.isTutorial = isTutorial;
		
		level = 0;
		hole_length_range[0] = HOLE_LENGTH_INIT_RANGE[0];
		hole_length_range[1] = HOLE_LENGTH_INIT_RANGE[1];
		holeExtendLength = HOLE_EXTEND_INIT_LENGTH;
		nextGroundLevel = 0;
		
		nextHoleLength = DataConverter.rand(hole_length_range[0], hole_length_range[1]);
		
        microPatternList = new LinkedList<MicroPattern>();
		actor = new Actor(new Vector2(ACTOR_START_X, ACTOR_START_Y));
		
		bgPositionList = new LinkedList<Vector2>();
		
		// One list of item lists per item type, one item list per pattern
		itemList = new Hashtable<MicroPattern.Type, LinkedList<List<MicroPattern>> >();
		itemList.put(MicroPattern.Type.BlockA, new LinkedList<List<MicroPattern>>());
		itemList.put(MicroPattern.Type.BlockB, new LinkedList<List<MicroPattern>>());
		itemList.put(MicroPattern.Type.BlockC, new LinkedList<List<MicroPattern>>());
		itemList.put(MicroPattern.Type.BlockD, new LinkedList<List<MicroPattern>>());
		itemList.put(MicroPattern.Type.BlockE, new LinkedList<List<MicroPattern>>());
		itemList.put(MicroPattern.Type.BlockF, new LinkedList<List<MicroPattern>>());
		itemList.put(MicroPattern.Type.BlockG, new LinkedList<List<MicroPattern>>());
		itemList.put(MicroPattern.Type.Bridge,   new LinkedList<List<MicroPattern>>());
		itemList.put(MicroPattern.Type.Coin,     new LinkedList<List<MicroPattern>>());
		itemList.put(MicroPattern.Type.Bonus,    new LinkedList<List<MicroPattern>>());
		itemList.put(MicroPattern.Type.MoaiA,    new LinkedList<List<MicroPattern>>());
		itemList.put(MicroPattern.Type.MoaiB,    new LinkedList<List<MicroPattern>>());
		itemList.put(MicroPattern.Type.MegaCoin, new LinkedList<List<MicroPattern>>());
		itemList.put(MicroPattern.Type.Invincible, new LinkedList<List<MicroPattern>>());
		itemList.put(MicroPattern.Type.Magnet,   new LinkedList<List<MicroPattern>>());
		itemList.put(MicroPattern.Type.HarmA,    new LinkedList<List<MicroPattern>>());

		cursor = 0;
		
		// The first background tile sits at x 0; update appends further tiles 1600 apart.
		bgPositionList.add(new Vector2(0f, 0f));
		
		// Set true so that createDefaultPattern's toggle leaves it false, making the first
		// generated pattern a hole.
		doFloor = true;
		if(isTutorial)
			createTutorialPattern();
		else
			createDefaultPattern();
	}
	
	/**
	 * Updates all game objects.
	 * 
	 * Should be invoked once every frame.
	 */
	public void update(float deltaTime) {
		
		// Positions are cut to whole units, so creation and removal run only on a frame where the
		// actor enters a new unit, at most once each per frame.
		int currentPosition = (int) Math.floor(actor.getPosition().x);
		int prevPosition = (int) Math.floor(actor.getPrevPosition().x);	

		if(!isTutorial) {
			// Appends when the last pattern's start x lies less than CAMERA_WIDTH minus 3 ahead of
			// the actor's unit position.
			if(currentPosition != prevPosition && microPatternList.getLast().getPosition().x < currentPosition+WorldRenderer.CAMERA_WIDTH - ACTOR_START_X) {
				createPattern();
			}
	
						
			// Removes the oldest pattern once the actor is more than its width plus 10 past its
			// start; a 25-wide floor at 0 goes when the actor reaches unit 36.
			if(currentPosition != prevPosition && currentPosition - microPatternList.getFirst().getPosition().x >
					microPatternList.getFirst().getWidth() + 10f) {	
				removePattern();
			}
		}
		
		// Adds the next tile 1600 further right once the background camera reaches the last tile,
		// and drops the first tile once the camera is more than 2400, one and a half tile widths,
		// past it.
		if(WorldRenderer.getInstance().getBgCamera().position.x >= bgPositionList.getLast().x) {
			bgPositionList.add(new Vector2(bgPositionList.getLast().x+BG_WIDTH, 0));
		}
		
		if(WorldRenderer.getInstance().getBgCamera().position.x > bgPositionList.getFirst().x + 2400f) {
			bgPositionList.removeFirst();
		}
		
		doDepth();
	}
	
	private void doDepth() {
		// Runs only while TimeControllor reports isOnTime; a timer value of 60 meets both the
		// modulo-15 and the modulo-20 test.
		if(TimeControllor.getInstance().isOnTime()) {
			if(TimeControllor.getInstance().getTimer()%15 == 0) {
				// Raises the maximum by 1 per step up to 10; from the initial 4 this takes six
				// steps.
				if(hole_length_range[1] < HOLE_LENGTH_LIMIT[1])
					hole_length_range[1] += 1;
			}

			if(TimeControllor.getInstance().getTimer()%20 == 0) {
				// Raises the minimum by 1 up to 6 and the extension by 1 up to 6, in the same
				// step.
				if(hole_length_range[0] < HOLE_LENGTH_LIMIT[0])
					hole_length_range[0] += 1;
				
				if(holeExtendLength < HOLE_EXTEND_LIMIT) {
					holeExtendLength++;					
				}
			}
		}	
	}

	/**
	 * Lays a fixed course after the starting floor, all in one pattern: a 3-wide hole, a 30-long
	 * floor with coins at offsets 0 to 14 and 16 to 29 and a MoaiA at 15, an 8-wide hole, and a
	 * final 30-long floor. Cursor moves 25 to 96, a width of 71.
	 */
	public void createTutorialPattern(){
		createDefaultPattern();
		
		MicroPattern newPattern = new GenericPattern(new Vector2(cursor, 0));
		newPattern.addChild(new Hole(new Vector2(cursor, 0), 3));
		cursor += 3;
		newPattern.addChild(new Floor(new Vector2(cursor, 0), 30));
		for(int i=0; i<15; i++) {
			newPattern._addChild(new Coin(new Vector2(cursor+i, 1)));
		}
		newPattern._addChild(new MoaiA(new Vector2(cursor+15, 1)));
		for(int i=1; i<15; i++) {
			newPattern._addChild(new Coin(new Vector2(cursor+15+i, 1)));
		}
		cursor += 30;
		newPattern.addChild(new Hole(new Vector2(cursor, 0), 8));
		cursor += 8;
		newPattern.addChild(new Floor(new Vector2(cursor, 0), 30));
		// Must come before addAllItem, which files items into the last inner list of each type.
		newItemList();
		addAllItem(newPattern);
		microPatternList.add(newPattern);
		
		cursor += 30;
	}
	
	/**
	 * Builds the next floor or hole at cursor and files its items under a fresh inner list per
	 * type, then advances cursor by the pattern's width cut to an int.
	 */
	public void createPattern() {
		MicroPattern newPattern = new GenericPattern(new Vector2(cursor, 0));
				
		if(doFloor) { // Generate a floor
			createFloor(newPattern);
		} else { // Generate a hole
			createHole(newPattern);
		}
		doFloor = !doFloor;
	
		newItemList();
		addAllItem(newPattern);
		microPatternList.add(newPattern);
		cursor += (int)newPattern.getWidth();
	}
	
	private void createFloor(MicroPattern pattern) {
		// Placed at the ground level drawn after the previous floor, with a length drawn from 8 to
		// 60.
		int floorLength = DataConverter.rand(FLOOR_LENGTH_RANGE[0], FLOOR_LENGTH_RANGE[1]);
        pattern.addChild(new Floor(new Vector2(cursor, nextGroundLevel), floorLength));
		
		// Create stuff
        pattern._addChild(PatternFactory.createGroundPattern(
        		new Vector2(cursor, nextGroundLevel + 1), (int)pattern.getWidth()));
        
        nextGroundLevel = DataConverter.rand(FLOOR_HEIGHT_RANGE[0], FLOOR_HEIGHT_RANGE[1]);
	}
	
	private void createHole(MicroPattern pattern) {

		// Uses the length drawn earlier, so a raise of the range affects only the hole after this
		// one.
		pattern.addChild(new Hole(new Vector2(cursor, 0), nextHoleLength));	

		
		nextHoleLength = DataConverter.rand(hole_length_range[0], hole_length_range[1]);
		
		// With probability 0.15 the next hole grows by holeExtendLength; a draw of 4 with an
		// extension of 1 gives 5.
		if(Math.random() < HOLE_EXTEND_PROB) {
			nextHoleLength += holeExtendLength;
		}
	}
	
	/**
	 * Here microPatternList.add runs before newItemList, but each still runs once per pattern, so
	 * the indexes stay aligned.
	 */
	private void createDefaultPattern() {		
		MicroPattern newPattern = new GenericPattern(new Vector2(cursor, 0));
		newPattern.addChild(new Floor(new Vector2(cursor, nextGroundLevel), 25));
		nextGroundLevel = DataConverter.rand(FLOOR_HEIGHT_RANGE[0], FLOOR_HEIGHT_RANGE[1]);
		nextHoleLength = DataConverter.rand(hole_length_range[0], hole_length_range[1]);
		doFloor = !doFloor;
		microPatternList.add(newPattern);
		newItemList();
		addAllItem(newPattern);
		cursor += (int)newPattern.getWidth();
		nextGroundLevel = DataConverter.rand(FLOOR_HEIGHT_RANGE[0], FLOOR_HEIGHT_RANGE[1]);
		nextHoleLength = DataConverter.rand(hole_length_range[0], hole_length_range[1]);
	}
	
	/**
	 * Walks the pattern tree depth-first and files every leaf with a non-null type into its type's
	 * last inner list, the one for the newest pattern. Nodes that have children are never filed
	 * themselves, and each leaf type must be one of the sixteen keys registered in init.
	 */
	private void addAllItem(MicroPattern pattern) {
		for(MicroPattern child : pattern.getChild()) {
			if(child.getChild().size() == 0) {
				if(child.getType() != null){
					int lastIndex = itemList.get(child.getType()).size() - 1;
					itemList.get(child.getType()).get(lastIndex).add(child);
				}
			}
			else 
				addAllItem(child);
		}
	}
	
	/**
	 * Files each item under the inner list at index, which belongs to the pattern at that position
	 * in microPatternList.
	 */
	private void addItems(List<MicroPattern> list, int index) {
		for(MicroPattern mp : list) {
			itemList.get(mp.getType()).get(index).add(mp);
		}
	}
	
	/**
	 * Fills every pattern whose first child is a Hole and files the patch items under that
	 * pattern's index, so they are dropped together with it; index counts every pattern, holes or
	 * not.
	 */
	public void fillHoles() {

		int index = 0;
		for(MicroPattern mp : microPatternList) {
			
			if(mp.getChild().get(0) instanceof Hole) {
				Hole floor = (Hole)mp.getChild().get(0);
				floor.fill();
				addItems(floor.getPatch(), index);
			}
			index++;
		}
	}
	
	/** Create reward bundle for a hole.
	 * @param holeLength Current hole length
	 * @return reward bundle pattern
	 */
	private MicroPattern createHoleReward(Vector2 position, int bundleLength, int extraLength, int holeLength) {
		return PatternFactory.generateSingleRewardBundle(position, bundleLength, extraLength, holeLength);
	}
	
	/**
	 * Appends one empty inner list to each of the sixteen types; it runs once per pattern added,
	 * which keeps the indexes aligned.
	 */
	private void newItemList() {
		itemList.get(MicroPattern.Type.BlockA).add(new LinkedList<MicroPattern>());
		itemList.get(MicroPattern.Type.BlockB).add(new LinkedList<MicroPattern>());
		itemList.get(MicroPattern.Type.BlockC).add(new LinkedList<MicroPattern>());
		itemList.get(MicroPattern.Type.BlockD).add(new LinkedList<MicroPattern>());
		itemList.get(MicroPattern.Type.BlockE).add(new LinkedList<MicroPattern>());
		itemList.get(MicroPattern.Type.BlockF).add(new LinkedList<MicroPattern>());
		itemList.get(MicroPattern.Type.BlockG).add(new LinkedList<MicroPattern>());
		itemList.get(MicroPattern.Type.Bridge).add(new LinkedList<MicroPattern>());
		itemList.get(MicroPattern.Type.Coin).add(new LinkedList<MicroPattern>());
		itemList.get(MicroPattern.Type.Bonus).add(new LinkedList<MicroPattern>());
		itemList.get(MicroPattern.Type.MoaiA).add(new LinkedList<MicroPattern>());
		itemList.get(MicroPattern.Type.MoaiB).add(new LinkedList<MicroPattern>());
		itemList.get(MicroPattern.Type.MegaCoin).add(new LinkedList<MicroPattern>());
		itemList.get(MicroPattern.Type.Invincible).add(new LinkedList<MicroPattern>());
		itemList.get(MicroPattern.Type.Magnet).add(new LinkedList<MicroPattern>());
		itemList.get(MicroPattern.Type.HarmA).add(new LinkedList<MicroPattern>());
	}
	
	/**
	 * Drops the oldest pattern and the first inner list of every type together;
	 * LinkedList.removeFirst throws NoSuchElementException on an empty list.
	 */
	public void removePattern() {
		microPatternList.removeFirst();
		for(MicroPattern.Type type : itemList.keySet()) {
			itemList.get(type).removeFirst();
		}
	}
	
	/**
	 * Empties each type's lists and then the map itself; init builds a new map before items are
	 * filed again.
	 */
	public void dispose() {
		for(MicroPattern.Type type : itemList.keySet())
			itemList.get(type).clear();
		itemList.clear();
	}
	
	public Actor getActor() {
		return actor;
	}
	public void setActor(Actor actor) {
		this.actor = actor;
	}
	public LinkedList<MicroPattern> getMicroPatternList() {
		return microPatternList;
	}
	public void setMicroPatternList(LinkedList<MicroPattern> microPatternList) {
		this.microPatternList = microPatternList;
	}

	/**
	 * Static, like the rest of the generation state, so it is shared across instances.
	 */
	public static int getCursor() {
		return cursor;
	}

	public static void setCursor(int _cursor) {
		cursor = _cursor;
	}

	public LinkedList<Vector2> getBgPositionList() {
		return bgPositionList;
	}

	public void setBgPositionList(LinkedList<Vector2> bgPositionList) {
		this.bgPositionList = bgPositionList;
	}

	public Map<MicroPattern.Type, LinkedList<List<MicroPattern>> > getItemList() {
		return itemList;
	}

	public void setItemList(
			Map<MicroPattern.Type, LinkedList<List<MicroPattern>> > itemList) {
		this.itemList = itemList;
	}
	
}
