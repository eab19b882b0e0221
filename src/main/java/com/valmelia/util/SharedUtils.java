/*
 * Reads settings from the private "config" preferences file: isvideoAll defaults to "0" and
 * mainColor to an empty string. The CMSIP reader and the tests use the same FILE.
 */
package com.valmelia.util;

import android.content.Context;

public class SharedUtils {

    public static final String FILE = "config";

    public static String getIsvideoAll(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString("isvideoAll", "0");
    }

    public static String GetMainColor(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString("mainColor", "");
    }
}
