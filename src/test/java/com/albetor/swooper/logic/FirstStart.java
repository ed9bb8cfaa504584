package com.albetor.swooper.logic;

import com.albetor.swooper.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app at its main screen as a new process would. Robolectric keeps static fields
 * between tests, so the sound singleton made by an earlier test's activity is dropped first.
 */
public final class FirstStart {

	public static ActivityController<MainActivity> mainActivity() {
		SoundService.instance = null;
		return Robolectric.buildActivity(MainActivity.class).setup();
	}
}
