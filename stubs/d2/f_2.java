// Stand-in for the Google Mobile Ads (AdMob) SDK, not shipped in this build: no ad ever fills.
package d2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stand-in for the AdMob SDK's native ad loader, under the obfuscated name the callers use:
 * a(request) loads. Native ads never fill, so a load reports no fill to the builder's listener.
 */
public class f_2 {

    private final AdListener adListener;

    f_2(AdListener adListener) {
        this.adListener = adListener;
    }

    public void a(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
        });
    }

    /**
     * The loader's builder: b() sets the loaded-ad listener, d() the native options, c() the ad
     * listener, a() builds.
     */
    public static class a_2 {

        private AdListener adListener;

        public a_2(Context context, String adUnitId) {
        }

        public a_2 b(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public a_2 d(u2.b_2 options) {
            return this;
        }

        public a_2 c(AdListener listener) {
            adListener = listener;
            return this;
        }

        public f_2 a() {
            return new f_2(adListener);
        }
    }
}
