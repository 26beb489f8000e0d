// Stand-in for the Google Mobile Ads (AdMob) SDK, not shipped in this build: no ad ever fills.
package u2;

/**
 * Stand-in for the AdMob SDK's native ad options, under the obfuscated name the callers use; its
 * builder's h() sets the video options and a() builds. No ad fills, so it carries nothing.
 */
public class b_2 {

    b_2() {
    }

    /** The builder. */
    public static class a_2 {

        public a_2 h(d2.x_2 videoOptions) {
            return this;
        }

        public b_2 a() {
            return new b_2();
        }
    }
}
