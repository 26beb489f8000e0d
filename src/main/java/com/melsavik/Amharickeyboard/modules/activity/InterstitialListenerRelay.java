/*
 * Each of the six callbacks goes to whatever listener is set at the moment it arrives. While none
 * is set, the callback is dropped, so a load that completes before any tap reports nothing.
 * Replacing listener between callbacks sends all later callbacks of the same ad to the new target.
 */
package com.melsavik.Amharickeyboard.modules.activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * The Audience Network interstitial takes its listener with the load, before a screen knows where
 * the tap that shows the ad will lead. The load attaches this relay, and each tap sets the
 * listener that the relay hands the later callbacks to.
 */
class InterstitialListenerRelay implements InterstitialAdListener {

    /**
     * This field is package-private so that screens in this package assign it directly; null is
     * allowed and means the callbacks are ignored.
     */
    InterstitialAdListener listener;

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        if (listener != null) listener.onInterstitialDisplayed(ad);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (listener != null) listener.onInterstitialDismissed(ad);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (listener != null) listener.onError(ad, adError);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (listener != null) listener.onAdLoaded(ad);
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (listener != null) listener.onAdClicked(ad);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        if (listener != null) listener.onLoggingImpression(ad);
    }
}
