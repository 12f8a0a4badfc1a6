package jalvorio.birthdayvideo.birthdayvideoeditor;

/**
 * The JiaoZi video player's layout ids (jz_*).
 * Integer constants read by name elsewhere; values must match the packaged build.
 */
public final class VideoPlayerLayoutIds {

  /**
   * The seven layout ids run consecutively in name order, from 2131558521 to 2131558527.
   */
  public static final int jz_dialog_brightness = 2131558521;

  public static final int jz_dialog_progress = 2131558522;

  public static final int jz_dialog_volume = 2131558523;

  public static final int jz_layout_base = 2131558524;

  public static final int jz_layout_clarity = 2131558525;

  public static final int jz_layout_clarity_item = 2131558526;

  public static final int jz_layout_standard = 2131558527;
}
