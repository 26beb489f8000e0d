/*
 * Lets the user choose two themes, one for the pressed key state and one for the unpressed state,
 * each stored as an index into ThemeManager's theme list in a private preference file. onViewReady
 * reads both indices, paints the two previews, tints the two icons, and loads or hides a native
 * ad. Each onSelect…Bg handler opens a dialog with a ThemeAdapter list. Tapping a row only changes
 * the working index and the icon tint. Confirm stores the index and shows an interstitial, while
 * default stores a fixed index. onStop raises a theme_changed flag when a working index differs
 * from the one read at start.
 */
package com.melsavik.Amharickeyboard.modules.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdPreferences;
import ads.InterstitialAdManager;
import ads.NativeAdManager;
import base.BaseActivity;
import storage.PreferenceStorage;

import com.melsavik.Amharickeyboard.keyboard.service.AmharicKeyboardService;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import res.Colors;
import res.Layouts;
import res.ResourceIds;
import res.Strings;
import res.Styles;

import theme.Theme;
import theme.ThemeManager;

public class ThemeSelectionActivity extends BaseActivity {

    /**
     * Index last written to preferences (or read from them), compared with pressedTheme in
     * confirmPressedTheme to tell whether anything new was chosen.
     */
    public int savedPressedTheme;
    public int savedUnpressedTheme;
    public PreferenceStorage themePrefs;

    /**
     * Working index, changed by each tap in the dialog list before anything is stored.
     */
    public int pressedTheme;
    public int unpressedTheme;
    public boolean amharicMode;

    /**
     * Index read in onViewReady and never changed afterwards; onStop compares against it, and the
     * dialog list scrolls to it.
     */
    public int initialPressedTheme;
    public int initialUnpressedTheme;

    public List<Theme> themes;
    public ThemeManager themeManager;

    public AppCompatImageView unpressedPreview;
    public AppCompatImageView pressedPreview;
    public SharedPreferences defaultPrefs;
    public AppCompatImageView unpressedIcon;
    public AppCompatImageView pressedIcon;
    public AdPreferences appSettings;
    /**
     * Time in milliseconds of the last "already applied" toast, used to show at most one every 2.5
     * seconds.
     */
    public Long lastToastTime = 0L;

    @Override
    public int getLayoutId() {
        return Layouts.activity_theme_selection;
    }

    @Override
    public void onViewReady(Bundle bundle, Intent intent) {
        super.onViewReady(bundle, intent);
        setupToolbar();

        bindViews();

        setStatusBarColor(Colors.status_bar);


        themePrefs = new PreferenceStorage(getSharedPreferences("com.melsavik.amharickeyboard.typing.softkeyboard:storage_preference", MODE_PRIVATE));
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        appSettings = AdPreferences.getInstance(this);

        amharicMode = defaultPrefs.getBoolean(getResources().getString(Strings.pref_amharic_mode), false);

        // The stored value is used directly as an index into themes, so it must lie within the
        // list size; 25 is used when nothing is stored.
        initialPressedTheme = pressedTheme = themePrefs.getInt("com.melsavik.amharickeyboard.typing.softkeyboard:selected_theme", 25);
        initialUnpressedTheme = unpressedTheme = themePrefs.getInt("com.melsavik.amharickeyboard.typing.softkeyboard:unselected_theme", 48);
        savedUnpressedTheme = unpressedTheme;
        savedPressedTheme = pressedTheme;

        themeManager = new ThemeManager();
        themes = themeManager.getThemes();



            // The previews show the themes read at start, built by this activity's own
            // ThemeManager.
            pressedPreview.setBackgroundDrawable(themeManager.createBackground(themes.get(initialPressedTheme)));

            unpressedPreview.setBackgroundDrawable(themeManager.createBackground(themes.get(initialUnpressedTheme)));

        Log.d("TAG", "onViewReady: "+themeManager.createBackground(themes.get(initialPressedTheme)));
        Log.d("TAG", "onViewReady: "+themeManager.createBackground(themes.get(initialUnpressedTheme)));
        unpressedIcon.setColorFilter(themes.get(unpressedTheme).getPrimaryColor());
        pressedIcon.setColorFilter(themes.get(pressedTheme).getPrimaryColor());
        // The native ad goes into its container only when AdPreferences allows it; otherwise the
        // container is hidden.
        if(AdPreferences.getInstance(this).isNativeShowAd()) {


            new NativeAdManager().loadNativeAd(this, findViewById(ResourceIds.native_ad_container), false);
        }else {
            findViewById(ResourceIds.native_ad_container).setVisibility(View.GONE);
        }
    }

    public final void bindViews() {
        unpressedPreview = findViewById(ResourceIds.unpressed_preview);
        pressedPreview = findViewById(ResourceIds.pressed_preview);
        unpressedIcon = findViewById(ResourceIds.unpressed_icon);
        pressedIcon = findViewById(ResourceIds.pressed_icon);
    }

    /**
     * Default for pressed keys stores index 25 at once and closes the dialog. It shows no
     * interstitial and records 25 as savedPressedTheme, the applied one.
     */
    public final void applyPressedTheme(Dialog dialog, View v) {
        pressedTheme = 25;
        savedPressedTheme = pressedTheme;
        pressedIcon.setColorFilter(themes.get(25).getSecondaryColor());
        pressedPreview.setBackgroundDrawable(themeManager.createBackground(themes.get(pressedTheme)));
        themePrefs.putInt("com.melsavik.amharickeyboard.typing.softkeyboard:selected_theme", pressedTheme);
        dialog.cancel();
        dialog.dismiss();

    }

    /**
     * Stores the working pressed index only when it differs from the saved one, then shows an
     * interstitial. When the ad callback reports true, the user action is set to 0, HomeAct is
     * started and the dialog closed; when it reports false, the dialog is only closed.
     */
    public final void confirmPressedTheme(Dialog dialog, View v) {
        if (savedPressedTheme != pressedTheme) {
            savedPressedTheme = pressedTheme;
            pressedPreview.setBackgroundDrawable(themeManager.createBackground(themes.get(pressedTheme)));
            // The preference is written before the ad is requested, so the choice is kept whatever
            // the ad does.
            themePrefs.putInt("com.melsavik.amharickeyboard.typing.softkeyboard:selected_theme", pressedTheme);
            InterstitialAdManager.getInstance().loadAndShow(this, adDismissed -> {
                if (adDismissed) {
                    try {
                        appSettings.setUserAction(0);

                        startActivity(new Intent(ThemeSelectionActivity.this, HomeAct.class));
                        dialog.cancel();
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dialog.cancel();
                    dialog.dismiss();
                }
            });
        } else {
            // Throttle: a toast at t=1000 ms blocks repeats until t is past 3500, so a tap at 3000
            // shows nothing and a tap at 3600 shows the toast.
            if (new Date().getTime() - lastToastTime > 2500) {
                lastToastTime = new Date().getTime();
                Toast.makeText(this, getResources().getString(Strings.theme_already_applied), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same as applyPressedTheme for unpressed keys, using index 48, savedUnpressedTheme and the
     * unselected_theme key.
     */
    public final void applyUnpressedTheme(Dialog dialog, View v) {
        unpressedTheme = 48;
        savedUnpressedTheme = unpressedTheme;
        unpressedIcon.setColorFilter(themes.get(unpressedTheme).getSecondaryColor());
        unpressedPreview.setBackgroundDrawable(themeManager.createBackground(themes.get(unpressedTheme)));
        themePrefs.putInt("com.melsavik.amharickeyboard.typing.softkeyboard:unselected_theme", unpressedTheme);
        dialog.cancel();
        dialog.dismiss();

    }

    /**
     * Mirror of confirmPressedTheme, using unpressedTheme, savedUnpressedTheme and the
     * unselected_theme key.
     */
    public final void confirmUnpressedTheme(Dialog dialog, View v) {
        if (savedUnpressedTheme != unpressedTheme) {
            savedUnpressedTheme = unpressedTheme;
            unpressedPreview.setBackgroundDrawable(themeManager.createBackground(themes.get(unpressedTheme)));
            themePrefs.putInt("com.melsavik.amharickeyboard.typing.softkeyboard:unselected_theme", unpressedTheme);


            InterstitialAdManager.getInstance().loadAndShow(this, adDismissed -> {
                if (adDismissed) {
                    try {
                        appSettings.setUserAction(0);
                        startActivity(new Intent(ThemeSelectionActivity.this, HomeAct.class));
                        dialog.cancel();
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dialog.cancel();
                    dialog.dismiss();
                }
            });
        } else {
            if (new Date().getTime() - lastToastTime > 2500) {
                lastToastTime = new Date().getTime();
                Toast.makeText(this, getResources().getString(Strings.theme_already_applied), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the pressed-state dialog. The list starts with pressedTheme flagged, and the buttons
     * are wired only after show(); their handlers capture the dialog so they can close it.
     */
    public void onSelectPressedKeyStateBg(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, Styles.dialog_style);
        View dialogView = this.getLayoutInflater().inflate(Layouts.dialog_theme_list, null);
        TextView confirmButton = dialogView.findViewById(ResourceIds.confirm_button);


        TextView defaultButton = dialogView.findViewById(ResourceIds.default_button);


        RecyclerView recyclerView = dialogView.findViewById(ResourceIds.theme_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // The adapter gets its own new ThemeManager, while the listener below reads colours from
        // this activity's themes list.
        ThemeAdapter themeAdapter = new ThemeAdapter(new ThemeManager(),pressedTheme);
        recyclerView.setAdapter(themeAdapter);
        themeAdapter.setOnThemeSelectedListener(new ThemeAdapter.OnThemeSelectedListener() {
            // A tap only changes the working index and the icon tint; the preview and preferences
            // change only through confirm or default.
            public void onThemeSelected(int i) {
                pressedTheme = i;
                pressedIcon.setColorFilter(themes.get(i).getSecondaryColor());
            }
        });
        // Scrolls to the index read at start, not to the current working one.
        Objects.requireNonNull(recyclerView.getLayoutManager()).scrollToPosition(initialPressedTheme);
        builder.setView(dialogView);
        Dialog dialog = builder.create();
        dialog.show();
        defaultButton.setOnClickListener(v1 -> {
            applyPressedTheme(dialog, v1);
        });
        confirmButton.setOnClickListener(v1 -> confirmPressedTheme(dialog, v1));
    }

    /**
     * Same dialog as onSelectPressedKeyStateBg for the unpressed state, except that both buttons
     * are also put into their selected state.
     */
    public void onSelectUnpressedKeyStateBg(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, Styles.dialog_style);
        View dialogView = this.getLayoutInflater().inflate(Layouts.dialog_theme_list, null);
        TextView confirmButton = dialogView.findViewById(ResourceIds.confirm_button);
        confirmButton.setSelected(true);

        TextView defaultButton = dialogView.findViewById(ResourceIds.default_button);

        defaultButton.setSelected(true);

        RecyclerView recyclerView = dialogView.findViewById(ResourceIds.theme_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        ThemeAdapter themeAdapter = new ThemeAdapter(new ThemeManager(),unpressedTheme);
        recyclerView.setAdapter(themeAdapter);
        themeAdapter.setOnThemeSelectedListener(new ThemeAdapter.OnThemeSelectedListener() {
            public void onThemeSelected(int i) {
                unpressedTheme = i;
                unpressedIcon.setColorFilter(themes.get(i).getSecondaryColor());
            }
        });
        recyclerView.getLayoutManager().scrollToPosition(initialUnpressedTheme);
        builder.setView(dialogView);
        Dialog dialog = builder.create();
        dialog.show();
        defaultButton.setOnClickListener(v -> applyUnpressedTheme(dialog, v));
        confirmButton.setOnClickListener(v -> confirmUnpressedTheme(dialog, v));


    }

    @Override
    public void onStart() {
        // The flag is cleared before the splash activity starts, so the redirect happens once per
        // setting, and finish() takes this screen off the stack.
        if (AmharicKeyboardService.openSplashPending) {
            AmharicKeyboardService.openSplashPending = false;
            startActivity(new Intent(this, Splaish_Act.class));
            finish();
        }

        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Flag the keyboard to reload its theme when either selection changed
        if (initialPressedTheme != pressedTheme || initialUnpressedTheme != unpressedTheme) {
            // The flag is only ever set to true here, never cleared. Because it compares against
            // the start values, moving from 25 to 30 and then back to 25 through default leaves it
            // unset.
            themePrefs.putBoolean("com.melsavik.amharickeyboard.typing.softkeyboard:theme_changed", true);
        }
    }
}
