/*
 * Shows the keyboard's settings screen with vibrate and sound switches, a keyboard-language row, a
 * back button and one banner ad. The switch states are stored in the default SharedPreferences
 * under "prefVibrate" and "prefSound". onCreate picks one of two layouts from a boolean
 * preference, then loads the banner, binds the views and sets the switches, in that order. Tapping
 * a row flips its switch, and the switch's change callback commits the new value. The banner comes
 * from Facebook or AdMob, depending on a flag the splash screen caches from Firebase.
 */
package com.melsavik.Amharickeyboard.modules.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.melsavik.amharic.language.typing.keyboard.R;

import app.common.utils.prefs.PrefsHelper;

/**
 * Handles both row taps and switch changes, and listens for changes to the default preferences.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Reassigned with a fresh editor on every switch change, so no edit carries over between
     * changes.
     */
    private SharedPreferences.Editor editor;
    ImageView backButton;
    SharedPreferences defaultPrefs;
     /**
      * Read from the default preferences under the key in R.string.language_en, and decides which
      * settings layout onCreate inflates.
      */
     boolean amharicMode;
    LinearLayout vibrateLayout,soundLayout,keyLangLayout;

    SwitchCompat vibrateCheckbox,soundCheckbox;
    private SharedPreferences prefs;
    private AdView adView;
    private com.facebook.ads.AdView facebookAdView;
    private FrameLayout adPlaceholder;
    /**
     * Converts the screen width from pixels to dp for the adaptive banner; for example, 1080 px at
     * density 3.0 gives 360 dp.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Needs bindViews to have run first, because it dereferences both switches.
     */
    private void initCheckboxes() {
        // initialize SharedPreferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // register this class as an OnSharedPreferenceChangeListener
        prefs.registerOnSharedPreferenceChangeListener(this);

        // initialize checked state
        vibrateCheckbox.setChecked(prefs.getBoolean("prefVibrate", false));

        // Sound defaults to on and vibrate to off when nothing is stored; if setChecked changes a
        // switch's state, the listener attached in bindViews fires and commits that same value
        // back.
        soundCheckbox.setChecked(prefs.getBoolean("prefSound", true));
    }
    private void setupAds() {
        // Defaults to false, so AdMob is used until the splash screen has cached this flag from
        // the Facebook ids node.
        Boolean showFbBanner = PrefsHelper.getInstance().getBoolean(getResources().getString(R.string.show_fb_banner_in_settings_act_pref), false, getApplicationContext());
        if (showFbBanner) {

            loadFacebookBanner();

        } else {

            loadAdMobBanner();

        }




    }
    /**
     * Must run after setContentView, and both layouts chosen in onCreate must contain all six view
     * ids.
     */
    private void bindViews() {

        vibrateLayout = findViewById(R.id.vibrate_layout);
        keyLangLayout = findViewById(R.id.key_lang_layout);
        soundLayout = findViewById(R.id.sound_layout);
        backButton = findViewById(R.id.back_btn);
        vibrateCheckbox = findViewById(R.id.vibrate_checkbox);
        soundCheckbox = findViewById(R.id.sound_checkbox);


        keyLangLayout.setOnClickListener(this);
        vibrateLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        vibrateCheckbox.setOnCheckedChangeListener(this);
        soundCheckbox.setOnCheckedChangeListener(this);


    }

    private void onPreferencesUpdated(SharedPreferences prefs) {
    }
    /**
     * Uses the AdMob banner id cached by the splash screen and falls back to the resource default
     * when none is cached.
     */
    private void loadAdMobBanner(){



        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Create an ad request.


        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        adView = new AdView(this);
        String bannerId =
                PrefsHelper.getInstance().getString(getResources().getString(R.string.admob_banner_id_pref), getResources().getString(R.string.banner_ad_unit_id), getApplicationContext());
        adView.setAdUnitId(bannerId);

        AdRequest.Builder builder = new AdRequest.Builder();
        // Optionally populate the ad request builder.
        builder.addTestDevice(getResources().getString(R.string.m11_test_device));
        builder.addTestDevice(getResources().getString(R.string.m11_test_device));

        AdRequest adRequest = builder.build();

        // Get the ad size.
        com.google.android.gms.ads.AdSize adSize = getAdSize();

        // Set the ad size for the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad.
       adView.loadAd(adRequest);

        // Set an AdListener on the AdView to respond to lifecycle events.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Hide the ad placeholder on error.
                adPlaceholder.setVisibility(View.GONE);
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded() {
                // Clears whatever the placeholder held, so the loaded banner replaces it rather
                // than stacking on top of it.
                adPlaceholder.removeAllViews();
                adPlaceholder.addView(adView);
            }
        });

    }
    private void loadFacebookBanner(){
        // The id is the settings banner id cached by the splash screen, or an empty string when
        // none has been cached yet; the banner is 50 dp high.
        facebookAdView = new com.facebook.ads.AdView(this, PrefsHelper.getInstance().getString(getResources().getString(R.string.fb_ad_id_banner_setting_act_pref), "", getApplicationContext()), AdSize.BANNER_HEIGHT_50);

        // The Facebook banner goes into its own layout, not the AdMob placeholder.
        LinearLayout adLayout = findViewById(R.id.fb_banner_layout);
        adLayout.addView(facebookAdView);
        facebookAdView.loadAd();
    }

    @Override
    public void onBackPressed() {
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
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Each case writes only its own key; commit writes the value synchronously before
        // returning.
        switch (button.getId()) {
            case R.id.sound_checkbox:
                 editor = prefs.edit();
                editor.putBoolean("prefSound",isChecked);
                editor.commit();
                break;
            case R.id.vibrate_checkbox:
                editor = prefs.edit();
                editor.putBoolean("prefVibrate",isChecked);
                editor.commit();

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Finishes the settings screen so that going back from the language selector does not
            // return here.
            case R.id.key_lang_layout:
                startActivity(new Intent(SettingsActivity.this,Language_selecter.class));
                finish();
                break;
            case R.id.sound_layout:
                // Flipping the switch triggers onCheckedChanged, which persists the value, so a
                // row tap and a direct switch tap store the same way.
                soundCheckbox.setChecked(!soundCheckbox.isChecked());
                break;
            case R.id.vibrate_layout:
                vibrateCheckbox.setChecked(!vibrateCheckbox.isChecked());
                break;
            case R.id.back_btn :
                // Routed through onBackPressed so the back button and the system back key behave
                // the same.
                onBackPressed();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
          // When true, the activity_settings_am layout is used; otherwise the default layout is
          // used.
          amharicMode =defaultPrefs.getBoolean(getResources().getString(R.string.language_en),false);
        if(amharicMode){
            setContentView(R.layout.activity_settings_am);

        }else{
            setContentView(R.layout.activity_settings);
        }



        // Ads load first, then views are bound, then the switches are initialised; initCheckboxes
        // depends on bindViews.
        setupAds();
        bindViews();
        initCheckboxes();

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Forwards every preference change to onPreferencesUpdated with the changed preferences
        // object.
        onPreferencesUpdated(prefs);
    }
}
