/*
 * Stand-in for Cloud Firestore, which no registry here serves: a small working replacement over a
 * local JSON file (system property firestore.file). Collections map document ids to documents; a
 * document's sub-collections sit under its "__collections__" key. Queries really run over that data.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DocumentReference {
    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(path + "/" + collectionPath);
    }

    /**
     * A missing document is no error: the snapshot then doesn't exist.
     */
    public Task<DocumentSnapshot> get() {
        try {
            int slash = path.lastIndexOf('/');
            String id = path.substring(slash + 1);
            JsonObject documents = FirebaseFirestore.collectionAt(path.substring(0, slash));
            JsonElement data = documents == null ? null : documents.get(id);
            return Tasks.forResult(new DocumentSnapshot(id, data != null && data.isJsonObject() ? data.getAsJsonObject() : null));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
