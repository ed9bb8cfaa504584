package com.albetor.swooper.entities;

/**
 * A point in the 480x800 layout the game calculates in.
 */
public class Coordinate {
	float x;
	float y;

	public Coordinate(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	/**
	 * Euclidean distance to the given point.
	 */
	public double distance(Coordinate other) {
		float dx = x - other.getX();
		float dy = y - other.getY();
		return Math.sqrt(dx * dx + dy * dy);
	}
}
