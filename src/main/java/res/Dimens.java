/*
 * Re-exports the popup width dimension resource id as one static field.
 */
package res;

import com.melsavik.amharic.language.typing.keyboard.R;

/**
 * Dimension resource ids under the names the voice popup uses.
 */
public final class Dimens {
    public static final int popup_width = R.dimen.popup_width;
}
