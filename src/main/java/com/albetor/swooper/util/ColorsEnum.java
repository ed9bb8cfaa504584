/*
 * Names the selectable colors; saved choices store their ordinals, so the order of constants
 * matters.
 */
package com.albetor.swooper.util;

public enum ColorsEnum {
    COLOR_BLUE, COLOR_GREEN, COLOR_RED, COLOR_LILA, COLOR_ORANGE, COLOR_TURKIS, COLOR_YELLOW
}
