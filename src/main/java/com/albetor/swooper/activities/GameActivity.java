package com.albetor.swooper.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albetor.swooper.R;
import com.albetor.swooper.entities.Game;
import com.albetor.swooper.gameessentials.MainGamePanel;
import com.albetor.swooper.logic.SoundService;

/**
 * Hosts the game panel and shows what the game reports: lives, points, level and game over.
 */
public class GameActivity extends Activity {

	MainGamePanel gamePanel;

	private final int[] livesIcons = { R.id.imageLivesIcon1,
			R.id.imageLivesIcon2, R.id.imageLivesIcon3 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		// The game's sounds need an Activity, also when the system starts this screen first.
		SoundService.getInstance(this);

		gamePanel = new MainGamePanel(this);
		((FrameLayout) findViewById(R.id.game_framelayout)).addView(gamePanel);

		// The game sends its updates from the game loop thread.
		gamePanel.setGameUiHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				showGameState(msg);
			}
		});
		// The game sent its start state before this handler was set.
		Game game = gamePanel.getGame();
		showGameState(Message.obtain(null, 0, (int) game.getLives(), (int) game.getPoints()));
		gamePanel.setGameOverHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				showGameOver();
			}
		});

		Button pauseButton = (Button) findViewById(R.id.btn_pausegame);
		pauseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gamePanel.pauseGame();
				showPause();
			}
		});
	}

	/**
	 * arg1 holds the lives, arg2 the points; points just gained come in the data bundle.
	 */
	private void showGameState(Message msg) {
		for (int i = 0; i < livesIcons.length; i++) {
			findViewById(livesIcons[i]).setVisibility(
					msg.arg1 > i ? View.VISIBLE : View.INVISIBLE);
		}
		((TextView) findViewById(R.id.lbl_gamepoints)).setText(String
				.valueOf(msg.arg2));
		((TextView) findViewById(R.id.lbl_levelvalue)).setText(getString(
				R.string.game_level, gamePanel.getGame().getLevel()));
		if (msg.getData().containsKey("gainedPoints")) {
			((TextView) findViewById(R.id.lbl_gainedPoints)).setText("+"
					+ (int) msg.getData().getDouble("gainedPoints"));
		}
	}

	private void showPause() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.gamepause_dialog);
		dialog.setTitle(R.string.pausedialog_paused);
		dialog.findViewById(R.id.pausedialog_continue).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						gamePanel.resumeGame();
					}
				});
		dialog.findViewById(R.id.pausedialog_quit).setOnClickListener(
				quit(dialog));
		dialog.show();
	}

	private void showGameOver() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.gameover_dialog);
		dialog.setTitle(R.string.game_gameover);
		((TextView) dialog.findViewById(R.id.gameover_points)).setText(String
				.valueOf((int) gamePanel.getGame().getPoints()));
		dialog.findViewById(R.id.gameoverdialog_quit_button).setOnClickListener(
				quit(dialog));
		dialog.show();
	}

	/**
	 * Closes the dialog and the game, back to the main menu.
	 */
	private View.OnClickListener quit(final Dialog dialog) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		};
	}
}
