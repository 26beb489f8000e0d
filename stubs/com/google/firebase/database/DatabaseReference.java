// Stand-in for the Firebase Realtime Database: it reads a local JSON file.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for a Firebase Realtime Database reference.
 */
public class DatabaseReference {

    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    /**
     * A child reference; the path may hold several segments split by "/".
     */
    public DatabaseReference child(String childPath) {
        String[] child = Arrays.stream(childPath.split("/"))
                .filter(s -> !s.isEmpty()).toArray(String[]::new);
        String[] joined = Arrays.copyOf(path, path.length + child.length);
        System.arraycopy(child, 0, joined, path.length, child.length);
        return new DatabaseReference(joined);
    }

    /**
     * Reads the file now and hands the listener the snapshot at this path on the main looper, as
     * Firebase calls back. A path that does not exist gives an empty snapshot; a file that cannot
     * be read or parsed is reported to onCancelled.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Object node;
        // The file is read on the caller's thread, unlike Firebase, which does not block the
        // caller while it fetches.
        try {
            node = readTree();
            for (String key : path) {
                // A segment under a JSON array finds nothing here, while Firebase, which stores
                // arrays as index-keyed children, would find the element.
                node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
            }
        } catch (IOException | JSONException e) {
            DatabaseError error = new DatabaseError(e.getMessage());
            main.post(() -> listener.onCancelled(error));
            return;
        }
        String key = path.length == 0 ? null : path[path.length - 1];
        DataSnapshot snapshot = new DataSnapshot(key, node);
        main.post(() -> listener.onDataChange(snapshot));
    }

    private static Object readTree() throws IOException, JSONException {
        String name = System.getProperty("firebase.database");
        if (name == null || !new File(name).isFile()) {
            return new JSONObject();
        }
        byte[] bytes = Files.readAllBytes(new File(name).toPath());
        return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
    }
}
