/*
 * Checks that NetworkChecker.checkInternet gives up on a network that never answers and calls only
 * its offline callback. HTTPS is routed through a loopback socket that never replies. The main
 * looper is idled while the test waits, because the result is delivered on the main thread.
 */
package app.network;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * With a network that never answers (all HTTPS through a local proxy that
 * accepts and stays silent, so the result is the same on any machine) checkInternet reports
 * failure on the main thread within its timeout, well before the probe's own 3 s read timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkCheckerTest {

    @Test
    public void silentNetworkReportsFailureWithinTheTimeout() throws Exception {
        List<String> got = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free port. The OS queues the connection without the test
        // ever reading or writing, so the probe's request gets no reply.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(silent.getLocalPort()));
            // The 2500 ms wait below is shorter than the probe's 3 s read timeout. So an "offline"
            // that arrives in time can only come from the checker's own timeout.
            NetworkChecker.checkInternet(1, () -> got.add("online"), () -> got.add("offline"));
            long deadline = System.currentTimeMillis() + 2500;
            while (got.isEmpty() && System.currentTimeMillis() < deadline) {
                // Runs the callbacks the checker posted to the main thread. The sleep gives the
                // background probe time to run between checks.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            // The proxy properties are JVM-wide, so they are cleared even when the test fails, or
            // later tests in the same JVM would keep using the silent port.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        // A one-element list also proves the online callback never ran, not even after the offline
        // one.
        assertEquals(Collections.singletonList("offline"), got);
    }
}
