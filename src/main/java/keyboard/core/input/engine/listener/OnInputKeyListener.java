/*
 * Callbacks that the keyboard view fires once per released key. Text arrives through the layout's
 * type, and each action code maps in InputKeyboardView.press to exactly one of the other methods.
 */
package keyboard.core.input.engine.listener;

/**
 * What a released key asks of the keyboard service. Text keys arrive as onCharacter, or as
 * onReplaceCharacter when the layout wants the character just typed replaced; every other key has
 * its own call.
 */
public interface OnInputKeyListener {

    void onCharacter(String text);

    void onReplaceCharacter(String text);

    void onBackspace();

    void onEnter();

    void onSpace();

    void onShift();

    void onSymbolsKeyboard();

    void onNumbersKeyboard();

    void onEnglishKeyboard();

    void onAmharicKeyboard();

    void onOpenHome();
}
