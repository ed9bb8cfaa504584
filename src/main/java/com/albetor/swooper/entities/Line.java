package com.albetor.swooper.entities;

import com.albetor.swooper.util.ColorsEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is part of the main game panel.
 * It contains all information about the line the user is currently drawing.
 *
 */
public class Line {

    /**
     * The line is drawn through this point list
     */
    List<Coordinate> points = new ArrayList<Coordinate>();

    /**
     * Color of the line
     */
    ColorsEnum color = ColorsEnum.COLOR_BLUE;
    int thickness = 8;
    
    int numberOfEnemiesDestroyed = 1;

    public Line() {
    }

    /**
     * Copies the point list into a new ArrayList, so points added to the source later do not show
     * up in the copy. Thickness and enemy count are not copied and keep their defaults of 8 and 1.
     */
    public Line(Line toCopy) {
        setPoints(new ArrayList<Coordinate>(toCopy.getPoints()));
        color = toCopy.getColor();
    }

    public int getThickness() {
        return thickness;
    }

    public void setThickness(int thickness) {
        this.thickness = thickness;
    }

    public List<Coordinate> getPoints() {
        return points;
    }

    public void setPoints(List<Coordinate> points) {
        this.points = points;
    }

    public void setPoints(ArrayList<Coordinate> points) {
        this.points = points;
    }

    public ColorsEnum getColor() {
        return color;
    }

    public void setColor(ColorsEnum color) {
        this.color = color;
    }

    public int getNumberOfEnemiesDestroyed() {
        return numberOfEnemiesDestroyed;
    }

    public void setNumberOfEnemiesDestroyed(int numberOfEnemiesDestroyed) {
        this.numberOfEnemiesDestroyed = numberOfEnemiesDestroyed;
    }
    
    public void increaseNumberOfEnemiesDestroyed(){
        numberOfEnemiesDestroyed++;
    }
    
    /**
     * Thickness grows 3% per point index. With thickness 8 and widthFactor 1.5, index 0 gives 12
     * and index 10 gives 1.3 * 8 * 1.5 = 15.6.
     */
    public float getThicknessOfPoint(int index, double widthFactor) {
        return (float) ((1f + index*0.03f) * thickness * widthFactor);
        
    }



}
