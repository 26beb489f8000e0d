// Stand-in for the Firebase Realtime Database: it reads a local JSON file.
package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database. The tree is read from the JSON file that the system property
 * "firebase.database" names; with no such property or file the tree is empty.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
