/*
 * Robolectric test of ConsentHelper.showConsentForm with and without a network. Results go into a
 * synchronized list because the online request may report from a background thread, and each
 * online entry notes if it arrived off the main thread. The online half is expected to report the
 * form not shown and ads allowed once each; the offline half only a refusal.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Online the request runs on a background dispatcher and, consent not being
 * required, reports the form not shown and ads allowed, once, on the main thread; offline it
 * refuses at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentFormTest {

    @Test
    public void consentAllowsAdsOnlineAndRefusesOffline() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> got = Collections.synchronizedList(new ArrayList<>());

        // A Kotlin lambda returning Unit is written in Java by returning Unit.INSTANCE.
        ConsentHelper.showConsentForm(activity, "test-device",
                result -> { got.add("allowed " + result.getAllowed()
                        + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the main thread"));
                    return Unit.INSTANCE; },
                shown -> { got.add("form shown " + shown); return Unit.INSTANCE; });
        // Polls for up to 5 s, idling the main looper each round so results posted there run,
        // until the form-shown report arrives.
        long deadline = System.currentTimeMillis() + 5000;
        while (!got.contains("form shown false") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Time for a report from the background thread, had there been one.
        Thread.sleep(100);
        assertEquals(Arrays.asList("form shown false", "allowed true"), got);

        got.clear();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Confirms the shadowed connectivity reads as offline before the second request is made.
        assertFalse(ConsentHelper.isNetworkAvailable(activity));
        ConsentHelper.showConsentForm(activity, "test-device",
                result -> { got.add("allowed " + result.getAllowed()); return Unit.INSTANCE; },
                shown -> { got.add("form shown " + shown); return Unit.INSTANCE; });
        // Offline, only the refusal is reported, with no form-shown call. It arrives
        // synchronously, since no idle runs before this assertion.
        assertEquals(Collections.singletonList("allowed false"), got);
    }
}
