// Stand-in for the Play Core in-app update library: no update is ever available.
package com.google.android.play.core.install.model;

/**
 * Stand-in for Play Core's update types.
 */
public @interface AppUpdateType {
    int IMMEDIATE = 1;
}
