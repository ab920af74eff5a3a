/*
 * Reads and writes string values in one of two private SharedPreferences files, store_global or
 * store, chosen by the global flag. put uses apply, so the write reaches disk in the background
 * while get sees the new value at once.
 */
package app.common.lib.base.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.bririvan.cc.commom.base.BririVanApplication;

/**
 * Small string values kept on the device; global ones in a store of their own.
 */
public class Store {

    public String get(String key, String defaultValue, boolean global) {
        return prefs(global).getString(key, defaultValue);
    }

    public void put(String key, String value, boolean global) {
        prefs(global).edit().putString(key, value).apply();
    }

    private SharedPreferences prefs(boolean global) {
        return BririVanApplication.context.getSharedPreferences(global ? "store_global" : "store",
                Context.MODE_PRIVATE);
    }

    public static class Holder {
        public static final Store INSTANCE = new Store();
    }
}
