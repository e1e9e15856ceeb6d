/*
 * Stand-in for the remote HTTP/JSON API that the README's example calls; it is not that API.
 * Run as: java stubs/HttpJsonApiStandIn.java PORT (listens on localhost only).
 * A request that is not a GET keeps its JSON body in memory under its path and answers with it;
 * a GET answers with what is kept under its path, or 404 with a JSON error. Each request is
 * printed as one line: method, path with query string, and headers.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Serves the example's calls from memory. */
public class HttpJsonApiStandIn {

  public static void main(String[] args) throws IOException {
    final Map<String, byte[]> resources = new ConcurrentHashMap<String, byte[]>();
    InetSocketAddress address =
        new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0]));
    HttpServer server = HttpServer.create(address, 0);
    server.createContext("/", new HttpHandler() {
      @Override
      public void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        System.out.println(exchange.getRequestMethod() + " " + path + query + " "
            + exchange.getRequestHeaders().entrySet());
        int status = 200;
        byte[] body;
        if ("GET".equals(exchange.getRequestMethod())) {
          body = resources.get(path);
          if (body == null) {
            status = 404;
            body = ("{\"error\":\"nothing under " + path + "\"}").getBytes(StandardCharsets.UTF_8);
          }
        } else {
          body = exchange.getRequestBody().readAllBytes();
          resources.put(path, body);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
          out.write(body);
        }
      }
    });
    server.start();
    System.out.println("HttpJsonApiStandIn listening on http://localhost:" + args[0] + "/");
  }
}
