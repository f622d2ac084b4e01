/*
 * Stands in for the app's servers (host.json's hosts), which can't be had: a plain server on this machine, run on
 * its own with java's single-file source launcher (not compiled into the app). It listens on the host and port of
 * host.json's ServerHost and answers each request with the file under the answer folder whose path is the request's
 * path (the body as the file holds it; no file: 404). Each request it gets (method, path, query, form or body) is
 * written to its output. Start it from the project root:
 *
 *     java stubs/server/StandInServer.java <answer folder> [host.json]
 */

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java stubs/server/StandInServer.java <answer folder> [host.json]");
            System.exit(2);
        }
        Path answers = Path.of(args[0]);
        String hosts = Files.readString(Path.of(args.length > 1 ? args[1] : "src/main/assets/host.json"));
        Matcher serverHost = Pattern.compile("\"ServerHost\"\\s*:\\s*\"([^\"]+)\"").matcher(hosts);
        if (!serverHost.find()) {
            throw new IllegalArgumentException("host.json names no ServerHost");
        }
        URI host = URI.create(serverHost.group(1));

        HttpServer server = HttpServer.create(new InetSocketAddress(host.getHost(), host.getPort()), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            StringBuilder log = new StringBuilder(exchange.getRequestMethod()).append(' ').append(uri.getPath());
            if (uri.getRawQuery() != null) {
                log.append("\n  query: ").append(URLDecoder.decode(uri.getRawQuery(), StandardCharsets.UTF_8));
            }
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                for (String field : body.split("&")) {
                    if (!field.isEmpty()) log.append("\n  form: ").append(URLDecoder.decode(field, StandardCharsets.UTF_8));
                }
            } else if (!body.isEmpty()) {
                log.append("\n  body: ").append(body);
            }

            Path file = answers.resolve(uri.getPath().substring(1));
            byte[] answer = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            log.append("\n  -> ").append(answer != null ? "200 " + file : "404");
            System.out.println(log);

            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String contentType = URLConnection.guessContentTypeFromName(file.getFileName().toString());
            exchange.getResponseHeaders().set("Content-Type", contentType != null ? contentType : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.out.println("Stand-in server on " + host + ", answers from " + answers.toAbsolutePath());
    }
}
