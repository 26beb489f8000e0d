/*
 * Shows a full-screen, title-less help screen whose back button closes it, and fills an ad
 * container with a native ad only when the stored ad preference allows it.
 */
package com.melsavik.Amharickeyboard.modules.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdPreferences;
import ads.NativeAdManager;

import res.Layouts;
import res.ResourceIds;

public class How_to_use extends AppCompatActivity {

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature request has to come before setContentView, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(Layouts.activityHowToUse);

        findViewById(ResourceIds.backButton).setOnClickListener(view -> onBackClicked(view));

        // When native ads are turned off, the container is set to GONE so it takes no layout
        // space.
        if (AdPreferences.getInstance(this).isNativeShowAd()) {
            FrameLayout container = findViewById(ResourceIds.native_ad_container);
            new NativeAdManager().loadNativeAd(this, container, false);
        } else {
            findViewById(ResourceIds.native_ad_container).setVisibility(View.GONE);
        }
    }
}
