/*
 * Stand-in for the ads server, which this machine cannot reach: a plain file server on 127.0.0.1
 * over one folder. For the folder files/ beside this class it serves all_ads.json (the ad list
 * with its version), exit_ads.json (the chosen ad numbers) and pngs/<number>.png (the icons).
 * StartApp and the tests start it and set the app's "ads_server_url" setting to url().
 */
package adsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class AdsServer {

    private final HttpServer server;

    private AdsServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Serves the files under folder on a free port of 127.0.0.1; anything else answers 404.
     */
    public static AdsServer start(final File folder) throws IOException {
        final File root = folder.getCanonicalFile();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
                byte[] body = null;
                if (file.getPath().startsWith(root.getPath() + File.separator) && file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                }
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".png") ? "image/png" : "application/json");
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
        return new AdsServer(server);
    }

    /**
     * The base URL to put in the "ads_server_url" setting.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
