/*
 * Provides one shared sound player: short effects are loaded into a SoundPool when the instance is
 * built and played by id, while looping background music runs through a single MediaPlayer. The
 * first getInstance call must pass a non-null Activity, since the constructor uses it to load the
 * effects and read the sound setting; later calls get the same instance whatever they pass. The
 * enabled flag, kept in preferences, gates both effects and music.
 */
package com.albetor.swooper.logic;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.albetor.swooper.R;
import com.albetor.swooper.util.SharedPreferencesHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Handles all of the sounds/music.
 */
public class SoundService {

	static SoundService instance = null;

	static MediaPlayer mPlayer = null;

	public static SoundService getInstance(Activity act) {
		if (instance == null) {
			instance = new SoundService(act);
		}
		Log.d(TAG, "returned instance");
		return instance;
	}

	// SOUNDS
	public static int SOUND_BG_SPEED_1,

	SOUND_LINEDISSOLVE, SOUND_GAMEOVER, SOUND_GOTLIFE, SOUND_RECEIVEDPOINTS,
			SOUND_BOMB;

	private static int lastBackgroundSound = 0;

	private SoundPool soundPool;
	/** Samples from loadAndPlaySound that are still loading. */
	private final Set<Integer> loadingSounds = Collections.synchronizedSet(new HashSet<Integer>());
	int sound_enemygone;
	int sound_absorb;
	private static Activity activity;
	private static boolean enabled = true;

	/**
	 * Instantiates a new sound service.
	 * 
	 * @param act
	 *            the calling Activity
	 */
	public SoundService(Activity act) {
		// store context
		this.activity = act;
		// The pool plays at most 10 streams at once on the music stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

		Context context = act.getApplicationContext();
		// set the sounds used
		SOUND_BG_SPEED_1 = R.raw.bg_sound;

		SOUND_GAMEOVER = soundPool.load(context, R.raw.gameover, 1);

		SOUND_LINEDISSOLVE = soundPool.load(context, R.raw.line_dissolve, 1);
		
		SOUND_RECEIVEDPOINTS = soundPool.load(context, R.raw.receivedpoints, 1);
		
		SOUND_GOTLIFE = soundPool.load(context, R.raw.gotlife, 1);
		
		SOUND_BOMB = soundPool.load(context,R.raw.exp3,1);

		enabled = new SharedPreferencesHelper(act).readSoundSetting();
		
		Log.d(TAG, "initialized soundPool");

	}

	public void playSound(int soundID) {
		if (SoundService.enabled == true) {
			soundPool.play(soundID, 1, 1, 0, 0, 1);
			Log.d(TAG, "playSound: " + soundID);

		}

	}

	/**
	 * Loading is asynchronous: the sample plays once it has loaded and is then unloaded.
	 */
	public void loadAndPlaySound(int soundID) {
		// Each call replaces the pool's load listener; the set of pending ids lets it act only on
		// samples loaded here, play one if status is 0 (success) and then unload it.
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool pool, int sampleId, int status) {
				if (loadingSounds.remove(sampleId)) {
					if (status == 0) {
						playSound(sampleId);
					}
					pool.unload(sampleId);
				}
			}
		});
		synchronized (loadingSounds) {
			loadingSounds.add(soundPool.load(activity.getApplicationContext(), soundID,1));
		}
	}

	/**
	 * A nonzero id is remembered so music can restart when sound is turned back on; passing 0 only
	 * stops the current music.
	 */
	public void playBackground(int soundId) {
		if (soundId != 0) {
			lastBackgroundSound = soundId;

		}
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}

		if (SoundService.enabled == true) {

			if (soundId != 0) {
				mPlayer = MediaPlayer
						.create(activity.getApplicationContext(), soundId);
			}

			if (mPlayer != null) {

				mPlayer.setLooping(true);

				mPlayer.setVolume(30, 30); // volume of background

				mPlayer.start();
			}
		}
	}

	public boolean isEnabled() {
		return SoundService.enabled;
	}

	public void setEnabled(boolean enabled) {
		SoundService.enabled = enabled;
		new SharedPreferencesHelper(activity).storeSoundSetting(enabled);
		if (enabled == true) {
			playBackground(lastBackgroundSound);
		} else {
			playBackground(0);
		}
	}

	private static String TAG = SoundService.class.getSimpleName();

}
