package task;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.UndispatchedCoroutine;

/** Stand-in for the coroutine library's internal helpers; kotlinx-coroutines does the work. */
public final class CoroutineUtils {

    private CoroutineUtils() {
    }

    /**
     * When the continuation runs inside an undispatched coroutine, that coroutine keeps the old
     * thread context state to restore on completion; null otherwise.
     */
    public static UndispatchedCompletion startUndispatched(Continuation<?> continuation, CoroutineContext context,
                                                           Object oldValue) {
        UndispatchedCoroutine<?> coroutine = CoroutineContextKt.updateUndispatchedCompletion(continuation, context, oldValue);
        return coroutine == null ? null : new UndispatchedCompletion(coroutine);
    }
}
