// Stand-in for the emoji popup library (github.ankushsachdeva.emojicon), not served here.
package github.ankushsachdeva.emojicon.o;

/**
 * Stand-in for the emoji library's emoji, under the obfuscated names the callers use: d() gives
 * its text.
 */
public class b_2 {

    private final String text;

    public b_2(String text) {
        this.text = text;
    }

    public String d() {
        return text;
    }
}
