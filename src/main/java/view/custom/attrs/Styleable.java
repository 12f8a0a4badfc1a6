package view.custom.attrs;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

/**
 * The custom views' attribute arrays, as aapt generates them in R.styleable.
 */
public class Styleable {
    /** 0 bottom-left, 1 top-left, 2 bottom-right, 3 top-right, 4 all corners (res/values/magic2_attrs.xml). */
    public static final int[] RoundAngleImageView = R.styleable.RoundAngleImageView;

    /** ClgSingleFingerView's attributes, in name order (res/values/slideshow_attrs.xml). */
    public static final int[] SingleFingerView = R.styleable.SingleFingerView;
}
