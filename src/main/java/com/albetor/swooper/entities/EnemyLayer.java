/*
 * One layer of an enemy, made of a color, a thickness that defaults to 2 and a points value that
 * defaults to 1. The three constructors set more of these fields in turn and leave the rest at
 * their defaults. Enemy stacks layers with the last list element as the outermost.
 */
package com.albetor.swooper.entities;

import com.albetor.swooper.util.ColorsEnum;

/**
 * represents a part of a enemy sphere config. 
 * Each have a color and a thickness
 *
 */
public class EnemyLayer {

	int thickness = 2;
	int pointsWorth = 1;
	ColorsEnum color ;
	
	public EnemyLayer(ColorsEnum color){
		this.color = color;
	}
	
	public EnemyLayer(ColorsEnum color, int thickness){
		this.color = color;
		this.thickness = thickness;
	}
	
	public EnemyLayer(ColorsEnum color, int thickness, int pointsWorth){
		this.color = color;
		this.thickness = thickness;
		this.pointsWorth = pointsWorth;
	}
	
	public ColorsEnum getColor() {
		return color;
	}
	public void setColor(ColorsEnum color) {
		this.color = color;
	}
	public int getThickness() {
		return thickness;
	}
	public void setThickness(int thickness) {
		this.thickness = thickness;
	}

	public int getPointsWorth() {
		return pointsWorth;
	}

	public void setPointsWorth(int pointsWorth) {
		this.pointsWorth = pointsWorth;
	}
	
	
}
