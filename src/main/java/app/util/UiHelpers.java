package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;


/**
 * Small helpers shared by many call sites.
 */
public class UiHelpers {

    /**
     * Uses the parent's context only; root and attach go straight to LayoutInflater.
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Example: appendInt(newBuilder("img"), 5, ".png") gives "img5.png". The builder keeps the
     * appended text, so reusing it accumulates.
     */
    public static String appendInt(StringBuilder builder, int value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendPath(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** (a - b) * c + d */
    public static float mulAdd(float a, float b, float c, float d) {
        // Example: (5 - 2) * 3 + 1 = 10.
        return (a - b) * c + d;
    }

    /** Tints a tool's icon with a colour resource; transparent leaves the icon as drawn. */
    public static void tintIcon(Context context, int colorRes, ImageView icon) {
        icon.setColorFilter(ContextCompat.getColor(context, colorRes));
    }

    /** Sets a tool's label text colour from a colour resource. */
    public static void tintLabel(Context context, int colorRes, TextView label) {
        label.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
