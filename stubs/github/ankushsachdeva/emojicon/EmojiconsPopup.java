// Stand-in for the emoji popup library (github.ankushsachdeva.emojicon), not served here.
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import github.ankushsachdeva.emojicon.EmojiconGridView.OnEmojiconClickedListener;
import github.ankushsachdeva.emojicon.emoji.Emojicon;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Stand-in for the emoji library's emoji popup, built in code: a scrolling grid of common emoji
 * over a bar with a keyboard (ABC) button and a backspace button. Tapping an emoji hands it to the
 * emoji-click listener, backspace calls the backspace listener, and the keyboard button calls its
 * listener and closes the popup. showAtBottom() shows it at the bottom over the keyboard root it
 * was made for.
 */
public class EmojiconsPopup extends PopupWindow {

    private static final String EMOJI = "😀 😂 🤣 😊 😍 😘 😎 🤔 😢 😭 😡 😱 😴 🙄 😇 🥳 "
            + "👍 👎 👏 🙏 💪 👋 🤝 ✌️ 👌 🙌 ❤️ 💔 💯 🔥 ⭐ 🎉 "
            + "🌹 🌞 🌙 ☕ 🍕 🎂 ⚽ 🎵 📱 💡 ✅ ❌ 🇪🇹 🏠 🚗 ✈️";
    private static final int COLUMNS = 8;

    private final View root;
    private OnEmojiconClickedListener emojiListener;
    private OnEmojiconBackspaceClickedListener backspaceListener;
    private OnEmojiconKeyboardClickedListener keyboardListener;

    public EmojiconsPopup(View root, Context context) {
        super(context);
        this.root = root;
        setContentView(buildContent(context));
    }

    private View buildContent(Context context) {
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        // The library spreads its emoji over category pages with tabs and a recents page; this
        // stub splits one fixed list into rows of eight in a single scrolling grid.
        String[] emoji = EMOJI.split(" ");
        for (int start = 0; start < emoji.length; start += COLUMNS) {
            LinearLayout row = new LinearLayout(context);
            for (int i = start; i < start + COLUMNS; i++) {
                TextView cell = cell(context, i < emoji.length ? emoji[i] : "", 24);
                if (i < emoji.length) {
                    Emojicon item = new Emojicon(emoji[i]);
                    // A tapped emoji only goes to the listener here; the library also records it
                    // for its recents page, which this stub does not keep.
                    cell.setOnClickListener(v -> {
                        if (emojiListener != null) emojiListener.onEmojiconClicked(item);
                    });
                }
                row.addView(cell, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
            }
            grid.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(grid);

        TextView keyboard = cell(context, "ABC", 16);
        keyboard.setOnClickListener(v -> {
            if (keyboardListener != null) keyboardListener.onEmojiconKeyboardClicked(v);
            dismiss();
        });
        TextView backspace = cell(context, "⌫", 20);
        // This fires once per tap, while the library's backspace keeps repeating as long as it is
        // held down.
        backspace.setOnClickListener(v -> {
            if (backspaceListener != null) backspaceListener.onEmojiconBackspaceClicked(v);
        });
        LinearLayout bar = new LinearLayout(context);
        bar.addView(keyboard, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
        bar.addView(backspace, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFF263238);
        content.addView(scroll, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
        content.addView(bar, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        return content;
    }

    private static TextView cell(Context context, String text, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        return view;
    }

    /**
     * The library sizes the popup to a soft keyboard that it watches open and close. Here the
     * popup opens over the keyboard root itself, whose size the caller hands to setSize, so there
     * is nothing to watch.
     */
    public void setSizeForSoftKeyboard() {
    }

    /** Sets the popup's width and height in pixels (or a LayoutParams constant). */
    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    /** Shows the popup at the bottom, over the keyboard root. */
    public void showAtBottom() {
        showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    public void setOnEmojiconClickedListener(OnEmojiconClickedListener listener) {
        emojiListener = listener;
    }

    public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
        backspaceListener = listener;
    }

    public void setOnEmojiconKeyboardClickedListener(OnEmojiconKeyboardClickedListener listener) {
        keyboardListener = listener;
    }

    /** No soft keyboard opens or closes under the popup here (see setSizeForSoftKeyboard). */
    public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) {
    }

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    /** The keyboard (ABC) button was pressed. */
    public interface OnEmojiconKeyboardClickedListener {
        void onEmojiconKeyboardClicked(View v);
    }

    public interface OnSoftKeyboardOpenCloseListener {
        void onKeyboardOpen(int keyBoardHeight);

        void onKeyboardClose();
    }
}
