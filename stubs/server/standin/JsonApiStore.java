// Stand-in for the app's backend API and log API: the in-memory JSON:API resource store.
// Used by tests and the start command only; it is not part of the app.
package standin;

import com.google.gson.*;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.*;

/**
 * Resources by type, then id. The seed's "meta" member holds the rules that make the store act
 * like the backend: path-aliases, relationship-aliases, views (relationships computed from a
 * filter, "{id}" being the owner's id), computed attributes, defaults for created resources,
 * default-include and actions.
 */
public final class JsonApiStore {
    /** Id of the signed-in user; every accepted token signs in as this user. */
    public static final String SELF = "self";

    /** A relationship of one resource: stored linkage, or a view computed from a filter. */
    record Rel(JsonObject owner, String name, String type, boolean toMany, String view, List<JsonObject> items) {
    }

    private final Path seed;
    private final Map<String, Map<String, JsonObject>> types = new LinkedHashMap<>();
    private JsonObject meta = new JsonObject();
    private int nextId;

    public JsonApiStore(Path seed) {
        this.seed = seed;
        reset();
    }

    /**
     * Drops every change and reloads the seed file, then the files of the folder named like it
     * without ".json" (seed/*.json, by name): their data is added, their meta rules merged in.
     */
    public synchronized void reset() {
        types.clear();
        meta = new JsonObject();
        nextId = 1000;
        List<Path> files = new ArrayList<>(List.of(seed));
        Path more = seed.resolveSibling(seed.getFileName().toString().replaceFirst("\\.json$", ""));
        try {
            if (Files.isDirectory(more)) {
                try (var listed = Files.list(more)) {
                    listed.filter(file -> file.toString().endsWith(".json")).sorted().forEach(files::add);
                }
            }
            for (Path file : files) {
                load(JsonParser.parseString(Files.readString(file)).getAsJsonObject());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void load(JsonObject doc) {
        if (doc.has("meta")) {
            for (Map.Entry<String, JsonElement> rule : doc.getAsJsonObject("meta").entrySet()) {
                if (rule.getValue().isJsonObject() && meta.has(rule.getKey())) {
                    rule.getValue().getAsJsonObject().entrySet()
                            .forEach(entry -> meta.getAsJsonObject(rule.getKey()).add(entry.getKey(), entry.getValue()));
                } else {
                    meta.add(rule.getKey(), rule.getValue());
                }
            }
        }
        for (Map.Entry<String, JsonElement> entry : doc.getAsJsonObject("data").entrySet()) {
            types.computeIfAbsent(entry.getKey(), type -> new LinkedHashMap<>());
            entry.getValue().getAsJsonArray().forEach(resource -> put(resource.getAsJsonObject()));
        }
    }

    public synchronized boolean hasType(String type) {
        return types.containsKey(type);
    }

    /** A copy of one resource, or null. */
    public synchronized JsonObject find(String type, String id) {
        JsonObject resource = get(type, id);
        return resource == null ? null : resource.deepCopy();
    }

    /** Copies of every resource of a type, in insertion order. */
    public synchronized List<JsonObject> all(String type) {
        List<JsonObject> copies = new ArrayList<>();
        list(type).forEach(resource -> copies.add(resource.deepCopy()));
        return copies;
    }

    /** Adds or replaces a copy of {type, id, attributes, relationships}; a missing id is assigned. */
    public synchronized JsonObject put(JsonObject resource) {
        String type = resource.get("type").getAsString();
        String id = resource.has("id") && !resource.get("id").isJsonNull() ? resource.get("id").getAsString() : null;
        if (id == null || id.isEmpty()) {
            do {
                id = String.valueOf(nextId++);
            } while (get(type, id) != null);
        }
        JsonObject stored = reference(type, id);
        for (String member : List.of("attributes", "relationships")) {
            JsonElement value = resource.get(member);
            stored.add(member, value != null && value.isJsonObject() ? value.deepCopy() : new JsonObject());
        }
        types.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(id, stored);
        return stored;
    }

    /** Removes a resource and every linkage pointing at it. */
    public synchronized boolean remove(String type, String id) {
        if (!types.containsKey(type) || types.get(type).remove(id) == null) {
            return false;
        }
        JsonObject gone = reference(type, id);
        types.values().forEach(resources -> resources.values().forEach(resource -> {
            for (String name : rels(resource).keySet()) {
                unlink(resource, name, gone);
            }
        }));
        return true;
    }

    JsonObject get(String type, String id) {
        Map<String, JsonObject> byId = types.get(type);
        return byId == null ? null : byId.get(id);
    }

    List<JsonObject> list(String type) {
        return new ArrayList<>(types.getOrDefault(type, Map.of()).values());
    }

    /** Rewrites a path whose first segments are a key of meta "path-aliases". */
    List<String> rewrite(List<String> segments) {
        for (Map.Entry<String, JsonElement> alias : section("path-aliases").entrySet()) {
            List<String> from = List.of(alias.getKey().split("/"));
            if (segments.size() >= from.size() && segments.subList(0, from.size()).equals(from)) {
                List<String> out = new ArrayList<>(List.of(alias.getValue().getAsString().split("/")));
                out.addAll(segments.subList(from.size(), segments.size()));
                return out;
            }
        }
        return segments;
    }

    /** The operations of the meta "actions" key matching "METHOD type/rest"; * matches any segment. */
    JsonArray action(String method, String type, List<String> rest) {
        String[] candidate = (method + " " + type + "/" + String.join("/", rest)).split("/", -1);
        for (Map.Entry<String, JsonElement> action : section("actions").entrySet()) {
            String[] pattern = action.getKey().split("/", -1);
            boolean match = pattern.length == candidate.length;
            for (int i = 0; i < pattern.length && match; i++) {
                match = pattern[i].equals("*") || pattern[i].equals(candidate[i]);
            }
            if (match) {
                return action.getValue().getAsJsonArray();
            }
        }
        return null;
    }

    /** A text rule of the seed's meta, e.g. ("computed", "wine-user-settings/favorite"), or null. */
    String rule(String section, String key) {
        JsonElement rule = section(section).get(key);
        return rule == null ? null : rule.getAsString();
    }

    /** Resolves a relationship by alias, stored linkage or view; null when the resource has none. */
    Rel related(JsonObject resource, String name) {
        JsonElement alias = section("relationship-aliases").get(type(resource) + "/" + name);
        if (alias != null) {
            String[] steps = alias.getAsString().split("/");
            JsonObject owner = resource;
            for (int i = 0; i < steps.length - 1 && owner != null; i++) {
                Rel step = related(owner, steps[i]);
                owner = step == null || step.items().isEmpty() ? null : step.items().get(0);
            }
            return owner == null ? null : related(owner, steps[steps.length - 1]);
        }
        if (rels(resource).has(name)) {
            JsonElement data = rels(resource).getAsJsonObject(name).get("data");
            boolean toMany = data != null && data.isJsonArray();
            List<JsonElement> refs = toMany ? data.getAsJsonArray().asList() : data != null && data.isJsonObject() ? List.of(data) : List.of();
            List<JsonObject> items = new ArrayList<>(refs.stream().map(ref -> get(type(ref.getAsJsonObject()), id(ref.getAsJsonObject())))
                    .filter(Objects::nonNull).toList());
            String type = items.isEmpty() ? (hasType(name + "s") ? name + "s" : name) : type(items.get(0));
            return new Rel(resource, name, type, toMany, null, items);
        }
        JsonObject view = section("views").getAsJsonObject(type(resource) + "/" + name);
        if (view == null) {
            return null;
        }
        String filter = view.has("filter") ? view.get("filter").getAsString().replace("{id}", id(resource)) : "";
        List<JsonObject> items = list(view.get("type").getAsString());
        items.removeIf(item -> !Filters.matches(this, item, filter));
        return new Rel(resource, name, view.get("type").getAsString(), true, filter, items);
    }

    /**
     * Creates a resource from a request's "data", fills meta "defaults" ("$now" is the current
     * time) and links it to the relationship it was posted to: a view whose filter holds
     * "x.id=={owner id}" sets x on it; a to-one points at it; a to-many gets it appended, or for
     * a join resource (a tasting-profile-grape posted to "grapes") what its "grape" points at.
     * The linkage a request gives for a view is dropped: the view computes it.
     */
    JsonObject create(JsonObject data, Rel under) {
        JsonObject resource = data.deepCopy();
        resource.remove("id");
        if (resource.get("relationships") instanceof JsonObject given) {
            given.keySet().removeIf(name -> isView(type(data), name));
        }
        resource = put(resource);
        JsonObject defaults = section("defaults").getAsJsonObject(type(resource));
        for (String member : defaults == null ? List.<String>of() : List.of("attributes", "relationships")) {
            for (Map.Entry<String, JsonElement> value : defaults.getAsJsonObject(member).entrySet()) {
                boolean now = value.getValue().toString().equals("\"$now\"");
                if (!resource.getAsJsonObject(member).has(value.getKey())) {
                    resource.getAsJsonObject(member).add(value.getKey(),
                            now ? new JsonPrimitive(Instant.now().toString()) : value.getValue().deepCopy());
                }
            }
        }
        if (under != null && under.view() != null) {
            for (String clause : under.view().split(";")) {
                String suffix = ".id==" + id(under.owner());
                String name = clause.trim().endsWith(suffix) ? clause.trim().replace(suffix, "") : null;
                if (name != null && !rels(resource).has(name)) {
                    link(resource, name, under.owner(), false);
                }
            }
        } else if (under != null) {
            String singular = under.name().replaceAll("s$", "");
            Rel join = under.toMany() ? related(resource, singular) : null;
            boolean isJoin = join != null && !join.toMany() && !join.items().isEmpty();
            link(under.owner(), under.name(), isJoin ? join.items().get(0) : resource, under.toMany());
        }
        return resource;
    }

    /** Merges the attributes and relationships (but views, which are computed) of a request's "data" into a resource. */
    void patch(JsonObject resource, JsonObject data) {
        for (String member : List.of("attributes", "relationships")) {
            if (data.has(member)) {
                data.getAsJsonObject(member).entrySet().stream().filter(value -> member.equals("attributes") || !isView(type(resource), value.getKey()))
                        .forEach(value -> resource.getAsJsonObject(member).add(value.getKey(), value.getValue().deepCopy()));
            }
        }
    }

    void link(JsonObject owner, String name, JsonObject target, boolean toMany) {
        JsonObject ref = reference(type(target), id(target));
        JsonElement data = rels(owner).has(name) ? rels(owner).getAsJsonObject(name).get("data") : null;
        if (toMany && data != null && data.isJsonArray()) {
            if (!data.getAsJsonArray().contains(ref)) {
                data.getAsJsonArray().add(ref);
            }
            return;
        }
        JsonArray refs = new JsonArray();
        refs.add(ref);
        rels(owner).add(name, wrap(toMany ? refs : ref));
    }

    void unlink(JsonObject owner, String name, JsonObject target) {
        JsonObject ref = reference(type(target), id(target));
        JsonElement data = rels(owner).has(name) ? rels(owner).getAsJsonObject(name).get("data") : null;
        if (data != null && data.isJsonArray()) {
            data.getAsJsonArray().remove(ref);
        } else if (ref.equals(data)) {
            rels(owner).add(name, wrap(JsonNull.INSTANCE));
        }
    }

    /** A JSON:API document for one resource (many false) or a list, with "included" and "meta". */
    synchronized JsonObject document(List<JsonObject> items, boolean many, String include, JsonObject docMeta) {
        Map<String, JsonObject> included = new LinkedHashMap<>();
        Map<JsonObject, Set<String>> shown = new IdentityHashMap<>();
        for (String path : include == null || include.isBlank() ? new String[0] : include.split(",")) {
            List<JsonObject> level = items;
            for (String name : path.trim().split("\\.")) {
                List<JsonObject> next = new ArrayList<>();
                for (JsonObject resource : level) {
                    Rel rel = related(resource, name);
                    if (rel != null) {
                        shown.computeIfAbsent(resource, r -> new TreeSet<>()).add(name);
                        rel.items().forEach(target -> included.putIfAbsent(type(target) + "/" + id(target), target));
                        next.addAll(rel.items());
                    }
                }
                level = next;
            }
        }
        JsonObject doc = new JsonObject();
        JsonArray data = new JsonArray();
        for (JsonObject resource : items) {
            data.add(render(resource, shown.get(resource)));
            included.remove(type(resource) + "/" + id(resource));
        }
        doc.add("data", many ? data : data.isEmpty() ? JsonNull.INSTANCE : data.get(0));
        if (!included.isEmpty()) {
            JsonArray extra = new JsonArray();
            included.values().forEach(resource -> extra.add(render(resource, shown.get(resource))));
            doc.add("included", extra);
        }
        if (docMeta != null) {
            doc.add("meta", docMeta);
        }
        doc.add("jsonapi", JsonParser.parseString("{\"version\":\"1.0\"}"));
        return doc;
    }

    /** A copy of a resource, with the linkage of the views named in shown written out. */
    private JsonObject render(JsonObject resource, Set<String> shown) {
        JsonObject out = resource.deepCopy();
        for (String name : shown == null ? Set.<String>of() : shown) {
            Rel rel = related(resource, name);
            if (rel != null && rel.view() != null) {
                JsonArray refs = new JsonArray();
                rel.items().forEach(item -> refs.add(reference(type(item), id(item))));
                rels(out).add(name, wrap(refs));
            }
        }
        return out;
    }

    private boolean isView(String type, String name) {
        return section("views").has(type + "/" + name);
    }

    JsonObject section(String name) {
        return meta.has(name) ? meta.getAsJsonObject(name) : new JsonObject();
    }

    static String type(JsonObject resource) {
        return resource.get("type").getAsString();
    }

    static String id(JsonObject resource) {
        return resource.get("id").getAsString();
    }

    static JsonObject rels(JsonObject resource) {
        return resource.getAsJsonObject("relationships");
    }

    private static JsonObject reference(String type, String id) {
        JsonObject ref = new JsonObject();
        ref.addProperty("type", type);
        ref.addProperty("id", id);
        return ref;
    }

    private static JsonObject wrap(JsonElement data) {
        JsonObject rel = new JsonObject();
        rel.add("data", data);
        return rel;
    }
}
