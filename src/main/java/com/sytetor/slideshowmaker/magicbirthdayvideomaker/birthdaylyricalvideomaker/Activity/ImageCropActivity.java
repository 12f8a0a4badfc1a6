/*
 * Crops one image file in place. onCreate reads the "image_path" extra and loads that file into
 * the CropImageView; buttons switch the crop ratio or rotate the image. Done crops off the UI
 * thread, and cropCallback writes the result over the same file as a quality-100 JPEG before
 * finishing with RESULT_OK. A load failure closes the screen with a message, while a crop or write
 * failure is only logged and the screen stays open.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.isseiaoki.simplecropview.CropImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class ImageCropActivity extends AppCompatActivity {
    /**
     * The crop widget; every button acts on it.
     */
    public CropImageView cropView;

    /**
     * File URI built from imagePath in onCreate, used both to load the image and to crop it.
     */
    public Uri sourceUri = null;

    /**
     * Static path of the file being edited; set in onCreate and read by cropCallback as the write
     * target.
     */
    public static String imagePath;

    /**
     * One listener for every button, dispatching on the clicked view's id.
     */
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
                    // Fixed 7:5 ratio rather than one the user enters.
                    cropView.setCustomRatio(7, 5);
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
                    // Leaves without a result, so the caller gets RESULT_CANCELED and its image is
                    // unchanged.
                    onBackPressed();
                    break;
                case R.id.buttonDone:
                    // No output size limit is set right before the crop is submitted.
                    cropView.setOutputMaxSize(0, 0);
                    // The crop runs on the view's executor off the UI thread; cropCallback gets
                    // the result.
                    cropView.cropAsync(sourceUri, cropCallback);
                    break;
            }
        }
    };

    public final CropCallback cropCallback = new CropCallback() {
        /**
         * Writes the crop over the photo's file, which the editor reads again on RESULT_OK.
         */
        @Override
        public void onSuccess(Bitmap cropped) {
            // The original file is overwritten; a failed open or write is routed to onError and
            // the activity stays open.
            try (FileOutputStream out = new FileOutputStream(imagePath)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                onError(e);
                return;
            }
            // Set only after the stream is closed by try-with-resources, so the file is complete
            // when the caller reads it.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            // Only logs the error, so the user can press Done again.
            Log.e("spideronError: ", String.valueOf(e));
        }
    };

    public final LoadCallback loadCallback = new LoadCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(Throwable e) {
            // Nothing to crop: say so and go back to the editor, which keeps its image.
            Toast.makeText(ImageCropActivity.this, "Could not open the image", Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    /**
     * Never assigned here, so it stays null and the load uses no saved frame.
     */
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

        // The extra is required: building the File below needs a non-null path.
        imagePath = getIntent().getStringExtra("image_path");

        sourceUri = Uri.fromFile(new File(imagePath));

        if (initialFrame == null) {
            cropView.setInitialFrameScale(0.0F);
        }
        // Loads the image off the UI thread. A load error closes the screen with a message.
        cropView.loadAsync(sourceUri, true, initialFrame, loadCallback);

    }

}
