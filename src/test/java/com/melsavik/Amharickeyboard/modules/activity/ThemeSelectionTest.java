/*
 * Builds ThemeSelectionActivity fresh for each test and opens a theme list dialog by tapping the
 * row holding a preview. It lays out that RecyclerView at a fixed size so rows get view holders,
 * then taps rows and the dialog's buttons. Results are read from the keyboard's storage_preference
 * file, whose file name and keys all carry PREFIX. The tests cover Confirm, the already-applied
 * toast, Default restoring its index at once, and theme_changed, which appears only after the
 * activity pauses and stops. setUp nulls the ad singletons first so no ad state carries between
 * tests.
 */
package com.melsavik.Amharickeyboard.modules.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.amharic.language.typing.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ads.AdPreferences;
import ads.InterstitialAdManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two theme lists, Default, Confirm and the flag the keyboard reloads on. */
@RunWith(RobolectricTestRunner.class)
public class ThemeSelectionTest {

    private static final String PREFIX = "com.melsavik.amharickeyboard.typing.softkeyboard:";

    private ActivityController<ThemeSelectionActivity> controller;
    private ThemeSelectionActivity themes;

    @Before
    public void setUp() {
        // Robolectric does not reset these static fields between tests, so they are cleared before
        // the activity is built.
        InterstitialAdManager.instance = null;
        AdPreferences.instance = null;
        AdPreferences.prefs = null;
        controller = Robolectric.buildActivity(ThemeSelectionActivity.class).setup();
        themes = controller.get();
    }

    private SharedPreferences keyboardPrefs() {
        return themes.getSharedPreferences(PREFIX + "storage_preference", Context.MODE_PRIVATE);
    }

    /** Opens a theme list by tapping its row and lays the list out, as the screen would. */
    private RecyclerView open(int previewId) {
        ((View) themes.findViewById(previewId).getParent()).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.theme_recycler_view);
        // Without a measure and layout pass the list has no children, and
        // findViewHolderForAdapterPosition would return null.
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        // A fixed 480 by 720 size makes the set of bound rows the same on every run.
        list.layout(0, 0, 480, 720);
    }

    /** Taps a row near the stored theme, which the list scrolls to. */
    private void tapRow(RecyclerView list, int position) {
        // Only laid-out positions have view holders, so a row far from the visible ones gives null
        // here. That is why the repeat test scrolls to 5 first.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private int mark(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.check_mark).getVisibility();
    }

    private void tap(int buttonId) {
        // Idles after the tap so whatever the button posted has run before preferences or dialog
        // state are read.
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        shadowOf(themes.getMainLooper()).idle();
    }

    @Test
    public void pickingAndConfirmingStoresTheThemeForTheKeyboard() {
        assertNotNull(themes.findViewById(R.id.pressed_preview).getBackground());
        assertEquals(View.GONE, themes.findViewById(R.id.native_ad_container).getVisibility());

        RecyclerView list = open(R.id.pressed_preview);
        assertEquals(themes.themes.size(), list.getAdapter().getItemCount());
        // At least 49 themes are needed, because Default for the unpressed list writes index 48.
        assertTrue(list.getAdapter().getItemCount() >= 49);
        tapRow(list, 27);
        // Laid out again so the rows are rebound with their new check marks before they are read.
        layout(list);
        assertEquals(View.VISIBLE, mark(list, 27));
        // Only the tapped row shows its mark. Row 25 is the pressed list's default index, as the
        // repeat test shows.
        assertEquals(View.GONE, mark(list, 25));
        tap(R.id.confirm_button);
        // The read defaults to 25, so only a stored 27 passes.
        assertEquals(27, keyboardPrefs().getInt(PREFIX + "selected_theme", 25));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        controller.pause().stop();
        // theme_changed is checked only after pause and stop, so the flag must be written when the
        // activity stops.
        assertTrue(keyboardPrefs().getBoolean(PREFIX + "theme_changed", false));
    }

    @Test
    public void confirmingTheAppliedThemeOnlySaysSo() {
        open(R.id.unpressed_preview);
        tap(R.id.confirm_button);
        assertEquals(themes.getString(R.string.theme_already_applied), ShadowToast.getTextOfLatestToast());
        // Confirming the theme already in use shows a toast, keeps the dialog open and writes no
        // unselected_theme key.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(keyboardPrefs().contains(PREFIX + "unselected_theme"));

        controller.pause().stop();
        assertFalse(keyboardPrefs().getBoolean(PREFIX + "theme_changed", false));
    }

    @Test
    public void defaultRestoresTheDefaultIndexAtOnce() {
        RecyclerView list = open(R.id.unpressed_preview);
        tapRow(list, 45);
        tap(R.id.confirm_button);
        // The read defaults to 48, so only a stored 45 passes.
        assertEquals(45, keyboardPrefs().getInt(PREFIX + "unselected_theme", 48));

        open(R.id.unpressed_preview);
        tap(R.id.default_button);
        // Default must write 48 at once and close the dialog. The -1 default makes a missing key
        // fail.
        assertEquals(48, keyboardPrefs().getInt(PREFIX + "unselected_theme", -1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Default records its index as the applied one, so a theme picked again after it applies. */
    @Test
    public void confirmingAfterDefaultAppliesThePickedThemeAgain() {
        // Done twice: after Default, picking 5 again must still be stored rather than refused as
        // already applied, and no toast may appear in either round.
        for (int i = 0; i < 2; i++) {
            RecyclerView list = open(R.id.pressed_preview);
            // Row 5 lies far from the stored 25, so the list is scrolled and laid out before the
            // tap.
            list.scrollToPosition(5);
            layout(list);
            tapRow(list, 5);
            tap(R.id.confirm_button);
            assertEquals(5, keyboardPrefs().getInt(PREFIX + "selected_theme", -1));

            open(R.id.pressed_preview);
            tap(R.id.default_button);
            assertEquals(25, keyboardPrefs().getInt(PREFIX + "selected_theme", -1));
        }
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
