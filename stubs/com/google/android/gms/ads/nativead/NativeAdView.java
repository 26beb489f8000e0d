// Stand-in for the Google Mobile Ads (AdMob) SDK, not shipped in this build: no ad ever fills.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the AdMob SDK's native ad view: a FrameLayout that layouts can inflate and that
 * holds the asset views registered on it.
 */
public class NativeAdView extends FrameLayout {

    private MediaView mediaView;
    private View headlineView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setCallToActionView(View view) {
    }

    /**
     * Does nothing here, and setCallToActionView keeps no view; the SDK binds the ad to the
     * registered asset views.
     */
    public void setNativeAd(NativeAd ad) {
    }
}
