package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the vendor's update server, which can't be had. A small HTTP server on this machine:
 * <ul>
 * <li>GET /api/time: the server's time, {@code time=<epoch seconds>};</li>
 * <li>POST /api/check (form uuid, version, mac, time, rsa): the version check, as key=value lines:
 * {@code code=1002..1006} on a refusal, else {@code token}, {@code agreed}, the newest version
 * ({@code apptype}, {@code appver}, {@code appurl}) when it is newer than the box's, and {@code rsa}
 * when the version's RSA key differs from the one the box sent; the token is also set as a cookie;</li>
 * <li>any other path: a file from the folder {@code files} beside the data file, with its length.
 * Absolute URLs are answered as an HTTP proxy would, from {@code files/<host>/<path>}.</li>
 * </ul>
 * Apps, versions and keys come from the data file it is started with (format in the README).
 * Run alone: {@code java standin.VendorServer <port> <data file>}.
 */
public class VendorServer {

    private static final class App {
        boolean enabled;
        String newest;
        String url;
        boolean forced;
    }

    private static final class Version {
        boolean enabled;
        String rsa;
    }

    private final Map<String, App> apps = new HashMap<>();
    private final Map<String, Version> versions = new HashMap<>();
    private final File files;
    private final HttpServer server;

    private VendorServer(int port, File data) throws IOException {
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (f[0].equals("app") && f.length == 6) {
                App app = new App();
                app.enabled = f[2].equals("enabled");
                app.newest = f[3];
                app.url = f[4];
                app.forced = f[5].equals("forced");
                apps.put(f[1], app);
            } else if (f[0].equals("version") && f.length == 5) {
                Version version = new Version();
                version.enabled = f[3].equals("enabled");
                version.rsa = f[4].equals("-") ? null : f[4];
                versions.put(f[1] + " " + f[2], version);
            }
        }
        files = new File(data.getAbsoluteFile().getParentFile(), "files").getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1 (port 0: any free port). */
    public static VendorServer start(int port, File data) throws IOException {
        return new VendorServer(port, data);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            if (path.equals("/api/time")) {
                answer(exchange, 200, "time=" + System.currentTimeMillis() / 1000 + "\n");
            } else if (path.equals("/api/check") && exchange.getRequestMethod().equals("POST")) {
                check(exchange, form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } else {
                file(exchange, new File(files, (uri.getHost() != null ? uri.getHost() : "") + path).getCanonicalFile());
            }
        } finally {
            exchange.close();
        }
    }

    private void check(HttpExchange exchange, Map<String, String> form) throws IOException {
        App app = apps.get(form.get("uuid"));
        Version version = versions.get(form.get("uuid") + " " + form.get("version"));
        String code = app == null ? "1002" : !app.enabled ? "1003" : version == null ? "1004"
                : !version.enabled ? "1005" : version.rsa == null ? "1006" : null;
        if (code != null) {
            answer(exchange, 200, "code=" + code + "\n");
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        StringBuilder body = new StringBuilder("token=" + token + "\nagreed=1\n");
        if (newer(app.newest, form.get("version"))) {
            body.append("apptype=").append(app.forced ? "App_Forced_Update" : "App_Update").append('\n')
                    .append("appver=").append(app.newest).append('\n')
                    .append("appurl=").append(app.url).append('\n');
        }
        if (!version.rsa.equals(form.get("rsa"))) {
            body.append("rsa=").append(version.rsa).append('\n');
        }
        exchange.getResponseHeaders().add("Set-Cookie", "token=" + token + "; Path=/");
        answer(exchange, 200, body.toString());
    }

    /** Whether version a is newer than version b, comparing the dotted numbers in turn. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private void file(HttpExchange exchange, File file) throws IOException {
        if (!file.getPath().startsWith(files.getPath()) || !file.isFile()) {
            answer(exchange, 404, "not found\n");
            return;
        }
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        exchange.sendResponseHeaders(200, file.length());
        try (InputStream in = new FileInputStream(file); OutputStream out = exchange.getResponseBody()) {
            in.transferTo(out);
        }
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        VendorServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("vendor server stand-in on http://127.0.0.1:" + server.port());
    }
}
