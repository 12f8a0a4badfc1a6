/*
 * Produces a blurred copy of sourceBitmap by shrinking it by scale and running RenderScript's
 * intrinsic blur with radius, then puts the result in an ImageView. loadInto uses the async flag
 * to choose between doing this on the calling thread and in an AsyncTask. sourceBitmap and the
 * settings must be set before loadInto is called.
 */
package app.image.blur;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class BlurRenderer {
    public Context context;
    /**
     * The shrink factor turns 1000x600 into 300x180. This makes the blur cheaper and, since radius
     * is measured in pixels of the small bitmap, stronger.
     */
    public float scale = 0.3f;
    /**
     * ScriptIntrinsicBlur accepts radii above 0 and up to 25.
     */
    public float radius = 8f;
    public Bitmap sourceBitmap;
    public float maxRadius = 25f;
    public boolean async = false;

    public BlurRenderer(Context context) {
        this.context = context;
    }

    @SuppressLint("StaticFieldLeak")
    public class BlurTask extends AsyncTask<Void, Void, Bitmap> {

        /**
         * The reference is weak so a pending task does not keep the view alive; onPostExecute
         * skips the update if the view was collected.
         */
        public WeakReference<ImageView> imageViewReference;
        public final BlurRenderer owner;

        public BlurTask(BlurRenderer owner, ImageView imageView) {
            this.owner = owner;
            imageViewReference = new WeakReference<>(imageView);
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            return owner.createBlurredBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            ImageView view = imageViewReference.get();
            if (view != null && bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        }
    }

    public Bitmap createBlurredBitmap() {
        if (sourceBitmap != null) {
            int width = Math.round(sourceBitmap.getWidth() * scale);
            int height = Math.round(sourceBitmap.getHeight() * scale);
            Bitmap inputBitmap = Bitmap.createScaledBitmap(sourceBitmap,
                    width, height, false);
            // An output bitmap of the same size that receives the blurred pixels.
            Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
            RenderScript rs = RenderScript.create(context);
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
            Allocation tmpOut = Allocation
                    .createFromBitmap(rs, outputBitmap);
            blurScript.setRadius(radius);
            blurScript.setInput(tmpIn);
            blurScript.forEach(tmpOut);
            tmpOut.copyTo(outputBitmap);
            // outputBitmap holds the result; the RenderScript objects are released on every call.
            tmpIn.destroy();
            tmpOut.destroy();
            blurScript.destroy();
            rs.destroy();
            return outputBitmap;
        }

        // With no source set this returns null. The sync path then clears the view, and the async
        // path leaves it untouched.
        return sourceBitmap;
    }

    public void loadInto(ImageView imageView) {

        if (async) {
            new BlurTask(this, imageView).execute();
        } else {
            try {
                imageView.setImageBitmap(createBlurredBitmap());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }
    }

}
