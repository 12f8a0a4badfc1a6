package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Extra;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

/**
 * Clips the image to a rounded-corner path. Each corner radius falls back to the shared radius
 * attribute when it is not set.
 */
public class RoundAngleImageView extends AppCompatImageView {
    public Path clipPath;

    public int defaultAngle = 0;
    /**
     * Integer.MAX_VALUE marks "no cover colour", so that exact ARGB value can never be used as a
     * cover.
     */
    public int coverColor = Integer.MAX_VALUE;

    public int radius, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius;

    public RoundAngleImageView(Context context, AttributeSet attributes) {
        super(context, attributes, 0);
        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attributes, R.styleable.RoundAngleImageView);
        radius = typedArray.getDimensionPixelOffset(4, defaultAngle);

        topLeftRadius = typedArray.getDimensionPixelOffset(1, defaultAngle);
        topRightRadius = typedArray.getDimensionPixelOffset(3, defaultAngle);
        bottomRightRadius = typedArray.getDimensionPixelOffset(2, defaultAngle);
        bottomLeftRadius = typedArray.getDimensionPixelOffset(0, defaultAngle);
        // A corner explicitly set to 0 can't be told apart from an unset one, so it also takes the
        // shared radius.
        if (defaultAngle == topLeftRadius) topLeftRadius = radius;
        if (defaultAngle == topRightRadius) topRightRadius = radius;
        if (defaultAngle == bottomRightRadius) bottomRightRadius = radius;
        if (defaultAngle == bottomLeftRadius) bottomLeftRadius = radius;
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 剪切角度不要让它们重叠
        int attrExceptionWidth = Math.max(topRightRadius, bottomRightRadius)
                + Math.max(topLeftRadius, bottomLeftRadius);
        int attrExceptionHeight = Math.max(bottomLeftRadius, bottomRightRadius)
                + Math.max(topLeftRadius, topRightRadius);
        int width = getWidth();
        int height = getHeight();


        // If the view is too small for the corners, it draws with no clipping at all rather than
        // with overlapping curves.
        if (width >= attrExceptionWidth && height >= attrExceptionHeight) {

            if (clipPath == null) {
                clipPath = new Path();
            }

            clipPath.reset();
            // 左上角.
            clipPath.moveTo(topLeftRadius, 0);
            // 右上角.
            clipPath.lineTo(width - topRightRadius, 0);
            // Quadratic curves with the control point at the corner itself, so the corners are not
            // true circular arcs.
            clipPath.quadTo(width, 0, width, topRightRadius);
            // 右下角.
            clipPath.lineTo(width, height - bottomRightRadius);
            clipPath.quadTo(width, height, width - bottomRightRadius, height);
            // 左下角.
            clipPath.lineTo(bottomLeftRadius, height);
            clipPath.quadTo(0, height, 0, height - bottomLeftRadius);
            // 左上角.
            clipPath.lineTo(0, topLeftRadius);
            clipPath.quadTo(0, 0, topLeftRadius, 0);

            try {
                canvas.clipPath(clipPath);
            } catch (UnsupportedOperationException exception) {
                exception.printStackTrace();
            }

        }
        super.onDraw(canvas);
        // The cover is drawn after the image, inside the same clip, so it tints only the rounded
        // area.
        if (coverColor != Integer.MAX_VALUE) {
            canvas.drawColor(coverColor);
        }
    }

    public void setCoverColor(int color) {
        this.coverColor = color;
    }

}
