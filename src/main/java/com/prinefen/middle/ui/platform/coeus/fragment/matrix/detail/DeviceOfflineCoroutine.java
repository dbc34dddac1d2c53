/*
 * Coroutine body that DeviceStatusListener launches on the main dispatcher when a device session
 * disconnects. The device's online flag is already false by then, and this body only makes the
 * fragment's device grid redraw every row.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.matrix.detail;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.detail.MatrixDetailFragment$onFindRouterDevice$1$1$offline$1", f = "MatrixDetailFragment.kt", l = {}, m = "invokeSuspend")
public final class DeviceOfflineCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public DeviceOfflineCoroutine(MatrixDetailFragment fragment, Continuation<? super DeviceOfflineCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object scope, Object completionObject) {
        Continuation completion = (Continuation) completionObject;
        DeviceOfflineCoroutine deviceOfflineCoroutine = new DeviceOfflineCoroutine(this.fragment, completion);
        Unit unit = Unit.INSTANCE;
        deviceOfflineCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The adapter is assigned in the fragment's onCreateView; if this runs while it is still
        // null, the branch below throws instead of skipping the refresh.
        RecyclerView.Adapter adapter = this.fragment.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new DeviceOfflineCoroutine(this.fragment, (Continuation) completion);
    }

    public final MatrixDetailFragment fragment;
}
