/*
 * Asks for the microphone permission and reports the outcome through static flags in
 * ActivityFlags. onCreate calls checkAudioPermission, which sets audioPermissionGranted and
 * finishes when the permission is already held, and otherwise goes to requestAudioPermission. That
 * either shows the app's own Allow/Don't Allow dialog, when the ALLOWED flag is stored, or sends
 * the system request with code 100. A denial from the system request also brings up the dialog.
 * Allow loops back into checkAudioPermission, and Don't Allow sets audioPermissionDeclined and
 * finishes.
 */
package com.melsavik.Amharickeyboard.modules.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melsavik.amharic.language.typing.keyboard.R;

public class Permisson extends Activity {
    RelativeLayout mainLayout;


    /**
     * Reads a boolean from the private camera_pref preferences file, false when the flag has never
     * been stored.
     */
    public static Boolean readPermissionFlag(Context context, String flag) {
        SharedPreferences prefs = context.getSharedPreferences("camera_pref", Context.MODE_PRIVATE);
        return prefs.getBoolean(flag, false);
    }

    private void requestAudioPermission() {
        if (ContextCompat.checkSelfPermission(Permisson.this, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

            // When ALLOWED is set, the app's own dialog is shown instead of the system request,
            // and audioPermissionGranted is cleared.
            if (readPermissionFlag(Permisson.this, "ALLOWED")) {
                showPermissionDialog(Permisson.this.getResources().getString(R.string.audio_permission_dialoug_message), false);
                ActivityFlags.audioPermissionGranted = false;
            } else {
                if (ContextCompat.checkSelfPermission(Permisson.this, android.Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            Permisson.this, android.Manifest.permission.RECORD_AUDIO)) {
                        ActivityCompat.requestPermissions(Permisson.this,
                                new String[]{android.Manifest.permission.RECORD_AUDIO},
                                100);
                    } else {
                        ActivityCompat.requestPermissions(Permisson.this,
                                new String[]{android.Manifest.permission.RECORD_AUDIO},
                                100);

                    }

                }
            }
        }
    }

    /**
     * Granted ends the flow: audioPermissionGranted is set, audioPermissionDeclined is cleared,
     * and the activity finishes.
     */
    private void checkAudioPermission() {
        if (ContextCompat.checkSelfPermission(Permisson.this, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestAudioPermission();
        } else {
            // Clears any decline recorded by an earlier Don't Allow.
            ActivityFlags.audioPermissionGranted = true;
            ActivityFlags.audioPermissionDeclined = false;
            finish();
        }
    }

    private void showPermissionDialog(String message, Boolean doNotShow) {
        AlertDialog alertDialog = new AlertDialog.Builder(Permisson.this).create();
        alertDialog.setTitle("Alert");
        // Not cancelable, so back or an outside tap cannot dismiss it; only its two buttons end
        // it.
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Don't Allow",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ActivityFlags.audioPermissionDeclined = true;
                        finish();
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Allow",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Rechecks rather than assuming success. If the permission is still
                        // missing, this requests again or reopens the dialog, so the user stays
                        // here until granting or pressing Don't Allow.
                        checkAudioPermission();

                    }
                });
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_activity);

        checkAudioPermission();
        mainLayout = findViewById(R.id.main_layout);
        // The empty listener consumes taps on the background layout.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // An empty grantResults, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ActivityFlags.audioPermissionGranted = true;
                    // With the permission now held, this sets both flags and finishes.
                    checkAudioPermission();

                } else {
                    ActivityFlags.audioPermissionGranted = false;
                    showPermissionDialog(Permisson.this.getResources().getString(R.string.audio_permission_dialoug_message), false);
                }
            }
        }
    }

}
