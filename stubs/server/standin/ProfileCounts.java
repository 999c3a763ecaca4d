// Stand-in for the app's backend API: the counters of user profiles, computed from the store's data.
// Used by tests and the start command only; it is not part of the app.
package standin;

import com.google.gson.JsonObject;
import java.util.Map;

/** Writes each profile's counters from its user's follow graph, scans, favourites and comments. */
final class ProfileCounts {
    /** Counter attribute of a user-profile, by the relationship of its user that it counts. */
    private static final Map<String, String> COUNTERS = Map.of(
            "followers", "follower-count",
            "follows", "follow-count",
            "scans", "scan-count",
            "favorites", "favorite-count",
            "comments", "comment-count");

    private ProfileCounts() {
    }

    /** A counter whose relationship the user lacks keeps its stored value. */
    static void update(JsonApiStore store) {
        for (JsonObject user : store.list("users")) {
            JsonApiStore.Rel profile = store.related(user, "profile");
            if (profile == null || profile.items().isEmpty()) {
                continue;
            }
            JsonObject attributes = profile.items().get(0).getAsJsonObject("attributes");
            COUNTERS.forEach((rel, attr) -> {
                JsonApiStore.Rel counted = store.related(user, rel);
                if (counted != null) {
                    attributes.addProperty(attr, counted.items().size());
                }
            });
        }
    }
}
