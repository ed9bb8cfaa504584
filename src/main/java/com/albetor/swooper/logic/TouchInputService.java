package com.albetor.swooper.logic;

import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.albetor.swooper.entities.ColorCrystal;
import com.albetor.swooper.entities.Coordinate;
import com.albetor.swooper.entities.Game;
import com.albetor.swooper.entities.Line;

/**
 * Service that handles TouchInput.
 */
public class TouchInputService {

	/**
	 * Service which handles touch motions and sets game variables depending on
	 * the events.
	 * 
	 * @param game
	 *            - the game object
	 * @param event
	 *            - event on touch
	 */
	public void handleTouchEvent(Game game, MotionEvent event,
			DisplayMetrics metrics) {

		// Converts screen pixels to the 480x800 reference space. For example, a 1080-wide screen
		// gives a factor of 2.25, so x 540 becomes 240.
		float heightFactor = (float)metrics.heightPixels / ORIGINAL_HEIGHT;
		float widthFactor = (float)metrics.widthPixels / ORIGINAL_WIDTH;
		
		Coordinate touchPoint = new Coordinate(event.getX()/widthFactor, event.getY()/heightFactor);
		try {
			if (event.getAction() == MotionEvent.ACTION_DOWN
					|| event.getAction() == MotionEvent.ACTION_MOVE) {
				// set Linecolor to the tapped crystal
				Coordinate crystalCoordinate = null;
				for (ColorCrystal crystal : game.getCrystals()) {
					// Touching a crystal replaces the line with a new empty one of that crystal's
					// color. crystalCoordinate stays null when no crystal is touched.
					if (distance(touchPoint, crystal.getPosition()) < crystal
							.getSize()) {
						// user tapped on this crystal, change cursor color
						Line newLine = new Line();
						newLine.setColor(crystal.getColor());
						game.setLine(newLine);
						crystalCoordinate = crystal.getPosition();
					}
				}
				if (game.getLine() != null) {
					Coordinate lastPoint = game.getLastLineCoordinate();
					// A new line starts at the touched crystal, which also serves as lastPoint if
					// the game has none yet.
					if (game.getLine().getPoints().size() < 1) {
						// first point!
						game.getLine().getPoints().add(crystalCoordinate);
						if(lastPoint == null) {
							lastPoint = crystalCoordinate;
						}
					}

					// set point direction
					float newX = touchPoint.getX() - lastPoint.getX();
					float newY = touchPoint.getY() - lastPoint.getY();

					// calculate distance between last lineCoordinate
					double distance = distance((new Coordinate(lastPoint.getX()
							+ newX, lastPoint.getY() + newY)), lastPoint);
					// check if point distance is too long
					if (distance > game.getMaxLinePointDistance()) {
						// set new x as the user touched minus lastPoint
						// distance
						// now rotate newX to match distance
						newX = (float) (game.getMaxLinePointDistance() * ((touchPoint
								.getX() - lastPoint.getX()) / distance));
						newY = (float) (game.getMaxLinePointDistance() * ((touchPoint
								.getY() - lastPoint.getY()) / distance));
					}

					// doLineCalculations adds this offset to the line head every frame.
					game.setShootDirection(new Coordinate(newX, newY));

				}

			}
		} catch (Exception ex) {
			// TODO:handle better! Crashes when no color selected!
		}
	}

	public double distance(Coordinate p1, Coordinate p2) {
		return p1.distance(p2);
	}

	private final int ORIGINAL_HEIGHT = 800;
	private final int ORIGINAL_WIDTH = 480;
	
	private static final String TAG = TouchInputService.class.getSimpleName();
}
