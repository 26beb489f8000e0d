/*
 * Builds each screen reached from HomeAct or the keyboard and drives it through its views. It
 * covers the loading screens after their delay, the typing test fed through AppStart.bindKeyboard,
 * and settings that outlast a rebuilt activity. It also covers help and settings text by language,
 * the microphone permission outcomes left in the static ActivityFlags, and the exit and how-to
 * screens. Language is switched by committing language_en to the default shared preferences before
 * an activity is built. Static flags are reset before the test that reads them.
 */
package com.melsavik.Amharickeyboard.modules.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.melsavik.Amharickeyboard.AppStart;
import com.melsavik.amharic.language.typing.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.melsavik.Amharickeyboard.modules.activity.HomeActTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens reached from HomeAct and the keyboard. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void loadingScreensPlayTheirAnimationThenOpenTheSystemStep() {
        Loading_gif_enable enable = Robolectric.buildActivity(Loading_gif_enable.class).setup().get();
        assertNotNull(((ImageView) enable.findViewById(R.id.imagetest)).getDrawable());
        // 2660 ms of looper time must cover the screen's wait. After it, the enable screen must
        // have opened the input method settings and finished.
        shadowOf(enable.getMainLooper()).idleFor(Duration.ofMillis(2660));
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(enable).getNextStartedActivity().getAction());
        assertTrue(enable.isFinishing());

        Loading_gif_select select = Robolectric.buildActivity(Loading_gif_select.class).setup().get();
        assertNotNull(((ImageView) select.findViewById(R.id.imagetest)).getDrawable());
        shadowOf(select.getMainLooper()).idleFor(Duration.ofMillis(2660));
        // For the select screen only finishing is checked; whatever it starts is not inspected.
        assertTrue(select.isFinishing());
    }

    @Test
    public void typingTestTypesCopiesAndClears() {
        TypingActivity typing = Robolectric.buildActivity(TypingActivity.class).setup().get();
        EditText field = typing.findViewById(R.id.typing_tv);
        // Copy on an empty field must show the tytpe toast and copy nothing.
        typing.findViewById(R.id.copy).performClick();
        assertEquals(typing.getString(R.string.tytpe), ShadowToast.getTextOfLatestToast());

        // Text enters through the binding AppStart returns, as a key press would, so onCharacter
        // alone must put the character in the field.
        AppStart.bindKeyboard(field).onCharacter("ሰ");
        assertEquals("ሰ", field.getText().toString());
        typing.findViewById(R.id.copy).performClick();
        assertEquals(typing.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = typing.getSystemService(ClipboardManager.class);
        // The copied text is read back from the clipboard, not only from the toast.
        assertEquals("ሰ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        typing.findViewById(R.id.cross).performClick();
        // cross clears the field completely, leaving the empty string.
        assertEquals("", field.getText().toString());

        typing.findViewById(R.id.down).performClick();
        // down and up toggle keyboardVisible, a field the test reads directly.
        assertFalse(typing.keyboardVisible);
        typing.findViewById(R.id.up).performClick();
        assertTrue(typing.keyboardVisible);
        typing.findViewById(R.id.back_btn_typing).performClick();
        assertTrue(typing.isFinishing());
    }

    @Test
    public void settingsSwitchesAndRowsAreStoredAndSurviveARestart() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        // Tapping the row, not the switch, turns sound off, while the vibrate switch is set
        // directly.
        settings.findViewById(R.id.sound_layout).performClick();
        ((SwitchCompat) settings.findViewById(R.id.vibrate_checkbox)).setChecked(true);
        // The first instance is torn down fully, so the second can only show what was stored.
        controller.pause().stop().destroy();

        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Default true in the read makes a stored false the only passing value.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("prefSound", true));
        assertFalse(((SwitchCompat) settings.findViewById(R.id.sound_checkbox)).isChecked());
        assertTrue(((SwitchCompat) settings.findViewById(R.id.vibrate_checkbox)).isChecked());
        settings.findViewById(R.id.key_lang_layout).performClick();
        // key_lang_layout leads to Language_selecter and finishes settings.
        assertEquals("Language_selecter", next(settings));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsLayoutFollowsTheChosenLanguage() {
        // An unstarted activity only supplies a Context here. commit writes synchronously, so the
        // next build reads the value.
        PreferenceManager.getDefaultSharedPreferences(Robolectric.buildActivity(SettingsActivity.class).get())
                .edit().putBoolean("language_en", true).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        android.view.ViewGroup soundRow = settings.findViewById(R.id.sound_layout);
        // With language_en true, the sound row's first child must show the sound_am string.
        assertEquals(settings.getString(R.string.sound_am), ((android.widget.TextView) soundRow.getChildAt(0)).getText().toString());
        settings.findViewById(R.id.back_btn).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void instructionsShowHelpInTheChosenLanguage() {
        InstructionsAct help = Robolectric.buildActivity(InstructionsAct.class).setup().get();
        // Idles so that work posted during setup has run before the ad placeholder's visibility is
        // read.
        shadowOf(help.getMainLooper()).idle();
        assertEquals(android.view.View.GONE, help.findViewById(R.id.fl_adplaceholder).getVisibility());
        help.findViewById(R.id.back_btn).performClick();
        assertTrue(help.isFinishing());

        PreferenceManager.getDefaultSharedPreferences(help).edit().putBoolean("language_en", true).commit();
        help = Robolectric.buildActivity(InstructionsAct.class).setup().get();
        // The Amharic locale must be applied to the activity's resources, so help_text resolves to
        // its Amharic version.
        assertEquals("am", help.getResources().getConfiguration().locale.getLanguage());
        assertTrue(help.getString(R.string.help_text).startsWith("1. ኪቦርዱን"));
    }

    @Test
    public void microphonePermissionGrantedSetsTheFlagsDeniedAsksAgain() {
        // ActivityFlags fields are static and can carry a value over from an earlier test, so this
        // one is cleared first.
        ActivityFlags.audioPermissionGranted = false;
        Permisson permission = Robolectric.buildActivity(Permisson.class).setup().get();
        String[] asked = shadowOf(permission).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.RECORD_AUDIO, asked[0]);

        // 100 is the request code passed back. A denial must open a dialog whose negative button
        // reads Don't Allow, and it must leave the granted flag false.
        permission.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Don't Allow", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertFalse(ActivityFlags.audioPermissionGranted);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idles so anything the click posted has run before audioPermissionDeclined is read.
        shadowOf(permission.getMainLooper()).idle();
        assertTrue(ActivityFlags.audioPermissionDeclined);
        assertTrue(permission.isFinishing());

        permission = Robolectric.buildActivity(Permisson.class).setup().get();
        // The grant is applied to the application as well as passed in the result, so a permission
        // check by the activity agrees. The declined flag set above must be cleared again.
        shadowOf(permission.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        permission.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ActivityFlags.audioPermissionGranted);
        assertFalse(ActivityFlags.audioPermissionDeclined);
        assertTrue(permission.isFinishing());
    }

    @Test
    public void exitScreenLeavesOnYesAndReturnsHomeOnNo() {
        Exit_Act exit = Robolectric.buildActivity(Exit_Act.class).setup().get();
        exit.findViewById(R.id.exit_no).performClick();
        // exit_no must return to HomeAct and finish the exit screen.
        assertEquals("HomeAct", next(exit));
        assertTrue(exit.isFinishing());

        exit = Robolectric.buildActivity(Exit_Act.class).setup().get();
        exit.findViewById(R.id.exit_yes).performClick();
        assertTrue(exit.isFinishing());
        // exit_yes finishes without starting anything, so next is null.
        assertEquals(null, next(exit));
    }

    @Test
    public void howToUseBackButtonFinishesIt() {
        How_to_use howTo = Robolectric.buildActivity(How_to_use.class).setup().get();
        // With no ad to show, the native ad container must stay GONE.
        assertEquals(android.view.View.GONE, howTo.findViewById(R.id.native_ad_container).getVisibility());
        howTo.findViewById(R.id.back_btn).performClick();
        assertTrue(howTo.isFinishing());
    }
}
