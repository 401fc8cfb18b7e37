/*
 * Static access to the private preferences file named config; init opens it once and every getter
 * and setter goes through it.
 */
package com.app.tpdd.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. init must run before any other call.
 */
public class SharedPreUtils {
    /**
     * Null until init runs; any get or put before that throws NullPointerException.
     */
    private static SharedPreferences sp;

    public static void init(Context context) {
        // Uses the application context, so the static field keeps no activity alive.
        sp = context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        // Missing keys read as false.
        return sp.getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but the new value reads back at once from
        // memory.
        sp.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        // Missing keys read as 0.
        return sp.getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return sp.getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
