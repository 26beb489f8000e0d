package com.melsavik.Amharickeyboard.modules.activity;

/**
 * Process-wide static state. Both flags start false and return to false in a new process.
 */
public class ActivityFlags {
    public static boolean shownFlag = false;
    public static boolean enabledFlag = false;
}
