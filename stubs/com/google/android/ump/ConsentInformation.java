// Stand-in for Google's User Messaging Platform (consent) SDK: consent is not required here.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the consent SDK's consent information. This build shows no consent form: consent
 * and privacy options are reported as not required, and ads may be requested.
 */
public class ConsentInformation {

    ConsentInformation() {
    }

    /**
     * Always NOT_REQUIRED here; the SDK's status can also be unknown or obtained.
     */
    public ConsentStatus getConsentStatus() {
        return ConsentStatus.NOT_REQUIRED;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    /**
     * Always true here, while the SDK answers from the stored consent status.
     */
    public boolean canRequestAds() {
        return true;
    }

    /**
     * The update always succeeds; the success listener is called on the main looper, where the
     * real SDK calls back.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    /** Consent status. */
    public enum ConsentStatus { NOT_REQUIRED, REQUIRED }

    /** Whether a privacy options entry point is required. */
    public enum PrivacyOptionsRequirementStatus { NOT_REQUIRED, REQUIRED }

    /** Called when the consent information is updated. */
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    /** Called when the update fails. */
    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
