/*
 * Stand-in for the app's own tips server (Config.MY_API): a small working replacement, not the real
 * server. It serves the five .php paths the app posts to and the bet-slip photos, from the plain
 * data files in stubs/data/, and keeps registered users in memory. Whether a user has paid is set
 * only by a caller's setPaid, never over HTTP, by a data file or by a start option.
 *
 * Start by hand from the project's root: java stubs/TipsServer.java PORT
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TipsServer {
    public static final String API = "/api_tips_001/";
    /** A user who has not paid sees this many jackpot games. */
    static final int FREE_GAMES = 5;

    private final HttpServer server;
    private final Path data;
    private final Map<String, String> userIdByPhone = new HashMap<>();
    private final Set<String> paid = new HashSet<>();

    public TipsServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(API, this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        TipsServer tips = new TipsServer(Integer.parseInt(args[0]), Paths.get("stubs", "data"));
        System.out.println("Tips server stand-in on http://127.0.0.1:" + tips.port() + API);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void setPaid(String userId, boolean hasPaid) {
        if (hasPaid) {
            paid.add(userId);
        } else {
            paid.remove(userId);
        }
    }

    private synchronized boolean hasPaid(String userId) {
        return paid.contains(userId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(API.length());
        if (name.startsWith("premium_photos_001/")) {
            Path photo = data.resolve("premium_photos_001").resolve(Paths.get(name).getFileName());
            if (Files.isRegularFile(photo)) {
                send(exchange, 200, "image/png", Files.readAllBytes(photo));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String answer;
        switch (name) {
            case "android_registration.php":
                answer = register(form.get("phone_no"), form.get("password"));
                break;
            case "android_select_free_tips.php":
                answer = json(rows("free_tips.tsv"));
                break;
            case "android_select_jackpot.php":
                answer = jackpot("jackpot.tsv", form.get("user_id"));
                break;
            case "android_select_megajackpot.php":
                answer = jackpot("megajackpot.tsv", form.get("user_id"));
                break;
            case "android_select_premium.php":
                answer = premium(form.get("user_id"), form.get("game_life"));
                break;
            default:
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(exchange, 200, "text/html; charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private synchronized String register(String phone, String password) {
        Map<String, String> user = new LinkedHashMap<>();
        String success;
        if (phone == null || phone.isEmpty() || password == null || password.isEmpty()) {
            success = "0";
            phone = "";
        } else if (userIdByPhone.containsKey(phone)) {
            success = "3";
        } else {
            success = "1";
            userIdByPhone.put(phone, Integer.toString(userIdByPhone.size() + 1));
        }
        user.put("success", success);
        user.put("user_id", userIdByPhone.getOrDefault(phone, ""));
        user.put("phone_no", phone);
        user.put("subscription_status", hasPaid(user.get("user_id")) ? "1" : "0");
        List<Map<String, String>> answer = new ArrayList<>();
        answer.add(user);
        return json(answer);
    }

    private String jackpot(String file, String userId) throws IOException {
        List<Map<String, String>> games = rows(file);
        if (!hasPaid(userId)) {
            games = games.subList(0, Math.min(FREE_GAMES, games.size()));
        }
        return json(games);
    }

    /** game_life 1: the current bet slips, "2" to a user who has not paid; 2: the archived ones. */
    private String premium(String userId, String gameLife) {
        try {
            if ("1".equals(gameLife)) {
                return hasPaid(userId) ? json(rows("premium_current.tsv")) : "2";
            } else if ("2".equals(gameLife)) {
                return json(rows("premium_archived.tsv"));
            }
        } catch (IOException e) {
            // falls through to NO: the premium data can't be read
        }
        return "NO";
    }

    /** A data file's rows, keyed by the names in its tab-separated header line. */
    private List<Map<String, String>> rows(String file) throws IOException {
        List<String> lines = Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8);
        String[] keys = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t");
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < keys.length; i++) {
                row.put(keys[i], values[i]);
            }
            rows.add(row);
        }
        return rows;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String json(List<Map<String, String>> rows) {
        StringBuilder out = new StringBuilder("[");
        for (Map<String, String> row : rows) {
            out.append(out.length() > 1 ? ",{" : "{");
            String separator = "";
            for (Map.Entry<String, String> field : row.entrySet()) {
                out.append(separator).append('"').append(field.getKey()).append("\":\"")
                        .append(field.getValue().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
                separator = ",";
            }
            out.append('}');
        }
        return out.append(']').toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
