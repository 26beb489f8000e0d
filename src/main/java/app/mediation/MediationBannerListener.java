/*
 * Declares six banner callbacks, each taking a MediationBannerAdapter as its first argument. Load
 * failure also passes an error object, and onAppEvent passes a name and data string pair.
 */
package app.mediation;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;

public interface MediationBannerListener {
    void onAdLoaded(MediationBannerAdapter adapter);

    void onAdFailedToLoad(MediationBannerAdapter adapter, d2.b_2 error);

    void onAdOpened(MediationBannerAdapter adapter);

    void onAppEvent(MediationBannerAdapter adapter, String name, String data);

    void onAdClosed(MediationBannerAdapter adapter);

    void onAdLeftApplication(MediationBannerAdapter adapter);
}
