/*
 * Checks the color screen after a first start, where slot two holds green. Tapping it must open
 * the titled dialog with blue, green and red rows, each with its name, description and orb.
 * Picking the third row must close the dialog, redraw the slot in red, store red as chosen color 2
 * and give a newly initialised game a red second crystal.
 */
package com.albetor.swooper.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.albetor.swooper.R;
import com.albetor.swooper.logic.FirstStart;
import com.albetor.swooper.logic.GameService;
import com.albetor.swooper.util.ColorsEnum;
import com.albetor.swooper.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ColorChooseActivityTest {

	/**
	 * Compares images by the drawable resource they came from, which Robolectric's shadow records,
	 * rather than by pixels.
	 */
	private static int orbShown(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void choosingRedForSlotTwoMakesItTheSecondCrystal() {
		// Stores the default chosen and unlocked colors, which the screen then reads.
		FirstStart.mainActivity();
		ColorChooseActivity activity = Robolectric.buildActivity(ColorChooseActivity.class).setup().get();
		View slot2 = activity.findViewById(R.id.imageView_color2);
		assertEquals(R.drawable.orb_green, orbShown(slot2));

		slot2.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.color_choose_dialog), shadowOf(dialog).getTitle());
		// showColorDialog sets the bare ListView as the dialog's content view, so it is the first
		// child of the content frame.
		ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		ListAdapter adapter = list.getAdapter();
		int[][] expected = {
				{ R.string.color_blue_name, R.string.color_blue_description, R.drawable.orb_blue },
				{ R.string.color_green_name, R.string.color_green_description, R.drawable.orb_green },
				{ R.string.color_red_name, R.string.color_red_description, R.drawable.orb_red } };
		assertEquals(expected.length, adapter.getCount());
		View red = null;
		for (int i = 0; i < expected.length; i++) {
			View row = adapter.getView(i, null, list);
			assertEquals(activity.getString(expected[i][0]),
					((TextView) row.findViewById(R.id.colordialog_title)).getText().toString());
			assertEquals(activity.getString(expected[i][1]),
					((TextView) row.findViewById(R.id.colordialog_text)).getText().toString());
			assertEquals(expected[i][2], orbShown(row.findViewById(R.id.colordialog_img)));
			// After the loop this holds the last row built, the red one at position 2.
			red = row;
		}

		list.performItemClick(red, 2, adapter.getItemId(2));
		assertFalse(dialog.isShowing());
		assertEquals(R.drawable.orb_red, orbShown(slot2));
		assertEquals(ColorsEnum.COLOR_RED, new SharedPreferencesHelper(activity).getChosenColor(2));
		// Crystal index 1 belongs to chosen color number 2, because numbers start at 1.
		assertEquals(ColorsEnum.COLOR_RED, new GameService().initGame(activity).getCrystals().get(1).getColor());
	}
}
