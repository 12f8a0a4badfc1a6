/*
 * Plain pair of a file and a name, both public and null until set.
 */
package app.model;

import java.io.File;

public class FileInfo {
    public File file;
    public String name;
}
