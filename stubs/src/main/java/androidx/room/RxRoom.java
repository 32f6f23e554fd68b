// Stand-in for Room's RxJava2 support (room-rxjava2 is not served): what Room's generated DAO code calls.
package androidx.room;

import io.reactivex.Single;
import java.util.concurrent.Callable;

public class RxRoom {
    /** Runs the query when subscribed and emits its result (or its error). */
    public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
        return Single.fromCallable(callable);
    }
}
