/*
 * Reads and writes the game's settings in one private preferences file: a sound flag, three
 * chosen-color slots and an unlock flag per color. Each method reopens the file through the stored
 * Context, which the constructor or setAct supplies. Every write is flushed with commit before the
 * method returns.
 */
package com.albetor.swooper.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    static final String PREFERENCES_NAME = "swooper_preferences";

    static final String SOUND_SETTING = "swooper_sound";
    public static String COLOR_1 = "color1";
    public static String COLOR_2 = "color2";
    public static String COLOR_3 = "color3";

    Context ctx;



    public SharedPreferencesHelper(Context ctx) {
        this.ctx = ctx;
    }

    public void storeSoundSetting(boolean setting) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SOUND_SETTING, setting);
        editor.commit();
    }

    public boolean readSoundSetting() {
        SharedPreferences settings = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        // Sound is off until storeSoundSetting has saved a value.
        return settings.getBoolean(SOUND_SETTING, false);
    }

    public Context getAct() {
        return ctx;
    }

    public void setAct(Activity act) {
        this.ctx = act;
    }

    /**
     * Slots 1 to 3 hold an ordinal that indexes ColorsEnum.values(), so a stored 2 gives
     * COLOR_RED; the slot must already be set, and any other number returns COLOR_GREEN without
     * reading.
     */
    public ColorsEnum getChosenColor(int number) {

        SharedPreferences settings = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return (
               number == 1 ? ColorsEnum.values()[ settings.getInt(COLOR_1, -1)] :
               number == 2 ? ColorsEnum.values()[ settings.getInt(COLOR_2, -1)] :
               number == 3 ? ColorsEnum.values()[ settings.getInt(COLOR_3, -1)] :
                     ColorsEnum.COLOR_GREEN
               );

    }

    /**
     * Numbers outside 1 to 3 write nothing, though commit still runs.
     */
    public void setChosenColor(int number, ColorsEnum chosenColor) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (number==1) editor.putInt(COLOR_1, chosenColor.ordinal());
        if (number==2) editor.putInt(COLOR_2, chosenColor.ordinal());
        if (number==3) editor.putInt(COLOR_3, chosenColor.ordinal());

        editor.commit();
    }

    public boolean getColorUnlocked(ColorsEnum chosenColor) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The key joins the prefix with the ordinal, so COLOR_RED uses colorunlocked2; colors
        // start locked.
        return settings.getBoolean("colorunlocked"+chosenColor.ordinal(), false);
    }

    public void setColorUnlocked(ColorsEnum chosenColor, boolean value) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("colorunlocked"+chosenColor.ordinal(), value);
        editor.commit();
    }
}
