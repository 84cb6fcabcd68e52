package com.velnolia.shoppingguide.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The goods every list draws from (goods.json), with the filtering, ordering and paging the
 * routes share. Each goods' link is its page on the shop's site.
 */
class GoodsCatalog {

    private final List<JsonObject> goods = new ArrayList<>();

    GoodsCatalog() {
        for (JsonElement element : StubServer.readData("goods.json").getAsJsonArray("goods")) {
            JsonObject item = element.getAsJsonObject();
            item.addProperty("url", "http://item.shop.example/goods/" + item.get("id").getAsString());
            goods.add(item);
        }
    }

    JsonObject byId(String id) {
        for (JsonObject item : goods) {
            if (item.get("id").getAsString().equals(id)) {
                return item;
            }
        }
        return null;
    }

    List<JsonObject> filter(Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : goods) {
            if (test.test(item)) {
                found.add(item);
            }
        }
        return found;
    }

    /** Orders as the order view offers: 0 as listed, 1 newest, 2 best selling, 3 cheapest first. */
    static List<JsonObject> sort(List<JsonObject> items, String order) {
        List<JsonObject> sorted = new ArrayList<>(items);
        if ("1".equals(order)) {
            sorted.sort(Comparator.comparingInt((JsonObject g) -> g.get("created").getAsInt()).reversed());
        } else if ("2".equals(order)) {
            sorted.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed());
        } else if ("3".equals(order)) {
            sorted.sort(Comparator.comparingDouble(g -> g.get("price").getAsDouble()));
        }
        return sorted;
    }

    /** The page the request asks for ("page" from 1, "size"); all of them without a page. */
    static JsonArray page(List<JsonObject> items, Map<String, String> params) {
        JsonArray answer = new JsonArray();
        int size = params.containsKey("size") ? Integer.parseInt(params.get("size")) : items.size();
        int from = params.containsKey("page") ? (Integer.parseInt(params.get("page")) - 1) * size : 0;
        for (int i = Math.max(0, from); i < Math.min(items.size(), from + size); i++) {
            answer.add(items.get(i));
        }
        return answer;
    }
}
