/*
 * Runs the per-frame update of the shared game: the current line grows one step along the shoot
 * direction, then enemies move, collisions are resolved and enemies past the playfield are
 * removed. Enemy creation is a separate public call, so the caller decides how often new enemies
 * may appear.
 */
package com.albetor.swooper.logic;

import android.content.Context;

import com.albetor.swooper.entities.Coordinate;
import com.albetor.swooper.entities.Game;
import com.albetor.swooper.util.DeviceStateSingleton;

/**
 * Acts as a facade for all services which have to do with time/frame related
 * calculations
 * 
 */
public class GeneralGameCalculationService {

	EnemyMoveService enemyMoveService;
	CollisionDetectionService collisionDetectionService;
	EnemyService enemyService;

	public GeneralGameCalculationService(Context ctx) {
		enemyMoveService = new EnemyMoveService();
		collisionDetectionService = new CollisionDetectionService();
		enemyService = new EnemyService(ctx);
	}

	public void doGeneralCalculation() {
		// An exception ends only this frame's work; one thrown in the line step also skips the
		// enemy step for that frame.
		try {
			doLineCalculations();
			doEnemyCalculations();
		} catch (Exception ex) {
			// errors during a frame are ignored
		}
	}

	public void doEnemeyCreationCalculations() {

		Game game = DeviceStateSingleton.getInstance().getGame();
		enemyService.createNewEnemy(game);

	}

	private void doLineCalculations() {
		Game game = DeviceStateSingleton.getInstance().getGame();
		
		// update last part of the line by adding a point
		if (game.getLine() != null
				&& game.getLine().getPoints().size() > 0
				&& game.getShootDirection() != null) {
			Coordinate lastPoint = game.getLine().getPoints()
					.get(game.getLine().getPoints().size() - 1);
			Coordinate newPoint = new Coordinate(lastPoint.getX()
					+ game.getShootDirection().getX(), lastPoint.getY()
					+ game.getShootDirection().getY());
			// A point beyond 5000 in any direction drops the whole line instead of being added.
			if(newPoint.getX() <-5000 || newPoint.getX() > 5000 
					|| newPoint.getY() < -5000 || newPoint.getY() > 5000  ) {
				game.setLine(null);
			} else {
				game.getLine().getPoints().add(newPoint);
				// Dropping the oldest point keeps the line at most getMaxPointsOfLine long, so it
				// travels forward.
				if (game.getLine().getPoints().size() > game
						.getMaxPointsOfLine()) {
					game.getLine().getPoints().remove(0);
				}
			}
		}

	}

	private void doEnemyCalculations() {
		Game game = DeviceStateSingleton.getInstance().getGame();
		
		// Moving first means collision tests and the playfield check use this frame's positions.
		enemyMoveService.moveEnemies(game.getEnemies());
		collisionDetectionService.doCollisionDetection();
		collisionDetectionService.checkIfEnemiesWithinPlayfield(game);

	}

}
