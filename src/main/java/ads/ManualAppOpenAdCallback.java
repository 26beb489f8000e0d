/*
 * Load callback used by AppOpenAdManager.fetchAd. On success it stores the ad and its load time in
 * the manager singleton, which starts the four-hour availability window; on failure it only logs.
 * It needs AppOpenAdManager.init to have run first.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class ManualAppOpenAdCallback extends AppOpenAd.AppOpenAdLoadCallback {

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("AppOpenAdManager", "Manual App Open Ad failed to load: " + loadAdError.getMessage());
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        handleLoadedAd(ad);
    }

    public void handleLoadedAd(AppOpenAd ad) {
        AppOpenAdManager.setAppOpenAd(AppOpenAdManager.getInstance(), ad);
        AppOpenAdManager.setLoadTime(AppOpenAdManager.getInstance(), new Date().getTime());
        Log.d("AppOpenAdManager", "Manual App Open Ad loaded successfully.");
    }
}
