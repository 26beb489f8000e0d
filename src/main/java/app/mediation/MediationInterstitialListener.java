/*
 * Declares five interstitial callbacks, each taking a MediationInterstitialAdapter first. Load
 * failure passes a plain int error code, while show failure passes an error object.
 */
package app.mediation;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

public interface MediationInterstitialListener {

    void onAdFailedToLoad(MediationInterstitialAdapter adapter, int errorCode);

    void onAdOpened(MediationInterstitialAdapter adapter);

    void onAdClosed(MediationInterstitialAdapter adapter);

    void onAdFailedToShow(MediationInterstitialAdapter adapter, d2.b_2 error);

    void onAdClicked(MediationInterstitialAdapter adapter);

}
