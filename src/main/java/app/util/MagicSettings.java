package app.util;

import app.model2.MagicTemplate;

/**
 * Static state shared between screens; it lives as long as the process.
 */
public class MagicSettings {
    public static boolean cropToggled = true;
    public static MagicTemplate currentVideo;
    public static int tapCount;
}
