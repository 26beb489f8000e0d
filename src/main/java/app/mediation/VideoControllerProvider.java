/*
 * Declares a single accessor that returns a c1_2 value.
 */
package app.mediation;

import l2.c1_2;

public interface VideoControllerProvider {
    c1_2 getVideoController();
}
