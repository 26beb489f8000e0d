/*
 * Checks when the keyboard shows the ad placeholder under its top bar. Each case binds a fresh
 * KeyboardDriver with some IME options, sometimes refocuses into another app's package, and reads
 * the placeholder's visibility from the keyboard's root view.
 */
package com.melsavik.Amharickeyboard.keyboard.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.melsavik.amharic.language.typing.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad placeholder under the top bar follows the editor's package, its IME action and
 * the network.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlaceholderTest {

    /**
     * Looks the placeholder up in keyboardRoot, so it reads the state of the input view currently
     * built.
     */
    private static int placeholder(KeyboardDriver keyboard) {
        return keyboard.service.keyboardRoot.findViewById(R.id.fl_adplaceholder).getVisibility();
    }

    @Test
    public void shownForAFormFieldOfAnUnlistedApp_hiddenInAListedApp() {
        // A one-line form field in the test app's own package, which is not on the list.
        KeyboardDriver keyboard = new KeyboardDriver(EditorInfo.IME_ACTION_NEXT);
        assertEquals(View.VISIBLE, placeholder(keyboard));

        // The package is written in capitals and the test expects it hidden, so the list match
        // must not depend on letter case.
        keyboard.focusField("COM.ANDROID.CHROME");
        assertEquals(View.GONE, placeholder(keyboard));
    }

    /** Search hides it; with IME_FLAG_NO_ENTER_ACTION the options match no action and show it. */
    @Test
    public void imeActionIsReadWithTheNoEnterActionFlag() {
        assertEquals(View.GONE, placeholder(new KeyboardDriver(EditorInfo.IME_ACTION_SEARCH)));
        // The flag sets a high bit of imeOptions. The options then equal no action constant, and
        // the placeholder shows.
        assertEquals(View.VISIBLE, placeholder(new KeyboardDriver(
                EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_ENTER_ACTION)));
    }

    @Test
    public void hiddenOffline() {
        // Clears the active network before the driver binds, so the service already sees no
        // connection when input starts.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        assertEquals(View.GONE, placeholder(new KeyboardDriver(EditorInfo.IME_ACTION_NEXT)));
    }
}
