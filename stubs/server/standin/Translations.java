// Stand-in for the app's backend API: the translation of a review (POST
// wine-user-comments/{id}/translate/{target}). Used by tests and the start command only.
package standin;

import com.google.gson.JsonObject;

/**
 * Answers a review in the asked language: its text is taken from the seed's
 * wine-user-comment-translations resource "{comment id}-{language}"; without one the review
 * comes back as it is.
 */
final class Translations {
    private Translations() {
    }

    static JsonObject translated(JsonApiStore store, JsonObject comment, String path) {
        String language = path.substring(path.lastIndexOf('/') + 1);
        JsonObject copy = comment.deepCopy();
        JsonObject translation = store.find("wine-user-comment-translations", JsonApiStore.id(comment) + "-" + language);
        if (translation != null) {
            copy.getAsJsonObject("attributes").add("comment", translation.getAsJsonObject("attributes").get("comment"));
        }
        return copy;
    }
}
