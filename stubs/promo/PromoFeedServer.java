// Stand-in for the maker's promo feed server (not available): serves the files of one folder over
// HTTP on 127.0.0.1, e.g. GET /promo_apps.json, for AppsRetriever.stringFromURL in runs and tests
// (and privacy.html, the stand-in page behind the consent screen's privacy_url link).
// Start it with: java stubs/promo/PromoFeedServer.java 8931 stubs/promo
package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class PromoFeedServer {

    /**
     * Starts serving dir on 127.0.0.1:port (0 picks a free port; read it back from
     * getAddress().getPort()). A GET of /name answers with the file name in dir, anything else
     * with 404. Stop it with stop(0).
     */
    public static HttpServer start(int port, Path folder) throws IOException {
        final Path dir = folder.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring(1);
                Path file = dir.resolve(name).normalize();
                if (!"GET".equals(exchange.getRequestMethod()) || name.isEmpty() || name.contains("/")
                        || !dir.equals(file.getParent()) || !Files.isRegularFile(file)) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = Files.readAllBytes(file);
                exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json; charset=utf-8"
                        : name.endsWith(".png") ? "image/png"
                        : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path dir = Path.of(args[1]).toAbsolutePath().normalize();
        HttpServer server = start(port, dir);
        System.out.println("Promo feed: serving " + dir + " on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
