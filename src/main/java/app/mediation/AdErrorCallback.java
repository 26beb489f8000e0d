/*
 * Declares one callback method, onError, which receives a single error argument.
 */
package app.mediation;

public interface AdErrorCallback {
    void onError(d2.b_2 error);
}
