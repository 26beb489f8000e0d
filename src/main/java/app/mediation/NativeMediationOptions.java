/*
 * Extends MediationRequest with five no-argument accessors, including a raw Map from getExtras.
 */
package app.mediation;

import java.util.Map;

public interface NativeMediationOptions extends MediationRequest {
    Map getExtras();

    boolean isReturningImages();

    u2.b_2 getNativeAdOptions();

    g2.d_2 getMediaContentOptions();

    boolean isAdChoicesCustom();
}
