/*
 * Runs the home screen of the keyboard app. It walks the user through enabling this input method
 * and making it the default, then opens the typing, theme and settings screens, showing AdMob or
 * Facebook interstitials and banners as stored flags choose. onCreate sets the locale, views, ads
 * and an update check. onResume and onWindowFocusChanged recheck the system input-method state,
 * which updates the check/arrow indicators and the keyboardEnabled and keyboardSet flags that gate
 * the click handlers. Ad-gated navigation shows a loaded AdMob ad, else a loaded Facebook ad, else
 * goes straight on, then installs close listeners that continue the navigation.
 */
package com.melsavik.Amharickeyboard.modules.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.melsavik.amharic.language.typing.keyboard.R;

import app.common.utils.prefs.PrefsHelper;

import java.util.Locale;

/**
 * Serves as the click listener for every home tile and as the drawer's item listener, so one
 * onClick switches on the clicked view's ID.
 */
public class HomeAct extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {


    LinearLayout setKeyboardLayout, themesLayout, settingLayout, typingLayout;
    /**
     * True when the stored language preference selects Amharic; it picks the locale in onCreate
     * and which string of each toast pair is shown.
     */
    boolean amharicMode;
    SharedPreferences preferences;
    /**
     * Together with keyboardEnabled, gates the typing tile; true once this app's service is the
     * default input method, and reset in onResume when it is not.
     */
    boolean keyboardSet;
    /**
     * Gates the set-default tile; onResume clears it when the enabled input-method list lacks this
     * package.
     */
    boolean keyboardEnabled;
    /**
     * Holds the bounce animation that onResume starts on whichever setup tile still needs action.
     */
    AnimationHolder animations;
    private AdView adView;
    public InterstitialAd facebookInterstitial;
    /**
     * One relay is handed as the ad listener to every Facebook interstitial load; handlers replace
     * its listener field to choose where a dismissal leads, so the latest handler wins.
     */
    final InterstitialListenerRelay facebookRelay = new InterstitialListenerRelay();
    private FrameLayout adPlaceholder;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Static, so the value is shared by every instance; when it is true at onResume the activity
     * finishes and relaunches itself.
     */
    public static boolean restartPending;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ImageView menuDrawerButton, enableImage, setImage;
    LinearLayout enableKeyboardLayout;
    /**
     * Created in checkForUpdate during onCreate; onResume uses it again, which is safe because
     * onCreate always runs first.
     */
    private AppUpdateManager appUpdateManager;

    /*
     * Check if the keyboard is not enabled then go to keyboard enabling
     * activity otherwise show a toast message for the same.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_drawer_btn:
                drawerLayout.openDrawer(Gravity.START);
                break;

            // Enable tile: opens the enabling guide when the keyboard is not enabled yet,
            // otherwise reports that it already is.
            case R.id.enablekeyboard_layout_new:


                InputMethodManager inputMethodManager;
                inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Matches the package name as a substring of the whole list's text, not against
                // each entry's ID.
                String list = inputMethodManager.getEnabledInputMethodList().toString();
                if (!list.contains(getPackageName())) {
                    startActivity(new Intent(HomeAct.this, Loading_gif_enable.class));
                } else {
                    if (!amharicMode) {
                        Toast.makeText(HomeAct.this, R.string.enable_mesage, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(HomeAct.this, R.string.enable_mesage_fa, Toast.LENGTH_SHORT).show();
                    }
                    // Records the enabled state at once, so the set-default tile works before the
                    // next onResume.
                    keyboardEnabled = true;
                }
                break;

            case R.id.set_keyboardlayout_new:
                if (keyboardEnabled) {
                    // The secure setting stores the default input method as a flattened
                    // "package/class" name; unflattening it gives a ComponentName to compare with
                    // this app's keyboard service.
                    ComponentName defaultComponent = ComponentName.unflattenFromString(Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
                    ComponentName keyboardComponent = new ComponentName(getApplicationContext(), "com.melsavik.Amharickeyboard.keyboard.service.AmharicKeyboardService");
                    // If another input method is the default, the selection guide opens; otherwise
                    // the user is told it is already set and keyboardSet is recorded.
                    if (!defaultComponent.equals(keyboardComponent)) {
                        startActivity(new Intent(HomeAct.this, Loading_gif_select.class));
                    } else {
                        if (!amharicMode) {
                            Toast.makeText(HomeAct.this, R.string.set_mesage, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(HomeAct.this, R.string.set_error_fa, Toast.LENGTH_SHORT).show();
                        }
                        keyboardSet = true;
                    }
                } else {
                    // The default cannot be chosen until the keyboard is enabled, so the user is
                    // asked to enable it first.
                    if (!amharicMode) {
                        Toast.makeText(HomeAct.this, R.string.enable_mesage_farst, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(HomeAct.this, R.string.enable_error_fa_first, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            /*
             * Starts the typing activity
             */
            case R.id.typing_layout:
                // Both setup steps must be done before typing opens; otherwise a localized error
                // toast is shown.
                if (keyboardSet && keyboardEnabled) {
                    Intent typingIntent = new Intent(HomeAct.this, TypingActivity.class);
                    startActivity(typingIntent);
                } else {
                    if (!amharicMode) {
                        Toast.makeText(this, R.string.enable_error, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, R.string.enable_error_fa, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            /*
             * Starts theme selection activity
             */
            case R.id.themes_layout_new:

                // A loaded AdMob interstitial is preferred over a loaded Facebook one; the theme
                // screen then opens from the close listeners below rather than here.
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else if (facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                } else {
                    Intent themeIntent = new Intent(HomeAct.this, ThemeSelectionActivity.class);
                    startActivity(themeIntent);
                    // With no ad ready, the theme screen opens at once and the next interstitial
                    // is requested from the network the stored flag picks, AdMob when the flag is
                    // unset.
                    boolean showFbInterInHomeAct = PrefsHelper.getInstance().getBoolean(getResources().getString(R.string.show_fb_intrestital_in_main_act_pref), false, getApplicationContext());
                    if (showFbInterInHomeAct) {
                        loadFacebookInterstitial();
                    } else {
                        requestAdMobInterstitial();
                    }

                }
                // Attached after show() is called; closing the AdMob ad opens the theme screen and
                // requests a fresh ad so a later tap can show one.
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent themeIntent = new Intent(HomeAct.this, ThemeSelectionActivity.class);
                        startActivity(themeIntent);
                        requestAdMobInterstitial();
                    }
                });
                // Replaces the relay's listener, so a Facebook dismissal continues to the theme
                // screen and loads the next ad; the other callbacks do nothing.
                facebookRelay.listener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        Intent themeIntent = new Intent(HomeAct.this, ThemeSelectionActivity.class);
                        startActivity(themeIntent);
                        loadFacebookInterstitial();
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }

                };
                break;

            // Same ad-gated flow as the theme tile, with SettingsActivity as the destination.
            case R.id.setting_layout_new:
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else if (facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                } else {
                    Intent settingsIntent = new Intent(HomeAct.this, SettingsActivity.class);
                    startActivity(settingsIntent);
                    boolean showFbInterInHomeAct = PrefsHelper.getInstance().getBoolean(getResources().getString(R.string.show_fb_intrestital_in_main_act_pref), false, getApplicationContext());
                    if (showFbInterInHomeAct) {
                        loadFacebookInterstitial();
                    } else {
                        requestAdMobInterstitial();
                    }
                }
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent settingsIntent = new Intent(HomeAct.this, SettingsActivity.class);
                        startActivity(settingsIntent);
                        requestAdMobInterstitial();
                    }
                });
                facebookRelay.listener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        Intent settingsIntent = new Intent(HomeAct.this, SettingsActivity.class);
                        startActivity(settingsIntent);
                        loadFacebookInterstitial();
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }

                };
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window is built with it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        preferences = PreferenceManager.getDefaultSharedPreferences(HomeAct.this);
        // The preference key is a string resource; when the flag is missing it defaults to false,
        // which gives English.
        amharicMode = preferences.getBoolean(getResources().getString(R.string.language_en), false);
        if (amharicMode) {
            // Must run before setContentView so the layout inflates with the chosen language's
            // strings.
            setLocale("am");
        } else {
            setLocale("en");

        }
        setContentView(R.layout.activity_main__new);
        initViews();
        // Must exist before onResume, which starts this animation on tiles still needing action.
        animations = new AnimationHolder();
        animations.bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        // Both interstitial objects are built before any load, because the click and back handlers
        // call isLoaded and isAdLoaded on them without checks.
        createAdMobInterstitial();
        createFacebookInterstitial();
        // Only one network's interstitial is preloaded; the flag defaults to false, so AdMob is
        // used unless Facebook is switched on.
        boolean showFbInterInHomeAct = PrefsHelper.getInstance().getBoolean(getResources().getString(R.string.show_fb_intrestital_in_main_act_pref), false, getApplicationContext());
        if (showFbInterInHomeAct) {
            loadFacebookInterstitial();
        } else {
            requestAdMobInterstitial();
        }
        // Likewise, a separate flag picks the banner network, with AdMob as the default.
        boolean showFbBannerInHomeAct = PrefsHelper.getInstance().getBoolean(getResources().getString(R.string.show_fb_banner_in_main_act_pref), false, getApplicationContext());
        if (showFbBannerInHomeAct) {
            loadFacebookBanner();
        } else {
            loadAdMobBanner();
        }
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Runs last, after the views and ads are set up.
        checkForUpdate();
    }

    /**
     * Asks the Play update service for update info; only an available update that allows the
     * IMMEDIATE type starts the blocking full-screen flow, with request code 222.
     */
    private void checkForUpdate() {
        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        // Starts the immediate update flow when an update is available and that type is allowed.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, HomeAct.this, 222);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Builds an adaptive anchored banner size that matches the current screen width in the current
     * orientation.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the
        // ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to density-independent units, as the adaptive size call expects; for
        // example, 1080 px at density 2.75 gives 392.7, which is truncated to 392.
        int adWidth = (int) (widthPixels / density);
        // Get the ad size for this width and return it for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Looks up the tiles and icons and routes their clicks to this activity's onClick; only the
     * instruction button gets its own listener.
     */
    private void initViews() {
        menuDrawerButton = findViewById(R.id.menu_drawer_btn);
        enableImage = findViewById(R.id.enable_image);
        setImage = findViewById(R.id.set_image);
        setKeyboardLayout = findViewById(R.id.set_keyboardlayout_new);
        enableKeyboardLayout = findViewById(R.id.enablekeyboard_layout_new);
        themesLayout = findViewById(R.id.themes_layout_new);
        settingLayout = findViewById(R.id.setting_layout_new);
        typingLayout = findViewById(R.id.typing_layout);
        enableKeyboardLayout.setOnClickListener(this);
        setKeyboardLayout.setOnClickListener(this);
        menuDrawerButton.setOnClickListener(this);
        themesLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        typingLayout.setOnClickListener(this);
        ImageView instructionBtn = findViewById(R.id.instruction_btn);
        instructionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeAct.this, InstructionsAct.class));
            }
        });
    }

    /**
     * Groups the animations loaded in onCreate; only the bounce animation is kept.
     */
    public class AnimationHolder {
        Animation bounceAnimation;
    }

    /**
     * Loads an adaptive AdMob banner into the placeholder, using the stored unit ID.
     */
    private void loadAdMobBanner() {
        PrefsHelper mSharedPreference = PrefsHelper.getInstance();
        // Falls back to the unit ID bundled in resources when no ID has been stored.
        String bannerId = mSharedPreference.getString(getResources().getString(R.string.admob_banner_id_pref), getResources().getString(R.string.banner_ad_unit_id), getApplicationContext());

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        adView = new AdView(this);
        adView.setAdUnitId(bannerId);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Requests from the listed test devices receive test ads.
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        adRequestBuilder.addTestDevice(getResources().getString(R.string.vicky_s8));
        adRequestBuilder.addTestDevice(getResources().getString(R.string.m11_test_device));
        final AdRequest adRequest = adRequestBuilder.build();
        final com.google.android.gms.ads.AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Hides the placeholder on failure so no blank space is left.
                adPlaceholder.setVisibility(View.GONE);
                super.onAdFailedToLoad(error);
            }

            @Override
            public void onAdLoaded() {
                // The banner is attached only once an ad has loaded; clearing first keeps repeat
                // loads from stacking views.
                adPlaceholder.removeAllViews();
                adPlaceholder.addView(adView);
            }
        });
    }


    /**
     * Adds a fixed 50-dp-high Facebook banner to its own container before loading it; the stored
     * ID, empty by default, is used as it is.
     */
    private void loadFacebookBanner() {
        PrefsHelper mSharedPreference = PrefsHelper.getInstance();
        String bannerId = mSharedPreference.getString(getResources().getString(R.string.fb_ad_id_banner_main_act_pref), "", getApplicationContext());

        com.facebook.ads.AdView mAdView = new com.facebook.ads.AdView(this, bannerId, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.fb_banner_layout);
        adContainer.addView(mAdView);
        mAdView.loadAd();
    }

    /**
     * Only builds the Facebook interstitial with the stored ID; loading happens in
     * loadFacebookInterstitial.
     */
    private void createFacebookInterstitial() {
        PrefsHelper mSharedPreference = PrefsHelper.getInstance();
        String interstitialId = mSharedPreference.getString(getResources().getString(R.string.fb_ad_id_inters_main_act_pref), "", getApplicationContext());
        facebookInterstitial = new InterstitialAd(this, interstitialId);
    }

    /**
     * Clears the flag first so the relaunched instance's onResume does not restart again, then
     * reopens the same intent without a transition animation.
     */
    private void restartActivity() {
        restartPending = false;
        Intent i = getIntent();
        finish();
        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
    }

    /**
     * Builds the AdMob interstitial with the stored unit ID, or the bundled one when none is
     * stored; requests are made separately.
     */
    public void createAdMobInterstitial() {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(HomeAct.this);
        PrefsHelper mSharedPreference = PrefsHelper.getInstance();
        String adMobId = mSharedPreference.getString(getResources().getString(R.string.admob_intrestital_id_pref), getResources().getString(R.string.interstitial_ad_unit_id), getApplicationContext());
        admobInterstitial.setAdUnitId(adMobId);
    }


    /**
     * Waits 500 ms after being called from onWindowFocusChanged, then marks the set-default step
     * done if this app's service is the default input method.
     */
    public void checkKeyboardEnabled() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ComponentName defaultComponent = ComponentName.unflattenFromString(Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
                ComponentName keyboardComponent = new ComponentName(getApplicationContext(), "com.melsavik.Amharickeyboard.keyboard.service.AmharicKeyboardService");
                if (defaultComponent.equals(keyboardComponent)) {
                    setKeyboardLayout.clearAnimation();
                    setImage.setImageResource(R.drawable.checkkk);
                    keyboardSet = true;
                    // The permission screen opens only while the shared flags record neither a
                    // grant nor a refusal of audio permission.
                    if (!ActivityFlags.audioPermissionGranted && !ActivityFlags.audioPermissionDeclined) {
                        Intent intent = new Intent(HomeAct.this, Permisson.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                }
            }
        }, 500);
    }

    /**
     * Calls equals on this app's component, so a missing setting (null) yields false instead of
     * failing.
     */
    public boolean isKeyboardDefault() {
        ComponentName defaultComponent = ComponentName.unflattenFromString(Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
        ComponentName keyboardComponent = new ComponentName(getApplicationContext(), "com.melsavik.Amharickeyboard.keyboard.service.AmharicKeyboardService");
        return keyboardComponent.equals(defaultComponent);
    }

    /**
     * Requests the next AdMob interstitial with test devices registered; the ad listener is set
     * separately by each navigation handler.
     */
    protected void requestAdMobInterstitial() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice(getResources().getString(R.string.m11_test_device));
        adRequestBuilder.addTestDevice(getResources().getString(R.string.vicky_s8));
        final AdRequest adRequest = adRequestBuilder.build();
        admobInterstitial.loadAd(adRequest);
    }

    /**
     * Loads the Facebook interstitial with the shared relay as listener. When no ID is stored, the
     * lookup returns its default and the load is skipped.
     */
    public void loadFacebookInterstitial() {
        PrefsHelper mSharedPreference = PrefsHelper.getInstance();
        String interstitialId = mSharedPreference.getString(getResources().getString(R.string.fb_ad_id_inters_main_act_pref), "", getApplicationContext());
        if (interstitialId.equalsIgnoreCase("")) {
            return;
        }
        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(facebookRelay).build());
    }

    /**
     * Changes the locale in the Resources configuration in place; only resources loaded afterwards
     * use it, for example Amharic strings after "am".
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    /*
     * The onNavigationItemSelected() callback method is where you can respond to
     * navigation item clicks. This method receives a MenuItem object that represents the item that was clicked.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // This is a separate if, so instructions is checked before and apart from the else-if
        // chain below.
        if (id == R.id.instructions) {
            startActivity(new Intent(HomeAct.this, InstructionsAct.class));
        }

        if (id == R.id.theme_btn) {
            // Same ad-gated flow as the theme tile, except that with no ad ready it always
            // requests AdMob and ignores the network flag.
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            } else if (facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();
            } else {
                requestAdMobInterstitial();
                Intent themeIntent = new Intent(HomeAct.this, ThemeSelectionActivity.class);
                startActivity(themeIntent);
            }
            // Closing an AdMob ad requests the next one and then opens the theme screen.
            admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    requestAdMobInterstitial();
                    Intent themeIntent = new Intent(HomeAct.this, ThemeSelectionActivity.class);
                    startActivity(themeIntent);
                }
            });
            // Swaps the relay's listener so a Facebook dismissal opens the theme screen and
            // reloads.
            facebookRelay.listener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    Intent themeIntent = new Intent(HomeAct.this, ThemeSelectionActivity.class);
                    startActivity(themeIntent);
                    loadFacebookInterstitial();
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }

            };
        } else if (id == R.id.settings_btn) {
            startActivity(new Intent(HomeAct.this, SettingsActivity.class));
        } else if (id == R.id.privacy_policy) {
            showPrivacyPolicy();
        } else if (id == R.id.switch_lng) {
            startActivity(new Intent(HomeAct.this, Language_selecter.class));
        } else if (id == R.id.nav_share) {

            // Shares a plain-text recommendation with a store link through the system chooser; any
            // exception is swallowed.
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " App");
                String shareMessage = "\nLet me recommend you this application\n\n";
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.melsavik.amharic.language.typing.keyboard" + "\n\n";
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(intent, "choose one"));
            } catch (Exception e) {
                e.toString();
            }

        } else if (id == R.id.rate_app) {
            final String appPackageName = getPackageName();
            // Tries the store app's market scheme first and falls back to the web store page when
            // no app handles it.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        } else if (id == R.id.more_apps) {
            // Searches the store for the publisher named in a string resource, with the same web
            // fallback.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getResources().getString(R.string.account_name))));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.account_name))));
            }
        }
        // Closes whichever drawer is open after any item, so the drawer never stays open after a
        // selection.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        }
        // Returning true marks the item as selected in the navigation view.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All results, including the update flow's request code 222, go straight to super with no
        // handling here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with both drawers shut does it lead toward the
        // exit screen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            // Same ad preference as the tiles: AdMob first, then Facebook, else exit at once.
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            } else if (facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();
            } else {
                // The exit screen opens, and finish removes home from the back stack.
                startActivity(new Intent(HomeAct.this, Exit_Act.class));
                finish();
            }
            // Closing either network's ad finishes the exit that the ad interrupted.
            admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startActivity(new Intent(HomeAct.this, Exit_Act.class));
                    finish();
                }
            });
            facebookRelay.listener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    startActivity(new Intent(HomeAct.this, Exit_Act.class));
                    finish();
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }

            };
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_activity__new, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings action is consumed here without opening anything.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Rechecks the default input method whenever the window regains focus, such as after a
        // system dialog over it closes.
        if (hasFocus) {
            checkKeyboardEnabled();
        }
    }

    private void showPrivacyPolicy() {

        // Shows the privacy policy layout in a cancelable dialog with a single close button.
        final androidx.appcompat.app.AlertDialog privacyDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
        privacyDialog.setCancelable(true);
        View v = getLayoutInflater().inflate(R.layout.privacy_policy, null);
        privacyDialog.setView(v);
        privacyDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        privacyDialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relaunches at once if the static flag asks for it; the restart happens before the checks
        // below.
        if (restartPending) {
            restartActivity();
        }
        // Both indicators are first marked done; the checks below turn back whichever step is
        // still pending. Exceptions here are ignored.
        try {
            enableImage.setImageResource(R.drawable.checkkk);
            enableKeyboardLayout.clearAnimation();
            keyboardEnabled = true;
        } catch (Exception e) {
        }
        try {
            setImage.setImageResource(R.drawable.checkkk);
            setKeyboardLayout.clearAnimation();
            keyboardSet = true;
        } catch (Exception e) {

        }

        InputMethodManager inputMethodManager;
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The same package-name substring test as the enable tile.
        String list = inputMethodManager.getEnabledInputMethodList().toString();
        // When the keyboard is not enabled, both indicators show arrows, since the default step
        // cannot be done yet either, and only the enable tile bounces.
        if (!list.contains(getPackageName())) {
            enableKeyboardLayout.startAnimation(animations.bounceAnimation);
            enableImage.setImageResource(R.mipmap.arrow);
            keyboardEnabled = false;
            setImage.setImageResource(R.mipmap.arrow);
        } else {
            // When the keyboard is enabled but not the default, only the set-default step is shown
            // as pending.
            if (!isKeyboardDefault()) {
                setImage.setImageResource(R.mipmap.arrow);
                setKeyboardLayout.startAnimation(animations.bounceAnimation);
                keyboardSet = false;
            }
        }
        // Resumes an IMMEDIATE update that this app started and that is still in progress, so
        // leaving and returning does not skip it.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo result) {
                // Restarts the update flow when an update the app started is still in progress.
                if (result.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(result, AppUpdateType.IMMEDIATE, HomeAct.this, 222);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
