/*
 * Wraps one private SharedPreferences file with typed getters and setters. Every write is
 * committed at once, so a read right after a put sees the new value. The put overloads only choose
 * the typed setter by the value's static type.
 */
package com.vx.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file. Missing keys read as "", false and 0.
 */
public class Preferences {

    private final SharedPreferences prefs;

    public Preferences(Context context) {
        this.prefs = context.getSharedPreferences("vx_preferences", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putString(String key, String value) {
        // Each call uses a new editor and commits before it returns, so each key is written on its
        // own and the calling thread waits for the write.
        prefs.edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, String value) {
        putString(key, value);
    }
}
