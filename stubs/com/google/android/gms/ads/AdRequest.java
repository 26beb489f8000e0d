// Stand-in for the Google Mobile Ads (AdMob) SDK, not shipped in this build: no ad ever fills.
package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the AdMob SDK's ad request. It carries nothing, since no request is ever sent.
 */
public class AdRequest {

    AdRequest() {
    }

    /** The request's builder. */
    public static class Builder {

        public Builder addTestDevice(String testDeviceId) {
            return this;
        }

        /**
         * The extras are dropped here; the SDK's builder puts them in the request.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
