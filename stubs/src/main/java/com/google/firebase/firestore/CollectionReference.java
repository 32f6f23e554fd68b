// Stand-in for Cloud Firestore (not served): a collection of the class-path store, listed by its index.txt.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

public class CollectionReference {

    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, path + "/" + FirebaseFirestore.normalize(documentPath));
    }

    /** Every document listed in the collection's index.txt that exists; none for a missing collection. */
    public Task<QuerySnapshot> get() {
        try {
            List<QueryDocumentSnapshot> documents = new ArrayList<>();
            String index = firestore.read(path + "/index.txt");
            if (index != null) {
                for (String line : index.split("\\R")) {
                    String id = line.trim();
                    if (id.isEmpty()) continue;
                    DocumentSnapshot document = document(id).snapshot();
                    if (document.exists()) documents.add((QueryDocumentSnapshot) document);
                }
            }
            return Tasks.forResult(new QuerySnapshot(documents));
        } catch (Exception e) {
            return Tasks.forException(new FirebaseFirestoreException("Reading " + path + " failed: " + e.getMessage(), e));
        }
    }
}
