/*
 * Starts the mobile ads SDK and shows interstitial ads, reporting each outcome through
 * AdLoadCallback. loadAndShow checks the show flags, a per-session cap and a user action counter
 * in that order. It then shows a cached ad, or loads one behind a modal progress dialog with a
 * four-second timeout. loadAd shows the splash interstitial and checks only the show-ads flag.
 * Every shown ad uses the shared fullScreenListener, and the static isShowingAd flag is also read
 * by AppOpenAdManager so it does not show an app open ad over an interstitial.
 */
package ads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdManager {

    /**
     * Created by the first getInstance call; reset() sets it to null so the next getInstance
     * builds a new manager.
     */
    public static InterstitialAdManager instance;
    /**
     * Ad waiting to be shown; cleared when it is shown or when it ends.
     */
    public InterstitialAd interstitialAd;
    public boolean isLoading = false;
    public boolean isTimedOut = false;
    public InitCallback initCallback;
    /**
     * Callback from the latest loadAndShow or loadAd call; fullScreenListener reports to it, so a
     * newer call takes over the reporting for an ad that is still on screen.
     */
    public AdLoadCallback adLoadCallback;
    public Handler timeoutHandler;  // Handler to manage the timeout
    public Runnable timeoutRunnable;  // Runnable to execute on timeout
    public ProgressDialog progressDialog;
    /**
     * Static so other classes can check whether an interstitial is on screen.
     */
    public static boolean isShowingAd = false;
    public AdPreferences prefs;
    /**
     * Interstitials shown by loadAndShow after a load; starts at 0 in each new manager and is
     * compared with the stored limit.
     */
    public int shownCount = 0;
    /**
     * Set when the timeout fires, after which that load's result skips both the callback and the
     * show. Each timed load in loadAndShow starts with it false.
     */
    public Boolean timedOut = false;
    /**
     * Set to 0 by reset().
     */
    public int loadCount = 0;

    public interface InitCallback {
        void onResult(boolean success);
    }

    public interface AdLoadCallback {
        void onResult(boolean success);
    }

    /**
     * Shared by every shown interstitial. Each path clears the ad and the loading state, updates
     * isShowingAd, and reports to the last stored AdLoadCallback: true when the ad is dismissed,
     * false when showing fails.
     */
    public final FullScreenContentCallback fullScreenListener = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            isShowingAd = true;
            // Drops the reference as soon as the ad is up, so a later call loads a new one.
            setInterstitialAd(InterstitialAdManager.this, null);
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            setInterstitialAd(InterstitialAdManager.this, null);
            setLoading(InterstitialAdManager.this, false);
            isShowingAd = false;

            // Only the dismissal path reports true; a show failure reports false.
            if (getAdLoadCallback(InterstitialAdManager.this) != null) {
                getAdLoadCallback(InterstitialAdManager.this).onResult(true);
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            setInterstitialAd(InterstitialAdManager.this, null);
            setLoading(InterstitialAdManager.this, false);
            isShowingAd = false;

            if (getAdLoadCallback(InterstitialAdManager.this) != null) {
                getAdLoadCallback(InterstitialAdManager.this).onResult(false);
            }
        }
    };

    // --- Getters for inner classes ---
    public static InterstitialAd getInterstitialAd(InterstitialAdManager m) {
        return m.interstitialAd;
    }

    public static FullScreenContentCallback getFullScreenListener(InterstitialAdManager m) {
        return m.fullScreenListener;
    }

    public static AdLoadCallback getAdLoadCallback(InterstitialAdManager m) {
        return m.adLoadCallback;
    }

    public static Boolean getTimedOut(InterstitialAdManager m) {
        return m.timedOut;
    }

    public static int getShownCount(InterstitialAdManager m) {
        return m.shownCount;
    }

    // --- Setters for inner classes ---
    public static void setInterstitialAd(InterstitialAdManager m, InterstitialAd ad) {
        m.interstitialAd = ad;
    }

    public static void setLoading(InterstitialAdManager m, boolean loading) {
        m.isLoading = loading;
    }

    public static void setShownCount(InterstitialAdManager m, int count) {
        m.shownCount = count;
    }

    // --- Timeout handling ---
    public static void cancelTimeout(InterstitialAdManager m) {
        m.clearTimeout();
    }

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * Removes the pending timeout and drops both references, so calling it again with nothing
     * pending does nothing.
     */
    public final void clearTimeout() {
        if (timeoutHandler != null && timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
            timeoutHandler = null;
            timeoutRunnable = null;
        }
    }

    // Ad network initialization (only if needed)
    public void initialize(Context context, InitCallback callback) {
        // Stores the callback first. It then reports false without starting the SDK when the app
        // is purchased or the show-ads flag is off; otherwise it starts the SDK and reports true
        // when that finishes. A null context returns without reporting anything.
        initCallback = callback;

        if (context == null) {
            return;
        }

        prefs = AdPreferences.getInstance(context);

        if (prefs.isAppPurchased()) {
            if (callback != null) callback.onResult(false);
            return;
        }

        if (prefs.isShowAd()) {
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    if (callback != null) callback.onResult(true);
                }
            });
        } else {
            if (callback != null) callback.onResult(false);
        }
    }

    /**
     * Runs 4 s after a timed load starts if no result has come back. It dismisses the dialog,
     * reports false and sets timedOut, so the late load result does not report again.
     */
    public final void onTimeout(AdLoadCallback callback) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Log.d("TAG", "Ad load timeout, invoking callback.");
        callback.onResult(false);
        timedOut = true;
    }

    /**
     * Also clears the singleton, so the next getInstance builds a new manager with fresh counters.
     */
    public void reset() {
        loadCount = 0;
        if (instance != null) {
            instance = null; // Static instance reset
        }
    }

    public void loadAndShow(androidx.appcompat.app.AppCompatActivity activity, AdLoadCallback callback) {
        this.adLoadCallback = callback;

        if (prefs == null) {
            prefs = AdPreferences.getInstance(activity);
        }

        // Goes ahead if either flag is on; if both are off it reports false.
        if (!prefs.isShowAd() && !prefs.isShowInterstitial()) {
            callback.onResult(false);
            return;
        }

        int limit = prefs.getFirebaseInterstitialCounter();  // dynamic limit
        // Example with the default limit of 5: after five ads have been shown, every later call
        // reports false without loading.
        if (shownCount >= limit) {
            Log.d("InterstitialLimit", "Session interstitial limit reached: " + limit);
            callback.onResult(false);
            return;
        }

        int currentAction = prefs.getUserAction();
        int threshold = prefs.getUserActionFirebaseCounter();
        // Example with the defaults: action 1 is below threshold 2, so 2 is stored and false is
        // reported; the next call passes this check.
        if (currentAction < threshold) {
            prefs.setUserAction(currentAction + 1);
            callback.onResult(false);
            return;
        }

        // A cached ad is shown without the dialog or the timeout; this path does not raise
        // shownCount and reports through fullScreenListener when the ad ends.
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(fullScreenListener);
            interstitialAd.show(activity);
            interstitialAd = null;
            return;
        }

        showProgressDialog(activity);

        // A Handler built with no arguments uses the calling thread's looper, so this method must
        // be called on a thread that has one. timedOut is cleared before the timer is scheduled so
        // that a timeout from an earlier load does not silence this one.
        timeoutHandler = new Handler();
        timedOut = false;
        timeoutRunnable = () -> onTimeout(callback);
        timeoutHandler.postDelayed(timeoutRunnable, 4000L);

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, AdPreferences.getInstance(activity)
                .getInterstitialAdId(), adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Cancels the timer so onTimeout does not report as well; if the timer already
                // fired, the callback is skipped so false is not reported twice.
                cancelTimeout(InterstitialAdManager.this);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.d("TAG", "Ad failed to load: " + loadAdError.getMessage());
                if (!getTimedOut(InterstitialAdManager.this)) {
                    callback.onResult(false);
                }
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                handleLoadedAd(ad);
            }

            public void handleLoadedAd(InterstitialAd ad) {
                Log.d("TAG", "Ad loaded before timeout");
                setInterstitialAd(InterstitialAdManager.this, ad);
                // The listener is attached before show() so dismissal and show failure reach the
                // stored callback.
                getInterstitialAd(InterstitialAdManager.this).setFullScreenContentCallback(getFullScreenListener(InterstitialAdManager.this));

                cancelTimeout(InterstitialAdManager.this);

                // After a timeout the callback has already received false, so the loaded ad is
                // kept in interstitialAd without being shown, and the next loadAndShow shows it
                // through the cached path.
                if (!getTimedOut(InterstitialAdManager.this)) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        getInterstitialAd(InterstitialAdManager.this).show(activity);
                        setShownCount(
                                InterstitialAdManager.this,
                                getShownCount(InterstitialAdManager.this) + 1
                        );
                        setInterstitialAd(InterstitialAdManager.this, null);
                    } catch (Exception e) {
                        // If show() throws, false is reported and shownCount stays the same.
                        callback.onResult(false);
                    }
                }
            }
        });
    }

    /**
     * Cannot be cancelled by back or by an outside touch; it stays up until a load result or the
     * timeout dismisses it.
     */
    public void showProgressDialog(androidx.appcompat.app.AppCompatActivity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading AD, Please wait.");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.show();
    }

    // Loads and shows the splash interstitial when the show-ads flag is on
    public void loadAd(androidx.appcompat.app.AppCompatActivity activity, AdLoadCallback callback) {
        // Skips the session cap, the user action counter and the timeout, and uses the splash
        // interstitial unit id. The callback receives the result through fullScreenListener when
        // the ad ends, or false on a load or show failure.
        this.adLoadCallback = callback; // Save to check later

        if (prefs == null)
            prefs = AdPreferences.getInstance(activity);
        if (!prefs.isShowAd()) {
            callback.onResult(false);
            return;
        }
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(fullScreenListener);
            interstitialAd.show(activity);
            interstitialAd = null;
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, AdPreferences.getInstance(activity).getSplashInterstitialAdId(), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (progressDialog != null) {
                    progressDialog.isShowing();
                }
                Log.d("TAG", "Ad failed to load: " + loadAdError.getMessage());
                callback.onResult(false);
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                handleLoadedAd(ad);
            }

            public void handleLoadedAd(InterstitialAd ad) {
                if (progressDialog != null) {
                    progressDialog.isShowing();
                }
                Log.d("TAG", "Ad is loaded: ");
                setInterstitialAd(InterstitialAdManager.this, ad);
                getInterstitialAd(InterstitialAdManager.this).setFullScreenContentCallback(getFullScreenListener(InterstitialAdManager.this));
                try {
                    getInterstitialAd(InterstitialAdManager.this).show(activity);
                } catch (Exception e) {
                    callback.onResult(false);
                }
            }

        });
    }
}
