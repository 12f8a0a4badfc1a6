// Stand-in for Android's media store provider (authority "media"), which Robolectric lacks: answers image and audio queries from the real files under external storage.
package media.store;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rows are computed on every query by walking external storage (hidden folders and folders
 * holding .nomedia left out, as the real scanner does). Audio facts (duration, tags) come from
 * ffprobe. insert() records the values it is given for a path; they override the computed ones.
 * Selections are "column op value" terms joined by AND (op: = != <> < > <= >= LIKE).
 */
public class MediaStoreStandIn extends ContentProvider {
    static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    static final List<String> AUDIO = Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "flac", "amr");
    static final String[] FILE_COLUMNS = {"_id", "_data", "_display_name", "title", "_size", "mime_type",
            "date_added", "date_modified", "bucket_id", "bucket_display_name"};
    static final String[] AUDIO_COLUMNS = {"is_music", "duration", "artist", "album", "year"};
    static final String[] GENRE_COLUMNS = {"_id", "name"};
    static final Pattern TERM = Pattern.compile("(?i)\\s*(\\w+)\\s*(!=|<>|<=|>=|=|<|>|LIKE)\\s*(\\?|'[^']*'|-?[\\d.]+)\\s*");
    final Map<String, ContentValues> inserted = new HashMap<>();
    static final Map<String, Map<String, String>> probed = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        boolean genres = segments.contains("genres");
        List<String> all = new ArrayList<>(Arrays.asList(genres && !segments.contains("members") ? GENRE_COLUMNS : FILE_COLUMNS));
        if (segments.contains("audio") && all.size() > 2) all.addAll(Arrays.asList(AUDIO_COLUMNS));
        List<Map<String, Object>> rows = select(uri, selection, selectionArgs);
        if (sortOrder != null && !sortOrder.trim().isEmpty()) rows.sort(order(sortOrder));
        String[] columns = projection != null ? projection : all.toArray(new String[0]);
        for (String column : columns) {
            if (!all.contains(column)) throw new IllegalArgumentException("no such column: " + column);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    /** The rows a uri names: images, audio, audio genres or a genre's members, cut to one id when the uri ends in one. */
    List<Map<String, Object>> select(Uri uri, String selection, String[] selectionArgs) {
        List<String> segments = uri.getPathSegments();
        boolean audio = segments.contains("audio");
        List<Map<String, Object>> rows = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        walk(Environment.getExternalStorageDirectory(), audio ? AUDIO : IMAGE, paths);
        for (String path : inserted.keySet()) {
            if (!paths.contains(path) && (audio ? AUDIO : IMAGE).contains(extension(path))) paths.add(path);
        }
        for (String path : paths) rows.add(row(path, audio));
        if (segments.contains("genres")) {
            Map<String, Map<String, Object>> genres = new HashMap<>();
            for (Map<String, Object> row : rows) {
                String name = (String) row.get("genre");
                if (name != null) genres.computeIfAbsent(name, n -> new HashMap<>(Map.of("_id", (long) id(n), "name", n)));
            }
            if (!segments.contains("members")) {
                rows = new ArrayList<>(genres.values());
            } else {
                long genre = Long.parseLong(segments.get(segments.indexOf("genres") + 1));
                rows.removeIf(row -> row.get("genre") == null || id((String) row.get("genre")) != genre);
            }
        } else if (segments.size() > 3) {
            long id = Long.parseLong(segments.get(3));
            rows.removeIf(row -> (long) row.get("_id") != id);
        }
        // Only "column op value" terms joined by AND are accepted here, and anything else, such as
        // OR, parentheses, IN or IS NULL, throws IllegalArgumentException; the real store hands
        // the selection to SQLite, which takes any WHERE clause.
        if (selection != null && !selection.trim().isEmpty()) {
            int arg = 0;
            for (String term : selection.split("(?i)\\s+AND\\s+")) {
                Matcher m = TERM.matcher(term);
                if (!m.matches()) throw new IllegalArgumentException("unsupported selection: " + selection);
                String value = m.group(3).equals("?") ? selectionArgs[arg++] : m.group(3).replace("'", "");
                rows.removeIf(row -> !holds(row.get(m.group(1)), m.group(2).toUpperCase(Locale.ROOT), value));
            }
        }
        return rows;
    }

    Map<String, Object> row(String path, boolean audio) {
        File file = new File(path);
        String name = file.getName();
        Map<String, Object> row = new HashMap<>();
        // Ids are a hash of the path, so a file keeps its id from query to query but two paths can
        // share one; the real store gives each row its own database id.
        row.put("_id", (long) id(path));
        row.put("_data", path);
        row.put("_display_name", name);
        row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        row.put("_size", file.length());
        row.put("mime_type", (audio ? "audio/" : "image/") + extension(path).replace("jpg", "jpeg").replace("mp3", "mpeg"));
        // date_added is the file's modification time in this stub, not the time the real store
        // first recorded the file.
        row.put("date_added", file.lastModified() / 1000);
        row.put("date_modified", file.lastModified() / 1000);
        row.put("bucket_id", (long) id(file.getParent()));
        row.put("bucket_display_name", file.getParentFile().getName());
        if (audio) {
            Map<String, String> facts = probe(file);
            row.put("is_music", 1);
            row.put("duration", (long) (Double.parseDouble(facts.getOrDefault("duration", "0")) * 1000));
            if (facts.containsKey("TAG:title")) row.put("title", facts.get("TAG:title"));
            row.put("artist", facts.get("TAG:artist"));
            row.put("album", facts.get("TAG:album"));
            String date = facts.getOrDefault("TAG:date", "");
            row.put("year", date.matches("\\d{4}.*") ? Integer.parseInt(date.substring(0, 4)) : 0);
            row.put("genre", facts.get("TAG:genre"));
        }
        ContentValues values = inserted.get(path);
        if (values != null) {
            for (String key : values.keySet()) {
                Object value = values.get(key);
                row.put(key, value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value);
            }
        }
        return row;
    }

    static void walk(File dir, List<String> extensions, List<String> paths) {
        File[] files = dir.listFiles();
        if (files == null || new File(dir, ".nomedia").exists()) return;
        Arrays.sort(files);
        for (File file : files) {
            if (file.getName().startsWith(".")) continue;
            if (file.isDirectory()) walk(file, extensions, paths);
            else if (extensions.contains(extension(file.getName()))) paths.add(file.getAbsolutePath());
        }
    }

    /** Duration and tags of an audio file as ffprobe reports them, cached per path and modification time. */
    static synchronized Map<String, String> probe(File file) {
        String key = file.getAbsolutePath() + "@" + file.lastModified();
        Map<String, String> facts = probed.get(key);
        if (facts != null) return facts;
        facts = new HashMap<>();
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "format=duration:format_tags=title,artist,album,date,genre", "-of", "default=nw=1", file.getAbsolutePath())
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = reader.readLine()) != null; ) {
                int eq = line.indexOf('=');
                if (eq > 0 && !line.endsWith("=N/A")) facts.put(line.substring(0, eq), line.substring(eq + 1));
            }
            process.waitFor();
        } catch (Exception e) {
            // no ffprobe: duration 0, no tags
        }
        probed.put(key, facts);
        return facts;
    }

    static boolean holds(Object actual, String op, String value) {
        if (op.equals("LIKE")) {
            String regex = ("\\Q" + value + "\\E").replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
            return actual != null && Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(actual.toString()).matches();
        }
        int c = compare(actual, value);
        switch (op) {
            case "=": return c == 0;
            case "<": return c < 0;
            case ">": return c > 0;
            case "<=": return c <= 0;
            case ">=": return c >= 0;
            default: return c != 0;
        }
    }

    /** Numbers compare as numbers, anything else as text; null sorts first. */
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        try {
            return Double.compare(Double.parseDouble(a.toString()), Double.parseDouble(b.toString()));
        } catch (NumberFormatException e) {
            return a.toString().compareTo(b.toString());
        }
    }

    static Comparator<Map<String, Object>> order(String sortOrder) {
        Comparator<Map<String, Object>> order = (a, b) -> 0;
        for (String part : sortOrder.split(",")) {
            String[] words = part.trim().split("\\s+");
            Comparator<Map<String, Object>> one = (a, b) -> compare(a.get(words[0]), b.get(words[0]));
            order = order.thenComparing(words.length > 1 && words[1].equalsIgnoreCase("DESC") ? one.reversed() : one);
        }
        return order;
    }

    static int id(String text) {
        return text.hashCode() & 0x7fffffff;
    }

    static String extension(String name) {
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString("_data");
        inserted.put(path, new ContentValues(values));
        return uri.buildUpon().appendPath(String.valueOf(id(path))).build();
    }

    /** Deletes the files of the rows named, as the real store does. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (Map<String, Object> row : select(uri, selection, selectionArgs)) {
            String path = (String) row.get("_data");
            inserted.remove(path);
            if (new File(path).delete()) count++;
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // In this stub update changes nothing and reports 0 rows, whereas the real store writes
        // the values into the matching rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // getType gives null here for every uri, while the real store returns a MIME type for the
        // uris it serves.
        return null;
    }
}
