/*
 * Tests CollisionDetectionService against one reset Game registered with DeviceStateSingleton. A
 * one-point line of the outer layer's color peels that layer for layer points times the line's
 * combo and absorbs the orb with its last layer. Another color removes the line and speeds the orb
 * up. A life orb adds a life, and an exploded bomb's ring absorbs orbs of its base color.
 * checkIfEnemiesWithinPlayfield charges lives at the mortality line and drops bombs whose radius
 * passed the maximum.
 */
package com.albetor.swooper.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.albetor.swooper.entities.BombOrb;
import com.albetor.swooper.entities.Coordinate;
import com.albetor.swooper.entities.Enemy;
import com.albetor.swooper.entities.EnemyLayer;
import com.albetor.swooper.entities.Game;
import com.albetor.swooper.entities.LifeOrb;
import com.albetor.swooper.entities.Line;
import com.albetor.swooper.util.ColorsEnum;
import com.albetor.swooper.util.DeviceStateSingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollisionDetectionServiceTest {

	Game game = new Game();
	CollisionDetectionService service = new CollisionDetectionService();

	@Before
	public void startGame() {
		FirstStart.mainActivity();
		game.resetGame();
		game.setWidthFactor(1);
		// doCollisionDetection takes no game, so the test registers this one with the singleton.
		DeviceStateSingleton.getInstance().setGame(game);
	}

	static List<EnemyLayer> layers(EnemyLayer... layers) {
		// A modifiable copy, since layers are removed as they are peeled and Arrays.asList has a
		// fixed size.
		return new ArrayList<EnemyLayer>(Arrays.asList(layers));
	}

	/**
	 * A single point is enough to lie on an orb; the line replaces the game's current one.
	 */
	private Line lineThrough(ColorsEnum color, float x, float y) {
		Line line = new Line();
		line.setColor(color);
		line.getPoints().add(new Coordinate(x, y));
		game.setLine(line);
		return line;
	}

	@Test
	public void sameColorPeelsTheOuterLayerForComboPointsAndAbsorbsTheLast() {
		// The last layer in the list is the outer one, so blue peels before red.
		Enemy orb = new Enemy(100, 100, layers(new EnemyLayer(ColorsEnum.COLOR_RED, 12, 3),
				new EnemyLayer(ColorsEnum.COLOR_BLUE, 8, 5)), 2);
		game.addEnemy(orb);
		Line line = lineThrough(ColorsEnum.COLOR_BLUE, 110, 100);
		// With 2 already destroyed the combo is 3: the blue layer's 5 gives 15 points.
		line.setNumberOfEnemiesDestroyed(2);

		service.doCollisionDetection();
		assertEquals(5 * 3, game.getPoints(), 0);
		assertEquals(ColorsEnum.COLOR_RED, orb.readOuterLayer().getColor());
		assertTrue(game.getEnemies().contains(orb));
		assertEquals(0, game.getEnemiesAbsorbed());
		assertEquals(2, line.getNumberOfEnemiesDestroyed());

		line.setColor(ColorsEnum.COLOR_RED);
		service.doCollisionDetection();
		// Red's 3 times the unchanged combo of 3 adds 9; absorbing the orb then raises the count
		// to 3.
		assertEquals(15 + 3 * 3, game.getPoints(), 0);
		assertFalse(game.getEnemies().contains(orb));
		assertEquals(1, game.getEnemiesAbsorbed());
		assertEquals(3, line.getNumberOfEnemiesDestroyed());
	}

	@Test
	public void otherColorDissolvesTheLineAndSpeedsTheOrbUp() {
		Enemy orb = new Enemy(100, 100, layers(new EnemyLayer(ColorsEnum.COLOR_GREEN, 12)), 2);
		game.addEnemy(orb);
		lineThrough(ColorsEnum.COLOR_BLUE, 100, 110);

		service.doCollisionDetection();
		assertNull(game.getLine());
		// Speed rises from 2 to 3 while the orb keeps its layer and place.
		assertEquals(3, orb.getSpeed());
		assertEquals(0, game.getPoints(), 0);
		assertSame(orb, game.getEnemies().get(0));
		assertEquals(1, orb.getLayers().size());
	}

	@Test
	public void lifeOrbGivesALifeAndABombsRingAbsorbsOrbsOfItsColor() {
		LifeOrb life = new LifeOrb(100, 100, layers(new EnemyLayer(ColorsEnum.COLOR_BLUE, 25)), 1);
		BombOrb bomb = new BombOrb(300, 300, layers(new EnemyLayer(ColorsEnum.COLOR_RED, 25)), 1);
		bomb.setBaseColor(ColorsEnum.COLOR_RED);
		game.addEnemy(life);
		game.addEnemy(bomb);
		lineThrough(ColorsEnum.COLOR_BLUE, 100, 100);
		service.doCollisionDetection();
		// The reset game's single life plus one gives 2.
		assertEquals(2, game.getLives(), 0);
		assertFalse(game.getEnemies().contains(life));

		lineThrough(ColorsEnum.COLOR_RED, 300, 300);
		service.doCollisionDetection();
		assertTrue(bomb.isExploded());
		assertTrue(game.getEnemies().contains(bomb));
		// the line still lies over the spent bomb, which has no layer left
		service.doCollisionDetection();
		// The same line is still there, now harmless over the empty bomb.
		assertSame(ColorsEnum.COLOR_RED, game.getLine().getColor());

		// the ring at radius 100 crosses orbs 105 away: only the red one goes
		game.setLine(null);
		// Centre (300, 300): the orbs at x 405 and 195 lie 105 away, close to the ring, while the
		// one at y 340 is only 40 away.
		bomb.setRadius(100);
		Enemy redOnRing = new Enemy(405, 300, layers(new EnemyLayer(ColorsEnum.COLOR_RED, 12)), 1);
		Enemy greenOnRing = new Enemy(195, 300, layers(new EnemyLayer(ColorsEnum.COLOR_GREEN, 12)), 1);
		Enemy redInside = new Enemy(300, 340, layers(new EnemyLayer(ColorsEnum.COLOR_RED, 12)), 1);
		game.addEnemy(redOnRing);
		game.addEnemy(greenOnRing);
		game.addEnemy(redInside);
		int absorbed = game.getEnemiesAbsorbed();
		service.doCollisionDetection();
		assertFalse(game.getEnemies().contains(redOnRing));
		assertTrue(game.getEnemies().contains(greenOnRing));
		assertTrue(game.getEnemies().contains(redInside));
		// Only the red orb on the ring is absorbed, so the count rises by one.
		assertEquals(absorbed + 1, game.getEnemiesAbsorbed());
	}

	@Test
	public void orbsAtTheMortalityLineCostALifeAndTerminatedBombsGo() {
		game.setLives(2);
		Enemy above = new Enemy(100, 587, layers(new EnemyLayer(ColorsEnum.COLOR_GREEN, 12)), 1);
		// With the line at 600, 588 is the first y that counts as reaching it; 587 does not.
		Enemy reaching = new Enemy(200, 588, layers(new EnemyLayer(ColorsEnum.COLOR_GREEN, 12)), 1);
		BombOrb spent = new BombOrb(300, 100, layers(), 1);
		spent.setExploded(true);
		spent.setRadius(spent.getMax_radius() + 1);
		BombOrb growing = new BombOrb(400, 100, layers(), 1);
		growing.setExploded(true);
		// Exactly at the maximum radius the bomb stays; one more, as for spent, removes it.
		growing.setRadius(spent.getMax_radius());
		game.setEnemies(new ArrayList<Enemy>(Arrays.asList(above, reaching, spent, growing)));

		service.checkIfEnemiesWithinPlayfield(game);
		assertEquals(Arrays.asList(above, growing), game.getEnemies());
		// Only the orb that reached the line costs a life: 2 becomes 1.
		assertEquals(1, game.getLives(), 0);
	}
}
