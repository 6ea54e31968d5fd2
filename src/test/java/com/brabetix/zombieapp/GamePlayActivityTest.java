/*
 * Plays GamePlayActivity through GameHost and checks scores, store rows, purchases, quitting and
 * saved state. Each test binds the service first. Every game it launches is tracked in games, so
 * @After can pause any that are still running and stop their award timers. The money checks are
 * worked through: prices grow by the item's cost factor after each purchase, and the per-tap score
 * and kills-per-second label reflect what was bought. Store rows are read by building adapter
 * views by position, so row indexes follow the order of the store list.
 */
package com.brabetix.zombieapp;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabetix.zombieapp.datamodels.StoreItems;
import com.brabetix.zombieapp.service.ZombieService;
import com.brabetix.zombieapp.utils.PreferenceManager;
import com.brabetix.zombieapp.utils.StoreParser;
import com.brabetix.zombieapp.utils.ZombieApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.brabetix.zombieapp.GameHost.buy;
import static com.brabetix.zombieapp.GameHost.launch;
import static com.brabetix.zombieapp.GameHost.launchWithKills;
import static com.brabetix.zombieapp.GameHost.openStore;
import static com.brabetix.zombieapp.GameHost.tap;
import static com.brabetix.zombieapp.GameHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GamePlayActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Holds every controller a test launched, so pauseGames can reach them; relaunch and the
	 * Bigger Head test remove those they destroy themselves.
	 */
	private final List<ActivityController<GamePlayActivity>> games = new ArrayList<ActivityController<GamePlayActivity>>();

	@Before
	public void bind() {
		GameHost.bindService();
	}

	// Pausing cancels the award timers, which would otherwise tick into the next test's score.
	@After
	public void pauseGames() {
		for (ActivityController<GamePlayActivity> game : games) {
			// Finished games, after quitting or after Bigger Head, are not paused again.
			if (!game.get().isFinishing()) {
				game.pause();
			}
		}
	}

	private GamePlayActivity start(String kills) {
		ActivityController<GamePlayActivity> game = kills == null ? launch() : launchWithKills(kills);
		games.add(game);
		return game.get();
	}

	private GamePlayActivity relaunch() {
		// Only the newest game is taken down, through pause, stop and destroy as the system would,
		// before a fresh launch reads the saved state.
		games.remove(games.size() - 1).pause().stop().destroy();
		return start(null);
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String rowText(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void firstLaunchShowsNoKillsAndStartsTheService() {
		GamePlayActivity game = start(null);
		assertEquals("0 KILLS", text(game, R.id.score));
		assertEquals(View.GONE, game.findViewById(R.id.textKPS).getVisibility());
		// The first started service recorded by the shadow application shows the activity started
		// ZombieService, not just bound to it.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(ZombieService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void tapAddsTheScorePerTap() {
		GamePlayActivity game = start(null);
		tap(game);
		assertEquals("1 KILLS", text(game, R.id.score));
		assertEquals("+1", text(game, R.id.animTextView));
	}

	@Test
	public void storeOpensWithARowPerItemAndCancelCloses() {
		GamePlayActivity game = start(null);
		ListView list = openStore(game);
		assertEquals(ZombieApp.sharedPool().getStoreItems().size(), list.getAdapter().getCount());
		// The store list and the adapter agree, and the bundled file gives 24 rows.
		assertEquals(24, list.getAdapter().getCount());
		StoreFragment store = (StoreFragment) game.getSupportFragmentManager().findFragmentByTag("catDialog");
		store.getView().findViewById(R.id.btnCancel).performClick();
		GameHost.idle();
		assertFalse(store.isAdded());
		// After Cancel, the store can be opened again and shows its list.
		assertTrue(openStore(game).isShown());
	}

	@Test
	public void backAsksBeforeQuitting() {
		GamePlayActivity game = start(null);
		game.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to quit.", shadowOf(dialog).getMessage().toString());
		// The negative button dismisses the dialog without finishing the activity; only the
		// positive button after a second back press finishes it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		GameHost.idle();
		assertFalse(game.isFinishing());
		game.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameHost.idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void storeRowsShowPriceAwardAndOwns() {
		ListView list = openStore(start(null));
		View chainsaw = row(list, 5);
		assertEquals("Chainsaw", rowText(chainsaw, R.id.txtWeaponName));
		// Prices use a grouping separator, so 1000 shows as "1,000 kills".
		assertEquals("1,000 kills", rowText(chainsaw, R.id.txtWeaponPrice));
		assertEquals("adds 5 kps", rowText(chainsaw, R.id.txtWeaponAward));
		assertEquals("Owns: 0", rowText(chainsaw, R.id.txtOwns));
		// Row 2 (Double Tap) shows a text award and row 4 a duration, in place of a kps figure.
		assertEquals("Doubles Kills", rowText(row(list, 2), R.id.txtWeaponAward));
		assertEquals("30 minutes", rowText(row(list, 4), R.id.txtWeaponAward));
	}

	@Test
	public void buyingAWeaponAddsKillsEverySecond() throws Exception {
		GamePlayActivity game = start("1000");
		buy(game, "Knife");
		View knife = row(openStore(game), 1);
		// The Knife's price after one purchase is its base price times the 1.15 cost factor,
		// rounded, shown here as 57.
		assertEquals("57 kills", rowText(knife, R.id.txtWeaponPrice));
		assertEquals("Owns: 1", rowText(knife, R.id.txtOwns));
		assertEquals("adds 0.5 kps", text(game, R.id.textKPS));
		assertEquals(View.VISIBLE, game.findViewById(R.id.textKPS).getVisibility());
		// the award timer adds at once, then once a second
		Thread.sleep(1500);
		GameHost.idle();
		assertEquals(951, ZombieApp.sharedPool().totalKills, 0.001);
		assertEquals("951 KILLS", text(game, R.id.score));
	}

	@Test
	public void buyingWithoutEnoughKillsChangesNothing() {
		GamePlayActivity game = start("5");
		// The Bat costs 10 and only 5 kills are saved, so the purchase is refused with a toast and
		// no state changes.
		buy(game, "Bat");
		assertEquals("You do not have enough kills to buy this item.", ShadowToast.getTextOfLatestToast());
		assertEquals(5, ZombieApp.sharedPool().totalKills, 0);
		View bat = row(openStore(game), 0);
		assertEquals("10 kills", rowText(bat, R.id.txtWeaponPrice));
		assertEquals("Owns: 0", rowText(bat, R.id.txtOwns));
		assertEquals(View.GONE, game.findViewById(R.id.textKPS).getVisibility());
	}

	@Test
	public void doubleTapDoublesTheKillsOfATap() {
		GamePlayActivity game = start("1000");
		buy(game, "Double Tap");
		tap(game);
		// 1000 less Double Tap's 100 leaves 900, and one tap now adds 2, giving 902.
		assertEquals("902 KILLS", text(game, R.id.score));
		assertEquals("+2", text(game, R.id.animTextView));
	}

	@Test
	public void biggerHeadRestartsWithTheBiggerZombie() {
		GamePlayActivity game = start("3000");
		buy(game, "Bigger Head");
		// Buying Bigger Head finishes this activity and starts a new GamePlayActivity, which is
		// launched by hand below.
		assertTrue(game.isFinishing());
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(GamePlayActivity.class.getName(), next.getComponent().getClassName());
		// The finished game is destroyed and dropped from games, so pauseGames does not touch it.
		games.remove(0).pause().stop().destroy();
		ActivityController<GamePlayActivity> bigger = GameHost.launch(next);
		games.add(bigger);
		View zombie = bigger.get().findViewById(R.id.touch);
		// getCreatedFromResId tells which drawable resource the zombie's background came from.
		assertEquals(R.drawable.zombie_large, shadowOf(zombie.getBackground()).getCreatedFromResId());
		// 3000 less Bigger Head's price leaves 1000, carried into the new activity.
		assertEquals("1,000 KILLS", text(bigger.get(), R.id.score));
		for (StoreItems item : ZombieApp.sharedPool().getStoreItems()) {
			assertFalse(item.getTitleName().equals("Bigger Head"));
		}
		// Bigger Head is not put back after purchase, so the 24 rows drop to 23.
		assertEquals(23, openStore(bigger.get()).getCount());
	}

	@Test
	public void relaunchKeepsTheSavedGame() {
		GamePlayActivity game = start("1000");
		buy(game, "Double Tap");
		buy(game, "Bat");
		game = relaunch();
		// kills: 1000 - 100 - 10, plus what the 0.1 kps timer may have added since
		assertEquals(890, ZombieApp.sharedPool().totalKills, 0.25);
		assertEquals("adds 0.1 kps", text(game, R.id.textKPS));
		assertEquals("+2", text(game, R.id.animTextView));
		ListView list = openStore(game);
		// Row 2 is Double Tap, bought once at 100, so its next price is 100 × 1.15 = 115; row 0,
		// the Bat, shows one owned.
		assertEquals("115 kills", rowText(row(list, 2), R.id.txtWeaponPrice));
		assertEquals("Owns: 1", rowText(row(list, 0), R.id.txtOwns));
	}

	@Test
	public void newVersionMergesTheSavedStoreWithTheFile() throws Exception {
		List<StoreItems> saved = new ArrayList<StoreItems>();
		// The arguments are title, cost, cost factor, award, image id and owns, matching the
		// getters asserted below.
		saved.add(new StoreItems("Old Knife", 57, 3f, 9f, 2, 2));
		saved.add(new StoreItems("Axe", 70, 1.2f, 0.3f, 99, 1));
		// Sets a saved state from version 1 for the app to find on the next start.
		PreferenceManager.putBoolean(app, GamePlayActivity.kAppLoadingFirstTime, true);
		PreferenceManager.putInt(app, GamePlayActivity.kAppVersion, 1);
		PreferenceManager.putString(app, "store", StoreParser.convertListToJsonArray(saved).toString());
		// Raises the installed versionCode to 2 through the shadow package manager, so the launch
		// sees a newer version than the saved 1.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;

		start(null);
		List<StoreItems> store = ZombieApp.sharedPool().getStoreItems();
		// 24 items come from the file and 1 from the saved Axe, which the file does not list.
		assertEquals(25, store.size());
		StoreItems knife = store.get(0);
		assertEquals("Knife", knife.getTitleName());
		// The saved entry with image id 2 takes the file's name, cost factor and award, but keeps
		// its saved cost of 57 and 2 owned.
		assertEquals(57, knife.getCost());
		assertEquals(2, knife.getOwns());
		assertEquals(1.15f, knife.getCostFactor(), 0);
		assertEquals(0.5f, knife.getAward(), 0);
		assertEquals("Axe", store.get(1).getTitleName());
		assertEquals("Bat", store.get(2).getTitleName());
		// After the merge the saved version number is raised to 2.
		assertEquals(2, PreferenceManager.getInt(app, GamePlayActivity.kAppVersion, 0));
	}
}
