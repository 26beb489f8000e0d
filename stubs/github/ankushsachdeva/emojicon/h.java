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

import github.ankushsachdeva.emojicon.b_2.b_3;
import github.ankushsachdeva.emojicon.o.b_2;

/**
 * Stand-in for the emoji library's emoji popup, under the obfuscated names the callers use,
 * built in code: a scrolling grid of common emoji over a bar with a keyboard (ABC) button and a
 * backspace button. Tapping an emoji hands it to the p() listener, backspace calls the o()
 * listener, and the keyboard button calls the q() listener and closes the popup.
 * <p>
 * t() closes the popup if it is open, so that each opening starts afresh; s(width, height) sizes
 * it; u() shows it at the bottom over the keyboard root it was made for.
 */
public class h extends PopupWindow {

    private static final String EMOJI = "😀 😂 🤣 😊 😍 😘 😎 🤔 😢 😭 😡 😱 😴 🙄 😇 🥳 "
            + "👍 👎 👏 🙏 💪 👋 🤝 ✌️ 👌 🙌 ❤️ 💔 💯 🔥 ⭐ 🎉 "
            + "🌹 🌞 🌙 ☕ 🍕 🎂 ⚽ 🎵 📱 💡 ✅ ❌ 🇪🇹 🏠 🚗 ✈️";
    private static final int COLUMNS = 8;

    private final View root;
    private b_3 emojiListener;
    private f backspaceListener;
    private g keyboardListener;
    private h_2 openListener;

    public h(View root, Context context) {
        super(context);
        this.root = root;
        setContentView(buildContent(context));
        setOnDismissListener(() -> {
            if (openListener != null) openListener.b();
        });
    }

    private View buildContent(Context context) {
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        String[] emoji = EMOJI.split(" ");
        for (int start = 0; start < emoji.length; start += COLUMNS) {
            LinearLayout row = new LinearLayout(context);
            for (int i = start; i < start + COLUMNS; i++) {
                TextView cell = cell(context, i < emoji.length ? emoji[i] : "", 24);
                if (i < emoji.length) {
                    b_2 item = new b_2(emoji[i]);
                    cell.setOnClickListener(v -> {
                        if (emojiListener != null) emojiListener.a(item);
                    });
                }
                row.addView(cell, new LinearLayout.LayoutParams(0, -2, 1));
            }
            grid.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(grid);

        TextView keyboard = cell(context, "ABC", 16);
        keyboard.setOnClickListener(v -> {
            if (keyboardListener != null) keyboardListener.a(v);
            dismiss();
        });
        TextView backspace = cell(context, "⌫", 20);
        backspace.setOnClickListener(v -> {
            if (backspaceListener != null) backspaceListener.a(v);
        });
        LinearLayout bar = new LinearLayout(context);
        bar.addView(keyboard, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(backspace, new LinearLayout.LayoutParams(0, -2, 1));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFF263238);
        content.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
        content.addView(bar, new LinearLayout.LayoutParams(-1, -2));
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

    /** Closes the popup if it is open. */
    public void t() {
        if (isShowing()) dismiss();
    }

    /** Sets the popup's width and height in pixels (or a LayoutParams constant). */
    public void s(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    /** Shows the popup at the bottom, over the keyboard root, and tells the h_2 listener. */
    public void u() {
        showAtLocation(root, Gravity.BOTTOM, 0, 0);
        if (openListener != null) openListener.a(getHeight());
    }

    public void p(b_3 listener) {
        emojiListener = listener;
    }

    public void o(f listener) {
        backspaceListener = listener;
    }

    public void q(g listener) {
        keyboardListener = listener;
    }

    public void r(h_2 listener) {
        openListener = listener;
    }

    /** Backspace pressed. */
    public interface f {
        void a(View view);
    }

    /** Keyboard (ABC) button pressed. */
    public interface g {
        void a(View view);
    }

    /** The popup opened (a, with its height) or closed (b). */
    public interface h_2 {
        void a(int height);

        void b();
    }
}
