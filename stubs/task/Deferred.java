package task;

/** Stand-in for the coroutine library's internal task whose outcome is handed on: a value, or an exception. */
public final class Deferred {

    private Object state;

    private Deferred(Object state) {
        this.state = state;
    }

    public static Deferred completed(Object value) {
        return new Deferred(value);
    }

    public static Deferred failed(Throwable exception) {
        return new Deferred(new Failure(exception));
    }

    /** Hands the outcome over once. */
    public Object takeState() {
        Object taken = state;
        state = null;
        return taken;
    }

    public Throwable getExceptionalResult(Object state) {
        return state instanceof Failure ? ((Failure) state).exception : null;
    }

    public Object getSuccessfulResult(Object state) {
        return state;
    }

    private static final class Failure {
        final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
