/*
 * Two static mutable boolean flags shared by the process, both false by default.
 */
package app.keyboard.ui;

public abstract class FeatureFlags {

    public static boolean debugEnabled;

    public static boolean recognitionEnabled;

}
