/*
 * Element type for interceptors. They are found under the single InterceptorKey.INSTANCE, which
 * ContextCombiner uses to keep the interceptor last.
 */
package coroutine.context;

/**
 * Elements that intercept continuations.
 */
public interface ContinuationInterceptor extends CoroutineContext.Element {

    /**
     * An interface field is implicitly public, static and final; createMarker sets it to 0.
     */
    static int marker = createMarker();

    static int createMarker() {
        return 0;
    }

    void releaseInterceptedContinuation(Continuation<?> continuation);

    <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation);

    final class InterceptorKey implements CoroutineContext.ContextKey<ContinuationInterceptor> {
        public static final InterceptorKey INSTANCE = new InterceptorKey();
    }
}
