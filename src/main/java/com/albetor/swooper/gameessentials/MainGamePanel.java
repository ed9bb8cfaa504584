package com.albetor.swooper.gameessentials;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.albetor.swooper.entities.Game;
import com.albetor.swooper.logic.GameService;
import com.albetor.swooper.logic.GeneralGameCalculationService;
import com.albetor.swooper.logic.SoundService;
import com.albetor.swooper.logic.TouchInputService;
import com.albetor.swooper.util.DeviceStateSingleton;

/**
 * This is the main game surface view class which triggers canvas updates and
 * holds all information about the game.
 *
 */
public class MainGamePanel extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = MainGamePanel.class.getSimpleName();
    DrawService drawService;

    /**
     * The thread that calculates the drawing yielding with the game.
     */
    private GameLoop gameLoopThread;

    /**
     * The game which is running.
     */
    Game game = null;

    Handler gameOverHandler;

    /**
     * True if the game loop calculations should be paused
     */
    private boolean isPaused = false;

    /**
     * Handles the touch input of the user
     */
    TouchInputService touchInputService = new TouchInputService();

    Context context;

    /**
     * This class holds all general game calculations
     */
    GeneralGameCalculationService generalCalculationService;

    /**
     * This class gives access to information about the display capabilities.
     */
    DisplayMetrics metrics;

    /**
     * Constructor which initializes the complete game panel.
     *
     * @param context
     */
    public MainGamePanel(Context context) {
        super(context);

        this.context = context;
        game = new GameService().initGame(context);
        generalCalculationService = new GeneralGameCalculationService(context);

        metrics = context.getResources().getDisplayMetrics();
        // Same 480x800 base layout as in DrawService.
        game.setHeightFactor((float) metrics.heightPixels / 800);
        game.setWidthFactor((float) metrics.widthPixels / 480);

        // Drawing reads the game from this singleton, not from the game field; setGame does not
        // update the singleton.
        DeviceStateSingleton.getInstance().setGame(game);

        // adding the callback (this) to the surface holder to intercept events
        getHolder().addCallback(this);

        setFocusable(true);
    }

    /**
     * Set the handler for the game UI thread (to update UI elements)
     *
     * @param handler
     */
    public void setGameUiHandler(Handler handler) {
        game.setUiUpdateHandler(handler);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Set the game state to pause
     */
    public void pauseGame() {
        isPaused = true;
    }

    /**
     * Set the game state to running again.
     */
    public void resumeGame() {
        this.isPaused = false;
        // Needs gameLoopThread, which exists only after surfaceCreated. isPaused is cleared first,
        // so the loop it wakes does not go straight back to waiting.
        synchronized (gameLoopThread) {
            gameLoopThread.notifyAll();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new thread is made each time the surface is created, because a Thread cannot be
        // started twice.
        gameLoopThread = new GameLoop(getHolder(), this);

        drawService = new DrawService(context);

        // Running is set before start so the loop's first check passes.
        gameLoopThread.setRunning(true);
        gameLoopThread.start();
    }

    /**
     * Anounnces to the outside world that the game is over.
     */
    public void gameOver() {
        pauseGame();
        // The game over handler must be set through setGameOverHandler before lives reach 0.
        gameOverHandler.sendEmptyMessage(1);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "Surface is being destroyed");
        // Wakes a paused loop from wait() first so it can see running set to false and exit.
        // Otherwise join could block forever.
        resumeGame();
        boolean retry = true;
        // join is retried after an interrupt, so this method returns only once the loop thread has
        // ended.
        while (retry) {
            try {
                gameLoopThread.setRunning(false);
                gameLoopThread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
        Log.d(TAG, "Thread was shut down cleanly");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchInputService.handleTouchEvent(game, event, metrics);

        // Returning true consumes every touch event.
        return true;
    }

    /**
     * Method which gets called once and calculates all general stuff (enemy
     * movement, shooting, etc.) and then calls the draw method.
     */
    public void receivedRefreshNotification(Canvas canvas) {

        // do general calculations
        generalCalculationService.doGeneralCalculation();

        if (game != null) {
            onDraw(canvas);
        }

    }

    public void doEnemyCreationCalculations() {
        generalCalculationService.doEnemeyCreationCalculations();
    }

    /**
     * Draws all enemies and the current draw line of the user
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // canvas is null when lockCanvas failed; the general calculations have already run for
        // this frame.
        if (canvas != null) {
            super.onDraw(canvas);
            drawService.onDraw(canvas, DeviceStateSingleton.getInstance().getGame());

            // Checked after every drawn frame. gameOver pauses the loop, so this fires only once
            // until the game is resumed.
            if (game.getLives() < 1) {
                SoundService.getInstance(null).playSound(SoundService.SOUND_GAMEOVER);
                gameOver();
            }
        }
    }

    public Game getGame() {
        return game;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public void setPaused(boolean isPaused) {
        this.isPaused = isPaused;
    }

    public Handler getGameOverHandler() {
        return gameOverHandler;
    }

    public void setGameOverHandler(Handler gameOverHandler) {
        this.gameOverHandler = gameOverHandler;
    }

}
