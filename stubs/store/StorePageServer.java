package store;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the store's app details page, which cannot be had here: a loopback-only server
 * whose details page shows "Current Version" beside the version it was started with. Setting
 * the system property "store.details.url" to url() points the update check at it.
 */
public class StorePageServer {

    public final HttpServer server;

    public StorePageServer(final String version) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/store/apps/details", exchange -> {
            String page = "<html><body><div class=\"info\"><div>Current Version</div><span>"
                    + version + "</span></div></body></html>";
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The details address of this package on this server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort()
                + "/store/apps/details?id=com.mimelix.onetanimalgames&hl=en";
    }

    public void stop() {
        server.stop(0);
    }
}
