/*
 * Follows a shot line frame by frame. Each doGeneralCalculation call adds a head point one
 * shoot-direction step past the last point and drops the oldest points once the line holds 15. The
 * line is removed once its head moves past x 5000.
 */
package com.albetor.swooper.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.albetor.swooper.entities.Coordinate;
import com.albetor.swooper.entities.Game;
import com.albetor.swooper.entities.Line;
import com.albetor.swooper.util.DeviceStateSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeneralGameCalculationServiceTest {

	@Test
	public void theLineHeadMovesEachFrameKeepsItsLengthAndDissolvesFarAway() {
		GeneralGameCalculationService service = new GeneralGameCalculationService(
				FirstStart.mainActivity().get());
		Game game = new Game();
		game.resetGame();
		// doGeneralCalculation takes no game argument, so the game reaches it through the
		// device-state singleton.
		DeviceStateSingleton.getInstance().setGame(game);
		Line line = new Line();
		line.getPoints().add(new Coordinate(240, 700));
		game.setLine(line);
		game.setShootDirection(new Coordinate(3, -4));

		service.doGeneralCalculation();
		List<Coordinate> points = line.getPoints();
		assertEquals(2, points.size());
		assertEquals(243, points.get(1).getX(), 0);
		assertEquals(696, points.get(1).getY(), 0);

		for (int i = 0; i < 19; i++) {
			service.doGeneralCalculation();
		}
		// Twenty frames made 21 points, but only the newest 15 remain, so the head is at 240+20*3
		// and the tail is the sixth step, 240+6*3.
		assertEquals(15, points.size());
		assertEquals(240 + 20 * 3, points.get(14).getX(), 0);
		assertEquals(700 - 20 * 4, points.get(14).getY(), 0);
		assertEquals(240 + 6 * 3, points.get(0).getX(), 0);

		points.add(new Coordinate(4997, 0));
		service.doGeneralCalculation();
		// The head one step past (4997,0) lands exactly on x 5000, and the line is still kept; one
		// step of (1,0) further removes it.
		assertEquals(5000, points.get(points.size() - 1).getX(), 0);
		game.setShootDirection(new Coordinate(1, 0));
		service.doGeneralCalculation();
		assertNull(game.getLine());
	}
}
