/*
 * Stand-in for Cloud Firestore, which no registry here serves: a small working replacement over a
 * local JSON file (system property firestore.file). Collections map document ids to documents; a
 * document's sub-collections sit under its "__collections__" key. Queries really run over that data.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;

public class CollectionReference extends Query {
    CollectionReference(String path) {
        super(path, new ArrayList<>(), Long.MAX_VALUE, null);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(path + "/" + documentPath);
    }
}
