/*
 * Checks how SharedPreferencesHelper stores the three chosen color slots, the per-color unlock
 * flags and the sound setting. It also checks ColorService's mapping from colors to paint values
 * and its random draw from the chosen colors.
 */
package com.albetor.swooper.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ColorServiceTest {

	/**
	 * JUnit creates a new test instance for each test, so both tests get fresh fields built on the
	 * Robolectric application context.
	 */
	Context context = RuntimeEnvironment.getApplication();
	SharedPreferencesHelper prefs = new SharedPreferencesHelper(context);

	@Test
	public void choicesUnlocksAndSoundAreStoredAndReadBack() {
		prefs.setChosenColor(1, ColorsEnum.COLOR_ORANGE);
		prefs.setChosenColor(2, ColorsEnum.COLOR_TURKIS);
		prefs.setChosenColor(3, ColorsEnum.COLOR_BLUE);
		// Setting slot 2 again overwrites it, so slot 2 reads yellow while the other two slots
		// keep their values.
		prefs.setChosenColor(2, ColorsEnum.COLOR_YELLOW);
		assertEquals(ColorsEnum.COLOR_ORANGE, prefs.getChosenColor(1));
		assertEquals(ColorsEnum.COLOR_YELLOW, prefs.getChosenColor(2));
		assertEquals(ColorsEnum.COLOR_BLUE, prefs.getChosenColor(3));

		prefs.setColorUnlocked(ColorsEnum.COLOR_LILA, true);
		assertTrue(prefs.getColorUnlocked(ColorsEnum.COLOR_LILA));
		// A color that was never set reads as locked.
		assertFalse(prefs.getColorUnlocked(ColorsEnum.COLOR_RED));
		prefs.setColorUnlocked(ColorsEnum.COLOR_LILA, false);
		assertFalse(prefs.getColorUnlocked(ColorsEnum.COLOR_LILA));

		// The sound setting reads as off until it is stored.
		assertFalse(prefs.readSoundSetting());
		prefs.storeSoundSetting(true);
		assertTrue(prefs.readSoundSetting());
	}

	@Test
	public void colorsMapToTheirPaintAndRandomColorsComeFromTheChoice() {
		prefs.setChosenColor(1, ColorsEnum.COLOR_RED);
		prefs.setChosenColor(2, ColorsEnum.COLOR_TURKIS);
		prefs.setChosenColor(3, ColorsEnum.COLOR_ORANGE);
		ColorService service = new ColorService(context);
		assertEquals(Color.RED, service.getColorForColorsEnum(ColorsEnum.COLOR_RED));
		assertEquals(Color.MAGENTA, service.getColorForColorsEnum(ColorsEnum.COLOR_LILA));
		assertEquals(0xFF0FFFFB, service.getColorForColorsEnum(ColorsEnum.COLOR_TURKIS));
		assertEquals(0xFFFF8F0F, service.getColorForColorsEnum(ColorsEnum.COLOR_ORANGE));

		Set<ColorsEnum> drawn = EnumSet.noneOf(ColorsEnum.class);
		for (int i = 0; i < 300; i++) {
			ColorsEnum color = service.randomColorExcept(ColorsEnum.COLOR_TURKIS);
			assertTrue(color != ColorsEnum.COLOR_TURKIS);
			drawn.add(color);
		}
		// With red, COLOR_TURKIS and orange chosen and COLOR_TURKIS excluded, 300 draws must give
		// exactly red and orange. This shows draws come only from the chosen slots and that both
		// remaining colors can appear.
		assertEquals(EnumSet.of(ColorsEnum.COLOR_RED, ColorsEnum.COLOR_ORANGE), drawn);
	}
}
