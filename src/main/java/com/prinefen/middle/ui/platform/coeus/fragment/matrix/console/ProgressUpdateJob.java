/*
 * Coroutine body that publishes an averaged upload progress into UploadState.lastProgress.
 * UploadCallback builds it around a Ref.IntRef holding the average and launches it on the main
 * dispatcher, where LiveData.setValue may be called.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.matrix.console;

import app.matrix.UploadState;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.AngleCalibrationFragment$uploadCallback$1$onProgress$1$2", f = "AngleCalibrationFragment.kt", l = {}, m = "invokeSuspend")
public final class ProgressUpdateJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Ref.IntRef $progressSum;

    @SuppressWarnings("unchecked")
    public ProgressUpdateJob(Ref.IntRef intRef, Continuation<? super ProgressUpdateJob> continuation) {
        // Arity 2 matches the Function2 shape of scope plus continuation.
        super(2, (Continuation<Object>) (Continuation) continuation);
        this.$progressSum = intRef;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each new instance shares the same IntRef, so the value published is whatever it holds
        // when invokeSuspend runs.
        return (Continuation<Unit>) (Continuation) new ProgressUpdateJob(this.$progressSum, (Continuation) continuation);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return new ProgressUpdateJob(this.$progressSum, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the coroutine was resumed with a failure, this rethrows it and the progress update is
        // skipped.
        ResultKt.throwOnFailure(obj);
        UploadState.lastProgress.setValue(new Integer(this.$progressSum.element));
        return Unit.INSTANCE;
    }
}
