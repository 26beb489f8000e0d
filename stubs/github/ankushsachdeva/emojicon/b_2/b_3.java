// Stand-in for the emoji popup library (github.ankushsachdeva.emojicon), not served here.
package github.ankushsachdeva.emojicon.b_2;

/**
 * Stand-in for the emoji library's emoji-click listener, under the obfuscated names the callers
 * use.
 */
public interface b_3 {
    void a(github.ankushsachdeva.emojicon.o.b_2 emoji);
}
