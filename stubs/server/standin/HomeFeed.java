// Stand-in for the app's backend API: what the newsfeed and the badge notices need beyond the
// generic store. Used by tests and the start command only; it is not part of the app.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET newsfeed: "options" lets in the entries of the kinds it names (AmbassadorMap with
 * ambassador_map, left out otherwise), "changelogs" keeps the Changelog entries of the listed
 * components, and the meta carries a "newsfeed-token": the one asked for, else a new one.
 * Badge notices: the resources of type "new-badges" (id = the badge's value) are earned badges
 * not yet told; the next JSON:API GET tells them in its meta "new-badges" and forgets them.
 */
final class HomeFeed {
    private static final Map<String, String> OPTIONAL_KINDS = Map.of("AmbassadorMap", "ambassador_map");
    private static int tokens;

    private HomeFeed() {
    }

    /** The newsfeed entries the request's options and changelogs let through. */
    static List<JsonObject> select(JsonApiStore store, String type, List<JsonObject> items, Map<String, List<String>> params) {
        if (!type.equals("newsfeed-entries")) {
            return items;
        }
        List<String> options = List.of(String.join(",", params.getOrDefault("options", List.of())).split(","));
        String components = params.containsKey("changelogs") ? "," + String.join(",", params.get("changelogs")) + "," : null;
        List<JsonObject> kept = new ArrayList<>(items);
        kept.removeIf(entry -> {
            String kind = entry.getAsJsonObject("attributes").get("kind").getAsString();
            if (OPTIONAL_KINDS.containsKey(kind)) {
                return !options.contains(OPTIONAL_KINDS.get(kind));
            }
            JsonApiStore.Rel changelog = kind.equals("Changelog") ? store.related(entry, "changelog") : null;
            return changelog != null && components != null && changelog.items().stream().noneMatch(item ->
                    components.contains("," + item.getAsJsonObject("attributes").get("component").getAsString() + ","));
        });
        return kept;
    }

    /** Adds the newsfeed token (for newsfeed entries) and the untold badges to a GET's meta; null stays null when there is nothing. */
    static JsonObject meta(JsonApiStore store, String type, Map<String, List<String>> params, JsonObject meta) {
        if (type.equals("newsfeed-entries")) {
            meta = meta == null ? new JsonObject() : meta;
            List<String> asked = params.getOrDefault("newsfeed-token", List.of());
            meta.addProperty("newsfeed-token", asked.isEmpty() || asked.get(0).isBlank() ? "feed-" + (++tokens) : asked.get(0));
        }
        if (store.hasType("new-badges") && !store.all("new-badges").isEmpty()) {
            meta = meta == null ? new JsonObject() : meta;
            JsonArray badges = new JsonArray();
            for (JsonObject badge : store.all("new-badges")) {
                badges.add(JsonApiStore.id(badge));
                store.remove("new-badges", JsonApiStore.id(badge));
            }
            meta.add("new-badges", badges);
        }
        return meta;
    }
}
