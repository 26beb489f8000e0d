// Stand-in for the Facebook Audience Network SDK, not shipped in this build: no ad ever fills.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Audience Network SDK's banner view: a FrameLayout that stays empty. The
 * callers set no listener on it, so a load that does not fill has no one to tell.
 */
public class AdView extends FrameLayout implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Requests nothing, unlike the SDK, which fetches and shows a banner.
     */
    public void loadAd() {
    }

    /** Nothing to release: the view never holds an ad. */
    public void destroy() {
    }
}
