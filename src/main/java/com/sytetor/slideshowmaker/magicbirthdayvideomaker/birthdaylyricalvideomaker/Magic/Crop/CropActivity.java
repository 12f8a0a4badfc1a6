/*
 * Lets the user frame one picture for a video whose size comes from CropSettings.currentVideo. The
 * picture's path arrives in the launching intent and is decoded once into bitmap. onCreate sizes a
 * preview frame to that video's aspect ratio and starts in crop mode. setCropMode switches between
 * an ImageCropView and a full view, where the whole picture sits over a blurred copy drawn by
 * BlurRenderer; the seek bar re-renders that blur. The done button captures whichever mode
 * cropMode names, scales it to the video size, saves it through ImageUtils.saveCrop and returns
 * the saved path. Back returns a cancelled result.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Crop;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import app.util.ImageUtils;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.AdHelper;

import app.image.blur.BlurRenderer;
import app.util.CropSettings;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

/**
 * Lets the user either crop the picture to the ratio in CropSettings.currentVideo or fit the whole
 * picture over a blurred copy of itself, then returns the result through finishWithResult.
 */
public class CropActivity extends AppCompatActivity {
    public AppCompatTextView btnCrop, btnFull;
    public ImageView imgBack;
    public ImageCropView imgCropView;
    public ImageView imgDone;
    public ImageView imgView, imgViewBg;
    public FrameLayout layoutBlur;
    public LinearLayout layoutFull;
    public String imagePath;
    public SeekBar mSeekBarBlur;
    public Uri sourceUri;
    /**
     * Read by DoneClickListener to decide whether the result comes from the crop view or from
     * drawing the blurred frame, so it must stay in step with what setCropMode last showed.
     */
    public boolean cropMode = true;
    /**
     * Full-resolution decode of the source, decoded with default options; it is the blur source
     * both in setCropMode and after each seek-bar drag.
     */
    public Bitmap bitmap;
    public Bitmap croppedBitmap;
    public ProgressBar progress_crop;
    public String imageFilePath;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_crop);

        this.btnCrop = (AppCompatTextView) findViewById(R.id.btnCrop);
        this.btnFull = (AppCompatTextView) findViewById(R.id.btnFull);
        this.imgBack = (ImageView) findViewById(R.id.imgBack);
        this.imgCropView = (ImageCropView) findViewById(R.id.imgCropView);
        this.imgDone = (ImageView) findViewById(R.id.imgDone);
        this.progress_crop = (ProgressBar) findViewById(R.id.progress_crop);
        this.imgView = (ImageView) findViewById(R.id.imgView);
        this.imgViewBg = (ImageView) findViewById(R.id.imgViewBg);
        this.layoutBlur = (FrameLayout) findViewById(R.id.layoutBlur);
        this.layoutFull = (LinearLayout) findViewById(R.id.layoutFull);
        this.mSeekBarBlur = (SeekBar) findViewById(R.id.mSeekBarBlur);

        // The "mUrl" extra is used as a plain file path: its string form goes to
        // BitmapFactory.decodeFile and ImageCropView.setImageFilePath, and the parsed Uri feeds
        // imgView.setImageURI.
        this.sourceUri = Uri.parse(getIntent().getStringExtra("mUrl"));

        // Destination argument for ImageUtils.saveCrop, kept apart from the source path.
        this.imagePath = getIntent().getStringExtra("imagePath");

        this.imageFilePath = sourceUri + "";

        this.bitmap = BitmapFactory.decodeFile(imageFilePath, new BitmapFactory.Options());

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutBlur.getLayoutParams();

        // System resources give the whole display's size, not the activity window's.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

        // fit the preview frame to the screen while keeping the selected aspect ratio
        if (screenWidth < screenHeight) {
            // Multiplying before dividing keeps integer precision. For example, a 1080-wide
            // portrait screen and a 1280x720 video give a height of 1080*720/1280 = 607, truncated
            // from 607.5.
            layoutParams.width = screenWidth;
            layoutParams.height = (screenWidth * (CropSettings.currentVideo.height)) / (CropSettings.currentVideo.width);
        } else {
            layoutParams.width = (screenHeight * (CropSettings.currentVideo.width)) / (CropSettings.currentVideo.height);
            layoutParams.height = screenHeight;
        }

        layoutBlur.setLayoutParams(layoutParams);

        setCropMode(cropMode);

        btnCrop.setOnClickListener(new CropClickListener());
        btnFull.setOnClickListener(new FullClickListener());
        imgDone.setOnClickListener(new DoneClickListener());
        imgBack.setOnClickListener(new BackClickListener());

        // SeekBar.setMin exists only from API 26. On older devices the minimum stays 0, and
        // onStopTrackingTouch turns 0 into 1.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
        {
            mSeekBarBlur.setMin(1);
        }

        // Range 1..25, starting at 10. The first full-mode blur in setCropMode uses radius 5, so
        // this position only matters once the user drags the bar.
        mSeekBarBlur.setMax(25);
        mSeekBarBlur.setProgress(10);

        mSeekBarBlur.setOnSeekBarChangeListener(new SeekBarListener());

    }

    /**
     * Both buttons are reset to the plain background first, then the chosen one is highlighted.
     * Each call reloads its mode's content: the crop view re-reads the file, and the full view
     * starts a new asynchronous blur.
     */
    public void setCropMode(boolean crop) {
        this.btnFull.setBackgroundResource(R.drawable.category_bg);
        this.btnCrop.setBackgroundResource(R.drawable.category_bg);
        if (crop) {
            this.btnCrop.setBackgroundResource(R.drawable.category_bg_full);
            this.imgCropView.setVisibility(View.VISIBLE);
            this.layoutFull.setVisibility(View.GONE);
            this.imgCropView.setImageFilePath(imageFilePath);
            this.imgCropView.setAspectRatio(CropSettings.currentVideo.width, CropSettings.currentVideo.height);
            return;
        }
        this.btnFull.setBackgroundResource(R.drawable.category_bg_full);
        this.imgCropView.setVisibility(View.GONE);
        this.layoutFull.setVisibility(View.VISIBLE);
        BlurRenderer blurRenderer = new BlurRenderer(getApplicationContext());
        blurRenderer.sourceBitmap = this.bitmap;
        // Caps the fixed radius 5 at the renderer's maxRadius.
        blurRenderer.radius = 5.0f >= blurRenderer.maxRadius ? blurRenderer.maxRadius : 5.0f;
        blurRenderer.async = true;
        blurRenderer.loadInto(imgViewBg);
        this.imgView.setImageURI(this.sourceUri);
    }

    @Override
    public void onBackPressed() {
        // Leaving, by the system back key or by imgBack, always reports a cancelled result.
        AdHelper.show();
        finishWithResult(null, true);
    }


    public class CropClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            CropActivity.this.cropMode = true;
            CropActivity.this.setCropMode(true);
        }
    }

    public class FullClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            CropActivity.this.cropMode = false;
            CropActivity.this.setCropMode(false);
        }
    }


    public class DoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Bitmap bitmap;
            // Swapping the done icon for the progress bar blocks repeat taps; neither is restored
            // because the activity finishes at the end of this method.
            imgDone.setVisibility(View.GONE);
            progress_crop.setVisibility(View.VISIBLE);

            if (CropActivity.this.cropMode) {
                bitmap = CropActivity.this.imgCropView.getCroppedImage();
            } else {
                // render the blurred full-image frame into a bitmap
                // The frame is measured again, exactly at its current
                // size before it is drawn off-screen.
                layoutBlur.measure(View.MeasureSpec.makeMeasureSpec(layoutBlur.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(layoutBlur.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
                layoutBlur.layout(layoutBlur.getLeft(), layoutBlur.getTop(), layoutBlur.getLeft() + layoutBlur.getMeasuredWidth(), layoutBlur.getTop() + layoutBlur.getMeasuredHeight());
                // The bitmap matches the frame's laid-out size, which onCreate set to the video's
                // aspect ratio.
                Bitmap frameBitmap = Bitmap.createBitmap(layoutBlur.getWidth(), layoutBlur.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(frameBitmap);
                // Shifting by the negative scroll puts the frame's visible content at the bitmap
                // origin.
                canvas.translate(-layoutBlur.getScrollX(), -layoutBlur.getScrollY());
                layoutBlur.draw(canvas);
                bitmap = frameBitmap;
            }

            // Both branches scale to the exact video dimensions. Crop mode's aspect ratio and the
            // frame's layout size use the same ratio, so only integer rounding distorts the
            // result.
            croppedBitmap = Bitmap.createScaledBitmap(bitmap, CropSettings.currentVideo.width, CropSettings.currentVideo.height, true);

            // Flips the shared flag once for each confirmed save; a cancel leaves it unchanged.
            if (CropSettings.cropToggled) {
                CropSettings.cropToggled = false;
            } else {
                CropSettings.cropToggled = true;
            }

            // The path returned by saveCrop becomes the "cropUrl" extra of the OK result.
            finishWithResult(ImageUtils.saveCrop(CropActivity.this.imagePath, CropActivity.this.croppedBitmap), false);
        }
    }

    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            onBackPressed();
        }
    }

    public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // Reads the bar only when a drag ends, so each drag re-renders the blur once. A 0 can
            // only come from pre-API-26 devices and is raised to 1.
            int progress = seekBar.getProgress();
            if (progress == 0) {
                progress = 1;
            }

            BlurRenderer blurRenderer = new BlurRenderer(getApplicationContext());
            blurRenderer.sourceBitmap = CropActivity.this.bitmap;
            // Radii at or above maxRadius are capped to it; the <=0 branch cannot be reached after
            // the 0-to-1 remap.
            blurRenderer.radius = ((float) progress) >= blurRenderer.maxRadius ? blurRenderer.maxRadius : ((float) progress <= 0 ? blurRenderer.maxRadius : progress);
            blurRenderer.async = true;
            blurRenderer.loadInto(CropActivity.this.imgViewBg);
        }
    }

    /**
     * cancelled == true means result code 0 with no "cropUrl". Otherwise RESULT_OK with "cropUrl"
     * set to cropPath.
     */
    public void finishWithResult(String cropPath, boolean cancelled) {
        Intent intent = new Intent();
        int resultCode = RESULT_OK;
        if (cancelled) {
            resultCode = RESULT_CANCELED;
        } else {
            intent.putExtra("cropUrl", cropPath);
        }
        // The result is set before finish so the caller receives it; on cancel the intent carries
        // no extras.
        setResult(resultCode, intent);
        finish();
    }


}
