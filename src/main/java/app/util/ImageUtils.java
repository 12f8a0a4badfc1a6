package app.util;

/** Helpers for the photo editor and the magic screens: text file, crop file, upright decode, fill and blur compose. */
public class ImageUtils {

    /** Reads a whole file as UTF-8 text. */
    public static String readTextFile(String path) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toString("UTF-8");
    }

    /** Saves the bitmap as a JPEG beside the magic slot pictures, named after the photo at path, and returns the JPEG's path. */
    public static String saveCrop(String path, android.graphics.Bitmap bitmap) {
        java.io.File dir = new java.io.File(android.os.Environment.getExternalStorageDirectory(), ".saved_picture");
        dir.mkdirs();
        String name = new java.io.File(path).getName();
        int dot = name.lastIndexOf('.');
        // Example: a photo named IMG_1.png gives crop_<millis>_IMG_1.jpg. dot > 0 keeps a name
        // such as .nomedia whole. The timestamp keeps crops of the same photo apart.
        java.io.File file = new java.io.File(dir, "crop_" + System.currentTimeMillis() + "_" + (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, out);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /** Decodes the image file upright, turned by its EXIF orientation; null if it can't be read. */
    public static android.graphics.Bitmap decodeUpright(String path) {
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            // A missing or unreadable EXIF block leaves degrees at 0, and the decoded bitmap is
            // returned as it is.
            degrees = new androidx.exifinterface.media.ExifInterface(path).getRotationDegrees();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        if (degrees == 0) {
            return bitmap;
        }
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postRotate(degrees);
        // filter true smooths the turned pixels. At 90 or 270 degrees the result's width and
        // height swap.
        return android.graphics.Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Scales the bitmap to cover width x height and crops the overflow evenly from both sides. */
    public static android.graphics.Bitmap centerCrop(android.graphics.Bitmap bitmap, int width, int height) {
        // The larger ratio makes both sides cover the target. Example: a 400x200 photo into
        // 100x100 scales by 0.5 to 200x100, and 50 px is cut from each side.
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        android.graphics.Bitmap result = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        new android.graphics.Canvas(result).drawBitmap(bitmap, matrix, new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * A width x height picture: background blurred (shrunk to a sixteenth and stretched back), with
     * photo fitted inside, zoomed by scale, turned by rotation degrees and centred over it.
     */
    public static android.graphics.Bitmap composeOnBlur(android.graphics.Bitmap photo, android.graphics.Bitmap background, int width, int height, float scale, float rotation) {
        android.graphics.Bitmap result = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(result);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG);
        // Shrinking and stretching back with filtering blurs the background. max(1, ...) keeps a
        // side under 16 px from becoming zero, which createScaledBitmap would reject.
        android.graphics.Bitmap small = android.graphics.Bitmap.createScaledBitmap(background, Math.max(1, width / 16), Math.max(1, height / 16), true);
        canvas.drawBitmap(small, null, new android.graphics.Rect(0, 0, width, height), paint);
        // At scale 1 the whole photo fits inside the picture; a scale above 1 zooms past the
        // edges.
        float fit = Math.min(width / (float) photo.getWidth(), height / (float) photo.getHeight()) * scale;
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Order matters: the photo's centre moves to the origin so that scale and rotation turn
        // about it, and only then moves to the picture's centre.
        matrix.postTranslate(-photo.getWidth() / 2f, -photo.getHeight() / 2f);
        matrix.postScale(fit, fit);
        matrix.postRotate(rotation);
        matrix.postTranslate(width / 2f, height / 2f);
        canvas.drawBitmap(photo, matrix, paint);
        return result;
    }
}
