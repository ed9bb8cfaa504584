package com.albetor.swooper.entities;

import com.albetor.swooper.util.ColorsEnum;

/**
 * One of the three crystals the player drags a line from. The line takes its color.
 */
public class ColorCrystal {
	/**
	 * Touch radius; DrawService draws a crystal 120 units wide centred on its position.
	 */
	static final int SIZE = 60;

	ColorsEnum color;
	Coordinate position;

	public ColorCrystal(ColorsEnum color, Coordinate position) {
		this.color = color;
		this.position = position;
	}

	public ColorsEnum getColor() {
		return color;
	}

	public Coordinate getPosition() {
		return position;
	}

	public int getSize() {
		return SIZE;
	}
}
