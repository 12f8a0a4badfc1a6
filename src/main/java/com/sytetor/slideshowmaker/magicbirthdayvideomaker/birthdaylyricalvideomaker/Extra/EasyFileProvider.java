package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Extra;

import b.i.e.b_2;

/**
 * Adds nothing to its parent. All behaviour is inherited.
 */
public class EasyFileProvider extends b_2 {
}
