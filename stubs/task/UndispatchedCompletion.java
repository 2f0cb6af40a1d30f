package task;

import kotlinx.coroutines.UndispatchedCoroutine;

/** Stand-in for the coroutine library's internal undispatched coroutine, which keeps a thread context to restore. */
public final class UndispatchedCompletion {

    private final UndispatchedCoroutine<?> coroutine;

    UndispatchedCompletion(UndispatchedCoroutine<?> coroutine) {
        this.coroutine = coroutine;
    }

    /** False when the coroutine has already restored the thread context itself. */
    public boolean clearThreadContext() {
        return coroutine.clearThreadContext();
    }
}
