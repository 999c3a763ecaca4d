// Stand-in for the app's backend API (the consumer JSON:API) and its log API, kept in memory.
// Used by tests and the start command only; it is not part of the app.
//
// Served generically from seed.json: GET, POST, PATCH and DELETE on /{type}[/{id}[/{relationship}
// [/{id}]...]] with filter, filter[field], query, sort, order[field], page[number], page[size]
// (meta.total), include, a plain-JSON .../count, and the actions listed in the seed's meta
// (follow, block, upvotes, seen, notification tokens kept as the user's notification-tokens and
// removed by the session that registered them, profile picture); the aerator updates and their
// notices in AeratorUpdates.
// POST wines/recognize (picture recognition, multipart) is answered by LabelRecognizer; the
// newsfeed's options, changelogs and newsfeed-token meta, and the new-badges meta (from the store's
// "new-badges" resources) by HomeFeed; the search API (POST /1/indexes/{index}/query) by SearchApi.
// Left for later, as they need logic beyond the store:
// - POST wine-user-comments/{id}/translate/{target}: answers the comment in the target language
//   when the seed holds that translation (WineRoutes), else untranslated.
// Profile counters (favorite-count, follower-count, ...) are computed from the data (ProfileCounts).
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;

/** One HTTP server on 127.0.0.1 answering the consumer API and the log API (POST [prefix]/log, /logs). */
public final class StandInServer {
    private static final String JSON_API = "application/vnd.api+json";
    private static final String JSON = "application/json";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Where a path led: the root (type ""), a list, one resource, or a to-one that may be empty. */
    private record Node(String type, List<JsonObject> items, boolean many, JsonApiStore.Rel via) {
        JsonObject single() {
            return many || items.isEmpty() ? null : items.get(0);
        }
    }

    private record Reply(int status, String contentType, byte[] body) {
    }

    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        private final int status;

        HttpError(int status, String detail) {
            super(detail);
            this.status = status;
        }
    }

    private final JsonApiStore store;
    private final HttpServer server;
    private final List<JsonObject> logEvents = new ArrayList<>();
    private final List<JsonObject> uploads = new ArrayList<>();
    /** The Authorization each resource made by a "create" action was sent with, by "type/id". */
    private final Map<String, String> creators = new HashMap<>();
    private final LabelRecognizer recognizer;
    private final SearchApi search = new SearchApi();
    private final AeratorUpdates updates;

    private StandInServer(JsonApiStore store, HttpServer server) {
        this.store = store;
        this.server = server;
        this.recognizer = new LabelRecognizer(store);
        this.updates = new AeratorUpdates(store);
    }

    /**
     * Starts a server seeded from a seed file; port 0 picks any free port. The JVM keeps one HTTP
     * server per port in its system properties: Robolectric loads this class again in each of its
     * sandboxes, and a later instance on a port already served takes it over (see claim).
     */
    public static StandInServer start(int port, Path seed) throws IOException {
        HttpServer http = port == 0 ? null : (HttpServer) System.getProperties().get("standin.http." + port);
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            http.start();
            System.getProperties().put("standin.http." + http.getAddress().getPort(), http);
        }
        StandInServer standIn = new StandInServer(new JsonApiStore(seed), http);
        standIn.claim();
        return standIn;
    }

    /** Makes this instance the one that answers on its port. */
    public synchronized StandInServer claim() {
        String owner = "standin.owner." + port();
        if (System.getProperties().get(owner) != this) {
            if (System.getProperties().containsKey(owner)) {
                server.removeContext("/");
            }
            server.createContext("/", this::handle);
            System.getProperties().put(owner, this);
        }
        return this;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = Path.of(args.length > 1 ? args[1] : "stubs/server/seed.json");
        StandInServer standIn = start(port, seed);
        System.out.println("Stand-in server: consumer API " + standIn.baseUrl() + ", log API " + standIn.logApiUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The consumer API base URL, ending in "/" as Retrofit wants it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The log API URL, without a trailing "/" since the app appends "/log" (the JDK server rejects "//log"). */
    public String logApiUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public JsonApiStore store() {
        return store;
    }

    public JsonObject find(String type, String id) {
        return store.find(type, id);
    }

    public List<JsonObject> all(String type) {
        return store.all(type);
    }

    /** The events received on /log and /logs, oldest first. */
    public List<JsonObject> logEvents() {
        synchronized (store) {
            return new ArrayList<>(logEvents);
        }
    }

    /** Uploaded bodies, kept as {path, content-type, size} only. */
    public List<JsonObject> uploads() {
        synchronized (store) {
            return new ArrayList<>(uploads);
        }
    }

    /** The search API queries received ({index, query, filters, ...}), oldest first. */
    public List<JsonObject> searches() {
        synchronized (store) {
            return new ArrayList<>(search.received);
        }
    }

    /** Reloads the seed and forgets log events, uploads and search queries. */
    public void reset() {
        synchronized (store) {
            store.reset();
            logEvents.clear();
            uploads.clear();
            search.received.clear();
            creators.clear();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            URI uri = exchange.getRequestURI();
            String path = uri.getRawPath() == null ? "/" : uri.getRawPath().replaceAll("/+", "/");
            byte[] body = exchange.getRequestBody().readAllBytes();
            synchronized (store) {
                byte[] firmware = method.equals("GET") && path.startsWith("/firmware/") ? updates.zip(path) : null;
                if (firmware != null) {
                    reply = new Reply(200, "application/zip", firmware);
                } else if (path.matches(".*/logs?")) {
                    reply = log(method, path, body);
                } else if (path.startsWith("/1/indexes/")) {
                    JsonObject found = search.answer(store.section("search-indexes"), method, path, body, exchange.getRequestHeaders());
                    reply = found == null ? error(404, "No route for " + method + " " + path + ".") : json(200, JSON, found);
                } else if (!authorised(exchange.getRequestHeaders())) {
                    throw new HttpError(401, "A Bearer token is required.");
                } else if (method.equals("POST") && path.equals("/wines/recognize")) {
                    LabelRecognizer.Answer answer = recognizer.recognize(body);
                    reply = json(answer.status(), JSON_API, answer.document());
                } else {
                    reply = consumer(method, path, query(uri.getRawQuery()), body, exchange.getRequestHeaders());
                }
            }
        } catch (HttpError e) {
            reply = error(e.status, e.getMessage());
        } catch (JsonParseException | IllegalArgumentException | IllegalStateException | ClassCastException
                 | NullPointerException | IndexOutOfBoundsException e) {
            reply = error(400, String.valueOf(e.getMessage()));
        }
        if (reply.body() == null) {
            exchange.sendResponseHeaders(reply.status(), -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType() + "; charset=utf-8");
            exchange.sendResponseHeaders(reply.status(), reply.body().length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body());
            }
        }
        exchange.close();
    }

    /** Any "Bearer <token>" whose token is neither empty nor "null" signs in as the seed user. */
    private static boolean authorised(Headers headers) {
        return headers.getOrDefault("Authorization", List.of()).stream()
                .map(value -> value.regionMatches(true, 0, "Bearer ", 0, 7) ? value.substring(7).trim() : "")
                .anyMatch(token -> !token.isEmpty() && !token.equals("null"));
    }

    /** The log API: .../log takes one event object, .../logs an array of them; no token is needed. */
    private Reply log(String method, String path, byte[] body) {
        if (!method.equals("POST")) {
            throw new HttpError(405, "Only POST is accepted on " + path + ".");
        }
        JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        if (path.endsWith("/log") ? !json.isJsonObject() : !json.isJsonArray()) {
            throw new HttpError(400, path.endsWith("/log") ? "Expected one JSON object." : "Expected a JSON array of objects.");
        }
        List<JsonElement> events = json.isJsonArray() ? json.getAsJsonArray().asList() : List.of(json);
        events.forEach(event -> logEvents.add(event.getAsJsonObject()));
        return json(200, JSON, GSON.toJsonTree(Map.of("received", events.size())));
    }

    private Reply consumer(String method, String rawPath, Map<String, List<String>> params, byte[] body, Headers headers) {
        ProfileCounts.update(store);
        JsonObject update = updates.answer(method, rawPath, params, logApiUrl());
        if (update != null) {
            return json(200, JSON_API, update);
        }
        List<String> path = store.rewrite(Arrays.stream(rawPath.split("/")).filter(segment -> !segment.isEmpty())
                .map(segment -> decode(segment, false)).toList());
        String where = method + " /" + String.join("/", path);
        Node node = new Node("", List.of(), false, null);
        int i = 0;
        while (true) {
            List<String> rest = path.subList(i, path.size());
            JsonArray ops = rest.isEmpty() ? null : store.action(method, node.type(), rest);
            if (ops != null) {
                return act(ops, node, body, headers, where);
            }
            Node next = rest.isEmpty() ? null : step(node, rest.get(0));
            if (next == null) {
                break;
            }
            node = next;
            i++;
        }
        if (i == path.size() - 1 && path.get(i).equals("count") && node.many() && method.equals("GET")) {
            return json(200, JSON, new JsonPrimitive(select(node.items(), params).size()));
        } else if (i < path.size() || node.type().isEmpty()) {
            throw new HttpError(404, "No route for " + where + ".");
        }
        String include = params.containsKey("include") ? String.join(",", params.get("include")) : store.rule("default-include", node.type());
        JsonObject target = node.single();
        if (method.equals("GET") && node.many()) {
            List<JsonObject> items = HomeFeed.select(store, node.type(), select(node.items(), params), params);
            int total = items.size();
            int size = number(params, "page[size]", params.containsKey("page[number]") ? 50 : total);
            int from = Math.min(total, (Math.max(1, number(params, "page[number]", 1)) - 1) * size);
            JsonObject meta = new JsonObject();
            meta.addProperty("total", total);
            return json(200, JSON_API, store.document(items.subList(from, Math.min(total, from + size)), true, include, HomeFeed.meta(store, node.type(), params, meta)));
        } else if (method.equals("GET")) {
            return json(200, JSON_API, store.document(node.items(), false, include, HomeFeed.meta(store, node.type(), params, null)));
        } else if (method.equals("DELETE") && target != null) {
            store.remove(JsonApiStore.type(target), JsonApiStore.id(target));
            return new Reply(204, null, null);
        } else if (method.equals("PATCH") && target != null) {
            WineRoutes.dropGrapes(store, target);
            store.patch(target, data(body, node.type()));
            return json(200, JSON_API, store.document(List.of(target), false, include, null));
        } else if (method.equals("POST") && (node.many() || node.via() != null) || method.equals("PATCH") && !node.many() && node.via() != null) {
            JsonObject data = data(body, node.type());
            if (node.via() == null && !JsonApiStore.type(data).equals(node.type())) {
                throw new HttpError(409, "A " + JsonApiStore.type(data) + " cannot be created in " + node.type() + ".");
            }
            JsonObject created = store.create(data, node.via());
            return json(method.equals("POST") ? 201 : 200, JSON_API, store.document(List.of(created), false, include, null));
        }
        throw new HttpError(405, where + " is not allowed.");
    }

    /** Walks one segment: a type from the root, an id or a type name in a list, a relationship of a resource. */
    private Node step(Node node, String segment) {
        if (node.type().isEmpty()) {
            return store.hasType(segment) ? new Node(segment, store.list(segment), true, null) : null;
        } else if (!node.many()) {
            JsonApiStore.Rel rel = node.single() == null ? null : store.related(node.single(), segment);
            return rel == null ? null : new Node(rel.type(), rel.items(), rel.toMany(), rel);
        }
        for (JsonObject item : node.items()) {
            if (JsonApiStore.id(item).equals(segment)) {
                return new Node(JsonApiStore.type(item), List.of(item), false, null);
            }
        }
        List<JsonObject> narrowed = new ArrayList<>(node.items());
        narrowed.removeIf(item -> !JsonApiStore.type(item).equals(segment));
        return store.hasType(segment) ? new Node(segment, narrowed, true, node.via()) : null;
    }

    /** Applies filter, filter[field], query, sort and order[field] to a list. */
    private List<JsonObject> select(List<JsonObject> source, Map<String, List<String>> params) {
        List<String> clauses = new ArrayList<>();
        List<String> sort = new ArrayList<>(params.getOrDefault("sort", List.of()));
        for (Map.Entry<String, List<String>> param : params.entrySet()) {
            String key = param.getKey();
            String field = key.matches("\\w+\\[.+]") ? key.substring(key.indexOf('[') + 1, key.length() - 1) : null;
            for (String value : param.getValue()) {
                if (key.equals("filter") && !value.isBlank()) {
                    clauses.add("(" + value + ")");
                } else if (key.startsWith("filter[") && field != null) {
                    clauses.add(field + (value.contains(",") ? "=in=(" + value + ")" : value.contains("%") ? "=ilike=" + value : "==" + value));
                } else if (key.startsWith("order[") && field != null) {
                    sort.add(value.equalsIgnoreCase("desc") ? "-" + field : field);
                }
            }
        }
        String q = params.getOrDefault("query", List.of("")).get(0);
        List<JsonObject> items = new ArrayList<>(source);
        items.removeIf(item -> !Filters.matches(store, item, String.join(";", clauses))
                || !q.isEmpty() && !Filters.search(store, item, q));
        if (!sort.isEmpty()) {
            items.sort(Filters.order(store, String.join(",", sort)));
        }
        return items;
    }

    /**
     * Runs a seed action. Each operation names an "op" and, as it needs, a "subject" and an
     * "object" ("self" for the signed-in user, "target" for the resource the path reached; by
     * default the subject is self and the object the target), a "rel" or an "attr". "delete"
     * removes those of rel's resources that "create" made with the request's Authorization.
     */
    private Reply act(JsonArray ops, Node node, byte[] body, Headers headers, String path) {
        Reply reply = new Reply(204, null, null);
        String session = String.valueOf(headers.get("Authorization"));
        for (JsonElement element : ops) {
            JsonObject op = element.getAsJsonObject();
            String kind = text(op, "op", "");
            String rel = text(op, "rel", null);
            String attr = text(op, "attr", null);
            JsonObject self = store.get("users", JsonApiStore.SELF);
            JsonObject subject = text(op, "subject", "self").equals("target") ? node.single() : self;
            JsonObject object = text(op, "object", "target").equals("self") ? self : node.single();
            if (!kind.equals("accept") && (subject == null || object == null && !kind.matches("set|count|show|upload|create|delete"))) {
                throw new HttpError(404, "No resource at " + path + ".");
            }
            JsonApiStore.Rel found = rel == null ? null : store.related(subject, rel);
            switch (kind) {
                case "link" -> store.link(subject, rel, object, true);
                case "unlink" -> store.unlink(subject, rel, object);
                case "contains", "lacks" -> {
                    boolean answer = (found != null && found.items().contains(object)) == kind.equals("contains");
                    reply = json(200, "text/plain", new JsonPrimitive(answer));
                }
                case "set" -> subject.getAsJsonObject("attributes").add(attr, op.get("value"));
                case "count" -> subject.getAsJsonObject("attributes").addProperty(attr, found == null ? 0 : found.items().size());
                case "show" -> reply = json(200, JSON_API, store.document(List.of(subject), false, null, null));
                case "translate" -> reply = json(200, JSON_API, store.document(List.of(WineRoutes.translated(store, subject, path)), false, null, null));
                case "upload" -> {
                    String type = String.join(", ", headers.getOrDefault("Content-Type", List.of()));
                    uploads.add(GSON.toJsonTree(new TreeMap<>(Map.of("path", path, "content-type", type, "size", body.length))).getAsJsonObject());
                    String url = baseUrl() + "uploads/" + uploads.size();
                    subject.getAsJsonObject("attributes").addProperty(attr, url);
                    reply = json(201, JSON, GSON.toJsonTree(new TreeMap<>(Map.of(attr, url, "size", body.length))));
                }
                case "create" -> {
                    JsonObject created = store.put(data(body, rel));
                    store.link(subject, rel, created, true);
                    creators.put(JsonApiStore.type(created) + "/" + JsonApiStore.id(created), session);
                    reply = json(201, JSON_API, store.document(List.of(created), false, null, null));
                }
                case "delete" -> (found == null ? List.<JsonObject>of() : found.items()).stream()
                        .filter(item -> session.equals(creators.get(JsonApiStore.type(item) + "/" + JsonApiStore.id(item))))
                        .forEach(item -> store.remove(JsonApiStore.type(item), JsonApiStore.id(item)));
                case "accept" -> {
                }
                default -> throw new HttpError(500, "Unknown op in the seed's actions: " + op);
            }
        }
        return reply;
    }

    private static JsonObject data(byte[] body, String type) {
        JsonElement doc = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        JsonElement data = doc.isJsonObject() ? doc.getAsJsonObject().get("data") : null;
        if (data == null || !data.isJsonObject()) {
            throw new HttpError(400, "Expected a JSON:API document with a data object.");
        } else if (!data.getAsJsonObject().has("type")) {
            data.getAsJsonObject().addProperty("type", type);
        }
        return data.getAsJsonObject();
    }

    private static String text(JsonObject object, String member, String fallback) {
        return object.has(member) ? object.get(member).getAsString() : fallback;
    }

    private static int number(Map<String, List<String>> params, String name, int fallback) {
        return params.containsKey(name) ? Integer.parseInt(params.get(name).get(0).trim()) : fallback;
    }

    private static Reply json(int status, String contentType, JsonElement body) {
        return new Reply(status, contentType, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int status, String detail) {
        Map<String, String> error = new TreeMap<>(Map.of("status", String.valueOf(status), "detail", detail));
        return json(status, JSON_API, GSON.toJsonTree(Map.of("errors", List.of(error))));
    }

    private static Map<String, List<String>> query(String rawQuery) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            if (!pair.isEmpty()) {
                params.computeIfAbsent(decode(parts[0], true), k -> new ArrayList<>()).add(parts.length < 2 ? "" : decode(parts[1], true));
            }
        }
        return params;
    }

    /** Percent-decoding that keeps a % not followed by two hex digits as it is. */
    private static String decode(String text, boolean plusIsSpace) {
        String escaped = text.replaceAll("%(?![0-9A-Fa-f]{2})", "%25");
        return URLDecoder.decode(plusIsSpace ? escaped : escaped.replace("+", "%2B"), StandardCharsets.UTF_8);
    }
}
