/*
 * Builds MainActivity through FirstStart and checks the menu: visible buttons with their texts and
 * a hidden color-choice button. It also checks the first-start colors, which a later start must
 * not overwrite, and the three-step help dialog. The sound checkbox must follow SoundService
 * across a pause and resume, the highscore and achievements buttons must sign in and start the
 * games screens, and the options menu must inflate.
 */
package com.albetor.swooper.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.albetor.swooper.R;
import com.albetor.swooper.logic.FirstStart;
import com.albetor.swooper.logic.SoundService;
import com.albetor.swooper.util.ColorsEnum;
import com.albetor.swooper.util.SharedPreferencesHelper;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Kept so a test can pause and resume the activity.
	 */
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void start() {
		controller = FirstStart.mainActivity();
		activity = controller.get();
	}

	private void assertShown(int id, int text) {
		TextView view = (TextView) activity.findViewById(id);
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals(activity.getString(text), view.getText().toString());
	}

	@Test
	public void showsTheMenuWithColorChoiceHidden() {
		assertShown(R.id.btn_launch, R.string.launch_game);
		assertShown(R.id.main_btn_view_highscore, R.string.highscore);
		assertShown(R.id.main_btn_view_achievements, R.string.achievements);
		assertShown(R.id.main_btn_help, R.string.help);
		assertShown(R.id.checkBox_Sound, R.string.sound);
		assertEquals(View.GONE, activity.findViewById(R.id.main_btn_choose_colors).getVisibility());
	}

	@Test
	public void firstStartStoresDefaultColorsOnlyOnce() {
		SharedPreferencesHelper prefs = new SharedPreferencesHelper(activity);
		assertEquals(ColorsEnum.COLOR_BLUE, prefs.getChosenColor(1));
		assertEquals(ColorsEnum.COLOR_GREEN, prefs.getChosenColor(2));
		assertEquals(ColorsEnum.COLOR_RED, prefs.getChosenColor(3));
		for (ColorsEnum color : ColorsEnum.values()) {
			boolean firstColor = color == ColorsEnum.COLOR_BLUE || color == ColorsEnum.COLOR_GREEN
					|| color == ColorsEnum.COLOR_RED;
			assertEquals(color.toString(), firstColor, prefs.getColorUnlocked(color));
		}

		prefs.setChosenColor(1, ColorsEnum.COLOR_YELLOW);
		// A second start must keep the chosen yellow instead of restoring blue.
		FirstStart.mainActivity();
		assertEquals(ColorsEnum.COLOR_YELLOW, prefs.getChosenColor(1));
	}

	private int backgroundPixel(View view) {
		// The top-left pixel of the background bitmap is enough to tell the help pages apart.
		return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void helpShowsTextThenTwoImagesThenCloses() {
		activity.findViewById(R.id.main_btn_help).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.helpdialog_headline), shadowOf(dialog).getTitle());
		TextView text = (TextView) dialog.findViewById(R.id.helpdialog_text);
		assertEquals(activity.getString(R.string.helpdialog_text), text.getText().toString());
		assertEquals(View.VISIBLE, text.getVisibility());

		View layout = dialog.findViewById(R.id.helpdialog_layout);
		Button ok = (Button) dialog.findViewById(R.id.helpdialog_ok);
		// The first OK hides the text and shows the first image page; the second changes the
		// image; the third closes the dialog.
		ok.performClick();
		assertEquals(View.GONE, text.getVisibility());
		int firstPage = backgroundPixel(layout);
		ok.performClick();
		int secondPage = backgroundPixel(layout);
		assertTrue(firstPage != secondPage);
		assertTrue(dialog.isShowing());
		ok.performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void soundCheckboxStoresItsSettingAndShowsItOnResume() {
		CheckBox sound = (CheckBox) activity.findViewById(R.id.checkBox_Sound);
		// Sound starts off after a first start.
		assertFalse(sound.isChecked());
		sound.performClick();
		assertTrue(new SharedPreferencesHelper(activity).readSoundSetting());

		controller.pause();
		// Sound is switched off directly on the service while the screen is paused; on resume both
		// the checkbox and the stored setting must follow the service.
		SoundService.getInstance(null).setEnabled(false);
		controller.resume();
		assertFalse(sound.isChecked());
		assertFalse(new SharedPreferencesHelper(activity).readSoundSetting());
	}

	@Test
	public void highscoreAndAchievementsSignInThenOpenTheirScreens() {
		activity.findViewById(R.id.main_btn_view_highscore).performClick();
		// The leaderboard intent must carry the leaderboard id from the resources.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Games.Leaderboards.ACTION_SHOW, started.intent.getAction());
		assertEquals(activity.getString(R.string.leaderboard_id),
				started.intent.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
		assertTrue(activity.isSignedIn());

		// A separate MainActivity built after the sign-in above.
		MainActivity other = FirstStart.mainActivity().get();
		other.findViewById(R.id.main_btn_view_achievements).performClick();
		assertEquals(Games.Achievements.ACTION_SHOW,
				shadowOf(other).getNextStartedActivityForResult().intent.getAction());
		// signed in now: the screen opens at once, and only once
		other.findViewById(R.id.main_btn_view_achievements).performClick();
		assertNotNull(shadowOf(other).getNextStartedActivityForResult());
		// An empty queue after the second click shows exactly one screen was started for it.
		assertEquals(null, shadowOf(other).getNextStartedActivityForResult());
	}

	@Test
	public void optionsMenuInflates() {
		// Exactly one item, titled from menu_settings.
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(1, menu.size());
		assertEquals(activity.getString(R.string.menu_settings), menu.getItem(0).getTitle().toString());
	}
}
