/*
 * Holds a single title string set by the constructor.
 */
package app.model2;

public class ThemeInfo {
    public String title;

    public ThemeInfo(String title, boolean isTitle) {
        this.title = title;
    }
}
