/*
 * Supplies the fixed catalogue of key themes as a new list on every call, and builds the gradient
 * drawable a theme paints behind a key. The keyboard view stores and reads its two themes as
 * indexes into that list, so list position is part of the saved settings. Adding, removing or
 * reordering entries changes which theme a saved index means. Because every call builds new Theme
 * objects, a selected flag set on one list never shows through another.
 */
package theme;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The key themes, in the order the theme lists number them. Index 25 is the default for pressed
 * keys and index 48 the default for the other keys. Each call to getThemes gives fresh objects,
 * so the selected flag of one list does not leak into another.
 */
public class ThemeManager {

    /**
     * Passed to setCornerRadius, which takes pixels; it is not scaled by screen density here.
     */
    private static final float CORNER_RADIUS = 12f;

    /**
     * Fifty entries, indexes 0 to 49. Each call allocates all of them again.
     */
    public List<Theme> getThemes() {
        List<Theme> themes = new ArrayList<>();
        // Each entry gives the name, the top colour, the bottom colour and the label colour as
        // ARGB ints, all with full alpha.
        themes.add(new Theme("Ruby", 0xFFC62828, 0xFFEF5350, 0xFFFFFFFF));
        themes.add(new Theme("Rose", 0xFFAD1457, 0xFFEC407A, 0xFFFFFFFF));
        themes.add(new Theme("Orchid", 0xFF6A1B9A, 0xFFAB47BC, 0xFFFFFFFF));
        themes.add(new Theme("Violet", 0xFF4527A0, 0xFF7E57C2, 0xFFFFFFFF));
        themes.add(new Theme("Indigo", 0xFF283593, 0xFF5C6BC0, 0xFFFFFFFF));
        themes.add(new Theme("Royal Blue", 0xFF1565C0, 0xFF42A5F5, 0xFFFFFFFF));
        themes.add(new Theme("Azure", 0xFF0277BD, 0xFF29B6F6, 0xFFFFFFFF));
        themes.add(new Theme("Teal", 0xFF00695C, 0xFF26A69A, 0xFFFFFFFF));
        themes.add(new Theme("Emerald", 0xFF2E7D32, 0xFF66BB6A, 0xFFFFFFFF));
        themes.add(new Theme("Lime", 0xFF9E9D24, 0xFFD4E157, 0xFF212121));
        themes.add(new Theme("Sunflower", 0xFFF9A825, 0xFFFFEE58, 0xFF212121));
        themes.add(new Theme("Amber", 0xFFFF8F00, 0xFFFFCA28, 0xFF212121));
        themes.add(new Theme("Tangerine", 0xFFEF6C00, 0xFFFFA726, 0xFF212121));
        themes.add(new Theme("Coral", 0xFFD84315, 0xFFFF7043, 0xFFFFFFFF));
        themes.add(new Theme("Cocoa", 0xFF4E342E, 0xFF8D6E63, 0xFFFFFFFF));
        themes.add(new Theme("Slate", 0xFF37474F, 0xFF78909C, 0xFFFFFFFF));
        themes.add(new Theme("Cherry", 0xFF880E4F, 0xFFD81B60, 0xFFFFFFFF));
        themes.add(new Theme("Plum", 0xFF4A148C, 0xFF8E24AA, 0xFFFFFFFF));
        themes.add(new Theme("Midnight", 0xFF1A237E, 0xFF3949AB, 0xFFFFFFFF));
        themes.add(new Theme("Ocean", 0xFF01579B, 0xFF039BE5, 0xFFFFFFFF));
        themes.add(new Theme("Lagoon", 0xFF006064, 0xFF00ACC1, 0xFFFFFFFF));
        themes.add(new Theme("Forest", 0xFF1B5E20, 0xFF43A047, 0xFFFFFFFF));
        themes.add(new Theme("Olive", 0xFF827717, 0xFFC0CA33, 0xFF212121));
        themes.add(new Theme("Honey", 0xFFFF6F00, 0xFFFFB300, 0xFF212121));
        themes.add(new Theme("Sunset", 0xFFBF360C, 0xFFF4511E, 0xFFFFFFFF));
        // Index 25, the keyboard view's default for pressed keys.
        themes.add(new Theme("Sky", 0xFF0288D1, 0xFF81D4FA, 0xFF0D1B2A));
        themes.add(new Theme("Mint", 0xFF00897B, 0xFF80CBC4, 0xFF102A27));
        themes.add(new Theme("Blush", 0xFFF48FB1, 0xFFFCE4EC, 0xFF3E1F2B));
        themes.add(new Theme("Lavender", 0xFFB39DDB, 0xFFEDE7F6, 0xFF2A1F3D));
        themes.add(new Theme("Periwinkle", 0xFF9FA8DA, 0xFFE8EAF6, 0xFF1F2340));
        themes.add(new Theme("Ice", 0xFF90CAF9, 0xFFE3F2FD, 0xFF0D2538));
        themes.add(new Theme("Aqua", 0xFF80DEEA, 0xFFE0F7FA, 0xFF0B2E33));
        themes.add(new Theme("Pistachio", 0xFFA5D6A7, 0xFFE8F5E9, 0xFF173319));
        themes.add(new Theme("Lemon", 0xFFFFF59D, 0xFFFFFDE7, 0xFF33300A));
        themes.add(new Theme("Peach", 0xFFFFCC80, 0xFFFFF3E0, 0xFF3D2A0A));
        themes.add(new Theme("Apricot", 0xFFFFAB91, 0xFFFBE9E7, 0xFF3D1A10));
        themes.add(new Theme("Sand", 0xFFBCAAA4, 0xFFEFEBE9, 0xFF2B2220));
        themes.add(new Theme("Pearl", 0xFFE0E0E0, 0xFFFAFAFA, 0xFF212121));
        themes.add(new Theme("Silver", 0xFFB0BEC5, 0xFFECEFF1, 0xFF1E272C));
        themes.add(new Theme("Steel", 0xFF546E7A, 0xFF90A4AE, 0xFFFFFFFF));
        themes.add(new Theme("Graphite", 0xFF424242, 0xFF757575, 0xFFFFFFFF));
        themes.add(new Theme("Wine", 0xFF6D1B1B, 0xFFB71C1C, 0xFFFFFFFF));
        themes.add(new Theme("Aubergine", 0xFF311B92, 0xFF5E35B1, 0xFFFFFFFF));
        themes.add(new Theme("Navy", 0xFF0D1B4C, 0xFF1E3A8A, 0xFFFFFFFF));
        themes.add(new Theme("Pine", 0xFF004D40, 0xFF00796B, 0xFFFFFFFF));
        themes.add(new Theme("Moss", 0xFF33691E, 0xFF689F38, 0xFFFFFFFF));
        themes.add(new Theme("Bronze", 0xFF8D5524, 0xFFC68642, 0xFFFFFFFF));
        themes.add(new Theme("Espresso", 0xFF3E2723, 0xFF5D4037, 0xFFFFFFFF));
        // Index 48, the keyboard view's default for the other keys.
        themes.add(new Theme("Charcoal", 0xFF212121, 0xFF424242, 0xFFFFFFFF));
        themes.add(new Theme("Onyx", 0xFF000000, 0xFF263238, 0xFFFFFFFF));
        return themes;
    }

    /**
     * A rounded rectangle that runs from the theme's primary colour at the top to its secondary
     * colour at the bottom.
     */
    public Drawable createBackground(Theme theme) {
        // TOP_BOTTOM with two colours puts the primary at the top edge and the secondary at the
        // bottom, blended over whatever bounds the caller sets.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{theme.getPrimaryColor(), theme.getSecondaryColor()});
        drawable.setCornerRadius(CORNER_RADIUS);
        return drawable;
    }
}
