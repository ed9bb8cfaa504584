/*
 * Moves every enemy straight down by adding its speed to its y coordinate on each call, except
 * bombs that have exploded, which stay where they are.
 */
package com.albetor.swooper.logic;

import com.albetor.swooper.entities.BombOrb;
import com.albetor.swooper.entities.Coordinate;
import com.albetor.swooper.entities.Enemy;
import com.albetor.swooper.entities.Game;

import java.util.Iterator;
import java.util.List;

/**
 * Service used to move the enemies
 */
public class EnemyMoveService {
	Game game;

	public EnemyMoveService() {
	};

	public void moveEnemies(List<Enemy> enemies) {
		Iterator<Enemy> it = enemies.iterator();
		while (it.hasNext()) {
			Enemy e = it.next();
			if (e instanceof BombOrb) {
				if (!((BombOrb) e).isExploded()) {
					// With speed 3, an enemy at y 100 ends at y 103; setCord then stores the
					// updated coordinate.
					Coordinate newCord = e.getCord();
					newCord.setY(newCord.getY() + e.getSpeed());
					e.setCord(newCord);
				}
			} else {
				Coordinate newCord = e.getCord();
				newCord.setY(newCord.getY() + e.getSpeed());
				e.setCord(newCord);
			}
		}

	}


}
