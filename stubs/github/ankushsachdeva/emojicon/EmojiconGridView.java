// Stand-in for the emoji popup library (github.ankushsachdeva.emojicon), not served here.
package github.ankushsachdeva.emojicon;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

/**
 * Stand-in for the emoji library's grid of emoji, for its emoji-click listener; the grid itself
 * is built by EmojiconsPopup.
 */
public class EmojiconGridView {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
