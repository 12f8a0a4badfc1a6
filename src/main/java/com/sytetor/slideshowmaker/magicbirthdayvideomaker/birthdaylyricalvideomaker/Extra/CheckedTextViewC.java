/*
 * A checked text view that ignores the typeface and style it is asked to use and always applies
 * the bundled Roboto regular font from assets, except in the layout editor preview.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Extra;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public class CheckedTextViewC extends AppCompatCheckedTextView {
    public CheckedTextViewC(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setTypeface(Typeface typeface, int style) {
        if (!isInEditMode()) {
            // The requested style is dropped, so bold or italic requests have no effect, and a new
            // Typeface is loaded from assets on every call.
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/ROBOTO-REGULAR_0.TTF"));
        }
    }
}
