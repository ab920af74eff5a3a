/*
 * Stand-in for the app's config server, which can't be had here: serves the config JSON file it
 * is given at the path ApiService calls, wrapped as HttpResult, on 127.0.0.1.
 *
 * Run: java stubs/ConfigServer.java stubs/config.json 8765
 */

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class ConfigServer {

    public static void main(String[] args) throws Exception {
        Path config = Path.of(args[0]);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app/config", exchange -> {
            // Read on every call, so an edited file is served at once.
            String data = Files.readString(config, StandardCharsets.UTF_8);
            byte[] body = ("{\"code\":\"1\",\"message\":\"ok\",\"data\":" + data + "}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("config server on http://127.0.0.1:" + port + "/app/config serving " + config);
    }
}
