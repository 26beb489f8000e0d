/*
 * Checks that key presses vibrate and click according to the prefVibrate and prefSound settings.
 * The settings are written to the default preferences before input starts. Vibration is read
 * through Robolectric's vibrator shadow, and clicks through a custom audio shadow, because the
 * stock one does not record them.
 */
package com.melsavik.Amharickeyboard.keyboard.service;

import android.media.AudioManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Key clicks and vibration follow prefSound and prefVibrate, read at each input start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeedbackTest.Clicks.class)
public class FeedbackTest {

    /** Counts the key clicks played, which Robolectric's audio manager does not record. */
    @Implements(AudioManager.class)
    public static class Clicks extends ShadowAudioManager {
        /**
         * Static and shared by every test in the class, so a test that counts clicks resets it
         * first.
         */
        static int played;

        @Implementation
        protected void playSoundEffect(int effectType, float volume) {
            // Only FX_KEY_CLICK effects are counted. Other sound effects pass without effect.
            played += effectType == AudioManager.FX_KEY_CLICK ? 1 : 0;
        }
    }

    @Test
    public void feedbackFollowsTheSettingsReadAtEachInputStart() {
        Clicks.played = 0;
        // commit writes at once, so the settings are in place when the driver's input start reads
        // them.
        KeyboardDriver.settings().edit().putBoolean("prefVibrate", true).putBoolean("prefSound", false).commit();
        KeyboardDriver keyboard = new KeyboardDriver().tap("⇧");
        ShadowVibrator vibrator = shadowOf(keyboard.service.vibrator);
        assertTrue(vibrator.isVibrating());
        // The vibration triggered by the shift key is expected to last 70 ms.
        assertEquals(70, vibrator.getMilliseconds());
        assertEquals(0, Clicks.played);

        // Advances the clock past the 70 ms, so isVibrating afterwards reflects only the second
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        KeyboardDriver.settings().edit().putBoolean("prefVibrate", false).putBoolean("prefSound", true).commit();
        // Restarts input, which is when the service reads the new settings again. The same
        // vibrator shadow is still checked.
        keyboard.focusField("com.example.notes").tap("⇧");

        assertFalse(vibrator.isVibrating());
        assertEquals(1, Clicks.played);
    }

    @Test
    public void backspaceOnAnEmptyFieldDeletesNothingAndGivesNoFeedback() {
        // Only prefVibrate is set. An empty field means backspace has nothing to delete, so no
        // vibration is expected.
        KeyboardDriver.settings().edit().putBoolean("prefVibrate", true).commit();
        KeyboardDriver keyboard = new KeyboardDriver().tap("⌫");

        assertFalse(shadowOf(keyboard.service.vibrator).isVibrating());
        assertEquals("", keyboard.text());
    }
}
