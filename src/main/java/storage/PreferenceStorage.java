/*
 * Wraps one SharedPreferences so callers read and write ints and booleans by key, with a default
 * for absent keys. Each put opens a fresh editor and calls apply. That updates the in-memory
 * values at once and writes to disk in the background, so a get right after a put already sees the
 * new value.
 */
package storage;

import android.content.SharedPreferences;

/**
 * Typed reads and writes on one SharedPreferences file. Writes are applied at once.
 */
public class PreferenceStorage {

    private final SharedPreferences preferences;

    public PreferenceStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
