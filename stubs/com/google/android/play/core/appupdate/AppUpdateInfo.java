// Stand-in for the Play Core in-app update library: no update is ever available.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Stand-in for Play Core's update information. This build has no store to ask, so no update is
 * available.
 */
public class AppUpdateInfo {

    AppUpdateInfo() {
    }

    public int updateAvailability() {
        return UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    /**
     * Always false here, whatever the type; Play Core answers for each update type.
     */
    public boolean isUpdateTypeAllowed(int updateType) {
        return false;
    }
}
