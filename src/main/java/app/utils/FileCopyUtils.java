package app.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOError;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives into a folder, creating sub-folders as needed.
 */
public class FileCopyUtils {

    /** Unpacks the zip read from the stream into dir; the stream is closed. */
    public static void unzip(InputStream input, String dir) throws IOException {
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(input)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File target = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A zip may list a file before any entry for its folder, so each file's parent
                // folder is created here.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                    // copies only that entry.
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    /** Unpacks the zip file into dir; a read or write failure is thrown as IOError. */
    public static void unzip(String zipPath, String dir) {
        try {
            unzip(new FileInputStream(zipPath), dir);
        } catch (IOException e) {
            // IOError is unchecked, so callers need no throws clause, but they must catch it to
            // survive a bad zip.
            throw new IOError(e);
        }
    }
}
