package app.gartalio.file;

import java.util.ArrayList;

/**
 * A folder path together with the theme items listed under it.
 */
public class FolderData
{
    public String folderPath;
    public ArrayList<ThemeItem> images;
}
