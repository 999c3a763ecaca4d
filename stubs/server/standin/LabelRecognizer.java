// Stand-in for the backend's label recognition (POST wines/recognize, multipart part "picture").
// Used by tests and the start command only; it is not part of the app.
//
// It reads the uploaded picture, reduces it to a 64-bit average hash (8x8 cells of grey, a bit set
// where a cell is lighter than the mean) and compares it, by the number of differing bits, with
// the digests of the seed's "label-references" (stubs/server/seed/scan.json), each naming a wine.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.imageio.ImageIO;

/** Recognises a label picture against the seed's label digests and records each scan. */
final class LabelRecognizer {
    /** A wine is recognised when its label differs by at most this many bits. */
    static final int MATCH_BITS = 10;
    /** Labels this close are offered as alternatives, closest first. */
    static final int ALTERNATIVE_BITS = 20;
    /** Grey levels between the darkest and lightest cell below which no label can be read. */
    static final int MIN_CONTRAST = 16;

    record Answer(int status, JsonObject document) {
    }

    private final JsonApiStore store;

    LabelRecognizer(JsonApiStore store) {
        this.store = store;
    }

    Answer recognize(byte[] body) {
        byte[] picture = part(body, "picture");
        String digest = picture == null ? null : digest(picture);
        if (digest == null) {
            JsonObject meta = new JsonObject();
            meta.add("scan-id", JsonNull.INSTANCE);
            return new Answer(422, errors(422, "No label could be read from the picture.", meta));
        }
        List<JsonObject> near = new ArrayList<>(store.list("label-references"));
        near.removeIf(reference -> distance(digest, text(reference, "digest")) > ALTERNATIVE_BITS);
        near.sort(Comparator.comparingInt(reference -> distance(digest, text(reference, "digest"))));
        Set<JsonObject> wines = new LinkedHashSet<>();
        for (JsonObject reference : near) {
            JsonApiStore.Rel wine = store.related(reference, "wine");
            if (wine != null && !wine.items().isEmpty()) {
                wines.add(wine.items().get(0));
            }
        }
        JsonObject best = wines.isEmpty() || distance(digest, text(near.get(0), "digest")) > MATCH_BITS
                ? null : wines.iterator().next();
        JsonObject scan = record(digest, best);
        JsonObject meta = new JsonObject();
        meta.addProperty("scan-id", JsonApiStore.id(scan));
        if (best == null) {
            for (String field : List.of("vintage", "cuvee", "region-id", "domain-id", "appellation-id", "natural", "organic", "barelled")) {
                meta.add(field, JsonNull.INSTANCE);
            }
            return new Answer(404, errors(404, "No wine matches the picture.", meta));
        }
        JsonArray alternatives = new JsonArray();
        for (JsonObject wine : wines) {
            JsonObject alternative = new JsonObject();
            alternative.addProperty("wine-id", JsonApiStore.id(wine));
            alternatives.add(alternative);
        }
        meta.add("alternatives", alternatives);
        return new Answer(200, store.document(List.of(best), false, "template.domain", meta));
    }

    /** Stores the scan and, for a recognised wine, marks it scanned in the user's wine settings. */
    private JsonObject record(String digest, JsonObject wine) {
        String now = Instant.now().toString();
        JsonObject scan = new JsonObject();
        scan.addProperty("type", "scans");
        scan.add("attributes", new JsonObject());
        scan.getAsJsonObject("attributes").addProperty("digest", digest);
        scan.getAsJsonObject("attributes").addProperty("created-at", now);
        scan.add("relationships", new JsonObject());
        scan = store.put(scan);
        store.link(scan, "user", store.get("users", JsonApiStore.SELF), false);
        if (wine != null) {
            store.link(scan, "wine", wine, false);
            JsonApiStore.Rel settings = store.related(wine, "user-settings");
            JsonObject setting = settings == null || settings.items().isEmpty() ? null : settings.items().get(0);
            if (setting == null) {
                JsonObject created = new JsonObject();
                created.addProperty("type", "wine-user-settings");
                setting = store.put(created);
                store.link(setting, "wine", wine, false);
                store.link(wine, "user-settings", setting, false);
            }
            setting.getAsJsonObject("attributes").addProperty("last-scanned-at", now);
        }
        return scan;
    }

    /** The 64-bit average hash of a picture as 16 hex digits; null when unreadable or flat. */
    static String digest(byte[] picture) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(picture));
        } catch (IOException e) {
            return null;
        }
        if (image == null || image.getWidth() < 8 || image.getHeight() < 8) {
            return null;
        }
        long[] sums = new long[64];
        long[] counts = new long[64];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                int cell = y * 8 / image.getHeight() * 8 + x * 8 / image.getWidth();
                sums[cell] += ((rgb >> 16 & 0xff) * 299 + (rgb >> 8 & 0xff) * 587 + (rgb & 0xff) * 114) / 1000;
                counts[cell]++;
            }
        }
        double[] grey = new double[64];
        double mean = 0;
        double min = 255;
        double max = 0;
        for (int i = 0; i < 64; i++) {
            grey[i] = (double) sums[i] / counts[i];
            mean += grey[i] / 64;
            min = Math.min(min, grey[i]);
            max = Math.max(max, grey[i]);
        }
        if (max - min < MIN_CONTRAST) {
            return null;
        }
        long bits = 0;
        for (int i = 0; i < 64; i++) {
            bits = bits << 1 | (grey[i] > mean ? 1 : 0);
        }
        return String.format("%016x", bits);
    }

    static int distance(String a, String b) {
        return b == null ? 64 : Long.bitCount(Long.parseUnsignedLong(a, 16) ^ Long.parseUnsignedLong(b, 16));
    }

    /** The bytes of the named part of a multipart/form-data body (the boundary is its first line). */
    static byte[] part(byte[] body, String name) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int lineEnd = text.indexOf("\r\n");
        if (!text.startsWith("--") || lineEnd < 0) {
            return null;
        }
        String boundary = "\r\n" + text.substring(0, lineEnd);
        int start = lineEnd + 2;
        while (start < text.length()) {
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int end = text.indexOf(boundary, start);
            if (headersEnd < 0 || end < 0) {
                return null;
            }
            String headers = text.substring(start, headersEnd).toLowerCase();
            if (headers.contains("name=\"" + name + "\"")) {
                return text.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            }
            start = end + boundary.length() + 2;
        }
        return null;
    }

    private static JsonObject errors(int status, String detail, JsonObject meta) {
        JsonObject error = new JsonObject();
        error.addProperty("status", String.valueOf(status));
        error.addProperty("detail", detail);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject doc = new JsonObject();
        doc.add("errors", errors);
        doc.add("meta", meta);
        return doc;
    }

    private static String text(JsonObject resource, String attribute) {
        JsonObject attributes = resource.getAsJsonObject("attributes");
        return attributes.has(attribute) && !attributes.get(attribute).isJsonNull() ? attributes.get(attribute).getAsString() : null;
    }
}
