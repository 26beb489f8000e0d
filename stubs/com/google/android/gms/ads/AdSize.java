// Stand-in for the Google Mobile Ads (AdMob) SDK, not shipped in this build: no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob SDK's banner size: the adaptive size for a width. Banners never fill here, so the size is only carried to the view.
 */
public class AdSize {

    AdSize() {
    }

    /**
     * Both arguments are ignored here; the SDK works out the banner's height from widthDp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize();
    }
}
