/*
 * Renders one game frame onto a canvas, mapping game positions from a fixed 480 by 800 coordinate
 * space to the screen through widthFactor and heightFactor. Each onDraw call first runs
 * initCorrectColors, which reloads the crystal and orb bitmaps only when one of the game's three
 * colors has changed, and then draws the background, enemies, crystals, mortality line and the
 * user's current line. drawEnemy scales the orb bitmaps that initCorrectColors loaded, so those
 * must be set before any enemy is drawn. A single Paint is shared by every step, and each step
 * sets its own color and stroke width.
 */
package com.albetor.swooper.gameessentials;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;

import com.albetor.swooper.R;
import com.albetor.swooper.entities.BombOrb;
import com.albetor.swooper.entities.ColorCrystal;
import com.albetor.swooper.entities.Coordinate;
import com.albetor.swooper.entities.Enemy;
import com.albetor.swooper.entities.EnemyLayer;
import com.albetor.swooper.entities.Game;
import com.albetor.swooper.entities.LifeOrb;
import com.albetor.swooper.entities.Line;
import com.albetor.swooper.util.ColorService;
import com.albetor.swooper.util.ColorsEnum;
import com.albetor.swooper.util.SharedPreferencesHelper;

import java.util.List;

/**
 * This class takes care of drawing all graphical elements on
 * the canvas
 *
 */
public class DrawService {
    
    /**
     * Shared by every drawing step; stroke width and style carry over between steps unless a step
     * sets them again.
     */
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    ColorService colorService;
    Context context;
    Bitmap resizedLiveBitmap;
    Bitmap resizedBombBitmap;
    float display_width, display_height;
    float widthFactor, heightFactor;
    /**
     * These start as null, so the first initCorrectColors call loads all three crystal and orb
     * bitmap pairs.
     */
    ColorsEnum col1 = null, col2 = null, col3 = null;
    Bitmap crystal_1, crystal_2, crystal_3;
    Bitmap enemyBitmap;
    
    Bitmap orb_1, orb_2, orb_3;

    static int frameCount = 0;
    SharedPreferencesHelper prefHelper;

    public DrawService(Context context) {
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        colorService = new ColorService(context);
        display_height = metrics.heightPixels;
        display_width = metrics.widthPixels;

        prefHelper = new SharedPreferencesHelper(context);

        Log.d("Draw", "width " + display_width + " height: " + display_height);
        //CALCULATE FACTORS
        heightFactor = (display_height / 800);
        // Scale factors from the 480 by 800 reference space, for example a 1080 by 1920 screen
        // gives widthFactor 2.25 and heightFactor 2.4.
        widthFactor = (display_width / 480);

        Log.d("Draw", "width " + display_width + " height: " + display_height);
        Log.d("Draw", "widthF " + widthFactor + " heightF: " + heightFactor);

        Bitmap bmp;

        //convert heart icon into bitmap and scale it
        bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.heart_icon);
        // The heart icon is 30 reference units square, which is why it is drawn offset by 15 units
        // to center it on a life orb.
        resizedLiveBitmap = Bitmap.createScaledBitmap(bmp, (int) (widthFactor * 30), (int) (heightFactor * 30), true);

        //convert bomb icon into bitmap and scale it
        bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.bomb2);
        // The bomb icon is 40 reference units square and is drawn offset by 20 units.
        resizedBombBitmap = Bitmap.createScaledBitmap(bmp, (int) (widthFactor * 40), (int) (heightFactor * 40), true);
    }

    //Method to calculate color of crystals at the beginning and when changed
    private int getCrystalColor(ColorsEnum col) {
        // Any color not in the listed set, including null, yields 0 instead of a drawable id.
        return (col == ColorsEnum.COLOR_BLUE) ? R.drawable.crystal_blue : ((col == ColorsEnum.COLOR_GREEN) ? R.drawable.crystal_green : ((col == ColorsEnum.COLOR_LILA) ? R.drawable.crystal_lila : ((col == ColorsEnum.COLOR_ORANGE) ? R.drawable.crystal_orange : ((col == ColorsEnum.COLOR_RED) ? R.drawable.crystal_red : ((col == ColorsEnum.COLOR_TURKIS) ? R.drawable.crystal_tuerkis : ((col == ColorsEnum.COLOR_YELLOW) ? R.drawable.crystal_yellow : 0))))));
    }

    //Method to calculate color of orbs at the beginning and when changed
    private int getOrbColor(ColorsEnum col) {
        return (col == ColorsEnum.COLOR_BLUE) ? R.drawable.orb_blue : ((col == ColorsEnum.COLOR_GREEN) ? R.drawable.orb_green : ((col == ColorsEnum.COLOR_LILA) ? R.drawable.orb_lila : ((col == ColorsEnum.COLOR_ORANGE) ? R.drawable.orb_orange : ((col == ColorsEnum.COLOR_RED) ? R.drawable.orb_red : ((col == ColorsEnum.COLOR_TURKIS) ? R.drawable.orb_tuerkis : ((col == ColorsEnum.COLOR_YELLOW) ? R.drawable.orb_yellow : 0))))));
    }

    //Method to initialize all necessary colors of resources
    private void initCorrectColors(Game game) {
        // Enums are compared by identity, so bitmaps are decoded again only when the color in that
        // slot differs from the cached one, not on every frame.
        if (col1 != game.getColor(0)) {
            crystal_1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), getCrystalColor(game.getColor(0))), (int) (widthFactor * 120), (int) (heightFactor * 120), true);
            // Orb bitmaps are kept at their decoded size because drawEnemy scales them for each
            // layer.
            orb_1 = BitmapFactory.decodeResource(context.getResources(), getOrbColor(game.getColor(0)));
            col1 = game.getColor(0);
        }

        if (col2 != game.getColor(1)) {
            crystal_2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), getCrystalColor(game.getColor(1))), (int) (widthFactor * 120), (int) (heightFactor * 120), true);
            col2 = game.getColor(1);
            orb_2 = BitmapFactory.decodeResource(context.getResources(), getOrbColor(game.getColor(1)));
        }
        if (col3 != game.getColor(2)) {
            crystal_3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), getCrystalColor(game.getColor(2))), (int) (widthFactor * 120), (int) (heightFactor * 120), true);
            col3 = game.getColor(2);
            orb_3 = BitmapFactory.decodeResource(context.getResources(), getOrbColor(game.getColor(2)));
        }
    }

    /**
     * Draws the background, the enemies, the crystals, the mortality line
     * and the line the user is currently drawing.
     *
     * @param canvas
     * @param game
     */
    protected void onDraw(Canvas canvas, Game game) {

        initCorrectColors(game);

        //Draw black background
        paint.setColor(0xff000000);
        // Filling the whole screen clears the previous frame before anything else is drawn.
        canvas.drawRect(0, 0, display_width, display_height, paint);

        for (Enemy enemy : game.getEnemies()) {
            drawEnemy(canvas, enemy);
        }

        // Draw three crystals
        canvas.drawBitmap(crystal_1, (game.getCrystals().get(0).getPosition().getX() - 60) * widthFactor, (game.getCrystals().get(0).getPosition().getY() - 60) * heightFactor, paint);
        canvas.drawBitmap(crystal_2, (game.getCrystals().get(1).getPosition().getX() - 60) * widthFactor, (game.getCrystals().get(1).getPosition().getY() - 60) * heightFactor, paint);
        canvas.drawBitmap(crystal_3, (game.getCrystals().get(2).getPosition().getX() - 60) * widthFactor, (game.getCrystals().get(2).getPosition().getY() - 60) * heightFactor, paint);

        // Draw mortality line
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(5);
        // Spans the full 480-unit width, drawn 5 units below the mortality level.
        canvas.drawLine(0, (game.getMORTALITYLINE_LEVEL() + 5) * heightFactor, 480 * widthFactor, (game.getMORTALITYLINE_LEVEL() + 5) * heightFactor, paint);

        // draw line the user is currently drawing
        if (game.getLine() != null) {
            // Drawing works on a copy of the point list, so points added to the game's line while
            // this loop runs do not change the list being iterated; the copy takes the points and
            // color, but its thickness is the new Line's default.
            Line newLine = new Line(game.getLine());
            paint.setColor(colorService.getColorForColorsEnum(newLine.getColor()));
            List<Coordinate> linePoints = newLine.getPoints();

            // With one point or none, nothing of the line is drawn.
            if (newLine.getPoints().size() > 1) {
                // The radius grows with the point index, for example thickness 8, index 10 and
                // widthFactor 1.5 give (1 + 0.3) * 8 * 1.5 = 15.6 px.
                float thicknessOfDrawing = newLine.getThicknessOfPoint(0, widthFactor);
                Coordinate pointZero = linePoints.get(0);
                if(pointZero != null)
                    canvas.drawCircle(pointZero.getX()*widthFactor, pointZero.getY()*heightFactor, thicknessOfDrawing,paint);
                
                //draw line on touch event
                for (int i = 1; i < linePoints.size(); i++) {
                    thicknessOfDrawing = newLine.getThicknessOfPoint(i, widthFactor);
                    // The stroke is twice the circle radius, so each segment is as wide as the
                    // circles drawn at its ends.
                    paint.setStrokeWidth(thicknessOfDrawing * 2f);
                    Coordinate point1 = linePoints.get(i - 1);
                    Coordinate point2 = linePoints.get(i);
                    // Segments touching a null point are skipped.
                    if (point1 != null && point2 != null) {
                        canvas.drawLine(point1.getX() * widthFactor, point1.getY() * heightFactor, point2.getX() * widthFactor, point2.getY() * heightFactor, paint);
                        canvas.drawCircle(point2.getX() * widthFactor, point2.getY() * heightFactor, thicknessOfDrawing, paint);
                    }
                }
            }
        }
    }

    /**
     * Draws a given enemy to the canvas.
     *
     * @param canvas
     * @param enemy
     */
    private void drawEnemy(Canvas canvas, Enemy enemy) {
        // Layers are drawn from the last index down to 0, so lower-index layers are painted on
        // top.
        for (int i = enemy.getLayers().size() - 1; i >= 0; i--) {
            EnemyLayer layer = enemy.getLayer(i);
            paint.setColor(colorService.getColorForColorsEnum(layer.getColor()));
            // The layer thickness acts as a radius; the bitmap is scaled to twice that size and
            // shifted by it to center it on the enemy.
            int width = (int) (enemy.getThicknessForLayer(layer) * widthFactor);
            int height = (int) (enemy.getThicknessForLayer(layer) * heightFactor);
            // Layer colors are matched against the three chosen colors in preferences, slots 1 to
            // 3, which pick orb_1 to orb_3.
            if (layer.getColor() == prefHelper.getChosenColor(1)) {
                enemyBitmap = Bitmap.createScaledBitmap(orb_1, width * 2, height * 2, true);
            }
            if (layer.getColor() == prefHelper.getChosenColor(2)) {
                enemyBitmap = Bitmap.createScaledBitmap(orb_2, width * 2, height * 2, true);
            }
            if (layer.getColor() == prefHelper.getChosenColor(3)) {
                enemyBitmap = Bitmap.createScaledBitmap(orb_3, width * 2, height * 2, true);
            }
            canvas.drawBitmap(enemyBitmap, enemy.getCord().getX() * widthFactor - width, enemy.getCord().getY() * heightFactor - height, paint);
        }

        //Check whether it is life or bomb orb and draw corresponding icon
        if (enemy instanceof LifeOrb) {
            canvas.drawBitmap(resizedLiveBitmap, (enemy.getCord().getX() - 15) * widthFactor, (enemy.getCord().getY() - 15) * heightFactor, paint);
        } else if (enemy instanceof BombOrb) {
            // The bomb uses its base color for the explosion ring.
            paint.setColor(colorService.getColorForColorsEnum(((BombOrb)enemy).getBaseColor()));
            if (((BombOrb) enemy).isExploded()) {
                // The ring's stroke width is used unscaled, while its radius is multiplied by
                // widthFactor.
                paint.setStrokeWidth(((BombOrb) enemy).getThickness());
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(enemy.getCord().getX() * widthFactor, enemy.getCord().getY() * heightFactor, ((BombOrb) enemy).getRadius() * widthFactor, paint);
                // Restores fill style so later drawing with the shared paint is not outlined.
                paint.setStyle(Paint.Style.FILL);
                ((BombOrb) enemy).increaseRadius();
            } else {
                canvas.drawBitmap(resizedBombBitmap, (enemy.getCord().getX() - 20) * widthFactor, (enemy.getCord().getY() - 20) * heightFactor, paint);
            }
        }

    }
}
