/*
 * onCreate makes the window full screen with no title and sets the exit layout. It then reads a
 * stored boolean to pick one banner path; the boolean is false when absent, so AdMob is the
 * default. After that it wires the two answer buttons. The AdMob path takes its unit id from
 * preferences, falling back to a string resource, and sizes an adaptive banner to the screen
 * width. That banner goes on screen only once it loads. The Facebook path adds a fixed 50-high
 * banner to its own container at once and then loads it there.
 */
package com.melsavik.Amharickeyboard.modules.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.melsavik.amharic.language.typing.keyboard.R;

import app.common.utils.prefs.PrefsHelper;

/**
 * Exit screen, opened by Back on HomeAct. Yes closes every screen of the app; No goes back to
 * HomeAct. Its banner comes from Facebook or AdMob, as the stored flag for this screen says.
 */
public class Exit_Act extends AppCompatActivity {

    private AdView adView;
    private FrameLayout adPlaceholder;

    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The adaptive size takes the width in dp: 1080 px at density 2.625 gives 411.43, which
        // the cast truncates to 411.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density));
    }

    private void loadAdMobBanner() {
        // Both fields are set here so that the listener, which runs later, can reach the
        // placeholder and the banner.
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        adView = new AdView(this);
        adView.setAdUnitId(PrefsHelper.getInstance().getString(getResources().getString(R.string.admob_banner_id_pref), getResources().getString(R.string.banner_ad_unit_id), getApplicationContext()));
        adView.setAdSize(createAdSize());
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Clearing first matters when onAdLoaded fires again, because adding the same
                // AdView while it still has a parent would throw.
                adPlaceholder.removeAllViews();
                adPlaceholder.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // On failure the whole placeholder is hidden, so it leaves no empty space in the
                // layout.
                adPlaceholder.setVisibility(View.GONE);
            }
        });
    }

    private void loadFacebookBanner() {
        String placementId = PrefsHelper.getInstance().getString(getResources().getString(R.string.fb_ad_id_banner_exit_act_pref), "", getApplicationContext());
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, placementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.fb_banner_layout);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws, which
        // is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit);

        if (PrefsHelper.getInstance().getBoolean(getResources().getString(R.string.show_fb_ads_in_exit_act), false, getApplicationContext())) {
            loadFacebookBanner();
        } else {
            loadAdMobBanner();
        }

        findViewById(R.id.exit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this screen and every screen below it in the task that
                // shares its affinity.
                finishAffinity();
            }
        });
        findViewById(R.id.exit_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh HomeAct is started and this screen is finished, so it is no longer on
                // the back stack.
                startActivity(new Intent(Exit_Act.this, HomeAct.class));
                finish();
            }
        });
    }
}
