/*
 * Re-exports seven layout resource ids as static fields. Most keep the resource names, but the
 * how-to-use screen and the two native ad layouts use camelCase.
 */
package res;

import com.melsavik.amharic.language.typing.keyboard.R;

/**
 * Layout resource ids under the names the screens, the ad managers and the voice popup use.
 */
public final class Layouts {
    public static final int activityHowToUse = R.layout.activity_how_to_use;
    public static final int activity_theme_selection = R.layout.activity_theme_selection;
    public static final int dialog_theme_list = R.layout.dialog_theme_list;
    public static final int item_theme = R.layout.item_theme;
    public static final int nativeAdLarge = R.layout.native_ad_large;
    public static final int nativeAdSmall = R.layout.native_ad_small;
    public static final int recognition_popup = R.layout.recognition_popup;
}
