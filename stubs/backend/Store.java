package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend server: the in-memory store. Tables of records
 * (Maps); every record has a string "id", given in order by table unless the record brings one.
 */
final class Store {
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
    private final Map<String, Long> lastIds = new HashMap<String, Long>();

    List<Map<String, Object>> all(String table) {
        List<Map<String, Object>> t = tables.get(table);
        if (t == null) {
            t = new ArrayList<Map<String, Object>>();
            tables.put(table, t);
        }
        return t;
    }

    /** Adds a record made of key/value pairs and returns it. */
    Map<String, Object> add(String table, Object... kv) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return insert(table, r);
    }

    Map<String, Object> insert(String table, Map<String, Object> r) {
        long last = lastIds.containsKey(table) ? lastIds.get(table) : 0;
        if (r.get("id") == null) {
            r.put("id", String.valueOf(++last));
        } else {
            r.put("id", r.get("id").toString());
            last = Math.max(last, Long.parseLong(r.get("id").toString()));
        }
        lastIds.put(table, last);
        all(table).add(r);
        return r;
    }

    Map<String, Object> get(String table, Object id) {
        return id == null ? null : first(table, "id", id);
    }

    /** Records whose values equal the given ones (compared as text). */
    List<Map<String, Object>> find(String table, Object... kv) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : all(table)) {
            boolean ok = true;
            for (int i = 0; i < kv.length && ok; i += 2) {
                ok = String.valueOf(r.get((String) kv[i])).equals(String.valueOf(kv[i + 1]));
            }
            if (ok) out.add(r);
        }
        return out;
    }

    Map<String, Object> first(String table, Object... kv) {
        List<Map<String, Object>> l = find(table, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    void remove(String table, Map<String, Object> r) {
        all(table).remove(r);
    }
}
