/*
 * Test helpers that play the host's role: they bind ZombieService, start GamePlayActivity, and tap
 * views the way a user would. Every helper that acts on the UI then runs the main looper, so
 * fragment transactions and posted updates are done before the caller asserts. bindService must
 * come before a launch so that the app's bind request reaches this service instance. The store
 * helpers rely on the store dialog being the "catDialog" fragment with a ListView of StoreItems
 * rows.
 */
package com.brabetix.zombieapp;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.brabetix.zombieapp.datamodels.StoreItems;
import com.brabetix.zombieapp.service.ZombieService;
import com.brabetix.zombieapp.utils.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part under Robolectric: binds ZombieService as Android does, starts the
 * manifest's launcher activity and runs what the main looper holds.
 */
public class GameHost {

	public static ZombieService bindService() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, ZombieService.class);
		ZombieService service = Robolectric.setupService(ZombieService.class);
		// Robolectric's bindService delivers no binder by itself; registering this binder under
		// the component name hands the app the Messenger of this exact service object.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZombieService.class), service.onBind(intent));
		return service;
	}

	public static ActivityController<GamePlayActivity> launch() {
		Application app = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage resolves the manifest's launcher activity, and that intent is
		// passed to GamePlayActivity as its starting intent.
		return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	public static ActivityController<GamePlayActivity> launch(Intent intent) {
		// setup takes the activity through create, start, post-create, resume and becoming
		// visible.
		ActivityController<GamePlayActivity> controller = Robolectric.buildActivity(GamePlayActivity.class, intent).setup();
		idle();
		return controller;
	}

	/** Starts a game with this many kills saved. */
	public static ActivityController<GamePlayActivity> launchWithKills(String kills) {
		// The kills are saved as a string under "totalKILLS" before launching, so the new activity
		// starts with that score.
		PreferenceManager.putString(RuntimeEnvironment.getApplication(), "totalKILLS", kills);
		return launch();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idleFor(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	public static String text(GamePlayActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the zombie once. */
	public static void tap(GamePlayActivity activity) {
		activity.findViewById(R.id.touch).performClick();
		idle();
	}

	public static ListView openStore(GamePlayActivity activity) {
		activity.findViewById(R.id.store).performClick();
		idle();
		StoreFragment store = (StoreFragment) activity.getSupportFragmentManager().findFragmentByTag("catDialog");
		// Returns null when no "catDialog" fragment was added; the cast assumes that tag holds a
		// StoreFragment.
		return store == null ? null : (ListView) store.getView().findViewById(R.id.listView1);
	}

	/** Opens the store and taps the row with this title. */
	public static void buy(GamePlayActivity activity, String title) {
		ListView list = openStore(activity);
		for (int i = 0; i < list.getCount(); i++) {
			if (title.equals(((StoreItems) list.getItemAtPosition(i)).getTitleName())) {
				// performItemClick needs a row view, so a fresh one is built from the adapter, and
				// the position is reused as the row id.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				idle();
				return;
			}
		}
		// No row has this title, so the test fails and names the missing title.
		throw new AssertionError("no store row " + title);
	}
}
