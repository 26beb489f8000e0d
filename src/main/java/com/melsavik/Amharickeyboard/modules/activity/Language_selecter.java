/*
 * Lets the user pick English or Amharic, with the eng* views forming the English row and the far*
 * views the Amharic row. The choice lives in the field amharic and is stored in default
 * SharedPreferences as a boolean under the language_en key, true meaning Amharic. Tapping a row
 * only redraws both rows, updates amharic and switches the Resources locale. The Proceed button
 * saves the choice through selectAmharic or selectEnglish, then opens HomeAct when launched from
 * the splash screen or simply finishes. Back is blocked with a toast, and one banner ad is loaded
 * from either of two networks.
 */
package com.melsavik.Amharickeyboard.modules.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class Language_selecter extends Activity {

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    LinearLayout engRadio, farRadio;
    ImageView engCheck, farCheck;
    TextView engText, farText;
    Button doneButton;
    LinearLayout languageLayout;
    /**
     * amharic mirrors the row currently selected; fromSplash stays false unless onCreate finds the
     * splash extra set.
     */
    boolean amharic, fromSplash = false;
    private AdView adView;
    private FrameLayout adPlaceholder;

    /**
     * Display width in pixels divided by density and truncated to whole dp. For example, 720 px at
     * density 2.0 gives 360 dp, which is passed to the anchored adaptive size for the current
     * orientation.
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
     * The banner view joins fl_adplaceholder only once onAdLoaded fires; if loading fails, the
     * placeholder is set to GONE so it takes no space.
     */
    private void loadAdMobBanner() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        // Create a new ad view.
        adView = new AdView(this);

        // A value stored in PrefsHelper overrides the unit id bundled as a string resource.
        String adUnitId = PrefsHelper.getInstance().getString(getResources().getString(R.string.admob_banner_id_pref), getResources().getString(R.string.banner_ad_unit_id), getApplicationContext());
        adView.setAdUnitId(adUnitId);



        // Requests from the device whose id is in this string resource are marked as test
        // requests.
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(getResources().getString(R.string.m11_test_device));
        builder.addTestDevice(getResources().getString(R.string.m11_test_device));
        AdRequest adRequest = builder.build();

        // Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        // Set an AdListener on the AdView to respond to lifecycle events.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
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
     * The placement id comes from PrefsHelper with an empty default. The view is held in a local
     * that shadows the adView field, so that field stays null on this path and only the container
     * keeps a reference.
     */
    private void loadFacebookBanner() {

        String placementId = PrefsHelper.getInstance().getString(getResources().getString(R.string.fb_banner_lng_slct_act_ad_ids), "", getApplicationContext());

        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, placementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.fb_banner_layout);
        adContainer.addView(adView);

        adView.loadAd();

    }

    /**
     * Redraws both rows for English, switches the locale and commits false under language_en.
     * commit writes synchronously, so the value is stored before the method returns.
     */
    private void selectEnglish() {
        farRadio.setBackground(getResources().getDrawable(R.drawable.unselected_bg));
        farText.setTextColor(getResources().getColor(R.color.white));
        engText.setTextColor(getResources().getColor(R.color.loading_forg));
        farCheck.setImageResource(R.drawable.radio_off);
        engRadio.setBackground(getResources().getDrawable(R.drawable.selected_bg));
        engCheck.setImageResource(R.drawable.radio_on);
        setLocale("en");


        prefsEditor.putBoolean(getResources().getString(R.string.language_en), false);
        prefsEditor.commit();

    }

    /**
     * Mirror of selectEnglish: the far row is highlighted, the locale becomes am and true is
     * committed.
     */
    private void selectAmharic() {
        farRadio.setBackground(getResources().getDrawable(R.drawable.selected_bg));
        engText.setTextColor(getResources().getColor(R.color.white));
        farText.setTextColor(getResources().getColor(R.color.loading_forg));
        farCheck.setImageResource(R.drawable.radio_on);
        engRadio.setBackground(getResources().getDrawable(R.drawable.unselected_bg));
        engCheck.setImageResource(R.drawable.radio_off);
        setLocale("am");
        prefsEditor.putBoolean(getResources().getString(R.string.language_en), true);
        prefsEditor.commit();

    }

    /**
     * Changes the locale in the shared Resources configuration in place, so only resources looked
     * up afterwards use the new language.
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
        // Back never leaves this screen; only the Proceed button closes it.
        Toast.makeText(this, "Please pressed Proceed button", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_loadg_gif_en);
        // getExtras returns null when the intent carries no extras, so the exception is swallowed
        // and fromSplash keeps false. A missing key also reads as false.
        try {
            fromSplash = getIntent().getExtras().getBoolean(getResources().getString(R.string.splashAct));
        } catch (Exception e) {

        }
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // With no stored choice, false selects English.
        amharic = prefs.getBoolean(getResources().getString(R.string.language_en), false);
        prefsEditor = prefs.edit();
        languageLayout = findViewById(R.id.lang);
        engRadio = findViewById(R.id.eng_radio);
        engCheck = findViewById(R.id.eng_check);
        farCheck = findViewById(R.id.far_check);
        farRadio = findViewById(R.id.far_radio);
        farText = findViewById(R.id.far_text);
        engText = findViewById(R.id.eng_text);
        languageLayout = findViewById(R.id.lang);

        // Writes back the value just read, so the key holds an explicit entry even when none
        // existed.
        prefsEditor.putBoolean(getResources().getString(R.string.language_en), amharic);
        prefsEditor.commit();
        doneButton = findViewById(R.id.done);

        // Draws the initial selection and applies its locale; these calls also commit the same
        // value again.
        if (amharic) {
            selectAmharic();
        } else {
            selectEnglish();
        }

        // A missing flag defaults to false, so the Mobile Ads banner is the fallback.
        boolean showFbBanner = PrefsHelper.getInstance().getBoolean(getResources().getString(R.string.show_fb_ads_in_lng_slct_act), false, getApplicationContext());
        if (showFbBanner) {
            loadFacebookBanner();
        } else {
            loadAdMobBanner();
        }


        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeAct.restartPending = true;
                // Saves whatever the last row tap chose, since the taps only changed `amharic`.
                if (amharic) {
                    selectAmharic();
                } else {
                    selectEnglish();
                }
                // From the splash screen, HomeAct is started without a transition animation before
                // this activity finishes; otherwise finishing returns to whatever opened the
                // picker.
                if (fromSplash) {
                    Intent homeAct = new Intent(Language_selecter.this, HomeAct.class);
                    homeAct.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(homeAct);
                    finish();
                } else
                    finish();
            }
        });

        // Row taps change only the UI, the locale and amharic; nothing is saved until Proceed.
        farRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amharic = true;
                farRadio.setBackground(getResources().getDrawable(R.drawable.selected_bg));
                engText.setTextColor(getResources().getColor(R.color.white));
                farText.setTextColor(getResources().getColor(R.color.loading_forg));
                farCheck.setImageResource(R.drawable.radio_on);
                engRadio.setBackground(getResources().getDrawable(R.drawable.unselected_bg));
                engCheck.setImageResource(R.drawable.radio_off);
                setLocale("am");

            }
        });

        // English counterpart of the Amharic row tap, likewise saving nothing until Proceed.
        engRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amharic = false;
                farRadio.setBackground(getResources().getDrawable(R.drawable.unselected_bg));
                farText.setTextColor(getResources().getColor(R.color.white));
                engText.setTextColor(getResources().getColor(R.color.loading_forg));
                farCheck.setImageResource(R.drawable.radio_off);
                engRadio.setBackground(getResources().getDrawable(R.drawable.selected_bg));
                engCheck.setImageResource(R.drawable.radio_on);
                setLocale("en");

            }

        });

    }

}
