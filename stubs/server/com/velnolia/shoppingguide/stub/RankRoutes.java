package com.velnolia.shoppingguide.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 榜单, from rank.json and the catalog: rank/categories answers the ranking categories in order;
 * rank/goods the best-selling goods of the category at position "cid", at most "size" of them.
 */
class RankRoutes {

    static void register(StubServer server, GoodsCatalog catalog) {
        final JsonObject rank = StubServer.readData("rank.json");
        final JsonArray categories = rank.getAsJsonArray("categories");
        server.route("rank/categories", params -> {
            JsonArray names = new JsonArray();
            for (JsonElement category : categories) {
                names.add(StubServer.pick(category, "name"));
            }
            return names;
        });
        server.route("rank/goods", params -> {
            JsonArray cids = categories.get(Integer.parseInt(params.get("cid"))).getAsJsonObject().getAsJsonArray("cids");
            Map<String, String> top = new HashMap<>();
            top.put("page", "1");
            top.put("size", rank.get("size").getAsString());
            return GoodsCatalog.page(GoodsCatalog.sort(catalog.filter(g -> cids.contains(g.get("cid"))), "2"), top);
        });
    }
}
