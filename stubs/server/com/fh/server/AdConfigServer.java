// Stand-in for the app's ad-config server: GET /app/config answers the JSON of a config file; POST /adv/record
// appends the posted record as one line to a records file and answers {"code":0}.
package com.fh.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

public class AdConfigServer {
    private final File configFile;
    private final File recordsFile;
    private HttpServer server;

    public AdConfigServer(File configFile, File recordsFile) {
        this.configFile = configFile;
        this.recordsFile = recordsFile;
    }

    /** Binds 127.0.0.1 on the port (0: a free one) and returns the bound port. */
    public int start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/app/config", exchange -> {
            if (!"GET".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, "{\"code\":405}");
                return;
            }
            answer(exchange, 200, Files.readString(configFile.toPath(), StandardCharsets.UTF_8));
        });
        server.createContext("/adv/record", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, "{\"code\":405}");
                return;
            }
            String record = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    .replaceAll("[\\r\\n]+", " ").trim();
            synchronized (this) {
                Files.writeString(recordsFile.toPath(), record + "\n", StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            answer(exchange, 200, "{\"code\":0}");
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Arguments: config file, records file, port. */
    public static void main(String[] args) {
        AdConfigServer server = new AdConfigServer(new File(args[0]), new File(args[1]));
        int port = server.start(Integer.parseInt(args[2]));
        System.out.println("AdConfigServer listening on http://127.0.0.1:" + port);
    }
}
