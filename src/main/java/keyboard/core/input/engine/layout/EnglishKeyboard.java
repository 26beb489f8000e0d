/*
 * The constructor argument fixes the case of every letter key for this instance, so a change of
 * case needs another instance. Upper case uses Locale.ROOT, so a device locale such as Turkish
 * cannot turn i into a dotted capital.
 */
package keyboard.core.input.engine.layout;

import java.util.Locale;

/**
 * QWERTY letters, lower case or upper case; the shift key asks the service to swap the two.
 */
public class EnglishKeyboard extends InputKeyboard {

    public EnglishKeyboard(boolean lowercase) {
        String[] letters = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};
        for (int i = 0; i < letters.length; i++) {
            if (!lowercase) {
                letters[i] = letters[i].toUpperCase(Locale.ROOT);
            }
        }
        addRow(NONE, letters[0]);
        addRow(NONE, letters[1]);
        addRow(new Key[]{key("⇧", CODE_SHIFT, 1.5f)}, letters[2], backspace(1.5f));
        addBottomRow(key("123", CODE_NUMBERS, 1.25f), key("#+=", CODE_SYMBOLS, 1.25f));
    }
}
