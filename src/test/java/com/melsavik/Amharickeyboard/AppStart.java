/*
 * Runs the app once under Robolectric and saves each screen it reaches as a numbered PNG. The
 * splash activity is launched and the main looper is run past its delay. Each activity started
 * after that is built in turn, until a screen starts nothing more. Then the keyboard service is
 * bound to a focused field through bindKeyboard, the same routine KeyboardDriver uses for the
 * tests, and its input window is saved last.
 */
package com.melsavik.Amharickeyboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Binder;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.melsavik.Amharickeyboard.keyboard.service.AmharicKeyboardService;
import com.melsavik.Amharickeyboard.modules.activity.Splaish_Act;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test (surefire's default includes do not pick it up; README runs it by name).
 * Under Robolectric it does what Android would: the launcher starts Splaish_Act, the main looper
 * runs through the splash delay, and each screen reached is drawn to target/screens/NN-Name.png.
 * Then AmharicKeyboardService is bound to a focused EditText, in a window that has focus as a
 * focused field's window always has, as the system binds an input method,
 * and its input view is drawn too. It clicks nothing and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Relative to the working directory, so screens land under target of the directory the run
     * starts in.
     */
    private final File screens = new File("target/screens");
    /**
     * Counts the saves, so the NN prefix follows the order in which screens were reached.
     */
    private int shot;

    @Test
    public void start() throws IOException {
        // Points the firebase.database system property at the stub JSON file, as an absolute path
        // so it does not depend on the working directory of whatever reads it.
        System.setProperty("firebase.database", new File("stubs/firebase-database.json").getAbsolutePath());
        // Creates the output directory up front, because the FileOutputStream in save does not
        // create parent directories.
        screens.mkdirs();

        // The intent carries the launcher action and category with the application package as its
        // component package. The activity class lives in a different Java package.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.melsavik.amharic.language.typing.keyboard", Splaish_Act.class.getName());
        // setup drives create, start, resume and the first layout, so the decor view has a size
        // before it is drawn.
        Activity screen = Robolectric.buildActivity(Splaish_Act.class, launch).setup().get();
        save(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
        // Runs everything the splash posted for up to 11 s of fake clock, so its delayed start of
        // the next screen fires.
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofSeconds(11));

        Intent next;
        // screen is reassigned each time, so each pass asks the newest activity what it started.
        // The chain ends at the first screen that started none.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            screen = start(next);
            save(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
        }

        // Window focus is given before the field asks for focus, as in a real focused window.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true);
        EditText field = new EditText(host.get());
        host.get().setContentView(field);
        field.requestFocus();
        AmharicKeyboardService keyboard = bindKeyboard(field);
        // The service's window is a Dialog. Its own Window gives the decor view that holds the
        // input view.
        save(keyboard.getWindow().getWindow().getDecorView(), "AmharicKeyboardService");
    }

    /**
     * Binds the keyboard to the field as the system does for a focused field: onCreate, onBind,
     * its window token, onInitializeInterface, the InputMethod interface's startInput with the field's connection,
     * then shows its window, which builds the input view and calls onStartInputView.
     */
    public static AmharicKeyboardService bindKeyboard(EditText field) {
        // create then bind calls onCreate and onBind, in that order.
        AmharicKeyboardService service = Robolectric.buildService(AmharicKeyboardService.class).create().bind().get();
        service.onInitializeInterface();
        EditorInfo info = new EditorInfo();
        // The editor reports the field's own app package, so package-based checks in the service
        // see the test app.
        info.packageName = field.getContext().getPackageName();
        // The window token the system hands over when it attaches the input method.
        ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken",
                ReflectionHelpers.ClassParameter.from(IBinder.class, new Binder()));
        // Input starts through the InputMethod interface with a live connection to the field, so
        // committed text lands in the EditText.
        service.getInputMethodInternal().startInput(field.onCreateInputConnection(info), info);
        service.showWindow(true);
        // Runs work the service posted while showing, so the saved or tested view is complete.
        shadowOf(field.getContext().getMainLooper()).idle();
        return service;
    }

    /**
     * Builds and sets up the activity named by the intent's component. A missing class becomes an
     * IOException so start() declares only one exception type. An intent with no component would
     * throw a NullPointerException here.
     */
    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws IOException {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    private void save(View view, String name) throws IOException {
        // The bitmap takes the view's laid-out size. Bitmap.createBitmap throws on a width or
        // height of zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The counter is incremented before use, so the first file is 01-Splaish_Act.png.
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
