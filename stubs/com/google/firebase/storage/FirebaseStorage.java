/*
 * Stand-in for Firebase Storage, which no registry here serves: a small working replacement that
 * serves the files of a local folder (system property storage.dir) under their storage paths.
 */
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
