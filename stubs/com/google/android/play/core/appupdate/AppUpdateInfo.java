// Stand-in for the Play Core in-app update library: no update is ever available.
package com.google.android.play.core.appupdate;

/**
 * Stand-in for Play Core's update information. This build has no store to ask, so no update is available.
 */
public class AppUpdateInfo {

    /** Update availability reported when there is no update (UPDATE_NOT_AVAILABLE). */
    private static final int UPDATE_NOT_AVAILABLE = 1;

    AppUpdateInfo() {
    }

    public int updateAvailability() {
        return UPDATE_NOT_AVAILABLE;
    }

    public boolean isUpdateTypeAllowed(int updateType) {
        return false;
    }
}
