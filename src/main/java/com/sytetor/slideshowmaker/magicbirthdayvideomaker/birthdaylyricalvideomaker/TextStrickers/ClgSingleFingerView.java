/*
 * Sticker container that inflates an image view, a resize handle and a delete handle into one
 * layout. Sizes, drawables and offsets come from XML attributes or from setDrawable. updateLayout
 * places the image through FrameLayout margins and puts the handles relative to its right corners;
 * it runs once on the first measure and again on each setDrawable. Moving and resizing are handed
 * to listeners from app.touch. The delete handle hides the sticker and removes its entry from the
 * shared FontLoader.stickers list by matching the view's StickerTag. A touch-down that reaches the
 * container itself hides both handles.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.TextStrickers;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.utils.FontLoader;
import app.touch.MoveTouchListener;
import app.touch.ResizeTouchListener;
import app.touch.StickerTag;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ClgSingleFingerView extends LinearLayout {

    /**
     * Image margins in pixels, used only when useDefaultPosition is false.
     */
    public int xOffset = 0, yOffset = 0;
    public Drawable imageDrawable;
    public float imageWidth, imageHeight;
    public ImageView imageView;
    public Drawable pushBackground;
    public float pushWidth, pushHeight;
    public ImageView pushView;
    public Drawable deleteBackground;
    public ImageView deleteView;

    /**
     * Pixels per dp, the multiplier for the attribute defaults.
     */
    public float density;
    public boolean useDefaultPosition = true;
    /**
     * Guards onMeasure so updateLayout runs only on the first measure; later measures do not reset
     * the margins.
     */
    public boolean layoutDone = false;

    public ClgSingleFingerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources()
                .getDisplayMetrics());

        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SingleFingerView);
            if (attributes != null) {
                final int count = attributes.getIndexCount();
                // Only attributes present in XML are visited. A size or drawable that is absent
                // stays 0 or null, so the image is 0x0 until setDrawable supplies one.
                for (int i = 0; i < count; ++i) {
                    int attr = attributes.getIndex(i);
                    if (attr == R.styleable.SingleFingerView_centerInParent) {
                        useDefaultPosition = attributes.getBoolean(attr, true);
                    } else if (attr == R.styleable.SingleFingerView_image) {
                        imageDrawable = attributes.getDrawable(attr);
                    } else if (attr == R.styleable.SingleFingerView_image_height) {
                        imageHeight = attributes.getDimension(attr, 100 * density);
                    } else if (attr == R.styleable.SingleFingerView_image_width) {
                        imageWidth = attributes.getDimension(attr, 100 * density);
                    } else if (attr == R.styleable.SingleFingerView_push_image) {
                        pushBackground = attributes.getDrawable(attr);
                    } else if (attr == R.styleable.SingleFingerView_push_image_width) {
                        pushWidth = attributes.getDimension(attr, 1 * density);
                    } else if (attr == R.styleable.SingleFingerView_push_image_height) {
                        pushHeight = attributes.getDimension(attr, 1 * density);
                    } else if (attr == R.styleable.SingleFingerView_left) {
                        xOffset = (int) attributes.getDimension(attr, 0 * density);
                    } else if (attr == R.styleable.SingleFingerView_top) {
                        yOffset = (int) attributes.getDimension(attr, 0 * density);
                    } else if (attr == R.styleable.SingleFingerView_push_delete) {
                        deleteBackground = attributes.getDrawable(attr);
                    }
                }
            }
        }

        // Inflated without a parent and then added to fill this view; the image and handles are
        // positioned by margins inside that layout's FrameLayout.
        View view = inflate(context, R.layout.test_image_view_with_delete, null);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        pushView = view.findViewById(R.id.push_view);
        deleteView = view.findViewById(R.id.push_delete);
        imageView = view.findViewById(R.id.view);

        // The resize handle works on the image view, and the image's move listener receives both
        // handles.
        pushView.setOnTouchListener(new ResizeTouchListener(imageView));
        deleteView.setOnTouchListener(new DeleteTouchListener());
        imageView.setOnTouchListener(new MoveTouchListener(pushView, deleteView));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getLayoutParams() != null && !layoutDone) {
            layoutDone = true;
            int width;
            int height;
            if (getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
                width = MeasureSpec.getSize(widthMeasureSpec);
            } else {
                width = getLayoutParams().width;
            }
            if (getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
                height = MeasureSpec.getSize(heightMeasureSpec);
            } else {
                height = getLayoutParams().height;
            }
            updateLayout();
        }
    }

    public void showControls() {
        pushView.setVisibility(VISIBLE);
        deleteView.setVisibility(VISIBLE);
    }

    public void hideControls() {
        pushView.setVisibility(GONE);
        deleteView.setVisibility(GONE);
    }

    public final void updateLayout() {
        if (imageDrawable != null) {
            imageView.setBackground(imageDrawable);
        }
        if (deleteBackground != null) {
            deleteView.setBackground(deleteBackground);
        }
        if (pushBackground != null) {
            pushView.setBackground(pushBackground);
        }

        final FrameLayout.LayoutParams imageLayout = (FrameLayout.LayoutParams) imageView
                .getLayoutParams();
        imageLayout.width = (int) (imageWidth);
        imageLayout.height = (int) (imageHeight);
        if (useDefaultPosition) {
            // The default position is a fixed pixel offset and is not scaled by density.
            imageLayout.leftMargin = 270;
            imageLayout.topMargin = 150;

        } else {
            // Negative offsets are clamped to 0.
            imageLayout.leftMargin = xOffset > 0 ? xOffset : 0;
            imageLayout.topMargin = yOffset > 0 ? yOffset : 0;
        }
        imageView.setLayoutParams(imageLayout);

        // resize handle sits at the bottom-right corner of the image
        final FrameLayout.LayoutParams pushLayout = (FrameLayout.LayoutParams) pushView
                .getLayoutParams();
        // Each handle is drawn 10 px smaller than the push size. It overlaps the image's
        // bottom-right corner by pushWidth/2.5: a 270 margin, 200 width and 50 push width give 270
        // + 200 - 20 = 450.
        pushLayout.width = (int) (pushWidth) - 10;
        pushLayout.height = (int) (pushHeight) - 10;
        pushLayout.leftMargin = (int) (imageLayout.leftMargin + imageLayout.width - (pushWidth / 2.5f));
        pushLayout.topMargin = (int) (imageLayout.topMargin + imageHeight - (pushHeight / 2.5f));
        pushView.setLayoutParams(pushLayout);

        // delete button sits at the top-right corner of the image
        final FrameLayout.LayoutParams deleteLayout = (FrameLayout.LayoutParams) deleteView
                .getLayoutParams();
        deleteLayout.width = (int) (pushWidth) - 10;
        deleteLayout.height = (int) (pushHeight) - 10;
        deleteLayout.leftMargin = (int) (imageLayout.leftMargin + imageLayout.width - (pushWidth / 2.5f));
        // The delete handle shares the resize handle's x and sits 25 px above the image's top
        // edge.
        deleteLayout.topMargin = (int) (imageLayout.topMargin - 25);
        deleteView.setLayoutParams(deleteLayout);
    }

    public Drawable getBitmapDrawable() {
        return imageDrawable;
    }

    /**
     * The position is read back from the margins, not from translation.
     */
    public float getImageX() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        return lp.leftMargin;
    }

    public float getImageY() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        return lp.topMargin;
    }

    /**
     * Reports the inner image's rotation instead of the container's.
     */
    @Override
    public float getRotation() {
        return imageView.getRotation();
    }

    /**
     * Sizes the image to the drawable's intrinsic size plus 10 px, then re-lays it out. The
     * drawable must be non-null, and one without an intrinsic size (-1) gives 9 px.
     */
    public void setDrawable(Drawable drawable) {
        this.imageDrawable = drawable;
        imageWidth = this.imageDrawable.getIntrinsicWidth() + 10;
        imageHeight = this.imageDrawable.getIntrinsicHeight() + 10;
        updateLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that reach the container itself hide the handles; the children's own
        // listeners receive the touches that land on them.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideControls();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Snapshots the image's drawing cache, copying it before the cache is disabled. It forces the
     * copy to 100x100 whatever the aspect ratio, then rotates by the whole-degree rotation. A
     * 45-degree turn yields a bounding box about 141 px square.
     */
    public Bitmap getBitmapImage() {
        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache(true);
        Bitmap cacheCopy = Bitmap.createBitmap(imageView.getDrawingCache());
        imageView.setDrawingCacheEnabled(false);
        Matrix matrix = new Matrix();
        matrix.postRotate((int) imageView.getRotation());
        Bitmap bitmap = Bitmap.createScaledBitmap(cacheCopy, 100, 100, true);
        Bitmap rotated = Bitmap
                .createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return rotated;
    }

    /**
     * Returns the size last assigned through layout params, not the measured size.
     */
    public int getImageHeight() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        return layoutParams.height;
    }

    public int getImageWidth() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        return layoutParams.width;
    }

    public class DeleteTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The sticker is hidden, not detached, so it stays in the view hierarchy.
                    ClgSingleFingerView.this.setVisibility(INVISIBLE);
                    StickerTag tag = (StickerTag) ClgSingleFingerView.this.getTag();
                    // drop this sticker's entry from the shared list
                    int i = 0;
                    // Entries are compared by StickerTag index. i still advances after a removal, so
                    // an entry right after a match is skipped.
                    while (i < FontLoader.stickers.size()) {
                        try {
                            if (FontLoader.stickers.get(i).position == tag.index) {
                                FontLoader.stickers.remove(i);
                            }
                            i++;
                        } catch (Exception e) {
                        }
                    }
                    break;
            }
            // Consumes every event on the delete handle, so touches never pass through to views
            // beneath it.
            return true;
        }
    }

}
