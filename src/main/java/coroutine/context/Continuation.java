package coroutine.context;

/**
 * Continuation bound to a context.
 */
public interface Continuation<T extends Object> {
    /**
     * Context of this continuation.
     */
    CoroutineContext getContext();

    /**
     * Resumes this continuation with the given result.
     */
    void resumeWith(Object result);
}
