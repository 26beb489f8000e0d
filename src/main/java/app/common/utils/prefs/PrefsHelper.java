/*
 * Every read and write fetches the default SharedPreferences for the given context at the moment
 * of the call, so nothing is cached between calls, and getInstance creates the shared instance on
 * first use. A missing key yields the caller's default, and reading a key stored under another
 * type throws ClassCastException.
 */
package app.common.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's ad ids and ad flags, kept in the default SharedPreferences. One instance serves the
 * whole process; every call names the context to read through, and writes are committed at once.
 */
public class PrefsHelper {

    private static PrefsHelper instance;

    public static PrefsHelper getInstance() {
        if (instance == null) {
            instance = new PrefsHelper();
        }
        return instance;
    }

    private SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getString(String key, String defaultValue, Context context) {
        return preferences(context).getString(key, defaultValue);
    }

    public void putString(String key, String value, Context context) {
        // commit writes to storage on the calling thread before returning, and its success result
        // is not passed back to the caller.
        preferences(context).edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue, Context context) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value, Context context) {
        preferences(context).edit().putBoolean(key, value).commit();
    }
}
