/*
 * Stand-in for the app's servers (api.appconfig.example, push.service.example, downloads.example
 * and the thumbnail host), which cannot be reached from here. It answers GET from the files under
 * a data folder, host then path, as an HTTP proxy sees the requests (the request line holds the
 * whole URL), honours a byte Range with 206, and answers 404 for what it does not hold.
 * Run on its own: java stubs/server/backend/BackendStub.java stubs/data 8089
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendStub implements HttpHandler {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private final File root;
    private final HttpServer server;

    public BackendStub(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        File file = new File(new File(root, String.valueOf(uri.getHost())), uri.getPath());
        if (!"GET".equals(exchange.getRequestMethod()) || !file.isFile()) {
            byte[] notFound = ("Not found: " + uri).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, notFound.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(notFound);
            }
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        int start = 0;
        int end = data.length - 1;
        int code = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher matcher = RANGE.matcher(range == null ? "" : range);
        if (matcher.matches()) {
            start = Integer.parseInt(matcher.group(1));
            if (!matcher.group(2).isEmpty()) {
                end = Math.min(end, Integer.parseInt(matcher.group(2)));
            }
            if (start > end) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            code = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
        }
        String type = Files.probeContentType(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        int length = end - start + 1;
        exchange.sendResponseHeaders(code, length > 0 ? length : -1);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(data, start, length);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = new BackendStub(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " on 127.0.0.1:" + stub.getPort());
    }
}
