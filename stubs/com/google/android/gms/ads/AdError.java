// Stand-in for the Google Mobile Ads (AdMob) SDK, not shipped in this build: no ad ever fills.
package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's ad error: a code and a message.
 */
public class AdError {

    final int code;
    final String message;

    /**
     * Only a code and a message are kept here; the SDK's AdError also carries a domain and has
     * public getters.
     */
    AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
