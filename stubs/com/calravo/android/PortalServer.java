// Stand-in for the portal's HTTP server, which cannot be had here. It serves login, the admin's
// details, each user's dashboard and the banner images from stubs/portal-data.json and the PNGs
// beside it.
package com.calravo.android;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Serves the portal's API on 127.0.0.1 at the given port until stop is called. */
public class PortalServer {
    private final HttpServer mServer;
    private final JsonObject mData;

    public PortalServer(int port) throws IOException {
        mData = JsonParser.parseString(Files.readString(Path.of("stubs/portal-data.json"))).getAsJsonObject();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/admin", exchange -> send(exchange, mData.get("adminDetails")));
        mServer.createContext("/login", exchange -> {
            JsonObject body = JsonParser.parseReader(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject user = findUser(body.get("email").getAsString());
            send(exchange, user != null && user.get("password").equals(body.get("password")) ? user.get("details") : null);
        });
        mServer.createContext("/dashboard", exchange -> {
            String email = URLDecoder.decode(exchange.getRequestURI().getRawQuery().replaceFirst("^email=", ""),
                    StandardCharsets.UTF_8);
            JsonObject user = findUser(email);
            JsonObject data = new JsonObject();
            data.addProperty("notice", mData.get("notice").getAsString());
            JsonArray banners = new JsonArray();
            for (JsonElement banner : mData.getAsJsonArray("banerImages")) {
                banners.add("http://127.0.0.1:" + port + "/banners/" + banner.getAsString());
            }
            data.add("banerImages", banners);
            JsonObject answer = new JsonObject();
            answer.add("adminDetails", mData.get("adminDetails"));
            answer.add("dashboardResponseData", data);
            answer.add("gameDetailsList", mData.get("games"));
            answer.add("userDetails", user == null ? null : user.get("details"));
            send(exchange, user == null ? null : answer);
        });
        mServer.createContext("/banners/", exchange -> {
            Path file = Path.of("stubs", Path.of(exchange.getRequestURI().getPath()).getFileName().toString());
            byte[] bytes = Files.readAllBytes(file);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    private JsonObject findUser(String email) {
        for (JsonElement user : mData.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("email").getAsString().equals(email)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** Answers 200 with the JSON, or 401 when there is none. */
    private static void send(HttpExchange exchange, JsonElement json) throws IOException {
        byte[] bytes = json == null ? new byte[0] : json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(json == null ? 401 : 200, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
