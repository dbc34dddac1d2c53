/*
 * Coroutine body that redraws the list behind CommonUploadFragment.getAdapter() and finishes with
 * Unit; MatrixCutListener.onSlotChanged launches it on the main dispatcher after marking an
 * UploadTask stopped and storing its new count, so the row shows those values.
 */
package app.matrix.cut;

import kotlinx.coroutines.CoroutineScope;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.MatrixCutingFragment$upload$1$1$onCropProgress$1", f = "MatrixCutingFragment.kt", l = {}, m = "invokeSuspend")
public final class CropProgressContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // invoke performs the same refresh inline and returns Unit; throwOnFailure on Unit never
    // throws, so the redraw always happens here.
    @Override
    public Object invoke(final Object o, final Object o_2) {
        final CoroutineScope scope = (CoroutineScope) o;
        final kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) o_2;
        new CropProgressContinuation(continuation);
        final kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.ResultKt.throwOnFailure(unit);
        CommonUploadFragment.getAdapter().notifyDataSetChanged();
        return unit;
    }

    public CropProgressContinuation(final kotlin.coroutines.Continuation<? super CropProgressContinuation> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
    }

    // No fields exist, so create only attaches a fresh instance to the given continuation.
    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(final Object o, final kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new CropProgressContinuation((kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // A failed Result is rethrown here and skips the redraw; a normal resume redraws every
        // row.
        kotlin.ResultKt.throwOnFailure(o);
        CommonUploadFragment.getAdapter().notifyDataSetChanged();
        return kotlin.Unit.INSTANCE;
    }
}
