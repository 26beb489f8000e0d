// Stand-in for the Google Mobile Ads (AdMob) SDK, not shipped in this build: no ad ever fills.
package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's video options. No video is ever played, so it carries nothing.
 */
public class VideoOptions {

    VideoOptions() {
    }

    /** The builder. */
    public static class Builder {

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
