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

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * As in Firestore, the order of the calls doesn't matter: the documents that have every ordered
 * field are sorted by those fields, then by id; startAfter skips up to the given document, and
 * limit cuts what is left.
 */
public class Query {
    public enum Direction {
        ASCENDING, DESCENDING
    }

    final String path;
    private final List<Object[]> orders;
    private final long limit;
    private final DocumentSnapshot startAfter;

    Query(String path, List<Object[]> orders, long limit, DocumentSnapshot startAfter) {
        this.path = path;
        this.orders = orders;
        this.limit = limit;
        this.startAfter = startAfter;
    }

    public Query limit(long limit) {
        return new Query(path, orders, limit, startAfter);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> more = new ArrayList<>(orders);
        more.add(new Object[]{field, direction});
        return new Query(path, more, limit, startAfter);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(path, orders, limit, snapshot);
    }

    public Task<QuerySnapshot> get() {
        try {
            List<DocumentSnapshot> documents = new ArrayList<>();
            JsonObject collection = FirebaseFirestore.collectionAt(path);
            if (collection != null) {
                for (Map.Entry<String, JsonElement> entry : collection.entrySet()) {
                    DocumentSnapshot document = new DocumentSnapshot(entry.getKey(), entry.getValue().getAsJsonObject());
                    if (hasOrderedFields(document)) {
                        documents.add(document);
                    }
                }
            }
            Comparator<DocumentSnapshot> order = this::compare;
            documents.sort(order);
            List<DocumentSnapshot> page = new ArrayList<>();
            for (DocumentSnapshot document : documents) {
                if (page.size() < limit && (startAfter == null || order.compare(document, startAfter) > 0)) {
                    page.add(document);
                }
            }
            return Tasks.forResult(new QuerySnapshot(page));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    private boolean hasOrderedFields(DocumentSnapshot document) {
        for (Object[] order : orders) {
            if (document.field((String) order[0]) == null) {
                return false;
            }
        }
        return true;
    }

    private int compare(DocumentSnapshot a, DocumentSnapshot b) {
        for (Object[] order : orders) {
            int result = compareValues(a.field((String) order[0]), b.field((String) order[0]));
            if (result != 0) {
                return order[1] == Direction.DESCENDING ? -result : result;
            }
        }
        return a.id.compareTo(b.id);
    }

    /**
     * Numbers before strings, as Firestore orders types; within a type, by value.
     */
    private static int compareValues(JsonElement a, JsonElement b) {
        boolean aNumber = a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber();
        boolean bNumber = b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber();
        if (aNumber && bNumber) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        if (aNumber != bNumber) {
            return aNumber ? -1 : 1;
        }
        return a.getAsString().compareTo(b.getAsString());
    }
}
