/*
 * Creates the three typefaces once, on the first call to shared(), and hands out the same final
 * instances afterwards, so callers share them instead of creating typefaces per view.
 */
package com.velvirel.base.rsenginemodule.uikit.font;

import android.graphics.Typeface;

/** The app's three text weights, on the system sans-serif family. */
public class TYFont {

    private static volatile TYFont instance = null;

    public final Typeface regular;
    public final Typeface medium;
    public final Typeface semibold;

    private TYFont() {
        regular = Typeface.create("sans-serif", Typeface.NORMAL);
        medium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        // Asks for the bold style of the medium family rather than a separate family name.
        semibold = Typeface.create("sans-serif-medium", Typeface.BOLD);
    }

    public static TYFont shared() {
        if (instance == null) {
            synchronized (TYFont.class) {
                if (instance == null) {
                    instance = new TYFont();
                }
            }
        }
        return instance;
    }
}
