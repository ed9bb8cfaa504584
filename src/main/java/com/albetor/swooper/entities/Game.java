/*
 * Holds the state of one game in a singleton created on first use: enemies, crystals, the player's
 * line, the three chosen colors, score, lives, level and line limits. Changes to lives or points
 * post a Message to uiUpdateHandler. The message carries lives in arg1, points in arg2 and the
 * absorbed count in obj, plus the gained points in a Bundle when points were added. No message is
 * sent while no handler is set. incrementEnemiesAbsorbed drives progression, and resetGame
 * restores starting values but keeps colors, scale factors, shoot direction and handler.
 */
package com.albetor.swooper.entities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.albetor.swooper.util.ColorsEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * represents the actual progress of the game
 * 
 * 
 */
public class Game {
	/**
	 * Created by the first getInstance call and reused after that.
	 */
	static Game instance = null;

	int MAX_LIVES = 3;

	double points = 0;
	/**
	 * Play starts with 1 life, while addLives can raise it toward MAX_LIVES.
	 */
	double lives = 1;

	double deltaPoints = 0;
	double deltaEnemiesAbsorbed = 0;
	
	// determines height position of mortality line
	int MORTALITYLINE_LEVEL = 600;
	// determines max length of the line
	double maxLinePointDistance = 30;
	// determines max points of the line
	double maxPointsOfLine = 30;
	
	// screen size scaling for device
	double widthFactor;
	double heightFactor;
	
	Coordinate shootDirection;
	
	boolean newPointsAvailable;
	
	boolean touchGoingOn = false;
	

	int enemiesAbsorbed =0;
	int totalEnemies = 0;
	int level = 1;
	
	

	/**
	 * Stays null until resetGame or setRunning assigns it, so isRunning returns null before then.
	 */
	private Boolean running;

	Line line = new Line();

	/**
	 * Indexed 0 to 2 by getColor and setColor; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	ColorsEnum[] colors = new ColorsEnum[3];
	List<Enemy> enemies = new ArrayList<Enemy>();
	List<ColorCrystal> crystals = new ArrayList<ColorCrystal>();

	public void initColors(ColorsEnum col1, ColorsEnum col2, ColorsEnum col3) {
		colors[0] = col1;
		colors[1] = col2;
		colors[2] = col3;

	}

	/**
	 * Sets the line limits to 18 and 15, not the 30 and 30 of the field initializers.
	 */
	public void resetGame() {

		enemies = new ArrayList<Enemy>();
		crystals = new ArrayList<ColorCrystal>();
		line = new Line();

		running = false;
		MAX_LIVES = 3;

		points = 0;
		lives = 1;
		level = 1;

		deltaPoints = 0;
		deltaEnemiesAbsorbed = 0;
		// determines height position of mortality line
		MORTALITYLINE_LEVEL = 600;
		// determines max length of the line
		maxLinePointDistance = 18;
		// determines max points of the line
		maxPointsOfLine = 15;

		touchGoingOn = false;

		enemiesAbsorbed = 0;
		totalEnemies = 0;
		
		
		// Sent last, so the message carries the reset lives of 1 and points of 0.
		sendUiUpdateMessage();
	}
	
	public static Game getInstance() {
		if (instance == null) {
			instance = new Game();
		}
		return instance;
	}

	public ColorsEnum getColor(int i) {
		return colors[i];
	}

	public void setColor(int i, ColorsEnum color) {
		this.colors[i] = color;
	}

	public List<ColorCrystal> getCrystals() {
		return crystals;
	}

	public void setCrystals(List<ColorCrystal> crystals) {
		this.crystals = crystals;
	}

	public void addCrystal(ColorCrystal newCrystal) {
		this.crystals.add(newCrystal);
	}

	public List<Enemy> getEnemies() {
		return enemies;
	}

	public void setEnemies(List<Enemy> enemies) {
		this.enemies = enemies;
	}

	public void addEnemy(Enemy enemy) {
		enemies.add(enemy);
	}

	public Boolean isRunning() {
		return running;
	}

	public void setRunning(Boolean running) {
		this.running = running;
		
	}

	public Line getLine() {
		return line;
	}
	
	/**
	 * Returns the newest line point, or null when there is no line or it has no points.
	 */
	public Coordinate getLastLineCoordinate(){
		return line != null && !line.getPoints().isEmpty() ? line
					.getPoints().get(line.getPoints().size() - 1) : null;
	}

	public void setLine(Line line) {
		this.line = line;
	}

	public double getPoints() {
		return points;
	}

	/**
	 * The UI message carries both the new total and the amount just gained.
	 */
	public void addPoints(double toAdd) {
		this.points += toAdd;
		sendUiUpdateMessageWithGainedPoints(toAdd);
		

	}

	public double getLives() {
		return lives;
	}

	public void setLives(double lives) {
		this.lives = lives;
		sendUiUpdateMessage();
	}

	/**
	 * Gains apply only while lives are below MAX_LIVES; losses always apply. The check runs before
	 * adding, so with lives 2.5 and toAdd 1 the result is 3.5, while with lives 3 the gain is
	 * dropped.
	 */
	public void addLives(double toAdd) {
		if (lives < MAX_LIVES || toAdd < 0) {
			this.lives += toAdd;
			 sendUiUpdateMessage();
		}
	}

	Handler uiUpdateHandler;

	public Handler getUiUpdateHandler() {
		return uiUpdateHandler;
	}

	public void setUiUpdateHandler(Handler uiUpdateHandler) {
		this.uiUpdateHandler = uiUpdateHandler;
	}

	/**
	 * The int casts truncate, so 12.7 points arrive as arg2 = 12.
	 */
	private void sendUiUpdateMessage() {
		Message toSend = new Message();
		toSend.arg1 = (int) lives;
		toSend.arg2 = (int) points;
		toSend.obj = enemiesAbsorbed;
		if (uiUpdateHandler != null) {
			Log.d(this.getClass().getSimpleName(), "sent ui update: points="
					+ points);
			uiUpdateHandler.sendMessage(toSend);
		}

	}
	
	/**
	 * Like sendUiUpdateMessage, but also puts the gained amount under the Bundle key
	 * "gainedPoints".
	 */
	private void sendUiUpdateMessageWithGainedPoints(double gainedPoints) {
		Message toSend = new Message();
		toSend.arg1 = (int) lives;
		toSend.arg2 = (int) points;
		Bundle bundle = new Bundle();
		bundle.putDouble("gainedPoints", gainedPoints);
		toSend.setData(bundle);
		toSend.obj = enemiesAbsorbed;
		if (uiUpdateHandler != null) {
			Log.d(this.getClass().getSimpleName(), "sent ui update: points="
					+ points);
			uiUpdateHandler.sendMessage(toSend);
		}

	}

	/**
	 * @return determines height position of mortality line
	 */
	public int getMORTALITYLINE_LEVEL() {
		return MORTALITYLINE_LEVEL;
	}

	public void setMORTALITYLINE_LEVEL(int mORTALITYLINE_LEVEL) {
		MORTALITYLINE_LEVEL = mORTALITYLINE_LEVEL;
	}

	/**
	 * @return determines max length of the line
	 */
	public double getMaxLinePointDistance() {
		return maxLinePointDistance;
	}

	public void setMaxLinePointDistance(double maxLinePointDistance) {
		this.maxLinePointDistance = maxLinePointDistance;
	}

	/**
	 * @return determines max points of the line
	 */
	public double getMaxPointsOfLine() {
		return maxPointsOfLine;
	}

	public void setMaxPointsOfLine(double maxPointsOfLine) {
		this.maxPointsOfLine = maxPointsOfLine;
	}

	public boolean isTouchGoingOn() {
		return touchGoingOn;
	}

	public void setTouchGoingOn(boolean touchGoingOn) {
		this.touchGoingOn = touchGoingOn;
	}

	public Coordinate getShootDirection() {
		return shootDirection;
	}

	public void setShootDirection(Coordinate shootDirection) {
		this.shootDirection = shootDirection;
	}

	public double getWidthFactor() {
		return widthFactor;
	}

	public void setWidthFactor(double widthFactor) {
		this.widthFactor = widthFactor;
	}

	public double getHeightFactor() {
		return heightFactor;
	}

	public void setHeightFactor(double heightFactor) {
		this.heightFactor = heightFactor;
	}

	public int getEnemiesAbsorbed() {
		return enemiesAbsorbed;
	}

	/**
	 * Below 100, every 12th enemy raises the level and line stats. From 100 on, every 10th raises
	 * only the level. Every 9th also raises line stats on its own. At 36 both rules hit, so line
	 * stats rise twice; at 108 only the 9 rule applies. No UI message is sent here.
	 */
	public void incrementEnemiesAbsorbed() {
		this.enemiesAbsorbed++;
		if(enemiesAbsorbed < 100){
			if(enemiesAbsorbed%12 == 0){
				this.level++;
				increaseLineStats();
			}
		}else{
			if(enemiesAbsorbed%10 == 0){
				this.level++;
			}
		}
		
		if(enemiesAbsorbed%9 == 0){ //every 9 succesfully destroyed enemies, increase line sizes
			increaseLineStats();
		}
		Log.d("game", "enemy absorbed! total:"+enemiesAbsorbed);
		
	}

	/**
	 * maxPointsOfLine rises only while below 25, so starting from 15 it stops at 25 after ten
	 * calls; maxLinePointDistance grows by 0.3 each call without a cap.
	 */
	public void increaseLineStats(){
		if(maxPointsOfLine<25)
			maxPointsOfLine++;
		maxLinePointDistance+=0.3;
	}
	
	public void setEnemiesAbsorbed(int enemiesAbsorbed) {
		this.enemiesAbsorbed = enemiesAbsorbed;
	}

	public int getTotalEnemiesCreated() {
		return totalEnemies;
	}

	/**
	 * Counts created enemies and is reset to 0 by resetGame.
	 */
	public void increaseTotalEnemiesCreated() {
		this.totalEnemies++;
	}

	/**
	 * True at or above MAX_LIVES, matching the limit addLives uses for gains.
	 */
	public boolean maxLivesReached() {
		return this.lives >= MAX_LIVES;
	}

	public boolean isNewPointsAvailable() {
		return newPointsAvailable;
	}

	public void setNewPointsAvailable(boolean newPointsAvailable) {
		this.newPointsAvailable = newPointsAvailable;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	
}
