/*
 * Copies view ids from the app's generated R.id class into public static fields of one final
 * class, so callers read them here, sometimes under a different name than the layout id.
 */
package res;

import com.melsavik.amharic.language.typing.keyboard.R;

/**
 * View ids under the names the screens, the ad managers and the voice popup use.
 */
public final class ResourceIds {
    /**
     * The field name and id name differ here: backButton holds R.id.back_btn, so renaming the
     * layout id breaks this line until the right-hand side is changed to match.
     */
    public static final int backButton = R.id.back_btn;
    public static final int native_ad_container = R.id.native_ad_container;

    /**
     * These fields keep the id's own name, and each pressed and unpressed pair is two separate
     * ids, not one id in two states.
     */
    public static final int unpressed_preview = R.id.unpressed_preview;
    public static final int pressed_preview = R.id.pressed_preview;
    public static final int unpressed_icon = R.id.unpressed_icon;
    public static final int pressed_icon = R.id.pressed_icon;
    public static final int confirm_button = R.id.confirm_button;
    public static final int default_button = R.id.default_button;
    public static final int theme_recycler_view = R.id.theme_recycler_view;
    public static final int number_text = R.id.number_text;
    public static final int name_text = R.id.name_text;
    public static final int check_mark = R.id.check_mark;

    /**
     * The ad fields rename underscored ids to camel case, for example adBodyLarge holds
     * R.id.ad_body_large.
     */
    public static final int adMedia = R.id.ad_media;
    public static final int adHeadline = R.id.ad_headline;
    public static final int adBodyLarge = R.id.ad_body_large;
    public static final int adBodySmall = R.id.ad_body_small;
    public static final int adCallToAction = R.id.ad_call_to_action;
    public static final int adIcon = R.id.ad_icon;
    public static final int adStars = R.id.ad_stars;

    /**
     * Each field from here to the end holds the id of the same name.
     */
    public static final int recognition_view = R.id.recognition_view;
    public static final int mic_icon = R.id.mic_icon;
    public static final int title_text = R.id.title_text;
    public static final int status_text = R.id.status_text;
    public static final int delete_button = R.id.delete_button;
    public static final int stop_button = R.id.stop_button;
    public static final int record_button = R.id.record_button;
    public static final int send_button = R.id.send_button;
    public static final int close_button = R.id.close_button;
    public static final int cancel_button = R.id.cancel_button;
}
