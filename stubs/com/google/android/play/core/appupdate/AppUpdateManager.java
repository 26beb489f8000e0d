// Stand-in for the Play Core in-app update library: no update is ever available.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.tasks.Task;

/**
 * Stand-in for Play Core's update manager: the update information task always reports no update,
 * and the update flow is never started.
 */
public class AppUpdateManager {

    AppUpdateManager() {
    }

    /**
     * Reports no update without asking the store, unlike Play Core.
     */
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo());
    }

    /**
     * Returns false: there is no update to install, so no flow is started.
     */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity,
                                            int requestCode)
            throws IntentSender.SendIntentException {
        return false;
    }
}
