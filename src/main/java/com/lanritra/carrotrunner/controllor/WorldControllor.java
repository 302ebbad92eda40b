/*
 * Runs one play session frame by frame. Each frame it reads the held keys, applies gravity,
 * resolves the actor's contact with every pattern in the world, adds up score and coins, counts
 * down boost timers and decides when the run ends. A single shared instance comes from
 * getInstance, and init must run before update, because init loads the sounds, resets the per-run
 * counters and takes the actor and user data. Most counters are static so other classes can read
 * them through static getters. The pressed/released methods write key states into a shared map
 * that update reads later. gameOver saves results, sends tracking events and switches the Game to
 * the next screen.
 */
package com.lanritra.carrotrunner.controllor;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.lanritra.carrotrunner.Runner;
import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.data.ObjectiveHandler;
import com.lanritra.carrotrunner.data.RankedDataCacher;
import com.lanritra.carrotrunner.data.model.Objective;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.model.Actor;
import com.lanritra.carrotrunner.model.Actor.ActiveState;
import com.lanritra.carrotrunner.model.Actor.State;
import com.lanritra.carrotrunner.model.MicroPattern;
import com.lanritra.carrotrunner.model.World;
import com.lanritra.carrotrunner.model.component.SpringLeaf;
import com.lanritra.carrotrunner.model.pattern.Block;
import com.lanritra.carrotrunner.model.pattern.Bonus;
import com.lanritra.carrotrunner.model.pattern.Coin;
import com.lanritra.carrotrunner.model.pattern.Harm;
import com.lanritra.carrotrunner.model.pattern.Item;
import com.lanritra.carrotrunner.model.pattern.Moai;
import com.lanritra.carrotrunner.model.pattern.Obstacle;
import com.lanritra.carrotrunner.model.pattern.boost.DoubleCoin;
import com.lanritra.carrotrunner.model.pattern.boost.Invincible;
import com.lanritra.carrotrunner.model.pattern.boost.Magnet;
import com.lanritra.carrotrunner.model.pattern.boost.MegaCoin;
import com.lanritra.carrotrunner.network.ServerAdapter;
import com.lanritra.carrotrunner.screens.ObjectiveScreen;
import com.lanritra.carrotrunner.screens.RecordScreen;
import com.lanritra.carrotrunner.track.GlobalMixpanel;
import com.lanritra.carrotrunner.track.Mixpanel;
import com.lanritra.carrotrunner.track.PropertiesCacher;
import com.lanritra.carrotrunner.utilities.DataConverter;
import com.lanritra.carrotrunner.view.WorldRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Holds the per-run simulation state. Its static fields are shared with other classes through the
 * static accessors further down.
 */
public class WorldControllor {

	/**
	 * Holds the current state of each key. init stores false for every key first, because
	 * processInput and processPausedInput unbox these entries and an absent key would return null.
	 */
	static Map<Keys, Boolean> keys = new HashMap<Keys, Boolean>();
	private static WorldControllor instance = null;

	private OrthographicCamera camera;

	/**
	 * Coins counted toward the bonus bar. accumulateScore subtracts COIN_COUNT_LIMIT each time the
	 * bar fills.
	 */
	private static int coinCount = 0;
	private static int score = 0;
	/**
	 * All coins collected in this run. gameOver adds this to the generic balance and the user-data
	 * counters.
	 */
	private static int totalCoin = 0;
	/**
	 * Makes sure the scream sound plays once per fall. resurrect paths reset it.
	 */
	private static boolean isDiePlayed = false;

	private Game game;

	// Time control
	private static boolean allowJump = true;
	/**
	 * Cleared as soon as a dash starts. blockCollided sets it again when the actor lands running
	 * outside the tutorial.
	 */
	private static boolean allowDash;
	/**
	 * Time Z was pressed while running. checkState turns GETSET into DASH once Actor.DASH_DELAY
	 * has passed since this moment.
	 */
	private static float getsetTime = 0;
	/**
	 * Time of the last footstep sound. checkState spaces footsteps at least 0.4 seconds apart.
	 */
	private float stepTime;

	/**
	 * Set by coin and bonus pickups. Here it is cleared only by init and setTakeCoin.
	 */
	private static boolean isTakeCoin;
	/**
	 * Set when a moai is crushed. It stays true until init or setCrushed clears it.
	 */
	private static boolean isCrushed;

	private static Vector2 takeCoinPosition;
	private MicroPattern currentPattern;
	private Actor actor;
	/**
	 * Three pickup clips cycled by coinSoundIndex, so quick successive pickups step through them
	 * in turn.
	 */
	private Sound coinSounds[] = null;
	private Sound jumpSound = null;
	private Sound bonusSound = null;
	private Sound dieSound = null;
	private Sound landingSound = null;
	private Sound bonusFullSound = null;
	private Sound dashSound = null;
	private Sound crushSound = null;
	private Sound crashSound = null;
	/**
	 * Both footstep fields point at the landing clip, assigned in init.
	 */
	private Sound stepL = null;
	private Sound stepR = null;
	private Sound springSound = null;
	private Sound springActorSound = null;
	private Music invincibleSound = null;
	private Music magnetSound = null;
	private Sound megaCoinSound = null;
	private Sound resurrectSound = null;

	private Sound rareMegaCoinSound = null;
	private Music rareMagnetSound = null;
	private Music bgMusic = null;
	private static boolean isFull;

	/**
	 * Boosts held for this run. A Resurrection entry is used up on death, DoubleCoin entries leave
	 * the list once their distance boundary is reached, and gameOver clears the whole list.
	 */
	private List<Boost> boosts = new ArrayList<Boost>();
	/**
	 * Once true, every later coin pickup scores double for the rest of the run.
	 */
	private boolean doDoubleCoin = false;
	private boolean doMegaCoin = false;
	/**
	 * Z must be released between dashes. zReleased() sets this back to true, and starting a dash
	 * clears it.
	 */
	private static boolean zReleased;
	private static boolean isDashed;
	/**
	 * Allows one dash per airborne stretch. Landing on a block, launching from a spring,
	 * resurrecting and touching a moai all reset it.
	 */
	private static boolean isAirDashed;

	/**
	 * Reset at the start of every checkCollision and set by a moai contact. While it is true,
	 * processInput refuses to start a dash.
	 */
	private static boolean isObstacleCollided;

	public static final float COIN_IDLE_TIME = 0.5f;
	public static final int COIN_COUNT_LIMIT = 100;
	public static final int BONUS_BAR_CAP = 100;
	public static final int INIT_COIN_FULL_SCORE = 1000;
	/**
	 * Each bar fill is worth coinFullScore, which then grows by this factor and is rounded down to
	 * a whole hundred.
	 */
	public static final float COIN_FULL_SCORE_COEFFICIENT = 1.2f;

	public static final int DEPTH_CAP = 60;

	public static final int SHOW_DISTANCE_FACTOR = 200;

	/**
	 * Despite the name, holds the seconds left for each active boost state. checkBoostTimer counts
	 * these down.
	 */
	private Map<ActiveState, Float> boostStartTimes;
	/**
	 * Visibility flag per boost state. It is set true when a boost starts and toggled in the last
	 * seconds so the indicator flashes.
	 */
	private Map<ActiveState, Boolean> boostDisplays;

	private UserData userData;

	/**
	 * Per-coin score factor. It starts at 1, grows by 0.06 per second and is capped at 5, and only
	 * its floor is used. For example, after 50 seconds it is 1 + 3 = 4.0, and it reaches the cap
	 * after about 66.7 seconds.
	 */
	private static float lemonScore;
	/**
	 * init resets this to 1, and doBoost raises it to JUICY_LEMON_RATE.
	 */
	private static float coinRate;
	/**
	 * While true, update skips the simulation, but it still runs checkPauseTime and
	 * processPausedInput so the run can be resumed.
	 */
	private boolean isPaused;

	private static Item crushedItem;

	/**
	 * Score awarded for the next bonus-bar fill. It resets to INIT_COIN_FULL_SCORE in init.
	 */
	public static int coinFullScore;
	/**
	 * Count of whole world units crossed. It gates the DoubleCoin boosts and is reported as the
	 * distance at game over.
	 */
	private static int passedUnit;
	/**
	 * Tutorial progress. P1 to P5 are running phases. Jump, Dash, AirJump and AirDash are paused
	 * prompts that wait for a key in processPausedInput.
	 */
	private TutorialState tState = TutorialState.P1;
	private boolean isTutorial;
	private static int coinSoundIndex = 0;
	private boolean isLeft = true;
	private static final float JUICY_LEMON_RATE = 1.2f;

	/**
	 * A jump needs space to be pressed fresh from the ground. Releasing space, or pressing it
	 * while falling, clears this flag. checkState sets it again once the actor is running with
	 * space up.
	 */
	public static boolean spaceEnabled;
	private static final int BONUS_SCORE = 3;
	private static final int UNIT_SCORE = 1;
	private static final float INIT_LEMON_SCORE = 1;
	private static final float LEMON_SCORE_STEP = 0.06f;
	private static final float LEMON_SCORE_LIMIT = 5;

	private static final float HINT_ALERT_DURATION = 3f;
	private static final float HINT_ALERT_FLASH_DURATION = 0.5f;

	/**
	 * Creates the shared controller the first time it is asked for, then returns that same object
	 * afterwards.
	 */
	public static WorldControllor getInstance() {
		if (instance == null) {
			instance = new WorldControllor();
		}
		return instance;
	}

	/**
	 * Resets every per-run counter and flag, attaches to the World's current actor and fetches all
	 * clips by path from AssetHelper. It also takes one energy from the user data when any is
	 * left. In the tutorial, jump and dash stay locked until the prompts unlock them.
	 */
	public void init(Game game, boolean isTutorial) {
		this.game = game;
		this.isTutorial = isTutorial;
		tState = TutorialState.P1;
		stepTime = 0;
		getsetTime = 0f;
		isAirDashed = false;
		allowDash = true;
		zReleased = true;
		
		doDoubleCoin = false;
		doMegaCoin = false;
		isPaused = false;
		coinRate = 1f;
		// Fresh maps here keep boost timers and indicators from carrying over from a previous run.
		boostStartTimes = new Hashtable<ActiveState, Float>();
		boostDisplays = new Hashtable<ActiveState, Boolean>();
		coinFullScore = INIT_COIN_FULL_SCORE;

		takeCoinPosition = new Vector2(0, 0);
		
		isDiePlayed = false;
		coinSoundIndex = 0;

		score = 0;
		coinCount = 0;
		passedUnit = 0;
		totalCoin = 0;
		lemonScore = INIT_LEMON_SCORE;
		// The World must already hold its actor and pattern list before this call.
		actor = World.getInstance().getActor();
		currentPattern = World.getInstance().getMicroPatternList().getFirst();

		coinSounds = new Sound[] {
				AssetHelper.getInstance().get("data/sound/coin01.mp3", Sound.class),
				AssetHelper.getInstance().get("data/sound/coin02.mp3", Sound.class),
				AssetHelper.getInstance().get("data/sound/coin03.mp3", Sound.class) };
		jumpSound = AssetHelper.getInstance().get("data/sound/jump.mp3", Sound.class);
		dieSound = AssetHelper.getInstance().get("data/sound/scream.mp3", Sound.class);
		landingSound = AssetHelper.getInstance().get("data/sound/landing.mp3", Sound.class);
		bonusFullSound =AssetHelper.getInstance().get("data/sound/bonusBar1.mp3", Sound.class);
		bonusSound =AssetHelper.getInstance().get("data/sound/bonusBar2.mp3", Sound.class);
		dashSound =AssetHelper.getInstance().get("data/sound/dash.mp3", Sound.class);

		crushSound =AssetHelper.getInstance().get("data/sound/crush.mp3", Sound.class);
		crashSound =AssetHelper.getInstance().get("data/sound/crash.mp3", Sound.class);

		// Both footstep slots share the landing clip, but playFoodstep still alternates between
		// them.
		stepL = landingSound;
		stepR = landingSound;
		springSound =AssetHelper.getInstance().get("data/sound/spring.mp3", Sound.class);
		springActorSound =AssetHelper.getInstance().get("data/sound/springActor.mp3", Sound.class);

		invincibleSound =AssetHelper.getInstance().get("data/sound/invincible.mp3", Music.class);
		magnetSound =AssetHelper.getInstance().get("data/sound/magnet.mp3", Music.class);

		megaCoinSound =AssetHelper.getInstance().get("data/sound/megaCoin.mp3", Sound.class);
		resurrectSound =AssetHelper.getInstance().get("data/sound/resurrect.mp3", Sound.class);

		rareMegaCoinSound =AssetHelper.getInstance().get("data/sound/superCoin.mp3", Sound.class);
		rareMagnetSound =AssetHelper.getInstance().get("data/sound/superMagnet.mp3", Music.class);
		// These loop until checkBoostTimer or gameOver stops them.
		invincibleSound.setLooping(true);
		magnetSound.setLooping(true);
		rareMagnetSound.setLooping(true);
		
		bgMusic =AssetHelper.getInstance().get("data/sound/music.mp3", Music.class);

		isTakeCoin = false;
		isCrushed = false;
		spaceEnabled = true;
		bgMusic.setVolume(0.3f);
		bgMusic.play();
		bgMusic.setLooping(true);
		// Starts every key as released. See the keys field for why every entry must exist.
		keys.get(keys.put(Keys.RIGHT, false));
		keys.get(keys.put(Keys.LEFT, false));
		keys.get(keys.put(Keys.SPACE, false));
		keys.get(keys.put(Keys.Z, false));
		keys.get(keys.put(Keys.ESC, false));
		userData = TimeControllor.getInstance().getUserData();
		if(userData.getEnergy() > 0){
			userData.setEnergy(userData.getEnergy() - 1);
		}
		// Tutorial runs start with jump and dash disabled. checkTutorial and processPausedInput
		// enable them at the matching prompts.
		if(isTutorial){
			allowJump = false;
			allowDash = false;
		} else {
			allowJump = true;
			allowDash = true;
		}
	}

	/**
	 * For each JuicyLemon entry in the boost list, raises coinRate to JUICY_LEMON_RATE.
	 */
	private void doBoost() {
		List<Boost> toBeRemoved = new LinkedList<Boost>();
		for (Boost b : boosts) {
			switch (b) {
			case JuicyLemon:
				coinRate = JUICY_LEMON_RATE;
				break;
			}
		}
		for (Boost b : toBeRemoved) {
			boosts.remove(b);
		}
	}

	/**
	 * Places the actor above the first Block found whose x lies inside the camera view. The view
	 * is converted from pixels to world units by dividing by the pixels per unit, and its left
	 * bound is moved 3 units inward. The method then fills holes, pauses, and drops the actor from
	 * y = 6 with zero vertical speed in the FALLING state, carrying the RESURRECT state.
	 */
	public void resurrect() {
		resurrectSound.play();
		// place the actor on the first visible block
		searchLoop:
		for (MicroPattern.Type key : World.getInstance().getItemList().keySet()) {
			for (List<? extends MicroPattern> list : World.getInstance().getItemList().get(key)) {
				for (MicroPattern o : list) {
					if (o instanceof Block) {
						if (o.getPosition().x > WorldRenderer.getInstance().getCamera().position.x
								/ WorldRenderer.getPpuX() - WorldRenderer.CAMERA_WIDTH / 2 + 3
								&& o.getPosition().x < WorldRenderer.getInstance().getCamera().position.x
										/ WorldRenderer.getPpuX() + WorldRenderer.CAMERA_WIDTH / 2) {
							actor.getPosition().x = o.getPosition().x;
							break searchLoop;
						}
					}
				}
			}
		}
		// Recording the pause time lets checkPauseTime end the pause after 3 seconds and remove
		// RESURRECT after 5. That leaves about 2 seconds of movement while moai are crushable and
		// Harm does no damage.
		isPaused = true;

		World.getInstance().fillHoles();
		TimeControllor.getInstance().setGamePauseTime(TimeControllor.getInstance().getTime());
		isAirDashed = false;
		actor.getActiveStates().add(ActiveState.RESURRECT);
		actor.getPosition().y = 6;
		Actor.getVelocity().y = 0;
		actor.setState(State.FALLING);

		// Increments the user-data count at index 12 once per resurrection.
		userData.increaseCount(12);
	}

	/**
	 * Advances one frame. The steps run in a fixed order: save the previous state, grow the lemon
	 * factor, apply gravity, resolve collisions and input (skipped once dead), check tutorial and
	 * state changes, move the actor and world, count score, check game over, tick boosts, and
	 * finally refresh the actor's bounds. Refreshing bounds last means the next frame's collision
	 * test uses the new position.
	 */
	public void update(float delta) {
		if (!isPaused) {
			if(isTutorial){
				checkTutorial();
			}
			// The previous state must be saved before anything changes the state this frame,
			// because landing, jump take-off and spring sounds all compare it with the new state.
			actor.setPrevState(actor.getState());
			doDepth(delta);
	
			// tmp() scales a temporary copy, so the GRAVITY and WEIGHT constants are left
			// unchanged.
			Actor.getVelocity().add(World.GRAVITY.tmp().mul(delta));
			Actor.getVelocity().add(Actor.WEIGHT.tmp().mul(delta));
	
			// Collisions come before input so that landing on a block sets RUNNING before
			// processInput decides whether to jump or dash.
			if (actor.getState() != State.DIE) {
				checkCollision();
				processInput();
			}
			checkTutorialState();
			checkState();
	
			actor.update(delta);
			World.getInstance().update(delta);
	
			countScore();
			checkGameOver();
			checkBoostTimer(delta);
	
			actor.updateBounds();
		}
		// These two calls run even while paused, because they are what resumes play.
		checkPauseTime();
		processPausedInput();
	}

	/**
	 * Pauses the tutorial at fixed x ranges while the actor is running: 24 to 25 for the jump
	 * prompt, 39 to 40 for dash, and 57 to 58 for the air jump. In phase P4 it pauses on the first
	 * fall for the air dash prompt. Every prompt after the first flips the mask texture
	 * horizontally.
	 */
	private void checkTutorial() {
		//24,25,57,58
		if(isTutorial){
			if(tState == TutorialState.P1
					&& actor.getPosition().x > 24 && actor.getPosition().x < 25 && actor.getState() == State.RUNNING ){
				tState = TutorialState.Jump;
				isPaused = true;
			}
			if(tState == TutorialState.P2
					&& actor.getPosition().x > 39 && actor.getPosition().x < 40 && actor.getState() == State.RUNNING ){
				WorldRenderer.getInstance().tutorialMaskTexture.flip(true, false);
				tState = TutorialState.Dash;
				isPaused = true;
				allowDash = true;
			}
			if(tState == TutorialState.P3
					&& actor.getPosition().x > 57 && actor.getPosition().x < 58 && actor.getState() == State.RUNNING ){
				WorldRenderer.getInstance().tutorialMaskTexture.flip(true, false);
				tState = TutorialState.AirJump;
				isPaused = true;
			}
			if(tState == TutorialState.P4
					&& actor.getState() == State.FALLING ){
				WorldRenderer.getInstance().tutorialMaskTexture.flip(true, false);
				tState = TutorialState.AirDash;
				isPaused = true;
			}
		}
	}


	/**
	 * Subtracts delta from each boost's remaining time. At zero or below, it removes that state
	 * from the actor and stops the matching looping sound.
	 */
	private void checkBoostTimer(float delta) {
		for (ActiveState s : boostStartTimes.keySet()) {
			boostStartTimes.put(s, boostStartTimes.get(s) - delta);
			// Flashes the indicator during the last 3 seconds. If remaining / 0.5 truncates to an
			// even number, the indicator shows; if odd, it hides. For example, 2.3 seconds left
			// gives 4 and shows, and 2.7 seconds gives 5 and hides, so it toggles every half
			// second.
			if (boostStartTimes.get(s) <= HINT_ALERT_DURATION && boostStartTimes.get(s) > 0) {
				if ((int) (boostStartTimes.get(s) / HINT_ALERT_FLASH_DURATION) % 2 == 0) {
					boostDisplays.put(s, true);
				} else {
					boostDisplays.put(s, false);
				}
			}
			if (boostStartTimes.get(s) <= 0) {
				actor.getActiveStates().remove(s);
				switch (s) {
				case INVINCIBLE:
					if (invincibleSound.isPlaying()) {
						invincibleSound.stop();
					}
					break;
				case MAGNET:
					if (magnetSound.isPlaying()) {
						magnetSound.stop();
					}
					break;
				case RARE_INVINCIBLE:
					if (invincibleSound.isPlaying()) {
						invincibleSound.stop();
					}
					break;
				case RARE_MAGNET:
					if (rareMagnetSound.isPlaying()) {
						rareMagnetSound.stop();
					}
					break;
				default:
					break;
				}
			}
		}
		// A held DoubleCoin boost turns on doubling only after passedUnit reaches its boundary,
		// and then it leaves the list. The rare one uses RARE_BOUNDARY instead.
		if (boosts.contains(Boost.DoubleCoin) && passedUnit >= DoubleCoin.BOUNDARY) {
			doDoubleCoin();
			boosts.remove(Boost.DoubleCoin);
		}
		if (boosts.contains(Boost.RareDoubleCoin) && passedUnit >= DoubleCoin.RARE_BOUNDARY) {
			doDoubleCoin();
			boosts.remove(Boost.RareDoubleCoin);
		}
			
	}

	/**
	 * Uses the time since gamePauseTime to manage resurrection. Past 3 seconds it unpauses, and
	 * past 5 seconds it removes RESURRECT. When the TimeControllor's resurrect wait timer has run
	 * down, it hides the dialog, resets the timer, and either uses a held Resurrection boost or
	 * ends the run.
	 */
	private void checkPauseTime(){
		if (TimeControllor.getInstance().getTime() - TimeControllor.getInstance().getGamePauseTime() > 3) {
			if (actor.getActiveStates().contains(ActiveState.RESURRECT)) {
				isPaused = false;
			}
		}
		if (TimeControllor.getInstance().getTime() - TimeControllor.getInstance().getGamePauseTime() > 5) {
			if (actor.getActiveStates().contains(ActiveState.RESURRECT)) {
				actor.getActiveStates().remove(ActiveState.RESURRECT);
			}
		}
		if (TimeControllor.getInstance().getResurrectWaitTimer() <= 0) {
			WorldRenderer.getInstance().getRecurrectDialog().visible = false;
			TimeControllor.getInstance().setResurrectWaitTimer(TimeControllor.RECURRECT_WAIT_TIME);
			isPaused = false;
			// indexOf followed by remove(int) takes out exactly one Resurrection entry, by
			// position.
			int resurrectionIndex = boosts.indexOf(Boost.Resurrection);
			if (resurrectionIndex > -1) {
				actor.setState(State.FALLING);
				resurrect();
				boosts.remove(resurrectionIndex);
				isDiePlayed = false;
				
			} else {
				gameOver();
			}
		}
	}
	/**
	 * Only acts when tState is one of the four prompts. The matching key moves to the next P
	 * phase, unlocks that move and unpauses. In ordinary runs tState stays P1, so nothing here
	 * fires.
	 */
	private void processPausedInput() {
		if (keys.get(Keys.SPACE) && tState == TutorialState.Jump) {
			tState = TutorialState.P2;
		    allowJump = true;
		    isPaused = false;
		}
		if (keys.get(Keys.Z) && tState == TutorialState.Dash) {
			tState = TutorialState.P3;
			allowDash = true;
			isPaused = false;
			
		}
		if (keys.get(Keys.SPACE) && tState == TutorialState.AirJump) {
			tState = TutorialState.P4;
		    allowJump = true;
		    isPaused = false;
		}
		if (keys.get(Keys.Z) && tState == TutorialState.AirDash) {
			tState = TutorialState.P5;
			allowDash = true;
			isPaused = false;
			
		}
	}
	
	/**
	 * LEFT stops the actor and RIGHT runs it. Z starts a dash when the state allows it, Z has been
	 * released since the last dash, dashing is allowed, and no moai is being touched. Space drives
	 * a jump whose height is limited by Actor.JUMP_Y_LIMIT.
	 */
	private void processInput() {

		if (keys.get(Keys.LEFT)) {
			actor.setState(State.STAND);
		}
		if (keys.get(Keys.RIGHT)) {
			actor.setState(State.RUNNING);
		}
		if (keys.get(Keys.Z) 
				&& (actor.getState() == State.RUNNING || actor.getState() == State.FALLING || actor.getState() == State.JUMPING || (actor
						.getState() == State.SPRINGING && Actor.getVelocity().y < 0))
				&& zReleased
				&& allowDash
				&& !isObstacleCollided) {
			getsetTime = TimeControllor.getInstance().getTime();
			zReleased = false;
			// The horizontal speed before the dash is saved before the dash velocity is set.
			actor.setCurrentSpeed(Actor.getVelocity().x);
			allowDash = false;
			actor.setDashVelocity(Actor.DASH_VELOCITY.cpy());
			// On the ground the dash waits in GETSET until checkState fires it after DASH_DELAY.
			// In the air it fires at once, unless an air dash was already used.
			if (actor.getState() == State.RUNNING) {
				actor.setState(State.GETSET);
			} else {
				if (!isAirDashed) {
					dash();
				}
			}
		}
		// Pressing space while falling, or while coming down from a spring, locks jumping until
		// the actor is running with space released.
		if (keys.get(Keys.SPACE) && (actor.getState() == State.FALLING || (actor.getState() == State.SPRINGING && Actor.getVelocity().y < 0))) {
			spaceEnabled = false;
		}
		if (keys.get(Keys.SPACE) && actor.getState() != State.FALLING && actor.getState() != State.DASH
				&& actor.getState() != State.CRASH && actor.getState() != State.GETSET && actor.getState() != State.SLIDING
				&& actor.getState() != State.DIE && spaceEnabled && allowJump) {
			// The jump origin is recorded only on take-off from running. Holding space then keeps
			// resetting the upward speed until the actor is JUMP_Y_LIMIT above that origin, so a
			// longer press gives a higher jump.
			if (actor.getPrevState() == State.RUNNING) {
				actor.setJumpStart(actor.getPosition().y);
				jumpSound.play();
			}
			if (actor.getPosition().y - actor.getJumpStart() < Actor.JUMP_Y_LIMIT) {
				Actor.getVelocity().y = Actor.JUMP_Y_SPEED;
				actor.setState(State.JUMPING);
			}
		}
		// Sliding lasts only while space is held.
		if (!keys.get(Keys.SPACE) && actor.getState() == State.SLIDING) {
			actor.setState(State.FALLING);
		}
		
	}

	/**
	 * Enters DASH and records its start time. It marks the air dash as used when starting from
	 * FALLING, JUMPING or SPRINGING, and stops both footstep clips so they do not overlap the dash
	 * sound.
	 */
	private void dash() {
		if (actor.getState() == State.FALLING || actor.getState() == State.JUMPING || actor.getState() == State.SPRINGING) {
			isAirDashed = true;
		}
		actor.setState(State.DASH);
		actor.setStartDashTime(TimeControllor.getInstance().getTime());
		stepL.stop();
		stepR.stop();
		dashSound.play();
		isDashed = true;
	}
	/**
	 * Tutorial-only restrictions. Running disables jumping except while the Jump prompt is up, and
	 * phases P2 and P3 keep dashing disabled.
	 */
	private void checkTutorialState(){
		if(isTutorial ){
			if (actor.getState() == State.RUNNING && tState != TutorialState.Jump) {
				allowJump = false;
			}
			if (tState == TutorialState.P2 || tState == TutorialState.P3) {
				allowDash = false;
			}
		}
	}
	/**
	 * Reacts to state changes. It plays the landing sound on FALLING to RUNNING, footsteps every
	 * 0.4 seconds while running, and spring sounds on entering SPRINGING. It also fires a delayed
	 * ground dash and re-enables jumping once running with space up.
	 */
	private void checkState() {
		// voice
		float time = TimeControllor.getInstance().getTime();
		if (actor.getPrevState() == State.FALLING && actor.getState() == State.RUNNING) {
			landingSound.play();
		}
		if (actor.getState() == State.RUNNING) {
			if (time - stepTime > 0.4) {
				playFoodstep();
				stepTime = time;
			}
		}
		if (actor.getState() == State.GETSET) {
			if (time - getsetTime > Actor.DASH_DELAY) {
				dash();
			}
		}
		
		if (actor.getState() == State.RUNNING && !keys.get(Keys.SPACE)) {
			spaceEnabled = true;
		}
		if (actor.getPrevState() != State.SPRINGING && actor.getState() == State.SPRINGING) {
			springSound.play();
			springActorSound.play(0.1f);
		}

		
		
	}

	/**
	 * Grows lemonScore with elapsed time and clamps it at LEMON_SCORE_LIMIT.
	 */
	private void doDepth(float delta) {
		lemonScore += LEMON_SCORE_STEP * delta;
		if (lemonScore > LEMON_SCORE_LIMIT) {
			lemonScore = LEMON_SCORE_LIMIT;
		}
	}

	/**
	 * Adds one point and one unit whenever the floored x changes between frames. For example, x
	 * going from 12.9 to 13.1 gives 12 and then 13, so one point is added. A frame that crosses
	 * several units still adds just one.
	 */
	private void countScore() {
		int currentPosition = (int) Math.floor(actor.getPosition().x);
		int prevPosition = (int) Math.floor(actor.getPrevPosition().x);
		if (currentPosition != prevPosition) {
			score += UNIT_SCORE;
			passedUnit += UNIT_SCORE;
		}
	}

	/**
	 * Plays the scream once the actor drops below y = -10. The run ends when the actor drops below
	 * y = -20, or when the actor is more than 5 units left of the camera's left edge, comparing in
	 * pixels.
	 */
	private void checkGameOver() {
		if (actor.getPosition().y < -10 && !isDiePlayed) {
			if(!isTutorial){
				dieSound.play();
			}
			isDiePlayed = true;
		}
		if (actor.getPosition().y < -20
				|| (actor.getPosition().x + 5) * WorldRenderer.getPpuX()
						- (WorldRenderer.getInstance().getCamera().position.x
								- WorldRenderer.CAMERA_WIDTH * WorldRenderer.getPpuX() / 2) < 0) {
			// The tutorial ends at once. Otherwise, without a Resurrection boost the game pauses
			// and shows the dialog, and checkPauseTime settles it when the wait timer expires.
			// With a Resurrection boost, one entry is used and the actor resurrects immediately.
			if(isTutorial){
				gameOver();
			} else {
				if (!getInstance().getBoosts().contains(Boost.Resurrection)) {
					isPaused = true;
					WorldRenderer.getInstance().getRecurrectDialog().appear();
					if (!isDiePlayed) {
						dieSound.play();
						isDiePlayed = true;
					}
				} else {
					boosts.remove(Boost.Resurrection);
					resurrect();
	
				}
			}
		}

	}

	/**
	 * Stops the looping sounds and music, then stores the high score and score. Outside the
	 * tutorial it also adds this run's coins and distance to the user-data counters and balance.
	 * It then checks objectives, updates the cached leaderboard entry, sends tracking outside PC
	 * builds, and switches screens.
	 */
	private void gameOver() {
		boosts.clear();
		if(magnetSound.isPlaying()){
			magnetSound.stop();
		}
		if(rareMagnetSound.isPlaying()){
			magnetSound.stop();
		}
		if(rareMagnetSound.isPlaying()){
			rareMagnetSound.stop();
		}
		if(invincibleSound.isPlaying()){
			invincibleSound.stop();
		}
		if(bgMusic.isPlaying()){
			bgMusic.stop();
		}
		if (userData.getHighScore() < score) {
			userData.setHighScore(score);
		}
		if(!isTutorial){
			userData.increaseCount(9);
			userData.setCount(10, userData.getCount(10)+totalCoin);
			userData.setCount(11, userData.getCount(11)+passedUnit);
			userData.setGenericBalance(userData.getGenericBalance()+totalCoin);
		}
		userData.setScore(score);
		List<Objective> completedList = ObjectiveHandler.getInstance().check(
				passedUnit, totalCoin, score, boosts);
		// Raises the cached own-leaderboard score to the new high score and re-sorts the cached
		// list.
		if (RankedDataCacher.getInstance().getSelf() != null
				&& userData.getHighScore() > RankedDataCacher.getInstance()
						.getSelf().getScore()) {
			RankedDataCacher.getInstance().getSelf()
					.setScore(userData.getHighScore());
			RankedDataCacher.getInstance().sort();
		}
		// Fills the "finish" properties and sends them to both Mixpanel trackers. RegisterFrom is
		// removed before the second send, and init("finish") resets the cached properties
		// afterwards. A JSONException only prints its stack trace, and tracking still goes ahead.
		if (!Runner.PC && !isTutorial) {

			try {
				PropertiesCacher.getInstance().get("finish")
						.put("Score", String.valueOf(WorldControllor.getScore()));
				PropertiesCacher.getInstance().get("finish")
						.put("Coins", String.valueOf(WorldControllor.getTotalCoin()));
				PropertiesCacher.getInstance().get("finish")
						.put("GameVersion", Runner.VERSION_NUMBER);

				PropertiesCacher
						.getInstance()
						.get("finish")
						.put("Duration",
								TimeControllor.getInstance().getTimer()
										- TimeControllor.getInstance()
												.getGameStartTimer());
				PropertiesCacher.getInstance().get("finish")
						.put("Distance", WorldControllor.getPassedUnit());
				PropertiesCacher
						.getInstance()
						.get("finish")
						.put("RegisterFrom",
								TimeControllor.getInstance().getContext()
										.getPackageName());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			MixpanelAPI mixpanel = GlobalMixpanel.getInstance(TimeControllor
					.getInstance().getContext());
			mixpanel.track("finish", PropertiesCacher.getInstance().get(
					"finish"));
			mixpanel.flush();

			mixpanel = Mixpanel.getInstance(TimeControllor.getInstance()
					.getContext());
			PropertiesCacher.getInstance().get("finish")
					.remove("RegisterFrom");
			mixpanel.track("finish", PropertiesCacher.getInstance().get(
					"finish"));
			mixpanel.flush();
			PropertiesCacher.getInstance().init("finish");
		}
		// Each completed objective raises the multiplier by one. coinCollided multiplies coin
		// score by this value in later runs.
		if(completedList.size() > 0){
			userData.setMultiplier(userData.getMultiplier()+completedList.size());
			game.setScreen(new ObjectiveScreen(game, completedList));
		} else {
			game.setScreen(new RecordScreen(game, isTutorial));
		}
		
		// The score is posted to the server unless getFbId returns "-1".
		if (!userData.getFbId().equals("-1")) {
			ServerAdapter.postUpdateScore(userData.getId(),
					userData.getFbId(), score, TimeControllor.getInstance()
							.getContext().getPackageName());
		}
	}

	/**
	 * Tests the actor's bounds against every pattern in every type's lists and dispatches on the
	 * concrete class. Picked-up items are collected into toBeRemoved and taken out after the
	 * loops, so the lists are not changed while they are being iterated.
	 */
	private void checkCollision() {

		Actor actor = World.getInstance().getActor();

		isObstacleCollided = false;
		List<MicroPattern> toBeRemoved = new LinkedList<MicroPattern>();

		collisionLoop:
		for (MicroPattern.Type key : World.getInstance().getItemList().keySet()) {
			for (List<? extends MicroPattern> list : World.getInstance().getItemList().get(key)) {
				for (MicroPattern o : list) {
					if (o instanceof Block) {
						Block b = (Block) o;
						
						if (Intersector.intersectRectangles(b.getBounds(), actor.getBounds())) {
							// A block counts only if the actor was at or above its top on the
							// previous frame, so side contact does not snap the actor onto it.
							if(actor.getPrevPosition().y >= b.getBounds().y + b.getBounds().height ){
								blockCollided(b);
							}
						}
					} else if (o instanceof Coin) {
						Coin b = (Coin) o;
						if (Intersector.intersectRectangles(b.getBounds(), actor.getBounds())) {
							coinCollided(b);
							toBeRemoved.add(b);
						}
					} else if (o instanceof Bonus) {
						Bonus b = (Bonus) o;
						if (Intersector.intersectRectangles(b.getBounds(), actor.getBounds())) {
							bonusCollided(b);
							toBeRemoved.add(b);
						}
					} else if (o instanceof Moai) {
						Moai b = (Moai) o;
						float angle;
						if (Intersector.intersectRectangles(b.getBounds(), actor.getBounds())) {

							// The angle from the actor's position to the moai's bounds origin
							// decides whether a dash crushes it or the actor crashes into it.
							angle = DataConverter.angle(actor.getPosition(), new Vector2(b.getBounds().x,
									b.getBounds().y));

							// A crushable moai is queued for removal. Otherwise the actor is
							// forced to RUNNING before moaiCollided decides whether it crashes.
							if ((actor.getState() == State.DASH && angle < b.getCrashAngle() && angle >= 0)
									|| actor.getActiveStates().contains(ActiveState.RESURRECT)
									|| actor.getState() == State.SPRINGING
									|| actor.getActiveStates().contains(ActiveState.INVINCIBLE)
									|| actor.getActiveStates().contains(ActiveState.RARE_INVINCIBLE)) {
								toBeRemoved.add(b);
							} else {
								actor.setState(State.RUNNING);
							}
							moaiCollided(b, angle);
							// A crash stops all further collision checks this frame. Otherwise
							// only the current list's loop is left.
							if (actor.getState() == State.CRASH) {
								break collisionLoop;
							} else {
								break;
							}
						}
					} else if (o instanceof SpringLeaf) {
						SpringLeaf b = (SpringLeaf) o;
						if (Intersector.intersectRectangles(b.getBounds(), actor.getBounds())) {
							springCollided(b);
						}
					} else if (o instanceof MegaCoin) {
						MegaCoin b = (MegaCoin) o;
						if (Intersector.intersectRectangles(b.getBounds(), actor.getBounds())) {
							doMegaCoin(b);
							toBeRemoved.add(b);
						}
					} else if (o instanceof Invincible) {
						Invincible b = (Invincible) o;
						if (Intersector.intersectRectangles(b.getBounds(), actor.getBounds())) {
							doInvincible(b);
							toBeRemoved.add(b);
						}
					} else if (o instanceof Magnet) {
						Magnet b = (Magnet) o;
						if (Intersector.intersectRectangles(b.getBounds(), actor.getBounds())) {
							doMagnet(b);
							toBeRemoved.add(b);
						}
					} else if (o instanceof Harm) {
						Harm b = (Harm) o;
						// Harm kills unless the actor holds either invincible state or RESURRECT,
						// and death ends the collision scan for this frame.
						if (Intersector.intersectRectangles(b.getBounds(), actor.getBounds())
								&& !actor.getActiveStates().contains(ActiveState.INVINCIBLE)
								&& !actor.getActiveStates().contains(ActiveState.RARE_INVINCIBLE)
								&& !actor.getActiveStates().contains(ActiveState.RESURRECT)) {
							actor.setState(State.DIE);
							crashSound.play();
							break collisionLoop;
						}
					}
				}
			}
		}
		
		// Each queued item is removed from the first list of its type that contains it.
		for(MicroPattern o : toBeRemoved){
			for (List<? extends MicroPattern> list : World.getInstance().getItemList().get(o.getType())) {
				if(list.remove(o)){
					break;
				}
			}
		}
	}

	private void doDoubleCoin() {
		doDoubleCoin = true;
	}

	/**
	 * With a null pickup, or a non-rare one, it starts the normal invincibility; a rare pickup
	 * starts the rare one. Picking up the same kind again restarts its timer without adding the
	 * state twice. The call also fills the world's holes.
	 */
	private void doInvincible(Invincible o) {
		if (o == null) {
			boostStartTimes.put(ActiveState.INVINCIBLE, Invincible.DURATION);
			boostDisplays.put(ActiveState.INVINCIBLE, true);
			if (!actor.getActiveStates().contains(ActiveState.INVINCIBLE)) {
				actor.getActiveStates().add(ActiveState.INVINCIBLE);
			}
		} else {
			if (o._getClass() == com.lanritra.carrotrunner.model.Boost.Class.Rare) {
				boostStartTimes.put(ActiveState.RARE_INVINCIBLE, Invincible.RARE_DURATION);
				boostDisplays.put(ActiveState.RARE_INVINCIBLE, true);
				if (!actor.getActiveStates().contains(ActiveState.RARE_INVINCIBLE)) {
					actor.getActiveStates().add(ActiveState.RARE_INVINCIBLE);
				}
			} else {
				boostDisplays.put(ActiveState.INVINCIBLE, true);
				boostStartTimes.put(ActiveState.INVINCIBLE, Invincible.DURATION);
				if (!actor.getActiveStates().contains(ActiveState.INVINCIBLE)) {
					actor.getActiveStates().add(ActiveState.INVINCIBLE);
				}
			}
		}
		World.getInstance().fillHoles();
	}

	/**
	 * Starts the looping magnet sound for the pickup's kind and sets or restarts its timer. The
	 * state is added to the actor once.
	 */
	private void doMagnet(Magnet o) {
		if (o._getClass() == com.lanritra.carrotrunner.model.Boost.Class.Rare) {
			rareMagnetSound.play();
			boostStartTimes.put(ActiveState.RARE_MAGNET, Magnet.RARE_DURATION);
			boostDisplays.put(ActiveState.RARE_MAGNET, true);
			if (!actor.getActiveStates().contains(ActiveState.RARE_MAGNET)) {
				actor.getActiveStates().add(ActiveState.RARE_MAGNET);
			}
		} else {
			magnetSound.play();
			boostDisplays.put(ActiveState.MAGNET, true);
			boostStartTimes.put(ActiveState.MAGNET, Magnet.DURATION);
			if (!actor.getActiveStates().contains(ActiveState.MAGNET)) {
				actor.getActiveStates().add(ActiveState.MAGNET);
			}
		}
	}

	private void doMegaCoin(MegaCoin b) {
		// A plain mega coin adds 100 to both the bar and the total. A rare one fills the bar by 100
		// but adds 200 to the total.
		if (b._getClass() != com.lanritra.carrotrunner.model.Boost.Class.Rare) {
			megaCoinSound.play();
			coinCount += MegaCoin.AMOUNT;
			totalCoin += MegaCoin.AMOUNT;
		} else {
			rareMegaCoinSound.play();
			coinCount += MegaCoin.AMOUNT;
			totalCoin += MegaCoin.RARE_AMOUNT;
		}
		// accumulateScore subtracts one bar's worth per call.
		if (coinCount >= COIN_COUNT_LIMIT) {
			bonusFullSound.play(0.5f);
			isFull = true;
			accumulateScore();
		}
	}

	/**
	 * Turns one full bar into score, then grows the next award. Starting from 1000: 1200, then
	 * 1440 rounded to 1400, then 1680 rounded to 1600, then 1920 rounded to 1900.
	 */
	private void accumulateScore() {
		coinCount -= COIN_COUNT_LIMIT;
		score += coinFullScore;
		
		// The compound assignment truncates the float product back to an int before the rounding
		// step.
		coinFullScore *= COIN_FULL_SCORE_COEFFICIENT;
		coinFullScore = coinFullScore - (coinFullScore % 100);
	}

	/**
	 * Stops vertical motion and sets the actor's y to the block's y plus 1. An ongoing DASH or
	 * GETSET is kept; otherwise the actor runs. Landing in RUNNING re-allows dashing outside the
	 * tutorial, and it always resets the air dash.
	 */
	private void blockCollided(Block b) {
		Actor.getVelocity().y = 0;
		actor.getPosition().y = b.getPosition().y + 1;
		if (actor.getState() != State.DASH && actor.getState() != State.GETSET) {
			actor.setState(State.RUNNING);
		}
		if (actor.getState() == State.RUNNING && !isTutorial) {
			allowDash = true;
		}
		isAirDashed = false;
	}

	private void coinCollided(Coin c) {
		// If more than COIN_IDLE_TIME has passed since the previous coin, the clip cycle starts
		// again from the first clip.
		if (TimeControllor.getInstance().getTime() - TimeControllor.getInstance().getCoinIdleTime() > COIN_IDLE_TIME) {
			coinSoundIndex = 0;
		}
		coinSounds[coinSoundIndex % coinSounds.length].play(0.35f);
		coinSoundIndex++;
		TimeControllor.getInstance().setCoinIdleTime(TimeControllor.getInstance().getTime());
		if (doDoubleCoin) {
			// Coin score is the floor of lemonScore times the multiplier, doubled when
			// doDoubleCoin is set. For example, lemonScore 3.7 with multiplier 2 gives 3 × 1 × 2 =
			// 6, or 12 when doubled.
			score += (int) Math.floor(lemonScore)*UNIT_SCORE*2 * userData.getMultiplier();
			Gdx.app.log("DoubleCoin", "+"
					+ String.valueOf((int) Math.floor(lemonScore)*UNIT_SCORE*2 * userData.getMultiplier()));
		} else {
			score += (int) Math.floor(lemonScore)*UNIT_SCORE * userData.getMultiplier();
			Gdx.app.log("Coin score", String.valueOf((int) Math.floor(lemonScore)*UNIT_SCORE * userData.getMultiplier()));
		}
		coinCount += 1;
		totalCoin += 1;
		isTakeCoin = true;
		takeCoinPosition = c.getPosition();

		// At a full bar, doMegaCoin is flagged if a MegaCoin boost is held, and the bar is
		// converted into score.
		if (coinCount >= COIN_COUNT_LIMIT) {
			if (boosts.contains(Boost.MegaCoin) || boosts.contains(Boost.RareMegaCoin)) {
				doMegaCoin = true;
			}
			bonusFullSound.play(0.5f);
			isFull = true;
			accumulateScore();
		}

	}

	/**
	 * A bonus adds BONUS_SCORE coins and floor(lemonScore) × 3 points. It does not use the user
	 * multiplier or double-coin, and it never checks whether the bar is full.
	 */
	private void bonusCollided(Bonus b) {
		bonusSound.play(0.5f);
		coinCount += BONUS_SCORE;
		totalCoin += BONUS_SCORE;
		score += (int) Math.floor(lemonScore)*BONUS_SCORE;
		isTakeCoin = true;
		takeCoinPosition = b.getPosition();
	}

	/**
	 * Crushes the moai when dashing within its crash angle, resurrecting, springing or invincible.
	 * Otherwise a non-dashing actor crashes if the angle is between 0 and 85 and the actor's right
	 * edge is more than 0.4 past the moai's left edge. The actor's x must also still be left of
	 * the moai's x.
	 */
	private void moaiCollided(Moai m, float angle) {
		isObstacleCollided = true;
		if (actor.getState() == State.RUNNING) {
			Actor.getVelocity().y = 0;
			if (actor.getActiveStates().contains(ActiveState.INVINCIBLE)
					|| actor.getActiveStates().contains(ActiveState.RARE_INVINCIBLE)) {
				allowDash = false;
			}
		}

		if ((actor.getState() == State.DASH && angle < m.getCrashAngle() && angle >= 0)
				|| actor.getActiveStates().contains(ActiveState.RESURRECT)
				|| actor.getState() == State.SPRINGING
				|| actor.getActiveStates().contains(ActiveState.INVINCIBLE)
				|| actor.getActiveStates().contains(ActiveState.RARE_INVINCIBLE)) {
			crushSound.play();
			crushedItem = m;
			isCrushed = true;
		} else {
			float crashMargin = 0.4f;
			if (actor.getState() != State.DASH && angle < 85
					&& angle >= 0
					&& (actor.getBounds().x + actor.getBounds().width) > (m.getBounds().x + crashMargin)
					&& (actor.getPosition().x + 1) < (m.getBounds().x + 1)
					&& !actor.getActiveStates().contains(ActiveState.INVINCIBLE)
					&& !actor.getActiveStates().contains(ActiveState.RARE_INVINCIBLE)) {
				actor.setState(State.CRASH);
				// The new pattern, the crash sound and the moai's crashed flag happen only on the
				// frame the crash begins.
				if (actor.getPrevState() != State.CRASH) {
					World.getInstance().createPattern();
					crashSound.play();
					m.setCrashed(true);
				}
			}

			isAirDashed = false;

		}
	}

	/**
	 * Applies the same crush and crash rules as moaiCollided, except that a crash uses the
	 * obstacle's own crash angle instead of 85, and the obstacle is not flagged as crashed.
	 */
	private void obstacleCollided(Obstacle m, float angle) {
		isObstacleCollided = true;
		if (actor.getState() == State.RUNNING) {
			Actor.getVelocity().y = 0;
			if (actor.getActiveStates().contains(ActiveState.INVINCIBLE)
					|| actor.getActiveStates().contains(ActiveState.RARE_INVINCIBLE)) {
				allowDash = false;
			}
		}

		if ((actor.getState() == State.DASH && angle < m.getCrashAngle() && angle >= 0)
				|| actor.getActiveStates().contains(ActiveState.RESURRECT)
				|| actor.getState() == State.SPRINGING
				|| actor.getActiveStates().contains(ActiveState.INVINCIBLE)
				|| actor.getActiveStates().contains(ActiveState.RARE_INVINCIBLE)) {
			crushSound.play();
			crushedItem = m;
			isCrushed = true;
		} else {
			float crashMargin = 0.4f;
			if (actor.getState() != State.DASH
					&& (actor.getBounds().x + actor.getBounds().width) > (m.getBounds().x + crashMargin)
					&& (actor.getPosition().x + 1) < (m.getBounds().x + 1)
					&& !actor.getActiveStates().contains(ActiveState.INVINCIBLE)
					&& !actor.getActiveStates().contains(ActiveState.RARE_INVINCIBLE) && 
					angle < m.getCrashAngle() && angle >= 0) {
				Gdx.app.log("angle",""+angle);
				actor.setState(State.CRASH);
				if (actor.getPrevState() != State.CRASH) {
					World.getInstance().createPattern();
					crashSound.play();
				}
			}

			isAirDashed = false;

		}
	}

	/**
	 * Launches the spring and enters SPRINGING, which also makes moai crushable on contact.
	 */
	private void springCollided(SpringLeaf b) {
		b.launch();
		actor.setState(State.SPRINGING);
		isAirDashed = false;
	}

	/**
	 * Disposes each clip fetched in init that is not null. bgMusic is not disposed here.
	 */
	public void dispose() {
		for (Sound s : coinSounds) {
			if (s != null) {
				s.dispose();
			}
		}
		if (jumpSound != null) {
			jumpSound.dispose();
		}
		if (bonusSound != null) {
			bonusSound.dispose();
		}
		if (dieSound != null) {
			dieSound.dispose();
		}
		if (landingSound != null) {
			landingSound.dispose();
		}
		if (bonusFullSound != null) {
			bonusFullSound.dispose();
		}
		if (dashSound != null) {
			dashSound.dispose();
		}
		if (crushSound != null) {
			crushSound.dispose();
		}
		if (crashSound != null) {
			crashSound.dispose();
		}
		if (stepL != null) {
			stepL.dispose();
		}
		if (stepR != null) {
			stepR.dispose();
		}
		if (springSound != null) {
			springSound.dispose();
		}
		if (springActorSound != null) {
			springActorSound.dispose();
		}
		if (invincibleSound != null) {
			invincibleSound.dispose();
		}
		if (magnetSound != null) {
			magnetSound.dispose();
		}
		if (megaCoinSound != null) {
			megaCoinSound.dispose();
		}
		if (resurrectSound != null) {
			resurrectSound.dispose();
		}
		
		if (rareMegaCoinSound != null) {
			rareMegaCoinSound.dispose();
		}
		if (rareMagnetSound != null) {
			rareMagnetSound.dispose();
		}
	}

	/**
	 * Alternates between the left and right footstep slots at half volume.
	 */
	public void playFoodstep() {
		if (isLeft) {
			stepL.play(0.5f);
		} else {
			stepR.play(0.5f);
		}
		isLeft = !isLeft;
	}

	public void rightPressed() {
		keys.get(keys.put(Keys.RIGHT, true));
	}

	public void rightReleased() {
		keys.get(keys.put(Keys.RIGHT, false));
	}

	public void leftPressed() {
		keys.get(keys.put(Keys.LEFT, true));
	}

	public void leftReleased() {
		keys.get(keys.put(Keys.LEFT, false));
	}

	public void spacePressed() {
		keys.get(keys.put(Keys.SPACE, true));
	}

	/**
	 * Releasing space also locks jumping until checkState re-enables it, so a new press is needed
	 * for the next jump.
	 */
	public void spaceReleased() {
		keys.get(keys.put(Keys.SPACE, false));
		spaceEnabled = false;
	}

	public void zPressed() {
		keys.get(keys.put(Keys.Z, true));
	}

	/**
	 * Releasing Z re-arms the dash, as required by processInput.
	 */
	public void zReleased() {
		keys.get(keys.put(Keys.Z, false));
		zReleased = true;
	}

	public void escPressed() {
		keys.get(keys.put(Keys.ESC, true));
	}

	public void escReleased() {
		keys.get(keys.put(Keys.ESC, false));
	}

	public static int getCoinCount() {
		return coinCount;
	}

	public static void setCoinCount(int coinCount) {
		WorldControllor.coinCount = coinCount;
	}

	public static int getScore() {
		return score;
	}

	public static void setScore(int score) {
		WorldControllor.score = score;
	}

	public Game getGame() {
		return game;
	}

	public void setGame(Game game) {
		this.game = game;
	}

	public static boolean isTakeCoin() {
		return isTakeCoin;
	}

	public static void setTakeCoin(boolean isTakeCoin) {
		WorldControllor.isTakeCoin = isTakeCoin;
	}

	public static Vector2 getTakeCoinPosition() {
		return takeCoinPosition;
	}

	public static void setTakeCoinPosition(Vector2 takeCoinPosition) {
		WorldControllor.takeCoinPosition = takeCoinPosition;
	}

	public static int getPassedUnit() {
		return passedUnit;
	}

	public static void setPassedUnit(int passedUnit) {
		WorldControllor.passedUnit = passedUnit;
	}

	public Music getBgMusic() {
		return bgMusic;
	}

	public void setBgMusic(Music bgMusic) {
		this.bgMusic = bgMusic;
	}

	public static boolean isFull() {
		return isFull;
	}

	public static void setFull(boolean isFull) {
		WorldControllor.isFull = isFull;
	}

	public static int getTotalCoin() {
		return totalCoin;
	}

	public static void setTotalCoin(int totalCoin) {
		WorldControllor.totalCoin = totalCoin;
	}

	/**
	 * Returns the live list, so changes a caller makes apply to the current run.
	 */
	public List<Boost> getBoosts() {
		return boosts;
	}

	public void setBoosts(List<Boost> boosts) {
		this.boosts = boosts;
	}

	public static boolean isCrushed() {
		return isCrushed;
	}

	public static void setCrushed(boolean isCrushed) {
		WorldControllor.isCrushed = isCrushed;
	}

	public static Item getCrushedItem() {
		return crushedItem;
	}

	public static void setCrushedItem(Item crushedItem) {
		WorldControllor.crushedItem = crushedItem;
	}

	public static boolean isDashed() {
		return isDashed;
	}

	public static void setDashed(boolean isDashed) {
		WorldControllor.isDashed = isDashed;
	}

	public static boolean isAllowDash() {
		return allowDash;
	}

	public static void setAllowDash(boolean allowDash) {
		WorldControllor.allowDash = allowDash;
	}

	/**
	 * Returns the live map of remaining boost seconds, which checkBoostTimer counts down.
	 */
	public Map<ActiveState, Float> getBoostStartTimes() {
		return boostStartTimes;
	}

	public void setBoostStartTimes(Map<ActiveState, Float> boostStartTimes) {
		this.boostStartTimes = boostStartTimes;
	}

	public boolean isDoDoubleCoin() {
		return doDoubleCoin;
	}

	public void setDoDoubleCoin(boolean doDoubleCoin) {
		this.doDoubleCoin = doDoubleCoin;
	}

	public boolean isDoMegaCoin() {
		return doMegaCoin;
	}

	public void setDoMegaCoin(boolean doMegaCoin) {
		this.doMegaCoin = doMegaCoin;
	}

	public Map<ActiveState, Boolean> getBoostDisplays() {
		return boostDisplays;
	}

	public void setBoostDisplays(Map<ActiveState, Boolean> boostDisplays) {
		this.boostDisplays = boostDisplays;
	}

	public boolean isPaused() {
		return isPaused;
	}

	public void setPaused(boolean isPaused) {
		this.isPaused = isPaused;
	}

	public TutorialState getTState() {
		return tState;
	}

	public void setTState(TutorialState tState) {
		this.tState = tState;
	}

	public void setDiePlayed(boolean isDiePlayed) {
		WorldControllor.isDiePlayed = isDiePlayed;
	}

	/**
	 * checkTutorial and processPausedInput move the tutorial through P1, Jump, P2, Dash, P3,
	 * AirJump, P4, AirDash, P5.
	 */
	public enum TutorialState {
		Jump,
		Dash,
		AirJump,
		AirDash,
		P1,
		P2,
		P3,
		P4,
		P5,
		NONE;
	}
	
	public enum Keys {
		LEFT, RIGHT, SPACE, Z, ESC
	}

	public enum Collision {
		COIN, BONUS, BLOCK, NONE;
	}

	/**
	 * Boost kinds held in the boosts list. Resurrection, DoubleCoin, RareDoubleCoin, JuicyLemon,
	 * MegaCoin and RareMegaCoin are read in this class.
	 */
	public enum Boost {
		Resurrection, JuicyLemon, DoubleCoin, Magnet, Invincible, MegaCoin, RareDoubleCoin, RareMagnet, RareInvincible, RareMegaCoin;
	}

}
