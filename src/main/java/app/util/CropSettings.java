/*
 * Process-wide static state: the crop toggle, the chosen template and a tap counter.
 */
package app.util;

import app.model2.CropRatio;

public class CropSettings {
    public static boolean cropToggled = true;
    public static CropRatio currentVideo;
    public static int tapCount;
}
