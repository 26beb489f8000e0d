/*
 * Drives the keyboard service as a user and the system would. A focused field in a focused
 * activity is bound to the service through AppStart.bindKeyboard. Keys are found by label in the
 * layout the key view currently shows and touched at their drawn centres. Top-bar buttons are
 * clicked by id, and refocusing restarts input with another package. After each action the main
 * looper is idled, so the tests read settled text and views.
 */
package com.melsavik.Amharickeyboard.keyboard.service;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.melsavik.Amharickeyboard.AppStart;
import com.melsavik.Amharickeyboard.modules.activity.VoicePopup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import keyboard.core.input.engine.layout.InputKeyboard;
import keyboard.core.input.engine.layout.InputKeyboard.Key;
import keyboard.core.input.engine.view.InputKeyboardView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The user's side of the keyboard: a focused field in a focused activity window, the keyboard
 * bound to it by the start's AppStart.bindKeyboard, and a finger that touches keys where they are
 * drawn on the InputKeyboardView and clicks what the keyboard shows.
 */
final class KeyboardDriver {

    /**
     * The field the keyboard types into, and where the tests read the result.
     */
    final EditText field;
    /**
     * The bound service, whose package-visible views the tests inspect.
     */
    final AmharicKeyboardService service;

    /** A plain multi-line text field. */
    KeyboardDriver() {
        // IME_NULL means no IME action, so the enter key inserts a newline, as LayoutsTest
        // expects.
        this(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, EditorInfo.IME_NULL);
    }

    /** A one-line field with these IME options, as a search box or a form field has. */
    KeyboardDriver(int imeOptions) {
        this(InputType.TYPE_CLASS_TEXT, imeOptions);
    }

    private KeyboardDriver(int inputType, int imeOptions) {
        // The static flag starts true in every new process.
        VoicePopup.dismissed = true;
        // Window focus comes before the field's focus request, as for a field the system would
        // bind to.
        Activity host = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        field = new EditText(host);
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        host.setContentView(field);
        field.requestFocus();
        service = AppStart.bindKeyboard(field);
    }

    static SharedPreferences settings() {
        // The default preferences file, where the service reads prefSound and prefVibrate.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The next activity started from the keyboard. */
    static Intent started() {
        // The service starts activities from outside any activity, so they are recorded on the
        // application's shadow. Each call removes the intent it returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Touches and releases each key, found by its label on the layout shown. */
    KeyboardDriver tap(String... labels) {
        for (String label : labels) {
            // Each label gets a down and an up, with the looper idled after each, before the next
            // label.
            touch(label, MotionEvent.ACTION_DOWN).touch(label, MotionEvent.ACTION_UP);
        }
        return this;
    }

    /** One touch event at the middle of the key's place: its row, and its weight's share of it. */
    KeyboardDriver touch(String label, int action) {
        InputKeyboardView view = keys();
        // The rows are read from the view's private keyboard field, so the layout searched is the
        // one currently shown.
        List<Key[]> rows = ReflectionHelpers.<InputKeyboard>getField(view, "keyboard").getRows();
        for (int r = 0; r < rows.size(); r++) {
            // before sums the weights of the row so far. at stays -1 until the label is found, and
            // if a label appears twice in a row the last one wins.
            float before = 0, at = -1;
            for (Key key : rows.get(r)) {
                // at is the key's centre in weight units. For weights 1, 1 and 2 with the label
                // third, at = 2 + 1 = 3 of a total of 4.
                at = key.label.equals(label) ? before + key.weight / 2 : at;
                before += key.weight;
            }
            if (at >= 0) {
                // x scales at by the row's total weight, giving 3/4 of the width in the example. y
                // is the row's middle: row 1 of 4 gives 1.5/4 of the height.
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() * at / before,
                        view.getHeight() * (r + 0.5f) / rows.size(), 0));
                idle();
                return this;
            }
        }
        // Fails if the label is on no row of the layout shown.
        throw new AssertionError("no key " + label + " on the layout shown");
    }

    KeyboardDriver click(int id) {
        // Only views under keyboardRoot can be clicked, so top-bar ids of the input view work
        // here.
        service.keyboardRoot.findViewById(id).performClick();
        idle();
        return this;
    }

    /** The key view: the last child of the keyboard's root. */
    InputKeyboardView keys() {
        // Depends on the key view being the last child added to the root. Otherwise the cast
        // fails.
        return (InputKeyboardView) service.keyboardRoot.getChildAt(service.keyboardRoot.getChildCount() - 1);
    }

    String text() {
        return field.getText().toString();
    }

    /** Focus moves to another field, of the app named: the system starts input anew. */
    KeyboardDriver focusField(String packageName) {
        EditorInfo info = new EditorInfo();
        info.packageName = packageName;
        // The same field gets a fresh connection with another package, so the service rereads its
        // per-input state as on a real focus change.
        service.getInputMethodInternal().restartInput(field.onCreateInputConnection(info), info);
        idle();
        return this;
    }

    /** The view showing this text in the tree under root, or null. */
    static View find(View root, String text) {
        // contentEquals compares against any CharSequence, so spanned text in a TextView still
        // matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The instanceof check in the loop condition stops the search at leaves. The search is
        // depth-first, and the first match in child order is returned.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void idle() {
        // Runs only tasks already due. Delayed tasks wait for the clock to be advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
