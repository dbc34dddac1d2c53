/*
 * Coroutine body launched on the main dispatcher by CutCallback.onDeviceBound that redraws the
 * fragment's list by telling its adapter the whole data set changed. create builds a fresh
 * instance bound to the same fragment and the given continuation, invoke runs that instance's
 * invokeSuspend at once, and invokeSuspend does its work in one step with no suspension points.
 */
package app.cut;

import androidx.recyclerview.widget.RecyclerView;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

@DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.offline.MatrixCutFragment$doCut$1$1$1$onCropCompleted$1", f = "MatrixCutFragment.kt", l = {}, m = "invokeSuspend")
public final class CropCompletedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Fragment whose adapter is refreshed; create passes this same reference to every new
    // instance.
    public final MatrixCutFragment fragment;

    public CropCompletedCoroutine(MatrixCutFragment fragment, Continuation<? super CropCompletedCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CropCompletedCoroutine(fragment, (Continuation) completion);
    }

    @Override
    public Object invoke(Object value, Object completion) {
        return ((CropCompletedCoroutine) (Object) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // A failed incoming result is rethrown here, before any UI work.
        ResultKt.throwOnFailure(value);

        MatrixCutFragment _f4 = fragment;
        RecyclerView.Adapter _adapter = _f4.adapter;
        // The adapter must be assigned before a crop completes; if it is not, an
        // uninitialized-property exception is thrown instead of the redraw being skipped.
        if (_adapter != null) {
            _adapter.notifyDataSetChanged();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }

        return Unit.INSTANCE;
    }

}
