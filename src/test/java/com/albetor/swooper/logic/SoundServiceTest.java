/*
 * Checks that a sound requested before it is loaded starts playing only when the sound pool
 * reports that the load succeeded.
 */
package com.albetor.swooper.logic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.albetor.swooper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundServiceTest {

	@Test
	public void aLoadedSoundPlaysOnceItIsReady() {
		FirstStart.mainActivity();
		// Passing null relies on the activity started above having already created the singleton.
		SoundService sound = SoundService.getInstance(null);
		sound.setEnabled(true);
		// The private pool is read by reflection to get its Robolectric shadow, which records
		// plays and can fire load callbacks.
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(sound, "soundPool"));

		sound.loadAndPlaySound(R.raw.bg_sound);
		assertFalse(pool.wasResourcePlayed(R.raw.bg_sound));
		pool.notifyResourceLoaded(R.raw.bg_sound, true);
		assertTrue(pool.wasResourcePlayed(R.raw.bg_sound));
	}
}
