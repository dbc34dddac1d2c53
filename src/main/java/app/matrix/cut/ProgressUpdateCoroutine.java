/*
 * Publishes a progress value and a task list to the shared upload grid as a coroutine body.
 * CommonUploadFragment.uploadCallback launches it on the main dispatcher after each status change.
 * invoke and create each build a fresh instance carrying the same values.
 */
package app.matrix.cut;

import app.playlist.MatrixUploadAdapter;
import app.upload.UploadTask;

import java.util.ArrayList;

// 在主线程刷新上传进度和列表
final class ProgressUpdateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Already averaged and truncated by the caller, and posted unchanged.
     */
    private final int averageProgress;
    private final ArrayList<UploadTask> tasks;

    @Override
    public Object invoke(Object scope, Object completion) {
        ProgressUpdateCoroutine coroutine = new ProgressUpdateCoroutine(this.averageProgress, this.tasks, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // Posts to cropProgress, then points the static adapter at the tasks and redraws every
        // row.
        CutState.cropProgress.postValue(this.averageProgress);
        // getAdapter throws if setupRecyclerView never ran, so the upload page must have been
        // resumed first.
        MatrixUploadAdapter adapter = CommonUploadFragment.getAdapter();
        adapter.items = this.tasks;
        adapter = CommonUploadFragment.getAdapter();
        adapter.notifyDataSetChanged();
        return kotlin.Unit.INSTANCE;
    }

    ProgressUpdateCoroutine(int averageProgress, ArrayList<UploadTask> tasks, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.averageProgress = averageProgress;
        this.tasks = tasks;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new ProgressUpdateCoroutine(this.averageProgress, this.tasks, completion);
    }
}
