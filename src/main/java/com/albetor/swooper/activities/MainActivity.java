package com.albetor.swooper.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.google.example.games.basegameutils.GameHelper;
import com.albetor.swooper.R;
import com.albetor.swooper.logic.SoundService;
import com.albetor.swooper.util.ColorsEnum;
import com.albetor.swooper.util.SharedPreferencesHelper;

/**
 * main activity providing options to start new game, show highscore, access achievements and more
 */
public class MainActivity extends BaseGameActivity implements
		GameHelper.GameHelperListener {

	private static String TAG = MainActivity.class.getSimpleName();

	/**
	 * Set to the application context in onCreate, so it does not hold on to this activity.
	 */
	static Context thisContext;

	// screens the user asked for while not signed in; they are opened
	// once the sign-in has succeeded
	private boolean userClickedHighscore = false;
	private boolean userClickedAchievement = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		MainActivity.thisContext = getApplicationContext();

		Button button_play = (Button) findViewById(R.id.btn_launch);
		button_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchGameActivity();
			}
		});

		Button button_highscore = (Button) findViewById(R.id.main_btn_view_highscore);

		button_highscore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchHighscoreActivity();
			}
		});

		Button button_achievements = (Button) findViewById(R.id.main_btn_view_achievements);
		button_achievements.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchAchievementActivity();
			}
		});

		Button button_help = (Button) findViewById(R.id.main_btn_help);
		button_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buildAndShowHelp();
			}
		});

		Button button_chooseColors = (Button) findViewById(R.id.main_btn_choose_colors);
		button_chooseColors.setVisibility(View.GONE);// color choice is hidden

		CheckBox soundCheckBox = (CheckBox) findViewById(R.id.checkBox_Sound);
		// Only this lookup and the one in onResume pass a context; the other SoundService lookups
		// in this class pass null.
		soundCheckBox.setChecked(SoundService.getInstance(this).isEnabled());
		soundCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SoundService.getInstance(null).setEnabled(isChecked);
			}
		});
		SoundService.getInstance(null).playBackground(
				SoundService.SOUND_BG_SPEED_1);

		SharedPreferencesHelper helper = new SharedPreferencesHelper(this);

		// if red is not unlocked -> first startup
		if (!helper.getColorUnlocked(ColorsEnum.COLOR_RED)) {
			// Chosen-color slots here are numbered 1 to 3.
			helper.setChosenColor(1, ColorsEnum.COLOR_BLUE);
			helper.setChosenColor(2, ColorsEnum.COLOR_GREEN);
			helper.setChosenColor(3, ColorsEnum.COLOR_RED);

			// set colors as unlocked
			helper.setColorUnlocked(ColorsEnum.COLOR_BLUE, true);
			// Red has to be marked unlocked because the check above uses it to detect the first
			// start; without it the defaults would be written again on every start.
			helper.setColorUnlocked(ColorsEnum.COLOR_RED, true);
			helper.setColorUnlocked(ColorsEnum.COLOR_GREEN, true);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	int clickCount = 0;
	RelativeLayout helpdialogLayout;
	TextView helpdialogText;

	/**
	 * Shows a three-step help dialog: the text, then two help images. The third click on the
	 * button closes it.
	 */
	private void buildAndShowHelp() {

		// The count is a field, so it is reset here to make every opening start at the text page.
		clickCount = 0;
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.splash);
		dialog.setTitle(R.string.helpdialog_headline);
		// set the custom dialog components - text, image and button
		helpdialogLayout = (RelativeLayout) dialog
				.findViewById(R.id.helpdialog_layout);
		helpdialogLayout.setBackgroundColor(Color.BLACK);
		helpdialogText = (TextView) dialog.findViewById(R.id.helpdialog_text);
		helpdialogText.setText(R.string.helpdialog_text);

		Button dialogButton = (Button) dialog.findViewById(R.id.helpdialog_ok);
		// each click shows the next help page, the third one closes the dialog
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickCount++;
				if (clickCount == 1) {
					// The text is hidden once the first help image becomes the layout background.
					helpdialogText.setVisibility(View.GONE);
					helpdialogLayout
							.setBackgroundResource(R.drawable.swooper_help_1);
				}
				if (clickCount == 2) {
					helpdialogLayout
							.setBackgroundResource(R.drawable.swooper_help_2);
				}
				if (clickCount > 2) {
					dialog.dismiss();
				}

			}
		});

		dialog.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Called with 0 while paused; onResume plays SOUND_BG_SPEED_1 again.
		SoundService.getInstance(null).playBackground(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The checkbox is read again from SoundService on each resume, so it shows the current
		// setting.
		CheckBox soundBox = (CheckBox) findViewById(R.id.checkBox_Sound);
		soundBox.setChecked(SoundService.getInstance(this).isEnabled());
		SoundService.getInstance(null).playBackground(
				SoundService.SOUND_BG_SPEED_1);
	}

	/**
	 * Shows the leaderboard, signing in first if needed
	 */
	private void launchHighscoreActivity() {

		if (isSignedIn()) {
			// show highscore screen
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
					getApiClient(),
					getResources().getString(R.string.leaderboard_id)), 1);
		} else {
			// remember the request and open the screen after signing in
			userClickedHighscore = true;
			// The flag is set before sign-in starts so that onSignInSucceeded can open the
			// leaderboard. Request code 1 is used for both screens.
			beginUserInitiatedSignIn();
		}

	}

	/**
	 * Shows the achievements, signing in first if needed
	 */
	private void launchAchievementActivity() {

		if (isSignedIn()) {
			// show achievements screen
			startActivityForResult(Games.Achievements
					.getAchievementsIntent(getApiClient()), 1);

		} else {
			// remember the request and open the screen after signing in
			userClickedAchievement = true;
			beginUserInitiatedSignIn();
		}

	}

	/**
	 * Starts the game activity
	 */
	private void launchGameActivity() {
		Intent newIntent = new Intent(MainActivity.this, GameActivity.class);
		startActivity(newIntent);
	}

	/**
	 * Starts an activity to choose the colors
	 */
	private void launchSettingsActivity() {
		Intent newIntent = new Intent(MainActivity.this,
				ColorChooseActivity.class);
		startActivity(newIntent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	
	/**
	 * The request flags stay set here, so a later successful sign-in still opens the screens asked
	 * for.
	 */
	@Override
	public void onSignInFailed() {

	}

	@Override
	public void onSignInSucceeded() {

		// open the screens requested before signing in
		if (userClickedHighscore) {
			// Cleared before the screen opens, so a later sign-in does not open it again.
			userClickedHighscore = false;
			// show highscore screen
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
					getApiClient(),
					getResources().getString(R.string.leaderboard_id)), 1);

		}

		// Both flags can be set at once; in that case both screens are started.
		if (userClickedAchievement) {
			userClickedAchievement = false;
			// show achievements screen
			startActivityForResult(Games.Achievements
					.getAchievementsIntent(getApiClient()), 1);
		}

	}

}
