/*
 * An Enemy that acts as an expanding ring: radius starts at 1 and each increaseRadius call adds
 * the speed until isTerminated sees the radius pass max_radius. With speed 5 and max_radius 400,
 * 79 calls give 396 and the 80th gives 401, ending it. Thickness is a fixed field here instead of
 * Enemy's sum of layer thicknesses.
 */
package com.albetor.swooper.entities;

import com.albetor.swooper.util.ColorsEnum;

import java.util.List;

public class BombOrb extends Enemy {
	private int max_radius = 400;
	private int radius = 1;
	/**
	 * This field hides Enemy.speed. The constructors set both, so getSpeed returns the given
	 * speed.
	 */
	private int speed = 5;
	/**
	 * Only stored and read through the accessors.
	 */
	private boolean exploded = false;
	private int thickness = 5;
	
	/**
	 * Stays null unless the layers-and-color constructor or setBaseColor sets it.
	 */
	ColorsEnum baseColor;
	
	public BombOrb(int x, int y,  List<EnemyLayer> layers, int speed) {
		super( x, y,layers, speed);
		this.speed = speed;
	}
	
	/**
	 * The Enemy constructor used here places x randomly between 20 and 459.
	 */
	public BombOrb(List<EnemyLayer> layers, int speed,  ColorsEnum baseColor) {
		super( layers, speed);
		this.speed = speed;
		this.baseColor = baseColor;
	}
	
	public BombOrb(boolean isLife, List<EnemyLayer> layers, int speed, float x) {
		super( isLife, layers, speed, x);
		this.speed = speed;
	}


	public int getMax_radius() {
		return max_radius;
	}

	public void setMax_radius(int max_radius) {
		this.max_radius = max_radius;
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public boolean isExploded() {
		return exploded;
	}

	public void setExploded(boolean exploded) {
		this.exploded = exploded;
	}
	
	/**
	 * Strict comparison, so a radius equal to max_radius still counts as running.
	 */
	public boolean isTerminated(){
		return radius > max_radius;
	}

	public ColorsEnum getBaseColor() {
		return baseColor;
	}

	public void setBaseColor(ColorsEnum baseColor) {
		this.baseColor = baseColor;
	}

	@Override
	public int getSpeed() {
		return speed;
	}

	/**
	 * Writes only this class's field; Enemy.speed keeps the value from the constructor.
	 */
	@Override
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	
	public void increaseRadius(){
		radius+=speed;
	}

	/**
	 * Overrides Enemy's layer sum with the fixed ring thickness, 5 by default.
	 */
	@Override
	public int getThickness() {
		return thickness;
	}

	public void setThickness(int thickness) {
		this.thickness = thickness;
	}
	
}
