package com.velnolia.shoppingguide.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 9块9, from nine.json and the catalog: nine/page answers the navigation entries and the
 * categories that have goods at max_price or less; nine/goods those goods of a category.
 */
class NineRoutes {

    static void register(StubServer server, GoodsCatalog catalog) {
        final JsonObject nine = StubServer.readData("nine.json");
        final double maxPrice = nine.get("max_price").getAsDouble();
        final JsonArray categories = StubServer.categories();
        server.route("nine/page", params -> {
            JsonArray nineCategories = new JsonArray();
            for (JsonElement element : categories) {
                JsonObject category = element.getAsJsonObject();
                if (!catalog.filter(g -> g.get("cid").equals(category.get("cid"))
                        && g.get("price").getAsDouble() <= maxPrice).isEmpty()) {
                    nineCategories.add(StubServer.pick(category, "cid", "name"));
                }
            }
            JsonObject page = new JsonObject();
            page.add("navigation", nine.get("navigation"));
            page.add("categories", nineCategories);
            return page;
        });
        server.route("nine/goods", params -> GoodsCatalog.page(catalog.filter(g -> g.get("cid").getAsString()
                .equals(params.get("cid")) && g.get("price").getAsDouble() <= maxPrice), params));
    }
}
