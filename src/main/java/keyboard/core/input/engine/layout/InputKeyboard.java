/*
 * Holds one layout as a list of key rows that subclass constructors build through addRow and
 * addBottomRow, one text key per code point of a string. The view reads getRows to measure, draw
 * and hit-test, and hands text keys back through type. It calls reset when the layout is shown and
 * before every action key. After release the rows are empty, so the view draws nothing and finds
 * no key.
 */
package keyboard.core.input.engine.layout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import keyboard.core.input.engine.listener.OnInputKeyListener;

/**
 * One layout: rows of keys, each with the label drawn on it and the code of what it does. A text
 * key is handed back to its layout through type, so a layout can decide what it writes from the
 * keys before it; every other code is an action the view passes on to the listener.
 */
public abstract class InputKeyboard {

    /**
     * Zero marks a text key and the negative values are actions. InputKeyboardView.press switches
     * on exactly these values, so a new action needs a case there too.
     */
    public static final int CODE_TEXT = 0;
    public static final int CODE_BACKSPACE = -1;
    public static final int CODE_ENTER = -2;
    public static final int CODE_SPACE = -3;
    public static final int CODE_SHIFT = -4;
    public static final int CODE_SYMBOLS = -5;
    public static final int CODE_NUMBERS = -6;
    /** Back from symbols or numbers to the letters of the language last shown. */
    public static final int CODE_LETTERS = -7;
    /** From the letters of one language to those of the other. */
    public static final int CODE_LANGUAGE = -8;
    public static final int CODE_HOME = -9;

    /**
     * A shared empty array used both as the 'no keys before' argument and as the toArray type
     * hint. Because its length is zero, toArray allocates a new array of the right size.
     */
    protected static final Key[] NONE = new Key[0];

    public static class Key {
        public final String label;
        public final int code;
        /** The key's share of its row's width, against the other keys of the row. */
        public final float weight;

        public Key(String label, int code, float weight) {
            this.label = label;
            this.code = code;
            this.weight = weight;
        }
    }

    /**
     * Rows run top to bottom in the order they were added, and the view gives each an equal band
     * of height. getRows returns this live list, not a copy.
     */
    private final List<Key[]> rows = new ArrayList<>();

    public List<Key[]> getRows() {
        return rows;
    }

    /**
     * A text key types its own label.
     */
    public void type(Key key, OnInputKeyListener listener) {
        listener.onCharacter(key.label);
    }

    /**
     * Forgets the keys typed so far; called when the layout is shown and before any action key.
     */
    public void reset() {
    }

    public void release() {
        rows.clear();
    }

    protected static Key key(String label, int code, float weight) {
        return new Key(label, code, weight);
    }

    /**
     * Adds a row of the keys in before, one text key for each character of chars, then the keys
     * in after.
     */
    protected final void addRow(Key[] before, String chars, Key... after) {
        List<Key> row = new ArrayList<>(Arrays.asList(before));
        // Steps by code point rather than by char, so a character stored as a surrogate pair stays
        // one key. For example, "123+" gives four keys of weight 1.
        for (int i = 0, next; i < chars.length(); i = next) {
            next = chars.offsetByCodePoints(i, 1);
            row.add(key(chars.substring(i, next), CODE_TEXT, 1f));
        }
        Collections.addAll(row, after);
        rows.add(row.toArray(NONE));
    }

    /**
     * The last row of every layout: the given keys, then language, home, space and enter.
     */
    protected final void addBottomRow(Key... first) {
        // An empty chars string adds no text keys, so the row is exactly first and then the four
        // fixed keys. Those four weigh 1 + 1 + 4 + 1.5 = 7.5, added to whatever the given keys
        // weigh.
        addRow(first, "", key("🌐", CODE_LANGUAGE, 1f), key("⌂", CODE_HOME, 1f),
                key("space", CODE_SPACE, 4f), key("⏎", CODE_ENTER, 1.5f));
    }

    protected static Key backspace(float weight) {
        return key("⌫", CODE_BACKSPACE, weight);
    }
}
