package com.sytadex.lib.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the data of an answer into the maps and lists that handlers read. Every value becomes a
 * String: scalars as their text (JSON null as "null"), nested objects and arrays as their JSON
 * text. Only the arrays named in keys become lists of maps, built the same way.
 */
public class JsonConverter {

    public static Map<String, Object> toMap(JSONObject o) {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> names = o.keys();
        while (names.hasNext()) {
            String name = names.next();
            map.put(name, String.valueOf(o.opt(name)));
        }
        return map;
    }

    public static List<Map<String, Object>> toList(JSONArray a) throws JSONException {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < a.length(); i++) {
            list.add(toMap(a.getJSONObject(i)));
        }
        return list;
    }

    public static Map<String, Object> toMapWithKeys(JSONObject o, String[] keys)
            throws JSONException {
        Map<String, Object> map = toMap(o);
        for (String key : keys) {
            JSONArray array = o.optJSONArray(key);
            if (array != null) {
                map.put(key, toList(array));
            }
        }
        return map;
    }

    public static List<Map<String, Object>> toListWithKeys(JSONArray a, String[] keys)
            throws JSONException {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < a.length(); i++) {
            list.add(toMapWithKeys(a.getJSONObject(i), keys));
        }
        return list;
    }

    public static Object[] toArrayWithKeys(JSONArray a, String[] keys) throws JSONException {
        return toListWithKeys(a, keys).toArray();
    }
}
