/*
 * Prepares the shared game instance for a new round: it resets the game, places three color
 * crystals in a row near the bottom of the playfield, and records the player's three chosen colors
 * in the game before returning that same instance.
 */
package com.albetor.swooper.logic;

import android.content.Context;

import com.albetor.swooper.entities.ColorCrystal;
import com.albetor.swooper.entities.Coordinate;
import com.albetor.swooper.entities.Game;
import com.albetor.swooper.util.SharedPreferencesHelper;

/**
 * Service to init a game object.
 */
public class GameService {

	public GameService() {
	};

	public Game initGame(Context ctx) {
		Game game = Game.getInstance();
		SharedPreferencesHelper prefHelper = new SharedPreferencesHelper(ctx);
		game.resetGame();

		// The crystals sit at x 80, 240 and 400 on a shared y of 700.
		Coordinate pos1 = new Coordinate(80, 700);
		Coordinate pos2 = new Coordinate(240, 700);
		Coordinate pos3 = new Coordinate(400, 700);
		ColorCrystal cryst = new ColorCrystal(prefHelper.getChosenColor(1),
				pos1);
		ColorCrystal cryst2 = new ColorCrystal(prefHelper.getChosenColor(2),
				pos2);
		ColorCrystal cryst3 = new ColorCrystal(prefHelper.getChosenColor(3),
				pos3);

		game.addCrystal(cryst);
		game.addCrystal(cryst2);
		game.addCrystal(cryst3);
		
		//store the chosen colors in the game
		game.setColor(0, prefHelper.getChosenColor(1));
		// Preference slots are numbered 1 to 3 while game color indices start at 0, so slot 2 goes
		// to index 1.
		game.setColor(1, prefHelper.getChosenColor(2));
		game.setColor(2, prefHelper.getChosenColor(3));
		

		return game;
	}

}
