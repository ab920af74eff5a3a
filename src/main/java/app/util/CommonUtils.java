package app.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * The bitmap compressed in the given format, as Base64 without line breaks; empty for no bitmap.
     */
    public static String bitmapToBase64(Bitmap bitmap, int quality, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
