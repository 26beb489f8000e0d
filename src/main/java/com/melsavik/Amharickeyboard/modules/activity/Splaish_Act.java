/*
 * Shows a splash screen with a filling progress bar while it fetches ad unit ids and show-flags
 * from two Firebase Realtime Database nodes and caches them through PrefsHelper. During the wait
 * it loads one interstitial, Facebook or AdMob, from ids cached on an earlier run or from the ids
 * just fetched; the interstitialRequested flag lets the Firebase callback skip loading if startup
 * already did. onResume schedules navigateTask after splashDelay and starts a progress thread;
 * onPause stops the thread and onStop cancels the pending task. navigateTask shows whichever
 * interstitial has loaded, AdMob first, and otherwise moves on at once. Once an ad is closed, or
 * straight away when none loaded, it opens the language selector on first launch and HomeAct
 * otherwise.
 */
package com.melsavik.Amharickeyboard.modules.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.melsavik.amharic.language.typing.keyboard.R;

import app.common.utils.prefs.PrefsHelper;

public class Splaish_Act extends AppCompatActivity  {

    /**
     * Static, so a shortened value (6000 ms for a returning user, 1000 ms when offline) stays in
     * effect for later instances in the same process.
     */
    private static int splashDelay = 10000; //10 seconds
    Handler handler;
    Runnable navigateTask;
    ProgressBar progressBar;
    /**
     * Written by the progress thread and read by runnables posted to the main thread, hence
     * volatile.
     */
    volatile int progress=0;
    /** Fills the bar while the splash is resumed; onPause stops it and onResume starts a new one. */
    Thread progressThread;
    public InterstitialAd fbInterstitial ;
    /**
     * Passed as the ad listener whenever the Facebook interstitial loads; navigateTask later sets
     * its listener field to the dismissal handler.
     */
    final InterstitialListenerRelay fbRelay = new InterstitialListenerRelay();
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    Boolean fbAdsEnabled = false;
    String testDeviceOne,testDeviceTwo;
    /**
     * Set by both load methods once a request is made; the AdMob-ids callback only loads an
     * interstitial while this is still false.
     */
    Boolean interstitialRequested = false ;


    /**
     * Uses this activity's own preferences file, separate from PrefsHelper's first-time flag. The
     * first call returns true and stores "RanBefore", and every later call returns false, so each
     * navigation path calls it exactly once.
     */
    private boolean isFirstLaunch() {
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        boolean ranBefore = settings.getBoolean("RanBefore", false);
        if (!ranBefore) {
            // first time
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("RanBefore", true);
            editor.commit();
            return true;
        }
        return false;
    }


    private void createFbInterstitial(){


        // An empty id is used when nothing is cached; the ad object is still created.
        // loadFbInterstitial checks for the empty id before loading.
        String interstitialId = PrefsHelper.getInstance().getString(getResources().getString(R.string.fb_ad_id_inters_splash_act_pref), "", getApplicationContext());
        fbInterstitial = new InterstitialAd(this, interstitialId);
    }
    /**
     * Assumes an ad unit id has already been set on adMobInterstitial.
     */
    private void loadAdMobInterstitial(){

        // Create an ad request.
        AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice(testDeviceTwo);
            builder.addTestDevice(getResources().getString(R.string.vicky_s8));
            builder.addTestDevice(testDeviceOne);
        AdRequest adRequest = builder.build();

        adMobInterstitial.loadAd(adRequest);
        interstitialRequested = true;

    }
    /**
     * Returns early when no AdMob app id is cached. Otherwise it puts the cached id into the
     * meta-data bundle of the ApplicationInfo fetched here; a missing package or a null bundle is
     * caught and ignored.
     */
    private void setAdMobAppId(){
        try {
            String id = PrefsHelper.getInstance().getString(getResources().getString(R.string.admob_app_id_pref), "", getApplicationContext());
            if(id.equalsIgnoreCase("")){
                return;
            }
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String appId = PrefsHelper.getInstance().getString(getResources().getString(R.string.admob_app_id_pref), "", getApplicationContext());

            appInfo.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", appId);


        } catch (PackageManager.NameNotFoundException e) {
        } catch (NullPointerException e) {
        }
    }

    /**
     * Needs createFbInterstitial to have run. When no id is cached it returns without marking a
     * request, so the Firebase callback can still request one later.
     */
    public void loadFbInterstitial(){
        String interstitialId = PrefsHelper.getInstance().getString(getResources().getString(R.string.fb_ad_id_inters_splash_act_pref), "", getApplicationContext());

        if(interstitialId.equalsIgnoreCase("")){
            return;
        }

        fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(fbRelay)
                .build());
        interstitialRequested = true;

    }
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the views this activity
        // inflates.
        setTheme(R.style.AppTheme);

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_act);


         testDeviceOne = getResources().getString(R.string.uxi_device);
         testDeviceTwo = getResources().getString(R.string.uxi_device);
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);

        
        // The first-time flag defaults to true and is cleared by the AdMob-ids callback, so only
        // launches after a successful fetch use the 6000 ms delay.
        if(!PrefsHelper.getInstance().getBoolean(getResources().getString(R.string.first_time_pref),true,getApplicationContext())){
            splashDelay = 6000;
        }
        String adMobInterstitialId = PrefsHelper.getInstance().getString(getResources().getString(R.string.admob_intrestital_id_pref), "", getApplicationContext());

        // An id cached on an earlier run is set now, so the startup load below can use it before
        // Firebase answers.
        if(!adMobInterstitialId.equalsIgnoreCase("")){
            adMobInterstitial.setAdUnitId(adMobInterstitialId);
        }
        // init fb interstitial
        createFbInterstitial();

        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        // Fetched once, not kept in sync; a cancelled read leaves the cached ids as they were.
        firebaseDatabase.getReference().child("admob_ads_ids").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Children are mapped by position in iteration order, not by key: 0 is the app id,
                // 1 the banner id, 2 the interstitial id and 3 the native id. Extra children are
                // ignored, and missing ones leave their cached values untouched.
                int itemPos=0;

                for (DataSnapshot item : dataSnapshot.getChildren()) {
                    switch (itemPos){
                        case 0:
                             String appId = item.getValue().toString();
                             // Only when no app id was cached is setAdMobAppId called; the id is
                             // stored again on the next line whether or not that happened.
                             if(PrefsHelper.getInstance().getString(getResources().getString(R.string.admob_app_id_pref), "", getApplicationContext()).equalsIgnoreCase("")) {
                                 PrefsHelper.getInstance().putString(getResources().getString(R.string.admob_app_id_pref), appId, getApplicationContext());
                                 setAdMobAppId();
                             }
                            PrefsHelper.getInstance().putString(getResources().getString(R.string.admob_app_id_pref), appId, getApplicationContext());

                            break;
                        case 1:
                            String bannerId = item.getValue().toString();
                            PrefsHelper.getInstance().putString(getResources().getString(R.string.admob_banner_id_pref), bannerId, getApplicationContext());
                            break;
                        case 2:
                            String interstitialId = item.getValue().toString();
                            PrefsHelper.getInstance().putString(getResources().getString(R.string.admob_intrestital_id_pref), interstitialId, getApplicationContext());

                            break;
                        case 3:
                            String nativeId = item.getValue().toString();
                            PrefsHelper.getInstance().putString(getResources().getString(R.string.admob_native_id_pref), nativeId, getApplicationContext());

                            break;
                    }

                    itemPos++;
                }
               // Reached only if the startup path made no request, as on a first run with nothing
               // cached. The Facebook flag read here comes from the other node's callback, which
               // may not have run yet, so it can still hold a value cached on an earlier run.
               if(!interstitialRequested){
                   if(PrefsHelper.getInstance().getBoolean(getResources().getString(R.string.show_fb_ads_in_splaish_act), false, getApplicationContext())){
                       // Recreated so the ad uses whatever Facebook splash id is cached now.
                       createFbInterstitial();

                       loadFbInterstitial();
                   }else{
                       String adMobInterstitialId = PrefsHelper.getInstance().getString(getResources().getString(R.string.admob_intrestital_id_pref), "", getApplicationContext());

                       if(!adMobInterstitialId.equalsIgnoreCase("")){
                           adMobInterstitial.setAdUnitId(adMobInterstitialId);
                           loadAdMobInterstitial();
                       }

                   }
               }
                // Clearing this flag gives later launches the shorter 6000 ms splash.
                PrefsHelper.getInstance().putBoolean(getResources().getString(R.string.first_time_pref), false, getApplicationContext());

            }
        });



        // Also mapped by position: pairs of an ad id and a show-flag for each screen (splash, main
        // keyboard, settings, theme, test keyboard, help, exit, language selector), plus an extra
        // id for the main keyboard interstitial. There are 18 positions in total.
        firebaseDatabase.getReference().child("fb_ads_ids").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                int itemPos = 0;

                for (DataSnapshot item : dataSnapshot.getChildren()) {
                    switch (itemPos) {
                        case 0:
                            String splashInterId = item.getValue().toString();
                            PrefsHelper.getInstance().putString(getResources().getString(R.string.fb_ad_id_inters_splash_act_pref), splashInterId, getApplicationContext());

                            break;
                        case 1:
                            // Boolean.valueOf is true only for "true" in any case; for example
                            // "TRUE" gives true and "yes" gives false.
                            Boolean splashShowInter = Boolean.valueOf(item.getValue().toString());
                            PrefsHelper.getInstance().putBoolean(getResources().getString(R.string.show_fb_ads_in_splaish_act), splashShowInter, getApplicationContext());


                            break;
                        case 2:
                            String mainKbBannerId = item.getValue().toString();
                            PrefsHelper.getInstance().putString(getResources().getString(R.string.fb_ad_id_banner_main_act_pref), mainKbBannerId, getApplicationContext());

                            break;
                        case 3:
                            String mainKbInterId = item.getValue().toString();
                            PrefsHelper.getInstance().putString(getResources().getString(R.string.fb_ad_id_inters_main_act_pref), mainKbInterId, getApplicationContext());

                            break;
                        case 4:
                            Boolean mainActShowBanner = Boolean.valueOf(item.getValue().toString());
                            PrefsHelper.getInstance().putBoolean(getResources().getString(R.string.show_fb_banner_in_main_act_pref), mainActShowBanner, getApplicationContext());

                            break;
                        case 5:
                            Boolean mainActShowInter = Boolean.valueOf(item.getValue().toString());
                            PrefsHelper.getInstance().putBoolean(getResources().getString(R.string.show_fb_intrestital_in_main_act_pref), mainActShowInter, getApplicationContext());

                            break;
                        case 6:
                            String settingActBannerId = item.getValue().toString();
                            PrefsHelper.getInstance().putString(getResources().getString(R.string.fb_ad_id_banner_setting_act_pref), settingActBannerId, getApplicationContext());

                            break;
                        case 7:
                            Boolean settingShowBanner = Boolean.valueOf(item.getValue().toString());
                            PrefsHelper.getInstance().putBoolean(getResources().getString(R.string.show_fb_banner_in_settings_act_pref), settingShowBanner, getApplicationContext());

                            break;
                        case 8:
                            String themeActBannerId = item.getValue().toString();
                            PrefsHelper.getInstance().putString(getResources().getString(R.string.fb_ad_id_banner_theme_act_pref), themeActBannerId, getApplicationContext());

                            break;
                        case 9:
                            Boolean themeShowBanner = Boolean.valueOf(item.getValue().toString());
                            PrefsHelper.getInstance().putBoolean(getResources().getString(R.string.show_fb_ads_in_theme_act), themeShowBanner, getApplicationContext());

                            break;
                        case 10:
                            String testKbInterId = item.getValue().toString();
                            PrefsHelper.getInstance().putString(getResources().getString(R.string.fb_ad_id_inters_test_kb_act_pref), testKbInterId, getApplicationContext());

                            break;
                        case 11:
                            Boolean testKbShowInter = Boolean.valueOf(item.getValue().toString());
                            PrefsHelper.getInstance().putBoolean(getResources().getString(R.string.show_fb_ads_in_test_kb_act), testKbShowInter, getApplicationContext());

                            break;
                        case 12:
                            String helpBannerId = item.getValue().toString();
                            PrefsHelper.getInstance().putString(getResources().getString(R.string.fb_ad_id_banner_help_act_pref), helpBannerId, getApplicationContext());

                            break;
                        case 13:
                            Boolean helpShowBanner = Boolean.valueOf(item.getValue().toString());
                            PrefsHelper.getInstance().putBoolean(getResources().getString(R.string.show_fb_ads_in_help_act), helpShowBanner, getApplicationContext());

                            break;
                        case 14:
                            String exitActBannerId = item.getValue().toString();
                            PrefsHelper.getInstance().putString(getResources().getString(R.string.fb_ad_id_banner_exit_act_pref), exitActBannerId, getApplicationContext());

                            break;
                        case 15:
                            Boolean exitActShowBanner = Boolean.valueOf(item.getValue().toString());
                            PrefsHelper.getInstance().putBoolean(getResources().getString(R.string.show_fb_ads_in_exit_act), exitActShowBanner, getApplicationContext());

                            break;
                        case 16:
                            String keyboardLanguageBannerId = item.getValue().toString();
                            PrefsHelper.getInstance().putString(getResources().getString(R.string.fb_banner_lng_slct_act_ad_ids), keyboardLanguageBannerId, getApplicationContext());

                            break;
                        case 17:
                            Boolean keyboardLangSelectorActShowBanner = Boolean.valueOf(item.getValue().toString());
                            PrefsHelper.getInstance().putBoolean(getResources().getString(R.string.show_fb_ads_in_lng_slct_act), keyboardLangSelectorActShowBanner, getApplicationContext());

                            break;
                    }
                    itemPos++;

                }
            }
        });



        // Uses ids cached on an earlier run; on a first run these are empty, so this block is
        // skipped and the Firebase callback makes the request.
        String fbInterstitialId = PrefsHelper.getInstance().getString(getResources().getString(R.string.fb_ad_id_inters_splash_act_pref), "", getApplicationContext());
        if(!fbInterstitialId.equalsIgnoreCase("")){
         // The flag defaults to true here, so a cached Facebook id with no cached flag leads to a
         // Facebook load.
         fbAdsEnabled = PrefsHelper.getInstance().getBoolean(getResources().getString(R.string.show_fb_ads_in_splaish_act), true, getApplicationContext());
            if(fbAdsEnabled){
                loadFbInterstitial();
            }else if(!adMobInterstitialId.equalsIgnoreCase("")){
                // Only with the cached AdMob id set on the ad above; else the Firebase callback
                // requests once the ids arrive.
                loadAdMobInterstitial();
            }
        }

        progressBar = findViewById(R.id.progressbar);
         handler = new Handler();
         // Runs on the main thread after splashDelay. A loaded AdMob ad is checked before a loaded
         // Facebook ad.
         navigateTask = new Runnable() {
            public void run() {
                // Go to next page i.e, start the next activity.
                // close this activity
                if (adMobInterstitial.isLoaded() ){
                    // A non-cancelable dialog is shown for 600 ms before the AdMob ad appears.
                    final ProgressDialog dialogProgress = new ProgressDialog(Splaish_Act.this);
                    dialogProgress.setMessage("Ad is Loading ...");
                    dialogProgress.setCancelable(false);
                    dialogProgress.setCanceledOnTouchOutside(false);
                    dialogProgress.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialogProgress.dismiss();
                            adMobInterstitial.show();
                        }
                    }, 600);

                }else if(fbInterstitial.isAdLoaded()){
                        fbInterstitial.show();

                }  else {

                        // With no ad loaded, navigation happens right away; otherwise it waits for
                        // the ad's close or dismiss callback below.
                        if (isFirstLaunch()) {
                            Intent intent = new Intent(Splaish_Act.this, Language_selecter.class);
                            intent.putExtra(getResources().getString(R.string.splashAct), true);
                            startActivity(intent);
                            finish();
                        } else {
                            startActivity(new Intent(Splaish_Act.this, HomeAct.class));
                            finish();
                        }

                }
                // The listener is set in this same run, before the delayed show, so the close
                // callback is in place when the ad appears.
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (isFirstLaunch()) {
                            Intent intent = new Intent(Splaish_Act.this, Language_selecter.class);
                            intent.putExtra(getResources().getString(R.string.splashAct), true);
                            startActivity(intent);
                            finish();
                        } else {
                            startActivity(new Intent(Splaish_Act.this, HomeAct.class));
                            finish();
                        }                    }

                });
                // Assigned right after show() in the same main-thread run, before the user can
                // dismiss the ad. The dismissal starts the next screen without an animation.
                fbRelay.listener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if (isFirstLaunch()) {
                            Intent intent = new Intent(Splaish_Act.this, Language_selecter.class);
                            intent.putExtra(getResources().getString(R.string.splashAct), true);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        } else {
                            startActivity(new Intent(Splaish_Act.this, HomeAct.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            finish();
                        }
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


        };

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Interrupting makes the thread's sleep throw, which ends its loop.
        if (progressThread != null) progressThread.interrupt();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {

            // With no active network, the delay drops to 1000 ms so an offline user is not held on
            // the splash.
            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork == null) {

                //there is no internet connection
                splashDelay = 1000;
                progress=50;
            }
        } catch (Exception e) {

        }
        progress=0;
        // Each resume posts a fresh task with the full delay; onStop removes any pending one.
        handler.postDelayed(navigateTask, splashDelay);
        // Adds 1 every 100 ms, so the bar takes about 10 s to fill; with the 6000 ms delay it is
        // near 60 when navigation fires.
        progressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (progress < 100) {
                    progress += 1;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                        }
                    });
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // Stopped by onPause.
                        return;
                    }
                }
            }
        });
        progressThread.start();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Prevents navigation from firing while the splash is in the background.
        handler.removeCallbacks(navigateTask);
    }
    /**
     * Back presses do nothing while the splash runs, since super is not called.
     */
    @Override
    public void onBackPressed() {

    }
}
