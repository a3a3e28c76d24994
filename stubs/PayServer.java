/*
 * A plain stand-in of the game's payment server, for trying the library's order and payment
 * calls on this machine; the real server is not rebuilt. It keeps its orders in memory and
 * answers POST form bodies at /getOrderId, /checkorderstatus and /checkpaystatus, plus /pay,
 * which stands in for the channel's payment notice and marks an order paid.
 *
 * Run: java stubs/PayServer.java [port]   (port 8080 by default, on 127.0.0.1)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class PayServer {

    /** The channel product ids that CommonUtils.productConvert yields, at their game prices. */
    private static final Map<String, String> PRICES = Map.ofEntries(
            Map.entry("qgqzcoin001", "6"), Map.entry("qgqzcoin002", "12"),
            Map.entry("qgqzcoin003", "30"), Map.entry("qgqzcoin004", "68"),
            Map.entry("qgqzcoin005", "128"), Map.entry("qgqzcoin006", "258"),
            Map.entry("qgqzcoin007", "3"), Map.entry("qgqzcoin008", "6"),
            Map.entry("qgqzcoin009", "18"), Map.entry("tehui1", "1"),
            Map.entry("yuyinger30", "30"));

    /** Order number to whether it is paid. */
    private static final Map<String, Boolean> orders = new ConcurrentHashMap<>();
    private static final AtomicLong sequence = new AtomicLong();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/getOrderId", exchange -> {
            Map<String, String> form = form(exchange);
            for (String field : new String[] {"channel", "goods_id", "game_version", "user_id"}) {
                if (form.getOrDefault(field, "").isEmpty()) {
                    answer(exchange, 400, "missing " + field);
                    return;
                }
            }
            String price = PRICES.get(form.get("goods_id"));
            if (price == null) {
                answer(exchange, 400, "unknown goods_id");
                return;
            }
            String orderNumber = System.currentTimeMillis() + String.format("%04d", sequence.incrementAndGet());
            orders.put(orderNumber, false);
            answer(exchange, 200, "{\"result\":{\"order_number\":\"" + orderNumber + "\",\"goods_price\":\"" + price + "\"}}");
        });
        server.createContext("/checkorderstatus", exchange ->
                result(exchange, Boolean.FALSE.equals(orders.get(form(exchange).get("order_number")))));
        server.createContext("/checkpaystatus", exchange ->
                result(exchange, Boolean.TRUE.equals(orders.get(form(exchange).get("order_number")))));
        server.createContext("/pay", exchange -> {
            String orderNumber = form(exchange).get("order_number");
            if (orderNumber == null || orders.replace(orderNumber, true) == null) {
                answer(exchange, 400, "unknown order_number");
                return;
            }
            result(exchange, true);
        });
        server.start();
        System.out.println("PayServer on http://127.0.0.1:" + port + "/");
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void result(HttpExchange exchange, boolean yes) throws IOException {
        answer(exchange, 200, "{\"result\":\"" + (yes ? "1" : "0") + "\"}");
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
