/*
 * Holds one mapped native ad as public mutable fields with getters and mostly final setters.
 * Subclasses must implement trackViews and may override the non-final hooks. Fields start at Java
 * defaults: null references, false flags and a 0.0F ratio. The exception is extras, which starts
 * as an empty Bundle. adView, mediaView, the aspect ratio and the click flag have getters but no
 * setters, so only direct field writes change them.
 */
package app.mediation;

import android.os.Bundle;
import android.view.View;

import d2.w_2;

import java.util.List;
import java.util.Map;

public abstract class NativeAdMapper {

    public String headline;

    /**
     * images is a raw List, so no element type is checked, and getImages returns whatever
     * setImages stored.
     */
    public List images;

    public String body;

    public g2.c_2 icon;

    public String callToAction;

    public String advertiser;

    public String price;

    /**
     * A boxed Double lets null mean no rating, which differs from a rating of 0.0.
     */
    public Double starRating;

    public String store;

    public w_2 adChoicesInfo;

    /**
     * This is the only field with an initial value, and it has no setter. getExtras returns this
     * same instance, so entries put into the returned Bundle change the mapper's own extras.
     */
    public Bundle extras = new Bundle();

    public View adView;

    public View mediaView;

    public boolean overrideImages;

    public float mediaContentAspectRatio;

    public boolean overrideMediaView;

    public boolean overrideClickHandling;

    public Object mappedObject;

    public final String getHeadline() {
        return this.headline;
    }

    public final void setHeadline(String headline) {
        this.headline = headline;
    }

    public final List getImages() {
        return this.images;
    }

    public final void setImages(List images) {
        this.images = images;
    }

    public final String getBody() {
        return this.body;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final g2.c_2 getIcon() {
        return this.icon;
    }

    public final void setIcon(g2.c_2 icon) {
        this.icon = icon;
    }

    public final String getCallToAction() {
        return this.callToAction;
    }

    public final void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public final String getAdvertiser() {
        return this.advertiser;
    }

    public final void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public final String getPrice() {
        return this.price;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final Double getStarRating() {
        return this.starRating;
    }

    public final void setStarRating(Double starRating) {
        this.starRating = starRating;
    }

    public final String getStore() {
        return this.store;
    }

    public final void setStore(String store) {
        this.store = store;
    }

    public final w_2 getAdChoicesInfo() {
        return this.adChoicesInfo;
    }

    public final void setAdChoicesInfo(w_2 adChoicesInfo) {
        this.adChoicesInfo = adChoicesInfo;
    }

    public final Bundle getExtras() {
        return this.extras;
    }

    /**
     * Not final, unlike most getters here, so a subclass may return a view other than the adView
     * field.
     */
    public View getAdView() {
        return this.adView;
    }

    public final View getMediaView() {
        return this.mediaView;
    }

    public final boolean isOverrideImages() {
        return this.overrideImages;
    }

    public final void setOverrideImages(boolean overrideImages) {
        this.overrideImages = overrideImages;
    }

    public float getMediaContentAspectRatio() {
        return this.mediaContentAspectRatio;
    }

    /**
     * Both video timing methods return 0.0F unless a subclass overrides them, and neither reads
     * any field.
     */
    public float getVideoCurrentTime() {
        return 0.0F;
    }

    public float getVideoDuration() {
        return 0.0F;
    }

    public final boolean isOverrideMediaView() {
        return this.overrideMediaView;
    }

    public final void setOverrideMediaView(boolean overrideMediaView) {
        this.overrideMediaView = overrideMediaView;
    }

    /**
     * Unlike the other two flag getters, this one is not final, so a subclass may override it and
     * ignore the field.
     */
    public boolean isOverrideClickHandling() {
        return this.overrideClickHandling;
    }

    /**
     * The only abstract method, so every concrete subclass must implement it. The maps are raw
     * types, so their key and value types are unchecked.
     */
    public abstract void trackViews(View containerView, Map clickableViews, Map nonClickableViews);

    /**
     * trackView, untrackView and destroy have empty bodies, so they do nothing unless overridden.
     */
    public void trackView(View view) {}

    public void untrackView(View view) {}

    /**
     * Typed Object, so readers must cast it back to whatever type was stored.
     */
    public final Object getMappedObject() {
        return this.mappedObject;
    }

    public final void setMappedObject(Object mappedObject) {
        this.mappedObject = mappedObject;
    }

    public void destroy() {}
}
