// Stand-in for the Google Mobile Ads (AdMob) SDK, not shipped in this build: no ad ever fills.
package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's ad listener. No ad ever fills, so only onAdFailedToLoad is ever
 * called.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
