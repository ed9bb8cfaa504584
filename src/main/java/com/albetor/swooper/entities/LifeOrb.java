/*
 * Enemy subtype with no added state; each constructor passes its arguments to the matching Enemy
 * constructor, so only its type sets it apart.
 */
package com.albetor.swooper.entities;

import java.util.List;

public class LifeOrb extends Enemy {

	public LifeOrb(int x, int y,  List<EnemyLayer> layers, int speed) {
		super( x, y,layers, speed);
	}
	
	public LifeOrb(boolean isLife, List<EnemyLayer> layers, int speed, float x) {
		super( isLife, layers, speed, x);
	}

	public LifeOrb(List<EnemyLayer> layers, int speed) {
		super( layers, speed);
	}
}
