/*
 * Declares eight native callbacks, each taking a MediationNativeAdapter first. Three of them hand
 * over a loaded ad: onAdLoaded and onAdLoadedWithId pass a bi value, the latter with a string id,
 * and onNativeAdMapperLoaded passes a NativeAdMapper.
 */
package app.mediation;

import com.google.android.gms.ads.mediation.MediationNativeAdapter;
import com.google.android.gms.internal.ads.bi;

public interface MediationNativeListener {
    void onAdLoaded(MediationNativeAdapter adapter, bi ad);

    void onAdOpened(MediationNativeAdapter adapter);

    void onAdFailedToLoad(MediationNativeAdapter adapter, d2.b_2 error);

    void onNativeAdMapperLoaded(MediationNativeAdapter adapter, NativeAdMapper mapper);

    void onAdClicked(MediationNativeAdapter adapter);

    void onAdLoadedWithId(MediationNativeAdapter adapter, bi ad, String id);

    void onAdClosed(MediationNativeAdapter adapter);

    void onAdLeftApplication(MediationNativeAdapter adapter);
}
