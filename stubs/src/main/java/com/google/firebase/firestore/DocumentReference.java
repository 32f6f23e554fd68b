// Stand-in for Cloud Firestore (not served): a reference to one document of the class-path store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * This reads on the calling thread and returns an already completed task, whereas the
     * library's get() completes asynchronously.
     */
    public Task<DocumentSnapshot> get() {
        try {
            return Tasks.forResult(snapshot());
        } catch (Exception e) {
            return Tasks.forException(new FirebaseFirestoreException("Reading " + path + " failed: " + e.getMessage(), e));
        }
    }

    DocumentSnapshot snapshot() throws Exception {
        String json = firestore.read(path + ".json");
        JsonObject data = json == null ? null : JsonParser.parseString(json).getAsJsonObject();
        return new QueryDocumentSnapshot(firestore, getId(), data);
    }
}
