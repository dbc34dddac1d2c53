/*
 * Coroutine body that shows a centered toast with the matrix_cut_fail string, using the Context of
 * the MatrixCuttingFragment it holds. MatrixCutListener.onLoadEnd launches it on the main
 * dispatcher after clearing the loading flags. The fragment is its only state, and create copies
 * it into each new instance so the toast always targets the same screen.
 */
package app.matrix.cut;

import app.toast.AppUtils;

import kotlinx.coroutines.CoroutineScope;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.MatrixCutingFragment$upload$1$1$onFailure$1", f = "MatrixCutingFragment.kt", l = {}, m = "invokeSuspend")
public final class CropFailedContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Supplies the Context for the toast; a Fragment that is no longer attached returns null from
    // getContext(), and that null is what reaches showCenteredToastResId.
    public final MatrixCuttingFragment fragment;

    // invoke shows the toast inline through the held fragment and returns Unit, without going
    // through invokeSuspend.
    @Override
    public Object invoke(final Object o, final Object o_2) {
        final CoroutineScope scope = (CoroutineScope) o;
        final kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) o_2;
        MatrixCuttingFragment host;
        new CropFailedContinuation(host = this.fragment, continuation);
        final kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.ResultKt.throwOnFailure(unit);
        AppUtils.showCenteredToastResId(host.getContext(), com.prinefen.middle.R.string.matrix_cut_fail, 1);
        return unit;
    }

    public CropFailedContinuation(final MatrixCuttingFragment fragment, final kotlin.coroutines.Continuation<? super CropFailedContinuation> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(final Object o, final kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new CropFailedContinuation(this.fragment, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // A failed Result is rethrown before the toast, so no message appears in that case.
        kotlin.ResultKt.throwOnFailure(o);
        AppUtils.showCenteredToastResId(this.fragment.getContext(), com.prinefen.middle.R.string.matrix_cut_fail, 1);
        return kotlin.Unit.INSTANCE;
    }
}
