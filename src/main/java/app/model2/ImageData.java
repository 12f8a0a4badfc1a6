/*
 * Holds one picked image's path, position and count.
 */
package app.model2;

import android.text.TextUtils;

import app.util.UiHelpers;

public class ImageData {
    public int position;
    public String imagePath;
    public int imageCount=0;


    /**
     * Shows the path and count, and falls back to Object's default form when the path is null or
     * empty.
     */
    public String toString() {
        if (TextUtils.isEmpty(this.imagePath)) {
            return super.toString();
        }
        return UiHelpers.appendInt(UiHelpers.newBuilder("ImageData { imagePath=")
                .append(this.imagePath)
                .append(",folderName=")
                .append((String) null)
                .append(",imageCount="), this.imageCount, " }");
    }
}
