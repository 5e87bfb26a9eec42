/*
 * Stand-in for the FastSave library, which the registry does not serve: the members that the app
 * calls, over SharedPreferences.
 */
package com.appizona.yehiahd.fastsave;

import android.content.Context;
import android.content.SharedPreferences;

public class FastSave {

    private static FastSave instance;
    private final SharedPreferences preferences;

    private FastSave(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void init(Context context) {
        instance = new FastSave(context.getSharedPreferences("FastSave", Context.MODE_PRIVATE));
    }

    public static FastSave getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
