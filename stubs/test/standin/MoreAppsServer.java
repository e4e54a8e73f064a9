// Stand-in for the more-apps service, which can't be had here: an HTTP server on 127.0.0.1 that answers
// GET {Apis.Host}smart_mobile_aadhar_app_exit_2/{Apis.GLOB_ID} with {"data": …} around the JSON array of apps
// ({"application_name", "application_link", "icon"} each) in the file it is given, and 404 to anything else.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import belderia.tool.multivideoplayer.moreapps.Apis;

public class MoreAppsServer implements HttpHandler, AutoCloseable {
    private final File apps;
    private final HttpServer server;

    public MoreAppsServer(File apps) throws IOException {
        this.apps = apps;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /* Points the app's more-apps requests, icons included, at this server. */
    public void pointApis() {
        Apis.Host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Apis.IMAGES = Apis.Host + "images/";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestMethod().equals("GET")
                && exchange.getRequestURI().getPath().equals("/smart_mobile_aadhar_app_exit_2/" + Apis.GLOB_ID)) {
            String list = new String(Files.readAllBytes(apps.toPath()), StandardCharsets.UTF_8);
            byte[] body = ("{\"data\":" + list + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } else {
            // Icon requests under images/ also get 404 here, so no icon loads from this server.
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
