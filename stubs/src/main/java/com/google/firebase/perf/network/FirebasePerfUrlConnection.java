// Stand-in for Firebase Performance's URL connection wrapper (not worth the heavy SDK): hands the connection on unchanged.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
