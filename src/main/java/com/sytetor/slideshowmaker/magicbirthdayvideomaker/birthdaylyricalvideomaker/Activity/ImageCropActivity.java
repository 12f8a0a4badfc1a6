package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity;

import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import b.b.k.h_2;

import com.isseiaoki.simplecropview.CropImageView;

import d.k.a.h.b_2;
import d.k.a.h.c_2;

import java.io.File;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

/**
 * Crops one image file, given by the "image_path" extra, with fixed ratio, free, custom and rotate
 * controls.
 */
public class ImageCropActivity extends h_2 {
    public CropImageView cropView;

    public Uri sourceUri = null;

    /**
     * Static, so it still holds the last opened path after this activity is gone.
     */
    public static String imagePath;

    public final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.buttonFitImage:
                    cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;
                case R.id.button1_1:
                    cropView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case R.id.button3_4:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case R.id.button4_3:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case R.id.button9_16:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case R.id.button16_9:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
                case R.id.buttonCustom:
                    // Sets the custom ratio to 7:5, through the view's own method rather than a
                    // CropMode.
                    cropView.w(7, 5);
                    break;
                case R.id.buttonFree:
                    cropView.setCropMode(CropImageView.CropMode.FREE);
                    break;
                case R.id.buttonRotateLeft:
                    cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.buttonRotateRight:
                    cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
                case R.id.buttonPickImage:
                    // Picking another image means leaving this screen the normal back way.
                    onBackPressed();
                    break;
                case R.id.buttonDone:
                    // Both fields are set to 0 right before the crop is submitted.
                    cropView.C = 0;
                    cropView.D = 0;
                    // The crop runs on the view's executor off the UI thread; only errors reach
                    // cropCallback, which only logs them.
                    cropView.P.submit(new d.k.a.a_2(cropView, sourceUri, cropCallback));
                    break;
            }
        }
    };

    public final b_2 cropCallback = new b_2() {
        @Override
        public void a(Throwable e) {
            Log.e("spideronError: ", e.getMessage());
        }
    };

    public final c_2 loadCallback = new c_2() {
        @Override
        public void a(Throwable e) {

        }
    };

    public RectF initialFrame = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        cropView = findViewById(R.id.cropImageView);

        findViewById(R.id.buttonDone).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonFitImage).setOnClickListener(buttonClickListener);
        findViewById(R.id.button1_1).setOnClickListener(buttonClickListener);
        findViewById(R.id.button3_4).setOnClickListener(buttonClickListener);
        findViewById(R.id.button4_3).setOnClickListener(buttonClickListener);
        findViewById(R.id.button9_16).setOnClickListener(buttonClickListener);
        findViewById(R.id.button16_9).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonFree).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonPickImage).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(buttonClickListener);

        findViewById(R.id.buttonCustom).setOnClickListener(buttonClickListener);

        // A missing extra leaves this null, and new File(null) throws, which ends onCreate.
        imagePath = getIntent().getStringExtra("image_path");

        sourceUri = Uri.fromFile(new File(imagePath));

        // initialFrame is never set in this code, so the initial frame scale is always set to 0.
        if (initialFrame == null) {
            cropView.setInitialFrameScale(0.0F);
        }
        // Loads the image off the UI thread. Load errors are ignored by the empty loadCallback.
        cropView.P.submit(new d.k.a.c_2(cropView, sourceUri, initialFrame, true, loadCallback));

    }

}
