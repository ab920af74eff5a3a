package base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class CommonUtils {

    private CommonUtils() {
    }

    public static void v(String tag, String msg) {
        b.r.a_2.V(tag, msg);
    }

    public static boolean isWeixinInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
