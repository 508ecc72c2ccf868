// Part of the Firebase Realtime Database stand-in: the process's one tree. A node is null, a leaf (String, Boolean,
// Long, Double) or a sorted map of children; nodes are never changed once made, a write builds a new path to the
// root, so snapshots keep the value they were taken with. Keys sort as Firebase does (integer keys first, by
// number, then the others as text); empty maps vanish. Objects are turned into nodes through Gson. After a write,
// each value listener whose location's value changed is told the new value on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class MemoryTree {
    static final MemoryTree INSTANCE = new MemoryTree();

    private static final Gson GSON = new Gson();
    private static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = intKey(a), ib = intKey(b);
        if (ia != null && ib != null) return Integer.compare(ia, ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Object[]> listeners = new CopyOnWriteArrayList<>();
    private Object root;

    static String normalize(String path) {
        StringBuilder sb = new StringBuilder();
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(part);
        }
        return sb.toString();
    }

    void post(Runnable r) {
        main.post(r);
    }

    void listen(DatabaseReference ref, ValueEventListener listener) {
        synchronized (this) {
            listeners.add(new Object[]{ref, listener});
            Object value = get(root, ref.path);
            post(() -> listener.onDataChange(new DataSnapshot(ref, value)));
        }
    }

    void unlisten(ValueEventListener listener) {
        listeners.removeIf(l -> l[1] == listener);
    }

    synchronized void set(String path, Object value) {
        Object old = root;
        root = with(root, path.isEmpty() ? new String[0] : path.split("/"), 0, toNode(value));
        for (Object[] l : listeners) {
            DatabaseReference ref = (DatabaseReference) l[0];
            if (!related(ref.path, path)) continue;
            Object now = get(root, ref.path);
            if (Objects.equals(get(old, ref.path), now)) continue;
            ValueEventListener listener = (ValueEventListener) l[1];
            post(() -> listener.onDataChange(new DataSnapshot(ref, now)));
        }
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    private static Object get(Object node, String path) {
        if (path.isEmpty()) return node;
        for (String key : path.split("/")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    private static Object with(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) return value;
        SortedMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) copy.put((String) e.getKey(), e.getValue());
        }
        Object child = with(copy.get(keys[i]), keys, i + 1, value);
        if (child == null) copy.remove(keys[i]);
        else copy.put(keys[i], child);
        return copy.isEmpty() ? null : copy;
    }

    private static Integer intKey(String key) {
        try {
            return key.matches("-?[0-9]+") ? Integer.valueOf(key) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) return number(new BigDecimal(value.toString()));
        if (value instanceof Map) {
            SortedMap<String, Object> map = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = toNode(e.getValue());
                // Non-String keys become their string form here, whereas Firebase's own mapper
                // rejects maps with non-String keys with a DatabaseException.
                if (child != null) map.put(String.valueOf(e.getKey()), child);
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Collection) {
            Map<String, Object> map = new HashMap<>();
            int i = 0;
            for (Object item : (Collection<?>) value) map.put(String.valueOf(i++), item);
            return toNode(map);
        }
        // Other objects go through Gson here, which writes every non-transient field, private ones
        // too; Firebase's mapper writes only public fields and getters.
        return fromJson(GSON.toJsonTree(value));
    }

    private static Object number(BigDecimal n) {
        try {
            return n.longValueExact();
        } catch (ArithmeticException e) {
            return n.doubleValue();
        }
    }

    private static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonPrimitive()) {
            JsonPrimitive p = json.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isNumber()) return number(p.getAsBigDecimal());
            return p.getAsString();
        }
        Map<String, Object> map = new HashMap<>();
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) map.put(String.valueOf(i), fromJson(array.get(i)));
        } else {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) map.put(e.getKey(), fromJson(e.getValue()));
        }
        return toNode(map);
    }

    /** A map whose keys are 0..n (at least half of them present) reads as a list, as in Firebase. */
    private static boolean arrayLike(Map<?, ?> map) {
        int max = -1;
        for (Object key : map.keySet()) {
            Integer i = intKey((String) key);
            if (i == null || i < 0) return false;
            max = Math.max(max, i);
        }
        return max < 2 * map.size();
    }

    static Object toPlain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<?, ?> map = (Map<?, ?>) node;
        if (arrayLike(map)) {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                int i = intKey((String) e.getKey());
                while (list.size() < i) list.add(null);
                list.add(toPlain(e.getValue()));
            }
            return list;
        }
        Map<String, Object> plain = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) plain.put((String) e.getKey(), toPlain(e.getValue()));
        return plain;
    }

    static <T> T toObject(Object node, Class<T> type) {
        return node == null ? null : GSON.fromJson(toJson(toPlain(node)), type);
    }

    private static JsonElement toJson(Object plain) {
        if (plain == null) return JsonNull.INSTANCE;
        if (plain instanceof String) return new JsonPrimitive((String) plain);
        if (plain instanceof Boolean) return new JsonPrimitive((Boolean) plain);
        if (plain instanceof Number) return new JsonPrimitive((Number) plain);
        if (plain instanceof List) {
            JsonArray array = new JsonArray();
            for (Object item : (List<?>) plain) array.add(toJson(item));
            return array;
        }
        JsonObject object = new JsonObject();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) plain).entrySet()) object.add((String) e.getKey(), toJson(e.getValue()));
        return object;
    }
}
