// Stand-in for the Facebook Audience Network SDK, not shipped in this build: no ad ever fills.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Audience Network SDK's interstitial. It never fills: a load reports a no-fill
 * onError to the listener the ad holds, isAdLoaded answers false and show has nothing to show.
 */
public class InterstitialAd implements Ad {

    private InterstitialAdListener adListener;

    /**
     * Context and placement id are ignored; the SDK uses the id for its request.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(LoadConfig config) {
        // The load attaches the listener its configuration names.
        adListener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onError(this, new AdError(1001, "No fill"));
        });
    }

    /**
     * Always false, even after loadAd, unlike the SDK once an ad fills.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    /** A destroyed ad tells its listener nothing more. */
    public void destroy() {
        adListener = null;
    }

    /**
     * The load configuration and its builder in one: withAdListener names the listener that
     * loadAd attaches to the ad.
     */
    public class LoadConfig {

        private InterstitialAdListener listener;

        public LoadConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
