// Stand-in for the Play Core in-app update library: no update is ever available.
package com.google.android.play.core.appupdate;

import android.content.Context;

/**
 * Stand-in for Play Core's update manager factory.
 */
public class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
