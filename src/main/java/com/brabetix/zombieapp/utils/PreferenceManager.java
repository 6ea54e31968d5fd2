/*
 * Static get and put helpers over one private preferences file named after the app's package,
 * separate from AppRater's "apprater" file. Every call fetches the SharedPreferences again. Puts
 * use commit, which writes synchronously and returns whether the write succeeded. Getters return
 * the given default when the key is absent.
 */
package com.brabetix.zombieapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    public static String getString(Context context, String key, String defaultValue) {
        // MODE_PRIVATE keeps the file readable only by this app.
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String string = settings.getString(key, defaultValue);
        return string;
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor e = settings.edit();
        e.putString(key, value);
        // Returns false if the write to storage failed.
        return e.commit();
    }

    /**
     * ZombieService stores the elapsed countdown seconds through this under kAwardTimeFromService.
     */
    public static boolean putLong(Context context, String key, long value) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor e = settings.edit();
        e.putLong(key, value);
        return e.commit();
    }

    /**
     * Reading a key that was stored with a different type throws ClassCastException, and the same
     * holds for every getter here.
     */
    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        long value = settings.getLong(key, defaultValue);
        return value;
    }

    /**
     * Reads a float and returns it widened to double.
     */
    public static double getFloat(Context context, String key, float defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        float value = settings.getFloat(key, defaultValue);
        return value;

    }

    public static boolean putFloat(Context context, String key, float value) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor e = settings.edit();
        e.putFloat(key, value);
        return e.commit();
    }
    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        int value = settings.getInt(key, defaultValue);
        return value;
    }
    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor e = settings.edit();
        e.putInt(key, value);
        return e.commit();
    }
    /**
     * The default is a boxed Boolean, so a null default is unboxed and throws
     * NullPointerException.
     */
    public static boolean getBoolean(Context context, String key, Boolean defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        boolean value = settings.getBoolean(key, defaultValue);
        return value;
    }
    /**
     * A null value throws NullPointerException when it is unboxed for putBoolean.
     */
    public static boolean putBoolean(Context context, String key, Boolean value) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor e = settings.edit();
        e.putBoolean(key, value);
        return e.commit();
    }


}
