// Stand-in for the Google Mobile Ads (AdMob) SDK, not shipped in this build: no ad ever fills.
package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob adapter class that keys network extras in an ad request.
 */
public class AdMobAdapter {
}
