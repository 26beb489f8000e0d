/*
 * Shows an animated image from the select_keyboard raw resource over a transparent window. After
 * 2660 ms it asks the system to show its keyboard picker and finishes. Back presses are ignored,
 * and the layout's empty click listener absorbs taps, so the screen stays until the timer fires.
 */
package com.melsavik.Amharickeyboard.modules.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melsavik.amharic.language.typing.keyboard.R;

import common.image.loader.ImageLoader;

public class Loading_gif_select extends Activity {
    RelativeLayout mainLayout;
    ImageView gifView;

    private void showInputMethodPicker() {
        // Only asks the system to show its picker; the user's choice is not reported back here.
        InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imeManager.showInputMethodPicker();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_gif_en);
        try {
            // If this throws, the theme's window background stays in place.
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (Exception e) {

        }
        gifView = findViewById(R.id.imagetest);
        ImageLoader.with(getApplicationContext())
                .load(R.raw.select_keyboard)
                .into(gifView);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputMethodPicker();
                finish();
            }
        }, 2660);

        mainLayout = findViewById(R.id.main_layout);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public void onBackPressed() {

    }

}
