/*
 * Stand-in for the platform's API server, a sign-in service that is not rebuilt: it answers the
 * phone-and-password login, the token login and the authentication status from the users it is
 * started with, code "1" for a phone and password it does not hold and code "-100" for a user id or
 * token it does not hold. Start it on this machine with
 *   mvn -q compile exec:java -Dexec.mainClass=apiserver.ApiServer -Dexec.args="8765 7:token7:Alice:5:138:pw7"
 * (each user is id:token:nickname:authStatus:phone:password) and point the app at it with
 * -Dzhibo.server=http://localhost:8765
 */
package apiserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {
    private final HttpServer server;
    private final Map<String, String[]> users = new HashMap<>();

    public ApiServer(int port, String... users) throws IOException {
        for (String user : users) {
            String[] fields = user.split(":");
            this.users.put(fields[0], fields);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/user/phone_login", exchange -> answer(exchange, true));
        server.createContext("/user/token_login", exchange -> answer(exchange, true));
        server.createContext("/user/auth_status", exchange -> answer(exchange, false));
        server.start();
    }

    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, boolean login) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        boolean byPhone = exchange.getHttpContext().getPath().equals("/user/phone_login");
        String[] user = byPhone ? users.values().stream().filter(u -> u.length > 5
                && u[4].equals(query.get("phone")) && u[5].equals(query.get("password"))).findFirst().orElse(null)
                : users.get(query.get("user_id"));
        JsonObject body = new JsonObject();
        JsonObject data = new JsonObject();
        if (byPhone && user == null) {
            body.addProperty("code", "1");
            body.addProperty("msg", "wrong phone or password");
        } else if (user == null || !byPhone && !user[1].equals(query.get("token"))) {
            body.addProperty("code", "-100");
            body.addProperty("msg", "token error");
        } else if (login) {
            JsonObject info = new JsonObject();
            info.addProperty("user_id", Integer.parseInt(user[0]));
            info.addProperty("token", user[1]);
            info.addProperty("nick_nm", URLEncoder.encode(user[2], "UTF-8"));
            info.addProperty("user_intro", "");
            info.addProperty("state", "0");
            data.add("info", info);
            body.addProperty("code", "0");
            body.add("data", data);
        } else {
            data.addProperty("status", user[3]);
            body.addProperty("code", "0");
            body.add("data", data);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("API server stand-in at " + server.getUrl());
    }
}
