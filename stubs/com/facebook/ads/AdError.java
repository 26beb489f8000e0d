// Stand-in for the Facebook Audience Network SDK, not shipped in this build: no ad ever fills.
package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's ad error. This build has no ad service, so every load
 * ends in a no-fill error (code 1001).
 */
public class AdError {

    /**
     * No getErrorCode or getErrorMessage accessors here, unlike the SDK's class.
     */
    final int code;
    final String message;

    AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
