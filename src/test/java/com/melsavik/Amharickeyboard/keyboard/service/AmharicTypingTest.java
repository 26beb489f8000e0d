/*
 * Types on the Amharic layout through KeyboardDriver and compares the field's text. The language
 * key is tapped first each time. A consonant followed by a vowel key turns into one syllable, and
 * a vowel after another vowel adds its own letter.
 */
package com.melsavik.Amharickeyboard.keyboard.service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Amharic typing on the Amharic layout, reached with the language key.
 */
@RunWith(RobolectricTestRunner.class)
public class AmharicTypingTest {

    @Test
    public void consonantThenVowelGivesItsForm_vowelAloneGivesItsOwnLetter() {
        // ለ then u becomes ሉ. After space, a has no consonant before it and gives ኣ.
        KeyboardDriver keyboard = new KeyboardDriver().tap("🌐", "ለ", "u", "space", "a");

        assertEquals("ሉ ኣ", keyboard.text());
    }

    /**
     * Base + the vowel's order; wa only where the family has it, at base + 11 in the labialised
     * velars; a second vowel types its own.
     */
    @Test
    public void vowelFormsFollowTheFamily_andReplaceOnlyOnce() {
        // Traced against the expected text: መ+o gives ሞ, then the second o adds ኦ. በ+ə gives ብ and
        // ለ+wa gives ሏ. ሀ+wa keeps ሀ and adds ኧ. Each ቀ+wa gives ቋ and ነ+ə gives ን.
        KeyboardDriver keyboard = new KeyboardDriver()
                .tap("🌐", "መ", "o", "o", "በ", "ə", "ለ", "wa", "ሀ", "wa", "ቀ", "wa", "ነ", "ə", "ቀ", "wa");

        assertEquals("ሞኦብሏሀኧቋንቋ", keyboard.text());
    }

    /** The service replaces only while the cursor stays where the consonant was typed. */
    @Test
    public void vowelAfterTheCursorMovedInsertsInsteadOfReplacing() {
        KeyboardDriver keyboard = new KeyboardDriver().tap("🌐", "ሀ", "ለ");
        // Puts the cursor between ሀ and ለ, away from where ለ was typed.
        keyboard.field.setSelection(1);

        keyboard.tap("u");

        // ሉ is inserted at the cursor and ለ stays as it was, where the cursor had not moved it
        // would have been replaced.
        assertEquals("ሀሉለ", keyboard.text());
    }
}
