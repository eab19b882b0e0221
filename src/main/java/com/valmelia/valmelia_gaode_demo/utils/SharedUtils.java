/*
 * Reads the CMS base address from the shared config file, defaulting to a local address on port
 * 8080 when unset.
 */
package com.valmelia.valmelia_gaode_demo.utils;

import android.content.Context;

public class SharedUtils {

    /** CMS 服务器地址 */
    public static String getCMSIP(Context context) {
        return context.getSharedPreferences(com.valmelia.util.SharedUtils.FILE, Context.MODE_PRIVATE)
                .getString("CMSIP", "http://localhost:8080");
    }
}
