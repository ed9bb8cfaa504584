/*
 * Turns a list of ColorsEnum values into list rows, each showing a name, a description and an orb
 * image looked up from that row's color. getView inflates the color_dialog layout for each new
 * row, stores its three child views in a ColorHolder kept as the row's tag, and on a recycled row
 * reads them back from the tag. It then fills them for the item at the given position. The three
 * lookup methods compare the color against seven constants in turn and return a resource id, or 0
 * when nothing matches.
 */
package com.albetor.swooper.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetor.swooper.R;
import com.albetor.swooper.util.ColorsEnum;

import java.util.List;

public class ColorRowAdapter extends ArrayAdapter<ColorsEnum>{

	/**
	 * Used in getView to reach the layout inflater system service.
	 */
	private Activity activity;
	private int row;
	private ColorsEnum objBean;
	private List<ColorsEnum> items;

	public ColorRowAdapter(Activity activity, int resource, List<ColorsEnum> arrayList) {
		super(activity, resource,arrayList);
		this.activity = activity;
		this.row = resource;
		// getView reads this same list by position, so it must hold every index the list view asks
		// for.
		this.items = arrayList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// On the recycled path this holder is replaced by the one stored in the row's tag.
		ColorHolder holder = new ColorHolder();

		// inflate the layout
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the row is not attached here; the list view attaches
			// the returned view.
			v = inflater.inflate(R.layout.color_dialog, null);
			TextView colorNameView = (TextView) v
					.findViewById(R.id.colordialog_title);
			TextView descriptionView = (TextView) v.findViewById(R.id.colordialog_text);
			ImageView img = (ImageView) v.findViewById(R.id.colordialog_img);
			
			holder.colorNameView = colorNameView;
			holder.descriptionView = descriptionView;
			holder.img = img;

			// Keeping the holder in the tag lets a recycled row skip the three findViewById
			// lookups.
			v.setTag(holder);
		} else {
			// Expects every convertView to come from this adapter, with a ColorHolder in its tag.
			holder = (ColorHolder) v.getTag();
		}
		System.out.println("Position ["+position+"]");
		// Throws IndexOutOfBoundsException if position is outside items.
		holder.colorNameView.setText(getColorNameText(items.get(position)));
		holder.descriptionView.setText(getColorDetailText(items.get(position)));
		holder.img.setImageResource(getOrbColor(items.get(position)));
		

		return v;

	}

	/**
	 * Example: COLOR_LILA fails the first two tests and matches the third, giving
	 * R.string.color_lila_name; a null or unlisted color falls through to 0.
	 */
	private int getColorNameText(final ColorsEnum col) {
		return (col  == ColorsEnum.COLOR_BLUE ? R.string.color_blue_name
				: col  == ColorsEnum.COLOR_GREEN ? R.string.color_green_name
						: col  == ColorsEnum.COLOR_LILA ? R.string.color_lila_name
								: col  == ColorsEnum.COLOR_ORANGE ? R.string.color_orange_name
										: col  == ColorsEnum.COLOR_RED ? R.string.color_red_name
												: col == ColorsEnum.COLOR_TURKIS ? R.string.color_turkis_name
														: col  == ColorsEnum.COLOR_YELLOW ? R.string.color_yellow_name :0);
	}
	
	private int getColorDetailText(final ColorsEnum col) {
		return (col  == ColorsEnum.COLOR_BLUE ? R.string.color_blue_description
				: col  == ColorsEnum.COLOR_GREEN ? R.string.color_green_description
						: col  == ColorsEnum.COLOR_LILA ? R.string.color_lila_description
								: col  == ColorsEnum.COLOR_ORANGE ? R.string.color_orange_description
										: col  == ColorsEnum.COLOR_RED ? R.string.color_red_description
												: col == ColorsEnum.COLOR_TURKIS ? R.string.color_turkis_description
										: col  == ColorsEnum.COLOR_YELLOW ? R.string.color_yellow_description :0);
	}
	
	/**
	 * Public and static, so orb images can be looked up without an adapter instance; same matching
	 * order and 0 fallback as the text lookups.
	 */
	public static int getOrbColor(final ColorsEnum col) {
		return (col  == ColorsEnum.COLOR_BLUE ? R.drawable.orb_blue
				: col  == ColorsEnum.COLOR_GREEN ? R.drawable.orb_green
						: col  == ColorsEnum.COLOR_LILA ? R.drawable.orb_lila
								: col  == ColorsEnum.COLOR_ORANGE ? R.drawable.orb_orange
										: col  == ColorsEnum.COLOR_RED ? R.drawable.orb_red
												: col == ColorsEnum.COLOR_TURKIS ? R.drawable.orb_tuerkis
										: col  == ColorsEnum.COLOR_YELLOW ? R.drawable.orb_yellow :0);
	}	
	
	
	/**
	 * Static nested class, so a holder keeps no reference to the adapter.
	 */
	private static class ColorHolder {
		public TextView colorNameView;
		public TextView descriptionView;
		public ImageView img;
	}
}
