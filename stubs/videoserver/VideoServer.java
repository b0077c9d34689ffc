// Stand-in for the app's video server: POST /api/calculationVideoList lists a folder's .mp4 clips, its .mp3 music
// and the clips' total duration (ffprobe); GET /<name> serves those files. Run: VideoServer <folder> [port]
package videoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.StringJoiner;

import static java.nio.charset.StandardCharsets.UTF_8;

public class VideoServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(File dir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/calculationVideoList",
                ex -> send(ex, 200, list(dir, "http://" + ex.getRequestHeaders().getFirst("Host") + "/")));
        server.createContext("/", ex -> {
            File file = new File(dir, ex.getRequestURI().getPath().substring(1));
            if (file.isFile() && dir.equals(file.getParentFile())) send(ex, 200, Files.readAllBytes(file.toPath()));
            else send(ex, 404, ("no file " + file.getName()).getBytes(UTF_8));
        });
        server.start();
        return server;
    }

    private static byte[] list(File dir, String base) throws IOException {
        String[] names = dir.list();
        Arrays.sort(names);
        StringJoiner clips = new StringJoiner(",");
        String music = null;
        double duration = 0;
        for (String name : names) {
            String url = "\"" + base + URLEncoder.encode(name, UTF_8).replace("+", "%20") + "\"";
            if (name.endsWith(".mp4")) {
                clips.add(url);
                duration += probe(new File(dir, name));
            } else if (name.endsWith(".mp3") && music == null) {
                music = url;
            }
        }
        String json = clips.length() == 0 ? "{\"status\":0,\"message\":\"no video clip in the folder\"}"
                : "{\"status\":1,\"data\":{\"videoList\":[" + clips + "],\"music\":" + music
                + ",\"duration\":" + Math.round(duration) + "}}";
        return json.getBytes(UTF_8);
    }

    private static double probe(File clip) throws IOException {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", clip.getPath()).start();
        return Double.parseDouble(new String(p.getInputStream().readAllBytes(), UTF_8).trim());
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
