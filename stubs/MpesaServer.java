/*
 * Stand-in for M-Pesa (ApiUtils.BASE_URL), a billing service that is not rebuilt here: a plain
 * stand-in that lets the app's code run. Its OAuth call issues tokens, and its STK push checks the
 * token and the body's fields and answers "accepted for processing". It answers unpaid: it never
 * completes a payment and never calls back, so nobody becomes subscribed through it. It keeps the
 * pushes it accepted for a test to read.
 *
 * Start by hand from the project's root: java stubs/MpesaServer.java PORT
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MpesaServer {
    static final String[] FIELDS = {"BusinessShortCode", "Password", "Timestamp", "TransactionType", "Amount",
            "PartyA", "PartyB", "PhoneNumber", "CallBackURL", "AccountReference", "TransactionDesc"};
    static final String ACCEPTED = "Success. Request accepted for processing";
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\s]+))");

    private final HttpServer server;
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<>());
    public final List<Map<String, String>> pushes = Collections.synchronizedList(new ArrayList<>());

    public MpesaServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/oauth/v1/generate", this::token);
        server.createContext("/mpesa/stkpush/v1/processrequest", this::push);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        MpesaServer mpesa = new MpesaServer(Integer.parseInt(args[0]));
        System.out.println("M-Pesa stand-in on http://127.0.0.1:" + mpesa.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void token(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // Any Basic header is accepted here without checking its credentials, while M-Pesa's OAuth
        // checks the consumer key and secret and rejects unknown ones.
        if (!"client_credentials".equals(query(exchange, "grant_type")) || auth == null || !auth.startsWith("Basic ")) {
            error(exchange, 400, "400.008.01", "Invalid Authentication passed");
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        // Tokens stay in the set until the server stops. Here "expires_in" is only text, unlike
        // M-Pesa, whose tokens expire after that many seconds.
        send(exchange, 200, "{\"access_token\":\"" + token + "\",\"expires_in\":\"3599\"}");
    }

    private void push(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
            error(exchange, 401, "404.001.03", "Invalid Access Token");
            return;
        }
        Map<String, String> body = new LinkedHashMap<>();
        Matcher field = FIELD.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        while (field.find()) {
            body.put(field.group(1), field.group(2) != null ? unescape(field.group(2)) : field.group(3));
        }
        String invalid = invalidField(body);
        if (invalid != null) {
            error(exchange, 400, "400.002.02", "Bad Request - Invalid " + invalid);
            return;
        }
        pushes.add(body);
        String id = UUID.randomUUID().toString();
        send(exchange, 200, "{\"MerchantRequestID\":\"" + id.substring(0, 8) + "\",\"CheckoutRequestID\":\"ws_CO_" + id
                + "\",\"ResponseCode\":\"0\",\"ResponseDescription\":\"" + ACCEPTED + "\",\"CustomerMessage\":\"" + ACCEPTED + "\"}");
    }

    /** The first field that is missing or wrong, or null when the push is well formed. */
    static String invalidField(Map<String, String> body) {
        for (String name : FIELDS) {
            String value = body.get(name);
            if (value == null || value.isEmpty() || value.equals("null")) {
                return name;
            }
        }
        String password;
        try {
            password = new String(Base64.getDecoder().decode(body.get("Password")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "Password";
        }
        // Only the prefix and suffix are checked, so any middle part passes. M-Pesa expects Base64
        // of the short code, the passkey and the timestamp, and rejects a wrong passkey.
        if (!password.startsWith(body.get("BusinessShortCode")) || !password.endsWith(body.get("Timestamp"))) {
            return "Password";
        }
        for (String phone : new String[]{"PhoneNumber", "PartyA"}) {
            if (!body.get(phone).matches("254\\d{9}")) {
                return phone;
            }
        }
        try {
            if (Double.parseDouble(body.get("Amount")) <= 0) {
                return "Amount";
            }
        } catch (NumberFormatException e) {
            return "Amount";
        }
        return null;
    }

    /** A JSON string's text, with its escapes undone (Gson escapes the "=" that ends a Base64 password). */
    private static String unescape(String json) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c == '\\' && json.charAt(++i) == 'u') {
                text.append((char) Integer.parseInt(json.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                text.append(json.charAt(i));
            }
        }
        return text.toString();
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        send(exchange, status, "{\"requestId\":\"" + UUID.randomUUID() + "\",\"errorCode\":\"" + code
                + "\",\"errorMessage\":\"" + message + "\"}");
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
