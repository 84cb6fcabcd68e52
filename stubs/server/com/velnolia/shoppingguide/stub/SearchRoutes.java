package com.velnolia.shoppingguide.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The search page's routes: the categories (the first-level categories of category.json), the
 * words of search.json related to what is typed (the first ten that contain it), and the goods of
 * the catalog whose title has every space-separated part of the word.
 */
class SearchRoutes {

    static void register(StubServer server, GoodsCatalog catalog) {
        final JsonArray words = StubServer.readData("search.json").getAsJsonArray("words");
        final JsonArray categories = StubServer.categories();
        server.route("search/categories", params -> {
            JsonArray names = new JsonArray();
            for (JsonElement category : categories) {
                names.add(StubServer.pick(category, "name"));
            }
            return names;
        });
        server.route("search/related", params -> {
            JsonArray related = new JsonArray();
            for (JsonElement word : words) {
                if (related.size() < 10 && word.getAsString().contains(params.get("word"))) {
                    related.add(word(word.getAsString()));
                }
            }
            return related;
        });
        server.route("search/goods", params -> GoodsCatalog.page(catalog.filter(g -> {
            for (String part : params.get("word").trim().split("\\s+")) {
                if (!g.get("title").getAsString().contains(part)) {
                    return false;
                }
            }
            return true;
        }), params));
    }

    /** A search word as the app reads it. */
    private static JsonObject word(String name) {
        JsonObject word = new JsonObject();
        word.addProperty("name", name);
        return word;
    }
}
