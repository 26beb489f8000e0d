/*
 * Re-exports the app's status colour resource ids as static fields under the names other packages
 * use.
 */
package res;

import com.melsavik.amharic.language.typing.keyboard.R;

/**
 * Colour resource ids under the names the screens and the voice popup use.
 */
public final class Colors {
    public static final int status_bar = R.color.status_bar;
    public static final int status_default = R.color.status_default;
    public static final int status_highlight = R.color.status_highlight;
}
