package c.a;

/**
 * Integer constants read by name; values must match the packaged build.
 */
public final class j_2 {

  public static final int jz_popup_toast_anim = 2131952325;

  public static final int jz_style_dialog_progress = 2131952326;
}
