/*
 * Coroutine body that rebuilds the fragment's grid after a width change by calling setupMatrix
 * with the current width and height. Both sizes are passed as IntRef holders, so the values read
 * are those held when the body runs, which can differ from the values held at launch.
 */
package app.cut;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.ResultKt;

@DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.offline.MatrixCutFragment$onWChanged$3",
    f = "MatrixCutFragment.kt", l = {}, m = "invokeSuspend")
public final class WChangedRefresh extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IntRef widthRef;
    public final IntRef heightRef;
    public final MatrixCutFragment fragment;

    public WChangedRefresh(MatrixCutFragment fragment, IntRef widthRef, IntRef heightRef, Continuation<? super WChangedRefresh> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
        this.widthRef = widthRef;
        this.heightRef = heightRef;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new WChangedRefresh(fragment, widthRef, heightRef,
            (Continuation<? super WChangedRefresh>) completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // create binds the same fragment and holders to a new instance for the given continuation;
        // invokeSuspend then finishes in one step with no suspension point.
        return ((WChangedRefresh) (Object) create(scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // setupMatrix schedules its own main-dispatcher task, so the grid's adapter changes only
        // after this call returns.
        fragment.setupMatrix(widthRef.element, heightRef.element);
        return Unit.INSTANCE;
    }
}
