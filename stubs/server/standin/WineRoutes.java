// Stand-in for the app's backend API: the wine routes the generic store can't serve, the
// translation of a review (POST wine-user-comments/{id}/translate/{target}) and the grapes of a
// patched wine form. Used by tests and the start command only; it is not part of the app.
package standin;

import com.google.gson.JsonObject;

final class WineRoutes {
    private WineRoutes() {
    }

    /**
     * The review in the asked language: its text is taken from the seed's
     * wine-user-comment-translations resource "{comment id}-{language}"; without one the review
     * comes back as it is.
     */
    static JsonObject translated(JsonApiStore store, JsonObject comment, String path) {
        String language = path.substring(path.lastIndexOf('/') + 1);
        JsonObject copy = comment.deepCopy();
        JsonObject translation = store.find("wine-user-comment-translations", JsonApiStore.id(comment) + "-" + language);
        if (translation != null) {
            copy.getAsJsonObject("attributes").add("comment", translation.getAsJsonObject("attributes").get("comment"));
        }
        return copy;
    }

    /** A PATCH of a wine form replaces its grapes: the old grapes-composes-wine-form go, the app posts them again. */
    static void dropGrapes(JsonApiStore store, JsonObject target) {
        if (!JsonApiStore.type(target).equals("wine-forms")) {
            return;
        }
        for (JsonObject grape : store.all("grapes-composes-wine-form")) {
            JsonObject form = JsonApiStore.rels(grape).getAsJsonObject("wine-form");
            if (form != null && form.get("data").isJsonObject() && JsonApiStore.id(form.getAsJsonObject("data")).equals(JsonApiStore.id(target))) {
                store.remove("grapes-composes-wine-form", JsonApiStore.id(grape));
            }
        }
    }
}
