/*
 * One image entry: its file path, a folder id and an image count that starts at zero. toString
 * builds a labelled summary only when the path is non-empty, falling back to Object's default form
 * otherwise.
 */
package app.gartalio.file;

import android.text.TextUtils;

import app.util.UiHelpers;

public class ThemeItem {
    public int folderId;
    public int imageCount = 0;
    public String imagePath;

    @Override
    public String toString() {
        if (!TextUtils.isEmpty(this.imagePath)) {
            StringBuilder builder = UiHelpers.newBuilder("ImageData { imagePath=");
            builder.append(this.imagePath);
            builder.append(",folderName=");
            builder.append((String) null);
            builder.append(",imageCount=");
            return UiHelpers.appendInt(builder, this.imageCount, " }");
        }
        else {
            return super.toString();
        }
    }
}
