// Stand-in for Cloud Firestore (not served): one document read from the class-path store.
package com.google.firebase.firestore;

import com.google.gson.JsonObject;

public class DocumentSnapshot {

    private final FirebaseFirestore firestore;
    private final String id;
    private final JsonObject data;

    DocumentSnapshot(FirebaseFirestore firestore, String id, JsonObject data) {
        this.firestore = firestore;
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    /** The document's fields mapped onto valueType by name; null for a missing document. */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : firestore.toObject(data, valueType);
    }
}
