/*
 * Writes info messages under one shared log tag.
 */
package com.valmelia.util;

import android.util.Log;

public class MyLog {

    public static final String TAG = "valmelia";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
