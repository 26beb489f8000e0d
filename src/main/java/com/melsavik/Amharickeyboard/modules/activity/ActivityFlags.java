package com.melsavik.Amharickeyboard.modules.activity;

/**
 * Process-wide static state. Both flags start false and return to false in a new process.
 * Permisson sets audioPermissionGranted when RECORD_AUDIO is granted, and
 * audioPermissionDeclined when its dialog's Don't Allow is pressed.
 */
public class ActivityFlags {
    public static boolean audioPermissionDeclined = false;
    public static boolean audioPermissionGranted = false;
}
