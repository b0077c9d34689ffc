// Stand-in for RxFFmpeg's RxFFmpegInvoke: runs the command with the ffmpeg program, callbacks on the main thread.
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern TIME = Pattern.compile("(Duration: |time=)(\\d+):(\\d+):([\\d.]+)");

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public void runCommand(String[] command, IFFmpegListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String last = "";
            try {
                // Starts command[0] as an outside program, so an ffmpeg binary must be on the
                // path; RxFFmpeg itself runs the command in its bundled native library.
                Process process = new ProcessBuilder(command).redirectInput(new File("/dev/null"))
                        .redirectErrorStream(true).start();
                Scanner out = new Scanner(process.getInputStream()).useDelimiter("[\r\n]+");
                long total = 0;
                while (out.hasNext()) {
                    last = out.next();
                    Matcher m = TIME.matcher(last);
                    if (!m.find()) continue;
                    long ms = (long) ((Long.parseLong(m.group(2)) * 3600 + Long.parseLong(m.group(3)) * 60
                            + Double.parseDouble(m.group(4))) * 1000);
                    if (m.group(1).startsWith("D")) {
                        if (total == 0) total = ms;
                    } else if (total > 0) {
                        int progress = (int) Math.min(100, ms * 100 / total);
                        main.post(() -> listener.onProgress(progress, ms));
                    }
                }
                if (process.waitFor() == 0) {
                    main.post(listener::onFinish);
                    return;
                }
            } catch (Exception e) {
                last = e.toString();
            }
            String message = last;
            main.post(() -> listener.onError(message));
        }).start();
    }

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }
}
