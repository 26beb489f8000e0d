// Stand-in for the Firebase Realtime Database: it reads a local JSON file.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a Firebase Realtime Database snapshot: its children keep the file's order.
 */
public class DataSnapshot {

    private final String key;
    /** The JSON node at this path, or null when the path does not exist. */
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String childKey = keys.next();
                children.add(new DataSnapshot(childKey, object.opt(childKey)));
            }
        } else if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            for (int i = 0; i < array.length(); i++) {
                children.add(new DataSnapshot(String.valueOf(i), array.opt(i)));
            }
        }
        return children;
    }

    /**
     * The value as plain Java: a String, Boolean or number for a leaf, a Map (in the file's order)
     * for an object, a List for an array, and null where the path holds nothing.
     */
    public Object getValue() {
        return toJava(node);
    }

    private static Object toJava(Object value) {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (DataSnapshot child : new DataSnapshot(null, value).getChildren()) {
                map.put(child.key, child.getValue());
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (DataSnapshot child : new DataSnapshot(null, value).getChildren()) {
                list.add(child.getValue());
            }
            return list;
        }
        // Numbers come back as org.json parsed them, so a small whole number is an Integer, where
        // Firebase gives a Long.
        return value == JSONObject.NULL ? null : value;
    }
}
