package d.b.a.a;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The shrunk build's outlined helper for the preview's tool bar: tints a tool's icon and its label.
 */
public class a_2 {

    /** Tints an icon with a colour resource; transparent leaves the icon as drawn. */
    public static void q(Context context, int colorRes, ImageView icon) {
        icon.setColorFilter(ContextCompat.getColor(context, colorRes));
    }

    /** Sets a label's text colour from a colour resource. */
    public static void r(Context context, int colorRes, TextView label) {
        label.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
