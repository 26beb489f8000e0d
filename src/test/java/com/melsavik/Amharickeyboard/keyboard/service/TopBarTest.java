/*
 * Checks the keyboard's top-bar buttons, the home key, the emoji panel and voice typing. Screens
 * opened from the keyboard are read from the application's started activities through
 * KeyboardDriver.started. The emoji and voice popups are read from the service's fields. The voice
 * test fakes a recognition service and pushes results into the service's speech recognizer through
 * Robolectric's shadow.
 */
package com.melsavik.Amharickeyboard.keyboard.service;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;

import com.melsavik.Amharickeyboard.modules.activity.ActivityFlags;
import com.melsavik.Amharickeyboard.modules.activity.HomeAct;
import com.melsavik.Amharickeyboard.modules.activity.Permisson;
import com.melsavik.Amharickeyboard.modules.activity.SettingsActivity;
import com.melsavik.Amharickeyboard.modules.activity.ThemeSelectionActivity;
import com.melsavik.amharic.language.typing.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The top bar's screens, the home key, the emoji panel and voice typing.
 */
@RunWith(RobolectricTestRunner.class)
public class TopBarTest {

    @Test
    public void themesAndSettingsButtonsAndHomeKeyOpenTheirScreens() {
        // Each assertion takes its intent off the queue, so the next check sees only the next
        // started screen.
        KeyboardDriver keyboard = new KeyboardDriver().click(R.id.btn_themes);
        assertEquals(ThemeSelectionActivity.class.getName(), KeyboardDriver.started().getComponent().getClassName());

        keyboard.click(R.id.btn_settings);
        assertEquals(SettingsActivity.class.getName(), KeyboardDriver.started().getComponent().getClassName());

        // ⌂ is a key on the layout, so it is tapped, not clicked by id.
        keyboard.tap("⌂");
        assertEquals(HomeAct.class.getName(), KeyboardDriver.started().getComponent().getClassName());
    }

    @Test
    public void emojiPanelTypesEmojiAndDeletes() {
        // h is typed first, so the emoji backspace has something other than an emoji to stop at.
        KeyboardDriver keyboard = new KeyboardDriver().tap("h").click(R.id.btn_emojis);
        assertTrue(keyboard.service.emojiPanel.isShowing());

        KeyboardDriver.find(keyboard.service.emojiPanel.getContentView(), "🔥").performClick();
        KeyboardDriver.find(keyboard.service.emojiPanel.getContentView(), "👍").performClick();
        // 👍 is two UTF-16 chars, and the expected "h🔥" shows backspace removes both.
        KeyboardDriver.find(keyboard.service.emojiPanel.getContentView(), "⌫").performClick();
        // The popup's clicks are not under keyboardRoot, so the driver's idle is called by hand.
        KeyboardDriver.idle();

        assertEquals("h🔥", keyboard.text());
    }

    @Test
    public void micWithoutThePermissionFlagOpensThePermissionScreen() {
        // ActivityFlags is static, so each mic test sets the flag it depends on before binding.
        ActivityFlags.audioPermissionGranted = false;
        KeyboardDriver keyboard = new KeyboardDriver().click(R.id.mic);

        Intent started = KeyboardDriver.started();
        assertEquals(Permisson.class.getName(), started.getComponent().getClassName());
        // The extra marks the request as coming from the service.
        assertEquals("service", started.getStringExtra("call"));
        assertFalse(keyboard.service.voicePopup.isShowing());
    }

    @Test
    public void micWithThePermissionFlagShowsTheVoicePopupAndTypesTheResult() {
        // Registers one service for RecognitionService.SERVICE_INTERFACE, so a package manager
        // query for a recognizer finds one.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.serviceInfo = new ServiceInfo();
        recognizer.serviceInfo.packageName = "com.example.speech";
        recognizer.serviceInfo.name = "com.example.speech.Recognizer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recognizer);
        ActivityFlags.audioPermissionGranted = true;
        KeyboardDriver keyboard = new KeyboardDriver().click(R.id.mic);
        assertTrue(keyboard.service.voicePopup.isShowing());

        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
                new ArrayList<>(Arrays.asList("selam", "salam")));
        // The recognizer is a private field of the service, read by reflection so its shadow can
        // deliver results.
        SpeechRecognizer speech = ReflectionHelpers.getField(keyboard.service, "speechRecognizer");
        shadowOf(speech).triggerOnResults(results);
        KeyboardDriver.idle();

        // Of the two results only the first is typed, followed by a space.
        assertEquals("selam ", keyboard.text());
    }
}
