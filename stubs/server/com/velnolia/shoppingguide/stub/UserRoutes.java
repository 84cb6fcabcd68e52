package com.velnolia.shoppingguide.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The users of user.json (sign-in is a service not rebuilt: this is its plain stand-in):
 * user/login checks the account and password and answers a new token; user/info answers the
 * token's user's name and money saved; user/favorites and
 * favorite/remove answer the token's user's favorites (goods with their expired flag), the removal
 * kept while the server runs. An unknown token is refused with 401.
 */
class UserRoutes {

    static void register(StubServer server, GoodsCatalog catalog) {
        final JsonArray users = StubServer.readData("user.json").getAsJsonArray("users");
        final Map<String, JsonObject> sessions = new HashMap<>();
        server.route("user/login", params -> {
            for (JsonElement element : users) {
                JsonObject user = element.getAsJsonObject();
                if (user.get("account").getAsString().equals(params.get("account"))
                        && user.get("password").getAsString().equals(params.get("password"))) {
                    String token = UUID.randomUUID().toString();
                    sessions.put(token, user);
                    return new JsonPrimitive(token);
                }
            }
            throw new StubServer.Refused(401, "账号或密码错误");
        });
        server.route("user/info", params -> StubServer.pick(user(sessions, params), "name", "saving"));
        server.route("user/favorites", params -> favorites(user(sessions, params), catalog));
        server.route("favorite/remove", params -> {
            JsonObject user = user(sessions, params);
            List<String> ids = Arrays.asList(params.get("ids").split(","));
            JsonArray kept = new JsonArray();
            for (JsonElement favorite : user.getAsJsonArray("favorites")) {
                if (!ids.contains(favorite.getAsJsonObject().get("id").getAsString())) {
                    kept.add(favorite);
                }
            }
            user.add("favorites", kept);
            return favorites(user, catalog);
        });
    }

    static JsonObject user(Map<String, JsonObject> sessions, Map<String, String> params) {
        JsonObject user = sessions.get(params.get("token"));
        if (user == null) {
            throw new StubServer.Refused(401, "请先登录");
        }
        return user;
    }

    private static JsonArray favorites(JsonObject user, GoodsCatalog catalog) {
        JsonArray goods = new JsonArray();
        for (JsonElement favorite : user.getAsJsonArray("favorites")) {
            JsonObject item = catalog.byId(favorite.getAsJsonObject().get("id").getAsString()).deepCopy();
            item.add("expired", favorite.getAsJsonObject().get("expired"));
            goods.add(item);
        }
        return goods;
    }
}
