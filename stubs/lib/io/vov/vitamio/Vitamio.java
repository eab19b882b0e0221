// Stand-in for the Vitamio player, written for this project: no native decoder is loaded, so there
// is nothing to initialize.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    public static boolean isInitialized(Context context) {
        return true;
    }
}
