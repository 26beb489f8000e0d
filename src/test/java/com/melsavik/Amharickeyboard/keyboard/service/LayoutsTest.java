/*
 * Types through every letter, symbol and number layout with KeyboardDriver, including shift,
 * space, enter and backspace, and checks the field's text. It also checks how the language key and
 * the top-bar language button interact with the letters key and shift. A last case swaps in a
 * connection without extracted text to show that backspace does not depend on it.
 */
package com.melsavik.Amharickeyboard.keyboard.service;

import com.melsavik.amharic.language.typing.keyboard.R;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The English, symbols and numbers layouts, shift, space, enter, backspace, and the
 * language switch by key and by the top-bar button.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void keysOfEveryLayoutTypeWhatTheySay() {
        KeyboardDriver keyboard = new KeyboardDriver()
                .tap("h", "⇧", "I", "⇧", "123", "7", "#+=", "?", "ABC", "space", "x", "⌫", "⏎", "🌐", "ለ")
                .click(R.id.btn_switch_language)
                .tap("q");

        assertEquals("hI7? \nለq", keyboard.text());
    }

    /** The letters key leads back to the language last shown; a switch to English clears shift. */
    @Test
    public void lettersKeyReturnsToTheLastLanguage_andSwitchingClearsShift() {
        // ABC after 123 returns to Amharic, because ሀ is typed there. The shift pressed on English
        // is dropped by the globe key and the button's switch back, so q stays lowercase.
        KeyboardDriver keyboard = new KeyboardDriver()
                .tap("🌐", "123", "ABC", "ሀ")
                .click(R.id.btn_switch_language)
                .tap("⇧", "🌐")
                .click(R.id.btn_switch_language)
                .tap("q");

        assertEquals("ሀq", keyboard.text());
    }

    /** A field that gives no extracted text, as some web and terminal fields, still takes backspace. */
    @Test
    public void backspaceDeletesInAFieldThatGivesNoExtractedText() {
        KeyboardDriver keyboard = new KeyboardDriver().tap("a", "b");
        EditorInfo info = new EditorInfo();
        info.packageName = keyboard.field.getContext().getPackageName();
        // true makes the wrapper mutable. Every call except getExtractedText goes through to the
        // field's real connection.
        InputConnection withoutText = new InputConnectionWrapper(keyboard.field.onCreateInputConnection(info), true) {
            @Override
            public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
                return null;
            }
        };
        // Restarts input on the wrapper, so the service's next backspace goes through it.
        keyboard.service.getInputMethodInternal().restartInput(withoutText, info);
        keyboard.tap("⌫");

        // Only b goes, so the service falls back to deleting one character before the cursor.
        assertEquals("a", keyboard.text());
    }
}
