// Stand-in for the maker's content server (theme list and zips, magic templates, preview videos, stats): serves stubs/server-data and computes its lists from the files there.
package content.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * One HTTP server on 127.0.0.1 for themes.example, api.example and stats.example (the hosts file
 * stubs/hosts maps them here). Data folder layout:
 * themes/NAME.zip with its thumbnail themes/NAME.png;
 * magic/NAME/ holding the template zip (its root holds the *system_log* JSON), a thumbnail image
 * and the preview .mp4 (made by the template, so its size and length are the template's).
 * POST /Get_Theme and POST /GetMegicVideo (form field package_name) answer {"data":[...]};
 * POST /Magicly... counts per path and video_id; GET serves files (a missing X falls back to X.zip).
 */
public class ContentServer {
    static HttpServer server;
    static final Map<String, Integer> counts = new HashMap<>();

    /** Serves stubs/server-data (relative to the working folder) on port 80. */
    public static void start() throws IOException {
        start(new File("stubs/server-data"), 80);
    }

    public static synchronized void start(File dataDir, int port) throws IOException {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            if (String.valueOf(e.getMessage()).contains("in use")) return; // a copy loaded by another class loader serves it already
            throw e;
        }
        server.createContext("/", exchange -> {
            try {
                handle(exchange, dataDir.getCanonicalFile());
            } catch (Exception e) {
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "content-server");
            thread.setDaemon(true);
            return thread;
        }));
        // started from a daemon thread, so that the dispatcher thread is one too and no run waits for it
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static void handle(HttpExchange exchange, File dataDir) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        if (exchange.getRequestMethod().equals("POST")) {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            String json;
            if ((path.equals("/Get_Theme") || path.equals("/GetMegicVideo")) && !form.containsKey("package_name")) {
                send(exchange, 400, "text/plain", "package_name missing".getBytes(StandardCharsets.UTF_8));
                return;
            } else if (path.equals("/Get_Theme")) {
                json = themes(new File(dataDir, "themes"), base + "/themes/");
            } else if (path.equals("/GetMegicVideo")) {
                json = templates(new File(dataDir, "magic"), base + "/magic/");
            } else if (path.startsWith("/Magicly")) {
                synchronized (counts) {
                    json = "{\"count\":" + counts.merge(path + ":" + form.get("video_id"), 1, Integer::sum) + "}";
                }
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = new File(dataDir, path).getCanonicalFile();
        if (!file.isFile()) file = new File(file.getPath() + ".zip");
        if (!file.getPath().startsWith(dataDir.getPath() + File.separator) || !file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        send(exchange, 200, type != null ? type : file.getName().endsWith(".mp4") ? "video/mp4" : "application/octet-stream",
                Files.readAllBytes(file.toPath()));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** {"data":[{"name","url","thumbnailUrl","size"}]}, one item per zip, sorted by name. */
    static String themes(File dir, String url) {
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (File zip : sorted(dir)) {
            if (!zip.getName().endsWith(".zip")) continue;
            String name = zip.getName().substring(0, zip.getName().length() - 4);
            if (json.charAt(json.length() - 1) == '}') json.append(',');
            json.append("{\"name\":").append(quote(name)).append(",\"url\":").append(quote(url + zip.getName()))
                    .append(",\"thumbnailUrl\":").append(quote(link(url, find(dir, name + ".", ".png", ".jpg", ".webp"))))
                    .append(",\"size\":").append(zip.length()).append('}');
        }
        return json.append("]}").toString();
    }

    /** {"data":[{videoId,name,thumbnailUrl,videoUrl,zipUrl,path,fileSize,imageCount,width,height,frameRate}]}, one item per template folder. */
    static String templates(File dir, String url) throws IOException {
        StringBuilder json = new StringBuilder("{\"data\":[");
        int id = 0;
        for (File folder : sorted(dir)) {
            String zip = find(folder, "", ".zip");
            String video = find(folder, "", ".mp4");
            if (!folder.isDirectory() || zip == null || video == null) continue;
            String base = url + folder.getName() + "/";
            String zipUrl = base + zip.substring(0, zip.length() - 4);
            Map<String, String> facts = probe(new File(folder, video));
            if (json.charAt(json.length() - 1) == '}') json.append(',');
            json.append("{\"videoId\":").append(++id).append(",\"name\":").append(quote(folder.getName()))
                    .append(",\"thumbnailUrl\":").append(quote(link(base, find(folder, "", ".png", ".jpg", ".webp"))))
                    .append(",\"videoUrl\":").append(quote(base + video))
                    .append(",\"zipUrl\":").append(quote(zipUrl)).append(",\"path\":").append(quote(zipUrl))
                    .append(",\"fileSize\":").append(new File(folder, zip).length())
                    .append(",\"imageCount\":").append(imageCount(new File(folder, zip)))
                    .append(",\"width\":").append(facts.getOrDefault("width", "0"))
                    .append(",\"height\":").append(facts.getOrDefault("height", "0"))
                    .append(",\"frameRate\":").append(Math.round(Double.parseDouble(facts.getOrDefault("duration", "0"))))
                    .append('}');
        }
        return json.append("]}").toString();
    }

    /** Counts the photo slots: the objects in the "images" array of the zip's *system_log* JSON. */
    static int imageCount(File zip) throws IOException {
        try (ZipFile zipFile = new ZipFile(zip)) {
            for (ZipEntry entry : Collections.list(zipFile.entries())) {
                if (!entry.getName().contains("system_log")) continue;
                String text = new String(zipFile.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
                int key = text.indexOf("\"images\"");
                if (key < 0) continue;
                int depth = 0, count = 0;
                boolean inString = false;
                for (int i = text.indexOf('[', key); i >= 0 && i < text.length(); i++) {
                    char c = text.charAt(i);
                    if (inString) {
                        if (c == '\\') i++;
                        else if (c == '"') inString = false;
                    } else if (c == '"') {
                        inString = true;
                    } else if (c == '[' || c == '{') {
                        if (depth++ == 1 && c == '{') count++;
                    } else if ((c == ']' || c == '}') && --depth == 0) {
                        return count;
                    }
                }
            }
        }
        return 0;
    }

    /** Width, height and duration of a video as ffprobe reports them. */
    static Map<String, String> probe(File video) {
        Map<String, String> facts = new HashMap<>();
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                    "stream=width,height:format=duration", "-of", "default=nw=1", video.getPath()).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = reader.readLine()) != null; ) {
                int eq = line.indexOf('=');
                if (eq > 0 && !line.endsWith("=N/A")) facts.put(line.substring(0, eq), line.substring(eq + 1));
            }
            process.waitFor();
        } catch (Exception e) {
            // no ffprobe: the sizes stay 0
        }
        return facts;
    }

    static File[] sorted(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return new File[0];
        Arrays.sort(files);
        return files;
    }

    /** The first file in dir starting with prefix and ending in one of the suffixes, or null. */
    static String find(File dir, String prefix, String... suffixes) {
        for (File file : sorted(dir)) {
            for (String suffix : suffixes) {
                if (file.getName().startsWith(prefix) && file.getName().endsWith(suffix)) return file.getName();
            }
        }
        return null;
    }

    static String link(String base, String name) {
        return name == null ? null : base + name;
    }

    static String quote(String text) {
        return text == null ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
