package jalvorio.birthdayvideo.birthdayvideoeditor;

/**
 * The JiaoZi video player's style ids.
 * Integer constants read by name; values must match the packaged build.
 */
public final class VideoPlayerStyleIds {

  /**
   * A consecutive pair, 2131952325 and 2131952326, in name order.
   */
  public static final int jz_popup_toast_anim = 2131952325;

  public static final int jz_style_dialog_progress = 2131952326;
}
