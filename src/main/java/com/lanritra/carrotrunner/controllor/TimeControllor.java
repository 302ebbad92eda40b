/*
 * Keeps one shared clock that update advances each frame. From that clock it refills the player's
 * energy one point per ENERGY_TIME ticks up to ENERGY_CAP, counts down the resurrect wait while
 * that dialog is visible, and formats the time left until the next refill. init must run before
 * update, getEnergyTimeString or dispose, because it loads the user and boost data those methods
 * read and change. dispose backdates the saved timestamp by the part of the current countdown
 * already spent, then writes both data sets back through their handlers.
 */
package com.lanritra.carrotrunner.controllor;

import android.app.Activity;
import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.lanritra.carrotrunner.data.BoostDataHandler;
import com.lanritra.carrotrunner.data.UserDataHandler;
import com.lanritra.carrotrunner.data.model.BoostData;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.utilities.DateConverter;
import com.lanritra.carrotrunner.view.WorldRenderer;
import com.tapjoy.TapjoyFullScreenAdNotifier;

import java.util.Map;

public class TimeControllor {

	/**
	 * Created on the first getInstance call and then reused, so every caller shares one clock and
	 * one loaded copy of the data.
	 */
	private static TimeControllor instance = null;

	private Activity activity;
	private Context context;
	private TapjoyFullScreenAdNotifier tapjoyContext;
	/**
	 * Seconds summed from update deltas; timer holds its floor, and isOnTime is true only during
	 * the update in which that whole-second count changed from prevTimer.
	 */
	private float time = 0;
	private int timer;
	private boolean isOnTime = false;
	private int prevTimer = 0;

	private UserData userData;
	private Map<String, BoostData> boostData;

	/**
	 * Seconds left until the next energy point, ticked once per whole second and put back to
	 * ENERGY_TIME whenever energy is at the cap.
	 */
	private int energyTimer = ENERGY_TIME;
	private static final int ENERGY_CAP = 6;
	private static final int ENERGY_TIME = 300;

	private float coinIdleTime = 0;
	private int gameStartTimer = 0;
	private float gamePauseTime = 0;
	private Music bgMusic;
	
	public static final int RECURRECT_WAIT_TIME = 2;
	/**
	 * Counts down only while the resurrect dialog is visible; resetResurrectWaitTimer restores it
	 * for the next dialog.
	 */
	private float resurrectWaitTimer = RECURRECT_WAIT_TIME;

	public static TimeControllor getInstance() {
		if (instance == null) {
			instance = new TimeControllor();
		}
		return instance;
	}

	public void init(Activity activity, TapjoyFullScreenAdNotifier tapjoyContext) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.tapjoyContext = tapjoyContext;
		init();
	}
	
	/**
	 * Replaces the held user and boost objects with freshly loaded ones; changes made to the old
	 * objects are not written by this call.
	 */
	public void init() {
		userData = UserDataHandler.getInstance().load();
		boostData = BoostDataHandler.getInstance().load();
	}

	@SuppressWarnings("unused")
	private void fillEnergyByTimestamp() {
		// Elapsed seconds since the stored timestamp; with energy 3 and a diff of 700, the loop
		// grants two points (700 to 400 to 100), then 100 is below ENERGY_TIME and the loop stops.
		long diff = ((DateConverter.getCurrentTimeInLong() - userData.getTimestamp()) / 1000);
		Gdx.app.log("userData.getTimestamp()", String.valueOf(userData.getTimestamp()));
		Gdx.app.log("--diff", String.valueOf(diff));
		if (userData.getEnergy() < ENERGY_CAP) {
			while (diff > 0 && diff >= ENERGY_TIME) {
				diff -= ENERGY_TIME;
				if (diff >= 0 && userData.getEnergy() < ENERGY_CAP) {
					userData.setEnergy(userData.getEnergy() + 1);
				}
				if (userData.getEnergy() >= ENERGY_CAP) {
					break;
				}
			}
			// The leftover seconds count toward the next point, so a remainder of 100 leaves 200
			// on the countdown; this matches the backdating done in dispose.
			energyTimer = ENERGY_TIME - (int)diff;
		} else {
			energyTimer = ENERGY_TIME;
		}
	}

	public void update(float delta) {
		// countTime must run first, because checkTimeForEnergy reads the timer and isOnTime values
		// it sets for this frame.
		countTime(delta);
		checkTimeForEnergy();
		checkResurrectTimer(delta);
	}
	
	private void checkResurrectTimer(float delta) {
		if(WorldRenderer.getInstance().getRecurrectDialog()!=null){
			if(WorldRenderer.getInstance().getRecurrectDialog().visible){
				// Stops once it reaches zero, though the last delta can leave it slightly below
				// zero.
				if(resurrectWaitTimer>0){
					resurrectWaitTimer -= delta;
				}
			}
		}
	}

	private void countTime(float delta) {
		this.time += delta;
		// With time at 0.98 and a delta of 0.04, the floor becomes 1, differs from prevTimer 0,
		// and flags a tick; the next frame at 1.05 does not. A delta spanning several seconds
		// still flags only one tick.
		this.timer = (int) Math.floor(this.time);
		if (timer != prevTimer) {
			isOnTime = true;
			prevTimer = timer;
		} else {
			isOnTime = false;
		}
	}

	private void checkTimeForEnergy() {
		// If setTime(0) rewinds the clock, the floor 0 differs from prevTimer and flags a tick;
		// the timer != 0 test keeps that frame from granting energy.
		if (energyTimer <= 0 && isOnTime && timer != 0) {
			if (userData.getEnergy() < ENERGY_CAP) {
				userData.setEnergy(userData.getEnergy() + 1);
			}
		}
		if (userData.getEnergy() < ENERGY_CAP) {
			if (isOnTime) {
				energyTimer--;
			}
			// Starting from 300, the counter reaches 0 after 300 ticks; on the next tick the point
			// is granted above and the counter drops to -1 and wraps to 300 here.
			if (energyTimer < 0) {
				energyTimer = ENERGY_TIME;
			}
		} else {
			energyTimer = ENERGY_TIME;
		}
	}

	public String getEnergyTimeString() {
		// An energyTimer of 125 gives 2 minutes and 5 seconds, shown as "02:05" after zero
		// padding.
		int mm = energyTimer / 60;
		int ss = energyTimer % 60;
		String result = "FULL";
		if (userData.getEnergy() < ENERGY_CAP) {
			String m = mm < 10 ? "0" + String.valueOf(mm) : String.valueOf(mm);
			String s = ss < 10 ? "0" + String.valueOf(ss) : String.valueOf(ss);
			result = m + ":" + s;
		}
		return result;
	}

	public void dispose() {
		Gdx.app.log("before white uesrData",userData.toJSONString());
		// With 200 seconds still on the countdown, the timestamp is saved 100000 ms in the past,
		// so on the next launch the elapsed diff includes the 100 seconds already spent.
		userData.setTimestamp(DateConverter.getCurrentTimeInLong() - ((ENERGY_TIME - energyTimer)*1000));
		UserDataHandler.getInstance().write(userData);
		BoostDataHandler.getInstance().write(boostData);
	}

	public float getTime() {
		return time;
	}

	public void setTime(float time) {
		this.time = time;
	}

	public int getTimer() {
		return timer;
	}

	public void setTimer(int timer) {
		this.timer = timer;
	}

	public boolean isOnTime() {
		return isOnTime;
	}

	public void setOnTime(boolean isOnTime) {
		this.isOnTime = isOnTime;
	}

	public UserData getUserData() {
		return userData;
	}

	public void setUserData(UserData userData) {
		this.userData = userData;
	}

	public int getEnergyTimer() {
		return energyTimer;
	}

	public void setEnergyTimer(int energyTimer) {
		this.energyTimer = energyTimer;
	}

	public float getCoinIdleTime() {
		return coinIdleTime;
	}

	public void setCoinIdleTime(float coinIdleTime) {
		this.coinIdleTime = coinIdleTime;
	}

	public int getGameStartTimer() {
		return gameStartTimer;
	}

	public void setGameStartTimer(int gameStartTimer) {
		this.gameStartTimer = gameStartTimer;
	}

	public float getGamePauseTime() {
		return gamePauseTime;
	}

	public void setGamePauseTime(float gamePauseTime) {
		this.gamePauseTime = gamePauseTime;
	}

	public Music getBgMusic() {
		return bgMusic;
	}

	public void setBgMusic(Music bgMusic) {
		this.bgMusic = bgMusic;
	}

	public Map<String, BoostData> getBoostData() {
		return boostData;
	}

	public void setBoostData(Map<String, BoostData> boostData) {
		this.boostData = boostData;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public TapjoyFullScreenAdNotifier getTapjoyContext() {
		return tapjoyContext;
	}

	public void setTapjoyContext(TapjoyFullScreenAdNotifier tapjoyContext) {
		this.tapjoyContext = tapjoyContext;
	}

	public float getResurrectWaitTimer() {
		return resurrectWaitTimer;
	}

	public void setResurrectWaitTimer(float resurrectWaitTimer) {
		this.resurrectWaitTimer = resurrectWaitTimer;
	}
	
	public void resetResurrectWaitTimer(){
		this.resurrectWaitTimer = RECURRECT_WAIT_TIME;
	}
}
