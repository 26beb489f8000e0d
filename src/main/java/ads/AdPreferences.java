/*
 * Stores ad settings in one private SharedPreferences file, whose name comes from a string
 * resource, and offers a typed getter and setter for each key. Callers reach it through
 * getInstance, which creates the single instance on first use and opens the file. Both the
 * instance and the prefs handle are static, so every caller shares one store. Every setter writes
 * with apply(), so getters in this process see the new value at once while the disk write finishes
 * in the background. Getters return fixed defaults for keys that were never written.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;

import res.Strings;

public class AdPreferences {

    /**
     * Shared instance, created by the first getInstance call and reused after that.
     */
    public static AdPreferences instance;
    /**
     * Static so that every instance reads and writes the same file; the constructor opens it only
     * if it is still null, and getInstance also assigns it when it creates the instance.
     */
    public static SharedPreferences prefs;

    /**
     * Opens the file only when no earlier call has, so creating more instances does not replace
     * the shared handle.
     */
    public AdPreferences(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getString(Strings.PREFS_NAME), Context.MODE_PRIVATE);
        }
    }

    /**
     * Creates the instance on the first call only; later calls ignore the context passed in and
     * return the same object.
     */
    public static AdPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AdPreferences(context);
            prefs = context.getSharedPreferences(context.getString(Strings.PREFS_NAME), Context.MODE_PRIVATE);
        }
        return instance;
    }

    /*  General Setting Start */

    public void setAppOpenShowAd(boolean appOpenShowAd) {
        // The stored key is the string literal and not the method name, so renaming the literal
        // would hide values saved under the old key.
        prefs.edit().putBoolean("getIsAppOpenShowAd", appOpenShowAd).apply();
    }


    public boolean isAppOpenShowAd() {
        // Defaults to false, so app open ads stay off until true is stored.
        return prefs.getBoolean("getIsAppOpenShowAd", false);
    }

    public void setBannerShowAd(boolean bannerShowAd) {
        prefs.edit().putBoolean("getIsBannerShowAd", bannerShowAd).apply();
    }

    public boolean isBannerShowAd() {
        return prefs.getBoolean("getIsBannerShowAd", false);
    }

    public void setNativeShowAd(boolean nativeShowAd) {
        prefs.edit().putBoolean("getIsNativeShowAd", nativeShowAd).apply();
    }

    public boolean isNativeShowAd() {
        return prefs.getBoolean("getIsNativeShowAd", false);
    }

    public void setShowAd(boolean showAd) {
        prefs.edit().putBoolean("getIsShowAd", showAd).apply();
    }

    public boolean isShowAd() {
        // Defaults to false; InterstitialAdManager.initialize starts the ad SDK only when this is
        // true.
        return prefs.getBoolean("getIsShowAd", false);
    }

    public boolean isAppPurchased() {
        // With no stored value the app counts as not purchased, and
        // InterstitialAdManager.initialize goes on to its other checks.
        return prefs.getBoolean("setAppPurchased", false);
    }

    public void setPermission(int permission) {
        prefs.edit().putInt("Permission", permission).apply();
    }

    public int getPermission() {
        // Returns 0 when the value was never set.
        return prefs.getInt("Permission", 0);
    }

    /*  General Setting End */

    /*  Default Ad Strategy Start */

    public void setShowInterstitial(boolean isShowInterstitial) {
        prefs.edit().putBoolean("isShowInterstitial", isShowInterstitial).apply();
    }

    public boolean isShowInterstitial() {
        // InterstitialAdManager.loadAndShow goes ahead when either this flag or isShowAd is true.
        return prefs.getBoolean("isShowInterstitial", false);
    }

    /*  Default Ad Strategy End */

    /*  Ad Weight Strategy Start */

    public void setSplashInterstitialOrAppOpen(boolean splashInterstitialOrAppOpen) {
        prefs.edit().putBoolean("splashInterstitialOrAppOpen", splashInterstitialOrAppOpen).apply();
    }

    /*  Ad Weight Strategy End */

    /*  User Action Strategy Start */

    public void setUserAction(int userAction) {
        prefs.edit().putInt("setUserAction", userAction).apply();
    }

    public int getUserAction() {
        // Action counter, default 1; InterstitialAdManager.loadAndShow raises it by one on each
        // call that is below getUserActionFirebaseCounter and shows no ad on those calls. With the
        // defaults 1 and 2, the first call stores 2 and returns without an ad, and the next call
        // reaches the threshold.
        return prefs.getInt("setUserAction", 1);
    }

    public void setUserActionFirebaseCounter(int threshold) {
        prefs.edit().putInt("setUserActionFirebaseCounter", threshold).apply();
    }

    public int getUserActionFirebaseCounter() {
        // Threshold that getUserAction is compared against; default 2.
        return prefs.getInt("setUserActionFirebaseCounter", 2);
    }

    /*  User Action Strategy End */

    public void setFirstShowLanguageChangeScreen(boolean isFirstShowLanguageChangeScreen) {
        prefs.edit().putBoolean("firstShowLanguageChangeScreen", isFirstShowLanguageChangeScreen).apply();
    }

    public boolean isFirstShowLanguageChangeScreen() {
        return prefs.getBoolean("firstShowLanguageChangeScreen", false);
    }

    public void setVicePermission(boolean vicePermission) {
        prefs.edit().putBoolean("vicePermission", vicePermission).apply();
    }

    public boolean isVicePermission() {
        return prefs.getBoolean("vicePermission", false);
    }

    public void setAppOpenAdId(String app_open_ad_id) {
        prefs.edit().putString("ad_id_app_open", app_open_ad_id).apply();
    }

    public String getAppOpenAdId() {
        // Returns a placeholder until a real unit id is stored, and loads use whatever this
        // returns; the other ad id getters below work the same way, each with its own key and
        // placeholder.
        return prefs.getString("ad_id_app_open", "YOUR_APP_OPEN_AD_UNIT_ID");
    }

    public void setBannerAdId(String banner_ad_id) {
        prefs.edit().putString("ad_id_banner", banner_ad_id).apply();
    }

    public String getBannerAdId() {
        return prefs.getString("ad_id_banner", "YOUR_BANNER_AD_UNIT_ID");
    }

    public void setInterstitialAdId(String interstitial_ad_id) {
        prefs.edit().putString("ad_id_interstitial_main", interstitial_ad_id).apply();
    }

    public String getInterstitialAdId() {
        return prefs.getString("ad_id_interstitial_main", "YOUR_INTERSTITIAL_AD_UNIT_ID");
    }

    public void setSplashInterstitialAdId(String splash_interstitial_ad_id) {
        prefs.edit().putString("ad_id_splash_interstitial", splash_interstitial_ad_id).apply();
    }

    public String getSplashInterstitialAdId() {
        return prefs.getString("ad_id_splash_interstitial", "YOUR_SPLASH_INTERSTITIAL_AD_UNIT_ID");
    }

    public void setNativeAdId(String native_ad_id) {
        prefs.edit().putString("ad_id_native", native_ad_id).apply();
    }

    public String getNativeAdId() {
        return prefs.getString("ad_id_native", "YOUR_NATIVE_AD_UNIT_ID");
    }

    public void setSplashAppOpenAdId(String splash_app_open_ad_id) {
        prefs.edit().putString("ad_id_splash_app_open", splash_app_open_ad_id).apply();
    }

    public String getSplashAppOpenAdId() {
        return prefs.getString("ad_id_splash_app_open", "YOUR_SPLASH_APP_OPEN_AD_UNIT_ID");
    }

    public void setFirebaseInterstitialCounter(int limit) {
        prefs.edit().putInt("setFirebaseNumberOfInterstitialAdsCounter", limit).apply();
    }

    public int getFirebaseInterstitialCounter() {
        // Per-session interstitial cap, default 5; loadAndShow stops once its shownCount reaches
        // this value.
        return prefs.getInt("setFirebaseNumberOfInterstitialAdsCounter", 5);
    }


}
