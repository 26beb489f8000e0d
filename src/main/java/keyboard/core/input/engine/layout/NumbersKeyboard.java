/*
 * Builds a four-row digit keypad with backspace beside comma, zero and point, then the shared
 * bottom row led by the letters and symbols switches.
 */
package keyboard.core.input.engine.layout;

/**
 * Digits on a keypad, with the signs typed among them.
 */
public class NumbersKeyboard extends InputKeyboard {

    public NumbersKeyboard() {
        addRow(NONE, "123+");
        addRow(NONE, "456-");
        addRow(NONE, "789/");
        addRow(NONE, ",0.", backspace(1f));
        addBottomRow(key("ABC", CODE_LETTERS, 1.25f), key("#+=", CODE_SYMBOLS, 1.25f));
    }
}
