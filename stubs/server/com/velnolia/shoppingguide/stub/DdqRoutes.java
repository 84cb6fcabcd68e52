package com.velnolia.shoppingguide.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

/**
 * 咚咚抢, from ddq.json: ddq/rounds answers the rounds of the day with their state by the clock
 * (0 ended, 1 on now, 2 to come); ddq/goods a round's goods.
 */
class DdqRoutes {

    static void register(StubServer server, GoodsCatalog catalog) {
        final JsonArray rounds = StubServer.readData("ddq.json").getAsJsonArray("rounds");
        server.route("ddq/rounds", params -> {
            LocalTime now = LocalTime.now();
            JsonArray answer = new JsonArray();
            for (int i = 0; i < rounds.size(); i++) {
                JsonObject round = rounds.get(i).getAsJsonObject();
                boolean started = !now.isBefore(LocalTime.parse(round.get("start").getAsString()));
                boolean nextStarted = i + 1 < rounds.size()
                        && !now.isBefore(LocalTime.parse(rounds.get(i + 1).getAsJsonObject().get("start").getAsString()));
                JsonObject shown = new JsonObject();
                shown.add("id", round.get("id"));
                shown.add("round_show", round.get("start"));
                shown.addProperty("status", !started ? 2 : nextStarted ? 0 : 1);
                answer.add(shown);
            }
            return answer;
        });
        server.route("ddq/goods", params -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement round : rounds) {
                if (round.getAsJsonObject().get("id").getAsString().equals(params.get("round"))) {
                    for (JsonElement id : round.getAsJsonObject().getAsJsonArray("goods")) {
                        goods.add(catalog.byId(id.getAsString()));
                    }
                }
            }
            return GoodsCatalog.page(goods, params);
        });
    }
}
