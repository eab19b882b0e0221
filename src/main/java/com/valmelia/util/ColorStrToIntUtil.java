/*
 * Parses a color string such as "#336699" into 0xFF336699, falling back to DEFAULT_MAIN_COLOR when
 * parsing throws.
 */
package com.valmelia.util;

import android.graphics.Color;

public class ColorStrToIntUtil {

    public static final int DEFAULT_MAIN_COLOR = 0xFFD32F2F;

    /** 无效时用默认主题颜色 */
    public static int mainColorStr2Int(String mainColor) {
        try {
            return Color.parseColor(mainColor);
        } catch (RuntimeException e) {
            return DEFAULT_MAIN_COLOR;
        }
    }
}
