// Stand-in for the emoji popup library (github.ankushsachdeva.emojicon), not served here.
package github.ankushsachdeva.emojicon.emoji;

/**
 * Stand-in for the emoji library's emoji: getEmoji() gives its text.
 */
public class Emojicon {

    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
