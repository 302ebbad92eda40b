/*
 * Exercises login against the local server. postScore seeds two players over HTTP, the login
 * result is fed back by hand, and real threads and the main looper both run until the server's
 * high score and the ranked table arrive. The test then checks leaderboard order and icons, taps
 * the table's invite button, and clicks Send in the request dialog, which button finds.
 */
package com.lanritra.carrotrunner;

import static com.lanritra.carrotrunner.GameHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.facebook.Session;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.data.RankedDataCacher;
import com.lanritra.carrotrunner.data.model.RankedData;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.display.RankedTable;
import com.lanritra.carrotrunner.display.button.FacebookButton;
import com.lanritra.carrotrunner.display.button.PlayButton;
import com.lanritra.carrotrunner.screens.RecordScreen;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Login opens the session, links the player on the server and takes the server's high score; the
 * leaderboard ranks the friends who play, with their pictures; Invite sends a request and says it was sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class FacebookTest {
	/**
	 * Posts a form body to the score endpoint and fails the test unless the server answers 200;
	 * the userId sent is the fbId prefixed with u.
	 */
	private static void postScore(String fbId, int score) throws Exception {
		HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1/runner/users/score").openConnection();
		post.setDoOutput(true);
		try (OutputStream out = post.getOutputStream()) {
			out.write(("fbId=" + fbId + "&score=" + score + "&gameType=com.lanritra.carrotrunner&userId=u" + fbId).getBytes());
		}
		assertEquals(200, post.getResponseCode());
	}

	@Test
	public void loginLeaderboardAndInvite() throws Exception {
		tap(((PlayButton) field(finishRun(), "btnNext")).body);
		RecordScreen record = runUntil(RecordScreen.class);
		UserData user = TimeControllor.getInstance().getUserData();
		// 1001's score is far above anything the run made, so the local high score can only reach
		// it by taking the server's value.
		postScore("1001", 100000);
		postScore("1002", 700);

		tap(((FacebookButton) field(record, "btnFacebook")).body);
		Intent login = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
		// The login activity is never really shown; its result is delivered as OK so the session
		// callback runs.
		shadowOf(controller.get()).receiveResult(login, Activity.RESULT_OK, null);
		// Server replies arrive on other threads while game frames need the looper. Each pass
		// therefore sleeps 50 ms of real time and steps 0.1 s, for at most 100 passes.
		for (int i = 0; i < 100 && (user.getHighScore() != 100000 || !(Boolean) field(record, "isLoadedRankedTable")); i++) {
			Thread.sleep(50);
			run(0.1);
		}
		assertTrue(Session.getActiveSession().isOpened());
		assertEquals("1001", user.getFbId());
		assertEquals("Player One", user.getName());
		assertEquals("1001", server.getLink(user.getId())[0]);
		assertEquals(100000, user.getHighScore());

		List<RankedData> ranks = RankedDataCacher.getInstance().getList();
		assertEquals(2, ranks.size());
		assertEquals("1001", ranks.get(0).getId());
		assertEquals("1002", ranks.get(1).getId());
		assertEquals(700, ranks.get(1).getScore());
		assertEquals(64, ranks.get(1).getIcon().getRegion().getRegionWidth());

		RankedTable table = (RankedTable) field(record, "rankedTable");
		ImageButton invite = null;
		// Only an ImageButton whose parent is the table itself is taken, the last such one found;
		// buttons nested deeper in rows are skipped.
		for (Actor actor : actors(table)) {
			if (actor instanceof ImageButton && actor.parent == table) invite = (ImageButton) actor;
		}
		tap(invite);
		Intent request = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(FacebookRequestActivity.class.getName(), request.getComponent().getClassName());
		// The started intent is built into a real activity so that its dialog exists and can be
		// clicked.
		Robolectric.buildActivity(FacebookRequestActivity.class, request).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		button(dialog.getWindow().getDecorView(), "Send").performClick();
		assertEquals("Request sent.\n Loading back to game..", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Depth-first search of the view tree for the first Button whose text equals text, returning
	 * null when none matches.
	 */
	private static Button button(View view, String text) {
		if (view instanceof Button && ((Button) view).getText().toString().equals(text)) return (Button) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = button(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}
}
