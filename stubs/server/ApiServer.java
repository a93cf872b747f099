// Stand-in for the shop's API server, a program of its own (JDK only). It serves a folder over HTTPS
// on loopback: ?rest_route=/nac/v1/config answers config.json, /nac/v1/update answers update.json,
// /nac/v1/event records each posted event (printed, and appended to events.log; answered with the
// status in event_status when that file is there, else 200), /redirect/<path> redirects to /<path>,
// and any other path answers that file. Its certificate is made with keytool on first start.
// Run: java stubs/server/ApiServer.java <folder> [port] [keystore]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiServer {
    public static final String PASSWORD = "changeit";
    public final Path folder;
    public final HttpsServer server;

    public ApiServer(Path folder, int port, Path keystore) throws Exception {
        this.folder = folder;
        if (!Files.exists(keystore)) {
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "nac", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost", "-ext", "san=dns:localhost", "-storetype", "PKCS12",
                    "-keystore", keystore.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore.toFile())) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String route = query != null && query.startsWith("rest_route=") ? query.substring(11).split("&")[0] : null;
        if ("/nac/v1/event".equals(route)) {
            String event = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).replace('\n', ' ');
            Path status = folder.resolve("event_status");
            int code = Files.exists(status) ? Integer.parseInt(Files.readString(status).trim()) : 200;
            System.out.println("event " + code + " " + event);
            Files.writeString(folder.resolve("events.log"), code + " " + event + "\n", StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            send(exchange, code, ("{\"ok\":" + (code / 100 == 2) + "}").getBytes(StandardCharsets.UTF_8));
        } else if (route != null) {
            answerFile(exchange, route.equals("/nac/v1/config") ? "config.json" : route.equals("/nac/v1/update") ? "update.json" : "");
        } else if (path.startsWith("/redirect/")) {
            exchange.getResponseHeaders().set("Location", path.substring(9));
            send(exchange, 302, new byte[0]);
        } else {
            answerFile(exchange, path.substring(1));
        }
    }

    private void answerFile(HttpExchange exchange, String name) throws IOException {
        Path file = folder.resolve(name).normalize();
        if (name.isEmpty() || !file.startsWith(folder) || !Files.isRegularFile(file)) {
            send(exchange, 404, new byte[0]);
        } else {
            send(exchange, 200, Files.readAllBytes(file));
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        Path folder = Path.of(args.length > 0 ? args[0] : "stubs/server/sample").toAbsolutePath().normalize();
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8443;
        Path keystore = Path.of(args.length > 2 ? args[2] : "target/api-server.p12").toAbsolutePath();
        Files.createDirectories(keystore.getParent());
        ApiServer api = new ApiServer(folder, port, keystore);
        System.out.println("Serving " + folder + " at https://localhost:" + api.port() + " (certificate " + keystore + ")");
    }
}
