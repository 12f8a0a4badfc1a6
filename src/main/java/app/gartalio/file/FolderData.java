package app.gartalio.file;

import java.util.ArrayList;

/**
 * A folder name together with the theme items listed under it.
 */
public class FolderData
{
    public String folderName;
    public ArrayList<ThemeItem> images;
}
