/*
 * Drives TouchInputService with touch events on a screen twice the layout size. A press on a
 * crystal starts a one-point line in that crystal's color and aims from the crystal. Drags then
 * re-aim from the line's last point, with the aim length capped at the game's max point distance.
 */
package com.albetor.swooper.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.albetor.swooper.entities.ColorCrystal;
import com.albetor.swooper.entities.Coordinate;
import com.albetor.swooper.entities.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchInputServiceTest {

	@Test
	public void aCrystalTouchStartsItsLineAndDragsAimWithinTheMaxDistance() {
		Game game = new GameService().initGame(FirstStart.mainActivity().get());
		TouchInputService service = new TouchInputService();
		// a screen twice the 480x800 layout
		DisplayMetrics metrics = new DisplayMetrics();
		metrics.widthPixels = 960;
		metrics.heightPixels = 1600;
		ColorCrystal crystal = game.getCrystals().get(1);

		// Screen point (500,1400) halves to layout (250,700); the expected direction (10,0) places
		// crystal 1 at (240,700).
		service.handleTouchEvent(game, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2 * 240 + 20, 2 * 700, 0), metrics);
		assertEquals(crystal.getColor(), game.getLine().getColor());
		assertEquals(1, game.getLine().getPoints().size());
		assertSame(crystal.getPosition(), game.getLine().getPoints().get(0));
		assertEquals(10, game.getShootDirection().getX(), 1e-4);
		assertEquals(0, game.getShootDirection().getY(), 1e-4);

		// 100 units up and 100 right: aimed the same way, cut to the max distance
		service.handleTouchEvent(game, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2 * 340, 2 * 600, 0), metrics);
		// From (240,700) to (340,600) is (100,-100), about 141 long; scaled down to the max
		// distance, both parts stay equal at max/√2.
		double step = game.getMaxLinePointDistance() / Math.sqrt(2);
		assertEquals(step, game.getShootDirection().getX(), 1e-4);
		assertEquals(-step, game.getShootDirection().getY(), 1e-4);
		// Dragging changes only the aim and adds no point.
		assertEquals(1, game.getLine().getPoints().size());

		game.getLine().getPoints().add(new Coordinate(300, 300));
		// With (300,300) now the last point, a drag to layout (305,290) aims (5,-10) from that
		// point rather than from the crystal, and at this length the aim is not cut.
		service.handleTouchEvent(game, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2 * 305, 2 * 290, 0), metrics);
		assertEquals(5, game.getShootDirection().getX(), 1e-4);
		assertEquals(-10, game.getShootDirection().getY(), 1e-4);
	}
}
