/*
 * Turns the three player-chosen colors stored in preferences into random picks and screen colors.
 * The constructor reads slots 1 to 3 once through SharedPreferencesHelper. randomColor and
 * randomColorExcept draw from those cached slots, and getColorForColorsEnum maps a pick to an
 * Android ARGB int.
 */
package com.albetor.swooper.util;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

public class ColorService {
    ColorsEnum col1;
    ColorsEnum col2;
    ColorsEnum col3;

    /**
     * Slots are read only here, so a later setChosenColor is seen only by a new ColorService.
     */
    public ColorService(Context ctx) {
        SharedPreferencesHelper prefHelper = new SharedPreferencesHelper(ctx);
        col1 = prefHelper.getChosenColor(1);

        col2 = prefHelper.getChosenColor(2);
        col3 = prefHelper.getChosenColor(3);
    }

    public int getColorForColorsEnum(ColorsEnum color) {
        int c;
        switch (color) {
            case COLOR_BLUE:
                c = Color.BLUE;
                break;
            case COLOR_RED:
                c = Color.RED;
                break;
            case COLOR_GREEN:
                c = Color.GREEN;
                break;
            case COLOR_LILA:
                c = Color.MAGENTA;
                break;
            case COLOR_YELLOW:
                c = Color.YELLOW;
                break;
            case COLOR_TURKIS:
                c = Color.parseColor("#0FFFFB");
                break;
            case COLOR_ORANGE:
                c = Color.parseColor("#FF8F0F");
                break;
            default:
                c = 0;
        }
        return c;
    }

    public ColorsEnum randomColor() {
        Random r = new Random();
        // nextInt(3) yields 0, 1 or 2, so each slot has a one-in-three chance and the default
        // branch is not reached.
        int choice = r.nextInt(3);

        ColorsEnum returnColor;
        switch(choice) {
            case 0: returnColor = col1;
                break;
            case 1: returnColor = col2;
                break;
            case 2: returnColor = col3;
                break;
            default:
                returnColor = null;
        }
        return returnColor;
    }
    /**
     * Redraws until the pick differs from exceptColor, so it ends only if at least one slot holds
     * a different color.
     */
    public ColorsEnum randomColorExcept(ColorsEnum exceptColor) {
        ColorsEnum newColor = randomColor();

        while (newColor==exceptColor) {
            newColor = randomColor();
        }
        return newColor;
    }
}
