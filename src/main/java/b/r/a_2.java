package b.r;

import android.util.Log;

/**
 * The app's logger: it writes only while the debug switch d is on.
 */
public final class a_2 {

    public static boolean d;

    private a_2() {
    }

    public static void V(String tag, String msg) {
        if (d) {
            Log.v(tag, String.valueOf(msg));
        }
    }
}
