/*
 * Checks that the keys take the theme pair the themes screen saves, and only after it raises a
 * change flag. The pair and flag are written straight into the storage preferences with the keys
 * that screen uses. Input is then restarted to build a new input view. The key view is drawn onto
 * a recording canvas to read each label's text colour.
 */
package com.melsavik.Amharickeyboard.keyboard.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import theme.Theme;
import theme.ThemeManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The keys are drawn in the themes that the themes screen stores, from the next input
 * view built after it flagged a change.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyThemeTest {

    /**
     * Prefix of both the preferences file name and every key inside it.
     */
    private static final String PREFIX = "com.melsavik.amharickeyboard.typing.softkeyboard:";
    /**
     * The theme list indexed by the numbers stored in the preferences.
     */
    private final List<Theme> themes = new ThemeManager().getThemes();
    private final SharedPreferences store = RuntimeEnvironment.getApplication()
            .getSharedPreferences(PREFIX + "storage_preference", Context.MODE_PRIVATE);

    /** The colour each key's label is drawn in. */
    private static Map<String, Integer> labelColours(KeyboardDriver keyboard) {
        Map<String, Integer> colours = new HashMap<>();
        // The canvas only records drawText calls, so a 1×1 bitmap is enough. If a label is drawn
        // twice, the last colour wins.
        keyboard.keys().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                colours.put(text, paint.getColor());
            }
        });
        return colours;
    }

    /** As ThemeSelectionActivity stores a confirmed pair, and flags it on stop. */
    private void confirmThemes(int pressed, int keys, boolean flagged) {
        // selected_theme holds the pressed-key theme and unselected_theme the theme of keys at
        // rest.
        store.edit().putInt(PREFIX + "selected_theme", pressed).putInt(PREFIX + "unselected_theme", keys)
                .putBoolean(PREFIX + "theme_changed", flagged).commit();
    }

    @Test
    public void confirmedThemesShowOnTheKeysOfTheNextInputView() {
        KeyboardDriver keyboard = new KeyboardDriver();
        // Stored after binding, so the view already on screen still has the old themes until input
        // restarts.
        confirmThemes(27, 33, true);

        // A down with no up keeps w pressed. w is drawn in the pressed theme 27, and q in the
        // resting theme 33.
        keyboard.focusField("com.example.notes").touch("w", MotionEvent.ACTION_DOWN);

        Map<String, Integer> colours = labelColours(keyboard);
        assertEquals(themes.get(33).getTextColor(), (int) colours.get("q"));
        assertEquals(themes.get(27).getTextColor(), (int) colours.get("w"));
    }

    /** Without theme_changed the keys keep their themes; the flag is cleared once read. */
    @Test
    public void themesAreReloadedOnlyWhenFlagged_andTheFlagIsCleared() {
        KeyboardDriver keyboard = new KeyboardDriver();
        confirmThemes(27, 33, false);
        keyboard.focusField("com.example.notes");
        // Without the flag, q keeps the colour of theme 48 instead of switching to 33.
        assertEquals(themes.get(48).getTextColor(), (int) labelColours(keyboard).get("q"));

        confirmThemes(27, 33, true);
        keyboard.focusField("com.example.notes");
        assertEquals(themes.get(33).getTextColor(), (int) labelColours(keyboard).get("q"));
        // The default is true, so false here means the service wrote the flag back as false, not
        // that it was removed.
        assertFalse(store.getBoolean(PREFIX + "theme_changed", true));
    }
}
