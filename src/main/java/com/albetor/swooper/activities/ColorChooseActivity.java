/*
 * Shows each of the three chosen colors as an orb image read through SharedPreferencesHelper, and
 * a tap opens a dialog that lists only the unlocked colors. A pick is saved under that slot's
 * number and the tapped image is redrawn at once. The helper is set in onCreate before any
 * listener exists, and the dialog reads and writes through it, so nothing is left to save when the
 * screen closes.
 */
package com.albetor.swooper.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.albetor.swooper.R;
import com.albetor.swooper.adapter.ColorRowAdapter;
import com.albetor.swooper.util.ColorsEnum;
import com.albetor.swooper.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the three chosen colors; tapping one lets the player pick another unlocked color for it.
 */
public class ColorChooseActivity extends Activity {

	SharedPreferencesHelper helper;

	/**
	 * Order matters: the view at index i shows chosen color number i + 1.
	 */
	private final int[] colorViews = { R.id.imageView_color1,
			R.id.imageView_color2, R.id.imageView_color3 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		helper = new SharedPreferencesHelper(this);

		// chosen colors are numbered 1 to 3
		for (int i = 0; i < colorViews.length; i++) {
			// A final copy of the slot number for the listener to capture; i = 1 gives number 2,
			// the middle image.
			final int number = i + 1;
			ImageView colorView = (ImageView) findViewById(colorViews[i]);
			colorView.setImageResource(ColorRowAdapter.getOrbColor(helper
					.getChosenColor(number)));
			colorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showColorDialog(number, (ImageView) v);
				}
			});
		}

		findViewById(R.id.button_exit).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	/**
	 * Lists the unlocked colors; the one tapped becomes chosen color number.
	 */
	private void showColorDialog(final int number, final ImageView colorView) {
		// Built anew on every open, in enum order; the adapter and the click handler share this
		// list, so a row's position picks the same color in both.
		final List<ColorsEnum> colors = new ArrayList<ColorsEnum>();
		for (ColorsEnum color : ColorsEnum.values()) {
			if (helper.getColorUnlocked(color)) {
				colors.add(color);
			}
		}

		final Dialog dialog = new Dialog(this);
		dialog.setTitle(R.string.color_choose_dialog);
		ListView list = new ListView(this);
		list.setAdapter(new ColorRowAdapter(this, R.layout.color_dialog, colors));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The choice is stored first, so a later GameService.initGame already sees it even
				// if the dialog never redraws.
				helper.setChosenColor(number, colors.get(position));
				colorView.setImageResource(ColorRowAdapter
						.getOrbColor(colors.get(position)));
				dialog.dismiss();
			}
		});
		dialog.setContentView(list);
		dialog.show();
	}
}
