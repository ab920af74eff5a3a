/*
 * Reads the app's label from its application info through the package manager.
 */
package app.common.lib.base.utils;

import android.content.Context;

public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
