package app.util;

import android.view.MotionEvent;

import callback.Callback;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import dispatcher.DispatchedContinuation;
import dispatcher.ThreadContext;

import kotlin.ResultKt;

import task.CoroutineUtils;
import task.Deferred;
import task.UndispatchedCompletion;

public class ResumeUtils implements Callback {
    /**
     * True only when every bit of source is set. For example, 0x5002 & 0x1002 = 0x1002 passes,
     * while 0x0002 & 0x1002 = 0x0002 fails.
     */
    public static boolean isFromSource(MotionEvent motionEvent, int source) {
        return (motionEvent.getSource() & source) == source;
    }

    /**
     * Resumes the continuation with the task's result; when undispatched, the delegate is
     * resumed directly inside the continuation's thread context.
     */
    public final static void resumeWithResult(Deferred deferred, Continuation continuationInterface, boolean undispatched) {
        // The state is taken once and then read as either a failure or a success.
        Object state = deferred.takeState();

        Throwable exception = deferred.getExceptionalResult(state);
        // An exception takes precedence, and it is wrapped as a failure result instead of being
        // thrown.
        Object result = exception != null ? ResultKt.createFailure(exception) : deferred.getSuccessfulResult(state);
        if (undispatched) {
            // The undispatched path requires a DispatchedContinuation; any other type throws
            // ClassCastException.
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuationInterface;
            Continuation continuation = dispatchedContinuation.delegate;
            Object obj = dispatchedContinuation.value;
            CoroutineContext context = continuation.getContext();
            // The continuation's thread context is installed before resuming, and the previous
            // value is kept for restoring.
            Object oldValue = ThreadContext.updateThreadContext(context, obj);
            UndispatchedCompletion startUndispatched = oldValue != ThreadContext.UNDEFINED ? CoroutineUtils.startUndispatched(continuation, context, oldValue) : null;
            try {
                dispatchedContinuation.delegate.resumeWith(result);
            } finally {
                // This runs even when resumeWith throws. The restore is skipped only when an
                // undispatched completion exists and clearThreadContext returns false.
                if (startUndispatched == null || startUndispatched.clearThreadContext()) {
                    ThreadContext.restoreThreadContext(context, oldValue);
                }
            }
        } else {
            continuationInterface.resumeWith(result);
        }
    }

    @Override
    public void invoke() {

    }
}
