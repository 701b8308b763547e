// Stand-in for the promo server (not available here): a small HTTP server on this machine that
// serves the promo screens' JSON from the data files beside it and takes the first-launch report.
package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * GET main_6/&lt;appCode&gt; answers main_6.json (StartActivity), GET exit_6/&lt;appCode&gt; answers
 * exit_6.json (BackActivity), POST first_launch/&lt;appCode&gt; keeps the form body in reports.
 * Anything else is 404.
 */
public class PromoServer implements HttpHandler {
    public final HttpServer server;
    public final File dataDir;
    public final List<String> reports = new ArrayList<>();

    public PromoServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** The address the app's AppConfig.baseUrl must hold to reach this server. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        int status = 404;
        byte[] body = new byte[0];
        if (path.length == 3 && exchange.getRequestMethod().equals("GET")
                && (path[1].equals("main_6") || path[1].equals("exit_6"))) {
            status = 200;
            body = Files.readAllBytes(new File(dataDir, path[1] + ".json").toPath());
        } else if (path.length == 3 && exchange.getRequestMethod().equals("POST") && path[1].equals("first_launch")) {
            ByteArrayOutputStream report = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                report.write(buffer, 0, n);
            }
            synchronized (reports) {
                reports.add(path[2] + " " + report.toString("UTF-8"));
            }
            status = 200;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** Runs the server in the foreground: java promo.PromoServer [port] (8080 by default). */
    public static void main(String[] args) throws IOException {
        PromoServer promoServer = new PromoServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, new File("stubs/promo"));
        System.out.println("Promo server at " + promoServer.baseUrl());
    }
}
