/*
 * Draws one frame of a newly initialised game, with a green orb and a two-point red line, onto a
 * bitmap and checks it. The crystal and orb pixels must match their colors, and the shadow canvas
 * must record exactly two lines: the white mortality line across the width, then the player's red
 * line, both scaled by DrawService's factors.
 */
package com.albetor.swooper.gameessentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.albetor.swooper.entities.ColorCrystal;
import com.albetor.swooper.entities.Coordinate;
import com.albetor.swooper.entities.Enemy;
import com.albetor.swooper.entities.EnemyLayer;
import com.albetor.swooper.entities.Game;
import com.albetor.swooper.entities.Line;
import com.albetor.swooper.logic.FirstStart;
import com.albetor.swooper.logic.GameService;
import com.albetor.swooper.util.ColorService;
import com.albetor.swooper.util.ColorsEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawServiceTest {

	@Test
	public void aFrameShowsCrystalsOrbsTheMortalityLineAndThePlayersLine() {
		Context context = FirstStart.mainActivity().get();
		// The crystals come from the chosen colors stored by the first start.
		Game game = new GameService().initGame(context);
		List<EnemyLayer> layers = new ArrayList<EnemyLayer>();
		layers.add(new EnemyLayer(ColorsEnum.COLOR_GREEN, 20));
		game.addEnemy(new Enemy(240, 300, layers, 1));
		Line line = new Line();
		line.setColor(ColorsEnum.COLOR_RED);
		line.getPoints().add(new Coordinate(400, 500));
		// One segment straight up at x = 400, from y 500 to y 420.
		line.getPoints().add(new Coordinate(400, 420));
		game.setLine(line);

		DrawService draw = new DrawService(context);
		// The bitmap takes DrawService's own display size, so its factors map onto it.
		Bitmap frame = Bitmap.createBitmap((int) draw.display_width, (int) draw.display_height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);
		draw.onDraw(canvas, game);

		// the host renders bitmaps into the frame's pixels
		ColorService colors = new ColorService(context);
		for (ColorCrystal crystal : game.getCrystals()) {
			// Each crystal is sampled at its own x and game y 700 and compared with the color
			// ColorService gives its enum.
			assertEquals(colors.getColorForColorsEnum(crystal.getColor()), pixel(draw, frame, crystal.getPosition().getX(), 700));
		}
		assertEquals(Color.GREEN, pixel(draw, frame, 240, 300));

		// and records the lines it draws with their paint
		ShadowLegacyCanvas drawn = Shadow.extract(canvas);
		// The order is fixed: the mortality line is recorded first, the player's line second.
		assertEquals(2, drawn.getLinePaintHistoryCount());
		ShadowCanvas.LinePaintHistoryEvent mortality = drawn.getDrawnLine(0);
		assertEquals(Color.WHITE, mortality.paint.getColor());
		assertEquals(0, mortality.startX, 0);
		assertEquals(480 * draw.widthFactor, mortality.stopX, 1e-3);
		// Drawn 5 below MORTALITYLINE_LEVEL: with 600, that is 605 times the height factor.
		assertEquals((game.getMORTALITYLINE_LEVEL() + 5) * draw.heightFactor, mortality.startY, 1e-3);
		assertEquals(mortality.startY, mortality.stopY, 0);
		ShadowCanvas.LinePaintHistoryEvent players = drawn.getDrawnLine(1);
		assertEquals(Color.RED, players.paint.getColor());
		assertEquals(500 * draw.heightFactor, players.startY, 1e-3);
		assertEquals(420 * draw.heightFactor, players.stopY, 1e-3);
		assertTrue(players.paint.getStrokeWidth() > 0);
	}

	private static int pixel(DrawService draw, Bitmap frame, float x, float y) {
		// Maps game coordinates to bitmap pixels, cutting off fractions.
		return frame.getPixel((int) (x * draw.widthFactor), (int) (y * draw.heightFactor));
	}
}
