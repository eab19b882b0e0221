/*
 * Reads this app's version name from the package manager, returning an empty string if the package
 * lookup fails.
 */
package com.valmelia.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class GetAppInfoUtil {

    /** 版本名称 */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
