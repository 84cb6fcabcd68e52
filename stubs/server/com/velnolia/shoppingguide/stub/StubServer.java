package com.velnolia.shoppingguide.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velnolia.shoppingguide.network.ApiSigner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the shop's server, which can't be had: a JDK HttpServer on a free loopback port.
 * It takes the app's signed requests (see ApiSigner), refuses a wrong signature, and answers each
 * route ("r") from its data file in stubs/server/, as {"status":200,"data":...}; app/config and
 * /download/ answer from app.json. What a request changes is kept while it runs.
 */
public class StubServer {

    static final String APP_KEY = "com.dataoke.shoppingguide.app131824";

    /** Answers one route from the request's decoded values; null when there is nothing to answer. */
    public interface Route {
        JsonElement answer(Map<String, String> params);
    }

    /** A route's refusal: its status and message. */
    static class Refused extends RuntimeException {
        final int status;

        Refused(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api", this::handle);
        final JsonObject app = readData("app.json");
        route("app/config", params -> app);
        server.createContext("/download/", exchange -> {
            // the newest version's package (app.json), as a stand-in file of text
            boolean known = exchange.getRequestURI().getPath().equals("/" + app.getAsJsonObject("version").get("url").getAsString());
            byte[] bytes = ("stand-in package " + app.getAsJsonObject("version").get("name").getAsString())
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(known ? 200 : 404, known ? bytes.length : -1);
            if (known) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        });
        GoodsCatalog catalog = new GoodsCatalog();
        CategoryRoutes.register(this);
        HomeRoutes.register(this, catalog);
        DdqRoutes.register(this, catalog);
        NineRoutes.register(this, catalog);
        RankRoutes.register(this, catalog);
        UserRoutes.register(this, catalog);
        SearchRoutes.register(this, catalog);
    }

    /** Starts on a free port. */
    public static StubServer start() throws IOException {
        return start(0);
    }

    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.server.start();
        return stub;
    }

    /** The base URL the app takes through the shop.api.base setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    void route(String name, Route route) {
        routes.put(name, route);
    }

    /** The first-level categories of category.json. */
    static JsonArray categories() {
        return readData("category.json").getAsJsonObject("agg_class").getAsJsonArray("0");
    }

    /** A new object with the given fields of another. */
    static JsonObject pick(JsonElement from, String... keys) {
        JsonObject picked = new JsonObject();
        for (String key : keys) {
            picked.add(key, from.getAsJsonObject().get(key));
        }
        return picked;
    }

    static JsonObject readData(String fileName) {
        try {
            File file = new File(System.getProperty("user.dir"), "stubs/server/" + fileName);
            return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> raw = new TreeMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                raw.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonObject reply = new JsonObject();
        String sign = raw.remove("sign");
        if (!APP_KEY.equals(raw.get("app")) || sign == null || !sign.equals(ApiSigner.sign(raw, APP_KEY))) {
            reply.addProperty("status", 403);
            reply.addProperty("msg", "bad sign");
        } else {
            Map<String, String> params = new HashMap<>();
            for (Map.Entry<String, String> entry : raw.entrySet()) {
                boolean encoded = !entry.getKey().equals("app") && !entry.getKey().equals("t");
                params.put(entry.getKey(), encoded
                        ? new String(Base64.getDecoder().decode(entry.getValue()), StandardCharsets.UTF_8) : entry.getValue());
            }
            Route route = routes.get(params.get("r"));
            try {
                JsonElement data = route == null ? null : route.answer(params);
                reply.addProperty("status", data == null ? 404 : 200);
                reply.add("data", data);
            } catch (Refused refused) {
                reply.addProperty("status", refused.status);
                reply.addProperty("msg", refused.getMessage());
            }
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
