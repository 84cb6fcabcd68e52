package com.velnolia.shoppingguide.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The category tree, from category.json: home/agg-class answers the first-level categories of the
 * requested type, each with its banner, jump and sub-classes.
 */
class CategoryRoutes {

    static void register(StubServer server) {
        final JsonObject data = StubServer.readData("category.json");
        server.route("home/agg-class", params -> {
            JsonElement tree = data.getAsJsonObject("agg_class").get(params.get("type"));
            return tree == null ? new JsonArray() : tree;
        });
    }
}
