package com.velnolia.shoppingguide.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The home page's routes, from home.json and the goods catalog: the classifies (the first-level
 * categories of category.json), the hot search words, the pick list, a category's goods and the
 * float ad.
 */
class HomeRoutes {

    static void register(StubServer server, GoodsCatalog catalog) {
        final JsonObject home = StubServer.readData("home.json");
        final JsonArray categories = StubServer.categories();
        server.route("home/classify", params -> {
            JsonArray classifies = new JsonArray();
            for (JsonElement category : categories) {
                classifies.add(StubServer.pick(category, "cid", "name"));
            }
            return classifies;
        });
        server.route("search/hot-words", params -> home.get("hot_words"));
        server.route("home/pick", params -> {
            JsonObject pick = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement id : home.getAsJsonObject("pick").getAsJsonArray("ids")) {
                list.add(catalog.byId(id.getAsString()));
            }
            pick.add("list", list);
            pick.add("saving", home.getAsJsonObject("pick").get("saving"));
            return pick;
        });
        server.route("goods/list", params -> GoodsCatalog.page(GoodsCatalog.sort(
                catalog.filter(g -> g.get("cid").getAsString().equals(params.get("cid"))), params.get("order")), params));
        server.route("home/float-ad", params -> home.get("float_ad"));
    }
}
