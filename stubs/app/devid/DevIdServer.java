// Stand-in for the developer-id server that app.ui.DevIdFetcher posts to (the real one is online and
// can't be had here). A JDK HttpServer on 127.0.0.1 answers the app's form POST: it looks the posted
// appId up in its own small table and replies {"devId": ...}, or a reply without devId for an unknown
// app. HttpsRouting sends the app's https connection here, so the address hidden in DevIdFetcher is
// never decoded, read or printed.
package app.devid;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class DevIdServer {
    /** appId (package name) to developer id. */
    public static final Map<String, String> DEVELOPERS = new HashMap<>();

    static {
        DEVELOPERS.put("com.pelvitec.selfievideorecorder", "Pelvitec");
    }

    private static HttpServer server;

    private DevIdServer() {
    }

    /** Starts the server once on a free port of 127.0.0.1, routes https to it, and returns the port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    answer(exchange);
                }
            });
            server.start();
        }
        int port = server.getAddress().getPort();
        HttpsRouting.routeTo(port);
        return port;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static void answer(HttpExchange exchange) throws IOException {
        int status;
        String body;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            body = "{\"error\":\"method not allowed\"}";
        } else {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            String devId = DEVELOPERS.get(form.get("appId"));
            JSONObject reply = new JSONObject();
            try {
                if (devId != null) {
                    reply.put("devId", devId);
                } else {
                    reply.put("error", "unknown app");
                }
            } catch (Exception e) {
                throw new IOException(e);
            }
            status = 200;
            body = reply.toString();
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
