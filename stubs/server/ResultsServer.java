// Stand-in for the app's results server (not part of this project): a small JDK-only HTTP server.
// A POST of the form that connect.SendData sends is kept under its seriNumber and printed; a GET
// answers every kept record, one line each. Start it before the app:
//   java stubs/server/ResultsServer.java [port]     (port 8085 by default, as R.string.server_url)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class ResultsServer {
    private static final Map<String, Map<String, String>> records = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/results", ResultsServer::handle);
        server.start();
        System.out.println("Results server on http://127.0.0.1:" + port + "/results");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        StringBuilder answer = new StringBuilder();
        int status = 200;
        synchronized (records) {
            if ("POST".equals(exchange.getRequestMethod())) {
                Map<String, String> record = new LinkedHashMap<>();
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String pair : body.split("&")) {
                    String[] nameValue = pair.split("=", 2);
                    record.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                            nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
                }
                records.put(record.getOrDefault("seriNumber", ""), record);
                System.out.println("Received " + record);
                answer.append("OK\n");
            } else if ("GET".equals(exchange.getRequestMethod())) {
                records.values().forEach(record -> answer.append(record).append('\n'));
            } else {
                status = 405;
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
