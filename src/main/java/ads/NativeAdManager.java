package ads;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;

import res.Layouts;
import res.ResourceIds;

/**
 * Handles loading and displaying native ads inside an activity
 * using the AdMob SDK. This manager can load both large and small native ad layouts.
 */
public class NativeAdManager {

    /**
     * The currently loaded native ad instance.
     */
    public NativeAd nativeAd;

    /**
     * Loads a native ad and displays it inside the given FrameLayout, using the specified layout type.
     *
     * @param activity      The activity used for layout inflation and context.
     * @param container     The FrameLayout where the ad view will be placed.
     * @param isLargeNative Whether to use the large native ad layout (true) or small layout (false).
     */
    public void loadNativeAd(androidx.appcompat.app.AppCompatActivity activity, FrameLayout container, boolean isLargeNative) {
        Log.d("NativeAdManager", "Loading native ad (isLargeNative=" + isLargeNative + ")...");
        // The ad unit ID is read from AdPreferences on every call, so a changed preference takes
        // effect on the next load.
        AdLoader.Builder builder = new AdLoader.Builder(activity, AdPreferences.getInstance(activity).getNativeAdId());

        // The lambda captures this call's container and layout choice, so each request renders
        // into its own container.
        builder.forNativeAd(nativeAd -> onNativeAdLoaded(activity, isLargeNative, container, nativeAd));

        NativeAdOptions options = new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().build()).build();
        builder.withNativeAdOptions(options);

        // On failure the container is set to GONE so it takes no layout space; an ad view already
        // inside it is not removed, only hidden until a later load into it succeeds.
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("NativeAdManager", "Native ad failed to load: " + adError.getMessage());
                container.setVisibility(View.GONE);
            }
        });

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        Log.d("NativeAdManager", "Native ad request sent.");
    }

    /**
     * Called when the native ad has been successfully loaded. It inflates the appropriate layout,
     * destroys the ad the container showed before, if any, and populates the new ad view.
     *
     * @param activity      The activity for layout inflation.
     * @param isLargeNative Whether to use the large native layout.
     * @param container     The FrameLayout to place the ad view into.
     * @param nativeAd      The loaded native ad instance.
     */
    public final void onNativeAdLoaded(androidx.appcompat.app.AppCompatActivity activity, boolean isLargeNative, FrameLayout container, NativeAd nativeAd) {
        Log.d("NativeAdManager", "Native ad loaded successfully.");

        // Destroy the ad this container showed before, kept as its tag; an ad shown in another
        // container stays.
        NativeAd previous = (NativeAd) container.getTag();
        if (previous != null) {
            Log.d("NativeAdManager", "Destroying previous native ad.");
            previous.destroy();
        }
        container.setTag(nativeAd);
        this.nativeAd = nativeAd;

        // Inflated with a null parent, so the root's XML layout params are not applied until
        // addView attaches it. Both layouts must have a NativeAdView root, or the cast
        // throws ClassCastException.
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(
                isLargeNative ? Layouts.nativeAdLarge : Layouts.nativeAdSmall, null);
        // The view is filled before it is attached, so it never appears half populated.
        populateNativeAdView(nativeAd, adView, isLargeNative);

        // Clearing first keeps at most one ad view in the container across repeated loads.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
        Log.d("NativeAdManager", "Native ad view added to layout.");
    }

    /**
     * Populates the native ad view with data from the loaded ad.
     *
     * @param nativeAd       The loaded native ad.
     * @param adView         The native ad view inflated from layout XML.
     * @param isLargeNative  Whether to use the large layout format.
     */
    public final void populateNativeAdView(NativeAd nativeAd, NativeAdView adView, boolean isLargeNative) {
        Log.d("NativeAdManager", "Populating native ad view...");

        // The media view is looked up only for the large layout.
        if (isLargeNative) {
            adView.setMediaView(adView.findViewById(ResourceIds.adMedia));
            if (nativeAd.getMediaContent() != null) {
                // requireNonNull throws if the large layout has no adMedia view.
                Objects.requireNonNull(adView.getMediaView()).setMediaContent(nativeAd.getMediaContent());
                Log.d("NativeAdManager", "Media content set.");
            } else {
                Log.d("NativeAdManager", "Media content is null.");
            }
        }

        // Unlike the other assets, the headline view is never hidden, and every layout must
        // contain adHeadline or requireNonNull throws.
        adView.setHeadlineView(adView.findViewById(ResourceIds.adHeadline));
        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        Log.d("NativeAdManager", "Headline set: " + nativeAd.getHeadline());

        // Each layout uses its own body view ID.
        if (isLargeNative) {
            bindText(adView, ResourceIds.adBodyLarge, nativeAd.getBody());
        } else {
            bindText(adView, ResourceIds.adBodySmall, nativeAd.getBody());
        }

        bindButton(adView, ResourceIds.adCallToAction, nativeAd.getCallToAction());

        // The icon may be absent, so it is checked before getDrawable is called.
        Drawable iconDrawable = (nativeAd.getIcon() != null) ? nativeAd.getIcon().getDrawable() : null;
        bindImage(adView, ResourceIds.adIcon, iconDrawable);

        bindRating(adView, ResourceIds.adStars, nativeAd.getStarRating());

        // Called last, after every asset view is registered and filled, so the SDK sees the
        // complete view set.
        adView.setNativeAd(nativeAd);
        Log.d("NativeAdManager", "Native ad view fully populated.");
    }

    /**
     * Binds text data to the view and handles null visibility.
     *
     * @param adView   The parent native ad view.
     * @param viewId   Resource ID of the TextView.
     * @param value    The string to display. If null, the view is hidden.
     */
    public final void bindText(NativeAdView adView, int viewId, String value) {
        TextView textView = adView.findViewById(viewId);
        if (value == null) {
            // INVISIBLE keeps the view's space in the layout, while bindImage uses GONE and
            // collapses it.
            textView.setVisibility(View.INVISIBLE);
            Log.d("NativeAdManager", "TextView (id=" + viewId + ") is null and hidden.");
        } else {
            textView.setText(value);
            textView.setVisibility(View.VISIBLE);
            Log.d("NativeAdManager", "TextView (id=" + viewId + ") set with value: " + value);
        }
    }

    /**
     * Binds button text to the view and handles null visibility.
     *
     * @param adView   The parent native ad view.
     * @param viewId   Resource ID of the Button.
     * @param value    The button text. If null, the view is hidden.
     */
    public final void bindButton(NativeAdView adView, int viewId, String value) {
        Button button = adView.findViewById(viewId);
        if (value == null) {
            button.setVisibility(View.INVISIBLE);
            Log.d("NativeAdManager", "Button (id=" + viewId + ") is null and hidden.");
        } else {
            button.setText(value);
            button.setVisibility(View.VISIBLE);
            adView.setCallToActionView(button);
            Log.d("NativeAdManager", "Button (id=" + viewId + ") set with value: " + value);
        }
    }

    /**
     * Binds an image drawable to the ImageView and handles null visibility.
     *
     * @param adView       The parent native ad view.
     * @param viewId       Resource ID of the ImageView.
     * @param imageDrawable   The image drawable to set. If null, the view is hidden.
     */
    public final void bindImage(NativeAdView adView, int viewId, Drawable imageDrawable) {
        ImageView imageView = adView.findViewById(viewId);
        if (imageDrawable == null) {
            imageView.setVisibility(View.GONE);
            Log.d("NativeAdManager", "ImageView (id=" + viewId + ") drawable is null and hidden.");
        } else {
            imageView.setImageDrawable(imageDrawable);
            imageView.setVisibility(View.VISIBLE);
            Log.d("NativeAdManager", "ImageView (id=" + viewId + ") set with drawable.");
        }
    }

    /**
     * Binds rating data to a RatingBar and handles null visibility.
     *
     * @param adView       The parent native ad view.
     * @param viewId       Resource ID of the RatingBar.
     * @param ratingValue  Double value of the rating. If null, the view is hidden.
     */
    public final void bindRating(NativeAdView adView, int viewId, Double ratingValue) {
        // This throws if the view with this ID is not a RatingBar.
        RatingBar ratingBar = adView.findViewById(viewId);
        if (ratingValue == null) {
            ratingBar.setVisibility(View.INVISIBLE);
            Log.d("NativeAdManager", "RatingBar (id=" + viewId + ") rating is null and hidden.");
        } else {
            // The Double is narrowed to float, e.g. 4.5 becomes 4.5f; how it is drawn depends on
            // the RatingBar's star count and step size.
            ratingBar.setRating(ratingValue.floatValue());
            ratingBar.setVisibility(View.VISIBLE);
            Log.d("NativeAdManager", "RatingBar (id=" + viewId + ") set with rating: " + ratingValue);
        }
    }
}
