/*
 * Holds two static helpers: a bitmask test on a MotionEvent's input source, and a routine that
 * reads a finished Deferred's state and resumes a coroutine continuation with either its
 * successful value or its exception wrapped as a Result failure. When undispatched, the routine
 * skips the delegate and resumes the continuation it wraps on the current thread, swapping that
 * continuation's thread context in first and restoring it afterward. The class also implements
 * Callback with an empty invoke.
 */
package app.util;

import android.view.MotionEvent;

import callback.Callback;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.ThreadContextKt;

import task.Deferred;

public class ResumeUtils implements Callback {
    public static boolean isFromSource(MotionEvent motionEvent, int source) {
        // Every bit of source must be set, not just one; with source 6 (bits 2 and 4) and an event
        // source of 2, 2 & 6 = 2 ≠ 6, so the result is false.
        return (motionEvent.getSource() & source) == source;
    }

    /**
     * Resumes the delegate with the task's result; when undispatched, the continuation that it
     * wraps is resumed directly inside that continuation's thread context.
     */
    public final static void resumeWithResult(Deferred deferred, Continuation delegate, boolean undispatched) {
        Object state = deferred.takeState();

        Throwable exception = deferred.getExceptionalResult(state);
        // An exceptional state takes priority, so a state that carries an exception never reaches
        // getSuccessfulResult.
        Object result = exception != null ? ResultKt.createFailure(exception) : deferred.getSuccessfulResult(state);
        if (undispatched) {
            // When undispatched is true, the delegate must be a DispatchedContinuation, or this
            // cast throws ClassCastException.
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) delegate;
            Continuation continuation = dispatchedContinuation.continuation;
            CoroutineContext context = continuation.getContext();
            Object oldValue = ThreadContextKt.updateThreadContext(context, dispatchedContinuation.countOrElement);
            // An undispatched completion is looked up only when updateThreadContext actually
            // installed thread elements.
            UndispatchedCoroutine undispatchedCompletion = oldValue != ThreadContextKt.NO_THREAD_ELEMENTS ? CoroutineContextKt.updateUndispatchedCompletion(continuation, context, oldValue) : null;
            try {
                dispatchedContinuation.continuation.resumeWith(result);
            } finally {
                // If an undispatched completion exists, the old context is restored only when
                // clearThreadContext returns true.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    ThreadContextKt.restoreThreadContext(context, oldValue);
                }
            }
        } else {
            delegate.resumeWith(result);
        }
    }

    @Override
    public void invoke() {

    }
}
