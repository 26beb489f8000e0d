/*
 * Loads an adaptive anchored banner into a LinearLayout for one activity, with an option to make
 * it collapsible at the bottom. loadBanner creates the AdView with the stored banner unit id and
 * hides the container when there is no network. It sizes the ad to the container width, and the
 * listener swaps the banner into the container once it loads.
 */
package ads;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import app.consent.ConsentHelper;

public class BannerAdController {

    public final androidx.appcompat.app.AppCompatActivity activity;
    /**
     * Replaced by a new view on every loadBanner call.
     */
    public AdView adView;

    public BannerAdController(androidx.appcompat.app.AppCompatActivity activity) {
        this.activity = activity;
    }

    public static AdView getAdView(BannerAdController controller) {
        return controller.adView;
    }

    /**
     * Takes the width from the container, or from the screen when the container is null or not yet
     * laid out (width 0), and converts it to dp. Example: 1080 px at density 2.75 gives 392 dp
     * after truncation.
     */
    public final AdSize getAdSize(LinearLayout adContainer) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = (adContainer != null) ? adContainer.getWidth() : 0;
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public void loadBanner(LinearLayout container, boolean isCollapsible) {
        adView = new AdView(activity);
        adView.setAdUnitId(
                AdPreferences.getInstance(activity).getBannerAdId()
        );

        // With no network the container is hidden and no request is sent.
        if (!ConsentHelper.isNetworkAvailable(activity)) {
            container.setVisibility(View.GONE);
            return;
        }

        AdSize adSize = getAdSize(container);
        adView.setAdSize(adSize);

        AdRequest.Builder builder = new AdRequest.Builder();

        if (isCollapsible) {
            Bundle extras = new Bundle();
            // The extra key collapsible set to bottom requests a collapsible banner anchored at
            // the bottom.
            extras.putString("collapsible", "bottom");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        AdRequest adRequest = builder.build();

        adView.loadAd(adRequest);

        // On a load failure the container is hidden. onAdLoaded() replaces the container's children
        // with this adView.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.addView(getAdView(BannerAdController.this));
            }
        });
    }
}
