// Stand-in for Cloud Firestore (not served): a document that a collection read found.
package com.google.firebase.firestore;

import com.google.gson.JsonObject;

public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(FirebaseFirestore firestore, String id, JsonObject data) {
        super(firestore, id, data);
    }
}
