/*
 * Drives HomeAct's setup steps against the real input-method state. Robolectric's input method
 * manager and the secure settings are set to say whether this keyboard is enabled and whether it
 * is the default. The activity is paused and resumed so it reads that state again. Each check
 * compares the mark drawn beside a step, the last toast, and the simple name of the next started
 * activity. The drawer test also runs the drawer's slide frame by frame, because clicks and back
 * presses depend on whether it has finished opening or closing.
 */
package com.melsavik.Amharickeyboard.modules.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.melsavik.amharic.language.typing.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActTest {

    /**
     * The package/class form stored in DEFAULT_INPUT_METHOD, with the app's package before the
     * slash.
     */
    static final String KEYBOARD = "com.melsavik.amharic.language.typing.keyboard/com.melsavik.Amharickeyboard.keyboard.service.AmharicKeyboardService";

    /** The device's input-method state: which keyboards are switched on and which is the default. */
    static void inputMethods(boolean enabled, boolean isDefault) {
        InputMethodManager imm = RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class);
        // The enabled list holds either this keyboard alone or nothing.
        shadowOf(imm).setEnabledInputMethodInfoList(enabled
                ? Collections.singletonList(new InputMethodInfo("com.melsavik.amharic.language.typing.keyboard",
                        "com.melsavik.Amharickeyboard.keyboard.service.AmharicKeyboardService", "Amharic Keyboard", null))
                : Collections.emptyList());
        // When the keyboard is not the default, another input method's id is stored instead.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD, isDefault ? KEYBOARD : "com.android.inputmethod.latin/.LatinIME");
    }

    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The greedy pattern cuts up to the last dot, so a full class name becomes, for example,
        // Loading_gif_enable. It returns null when nothing was started, and the call removes the
        // intent it reads.
        return intent == null ? null : intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /**
     * Kept so tests can pause and resume the same activity after changing the input-method state.
     */
    private ActivityController<HomeAct> controller;
    private HomeAct home;

    @Before
    public void setUp() {
        // The flags are static, so they are reset here or a previous test's values would leak in.
        ActivityFlags.audioPermissionGranted = false;
        ActivityFlags.audioPermissionDeclined = false;
        // Set before setup, so the activity's first read finds the keyboard neither enabled nor
        // default.
        inputMethods(false, false);
        controller = Robolectric.buildActivity(HomeAct.class).setup();
        home = controller.get();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
    }

    private void resume() {
        // A pause then resume makes the activity read the input-method state again, as returning
        // from system settings would.
        controller.pause().resume();
    }

    private int mark(int id) {
        // Tells which resource the step's mark was created from: an arrow for a step still to do,
        // a check for one done.
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Runs the drawer's slide to its end, as frames would. */
    private DrawerLayout settle() {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // 60 frames of 16 ms, about 960 ms of fake time. Each computeScroll moves the drawer one
        // step further toward its end.
        for (int i = 0; i < 60; i++) {
            shadowOf(home.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        return drawer;
    }

    @Test
    public void setupStepsUnlockInOrderByTheRealInputMethodState() {
        // Nothing is enabled, so only the enable step opens a screen. The other two only show
        // toasts.
        assertEquals(R.mipmap.arrow, mark(R.id.enable_image));
        click(R.id.enablekeyboard_layout_new);
        assertEquals("Loading_gif_enable", next(home));
        click(R.id.set_keyboardlayout_new);
        assertEquals(home.getString(R.string.enable_mesage_farst), ShadowToast.getTextOfLatestToast());
        click(R.id.typing_layout);
        assertEquals(home.getString(R.string.enable_error), ShadowToast.getTextOfLatestToast());
        assertNull(next(home));

        // Enabled but not default: the enable step is checked and now only toasts. Select opens
        // its guide, and typing still starts nothing.
        inputMethods(true, false);
        resume();
        assertEquals(R.drawable.checkkk, mark(R.id.enable_image));
        assertEquals(R.mipmap.arrow, mark(R.id.set_image));
        click(R.id.enablekeyboard_layout_new);
        assertEquals(home.getString(R.string.enable_mesage), ShadowToast.getTextOfLatestToast());
        click(R.id.set_keyboardlayout_new);
        assertEquals("Loading_gif_select", next(home));
        click(R.id.typing_layout);
        assertNull(next(home));

        // As default, both steps are checked and typing opens TypingActivity.
        inputMethods(true, true);
        resume();
        assertEquals(R.drawable.checkkk, mark(R.id.set_image));
        click(R.id.set_keyboardlayout_new);
        assertEquals(home.getString(R.string.set_mesage), ShadowToast.getTextOfLatestToast());
        click(R.id.typing_layout);
        assertEquals("TypingActivity", next(home));
    }

    @Test
    public void disablingTheKeyboardLocksBothStepsAgain() {
        inputMethods(true, true);
        resume();
        // The resume after the state changes back must relock both steps, even though both were
        // unlocked a moment before.
        inputMethods(false, false);
        resume();
        assertEquals(R.mipmap.arrow, mark(R.id.set_image));
        click(R.id.typing_layout);
        assertNull(next(home));
    }

    @Test
    public void defaultKeyboardAsksForTheMicrophoneUntilTheFlagsSayOtherwise() {
        inputMethods(true, true);
        // Called directly, because Robolectric does not deliver window focus to the activity by
        // itself.
        home.onWindowFocusChanged(true);
        // The permission screen is expected to open within 500 ms of fake time, so its start is
        // delayed or posted.
        shadowOf(home.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Permisson", next(home));

        // With the declined flag set, the same focus gives no new screen.
        ActivityFlags.audioPermissionDeclined = true;
        home.onWindowFocusChanged(true);
        shadowOf(home.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(next(home));
    }

    @Test
    public void tilesDrawerAndBackLeadToTheirScreens() {
        // Runs posted work first, so the placeholder's visibility is settled before it is read.
        shadowOf(home.getMainLooper()).idle();
        assertEquals(android.view.View.GONE, home.findViewById(R.id.fl_adplaceholder).getVisibility());
        click(R.id.themes_layout_new);
        assertEquals("ThemeSelectionActivity", next(home));
        click(R.id.setting_layout_new);
        assertEquals("SettingsActivity", next(home));
        click(R.id.instruction_btn);
        assertEquals("InstructionsAct", next(home));

        click(R.id.menu_drawer_btn);
        DrawerLayout drawer = settle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        NavigationView nav = home.findViewById(R.id.nav_view);
        // null lines up with privacy_policy, which opens a dialog and starts no activity.
        String[] expected = {"InstructionsAct", "ThemeSelectionActivity", "SettingsActivity", null, "Language_selecter"};
        int[] items = {R.id.instructions, R.id.theme_btn, R.id.settings_btn, R.id.privacy_policy, R.id.switch_lng};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(expected[i], next(home));
        }
        // The language item after it starts an activity, not a dialog, so the latest dialog is
        // still the privacy one.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        // Share goes through a chooser, so only its action is checked.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
        nav.getMenu().performIdentifierAction(R.id.rate_app, 0);
        // Rate opens the market details page for the application package.
        assertEquals("market://details?id=com.melsavik.amharic.language.typing.keyboard",
                shadowOf(home).getNextStartedActivity().getDataString());
        nav.getMenu().performIdentifierAction(R.id.more_apps, 0);
        assertEquals("market://search?q=pub:" + home.getString(R.string.account_name),
                shadowOf(home).getNextStartedActivity().getDataString());

        // The menu actions above may close the drawer, so it is opened again and settled before
        // back is tested.
        drawer.openDrawer(Gravity.START);
        settle();
        // The first back press only closes the open drawer and starts nothing.
        home.onBackPressed();
        assertNull(next(home));
        settle();
        home.onBackPressed();
        // With the drawer settled shut, back opens Exit_Act and finishes HomeAct.
        assertEquals("Exit_Act", next(home));
        assertTrue(home.isFinishing());
    }
}
