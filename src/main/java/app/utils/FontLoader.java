package app.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;

import app.touch.ViewRef;

/**
 * Process-wide static state: the current canvas's stickers, the selection among them, and the app
 * font cached after its first load.
 */
public class FontLoader {
    /** The stickers placed on the current canvas, in the order they were added. */
    public static ArrayList<ViewRef> stickers = new ArrayList<>();

    /** Index in stickers of the sticker being edited. */
    public static int currentIndex = 0;

    /** Label of the sticker being edited (its StickerTag's label). */
    public static String selectedLabel = "";

    public static Typeface appFont;

    /** The app font (assets font/ROBOTO-REGULAR_0.TTF), loaded once. */
    public static Typeface getTypeface(Context context) {
        if (appFont == null) {
            appFont = Typeface.createFromAsset(context.getAssets(), "font/ROBOTO-REGULAR_0.TTF");
        }
        return appFont;
    }
}
