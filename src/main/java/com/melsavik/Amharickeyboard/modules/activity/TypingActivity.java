/*
 * Full-screen test screen where the user types into a text view with the soft keyboard, copies or
 * clears the text, and leaves through an interstitial ad. onCreate binds the views and buttons,
 * shows the keyboard, creates both an AdMob and an Audience Network interstitial, and loads only
 * one of them, chosen by a stored flag. keyboardVisible records the last show or hide request, and
 * the buttons and exit paths check it. On back, a loaded AdMob ad is shown first, then a loaded
 * Audience Network ad, and the activity finishes when that ad is closed; with neither loaded it
 * finishes at once. onResume re-reads the language preference to switch the title and hint text.
 */
package com.melsavik.Amharickeyboard.modules.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.melsavik.amharic.language.typing.keyboard.R;

public class TypingActivity extends AppCompatActivity {
    public TextView typingView;
    ImageView backButton;
    ImageView upButton;
    ImageView downButton;
    ImageView copyButton;
    ImageView clearButton;
    TextView titleTextView;
    SharedPreferences preferences;
    public InterstitialAd facebookInterstitialAd;
    /**
     * Passed as the ad listener when the Audience Network ad is loaded; onBackPressed later
     * assigns its listener field with the dismissal handler.
     */
    final InterstitialListenerRelay facebookRelay = new InterstitialListenerRelay();
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    /**
     * Read from the boolean preference keyed by R.string.language_en, false when unset; it picks
     * the localized toasts, title and hint.
     */
    boolean amharicMode;
    /**
     * Never queried from the input method; it only mirrors the last showKeyboard, hideKeyboard or
     * onResume request, starting true.
     */
    public boolean keyboardVisible=true;

    private void createFacebookAd() {
        // The placement id comes from stored prefs with an empty default; loadFacebookAd skips
        // loading when it is empty.
        facebookInterstitialAd = new InterstitialAd(this, app.common.utils.prefs.PrefsHelper.getInstance().getString(getResources().getString(R.string.fb_ad_id_inters_test_kb_act_pref), "", getApplicationContext()));

    }

    public void createAdMobAd() {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // Uses the stored placement id if one is present, otherwise the interstitial_ad_unit_id
        // resource.
        adMobInterstitial.setAdUnitId(app.common.utils.prefs.PrefsHelper.getInstance().getString(getResources().getString(R.string.admob_intrestital_id_pref),getResources().getString(R.string.interstitial_ad_unit_id), getApplicationContext()));
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Needs typingView's window token, so it must not run before onCreate has bound
        // typingView.
        imm.hideSoftInputFromWindow(typingView.getWindowToken(), 0);
        keyboardVisible = false;
    }

    protected void loadAdMobAd() {

        AdRequest.Builder builder = new AdRequest.Builder();
        // Requests from the two listed devices are marked as test requests.
        builder.addTestDevice(getResources().getString(R.string.vicky_s8));
        builder.addTestDevice(getResources().getString(R.string.m11_test_device));
        AdRequest adRequest = builder.build();
        adMobInterstitial.loadAd(adRequest);
    }

    public void loadFacebookAd() {
        String interstitialId = app.common.utils.prefs.PrefsHelper.getInstance().getString(getResources().getString(R.string.fb_ad_id_inters_test_kb_act_pref), "", getApplicationContext());
        // An empty stored id means no Audience Network placement is configured, so no request is
        // made.
        if (interstitialId.equalsIgnoreCase("")) {
            return;
        }
        facebookInterstitialAd.loadAd(facebookInterstitialAd.buildLoadAdConfig().withAdListener(facebookRelay).build());
    }


    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_FORCED is a stronger request than the SHOW_IMPLICIT used in onResume.
        imm.showSoftInput(typingView, InputMethodManager.SHOW_FORCED);
        keyboardVisible = true;
    }

    @Override
    public void onBackPressed() {
        // AdMob takes priority. The Audience Network ad is tried only when no AdMob ad is loaded.
        // With neither loaded, the keyboard is hidden and the activity closes right away.
        if(adMobInterstitial.isLoaded()){
            adMobInterstitial.show();
        }else{
            if(facebookInterstitialAd.isAdLoaded()){
              facebookInterstitialAd.show();
            }else{
                if (keyboardVisible){
                    hideKeyboard();
                }
                finish();
            }
        }


        // The close handlers are attached on every back press; when an ad is dismissed they hide
        // the keyboard and finish.
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (keyboardVisible){
                    hideKeyboard();
                }
                finish();
            }
        });

        // Only dismissal does anything here; the other callbacks are empty.
        facebookRelay.listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (keyboardVisible){
                    hideKeyboard();
                }
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.typing_layout);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        amharicMode = preferences.getBoolean(getResources().getString(R.string.language_en), false);
        backButton = findViewById(R.id.back_btn_typing);
        typingView = findViewById(R.id.typing_tv);
        typingView.setHint(R.string.enjoy_russian_keyboard);
        typingView.setHintTextColor(getResources().getColor(R.color.Silver));
        upButton = findViewById(R.id.up);
        downButton = findViewById(R.id.down);
        titleTextView = findViewById(R.id.titletextview);
        copyButton = findViewById(R.id.copy);
        clearButton = findViewById(R.id.cross);
        typingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });

        showKeyboard();

        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs typingView's click listener, which calls showKeyboard.
                typingView.performClick();
                if (!keyboardVisible){
                    showKeyboard();
                }
            }
        });
        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyboardVisible){
                    hideKeyboard();
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typingView.setText("");
            }
        });
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The whole text is copied even when it is empty. The length check below only
                // picks the toast: a copied message for non-empty text, otherwise a prompt to
                // type, each in the language chosen by amharicMode.
                ClipData clip = ClipData.newPlainText("text", typingView.getText());
                clipboard.setPrimaryClip(clip);
                if (typingView.getText().toString().length()>0){
                    if (amharicMode)
                        Toast.makeText(TypingActivity.this, R.string.copied_fa, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(TypingActivity.this, R.string.copied, Toast.LENGTH_SHORT).show();
                }else {
                    if (amharicMode)
                        Toast.makeText(TypingActivity.this, R.string.tytpe_fa, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(TypingActivity.this, R.string.tytpe, Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Focus plus SOFT_INPUT_STATE_VISIBLE ask the window to show the keyboard when the screen
        // appears.
        typingView.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Both ads are created so onBackPressed can query either one. Only one is loaded: Audience
        // Network when the stored show_fb flag is true, otherwise AdMob, which is also the
        // default.
        createAdMobAd();
        createFacebookAd();
        if(app.common.utils.prefs.PrefsHelper.getInstance().getBoolean(getResources().getString(R.string.show_fb_ads_in_test_kb_act), false, getApplicationContext())){
            loadFacebookAd();
        }else {
            loadAdMobAd();
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The on-screen back button takes the same ad-then-finish path as the system back
               // key.
               onBackPressed();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard and clears keyboardVisible each time the screen is paused.
        hideKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume so that a language change made elsewhere updates the title and
        // hint.
        amharicMode = preferences.getBoolean(getResources().getString(R.string.language_en), false);
        if (amharicMode) {
            titleTextView.setText(getResources().getString(R.string.test_am));
            typingView.setHint(getResources().getString(R.string.enjoy_russian_keyboard_am));
        } else {
            titleTextView.setText(getResources().getString(R.string.test));
            typingView.setHint(getResources().getString(R.string.enjoy_russian_keyboard));
        }
        // Posted on typingView with a 100 ms delay instead of running directly in onResume;
        // keyboardVisible is set true whatever the input method does.
        typingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.showSoftInput(typingView, InputMethodManager.SHOW_IMPLICIT);
                keyboardVisible = true;
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        // Releases the Audience Network interstitial that onCreate created.
        facebookInterstitialAd.destroy();
        super.onDestroy();
    }
}
