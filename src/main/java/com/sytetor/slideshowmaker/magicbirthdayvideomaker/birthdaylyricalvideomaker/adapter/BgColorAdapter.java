package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.adapter;

import android.content.Context;

/**
 * The text screen's background colour grid: one swatch per colour, as ColorAdapter.
 */
public class BgColorAdapter extends ColorAdapter {

    /**
     * Adds nothing to ColorAdapter; the separate type only marks out the background grid.
     */
    public BgColorAdapter(int[] colors, Context context) {
        super(colors, context);
    }
}
