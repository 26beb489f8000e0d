/*
 * Custom view that lays out, paints and hit-tests the current InputKeyboard's rows and turns a
 * touch release into one listener call. Until setInputKeyboard is called it measures zero rows,
 * draws only its black background and ignores touches. Key colours come from two themes read from
 * a private preferences file, once at construction and again whenever refresh sees the change
 * flag. Touches keep pressedKey up to date for highlighting, and press maps the released key's
 * code to a listener method, using amharicLetters to decide where the letters and language keys
 * lead.
 */
package keyboard.core.input.engine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import keyboard.core.input.engine.layout.AmharicKeyboard;
import keyboard.core.input.engine.layout.EnglishKeyboard;
import keyboard.core.input.engine.layout.InputKeyboard;
import keyboard.core.input.engine.layout.InputKeyboard.Key;
import keyboard.core.input.engine.listener.OnInputKeyListener;
import storage.PreferenceStorage;
import theme.Theme;
import theme.ThemeManager;

/**
 * Draws the keys of the current layout, rows of equal height, each key as wide as its weight's
 * share of the row. A touched key is drawn in the pressed-key theme, the others in the key theme,
 * both chosen on the themes screen; on release the key under the touch goes to the listener.
 */
public class InputKeyboardView extends View {

    /**
     * Shared prefix of the preferences file name and of every key read here. Values are found only
     * if the writer uses the same prefix.
     */
    private static final String PREFIX = "com.melsavik.amharickeyboard.typing.softkeyboard:";
    /**
     * Height of one row in dp. Five rows on a density-2.0 screen ask for 5 × 48 × 2 = 480 px.
     */
    private static final float KEY_HEIGHT_DP = 48f;
    /**
     * Inset on every side of each key, so two neighbouring keys are separated by twice this value.
     */
    private static final float GAP_DP = 2f;

    private final PreferenceStorage themePrefs;
    private final ThemeManager themeManager = new ThemeManager();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch rectangle reused by keyBounds during drawing and hit-testing, so no Rect is
     * allocated per key.
     */
    private final Rect bounds = new Rect();
    private final float density;
    private Theme keyTheme;
    private Theme pressedTheme;
    private Drawable keyBackground;
    private Drawable pressedBackground;
    private InputKeyboard keyboard;
    private OnInputKeyListener listener;
    private Key pressedKey;
    /** Whether the letters last shown were Amharic: where the letters and language keys lead. */
    private boolean amharicLetters;

    public InputKeyboardView(Context context) {
        super(context);
        themePrefs = new PreferenceStorage(context.getSharedPreferences(PREFIX + "storage_preference",
                Context.MODE_PRIVATE));
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        setBackgroundColor(0xFF000000);
        loadThemes();
    }

    public void setOnInputKeyListener(OnInputKeyListener listener) {
        this.listener = listener;
    }

    public void setInputKeyboard(InputKeyboard keyboard) {
        this.keyboard = keyboard;
        keyboard.reset();
        // Only letter layouts update amharicLetters. Showing symbols or numbers keeps the old
        // value, so their ABC key returns to the language that was left.
        if (keyboard instanceof AmharicKeyboard || keyboard instanceof EnglishKeyboard) {
            amharicLetters = keyboard instanceof AmharicKeyboard;
        }
        // The old pressed key belongs to the previous layout. requestLayout is needed because the
        // row count, and so the height, may change.
        pressedKey = null;
        requestLayout();
        invalidate();
    }

    /**
     * Takes up the themes again when the themes screen has flagged a change, and clears the flag.
     */
    public void refresh() {
        if (themePrefs.getBoolean(PREFIX + "theme_changed", false)) {
            loadThemes();
            themePrefs.putBoolean(PREFIX + "theme_changed", false);
            invalidate();
        }
    }

    private void loadThemes() {
        List<Theme> themes = themeManager.getThemes();
        // The defaults 25 and 48 pick Sky and Charcoal in getThemes' order. A stored index has to
        // lie within that list of 50.
        pressedTheme = themes.get(themePrefs.getInt(PREFIX + "selected_theme", 25));
        keyTheme = themes.get(themePrefs.getInt(PREFIX + "unselected_theme", 48));
        // Each drawable is built once per load and shared by all keys; onDraw resets its bounds
        // for every key.
        pressedBackground = themeManager.createBackground(pressedTheme);
        keyBackground = themeManager.createBackground(keyTheme);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width constraint the view takes the full screen width; in any other mode it
        // takes the given size.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        int rows = keyboard == null ? 0 : keyboard.getRows().size();
        // resolveSize lets an exact or at-most height spec override rows × 48 dp.
        setMeasuredDimension(width, resolveSize(Math.round(rows * KEY_HEIGHT_DP * density), heightMeasureSpec));
    }

    /**
     * Sets out to the bounds of key index of the row at rowIndex.
     */
    private void keyBounds(int rowIndex, int index, Rect out) {
        Key[] row = keyboard.getRows().get(rowIndex);
        // The key's left edge is the weight of the keys before it and its right edge adds its own
        // weight, both scaled to the view width. For weights 1, 1, 4, 1.5 on a 750 px view, key 2
        // spans 750 × 2 / 7.5 = 200 to 750 × 6 / 7.5 = 600.
        float before = 0;
        float total = 0;
        for (int i = 0; i < row.length; i++) {
            before += i < index ? row[i].weight : 0;
            total += row[i].weight;
        }
        // Edges are rounded from a float band height, so the bands tile the full height without
        // drifting.
        float rowHeight = (float) getHeight() / keyboard.getRows().size();
        out.set(Math.round(getWidth() * before / total), Math.round(rowIndex * rowHeight),
                Math.round(getWidth() * (before + row[index].weight) / total),
                Math.round((rowIndex + 1) * rowHeight));
    }

    private Key keyAt(float x, float y) {
        List<Key[]> rows = keyboard.getRows();
        // A touch outside the view, such as a move that leaves it, gives no key, and neither does
        // an empty layout.
        if (rows.isEmpty() || x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
            return null;
        }
        // For y = 130 on a 400 px view with 4 rows, 130 × 4 / 400 = 1.3 truncates to row 1.
        int rowIndex = (int) (y * rows.size() / getHeight());
        Key[] row = rows.get(rowIndex);
        for (int i = 0; i < row.length; i++) {
            keyBounds(rowIndex, i, bounds);
            // The first key whose right edge passes x wins. The last key's right edge equals the
            // width, so every x inside a non-empty row finds a key.
            if (x < bounds.right) {
                return row[i];
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (keyboard == null || keyboard.getRows().isEmpty()) {
            return;
        }
        List<Key[]> rows = keyboard.getRows();
        int gap = Math.round(GAP_DP * density);
        textPaint.setTextSize(0.4f * getHeight() / rows.size());
        for (int r = 0; r < rows.size(); r++) {
            for (int i = 0; i < rows.get(r).length; i++) {
                Key key = rows.get(r)[i];
                boolean pressed = key == pressedKey;
                keyBounds(r, i, bounds);
                // The inset is cut from the drawn key only; the hit areas in keyAt still meet edge
                // to edge.
                bounds.inset(gap, gap);
                Drawable background = pressed ? pressedBackground : keyBackground;
                background.setBounds(bounds);
                background.draw(canvas);
                textPaint.setColor((pressed ? pressedTheme : keyTheme).getTextColor());
                // drawText places text on its baseline, so offsetting by half of ascent plus
                // descent centres the glyphs vertically on the key.
                canvas.drawText(key.label, bounds.exactCenterX(),
                        bounds.exactCenterY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (keyboard == null) {
            return false;
        }
        Key key = keyAt(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            // A move re-targets the highlight to the key now under the finger, so the key sent on
            // release is the last one touched.
            case MotionEvent.ACTION_MOVE:
                pressedKey = key;
                break;
            case MotionEvent.ACTION_UP:
                pressedKey = null;
                // Cleared first: the listener may swap the layout.
                if (key != null && listener != null) {
                    press(key);
                }
                break;
            // Cancel and any other action drop the highlight and send nothing.
            default:
                pressedKey = null;
        }
        invalidate();
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private void press(Key key) {
        // Text keys skip reset, so a layout can combine successive keys inside type.
        if (key.code == InputKeyboard.CODE_TEXT) {
            keyboard.type(key, listener);
            return;
        }
        // Resetting first means any combination in progress ends with the action. A code outside
        // the constants is then ignored after the reset.
        keyboard.reset();
        switch (key.code) {
            case InputKeyboard.CODE_BACKSPACE:
                listener.onBackspace();
                break;
            case InputKeyboard.CODE_ENTER:
                listener.onEnter();
                break;
            case InputKeyboard.CODE_SPACE:
                listener.onSpace();
                break;
            case InputKeyboard.CODE_SHIFT:
                listener.onShift();
                break;
            case InputKeyboard.CODE_SYMBOLS:
                listener.onSymbolsKeyboard();
                break;
            case InputKeyboard.CODE_NUMBERS:
                listener.onNumbersKeyboard();
                break;
            case InputKeyboard.CODE_HOME:
                listener.onOpenHome();
                break;
            case InputKeyboard.CODE_LETTERS:
                // From Amharic letters, the letters key goes back to Amharic and the language key
                // goes to English; from English letters, the reverse.
                if (amharicLetters) {
                    listener.onAmharicKeyboard();
                } else {
                    listener.onEnglishKeyboard();
                }
                break;
            case InputKeyboard.CODE_LANGUAGE:
                if (amharicLetters) {
                    listener.onEnglishKeyboard();
                } else {
                    listener.onAmharicKeyboard();
                }
                break;
        }
    }
}
