/*
 * Wraps the app-private "prefs" shared preferences behind a static instance. INSTANCE must be
 * assigned at start-up, before getInstance is called.
 */
package app.webbridge;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalStorage
{

    public LocalStorage(Context context) {
        prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static LocalStorage getInstance()
    {
        if (INSTANCE == null)
        {
            throw new IllegalStateException("LocalStorageManager must be initialized at start-up");
        } else
        {
            return INSTANCE;
        }
    }

    public void putFlag(String key, boolean flag)
    {
        // apply queues the write and returns at once, without waiting for the disk.
        prefs.edit().putBoolean(key, flag).apply();
    }


    public static LocalStorage INSTANCE;
    public  SharedPreferences   prefs;
}
