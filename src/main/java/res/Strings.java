/*
 * Re-exports string resource ids as static fields. Each field holds a resource id, not the text
 * itself, which has to be looked up through resources.
 */
package res;

import com.melsavik.amharic.language.typing.keyboard.R;

/**
 * String resource ids under the names the ad settings and the theme screen use.
 */
public final class Strings {
    public static final int PREFS_NAME = R.string.ad_preferences_file;
    /** The stored language choice: true means Amharic. */
    public static final int pref_amharic_mode = R.string.language_en;
    public static final int theme_already_applied = R.string.theme_already_applied;
}
