// Stand-in for the Google Mobile Ads (AdMob) SDK, not shipped in this build: no ad ever fills.
package com.google.android.gms.ads;

import android.app.Activity;

/**
 * Stand-in for the AdMob SDK's activity that hosts full-screen ads; callers only test for it.
 */
public class AdActivity extends Activity {
}
