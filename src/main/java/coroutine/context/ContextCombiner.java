/*
 * Fold step that ElementDefaults.plus runs over each element of the added context, building the
 * merged context one element at a time.
 */
package coroutine.context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ContextCombiner extends Lambda implements Function2 {

    public static final ContextCombiner INSTANCE = new ContextCombiner();

    public ContextCombiner() {
        super(2);
    }

    @Override
    public Object invoke(Object accValue, Object elementValue) {
        CoroutineContext acc = (CoroutineContext) accValue;
        CoroutineContext.Element element = (CoroutineContext.Element) elementValue;

        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(element, "element");

        // Removing the old element with the same key lets the added element replace it. If nothing
        // else is left, the element alone is the result.
        CoroutineContext combined = acc.minusKey(element.getKey());
        if (combined == EmptyContext.INSTANCE) {

            return element;
        }
        // Interceptor — is always last in the context by convention
        ContinuationInterceptor interceptor = (ContinuationInterceptor)
                combined.get(ContinuationInterceptor.InterceptorKey.INSTANCE);

        // An interceptor, if present, is taken out and put back after the new element. For
        // example, acc holding A and interceptor I, plus B, gives ((A, B), I); acc holding only I,
        // plus B, gives (B, I).
        return interceptor == null ? (CoroutineContext)
                new CombinedContext(combined, element) : ((combined =
                combined.minusKey(ContinuationInterceptor.InterceptorKey.INSTANCE)) == EmptyContext.INSTANCE
                ? (CoroutineContext) new CombinedContext(element, interceptor) :
                new CombinedContext(new CombinedContext(combined, element), interceptor));
    }
}
