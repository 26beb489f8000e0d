// Stand-in for Google's User Messaging Platform (consent) SDK: consent is not required here.
package com.google.android.ump;

import android.content.Context;

/**
 * Stand-in for the consent SDK's debug settings. Consent is never required here, so they change
 * nothing.
 */
public class ConsentDebugSettings {

    ConsentDebugSettings() {
    }

    /** Debug geographies. */
    public static class DebugGeography {
        public static final int DEBUG_GEOGRAPHY_EEA = 1;
    }

    /** The builder. */
    public static class Builder {

        public Builder(Context context) {
        }

        /**
         * Has no effect here, while in the SDK it forces the given geography for test devices.
         */
        public Builder setDebugGeography(int geography) {
            return this;
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
