// Stand-in for Bravobit FFmpeg's FFmpeg (nl.bravobit:android-ffmpeg): runs the host's `ffmpeg` binary (Debian package ffmpeg)
// with the same arguments on a background thread; every stderr line goes to onProgress, the exit code decides onSuccess or
// onFailure, then onFinish. All callbacks are posted on the main looper. isSupported() answers whether the binary is there.
package nl.bravobit.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;

    /**
     * The context is ignored; the library uses it to find its bundled binary.
     */
    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** Whether this machine has the `ffmpeg` binary that execute() runs (an executable on PATH). */
    public boolean isSupported() {
        for (String dir : String.valueOf(System.getenv("PATH")).split(File.pathSeparator)) {
            if (new File(dir, "ffmpeg").canExecute()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns nothing, unlike the library's execute, which hands back a task that can be killed.
     */
    public void execute(final String[] cmd, final ExecuteBinaryResponseHandler responseHandler) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(responseHandler::onStart);
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            int exitCode;
            try {
                List<String> args = new ArrayList<>();
                args.add("ffmpeg");
                args.addAll(Arrays.asList(cmd));
                Process process = new ProcessBuilder(args).redirectOutput(new File("/dev/null")).start();
                process.getOutputStream().close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    final String progressLine = line;
                    output.append(line).append('\n');
                    handler.post(() -> responseHandler.onProgress(progressLine));
                }
                exitCode = process.waitFor();
            } catch (Exception e) {
                output.append(e);
                exitCode = -1;
            }
            final String result = output.toString();
            final boolean success = exitCode == 0;
            handler.post(() -> {
                if (success) {
                    responseHandler.onSuccess(result);
                } else {
                    responseHandler.onFailure(result);
                }
                responseHandler.onFinish();
            });
        }).start();
    }
}
