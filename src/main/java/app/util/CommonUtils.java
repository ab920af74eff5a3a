package app.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * The bitmap compressed in the given format, as Base64 without line breaks.
     */
    public static String bitmapToBase64(Bitmap bitmap, int quality, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
