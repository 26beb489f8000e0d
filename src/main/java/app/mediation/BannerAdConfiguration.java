/*
 * Extends MediationAdConfiguration with one final field, bannerSize. The constructor forwards
 * every other argument unchanged to the superclass constructor and then stores the size.
 */
package app.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

//This is a description of an ad that has been requested for serving.
public class BannerAdConfiguration extends MediationAdConfiguration {
    // Size of the requested banner ad.
    public final d2.h_2 bannerSize;

    public BannerAdConfiguration(
            Context context,
            String bidResponse,
            Bundle serverParameters,
            Bundle mediationExtras,
            boolean testRequest,
            Location location,
            int tagForChildDirectedTreatment,
            int tagForUnderAgeOfConsent,
            String maxAdContentRating,
            d2.h_2 bannerSize,
            String watermark
    ) {
        // Arguments are positional. This constructor takes bannerSize just before watermark, but
        // the superclass takes watermark last. Callers must keep that order, which differs from
        // NativeAdConfiguration, where the extra field comes after watermark.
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

        this.bannerSize = bannerSize;
    }

}
