// Stand-in for the hosted search API (the search client library of AlgoliaRepository), kept in memory.
// Used by tests and the start command only; it is not part of the app.
//
// Answers POST /1/indexes/{index}/query from the records of the seed's meta "search-indexes"
// ({"index": [records]}, stubs/server/seed/search.json): the query's words (each a word prefix of
// any text of the record), filters (attr:value, attr:"value", attr:low TO high, attr <op> number,
// AND, OR, NOT, parentheses), aroundLatLng/aroundRadius (meters, from the record's _geoloc or its
// address's; hits nearest first), page and hitsPerPage (20 by default). Facets, typos and ranking
// beyond that are left out.
package standin;

import com.google.gson.*;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SearchApi {
    private static final Pattern QUERY_PATH = Pattern.compile("/1/indexes/([^/]+)/query");
    private static final Pattern TOKEN = Pattern.compile("\\s*(\"(?:[^\"\\\\]|\\\\.)*\"|<=|>=|!=|[()<>=:]|[^\\s()<>=!:\"]+)");

    /** The queries received, oldest first: {index, query, filters, ...} as the client sent them. */
    final List<JsonObject> received = new ArrayList<>();

    /** The reply body for a search request, or null when the path is not a search API one. */
    JsonObject answer(JsonObject indexes, String method, String path, byte[] body, Map<String, List<String>> headers) {
        Matcher m = QUERY_PATH.matcher(path);
        if (!m.matches() || !method.equals("POST")) {
            return null;
        } else if (headers.getOrDefault("X-Algolia-API-Key", List.of()).isEmpty() || headers.getOrDefault("X-Algolia-Application-Id", List.of()).isEmpty()) {
            // Only the presence of both headers is checked, never their values; Algolia answers a
            // wrong or missing pair with status 403, while this exception reaches the client as
            // status 400 through StandInServer's handler.
            throw new IllegalArgumentException("Invalid Application-ID or API key");
        }
        String index = URLDecoder.decode(m.group(1), StandardCharsets.UTF_8);
        JsonObject params = params(body);
        JsonObject log = params.deepCopy();
        log.addProperty("index", index);
        received.add(log);
        List<JsonObject> hits = new ArrayList<>();
        // An index missing from the seed gives an empty result here, whereas Algolia answers a
        // query on an index that does not exist with status 404.
        JsonArray records = indexes.has(index) ? indexes.getAsJsonArray(index) : new JsonArray();
        String query = text(params, "query");
        String filters = text(params, "filters");
        double[] around = point(text(params, "aroundLatLng"));
        // Without aroundRadius any distance passes here, while Algolia by default picks a radius
        // from the density of records around the point.
        double radius = params.has("aroundRadius") && params.get("aroundRadius").getAsJsonPrimitive().isNumber()
                ? params.get("aroundRadius").getAsDouble() : Double.MAX_VALUE;
        Map<JsonObject, Double> distance = new HashMap<>();
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            if (!words(query, record) || !filters.isBlank() && !new Parser(filters, record).matches()) {
                continue;
            }
            if (around != null) {
                double[] at = geoloc(record);
                double meters = at == null ? Double.MAX_VALUE : meters(around, at);
                if (meters > radius) {
                    continue;
                }
                distance.put(record, meters);
            }
            hits.add(record);
        }
        if (around != null) {
            hits.sort(Comparator.comparingDouble(distance::get));
        }
        int perPage = params.has("hitsPerPage") ? params.get("hitsPerPage").getAsInt() : 20;
        int page = params.has("page") ? params.get("page").getAsInt() : 0;
        JsonArray out = new JsonArray();
        for (JsonObject hit : hits.subList(Math.min(hits.size(), page * perPage), Math.min(hits.size(), (page + 1) * perPage))) {
            JsonObject copy = hit.deepCopy();
            if (!copy.has("objectID")) {
                copy.addProperty("objectID", hit.has("id") ? hit.get("id").getAsString() : String.valueOf(records.asList().indexOf(hit)));
            }
            out.add(copy);
        }
        JsonObject reply = new JsonObject();
        reply.add("hits", out);
        reply.addProperty("nbHits", hits.size());
        reply.addProperty("page", page);
        reply.addProperty("nbPages", perPage == 0 ? 0 : (hits.size() + perPage - 1) / perPage);
        reply.addProperty("hitsPerPage", perPage);
        // A fixed value, where Algolia reports the time the query actually took.
        reply.addProperty("processingTimeMS", 1);
        reply.addProperty("query", query);
        // Algolia echoes the request's parameters here as a query string; this stub always sends
        // an empty one.
        reply.addProperty("params", "");
        return reply;
    }

    /** The query as a JSON object, or its URL-encoded "params" member read into one. */
    private static JsonObject params(byte[] body) {
        JsonObject json = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        if (json.has("params") && json.get("params").isJsonPrimitive()) {
            for (String pair : json.remove("params").getAsString().split("&")) {
                String[] kv = pair.split("=", 2);
                if (!pair.isEmpty()) {
                    String value = kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                    json.add(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            value.matches("-?\\d+") ? new JsonPrimitive(Long.parseLong(value)) : new JsonPrimitive(value));
                }
            }
        }
        return json;
    }

    private static String text(JsonObject params, String name) {
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static double[] point(String text) {
        String[] parts = text.replaceAll("[\\[\\]\"\\s]", "").split(",");
        return parts.length == 2 ? new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])} : null;
    }

    private static double[] geoloc(JsonObject record) {
        JsonElement geo = record.get("_geoloc");
        if ((geo == null || !geo.isJsonObject()) && record.has("address") && record.get("address").isJsonObject()) {
            geo = record.getAsJsonObject("address").get("_geoloc");
        }
        if (geo == null || !geo.isJsonObject() || !geo.getAsJsonObject().has("lat")) {
            return null;
        }
        return new double[]{geo.getAsJsonObject().get("lat").getAsDouble(), geo.getAsJsonObject().get("lng").getAsDouble()};
    }

    private static double meters(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /** True when every word of the query starts a word of some text of the record. */
    private static boolean words(String query, JsonObject record) {
        List<String> texts = new ArrayList<>();
        collect(record, texts);
        Set<String> words = new HashSet<>();
        texts.forEach(text -> words.addAll(Arrays.asList(fold(text).split("[^\\p{L}\\p{N}]+"))));
        // Every query word matches as a prefix here, whereas Algolia by default (queryType
        // prefixLast) treats only the last word as a prefix and needs the earlier ones whole.
        return Arrays.stream(fold(query).split("[^\\p{L}\\p{N}]+")).filter(word -> !word.isEmpty())
                .allMatch(word -> words.stream().anyMatch(candidate -> candidate.startsWith(word)));
    }

    private static void collect(JsonElement element, List<String> texts) {
        if (element.isJsonObject()) {
            element.getAsJsonObject().entrySet().forEach(entry -> collect(entry.getValue(), texts));
        } else if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(item -> collect(item, texts));
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            texts.add(element.getAsString());
        }
    }

    /** The values at a dotted path (arrays are crossed, any element may match). */
    private static List<JsonPrimitive> values(JsonElement element, String[] path, int at) {
        if (element == null || element.isJsonNull()) {
            return List.of();
        } else if (element.isJsonArray()) {
            List<JsonPrimitive> out = new ArrayList<>();
            element.getAsJsonArray().forEach(item -> out.addAll(values(item, path, at)));
            return out;
        } else if (at == path.length) {
            return element.isJsonPrimitive() ? List.of(element.getAsJsonPrimitive()) : List.of();
        }
        return element.isJsonObject() ? values(element.getAsJsonObject().get(path[at]), path, at + 1) : List.of();
    }

    /** The filter syntax: or := and (OR and)*; and := not (AND not)*; not := NOT not | ( or ) | comparison. */
    private static final class Parser {
        private final List<String> tokens = new ArrayList<>();
        private final JsonObject record;
        private int at;

        Parser(String filters, JsonObject record) {
            Matcher m = TOKEN.matcher(filters);
            int end = 0;
            while (m.find() && m.start() == end) {
                tokens.add(m.group(1));
                end = m.end();
            }
            if (!filters.substring(end).isBlank()) {
                throw new IllegalArgumentException("Unreadable filters at: " + filters.substring(end));
            }
            this.record = record;
        }

        boolean matches() {
            boolean result = or();
            if (at < tokens.size()) {
                throw new IllegalArgumentException("Unexpected token in filters: " + tokens.get(at));
            }
            return result;
        }

        private String next() {
            if (at >= tokens.size()) {
                throw new IllegalArgumentException("Filters end too early");
            }
            return tokens.get(at++);
        }

        private boolean peek(String token) {
            return at < tokens.size() && tokens.get(at).equals(token);
        }

        private boolean or() {
            boolean result = and();
            while (peek("OR")) {
                at++;
                result |= and();
            }
            return result;
        }

        private boolean and() {
            boolean result = not();
            while (peek("AND")) {
                at++;
                result &= not();
            }
            return result;
        }

        private boolean not() {
            if (peek("NOT")) {
                at++;
                return !not();
            } else if (peek("(")) {
                at++;
                boolean result = or();
                if (!next().equals(")")) {
                    throw new IllegalArgumentException("Missing ) in filters");
                }
                return result;
            }
            String attribute = next();
            String op = next();
            List<JsonPrimitive> values = values(record, attribute.split("\\."), 0);
            if (op.equals(":")) {
                String value = unquote(next());
                if (peek("TO")) {
                    at++;
                    double low = Double.parseDouble(value);
                    double high = Double.parseDouble(unquote(next()));
                    return values.stream().anyMatch(v -> v.isNumber() && v.getAsDouble() >= low && v.getAsDouble() <= high);
                }
                return values.stream().anyMatch(v -> v.isNumber() && value.matches("-?[\\d.]+")
                        ? v.getAsDouble() == Double.parseDouble(value) : v.getAsString().equalsIgnoreCase(value));
            }
            double number = Double.parseDouble(unquote(next()));
            return values.stream().filter(JsonPrimitive::isNumber).mapToDouble(JsonPrimitive::getAsDouble).anyMatch(v -> switch (op) {
                case "<" -> v < number;
                case "<=" -> v <= number;
                case ">" -> v > number;
                case ">=" -> v >= number;
                case "=" -> v == number;
                case "!=" -> v != number;
                default -> throw new IllegalArgumentException("Unknown operator in filters: " + op);
            });
        }

        private static String unquote(String token) {
            return token.startsWith("\"") ? token.substring(1, token.length() - 1).replaceAll("\\\\(.)", "$1") : token;
        }
    }
}
