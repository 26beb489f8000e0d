// Stand-in for Google's User Messaging Platform (consent) SDK: consent is not required here.
package com.google.android.ump;

/**
 * Stand-in for the consent SDK's request parameters.
 */
public class ConsentRequestParameters {

    ConsentRequestParameters() {
    }

    /** The builder. */
    public static class Builder {

        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
