// Stand-in for the Google Mobile Ads (AdMob) SDK, not shipped in this build: no ad ever fills.
package d2;

/**
 * Stand-in for the AdMob SDK's video options, under the obfuscated name the callers use; its
 * builder's a() builds. No video is ever played, so it carries nothing.
 */
public class x_2 {

    x_2() {
    }

    /** The builder. */
    public static class a_2 {

        public x_2 a() {
            return new x_2();
        }
    }
}
