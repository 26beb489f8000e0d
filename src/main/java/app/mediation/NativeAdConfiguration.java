/*
 * Extends MediationAdConfiguration with a final nativeOptions field of type wh. The constructor
 * forwards its first ten arguments to the superclass in the same order and then stores the
 * options.
 */
package app.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.internal.ads.wh;

public class NativeAdConfiguration extends MediationAdConfiguration {

    // Native ad options of the requested ad.
    public final wh nativeOptions;

    public NativeAdConfiguration(
            Context context,
            String bidResponse,
            Bundle serverParameters,
            Bundle mediationExtras,
            boolean testRequest,
            Location location,
            int tagForChildDirectedTreatment,
            int tagForUnderAgeOfConsent,
            String maxAdContentRating,
            String watermark,
            wh nativeOptions
    ) {
        // Arguments are positional. Here watermark comes before nativeOptions, the reverse of
        // BannerAdConfiguration, where the size precedes watermark, so moving a call between the
        // two constructors needs care.
        super(
                context,
                bidResponse,
                serverParameters,
                mediationExtras,
                testRequest,
                location,
                tagForChildDirectedTreatment,
                tagForUnderAgeOfConsent,
                maxAdContentRating,
                watermark);

        this.nativeOptions = nativeOptions;
    }
}
