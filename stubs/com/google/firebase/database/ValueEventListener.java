// Stand-in for the Firebase Realtime Database: it reads a local JSON file.
package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database value listener.
 */
public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
