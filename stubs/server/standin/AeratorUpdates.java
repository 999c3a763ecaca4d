// Stand-in for the backend's aerator firmware updates (part of StandInServer; tests only):
// GET aerators/updates answers the dfu-package of the latest firmware of the aerator's hardware
// when that firmware is newer than the aerator's; POST /aerators/{serial}/updates/{package}/{action}
// keeps an "aerator-updates" notice; GET /firmware/... serves a package's zip (no token needed,
// the app downloads it with a plain URL).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class AeratorUpdates {
    private final JsonApiStore store;

    AeratorUpdates(JsonApiStore store) {
        this.store = store;
    }

    /** The answer to a consumer API request of this class, or null when the path is not one. */
    JsonObject answer(String method, String path, Map<String, List<String>> params, String host) {
        String[] segments = path.replaceAll("^/+|/+$", "").split("/");
        if (method.equals("GET") && path.matches("/?aerators/updates/?")) {
            return updates(params, host);
        } else if (method.equals("POST") && segments.length == 5 && segments[0].equals("aerators") && segments[2].equals("updates")) {
            JsonObject notice = new JsonObject();
            notice.addProperty("type", "aerator-updates");
            JsonObject attributes = new JsonObject();
            attributes.addProperty("serial", segments[1]);
            attributes.addProperty("package-id", segments[3]);
            attributes.addProperty("action", segments[4]);
            attributes.addProperty("created-at", Instant.now().toString());
            notice.add("attributes", attributes);
            return store.document(List.of(store.put(notice)), false, null, null);
        }
        return null;
    }

    private JsonObject updates(Map<String, List<String>> params, String host) {
        String model = first(params, "hardware-model");
        String hardware = first(params, "hardware-version");
        // The app sends the hardware either as "1.0.0" or as "<model>_1_0_0".
        if (hardware.contains("_")) {
            hardware = hardware.substring(hardware.indexOf('_') + 1).replace('_', '.');
        }
        String firmware = first(params, "firmware-version");
        List<JsonObject> packages = new ArrayList<>();
        for (JsonObject version : store.list("hardware-versions")) {
            JsonObject attributes = version.getAsJsonObject("attributes");
            if (!model.equals(text(attributes, "model")) || !hardware.equals(text(attributes, "version"))) {
                continue;
            }
            JsonApiStore.Rel latest = store.related(version, "latest-firmware");
            for (JsonObject release : latest == null ? List.<JsonObject>of() : latest.items()) {
                JsonApiStore.Rel pkg = store.related(release, "dfu-package");
                if (newer(text(release.getAsJsonObject("attributes"), "version"), firmware) && pkg != null) {
                    packages.addAll(pkg.items());
                }
            }
        }
        JsonObject doc = store.document(packages, true, null, null);
        for (JsonElement item : doc.getAsJsonArray("data")) {
            JsonObject attributes = item.getAsJsonObject().getAsJsonObject("attributes");
            String url = text(attributes, "url-zip");
            if (url.startsWith("/")) {
                attributes.addProperty("url-zip", host + url);
            }
        }
        return doc;
    }

    /** The zip of the package whose url-zip is this path, or null: a manifest, the image and its init packet. */
    byte[] zip(String path) {
        for (JsonObject pkg : store.list("dfu-packages")) {
            if (path.equals(text(pkg.getAsJsonObject("attributes"), "url-zip"))) {
                String id = JsonApiStore.id(pkg);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    entry(zip, "manifest.json", "{\"manifest\":{\"application\":{\"bin_file\":\"" + id + ".bin\",\"dat_file\":\"" + id + ".dat\"}}}");
                    entry(zip, id + ".bin", "image of " + id);
                    entry(zip, id + ".dat", "init packet of " + id);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                return bytes.toByteArray();
            }
        }
        return null;
    }

    private static void entry(ZipOutputStream zip, String name, String content) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /** Whether version a is above b, comparing the numbers of major.minor.patch. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("-")[0].split("\\.");
        String[] y = b.split("-")[0].split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int left = i < x.length ? Integer.parseInt(x[i]) : 0;
            int right = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (left != right) {
                return left > right;
            }
        }
        return false;
    }

    private static String first(Map<String, List<String>> params, String name) {
        return params.getOrDefault(name, List.of("")).get(0);
    }

    private static String text(JsonObject attributes, String name) {
        JsonElement value = attributes.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
