// Stand-in for Firebase Authentication (not served): a signed-in user and the ID tokens issued to it.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseUser {

    private final String uid;
    private String token;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    /** The user's ID token ("<uid>.<nonce>"); forceRefresh issues a new one. */
    public synchronized Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (token == null || forceRefresh) token = uid + "." + UUID.randomUUID();
        return Tasks.forResult(new GetTokenResult(token));
    }
}
