// Stand-in for the app's servers, which can't be had here: a small HTTP server on 127.0.0.1 that answers the
// calls the app makes, in the formats its parsers read. Each answer is computed from the data files under
// stubs/data (copied with its folders to a work folder at start, so that the calls that write change the copy)
// and from the request's parameters. start() also points the app's settings (system properties) at it.
package com.obdera.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public class StubServer {

    /** One area's calls. */
    public interface Api {
        void register(StubServer server);
    }

    /** Answers one call: the body, or null for 404. */
    public interface Handler {
        Object answer(Call call) throws Exception;
    }

    /** One request: its parameters (query and form body) and raw body. */
    public static class Call {
        public final Map<String, String> params = new HashMap<>();
        public final String path;
        public final byte[] body;
        public final String contentType;

        Call(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath();
            body = readAll(exchange.getRequestBody());
            contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            parse(exchange.getRequestURI().getRawQuery());
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }
    }

    public static final String[] BASES = {"courseapi", "examapi", "locationapi", "faqapi", "newsapi", "userapi"};

    private static StubServer running;

    private final HttpServer http;
    private final File dataDir;
    public final String base;

    private StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        for (Api api : new Api[] {new UserApi(), new CourseApi(), new FaqApi(), new ShopApi(), new NewsApi(), new MediaApi()}) {
            api.register(this);
        }
        http.start();
    }

    /** Starts the one server of this JVM on a free port, with a fresh copy of stubs/data, and points the settings at it. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            File work = Files.createTempDirectory("stub-data").toFile();
            Path data = Paths.get("stubs/data");
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Files.copy(file, work.toPath().resolve(data.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            running = new StubServer(work);
            for (String key : BASES) {
                System.setProperty(key, running.base + "/" + key.replace("api", ""));
            }
            System.setProperty("COURSE_LIST_URL", running.base + "/course/list");
            System.setProperty("mediahost", running.base + "/media");
        }
        return running;
    }

    /** Registers a call under its path (the part after the host). */
    public void handle(String path, Handler handler) {
        http.createContext(path, exchange -> {
            int status = 200;
            Object answer;
            try {
                answer = handler.answer(new Call(exchange));
                if (answer == null) {
                    status = 404;
                    answer = "not found";
                }
            } catch (Exception e) {
                status = 500;
                answer = String.valueOf(e);
            }
            byte[] out = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
            String text = answer.toString().startsWith("<") ? "text/xml" : answer instanceof String ? "text/plain" : "application/json";
            exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : text + "; charset=utf-8");
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(out);
            }
        });
    }

    public File file(String name) {
        return new File(dataDir, name);
    }

    /** A JSON array data file, or an empty array when it does not exist yet. */
    public synchronized JSONArray readArray(String name) throws Exception {
        File file = file(name);
        return file.exists() ? new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : new JSONArray();
    }

    public synchronized void writeArray(String name, JSONArray rows) throws Exception {
        Files.write(file(name).toPath(), rows.toString(1).getBytes(StandardCharsets.UTF_8));
    }

    /** The rows of a data file whose field equals the value. */
    public JSONArray select(String name, String field, String value) throws Exception {
        JSONArray all = readArray(name);
        JSONArray rows = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (value.equals(all.getJSONObject(i).optString(field))) {
                rows.put(all.getJSONObject(i));
            }
        }
        return rows;
    }

    public JSONObject first(String name, String field, String value) throws Exception {
        JSONArray rows = select(name, field, value);
        return rows.length() == 0 ? null : rows.getJSONObject(0);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
