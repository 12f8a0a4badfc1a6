/*
 * Reads the title and artist of one audio file path from the Android media store into public
 * fields. The constructor first sets the title from the file name and then runs loadMetadata.
 * loadMetadata maps every genre id to its name, then checks each genre's member list for the path
 * until one contains it. Last, it looks the path up in the audio media table to take the title and
 * artist.
 */
package app.audio;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashMap;
import java.util.Map;

public class AudioMetadataReader {
    public String artist = "";
    public Activity context = null;
    public String path = "";
    public String title = "";
    public Uri uri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;

    public AudioMetadataReader(Activity context, String path) {
        this.context = context;
        this.path = path;
        this.title = fileNameWithoutExtension(path);
        try {
            // Any exception, such as a null cursor, is swallowed. The fields keep whatever had
            // been set before the failure.
            loadMetadata();
        } catch (Exception e) {
        }
    }

    public final void loadMetadata() {
        int i;
        Map<String, String> genreList = new HashMap();
        String genre = null;
        Cursor cursor = this.context.getContentResolver().query(this.uri, new String[]{"_id", "name"}, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            genreList.put(cursor.getString(0), cursor.getString(1));
            cursor.moveToNext();
        }
        cursor.close();
        for (String genreKey : genreList.keySet()) {
            // Each genre's members are queried at the genre URI plus "/id/members". The path goes
            // in as the LIKE pattern, and the loop stops at the first genre with a matching row.
            cursor = this.context.getContentResolver().query(Uri.parse(this.uri.toString() + "/" + genreKey + "/" + "members"), new String[]{"_data"}, "_data LIKE ?", new String[]{this.path}, null);
            if (cursor.getCount() != 0) {
                genre = genreList.get(genreKey);
                cursor.close();
                break;
            }
            cursor.close();
        }
        cursor = this.context.getContentResolver().query(MediaStore.Audio.Media.getContentUriForPath(this.path), new String[]{"_id", "title", "artist", "album", "year", "_data"}, "_data LIKE ?", new String[]{this.path}, null);
        // No media row matches the path, so the title falls back to the file name and the artist
        // to "".
        if (cursor.getCount() == 0) {
            this.title = fileNameWithoutExtension(this.path);
            this.artist = "";
            cursor.close();
            return;
        }
        cursor.moveToFirst();
        this.title = getColumnString(cursor, "title");
        if (this.title == null || this.title.length() == 0) {
            this.title = fileNameWithoutExtension(this.path);
        }
        // The artist becomes null, not "", when the column is empty or missing.
        this.artist = getColumnString(cursor, "artist");
        String album = getColumnString(cursor, "album");
        Integer year = Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("year")));
        if (year != null) {
            i = year.intValue();
        }
        cursor.close();
    }

    /**
     * For example, "/music/song.mp3" gives "song", and "/a.b/track" gives
     * "track" because the dot comes before the name.
     */
    public final String fileNameWithoutExtension(String fileName) {
        // With no slash, lastIndexOf gives -1, so start is 0 and the name begins at the first
        // character.
        int start = fileName.lastIndexOf('/') + 1;
        int end = fileName.lastIndexOf('.');
        // No extension in the file name: keep the whole name
        if (end < start) {
            end = fileName.length();
        }
        return fileName.substring(start, end);
    }

    /**
     * Null and empty strings both come back as null, so callers cannot tell them apart.
     */
    public final String getColumnString(Cursor cursor, String field) {
        String value = cursor.getString(cursor.getColumnIndexOrThrow(field));
        if (value == null || value.length() <= 0) {
            return null;
        }
        return value;
    }
}
