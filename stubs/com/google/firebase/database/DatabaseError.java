// Stand-in for the Firebase Realtime Database: it reads a local JSON file.
package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database error: here, a database file that cannot be read
 * or parsed.
 */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
