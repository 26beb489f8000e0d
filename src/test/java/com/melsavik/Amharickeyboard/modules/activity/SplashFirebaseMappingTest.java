/*
 * Runs the splash once and idles the main looper so everything it posted has run. It then reads
 * every expected preference back through PrefsHelper and compares the results. Each STORED row
 * pairs a key's string resource with the value the remote data must have produced. Booleans are
 * read as booleans and strings as strings.
 */
package com.melsavik.Amharickeyboard.modules.activity;

import android.content.Context;
import android.os.Looper;

import com.melsavik.amharic.language.typing.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.utils.prefs.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash copies the children of the remote nodes admob_ads_ids and fb_ads_ids, by position,
 * into the preferences: each id and flag of stubs/firebase-database.json must land under the key
 * its switch case names.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashFirebaseMappingTest {

    /** Key and expected value, in the order of the splash's two switch statements. */
    private static final Object[][] STORED = {
            {R.string.admob_app_id_pref, "ca-app-pub-0000000000000000~0000000000"},
            {R.string.admob_banner_id_pref, "ca-app-pub-0000000000000000/0000000001"},
            {R.string.admob_intrestital_id_pref, "ca-app-pub-0000000000000000/0000000002"},
            {R.string.admob_native_id_pref, "ca-app-pub-0000000000000000/0000000003"},
            {R.string.fb_ad_id_inters_splash_act_pref, "000000000000000_000000000000001"},
            {R.string.show_fb_ads_in_splaish_act, false},
            {R.string.fb_ad_id_banner_main_act_pref, "000000000000000_000000000000002"},
            {R.string.fb_ad_id_inters_main_act_pref, "000000000000000_000000000000003"},
            {R.string.show_fb_banner_in_main_act_pref, true},
            {R.string.show_fb_intrestital_in_main_act_pref, false},
            {R.string.fb_ad_id_banner_setting_act_pref, "000000000000000_000000000000004"},
            {R.string.show_fb_banner_in_settings_act_pref, true},
            {R.string.fb_ad_id_banner_theme_act_pref, "000000000000000_000000000000005"},
            {R.string.show_fb_ads_in_theme_act, false},
            {R.string.fb_ad_id_inters_test_kb_act_pref, "000000000000000_000000000000006"},
            {R.string.show_fb_ads_in_test_kb_act, false},
            {R.string.fb_ad_id_banner_help_act_pref, "000000000000000_000000000000007"},
            {R.string.show_fb_ads_in_help_act, false},
            {R.string.fb_ad_id_banner_exit_act_pref, "000000000000000_000000000000008"},
            {R.string.show_fb_ads_in_exit_act, false},
            {R.string.fb_banner_lng_slct_act_ad_ids, "000000000000000_000000000000009"},
            {R.string.show_fb_ads_in_lng_slct_act, false},
    };

    @Test
    public void everyRemoteIdAndFlagIsStoredUnderItsKey() {
        Context splash = Robolectric.buildActivity(Splaish_Act.class).setup().get();
        // The test requires every preference write to have happened by the time this idle returns.
        shadowOf(Looper.getMainLooper()).idle();

        PrefsHelper prefs = PrefsHelper.getInstance();
        for (Object[] entry : STORED) {
            // The key resource id is held boxed in the Object array, so it is cast before
            // getString.
            String key = splash.getString((Integer) entry[0]);
            // Each read uses a default that cannot match, so a missing key fails instead of
            // passing by default. For show_fb_ads_in_splaish_act, the expected false is read with
            // default true, so only a stored false passes. Strings default to null for the same
            // reason.
            Object stored = entry[1] instanceof Boolean
                    ? (Object) prefs.getBoolean(key, !(Boolean) entry[1], splash)
                    : prefs.getString(key, null, splash);
            // The key is the assertion message, so a failure names the preference that went wrong.
            assertEquals(key, entry[1], stored);
        }
    }
}
