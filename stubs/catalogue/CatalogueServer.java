// Replacement for the publisher's server, which can't be had: serves the more-apps catalogue and the latest
// release from the data files beside this class, on the loopback address only.
package catalogue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Endpoints under the base URL that start() returns: /catalogue (the JSON the more-apps page reads;
 * point AdHelper.nativeDataUrl at it), /release (the JSON AppUpdaterUtils reads; point AppUpdaterUtils.releaseUrl at
 * it) and /icon.png (the image the catalogue's icons and banners name). "{base}" in a served JSON
 * file becomes the base URL.
 */
public class CatalogueServer {
    private HttpServer server;
    private String baseUrl;
    private volatile Integer versionCode;

    /** Serves the release with this version code instead of the one in release.json. */
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /** Starts on a free port of the loopback address and returns the base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
        server.createContext("/catalogue", exchange -> send(exchange, "application/json", json("catalogue.json").getBytes(StandardCharsets.UTF_8)));
        server.createContext("/release", exchange -> {
            String release = json("release.json");
            if (versionCode != null) {
                release = release.replaceFirst("\"versionCode\"\\s*:\\s*\\d+", "\"versionCode\": " + versionCode);
            }
            send(exchange, "application/json", release.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/icon.png", exchange -> send(exchange, "image/png", read("icon.png")));
        server.start();
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    private String json(String name) throws IOException {
        return new String(read(name), StandardCharsets.UTF_8).replace("{base}", baseUrl);
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** From the classpath when the stubs folder's data files are resources, else from stubs/catalogue. */
    private static byte[] read(String name) throws IOException {
        InputStream in = CatalogueServer.class.getResourceAsStream(name);
        if (in == null) {
            in = new FileInputStream(new File("stubs/catalogue", name));
        }
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new CatalogueServer().start());
    }
}
