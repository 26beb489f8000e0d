/*
 * Plain holder of a theme's name, two gradient colours and label colour, all fixed at
 * construction, plus one mutable selected flag. ThemeManager builds these and turns one into a key
 * background, and InputKeyboardView reads the text colour to paint labels. The keyboard view never
 * reads the selected flag.
 */
package theme;

/**
 * One key colour scheme: a gradient from the primary to the secondary colour, drawn behind text in
 * the text colour. The selected flag marks the row checked in the theme list.
 */
public class Theme {

    private final String name;
    private final int primaryColor;
    private final int secondaryColor;
    private final int textColor;
    private boolean selected;

    public Theme(String name, int primaryColor, int secondaryColor, int textColor) {
        this.name = name;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.textColor = textColor;
    }

    public String getName() {
        return name;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
