/*
 * Full-screen screen that plays a video packaged as an app resource, with standard media controls.
 * onViewReady first hides the action bar and lets the window extend under the system bars. It then
 * calls the base class and starts playing the resource whose id getVideoResId returns.
 * mVideoPlayer is filled through its @BindView annotation.
 */
package com.melsavik.Amharickeyboard.modules.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;

import com.melsavik.amharic.language.typing.keyboard.R;

public class VideoHelpActivity extends base.BaseActivity {
    @BindView(R.id.video_player)
    protected VideoView mVideoPlayer;

    @Override
    public int getLayoutId() {
        return 0;
    }

    private void enterFullscreen() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        final Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent status and no-limits flags are applied only from KitKat on; the
            // decor flags below let content draw behind the status and navigation bars while
            // keeping the layout stable.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        enterFullscreen();
        super.onViewReady(savedInstanceState, intent);
        MediaController mediaController = new MediaController(this);
        // Anchoring to the video view places the playback controls over it.
        mediaController.setAnchorView(mVideoPlayer);
        Uri uri = Uri.parse("android.resource://" + this.getPackageName() + "/" + getVideoResId());
        mVideoPlayer.setMediaController(mediaController);
        mVideoPlayer.setVideoURI(uri);
        mVideoPlayer.start();
    }

    public int getVideoResId() {
        return -1;
    }
}
