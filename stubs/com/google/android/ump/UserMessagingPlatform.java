// Stand-in for Google's User Messaging Platform (consent) SDK: consent is not required here.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the consent SDK's entry point. Consent is never required here, so no form is
 * shown.
 */
public class UserMessagingPlatform {

    private static ConsentInformation consentInformation;

    public static ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }

    /**
     * No form is required, so the listener is called at once with no error.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    /** Called when the consent form is dismissed, or at once when none is needed. */
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
