/*
 * Shows one app open ad and then passes control back through AdCompletionCallback once the ad is
 * dismissed, fails to load or show, or is not there. loadAndShow loads an ad with the splash app
 * open unit id when none is cached and none is on screen, then hands it to showLoadedAd. show goes
 * straight to showLoadedAd with whatever ad is cached. The ad and the showing flag are static and
 * shared by all callers, and both are cleared when the ad ends.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public abstract class AppOpenAdDisplay {

    /**
     * Cached ad; null means none is held, which is what lets loadAndShow load a new one.
     */
    public static AppOpenAd appOpenAd;
    /**
     * Set when showLoadedAd starts showing and cleared when the ad is dismissed or fails to show.
     */
    public static boolean isShowing;

    public interface AdCompletionCallback {
        void onComplete();
    }

    public static void setAppOpenAd(AppOpenAd ad) {
        AppOpenAdDisplay.appOpenAd = ad;
    }

    public static void setShowing(boolean showing) {
        AppOpenAdDisplay.isShowing = showing;
    }

    // Shows a preloaded ad
    public static void show(Activity activity, AdCompletionCallback callback) {
        showLoadedAd(activity, callback);
    }

    // Loads then shows ad
    public static void loadAndShow(Activity activity, AdCompletionCallback callback) {
        // Loads only when nothing is cached and nothing is showing; otherwise showLoadedAd either
        // shows the cached ad or completes at once.
        if (appOpenAd == null && !isShowing) {
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    activity,
                    AdPreferences.getInstance(activity).getSplashAppOpenAdId(),
                    request,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            handleLoadedAd(ad);
                        }

                        public void handleLoadedAd(AppOpenAd ad) {
                            setAppOpenAd(ad);
                            show(activity, callback);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            Log.e("AppOpenAd", "Failed to load: " + error.getMessage());
                            // Completes on load failure so the caller's next step still runs.
                            callback.onComplete();
                        }
                    }
            );
        } else {
            showLoadedAd(activity, callback);
        }
    }

    public static void showLoadedAd(Activity activity, AdCompletionCallback callback) {
        // With nothing cached, the callback runs at once so the caller can continue.
        if (appOpenAd == null) {
            callback.onComplete();
            return;
        }

        // Marks the ad as on screen before show(); both callbacks below clear the flag.
        setShowing(true);

        // Registered before show() so that both dismissal and show failure are caught.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            // Both paths clear the flag and the used ad before handing control back through
            // onComplete, so the next loadAndShow loads a new ad.
            @Override
            public void onAdDismissedFullScreenContent() {
                setShowing(false);
                setAppOpenAd(null);
                callback.onComplete();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                setShowing(false);
                setAppOpenAd(null);
                callback.onComplete();
            }
        });

        appOpenAd.show(activity);
    }
}
