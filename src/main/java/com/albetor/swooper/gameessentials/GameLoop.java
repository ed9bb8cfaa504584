/*
 * Runs the per-frame cycle on its own thread for as long as the game's running flag is set, a flag
 * kept in Game and changed through setRunning. While the panel is paused, the thread blocks on
 * itself until resumeGame wakes it. Otherwise, each pass locks the surface canvas, lets the panel
 * calculate and draw a frame, triggers enemy creation every 15th frame, posts the canvas and
 * sleeps for whatever remains of a 33 ms frame budget.
 */
package com.albetor.swooper.gameessentials;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

/**
 * Main game loop which triggers the drawing of a new frame
 *
 */
public class GameLoop extends Thread {

    private static final String TAG = GameLoop.class.getSimpleName();

    private SurfaceHolder surfaceHolder;
    private MainGamePanel gamePanel;
    private static final int FRAMES_PER_SECOND = 30;
    /**
     * 33 ms per frame gives about 30 frames per second.
     */
    private static final long delay = 33;

    public void setRunning(boolean running) {
        gamePanel.getGame().setRunning(running);
    }

    public GameLoop(SurfaceHolder surfaceHolder, MainGamePanel gamePanel) {
        this.surfaceHolder = surfaceHolder;
        this.gamePanel = gamePanel;
    }

    @Override
    public void run() {
        Log.d(TAG, "Starting game loop");
        // Counts down frames so that enemy creation runs every 15 frames, about every half second
        // at 30 frames per second.
        int ticksToNextEnemyCalculations = 15;

        while (gamePanel.getGame().isRunning()) {
            if (gamePanel.isPaused()) {
                try {
                    synchronized (this) {
                        // While paused, the loop waits on this thread object until resumeGame
                        // calls notifyAll on it. The pause is checked again under the lock, so a
                        // resume that came after the first check is not missed.
                        if (gamePanel.isPaused()) {
                            wait();
                        }
                    }
                } catch (InterruptedException e) {
                    // After an interrupt, the loop checks the running and pause flags again.
                    e.printStackTrace();
                }
            } else {
                long beforeTime = System.nanoTime();
                Canvas c = null;

                try {
                    // lockCanvas can return null; the frame's calculations still run, and
                    // MainGamePanel.onDraw skips drawing when the canvas is null.
                    c = surfaceHolder.lockCanvas(null);
                    synchronized (surfaceHolder) {
                        gamePanel.receivedRefreshNotification(c);
                        ticksToNextEnemyCalculations--;
                        if (ticksToNextEnemyCalculations < 1) {
                            ticksToNextEnemyCalculations = 15;
                            gamePanel.doEnemyCreationCalculations();
                        }
                    }
                } finally {
                    // Only a canvas that was actually locked is unlocked and posted.
                    if (c != null) {
                        surfaceHolder.unlockCanvasAndPost(c);
                    }
                }

                long afterTime = System.nanoTime();
                // Elapsed nanoseconds are converted to milliseconds, for example 12 ms of work
                // leaves a 21 ms sleep, and work taking 33 ms or more skips the sleep.
                long sleepTime = delay - ((afterTime - beforeTime) / 1000000);

                if (sleepTime > 0) {
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }
}
