/*
 * Coroutine body launched on the main dispatcher by CutCallback.onSlotChanged that redraws the
 * fragment's list after a task's slot fields change. create builds a fresh instance bound to the
 * same fragment, invoke runs it at once, and invokeSuspend notifies the adapter of a full data
 * change in a single step.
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

@DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.offline.MatrixCutFragment$doCut$1$1$1$onCropProgress$1", f = "MatrixCutFragment.kt", l = {}, m = "invokeSuspend")
public final class CropProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Fragment whose adapter is refreshed; each copy made by create keeps this same reference.
    public final MatrixCutFragment fragment;

    public CropProgressCoroutine(MatrixCutFragment fragment, Continuation<? super CropProgressCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CropProgressCoroutine(fragment, (Continuation) completion);
    }

    @Override
    public Object invoke(Object value, Object completion) {
        return ((CropProgressCoroutine) (Object) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // A failed incoming result is rethrown before the adapter is touched.
        ResultKt.throwOnFailure(value);

        MatrixCutFragment _f3 = fragment;
        RecyclerView.Adapter _adapter = _f3.adapter;
        // An unassigned adapter throws an uninitialized-property exception here rather than
        // silently skipping the redraw.
        if (_adapter != null) {
            _adapter.notifyDataSetChanged();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }

        return Unit.INSTANCE;
    }

}
