package com.albetor.swooper.logic;

import com.albetor.swooper.entities.BombOrb;
import com.albetor.swooper.entities.Coordinate;
import com.albetor.swooper.entities.Enemy;
import com.albetor.swooper.entities.Game;
import com.albetor.swooper.entities.LifeOrb;
import com.albetor.swooper.entities.Line;
import com.albetor.swooper.util.DeviceStateSingleton;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Service for collision detection between enemies and the line.
 * 
 */
public class CollisionDetectionService {
	
	public CollisionDetectionService() {
	}

	/**
	 * Applies bomb blasts first, then tests every line point against every layered enemy. Same-color hits
	 * are collected and absorbed after the scan. A hit of another color speeds that enemy up by
	 * one, dissolves the line and stops the scan after the current point.
	 */
	public void doCollisionDetection() {
		Game game = DeviceStateSingleton.getInstance().getGame();
		boolean continueChecking = true;
		Line line = game.getLine();
		doBombColisionDetection();
		Set<Enemy>toRemove = new HashSet<Enemy>();
		if (line != null) {
			int i = 0;
			// Loops over an array copy of the points. i tracks the point index, which the
			// per-point thickness lookup needs.
			for (Object lineO : line.getPoints().toArray()) {
				Coordinate lineCoord = (Coordinate)lineO;
				for (Enemy enemy : game.getEnemies()) {

					// Exploded bombs have no outer layer left, so the line passes over them.
					if (enemy.readOuterLayer() != null && checkEnemyCollision(enemy, lineCoord, line.getThicknessOfPoint(i,game.getWidthFactor()))) {
						if (enemy.readOuterLayer().getColor() == line.getColor()) {
							toRemove.add(enemy);
						} else {
							enemy.setSpeed(enemy.getSpeed() + 1);
							continueChecking = false;
							game.setLine(null);
							
							SoundService.getInstance(null).playSound(SoundService.SOUND_LINEDISSOLVE);
						}
					}
				}
				i++;
				if (!continueChecking)
					break;
			}
			// Enemies are removed only after both loops, so game.getEnemies() is never changed
			// while it is being iterated.
			for (Enemy e: toRemove) {
				if (handleEnemyColosion(e)) {
					game.getEnemies().remove(e);
				}
			}
		}
	}

	/**
	 * Adds the points and absorbs it.
	 * @param enemy - enemy concerned
	 * @return true, if the enemy has to be removed, FALSE otherwise
	 */
	private boolean handleEnemyColosion(Enemy enemy) {
		boolean toReturn = false;
		Game game = DeviceStateSingleton.getInstance().getGame();
		int pointsToAdd = enemy.readOuterLayer().getPointsWorth();
		if (game.getLine() != null) {
			// Combo multiplier: the enemy hit after n others by the same line is worth n+1 times
			// its layer. For example, 10 points with 2 already destroyed gives 30.
			pointsToAdd *= game.getLine().getNumberOfEnemiesDestroyed()+1;
		} 
		game.addPoints(pointsToAdd);
		// Only one layer comes off per hit; the enemy counts as absorbed only once no outer layer
		// remains. Exploded bombs return false and stay in the list for the next blast pass.
		enemy.takeOuterLayer();
		if (enemy.readOuterLayer() == null) {
			if (enemy instanceof LifeOrb) {
				game.addLives(1);
				SoundService.getInstance(null).playSound(SoundService.SOUND_GOTLIFE);
			} else if (enemy instanceof BombOrb) {
				SoundService.getInstance(null).playSound(SoundService.SOUND_BOMB);
			} else {
				SoundService.getInstance(null).playSound(SoundService.SOUND_RECEIVEDPOINTS);
			} 
			if (enemy instanceof BombOrb) {
				((BombOrb) enemy).setExploded(true);
			} else {
				toReturn = true;
			}
			if(game.getLine() != null)
				game.getLine().increaseNumberOfEnemiesDestroyed();
			game.incrementEnemiesAbsorbed();
		} else {
			SoundService.getInstance(null).playSound(SoundService.SOUND_RECEIVEDPOINTS);
		}
		return toReturn;
	}
	
	 
	/**
	 * An exploded bomb hits every other enemy, including unexploded bombs, whose distance falls
	 * inside a ring. The distance must be below radius plus enemy thickness and above that minus
	 * three bomb thicknesses. The enemy's outer color must also equal the bomb's base color.
	 */
	private void doBombColisionDetection() {
		Game game = DeviceStateSingleton.getInstance().getGame();
		Set<Enemy>toRemove = new HashSet<Enemy>();
		Set<Enemy>nonBombs = new HashSet<Enemy>();
		Set<BombOrb>bombs = new HashSet<BombOrb>();
		//split enemies into exploded bombs and the rest
		
		for(Enemy e: game.getEnemies()) {
			boolean add = true;
			if(e instanceof BombOrb &&  ((BombOrb) e).isExploded()) {
				add=false;
			}
			if(add)
				nonBombs.add(e);
			else 
				bombs.add((BombOrb) e);
		}
		
		for(BombOrb bomb : bombs) {
		 for(Enemy e : nonBombs) {
			 if(bomb.getCord().distance(e.getCord()) < bomb.getRadius() + e.getThickness() && bomb.getCord().distance(e.getCord()) > (bomb.getRadius() + e.getThickness()) - bomb.getThickness()*3 ) {
				 if(e.readOuterLayer().getColor() == bomb.getBaseColor())
				 toRemove.add(e);
			 }
		 }
		}
		
		for(Enemy e: toRemove) {
			if(handleEnemyColosion(e)) 
				if(game.getEnemies().contains(e)) {
					game.getEnemies().remove(e);
				}
		}
		
	}

	/**
	 * Each enemy whose lowest pixel reaches the mortality line costs one life and is removed.
	 * Terminated bombs are removed as well.
	 */
	public void checkIfEnemiesWithinPlayfield(Game game) {
		Iterator<Enemy> enemyIterator = game.getEnemies().iterator();
		while (enemyIterator.hasNext()) {
			Enemy enemy = enemyIterator.next();
			int enemysLowestPixel = (int)(enemy.getThicknessForLayer(enemy.readOuterLayer()) + enemy.getCord().getY());
			if (enemysLowestPixel >= game.getMORTALITYLINE_LEVEL()) {
				enemyIterator.remove();
				game.addLives(-1);
			}
			if (enemy instanceof BombOrb) {
				if (((BombOrb) enemy).isTerminated()) {
					enemyIterator.remove();
				}
			}
		}
	}

	/**
	 * Circle overlap: center distance below the outer layer thickness plus the line thickness at
	 * that point.
	 */
	private boolean checkEnemyCollision(Enemy enemy, Coordinate lineCoord, float thickness) {
		return enemy.getCord().distance(lineCoord) < (enemy.getThicknessForLayer(enemy.readOuterLayer()) + thickness);
	}


}
