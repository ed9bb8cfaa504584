/*
 * Starts GameActivity from the main menu's launch button and drives its MainGamePanel by hand.
 * createSurfaceAndStopLoop starts and then stops the game loop, so frame() can run refreshes and
 * every fifteenth frame an enemy spawn on a bitmap canvas. The main looper is idled after frames
 * so handler messages reach the labels and dialogs. The pause tests instead let the real loop
 * thread run, wait in wall-clock time, and stop it in finally.
 */
package com.albetor.swooper.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albetor.swooper.R;
import com.albetor.swooper.entities.ColorCrystal;
import com.albetor.swooper.entities.Coordinate;
import com.albetor.swooper.entities.Enemy;
import com.albetor.swooper.entities.EnemyLayer;
import com.albetor.swooper.entities.Game;
import com.albetor.swooper.gameessentials.MainGamePanel;
import com.albetor.swooper.logic.FirstStart;
import com.albetor.swooper.logic.SoundService;
import com.albetor.swooper.util.ColorsEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	GameActivity activity;
	MainGamePanel panel;
	Game game;
	Canvas canvas;
	/**
	 * Counts frames within one test, since JUnit makes a new instance per test.
	 */
	int frames = 0;

	@Before
	public void startGameFromMainMenu() {
		MainActivity main = FirstStart.mainActivity().get();
		main.findViewById(R.id.btn_launch).performClick();
		// Uses the intent the launch button started, so the game screen is built as in normal
		// play.
		activity = Robolectric.buildActivity(GameActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		panel = (MainGamePanel) ((FrameLayout) activity.findViewById(R.id.game_framelayout)).getChildAt(0);
		game = panel.getGame();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// Sized to the display so drawing code can reach every pixel of the screen.
		canvas = new Canvas(Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels,
				Bitmap.Config.ARGB_8888));
	}

	/** The host creates the surface; the loop then stops so the test drives each frame. */
	private void createSurfaceAndStopLoop() {
		panel.surfaceCreated(panel.getHolder());
		panel.surfaceDestroyed(panel.getHolder());
	}

	/** One frame as GameLoop runs it, drawn on a bitmap canvas. */
	private void frame() {
		panel.receivedRefreshNotification(canvas);
		// Spawns on frames 15, 30, 45 and so on, the cadence the comment above frame() attributes
		// to GameLoop.
		if (++frames % 15 == 0) {
			panel.doEnemyCreationCalculations();
		}
	}

	private void touch(int action, Coordinate at) {
		// Game coordinates are multiplied by the game's width and height factors to give the
		// screen pixels a real touch would carry.
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
				(float) (at.getX() * game.getWidthFactor()), (float) (at.getY() * game.getHeightFactor()), 0));
	}

	private static Enemy blueOrb(int y, int speed) {
		List<EnemyLayer> layers = new ArrayList<EnemyLayer>();
		layers.add(new EnemyLayer(ColorsEnum.COLOR_BLUE, 12));
		// x = 240 is the middle of the 480-wide layout.
		return new Enemy(240, y, layers, speed);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void lineFromACrystalAbsorbsAnOrbOfItsColorForPoints() {
		// before the first frame: one heart, 0 points, level 1
		assertEquals("0 Level 1", text(R.id.lbl_gamepoints) + " " + text(R.id.lbl_levelvalue));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageLivesIcon2).getVisibility());
		createSurfaceAndStopLoop();
		// At most 3000 frames, that is 200 spawn attempts, so the test fails instead of hanging if
		// nothing appears.
		while (game.getEnemies().isEmpty() && frames < 3000) {
			frame();
		}
		Enemy orb = game.getEnemies().get(0);
		// no further spawns while the line flies, so no other orb crosses it; an outer layer
		// worth 0 points leaves a layer of another colour, which dissolves the line: shoot again
		for (int i = 0; i < 200 && game.getPoints() == 0; i++) {
			// A new line is started only when none exists or it has no points, from the crystal
			// matching the orb's current outer layer.
			if (game.getLine() == null || game.getLine().getPoints().isEmpty()) {
				for (ColorCrystal crystal : game.getCrystals()) {
					if (crystal.getColor() == orb.readOuterLayer().getColor()) {
						touch(MotionEvent.ACTION_DOWN, crystal.getPosition());
					}
				}
			}
			touch(MotionEvent.ACTION_MOVE, orb.getCord());
			panel.receivedRefreshNotification(canvas);
		}
		// Delivers the UI messages the game posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(game.getPoints() > 0);
		assertEquals(String.valueOf((int) game.getPoints()), text(R.id.lbl_gamepoints));
		// The loop stops at the first gain, so the last gain shown equals the whole score.
		assertEquals("+" + (int) game.getPoints(), text(R.id.lbl_gainedPoints));
		// One absorption is far below the 12 that GameTest shows are needed for level 2.
		assertEquals(activity.getString(R.string.game_level, 1), text(R.id.lbl_levelvalue));
		// one heart per life; a life orb may have been the one absorbed
		int[] hearts = { R.id.imageLivesIcon1, R.id.imageLivesIcon2, R.id.imageLivesIcon3 };
		for (int i = 0; i < hearts.length; i++) {
			assertEquals(game.getLives() > i ? View.VISIBLE : View.INVISIBLE,
					activity.findViewById(hearts[i]).getVisibility());
		}
	}

	@Test
	public void losingTheLastLifeShowsThePointsAndQuitEndsTheGame() {
		createSurfaceAndStopLoop();
		// A known score for the game-over dialog to show.
		game.addPoints(7);
		// Fifteen above the mortality line with speed 5, so one frame makes it cost the single
		// life a reset game starts with.
		game.addEnemy(blueOrb(game.getMORTALITYLINE_LEVEL() - 15, 5));
		frame();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, (int) game.getLives());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageLivesIcon1).getVisibility());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("7", ((TextView) dialog.findViewById(R.id.gameover_points)).getText().toString());
		dialog.findViewById(R.id.gameoverdialog_quit_button).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aGameScreenRestoredInANewProcessStillEndsTheGame() {
		// Clearing the singleton and building the activity without the main menu's intent mimics
		// the system recreating this screen on its own; onCreate must then create SoundService
		// itself.
		ReflectionHelpers.setStaticField(SoundService.class, "instance", null);
		GameActivity restored = Robolectric.buildActivity(GameActivity.class).setup().get();
		MainGamePanel restoredPanel = (MainGamePanel) ((FrameLayout) restored.findViewById(R.id.game_framelayout)).getChildAt(0);
		restoredPanel.surfaceCreated(restoredPanel.getHolder());
		restoredPanel.surfaceDestroyed(restoredPanel.getHolder());
		// With no lives left, one refresh is enough to send the game-over message.
		restoredPanel.getGame().setLives(0);
		restoredPanel.receivedRefreshNotification(canvas);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Polls every 20 ms for up to 5 s and returns the current y either way, so the caller's
	 * assertion decides.
	 */
	private float waitForMoveFrom(Enemy orb, float y) {
		// real time: the host's SystemClock stands still
		long until = System.currentTimeMillis() + 5000;
		while (orb.getCord().getY() == y && System.currentTimeMillis() < until) {
			sleep(20);
		}
		return orb.getCord().getY();
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void pauseStopsTheLoopUntilContinue() {
		Enemy orb = blueOrb(0, 1);
		game.addEnemy(orb);
		// Here the real loop thread runs, unlike in the tests that stop it.
		panel.surfaceCreated(panel.getHolder());
		try {
			assertTrue(waitForMoveFrom(orb, 0) > 0);

			activity.findViewById(R.id.btn_pausegame).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			// The first wait lets a frame already in progress finish before the position is
			// sampled.
			sleep(100);
			float pausedAt = orb.getCord().getY();
			sleep(300);
			assertEquals(pausedAt, orb.getCord().getY(), 0);

			dialog.findViewById(R.id.pausedialog_continue).performClick();
			assertFalse(dialog.isShowing());
			assertTrue(waitForMoveFrom(orb, pausedAt) > pausedAt);
		} finally {
			// ends the loop without joining it, so a loop that never resumed cannot hang the run
			game.setRunning(false);
		}
	}

	@Test
	public void continueRightAfterTheLoopSawThePauseIsNotLost() {
		// An array so the anonymous subclass can change the flag.
		final boolean[] seen = { false };
		// Only the first pause check is faked: it resumes and still reports paused. If the loop
		// then waited without looking again, the orb would stay at 0 and the wait would time out.
		MainGamePanel racing = new MainGamePanel(activity) {
			@Override
			public boolean isPaused() {
				if (!seen[0]) {
					// continue lands after the loop's check and before it waits
					seen[0] = true;
					resumeGame();
					return true;
				}
				return super.isPaused();
			}
		};
		Enemy orb = blueOrb(0, 1);
		racing.getGame().addEnemy(orb);
		racing.surfaceCreated(racing.getHolder());
		try {
			assertTrue(waitForMoveFrom(orb, 0) > 0);
		} finally {
			racing.getGame().setRunning(false);
		}
	}
}
