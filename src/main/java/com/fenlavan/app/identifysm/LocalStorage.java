/*
 * Reads and writes string values by key in one private SharedPreferences file named
 * "local_storage". A read falls back to the given default when the key is absent.
 */
package com.fenlavan.app.identifysm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储, kept across starts in the app's shared preferences.
 */
public class LocalStorage {
    private final SharedPreferences preferences;

    public LocalStorage(Context context) {
        preferences = context.getSharedPreferences("local_storage", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() makes the new value visible to reads at once and writes it to disk in the
        // background.
        preferences.edit().putString(key, value).apply();
    }
}
