/*
 * Checks enemy spawning and falling. The first test stores three chosen colors and calls
 * createNewEnemy 500 times on a level-5 game, emptying the enemy list after each call, and
 * requires every layer of every spawned orb to be one of those colors. It then fills the list with
 * seven orbs and requires 200 more calls to add none. The second test moves plain orbs and bombs
 * once and compares their new heights.
 */
package com.albetor.swooper.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.albetor.swooper.entities.BombOrb;
import com.albetor.swooper.entities.Enemy;
import com.albetor.swooper.entities.EnemyLayer;
import com.albetor.swooper.entities.Game;
import com.albetor.swooper.util.ColorsEnum;
import com.albetor.swooper.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EnemyServiceTest {

	/**
	 * Builds a one-layer blue enemy at x 100 and the given height; it serves both as filler for
	 * the seven-orb cap and as a falling orb.
	 */
	private static Enemy orb(int y, int speed) {
		return new Enemy(100, y, new ArrayList<EnemyLayer>(Arrays.asList(new EnemyLayer(ColorsEnum.COLOR_BLUE))), speed);
	}

	@Test
	public void spawnsOnlyBelowSevenOrbsAndOnlyInTheChosenColors() {
		// Starting the main activity supplies a real context, and the three colors are stored in
		// its preferences before the service is built.
		Context context = FirstStart.mainActivity().get();
		SharedPreferencesHelper prefs = new SharedPreferencesHelper(context);
		prefs.setChosenColor(1, ColorsEnum.COLOR_YELLOW);
		prefs.setChosenColor(2, ColorsEnum.COLOR_LILA);
		prefs.setChosenColor(3, ColorsEnum.COLOR_ORANGE);
		Set<ColorsEnum> chosen = EnumSet.of(ColorsEnum.COLOR_YELLOW, ColorsEnum.COLOR_LILA, ColorsEnum.COLOR_ORANGE);
		EnemyService service = new EnemyService(context);
		Game game = new Game();
		game.resetGame();
		game.setLevel(5);

		int spawned = 0;
		for (int i = 0; i < 500; i++) {
			service.createNewEnemy(game);
			for (Enemy enemy : game.getEnemies()) {
				for (EnemyLayer layer : enemy.getLayers()) {
					assertTrue(layer.getColor().toString(), chosen.contains(layer.getColor()));
				}
			}
			spawned += game.getEnemies().size();
			// Clearing the list keeps the count below seven, so every call may spawn, and each
			// call's new orbs are checked on their own.
			game.setEnemies(new ArrayList<Enemy>());
		}
		// More than 50 spawns over 500 calls shows that spawning happens at all, not only that no
		// wrong color appeared.
		assertTrue(spawned > 50);

		List<Enemy> full = new ArrayList<Enemy>();
		for (int i = 0; i < 7; i++) {
			full.add(orb(0, 1));
		}
		game.setEnemies(full);
		for (int i = 0; i < 200; i++) {
			service.createNewEnemy(game);
		}
		assertEquals(7, game.getEnemies().size());
	}

	@Test
	public void orbsFallByTheirSpeedAndExplodedBombsStay() {
		Enemy slow = orb(10, 1);
		Enemy fast = orb(10, 4);
		BombOrb falling = new BombOrb(200, 10, new ArrayList<EnemyLayer>(), 3);
		BombOrb exploded = new BombOrb(300, 10, new ArrayList<EnemyLayer>(), 3);
		exploded.setExploded(true);

		// After one move each orb has fallen by its speed: 10+1=11, 10+4=14 and, for the falling
		// bomb, 10+3=13; the exploded bomb keeps y 10.
		new EnemyMoveService().moveEnemies(Arrays.asList(slow, fast, falling, exploded));
		assertEquals(11, slow.getCord().getY(), 0);
		assertEquals(14, fast.getCord().getY(), 0);
		assertEquals(13, falling.getCord().getY(), 0);
		assertEquals(10, exploded.getCord().getY(), 0);
		// the blast ring grows by the bomb's speed
		exploded.increaseRadius();
		assertEquals(4, exploded.getRadius());
	}
}
