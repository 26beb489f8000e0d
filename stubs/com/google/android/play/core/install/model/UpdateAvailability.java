// Stand-in for the Play Core in-app update library: no update is ever available.
package com.google.android.play.core.install.model;

/**
 * Stand-in for Play Core's update availability values.
 */
public @interface UpdateAvailability {
    int UPDATE_NOT_AVAILABLE = 1;
    int UPDATE_AVAILABLE = 2;
    int DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS = 3;
}
