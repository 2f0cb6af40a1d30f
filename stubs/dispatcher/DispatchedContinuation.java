package dispatcher;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ThreadContextKt;

/**
 * Stand-in for the coroutine library's internal dispatched continuation: the delegate to resume,
 * and the count of thread context elements in its context.
 */
public final class DispatchedContinuation<T> implements Continuation<T> {

    public final Continuation<T> delegate;

    public final Object value;

    public DispatchedContinuation(Continuation<T> delegate) {
        this.delegate = delegate;
        this.value = ThreadContextKt.threadContextElements(delegate.getContext());
    }

    @Override
    public CoroutineContext getContext() {
        return delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        delegate.resumeWith(result);
    }
}
