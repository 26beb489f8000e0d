// Stand-in for the Google Mobile Ads (AdMob) SDK, not shipped in this build: no ad ever fills.
package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the AdMob SDK's initialization listener.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
