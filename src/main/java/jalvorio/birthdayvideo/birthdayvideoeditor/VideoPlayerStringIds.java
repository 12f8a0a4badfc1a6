package jalvorio.birthdayvideo.birthdayvideoeditor;

/**
 * The JiaoZi video player's string ids.
 * Integer constants read by name; values must match the packaged build.
 */
public final class VideoPlayerStringIds {

  /**
   * These ids are not consecutive (…210, …219, then …232 to …234), so each value is matched to the
   * build on its own.
   */
  public static final int no_url = 2131886210;

  public static final int replay = 2131886219;

  public static final int tips_not_wifi = 2131886232;

  public static final int tips_not_wifi_cancel = 2131886233;

  public static final int tips_not_wifi_confirm = 2131886234;
}
