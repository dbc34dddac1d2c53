package app.cut;

import androidx.recyclerview.widget.RecyclerView;

import e0.n_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.offline.Tab1CutFragment$doCut$1$1$1$onCropProgress$1", f = "Tab1CutFragment.kt", l = {}, m = "invokeSuspend")
public final class CropProgressCoroutine extends SuspendLambda implements Function2 {

    public final Tab1CutFragment fragment;

    public CropProgressCoroutine(Tab1CutFragment fragment, Continuation<? super CropProgressCoroutine> completion) {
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
        n_2.r(value);

        Tab1CutFragment _f3 = fragment;
        RecyclerView.Adapter _adapter = _f3.adapter;
        // A null adapter ends in throw null after the Intrinsics call, so the coroutine fails
        // rather than skipping the redraw.
        if (_adapter != null) {
            // Redraws the whole list, because the changed slot index is not passed into this
            // coroutine.
            _adapter.notifyDataSetChanged();
        } else {
            Intrinsics.n("adapter");
            throw null;
        }

        return Unit.INSTANCE;
    }

}
