// Stand-in for the Google Mobile Ads (AdMob) SDK, not shipped in this build: no ad ever fills.
package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's ad listener, with the member names the callers use: A() closed,
 * N() and k() loaded. No ad ever fills, so only onAdFailedToLoad is ever called.
 */
public abstract class AdListener {

    public void A() {
    }

    public void N() {
    }

    public void k() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
