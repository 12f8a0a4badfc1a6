// Stand-in for RoundedHorizontalProgressBar (com.sasank.roundedhorizontalprogress): a rounded bar filled to the progress set (0-100).
package com.sasank.roundedhorizontalprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundedHorizontalProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    /**
     * The stub passes attrs only to View, so the library's colour attributes have no effect and
     * the colours are fixed.
     */
    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(rect, radius, radius, paint);
        rect.right = getWidth() * Math.max(0, Math.min(100, progress)) / 100f;
        paint.setColor(Color.rgb(0x33, 0x66, 0xcc));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
