package com.albetor.swooper.entities;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Orb made of layers. The last element of layers is the outermost one.
 */
public class Enemy {
	List<EnemyLayer> layers = new ArrayList<EnemyLayer>();
	Coordinate cord = new Coordinate(0f, 0f);
	int speed = 1;
	
	public Enemy( int x,int y, List<EnemyLayer> layers, int speed) {
			cord.setX(x);
			cord.setY(y);
			this.speed = speed;
			// The list is stored as given, so takeOuterLayer and addLayer change the caller's
			// list.
			this.layers = layers;
	}
	
	public Enemy( List<EnemyLayer> layers, int speed) {
		// x ranges from 20 to 459; y stays 0.
		cord.setX(new Random().nextInt(440) + 20);
		this.speed = speed;
		this.layers = layers;
	}

	public Enemy( boolean isLife, List<EnemyLayer> layers, int speed,float x) {
		// x is shifted by 20, the same left margin the random constructor uses.
		cord.setX(20+x);
		this.speed = speed;
		this.layers = layers;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public Coordinate getCord() {
		return cord;
	}

	public void setCord(Coordinate cord) {
		this.cord = cord;
	}

	public List<EnemyLayer> getLayers() {
		return layers;
	}

	public void setLayers(List<EnemyLayer> layers) {
		this.layers = layers;
	}

	
	/**
	 * get outer layer without removing
	 * @return the outermost layer, or null if there is none
	 */
	public EnemyLayer readOuterLayer(){
		return layers !=null && layers.size() > 0? layers.get(layers.size()-1) : null;
	}
	
	/**
	 * removes the outermost layer from the enemy
	 * @return the removed layer, or null if no layer remains
	 */
	public EnemyLayer takeOuterLayer(){
		// layers must not be null here.
		return layers.size() > 0 ? layers.remove(layers.size()-1) : null;
	}
	
	public void addLayer(EnemyLayer newLayer){
		layers.add(newLayer);
	}
	
	public EnemyLayer getLayer(int index){
		// Gives null for an index at or past the end. A negative index throws.
		return layers.size() > index ? layers.get(index) :null;
	}
	/**
	 * gives the thickness of this enemy when the given layer is the outermost
	 * @param enemyLayer
	 * @return 0 if layer wasn't found
	 */
	public int getThicknessForLayer(EnemyLayer enemyLayer){
		// Sums the given layer and all inner ones, meaning lower indexes. For thicknesses [2, 3,
		// 4] and the layer at index 1, the result is 3 + 2 = 5. indexOf takes the first match.
		int overallThickness =0;
		int index =layers.indexOf(enemyLayer);
		if(index>=0){
			for(int i=index; i>=0; i--){
				overallThickness += layers.get(i).getThickness();
			}
		}
		return overallThickness;		
	}
	
	public int getThickness(){
		int result = 0;
		for(EnemyLayer layer : layers){
			// Null entries count as 0 here.
			if(layer!=null)
				result+=layer.getThickness();
		}
		return result;		
	}
	
}
