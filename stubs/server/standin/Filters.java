// Stand-in for the app's backend API and log API: filtering, searching and sorting of resources.
// Used by tests and the start command only; it is not part of the app.
package standin;

import com.google.gson.*;
import java.math.BigDecimal;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The RSQL subset the app sends in "filter": ";" is AND, "," is OR, parentheses group, and the
 * operators are ==, !=, =in=, =out=, =like=, =ilike= (% any text, _ one character) and
 * =between=. A selector is "id", an attribute, a computed attribute, or a dotted path through
 * relationships (template.cuvee) or object attributes (name.en). The value null matches a
 * missing or null value; when a selector reaches several values, any one may match.
 */
final class Filters {
    private static final Pattern COMPARISON = Pattern.compile("([A-Za-z0-9_.-]+)(==|!=|=[a-z]+=)(.*)", Pattern.DOTALL);

    private Filters() {
    }

    static boolean matches(JsonApiStore store, JsonObject resource, String expr) {
        String text = expr.trim();
        List<String> all = split(text, ';');
        List<String> any = split(text, ',');
        if (text.isEmpty()) {
            return true;
        } else if (all.size() > 1) {
            return all.stream().allMatch(part -> matches(store, resource, part));
        } else if (any.size() > 1) {
            return any.stream().anyMatch(part -> matches(store, resource, part));
        } else if (text.startsWith("(") && text.endsWith(")") && split(text.substring(1), ')').size() == 2) {
            return matches(store, resource, text.substring(1, text.length() - 1));
        }
        Matcher m = COMPARISON.matcher(text);
        if (!m.matches()) {
            throw new IllegalArgumentException("Unreadable filter: " + text);
        }
        List<String> values = scalars(values(store, resource, m.group(1)));
        String arg = m.group(3).trim();
        List<String> args = split(arg.replaceAll("^\\((.*)\\)$", "$1"), ',');
        switch (m.group(2)) {
            case "==", "!=", "=in=", "=out=" -> {
                boolean found = args.stream().anyMatch(item -> values.stream().anyMatch(value -> same(value, item.trim())));
                return found == (m.group(2).equals("==") || m.group(2).equals("=in="));
            }
            case "=like=", "=ilike=" -> {
                StringBuilder regex = new StringBuilder();
                arg.chars().forEach(c -> regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(Character.toString(c))));
                Pattern like = Pattern.compile(regex.toString(), m.group(2).equals("=ilike=") ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
                return values.stream().anyMatch(value -> value != null && like.matcher(value).matches());
            }
            case "=between=" -> {
                String low = args.get(0).trim();
                String high = args.size() > 1 ? args.get(1).trim() : "null";
                return values.stream().anyMatch(value -> value != null
                        && (low.equals("null") || compare(value, low) >= 0) && (high.equals("null") || compare(value, high) <= 0));
            }
            default -> throw new IllegalArgumentException("Unknown filter operator " + m.group(2));
        }
    }

    /** True when any attribute text of the resource, or of a resource it links to one-to-one, contains q. */
    static boolean search(JsonApiStore store, JsonObject resource, String q) {
        List<JsonElement> texts = new ArrayList<>(resource.getAsJsonObject("attributes").asMap().values());
        for (String name : JsonApiStore.rels(resource).keySet()) {
            JsonApiStore.Rel rel = store.related(resource, name);
            for (JsonObject target : rel == null || rel.toMany() ? List.<JsonObject>of() : rel.items()) {
                texts.addAll(target.getAsJsonObject("attributes").asMap().values());
            }
        }
        String needle = q.toLowerCase(Locale.ROOT);
        return scalars(texts).stream().anyMatch(text -> text != null && text.toLowerCase(Locale.ROOT).contains(needle));
    }

    /** A comparator for a JSON:API sort such as "-created-at,name"; missing values go last. */
    static Comparator<JsonObject> order(JsonApiStore store, String spec) {
        Comparator<JsonObject> order = (a, b) -> 0;
        for (String key : spec.split(",")) {
            String field = key.replaceFirst("^[-+]", "");
            Comparator<String> byValue = key.startsWith("-") ? (x, y) -> compare(y, x) : Filters::compare;
            order = order.thenComparing(resource -> scalars(values(store, resource, field)).get(0), Comparator.nullsLast(byValue));
        }
        return order;
    }

    private static List<JsonElement> values(JsonApiStore store, JsonObject resource, String path) {
        String[] steps = path.split("\\.", 2);
        JsonObject attributes = resource.getAsJsonObject("attributes");
        String computed = steps.length == 1 ? store.rule("computed", JsonApiStore.type(resource) + "/" + path) : null;
        if (path.equals("id")) {
            return List.of(resource.get("id"));
        } else if (attributes.has(steps[0])) {
            JsonElement value = attributes.get(steps[0]);
            for (String step : steps.length == 1 ? new String[0] : steps[1].split("\\.")) {
                value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(step) : null;
            }
            return value == null ? List.of() : List.of(value);
        } else if (computed != null) {
            return List.of(new JsonPrimitive(matches(store, resource, computed)));
        }
        List<JsonElement> out = new ArrayList<>();
        JsonApiStore.Rel rel = steps.length == 1 ? null : store.related(resource, steps[0]);
        for (JsonObject target : rel == null ? List.<JsonObject>of() : rel.items()) {
            out.addAll(values(store, target, steps[1]));
        }
        return out;
    }

    /** Flattens values to text: arrays and objects (translations) give each member; no value gives [null]. */
    private static List<String> scalars(List<JsonElement> values) {
        List<String> out = new ArrayList<>();
        for (JsonElement value : values) {
            if (value.isJsonArray() || value.isJsonObject()) {
                out.addAll(scalars(value.isJsonArray() ? value.getAsJsonArray().asList() : List.copyOf(value.getAsJsonObject().asMap().values())));
            } else {
                out.add(value.isJsonNull() ? null : value.getAsString());
            }
        }
        if (out.isEmpty()) {
            out.add(null);
        }
        return out;
    }

    private static boolean same(String value, String arg) {
        return value == null ? arg.equals("null") : value.equals(arg) || (isNumber(value) && isNumber(arg) && compare(value, arg) == 0);
    }

    private static int compare(String a, String b) {
        return isNumber(a) && isNumber(b) ? new BigDecimal(a).compareTo(new BigDecimal(b)) : a.compareTo(b);
    }

    private static boolean isNumber(String text) {
        return text.matches("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?");
    }

    /** Splits on a separator found outside parentheses. */
    private static List<String> split(String text, char separator) {
        List<String> parts = new ArrayList<>();
        int depth = 0;
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == separator && depth == 0) {
                parts.add(text.substring(start, i));
                start = i + 1;
            } else {
                depth += c == '(' ? 1 : c == ')' && depth > 0 ? -1 : 0;
            }
        }
        parts.add(text.substring(start));
        return parts;
    }
}
