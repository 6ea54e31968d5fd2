/*
 * Plain JUnit tests of ZombieApp's purchase rules and store round trip through JSON, with no
 * Android host. ZombieApp is one shared instance, so each test sets totalKills itself, and @Before
 * replaces the store with Bat, Bigger Head and Knife. canBuy takes the item and its row position,
 * and on success puts a repriced copy back at that position, except for Bigger Head.
 */
package com.brabetix.zombieapp.utils;

import com.brabetix.zombieapp.datamodels.StoreItems;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ZombieAppTest {

	private final ZombieApp game = ZombieApp.sharedPool();
	/**
	 * Arguments are title, cost, cost factor, award, image id and owns; this Bat starts with 3
	 * owned.
	 */
	private final StoreItems bat = new StoreItems("Bat", 100, 1.15f, 0.5f, 1, 3);
	private final StoreItems head = new StoreItems("Bigger Head", 50, 1.5f, 0, 24, 1);
	private final StoreItems knife = new StoreItems("Knife", 200, 1.15f, 1, 2, 1);

	@Before
	public void store() {
		game.setStoreItems(new ArrayList<StoreItems>(Arrays.asList(bat, head, knife)));
	}

	@Test
	public void buyingTakesTheCostAndPutsBackAPricierItemOwnedOnceMore() {
		game.totalKills = 120;
		// 120 less the cost of 100 leaves 20. The copy at index 0 costs 100 × 1.15 = 115 and is
		// owned 4 times, while the other fields are kept.
		assertTrue(game.canBuy(bat, 0));
		assertEquals(20, game.totalKills, 0);
		StoreItems bought = game.getStoreItems().get(0);
		assertEquals("Bat", bought.getTitleName());
		assertEquals(115, bought.getCost());
		assertEquals(4, bought.getOwns());
		assertEquals(1.15f, bought.getCostFactor(), 0);
		assertEquals(0.5f, bought.getAward(), 0);
		assertEquals(1, bought.getImageId());
		assertEquals(3, game.getStoreItems().size());
	}

	@Test
	public void aFirstPurchaseOfAnItemOwnedByNoneCountsIt() {
		StoreItems axe = new StoreItems("Axe", 10, 1.15f, 1, 3, 0);
		game.setStoreItems(new ArrayList<StoreItems>(Arrays.asList(axe)));
		game.totalKills = 10;
		assertTrue(game.canBuy(axe, 0));
		assertEquals(1, game.getStoreItems().get(0).getOwns());
	}

	@Test
	public void tooFewKillsBuyNothing() {
		game.totalKills = 99;
		assertFalse(game.canBuy(bat, 0));
		assertEquals(99, game.totalKills, 0);
		// A refused purchase leaves the very same object at index 0, not a copy.
		assertSame(bat, game.getStoreItems().get(0));
	}

	@Test
	public void biggerHeadIsNotPutBack() {
		game.totalKills = 50;
		// Bigger Head sits at position 1 and is removed, not repriced, leaving Bat and Knife.
		assertTrue(game.canBuy(head, 1));
		assertEquals(Arrays.asList(bat, knife), game.getStoreItems());
	}

	@Test
	public void storeSurvivesTheTripThroughJson() {
		// saveGameState(null) yields the store as a JSON array, and convertJsonArrayToList reads
		// it back in the same order, so the Knife is at index 2.
		List<StoreItems> back = StoreParser.convertJsonArrayToList(game.saveGameState(null));
		assertEquals(3, back.size());
		StoreItems knifeBack = back.get(2);
		assertEquals("Knife", knifeBack.getTitleName());
		assertEquals(200, knifeBack.getCost());
		assertEquals(1.15f, knifeBack.getCostFactor(), 0);
		assertEquals(1f, knifeBack.getAward(), 0);
		assertEquals(2, knifeBack.getImageId());
		assertEquals(1, knifeBack.getOwns());
	}
}
