/*
 * Drives GamePlayActivity launches under Robolectric to check when the rating prompt appears, and
 * what its Later, Never and Review buttons do to later launches. Launches go through GameHost, and
 * the prompt is looked up as the "catDialog" fragment. newProcess clears AppRater's static dialog
 * field and rebinds the service. Calls after it therefore behave like a fresh process, while the
 * "apprater" preferences carry over between them. The launch counts come from string resources, so
 * the tests follow whatever thresholds the app is configured with.
 */
package com.brabetix.zombieapp;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.brabetix.zombieapp.utils.AppRater;
import com.brabetix.zombieapp.utils.RateMyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("apprater", 0);
	private final int firstLaunch = Integer.parseInt(app.getString(R.string.first_launch));
	private final int reminder = Integer.parseInt(app.getString(R.string.reminder));

	/** AppRater keeps its dialog in a static field; this clears it as a new process would. */
	@Before
	public void newProcess() throws Exception {
		Field rate = AppRater.class.getDeclaredField("rate");
		rate.setAccessible(true);
		// The field is static, so the first argument of set is null rather than an instance.
		rate.set(null, null);
		GameHost.bindService();
	}

	private GamePlayActivity launch(int times) {
		GamePlayActivity game = null;
		// Each pass creates a new activity and only the last one is returned; times of 0 returns
		// null.
		for (int i = 0; i < times; i++) {
			game = GameHost.launch().get();
		}
		return game;
	}

	private static RateMyApp prompt(GamePlayActivity game) {
		Fragment dialog = game.getSupportFragmentManager().findFragmentByTag("catDialog");
		// Returns null when the tag is absent, holds another fragment type, or the dialog is
		// already dismissed, so assertNull covers "no prompt" in all three cases.
		return dialog instanceof RateMyApp && dialog.isAdded() ? (RateMyApp) dialog : null;
	}

	private static void press(RateMyApp prompt, int button) {
		prompt.getView().findViewById(button).performClick();
		// Runs the dismissal posted to the main looper before checking that the dialog is gone.
		GameHost.idle();
		assertFalse(prompt.isAdded());
	}

	@Test
	public void promptShowsOnTheFirstLaunchNumberAndLaterCountsAgain() throws Exception {
		assertNull(prompt(launch(firstLaunch - 1)));
		RateMyApp prompt = prompt(launch(1));
		String title = ((TextView) prompt.getView().findViewById(R.id.txtTitle)).getText().toString();
		assertEquals("Rate " + app.getString(R.string.app_name), title);
		press(prompt, R.id.btnLater);
		// Later resets launch_count to 0. With a reminder of, say, 5, four more launches stay
		// quiet and the fifth shows the prompt again.
		assertEquals(0, prefs.getLong("launch_count", -1));

		newProcess();
		assertNull(prompt(launch(reminder - 1)));
		assertTrue(prompt(launch(1)).isAdded());
	}

	@Test
	public void neverEndsThePrompts() throws Exception {
		press(prompt(launch(firstLaunch)), R.id.btnNever);
		newProcess();
		// After Never, even reminder + firstLaunch further launches must not bring the prompt
		// back.
		assertNull(prompt(launch(reminder + firstLaunch)));
	}

	@Test
	public void reviewOpensTheMarketPageAndEndsThePrompts() throws Exception {
		GamePlayActivity game = launch(firstLaunch);
		press(prompt(game), R.id.btnReview);
		Intent market = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.brabetix.zombieapp", market.getDataString());
		newProcess();
		assertNull(prompt(launch(reminder + firstLaunch)));
	}

	@Test
	public void aPromptRecreatedByRotationKeepsItsButtons() throws Exception {
		// The next launch is the firstLaunch-th, so its prompt appears; recreate then rebuilds the
		// activity as a rotation would, and the restored fragment's Never button must still work
		// and set NEVER.
		launch(firstLaunch - 1);
		ActivityController<GamePlayActivity> game = GameHost.launch();
		game.recreate();
		GameHost.idle();
		press(prompt(game.get()), R.id.btnNever);
		assertTrue(prefs.getBoolean("NEVER", false));
	}
}
