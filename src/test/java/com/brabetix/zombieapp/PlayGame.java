package com.brabetix.zombieapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric hosts the app. Binds ZombieService, starts the launcher activity, taps the
 * zombie once and prints the score label before and after. Run with: mvn -q test -Dtest=PlayGame
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {

	@Test
	public void play() {
		GameHost.bindService();
		GamePlayActivity game = GameHost.launch().get();
		System.out.println("Score: " + GameHost.text(game, R.id.score));
		GameHost.tap(game);
		System.out.println("After one tap: " + GameHost.text(game, R.id.score));
	}
}
