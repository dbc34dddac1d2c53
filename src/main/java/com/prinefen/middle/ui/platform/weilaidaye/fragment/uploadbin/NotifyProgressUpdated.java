/*
 * Coroutine body that the upload handler launches on the main dispatcher after a progress message
 * has changed the status and rate of matching rows. When it runs, it makes the fragment's adapter
 * redraw the list. Its only state is the fragment reference, which it copies into every instance
 * that create or invoke builds.
 */
package com.prinefen.middle.ui.platform.weilaidaye.fragment.uploadbin;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Refreshes the upload list after a progress message.
 */
@DebugMetadata(
        c = "com.prinefen.middle.ui.platform.weilaidaye.fragment.uploadbin.UploadBinFragment$mHandler$1$handleMessage$2",
        f = "UploadBinFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class NotifyProgressUpdated extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UploadBinFragment fragment;

    public NotifyProgressUpdated(UploadBinFragment fragment, Continuation<? super NotifyProgressUpdated> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Builds a new instance bound to the given continuation and runs its body at once. The
        // scope argument is not used, and the result is always Unit.
        NotifyProgressUpdated lambda = new NotifyProgressUpdated(this.fragment, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // adapter is read when the body runs, so onCreateView must already have assigned it.
        // notifyDataSetChanged redraws every row because the handler does not say which rows
        // changed.
        RecyclerView.Adapter adapter = this.fragment.adapter;
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new NotifyProgressUpdated(this.fragment, (Continuation) completion);
    }
}
