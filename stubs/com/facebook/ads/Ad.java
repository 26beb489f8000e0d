// Stand-in for the Facebook Audience Network SDK, not shipped in this build: no ad ever fills.
package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's ad type, passed to the listeners.
 */
public interface Ad {
}
