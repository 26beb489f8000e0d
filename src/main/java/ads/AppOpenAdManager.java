/*
 * Shows app open ads when the app comes back to the foreground. The constructor registers the
 * manager for activity callbacks, which keep track of the current activity, and for process
 * lifecycle events. On each ON_START it shows a cached ad if one is available and not already
 * showing, and otherwise loads one. An ad counts as available for four hours after it loads; once
 * it is dismissed or fails to show, it is dropped and a new load starts. fetchAd and
 * fetchAdOnUiThread let other code preload an ad through ManualAppOpenAdCallback, and both need
 * init to have run first.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.melsavik.Amharickeyboard.modules.activity.Splaish_Act;

import java.util.Date;

public class AppOpenAdManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Set only by init; getInstance returns null before that.
     */
    public static AppOpenAdManager instance;

    public AppOpenAd appOpenAd = null;
    public boolean isShowingAd = false;
    /**
     * Wall-clock time in milliseconds when the cached ad loaded; isAdAvailable measures the ad's
     * age from this value.
     */
    public long loadTimeMillis = 0;
    /**
     * Updated on every activity start and resume; loadAd and showAdIfAllowed use it as the context
     * for loading and as the host for showing.
     */
    public Activity currentActivity;

    /**
     * Observing ProcessLifecycleOwner is what makes onStart run on each app-wide foreground
     * transition.
     */
    public AppOpenAdManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    // Setters for inner classes
    public static void setAppOpenAd(AppOpenAdManager manager, AppOpenAd ad) {
        manager.appOpenAd = ad;
    }

    public static void setShowingAd(AppOpenAdManager manager, boolean showing) {
        manager.isShowingAd = showing;
    }

    public static void setLoadTime(AppOpenAdManager manager, long time) {
        manager.loadTimeMillis = time;
    }

    public static void reloadAd(AppOpenAdManager manager) {
        manager.loadAd();
    }

    public static AppOpenAdManager getInstance() {
        return instance;
    }

    /**
     * Returns early, with a log entry, when the manager is not initialized or the activity is
     * null; otherwise it runs fetchAd on the main thread.
     */
    public static void fetchAdOnUiThread(Activity activity) {
        if (instance == null) {
            Log.e("AppOpenAdManager", "AppOpenAdManager not initialized.");
            return;
        }
        if (activity == null) {
            Log.e("AppOpenAdManager", "Activity is null.");
            return;
        }
        activity.runOnUiThread(() -> fetchAd(activity));
    }

    public static void init(Application application) {
        if (instance == null) {
            instance = new AppOpenAdManager(application);
        }
    }

    /**
     * Uses getInstance directly, so init must have run first. It returns early if a fresh ad is
     * cached, if prefs turn app open ads off, or if any ad is still held; otherwise it loads with
     * the app open unit id, and ManualAppOpenAdCallback stores the result.
     */
    public static void fetchAd(Activity activity) {
        AppOpenAdManager ins = AppOpenAdManager.getInstance();
        if (ins.appOpenAd != null && ins.isAdAvailable()) {
            Log.d("AppOpenAdManager", "Ad already available, not fetching again.");
            return;
        }
        if (!AdPreferences.getInstance(activity).isAppOpenShowAd()) {
            Log.d("AppOpenAdManager", "App open ads disabled via prefs.");
            return;
        }
        // This check is reached with an ad held only when that ad is more than four hours old, and
        // such an ad still stops the fetch.
        if (ins.appOpenAd != null) {
            Log.d("AppOpenAdManager", "App open ads is already loaded.");
            return;
        }

        AdRequest request = new AdRequest.Builder().build();

        AppOpenAd.load(
                activity,
                AdPreferences.getInstance(activity).getAppOpenAdId(),
                request,
                new ManualAppOpenAdCallback()
        );
    }

    /**
     * Runs the same checks as fetchAd except the held-ad check, which isAdAvailable already
     * covers. It uses currentActivity, so an activity must have started first. On success it
     * stores the ad and its load time; a failure is only logged, so the next ON_START tries again.
     */
    public final void loadAd() {
        if (isAdAvailable()) {
            return;
        }
        if (!AdPreferences.getInstance(currentActivity).isAppOpenShowAd()) {
            return;
        }

        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                currentActivity,
                AdPreferences.getInstance(currentActivity).getAppOpenAdId(),
                request,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        handleLoadedAd(ad);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("AppOpenAdManager", "Failed to load App Open Ad: " + loadAdError.getMessage());
                    }

                    public void handleLoadedAd(AppOpenAd ad) {
                        setAppOpenAd(AppOpenAdManager.this, ad);
                        setLoadTime(AppOpenAdManager.this, new Date().getTime());
                        Log.d("AppOpenAdManager", "App Open Ad loaded");
                    }
                }
        );
    }

    /**
     * Example: an ad loaded at time t is available when checked at t plus 3h59m, but not at t plus
     * 4h, because the age must be strictly below 14,400,000 ms.
     */
    public final boolean isAdAvailable() {
        return appOpenAd != null
                && (new Date().getTime() - loadTimeMillis < (4 * 60 * 60 * 1000)); // 4 hours
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // When an ad is showing or none is available it loads instead; loadAd returns at once if a
        // fresh ad already exists.
        if (!isShowingAd && isAdAvailable()) {
            showAdIfAllowed();
        } else {
            loadAd();
        }
    }

    /**
     * Skips showing when prefs turn app open ads off, no fresh ad is cached, an app open or
     * interstitial ad is already up, or the current activity is Splaish_Act or the ad SDK's
     * AdActivity.
     */
    public final void showAdIfAllowed() {
        if (!AdPreferences.getInstance(currentActivity).isAppOpenShowAd()) {
            return;
        }
        if (!isAdAvailable() || isShowingAd || InterstitialAdManager.isShowingAd ||
                currentActivity instanceof Splaish_Act || currentActivity instanceof AdActivity) {
            return;
        }

        // Both end paths drop the used ad, clear the flag and start the next load, so a new ad can
        // be ready for the next foreground.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // isShowingAd becomes true only after the SDK reports that the ad is on screen.
                setShowingAd(AppOpenAdManager.this, true);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                setAppOpenAd(AppOpenAdManager.this, null);
                setShowingAd(AppOpenAdManager.this, false);
                reloadAd(AppOpenAdManager.this);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.e("AppOpenAdManager", "Ad failed to show.");
                setAppOpenAd(AppOpenAdManager.this, null);
                setShowingAd(AppOpenAdManager.this, false);
                reloadAd(AppOpenAdManager.this);
            }
        });

        appOpenAd.show(currentActivity);
    }
}
