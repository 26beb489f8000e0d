/*
 * Robolectric test that walks InterstitialAdManager through each way it declines to show an ad. A
 * second test checks that a load cut off by its timeout does not swallow the next load's report.
 * Callbacks append labelled strings, and each test compares the whole sequence, so an extra,
 * missing or reordered callback fails.
 */
package ads;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * InterstitialAdManager's gates in the order they run: purchase (initialize), both flags off, the
 * session limit, the user-action count (raised on the way), then the timed load behind its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialGatesTest {

    @Before
    public void clearSingletons() {
        // The test sits in the ads package so it can null these singleton fields directly.
        AdPreferences.instance = null;
        AdPreferences.prefs = null;
        InterstitialAdManager.instance = null;
    }

    @Test
    public void eachGateReportsFalseAndTheLoadEndsInNoFill() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdPreferences prefs = AdPreferences.getInstance(activity);
        InterstitialAdManager ads = InterstitialAdManager.getInstance();
        List<String> got = new ArrayList<>();

        prefs.setShowAd(true);
        // commit writes synchronously, so the purchase flag is stored before initialize reads it.
        // Removing it afterwards sends the second initialize down the unpaid path.
        AdPreferences.prefs.edit().putBoolean("setAppPurchased", true).commit();
        ads.initialize(activity, ok -> got.add("purchased " + ok));
        AdPreferences.prefs.edit().remove("setAppPurchased").commit();
        ads.initialize(activity, ok -> got.add("unpaid " + ok));
        // Runs queued main-looper work so both initialize callbacks have reported before the gates
        // below are tried.
        shadowOf(Looper.getMainLooper()).idle();

        prefs.setShowAd(false);
        ads.loadAndShow(activity, ok -> got.add("flags off " + ok));
        prefs.setShowInterstitial(true);
        prefs.setFirebaseInterstitialCounter(0);
        // With the counter at 0 the session limit declines. At 5 the call gets past it to the
        // user-action gate, and the assertion below expects the user-action count at 2 after these
        // calls.
        ads.loadAndShow(activity, ok -> got.add("limit " + ok));
        prefs.setFirebaseInterstitialCounter(5);
        ads.loadAndShow(activity, ok -> got.add("user action " + ok));
        assertEquals(2, prefs.getUserAction());

        // This fifth call passes every gate and starts a load with its progress dialog showing.
        ads.loadAndShow(activity, ok -> got.add("no fill " + ok));
        assertTrue(ads.progressDialog.isShowing());
        // Past the 4 s timeout: the failure is reported once and the timeout adds nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(ads.progressDialog.isShowing());
        assertEquals(Arrays.asList("purchased false", "unpaid true", "flags off false",
                "limit false", "user action false", "no fill false"), got);
        // shownCount stays 0 because no ad was ever displayed.
        assertEquals(0, ads.shownCount);
    }

    /** A load that once timed out leaves no mark on the next one: its failure is reported. */
    @Test
    public void aLoadAfterATimeoutReportsItsOwnResult() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdPreferences prefs = AdPreferences.getInstance(activity);
        prefs.setShowAd(true);
        // Presets the count to 2, the value the first test had reached when its load began.
        prefs.setUserAction(2);
        InterstitialAdManager ads = InterstitialAdManager.getInstance();
        List<String> got = new ArrayList<>();

        ads.loadAndShow(activity, ok -> got.add("slow " + ok));
        // The network answers later than the 4 s timeout.
        ads.timeoutRunnable.run();
        shadowOf(Looper.getMainLooper()).idle();
        ads.loadAndShow(activity, ok -> got.add("next " + ok));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ads.progressDialog.isShowing());
        assertEquals(Arrays.asList("slow false", "next false"), got);
    }
}
