/*
 * Robolectric tests for the no-ad paths of the ad classes and for native ads handed in directly.
 * The first test turns every ad flag on and fires each public ad call once. It then drains the
 * main looper and checks that the containers end hidden, no app-open ad is held, and the
 * completion callbacks come in the expected order. The second test skips the network by calling
 * onNativeAdLoaded with hand-made NativeAd objects, and tracks which ones get destroyed.
 */
package ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The public ad calls, run on an activity of the app with every ad flag on, each end in
 * its no-ad path, since no ad fills in this build.
 */
@RunWith(RobolectricTestRunner.class)
public class NoFillAdsTest {

    /** The ad classes keep process-wide singletons; each test starts from none. */
    @Before
    public void clearSingletons() {
        AdPreferences.instance = null;
        AdPreferences.prefs = null;
        InterstitialAdManager.instance = null;
        AppOpenAdManager.instance = null;
    }

    @Test
    public void everyAdCallEndsInItsNoAdPath() {
        AppOpenAdManager.init(RuntimeEnvironment.getApplication());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdPreferences prefs = AdPreferences.getInstance(activity);
        // Both flags are on, so each call gets past its enabled checks and tries a real load.
        prefs.setShowAd(true);
        prefs.setAppOpenShowAd(true);
        List<String> done = new ArrayList<>();

        InterstitialAdManager.getInstance().loadAd(activity, shown -> done.add("interstitial " + shown));
        FrameLayout nativeBox = new FrameLayout(activity);
        new NativeAdManager().loadNativeAd(activity, nativeBox, true);
        AppOpenAdManager.fetchAdOnUiThread(activity);
        AppOpenAdManager.getInstance().onStart();
        AppOpenAdDisplay.loadAndShow(activity, () -> done.add("app open loaded"));
        AppOpenAdDisplay.show(activity, () -> done.add("app open held"));
        // Connectivity is removed only after the other calls have started, so only the banner load
        // sees no network.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        LinearLayout bannerBox = new LinearLayout(activity);
        new BannerAdController(activity).loadBanner(bannerBox, true);
        // One idle drains every posted callback, so done records the order in which calls
        // completed, not the order in which they were made.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, nativeBox.getVisibility());
        assertEquals(View.GONE, bannerBox.getVisibility());
        assertFalse(AppOpenAdManager.getInstance().isAdAvailable());
        // The expected order has show's callback arriving before the earlier interstitial call's,
        // and loadAndShow's arriving last.
        assertEquals(Arrays.asList("app open held", "interstitial false", "app open loaded"), done);
    }

    /**
     * An ad handed over by the SDK shows in the container it was loaded for, even after a failed
     * load had hidden it, and replaces only that container's earlier ad.
     */
    @Test
    public void aLoadedNativeAdShowsInItsOwnContainer() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NativeAdManager manager = new NativeAdManager();
        FrameLayout large = new FrameLayout(activity);
        FrameLayout small = new FrameLayout(activity);
        List<String> destroyed = new ArrayList<>();

        manager.loadNativeAd(activity, small, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Large gets its ad before small, so each container's ad must be tracked separately:
        // neither ad destroys the other.
        manager.onNativeAdLoaded(activity, true, large, ad("large", destroyed));
        manager.onNativeAdLoaded(activity, false, small, ad("small", destroyed));
        assertEquals(View.VISIBLE, small.getVisibility());
        assertEquals(Collections.emptyList(), destroyed);

        // A second ad for small destroys only small's previous ad; large's stays.
        manager.onNativeAdLoaded(activity, false, small, ad("small again", destroyed));
        assertEquals(Collections.singletonList("small"), destroyed);
    }

    /**
     * Anonymous NativeAd whose getters return fixed values. destroy records the headline, so the
     * test can see which ad was released.
     */
    private static NativeAd ad(String headline, List<String> destroyed) {
        return new NativeAd() {
            public String getHeadline() { return headline; }
            public String getBody() { return null; }
            public String getCallToAction() { return "Install"; }
            public Image getIcon() { return null; }
            public Double getStarRating() { return null; }
            public MediaContent getMediaContent() { return null; }
            public void destroy() { destroyed.add(headline); }
        };
    }
}
