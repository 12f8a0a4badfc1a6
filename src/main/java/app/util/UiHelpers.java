package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


/**
 * Small helpers the shrunk build had outlined from many call sites.
 */
public class UiHelpers {

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String appendInt(StringBuilder builder, int value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String endWith(StringBuilder builder, int value, String end) {
        return appendInt(builder, value, end);
    }

    public static String appendPath(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** (a - b) * c + d */
    public static float mulAdd(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }
}
