// Stand-in for Fast Android Networking's ANRequest (com.amitshekhar.android:android-networking): a form POST sent with
// HttpURLConnection on a background thread; the answer (or the error) is reported on the main looper.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class ANRequest {
    private final String url;
    private final Map<String, String> bodyParameters;

    public ANRequest(PostRequestBuilder builder) {
        this.url = builder.url;
        this.bodyParameters = builder.bodyParameters;
    }

    public void getAsString(final StringRequestListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> entry : bodyParameters.entrySet()) {
                    if (body.length() > 0) body.append('&');
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
                int code = connection.getResponseCode();
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                if (in != null) {
                    try (InputStream stream = in) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = stream.read(buffer)) != -1; ) answer.write(buffer, 0, n);
                    }
                }
                connection.disconnect();
                final String text = answer.toString("UTF-8");
                if (code < 400) {
                    mainHandler.post(() -> listener.onResponse(text));
                } else {
                    mainHandler.post(() -> listener.onError(new ANError("HTTP " + code + ": " + text)));
                }
            } catch (Exception e) {
                mainHandler.post(() -> listener.onError(new ANError(e)));
            }
        }).start();
    }

    public static class PostRequestBuilder {
        private final String url;
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        /**
         * The priority is ignored here, and every request starts its own thread at once, whereas
         * the library uses priority to order requests waiting in its queue.
         */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
