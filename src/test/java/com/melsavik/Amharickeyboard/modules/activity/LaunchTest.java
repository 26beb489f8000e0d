/*
 * Drives the splash activity under Robolectric and follows where it leads. The first launch must
 * reach Language_selecter with the splashAct extra, and a later launch must reach HomeAct. Cached
 * ad preferences must not stop that. The chooser tests then check three things: back is refused
 * until Proceed, a row tap only moves its radio image, and Proceed stores language_en, sets the
 * static HomeAct.restartPending and starts HomeAct in Amharic. afterSplash is shared by the launch
 * tests, and a second call within one test sees whatever the first run left behind.
 */
package com.melsavik.Amharickeyboard.modules.activity;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melsavik.amharic.language.typing.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.common.utils.prefs.PrefsHelper;

import static com.melsavik.Amharickeyboard.modules.activity.HomeActTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash and the language choice it leads to. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Asserting isFinishing before reading the started intent means a splash still waiting after
     * ten seconds fails here instead of handing back a null intent.
     */
    private Intent afterSplash() {
        Splaish_Act splash = Robolectric.buildActivity(Splaish_Act.class).setup().get();
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progressbar)).getMax());
        // Ten seconds of looper time lets any delayed step the splash posted run, so the activity
        // it starts is recorded.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchChoosesTheLanguageThenLaterLaunchesGoHome() {
        Intent first = afterSplash();
        assertEquals(Language_selecter.class.getName(), first.getComponent().getClassName());
        assertTrue(first.getBooleanExtra("splashAct", false));
        // The same splash code now leads home, so the outcome depends on state the first run
        // stored within this test.
        assertEquals(HomeAct.class.getName(), afterSplash().getComponent().getClassName());
    }

    /** An Audience Network splash id cached with its ad off, and no AdMob id yet. */
    @Test
    public void cachedIdsWithoutAnAdMobIdStillLeadOn() {
        Context app = RuntimeEnvironment.getApplication();
        // These preferences are seeded before the splash runs, and the splash ad flag is false.
        // The test requires the splash to move on even though no AdMob id is stored.
        PrefsHelper.getInstance().putString(app.getString(R.string.fb_ad_id_inters_splash_act_pref), "000000000000000_000000000000001", app);
        PrefsHelper.getInstance().putBoolean(app.getString(R.string.show_fb_ads_in_splaish_act), false, app);

        assertEquals(Language_selecter.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void choosingAmharicAndProceedingOpensHomeInAmharic() {
        Language_selecter chooser = Robolectric.buildActivity(Language_selecter.class,
                new Intent().putExtra("splashAct", true)).setup().get();
        // Back before Proceed may only show this toast; the activity must stay open.
        chooser.onBackPressed();
        assertEquals("Please pressed Proceed button", ShadowToast.getTextOfLatestToast());
        assertFalse(chooser.isFinishing());

        chooser.findViewById(R.id.far_radio).performClick();
        assertEquals(R.drawable.radio_on, shadowOf(((android.widget.ImageView) chooser.findViewById(R.id.far_check)).getDrawable()).getCreatedFromResId());
        // restartPending is static, so it is cleared first to prove that the Proceed click itself
        // sets it.
        HomeAct.restartPending = false;
        chooser.findViewById(R.id.done).performClick();
        // A stored true for language_en is the Amharic choice here, as the Amharic home title
        // below confirms.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(chooser).getBoolean("language_en", false));
        assertTrue(HomeAct.restartPending);
        Intent home = shadowOf(chooser).getNextStartedActivity();
        assertEquals(HomeAct.class.getName(), home.getComponent().getClassName());
        assertTrue(chooser.isFinishing());

        // Cleared again so the HomeAct built from the captured intent starts without a restart
        // already pending.
        HomeAct.restartPending = false;
        HomeActTest.inputMethods(false, false);
        HomeAct homeAct = Robolectric.buildActivity(HomeAct.class, home).setup().get();
        // The first child of themes_layout_new is the section title, whose text must now be the
        // Amharic one.
        TextView title = (TextView) ((android.view.ViewGroup) homeAct.findViewById(R.id.themes_layout_new)).getChildAt(0);
        assertEquals("ገጽታዎች", title.getText().toString());
    }

    @Test
    public void rowTapsAreOnlyStoredByProceed() {
        // No splashAct extra is given, so Proceed here only finishes the chooser and starts
        // nothing, which is why next returns null.
        Language_selecter chooser = Robolectric.buildActivity(Language_selecter.class).setup().get();
        chooser.findViewById(R.id.far_radio).performClick();
        // Reading with default true means the assertion needs a stored false: language_en already
        // holds false, and the far_radio tap did not change it.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(chooser).getBoolean("language_en", true));
        chooser.findViewById(R.id.eng_radio).performClick();
        chooser.findViewById(R.id.done).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(chooser).getBoolean("language_en", true));
        assertEquals(null, next(chooser));
        assertTrue(chooser.isFinishing());
    }
}
