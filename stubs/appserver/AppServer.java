package appserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the app's server (JDK only). Each request is answered with the file named after
 * its ctrl query value (index.json where there is none) from a folder of JSON replies, or with
 * {"success":"0","msg":...} where no such file exists.
 * Usage: java -cp target/classes appserver.AppServer [port, default 8090] [folder, default stubs/appserver/replies]
 */
public class AppServer {
    public static HttpServer start(int port, final Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                while (in.read() != -1) {
                    // the form fields are not needed to choose a reply
                }
            }
            String name = "index";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("ctrl=")) {
                    name = pair.substring(5).replaceAll("[^A-Za-z0-9_]", "");
                }
            }
            Path file = folder.resolve(name + ".json");
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file)
                    : ("{\"success\":\"0\",\"msg\":\"no reply for " + name + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/appserver/replies");
        start(port, folder);
        System.out.println("app server stand-in on http://127.0.0.1:" + port + " answering from " + folder.toAbsolutePath());
    }
}
