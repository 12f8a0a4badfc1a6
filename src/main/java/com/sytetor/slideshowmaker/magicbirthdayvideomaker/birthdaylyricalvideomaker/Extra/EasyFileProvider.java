/*
 * Adds nothing to FileProvider, so all of its file URI behaviour comes from the base class.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Extra;

import androidx.core.content.FileProvider;

public class EasyFileProvider extends FileProvider {
}
