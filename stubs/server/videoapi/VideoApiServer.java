// Stand-in for the app's web API (Confi's host, which cannot be reached here): a loopback server on
// the JDK's com.sun.net.httpserver. It answers the two endpoints the app posts to from the catalogue
// stubs/server/catalogue.tsv and serves each clip it names as a small placeholder file (clip.mp4),
// since no video is drawn or fetched. getDateNum (Confi.pathUrl3) is called by nothing: not served.
package videoapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoApiServer {
    /** "girl_id|kind|key" to its clip names, in catalogue order. */
    private final Map<String, List<String>> clips = new HashMap<>();
    private final byte[] placeholder;
    private final HttpServer server;

    public VideoApiServer(File dir) throws IOException {
        for (String line : Files.readAllLines(new File(dir, "catalogue.tsv").toPath(), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            clips.computeIfAbsent(f[0] + "|" + f[1] + "|" + f[2], k -> new ArrayList<>()).add(f[3]);
        }
        placeholder = Files.readAllBytes(new File(dir, "clip.mp4").toPath());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/h5/getUrlByKeyword", ex -> answer(ex, "k", "k"));
        server.createContext("/h5/getUrlByItem", ex -> answer(ex, "item", "item_id"));
        server.createContext("/clips/", this::clip);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** A known key gives its num-th clip (1 for an item), round again after the last; else success 404. */
    private void answer(HttpExchange ex, String kind, String keyParam) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        List<String> names = clips.get(form.get("girl_id") + "|" + kind + "|" + form.get(keyParam));
        String json;
        if (names == null) {
            json = "{\"success\":404}";
        } else {
            int num = form.containsKey("num") ? Integer.parseInt(form.get("num")) : 1;
            String name = names.get((num - 1) % names.size());
            json = "{\"success\":200,\"result\":{\"url\":\"" + url("/clips/" + name) + "\",\"name\":\"" + name + "\"}}";
        }
        send(ex, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private void clip(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/clips/".length());
        boolean known = clips.values().stream().anyMatch(names -> names.contains(name));
        send(ex, known ? 200 : 404, known ? placeholder : new byte[0]);
    }

    private static void send(HttpExchange ex, int code, byte[] data) throws IOException {
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream os = ex.getResponseBody();
        os.write(data);
        os.close();
    }
}
