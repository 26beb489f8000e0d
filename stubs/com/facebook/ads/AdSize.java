// Stand-in for the Facebook Audience Network SDK, not shipped in this build: no ad ever fills.
package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's banner size.
 */
public class AdSize {

    /**
     * Holds no dimensions, unlike the SDK's 50-dp-high banner size.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
