/*
 * Decides whether the internet is reachable by requesting an endpoint that should answer HTTP 204.
 * checkInternet launches an IO coroutine that waits under a timeout while probe204 suspends and a
 * plain thread runs Generate204Probe. The thread resumes the coroutine with the verdict, and the
 * verdict then picks onSuccess or onFailure on the main dispatcher.
 */
package app.network

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.net.HttpURLConnection
import java.net.URL

object NetworkChecker {

    // Probes Google's generate_204 endpoint within the given number of seconds,
    // then runs onSuccess or onFailure on the main thread
    @JvmStatic
    fun checkInternet(
        timeoutSeconds: Int,
        onSuccess: Runnable,
        onFailure: Runnable
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val isInternetConnected = try {
                // timeoutSeconds 5 gives 5000 ms. Any failure, including the timeout exception, is
                // caught below and becomes false.
                withTimeout(1000L * timeoutSeconds) {
                    // try Google's generate_204 endpoint for a quick check
                    probe204()
                }
            } catch (e: Exception) {
                // timed out or failed
                false
            }

            withContext(Dispatchers.Main) {
                // Exactly one of the two Runnables runs for each call.
                if (isInternetConnected) onSuccess.run() else onFailure.run()
            }
        }
    }
    /**
     * Probe Google's generate_204 endpoint. If it returns 204, we have internet.
     */
    suspend private fun probe204(): Boolean = suspendCancellableCoroutine { continuation ->
        Thread(Generate204Probe(continuation)).start()
    }

    /**
     * The connection runs on its own thread, so a timeout only stops waiting and does not stop the
     * request.
     */
    private class Generate204Probe(private val continuation: Continuation<Boolean>) : Runnable {
        override fun run() {
            var result = false
            var conn: HttpURLConnection? = null
            try {
                val url = URL("https://clients3.google.com/generate_204")
                conn = url.openConnection() as HttpURLConnection
                // Each of the connect and read timeouts can take up to 3000 ms, whatever
                // timeoutSeconds is.
                conn.connectTimeout = 3000
                conn.readTimeout = 3000
                // A 3xx response is not followed, so it fails the 204 check below.
                conn.instanceFollowRedirects = false
                conn.useCaches = false
                conn.connect()

                // Only 204 counts as connected, and even a 200 yields false.
                result = conn.responseCode == HttpURLConnection.HTTP_NO_CONTENT
            } catch (ex: Exception) {
                result = false
            } finally {
                conn?.disconnect()
                // Runs after success or an exception, and resumes only while the waiting coroutine
                // is still active, so a result that arrives after the timeout is dropped.
                if (continuation.context.isActive) continuation.resume(result)
            }
        }
    }
}
