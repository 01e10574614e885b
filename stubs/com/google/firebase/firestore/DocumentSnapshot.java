/*
 * Stand-in for Cloud Firestore, which no registry here serves: a small working replacement over a
 * local JSON file (system property firestore.file). Collections map document ids to documents; a
 * document's sub-collections sit under its "__collections__" key. Queries really run over that data.
 */
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DocumentSnapshot {
    final String id;
    private final JsonObject data;

    DocumentSnapshot(String id, JsonObject data) {
        this.id = id;
        if (data != null) {
            data = data.deepCopy();
            data.remove(FirebaseFirestore.COLLECTIONS);
        }
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    /**
     * The fields, with whole numbers as Long as Firestore gives them; null when the document
     * doesn't exist.
     */
    public Map<String, Object> getData() {
        return data == null ? null : toMap(data);
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : new Gson().fromJson(data, valueType);
    }

    JsonElement field(String name) {
        return data.get(name);
    }

    private static Map<String, Object> toMap(JsonObject object) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            map.put(entry.getKey(), toValue(entry.getValue()));
        }
        return map;
    }

    private static Object toValue(JsonElement element) {
        if (element.isJsonObject()) {
            return toMap(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(toValue(item));
            }
            return list;
        }
        if (element.isJsonNull()) {
            return null;
        }
        if (element.getAsJsonPrimitive().isBoolean()) {
            return element.getAsBoolean();
        }
        if (element.getAsJsonPrimitive().isNumber()) {
            double number = element.getAsDouble();
            return number == Math.rint(number) ? (Object) element.getAsLong() : (Object) number;
        }
        return element.getAsString();
    }
}
