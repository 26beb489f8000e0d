/*
 * The constructor lays out the consonants in rows of nine, ending the last row with a backspace. A
 * row of vowel keys follows, then a bottom row with number and symbol switches. type keeps one
 * piece of state, pendingBase: a consonant sets it and every key clears it. It decides whether a
 * vowel merges into the character before it through onReplaceCharacter or is typed on its own
 * through onCharacter. reset clears it from outside.
 */
package keyboard.core.input.engine.layout;

import java.util.Arrays;
import java.util.List;

import keyboard.core.input.engine.listener.OnInputKeyListener;

/**
 * The Ethiopic consonants Amharic writes, each key the base (first-order) form of its family, and
 * one key per vowel. In the Ethiopic block a family's orders follow its base form, so a vowel of
 * order n after a consonant asks for base + n in place of the base, but for wa in the five
 * labialised velar families (ቀ ኀ ከ ኸ ገ), whose wa stands at base + 11. A vowel with no consonant
 * before it takes its form in the family of አ (ኡ ኢ ኣ ኤ እ ኦ ኧ).
 */
public class AmharicKeyboard extends InputKeyboard {

    private static final String CONSONANTS = "ሀለሐመሠረሰሸቀበቨተቸኀነኘአከኸወዐዘዠየደጀገጠጨጰጸፀፈፐ";
    /** The vowel keys; a label's place in the list, plus one, is its order in a family. */
    private static final List<String> VOWELS = Arrays.asList("u", "i", "a", "e", "ə", "o", "wa");
    private static final int ORDER_WA = 7;
    private static final int GLOTTAL_A = 'አ';

    /** The base form of the consonant just typed, or 0 when no vowel may replace it. */
    private int pendingBase;

    public AmharicKeyboard() {
        addRow(NONE, CONSONANTS.substring(0, 9));
        addRow(NONE, CONSONANTS.substring(9, 18));
        addRow(NONE, CONSONANTS.substring(18, 27));
        addRow(NONE, CONSONANTS.substring(27), backspace(2f));
        Key[] vowels = new Key[VOWELS.size()];
        for (int i = 0; i < vowels.length; i++) {
            vowels[i] = key(VOWELS.get(i), CODE_TEXT, 1f);
        }
        addRow(vowels, "");
        addBottomRow(key("123", CODE_NUMBERS, 1.25f), key("#+=", CODE_SYMBOLS, 1.25f));
    }

    /**
     * A consonant types its base form; a vowel right after one replaces it with the family's form
     * for that vowel, once. Otherwise, and for wa where the family has none, the vowel types its
     * own letter.
     */
    @Override
    public void type(Key key, OnInputKeyListener listener) {
        // Consonant labels are not in VOWELS, so indexOf gives -1 and order becomes 0; vowels give
        // orders 1 to 7.
        int order = VOWELS.indexOf(key.label) + 1;
        int base = pendingBase;
        // Clearing before the branch makes a merge happen only once. For example, ለ then u gives
        // ሉ, and a second u finds no base and types ኡ.
        pendingBase = 0;
        // Example: ለ then a gives order 3 and ለ + 3, which is ላ. For wa the order plays no part
        // and waForm finds the place.
        int form = order < ORDER_WA ? base + order : waForm(base);
        if (order == 0) {
            // The consonant's own code point becomes the base that a following vowel builds on.
            pendingBase = key.label.charAt(0);
            listener.onCharacter(key.label);
        } else if (base != 0 && form != 0) {
            listener.onReplaceCharacter(String.valueOf((char) form));
        } else {
            // With no base, or for wa in a family without a WA form, the vowel comes from the
            // family of አ: a on its own gives አ + 3, which is ኣ.
            listener.onCharacter(String.valueOf((char) (GLOTTAL_A + order)));
        }
    }

    @Override
    public void reset() {
        pendingBase = 0;
    }

    /**
     * The family's WA syllable: its eighth place (ለ: U+120F LWA), or in the labialised velar
     * families, whose eighth place holds another syllable (ቀ: U+1247 QOA), its twelfth (ቋ: U+124B
     * QWAA); 0 where the family has none (ሀ: U+1207 HOA).
     */
    private static int waForm(int base) {
        String name = Character.getName(base);
        // The stem is the base's Unicode name without its final A, for example ETHIOPIC SYLLABLE L
        // for ለ, so appending WA or WAA names the wanted syllable.
        String stem = name.substring(0, name.length() - 1);
        if ((stem + "WA").equals(Character.getName(base + ORDER_WA))) {
            return base + ORDER_WA;
        }
        return (stem + "WAA").equals(Character.getName(base + 11)) ? base + 11 : 0;
    }
}
