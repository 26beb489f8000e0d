/*
 * Builds three rows of ASCII punctuation and one of Ethiopic marks with a wider backspace, then
 * the bottom row leading to letters or numbers.
 */
package keyboard.core.input.engine.layout;

/**
 * Latin and Ethiopic punctuation.
 */
public class SymbolsKeyboard extends InputKeyboard {

    public SymbolsKeyboard() {
        addRow(NONE, "!@#$%^&*()");
        addRow(NONE, "-_=+[]{}\\|");
        addRow(NONE, ";:'\"<>/?~`");
        addRow(NONE, "።፣፤፥፦፧.,", backspace(1.5f));
        addBottomRow(key("ABC", CODE_LETTERS, 1.25f), key("123", CODE_NUMBERS, 1.25f));
    }
}
