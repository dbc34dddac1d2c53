/*
 * Coroutine body that redraws the list behind CommonUploadFragment.getAdapter() with
 * notifyDataSetChanged and finishes with Unit; MatrixCutListener.onDeviceBound launches it on the
 * main dispatcher after writing new fields onto an UploadTask, so the redraw shows them.
 */
package app.matrix.cut;

import kotlinx.coroutines.CoroutineScope;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.MatrixCutingFragment$upload$1$1$onCropCompleted$1", f = "MatrixCutingFragment.kt", l = {}, m = "invokeSuspend")
public final class CropCompletedContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // invoke runs the same adapter refresh inline and returns Unit; throwOnFailure on Unit never
    // throws, so the refresh always runs on this path.
    @Override
    public Object invoke(final Object o, final Object o_2) {
        final CoroutineScope scope = (CoroutineScope) o;
        final kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) o_2;
        new CropCompletedContinuation(continuation);
        final kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.ResultKt.throwOnFailure(unit);
        CommonUploadFragment.getAdapter().notifyDataSetChanged();
        return unit;
    }

    public CropCompletedContinuation(final kotlin.coroutines.Continuation<? super CropCompletedContinuation> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
    }

    // The class has no fields, so create only binds a new instance to the given continuation and
    // carries nothing across.
    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(final Object o, final kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new CropCompletedContinuation((kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // If o is a failed Result it is rethrown here and the adapter is not refreshed; otherwise
        // every row is redrawn.
        kotlin.ResultKt.throwOnFailure(o);
        CommonUploadFragment.getAdapter().notifyDataSetChanged();
        return kotlin.Unit.INSTANCE;
    }
}
