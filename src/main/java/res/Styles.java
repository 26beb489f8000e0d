/*
 * Re-exports the dialog style resource id as one static field.
 */
package res;

import com.melsavik.amharic.language.typing.keyboard.R;

/**
 * Style resource ids under the names the theme screen uses.
 */
public final class Styles {
    public static final int dialog_style = R.style.dialog_style;
}
