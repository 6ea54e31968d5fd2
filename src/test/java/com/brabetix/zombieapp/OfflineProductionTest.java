/*
 * Checks the offline production countdown that ZombieService runs while the game is paused. Each
 * test starts the same way: 600 kills, 30 minutes of production bought for 500, leaving 100, and
 * the game paused. idleFor advances the main looper's clock, so the countdown runs without real
 * waiting. Reaching the end posts one notification; resuming stops the countdown, and the passed
 * seconds are credited at the per-tap score.
 */
package com.brabetix.zombieapp;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Message;

import com.brabetix.zombieapp.service.ZombieService;
import com.brabetix.zombieapp.utils.PreferenceManager;
import com.brabetix.zombieapp.utils.ZombieApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineProductionTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ZombieService service;
	private ShadowNotificationManager notifications;
	private ActivityController<GamePlayActivity> game;

	// Buys 30 minutes of offline production with 600 kills, leaving 100, then leaves the game.
	@Before
	public void buyAndPause() {
		service = GameHost.bindService();
		notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		game = GameHost.launchWithKills("600");
		GameHost.buy(game.get(), "Offline Production");
		// The saved production time is counted in minutes: 30.
		assertEquals(30, PreferenceManager.getLong(app, "OfflineProductionTime", 0));
		game.pause();
	}

	@Test
	public void countdownEndsWithANotificationAndIsCredited() {
		// One second past the 30 minutes lets the countdown's last step run.
		GameHost.idleFor(Duration.ofMinutes(30).plusSeconds(1));
		assertEquals(1, notifications.size());
		Notification notification = notifications.getAllNotifications().get(0);
		assertEquals("Offline production completed.", notification.tickerText.toString());
		game.resume();
		GameHost.idle();
		// no kps bought: the per-tap score (1) for each of the 1800 seconds
		assertEquals(1900, ZombieApp.sharedPool().totalKills, 0);
	}

	@Test
	public void resumeStopsTheCountdownAndCreditsTheSecondsPassed() {
		GameHost.idleFor(Duration.ofSeconds(60));
		game.resume();
		GameHost.idle();
		// 100 left plus 60 seconds at 1 kill each gives 160.
		assertEquals(160, ZombieApp.sharedPool().totalKills, 0);
		GameHost.idleFor(Duration.ofMinutes(40));
		// Resuming stopped the countdown, so 40 more minutes bring no notification.
		assertEquals(0, notifications.size());
		assertEquals(60, PreferenceManager.getLong(app, GamePlayActivity.kAwardTimeFromService, 0));
	}

	@Test
	public void aSecondStartReplacesTheRunningCountdown() {
		// Sends the service a second TimeStarted message with 30 in arg1, as the app would. After
		// resume, no countdown may still run to completion.
		service.onReceiveMessage(Message.obtain(null, ZombieService.TimeStarted, 30, 0));
		game.resume();
		GameHost.idleFor(Duration.ofMinutes(40));
		assertEquals(0, notifications.size());
	}
}
