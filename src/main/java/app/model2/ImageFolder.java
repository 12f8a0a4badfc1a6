/*
 * Groups ImageData entries under one folder name; both fields start null.
 */
package app.model2;

import java.util.ArrayList;

public class ImageFolder {
    public  String folderName;
    public  ArrayList<ImageData> images;

}
