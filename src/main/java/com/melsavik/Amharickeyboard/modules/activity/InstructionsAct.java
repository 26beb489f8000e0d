/*
 * Shows a full-screen help screen from the alertlayout layout, in English or Amharic as stored in
 * the default SharedPreferences, with one banner ad. onCreate sets the locale first so the layout
 * inflates in that language. It then reads a PrefsHelper flag to load either a Facebook Audience
 * Network banner or a Google Mobile Ads adaptive banner. onDestroy destroys whichever of the two
 * was created, and both the back button and system back close the screen.
 */
package com.melsavik.Amharickeyboard.modules.activity;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.melsavik.amharic.language.typing.keyboard.R;

import app.common.utils.prefs.PrefsHelper;

import java.util.Locale;

public class InstructionsAct extends AppCompatActivity {
    ImageView backButton;
    Boolean amharicMode;
    SharedPreferences prefs;
    private AdView adView;
    /**
     * Kept as a field so onDestroy can destroy it; it stays null when the Mobile Ads banner is
     * chosen instead.
     */
    private com.facebook.ads.AdView facebookAdView;
    private FrameLayout adPlaceholder;

    /**
     * Converts the full display width from pixels to density-independent pixels and asks the SDK
     * for an anchored adaptive size in the current orientation. For example, 1080 px at density
     * 3.0 gives 360 dp, and the int cast truncates any fraction.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }

    /**
     * Initialization is started without waiting for its callback, and the ad view is built and its
     * load begun at once. The view is put into the placeholder only in onAdLoaded, so nothing
     * shows while it loads.
     */
    private void loadAdMobBanner() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Must run after setContentView, since the placeholder comes from the inflated layout.
        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        // Create a new ad view.
        adView = new AdView(this);
        // A value stored in PrefsHelper overrides the unit id bundled as a string resource.
        String adUnitId = PrefsHelper.getInstance().getString(getResources().getString(R.string.admob_banner_id_pref), getResources().getString(R.string.banner_ad_unit_id), getApplicationContext());
        adView.setAdUnitId(adUnitId);

        // Create an ad request.
        AdRequest.Builder builder = new AdRequest.Builder();
        // Requests from devices whose ids are held in these string resources are marked as test
        // requests.
        builder.addTestDevice(getResources().getString(R.string.vicky_s8));
        builder.addTestDevice(getResources().getString(R.string.m11_test_device));
        builder.addTestDevice(getResources().getString(R.string.m11_test_device));
        AdRequest adRequest = builder.build();


        // Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = createAdSize();

        // Set the ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        // Set an AdListener on the AdView to respond to lifecycle events.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Clears anything already in the placeholder so the loaded banner is its only
                // child.
                adPlaceholder.removeAllViews();
                adPlaceholder.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                adPlaceholder.setVisibility(View.GONE);
            }


        });

    }

    /**
     * The placement id comes only from PrefsHelper, empty when nothing is stored. The banner goes
     * into fb_banner_layout rather than the Mobile Ads placeholder.
     */
    private void loadFacebookBanner() {

        String placementId = PrefsHelper.getInstance().getString(getResources().getString(R.string.fb_ad_id_banner_help_act_pref), "", getApplicationContext());

        facebookAdView = new com.facebook.ads.AdView(this, placementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.fb_banner_layout);

        adContainer.addView(facebookAdView);

        facebookAdView.loadAd();

    }

    /**
     * Replaces the locale in the app's shared Resources configuration in place. Only strings and
     * layouts resolved after the call use the new language; views already inflated keep their
     * text.
     */
    public void setLocale(String lang) {

        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner that onCreate loaded, from either network.
        if (adView != null) adView.destroy();
        if (facebookAdView != null) facebookAdView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The key read here, named language_en, holds true for Amharic; with no stored value the
        // default false gives English.
        amharicMode = prefs.getBoolean(getResources().getString(R.string.language_en), false);
        if (
                amharicMode
        ) {
            setLocale("am");
        } else {
            setLocale("en");
        }
        // Inflated after setLocale so the layout's strings resolve in the chosen language.
        setContentView(R.layout.alertlayout);

        // A missing flag defaults to false, which picks the Mobile Ads banner.
        boolean showFbBanner = PrefsHelper.getInstance().getBoolean(getResources().getString(R.string.show_fb_ads_in_help_act), false, getApplicationContext());
        if (showFbBanner) { //Show facebook ad
            loadFacebookBanner();
        } else { //Show admob ad
            loadAdMobBanner();
        }


        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }
}
