/*
 * Tests Game on its own: how absorbed orbs raise the level, the longest line and the line point
 * distance, the limits on lives, what resetGame restores, and the messages it posts to a UI
 * handler, checked after idling the main looper.
 */
package com.albetor.swooper.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.albetor.swooper.util.ColorsEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * JUnit makes a new instance per test, so each test gets a new Game.
	 */
	Game game = new Game();

	@Test
	public void absorbedOrbsRaiseTheLevelAndTheLineStats() {
		game.resetGame();
		// Indexed by the number absorbed, from 1 to 130; index 0 stays unused.
		int[] levelAfter = new int[131];
		double[] pointsOfLineAfter = new double[131];
		for (int absorbed = 1; absorbed <= 130; absorbed++) {
			game.incrementEnemiesAbsorbed();
			levelAfter[absorbed] = game.getLevel();
			pointsOfLineAfter[absorbed] = game.getMaxPointsOfLine();
		}
		// The asserted levels fit 1 + absorbed / 12 below 100 and absorbed / 10 from 100 on: 99
		// gives 9, 100 gives 10, 130 gives 13.
		assertEquals(1, levelAfter[11]);
		assertEquals(2, levelAfter[12]);
		assertEquals(9, levelAfter[99]);
		assertEquals(10, levelAfter[100]);
		assertEquals(10, levelAfter[108]);
		assertEquals(12, levelAfter[120]);
		assertEquals(13, levelAfter[130]);

		// The line grows by one from 15 at every ninth absorption and every level step; at 48 that
		// is 5 ninths and 4 level steps, so 15 + 9 = 24.
		assertEquals(15, pointsOfLineAfter[8], 0);
		assertEquals(16, pointsOfLineAfter[9], 0);
		assertEquals(17, pointsOfLineAfter[12], 0);
		// 36 is both a ninth and a level step
		assertEquals(22, pointsOfLineAfter[36], 0);
		assertEquals(24, pointsOfLineAfter[48], 0);
		// The line stops at 25, yet the point distance below keeps growing with every step.
		assertEquals(25, pointsOfLineAfter[130], 0);
		assertEquals(25, game.getMaxPointsOfLine(), 0);
		// 22 steps by 130: 14 ninths and 8 levels below 100
		assertEquals(18 + 22 * 0.3, game.getMaxLinePointDistance(), 1e-9);
	}

	@Test
	public void livesGrowOnlyBelowTheMaximumButAlwaysShrink() {
		game.resetGame();
		// From the single life of a reset, two additions reach the maximum of 3.
		game.addLives(1);
		game.addLives(1);
		assertEquals(3, game.getLives(), 0);
		assertTrue(game.maxLivesReached());
		game.addLives(1);
		assertEquals(3, game.getLives(), 0);
		game.addLives(-1);
		assertEquals(2, game.getLives(), 0);
		game.setLives(0);
		// Losses are applied even at zero, giving -1.
		game.addLives(-1);
		assertEquals(-1, game.getLives(), 0);
	}

	@Test
	public void resetRestoresTheStartValues() {
		game.resetGame();
		game.addPoints(40);
		game.addLives(1);
		for (int i = 0; i < 12; i++) {
			game.incrementEnemiesAbsorbed();
		}
		List<EnemyLayer> layers = new ArrayList<EnemyLayer>();
		layers.add(new EnemyLayer(ColorsEnum.COLOR_RED));
		game.addEnemy(new Enemy(1, 1, layers, 1));
		game.addCrystal(new ColorCrystal(ColorsEnum.COLOR_RED, new Coordinate(0, 0)));
		// Null before the reset, yet afterwards getLine() returns an empty line.
		game.setLine(null);
		game.setTouchGoingOn(true);
		game.setRunning(true);

		game.resetGame();
		assertEquals(0, game.getPoints(), 0);
		assertEquals(1, game.getLives(), 0);
		assertEquals(1, game.getLevel());
		assertEquals(0, game.getEnemiesAbsorbed());
		assertEquals(15, game.getMaxPointsOfLine(), 0);
		assertEquals(18, game.getMaxLinePointDistance(), 0);
		assertEquals(600, game.getMORTALITYLINE_LEVEL());
		assertTrue(game.getEnemies().isEmpty());
		assertTrue(game.getCrystals().isEmpty());
		assertTrue(game.getLine().getPoints().isEmpty());
		assertFalse(game.isTouchGoingOn());
		assertFalse(game.isRunning());
	}

	@Test
	public void uiMessagesCarryLivesPointsAbsorbedAndGainedPoints() {
		final List<Message> sent = new ArrayList<Message>();
		game.setUiUpdateHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Keeps a copy because the looper recycles a message once it has been handled.
				sent.add(Message.obtain(msg));
			}
		});
		game.resetGame();
		game.incrementEnemiesAbsorbed();
		game.addLives(1);
		game.addPoints(12.5);
		shadowOf(Looper.getMainLooper()).idle();

		// Four calls give three messages.
		assertEquals(3, sent.size());
		Message reset = sent.get(0);
		assertEquals(1, reset.arg1);
		assertEquals(0, reset.arg2);
		// obj carries the number absorbed: 0 after the reset, 1 in the points message.
		assertEquals(0, reset.obj);
		// No bundle here, so GameActivity leaves the gained-points label unchanged for this
		// message.
		assertNull(reset.peekData());
		Message points = sent.get(2);
		assertEquals(2, points.arg1);
		// arg2 holds 12.5 cut to an int, while the bundle keeps the exact double.
		assertEquals(12, points.arg2);
		assertEquals(1, points.obj);
		assertEquals(12.5, points.getData().getDouble("gainedPoints"), 0);
	}
}
