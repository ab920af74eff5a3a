/*
 * Static helpers for verbose logging, gated by the shared debug flag, and for checking whether one
 * fixed package is installed.
 */
package base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public final class CommonUtils {

    /**
     * The debug switch: the app logs only while it is on.
     */
    public static boolean debug;

    private CommonUtils() {
    }

    public static void v(String tag, String msg) {
        if (debug) {
            // String.valueOf passes a null message on as the text null.
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static boolean isWeixinInstalled(Context context) {
        try {
            // The lookup throws NameNotFoundException when the package is absent, which the catch
            // turns into false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
