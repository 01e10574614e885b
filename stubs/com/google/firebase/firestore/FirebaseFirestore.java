/*
 * Stand-in for Cloud Firestore, which no registry here serves: a small working replacement over a
 * local JSON file (system property firestore.file). Collections map document ids to documents; a
 * document's sub-collections sit under its "__collections__" key. Queries really run over that data.
 */
package com.google.firebase.firestore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

public class FirebaseFirestore {
    static final String COLLECTIONS = "__collections__";
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }

    /**
     * The documents of the collection at path (collection/document/collection/...), or null when
     * there is none. The file is read for each request, so the data may change between requests.
     */
    static JsonObject collectionAt(String path) throws IOException {
        String file = System.getProperty("firestore.file");
        if (file == null) {
            return null;
        }
        JsonElement node;
        try (Reader reader = new FileReader(file)) {
            node = JsonParser.parseReader(reader);
        }
        String[] segments = path.split("/");
        for (int i = 0; i < segments.length && node != null && node.isJsonObject(); i++) {
            if (i > 0 && i % 2 == 0) {
                node = node.getAsJsonObject().get(COLLECTIONS);
                if (node == null || !node.isJsonObject()) {
                    return null;
                }
            }
            node = node.getAsJsonObject().get(segments[i]);
        }
        return node != null && node.isJsonObject() ? node.getAsJsonObject() : null;
    }
}
