package app.matrix.cut;

import app.playlist.MatrixUploadAdapter;
import app.upload.UploadTask;

import java.util.ArrayList;

// 在主线程刷新上传进度和列表
final class ProgressUpdateCoroutine extends r8.h_2 implements x8.p {
    /**
     * Value and list as captured when the progress call was made.
     */
    private final int averageProgress;
    private final ArrayList<UploadTask> tasks;

    @Override
    public Object f(Object scope, Object completion) {
        // Runs the body at once on a fresh instance and returns Unit.
        ProgressUpdateCoroutine coroutine = new ProgressUpdateCoroutine(this.averageProgress, this.tasks, (p8.d_2) completion);
        l8.i_2 unit = l8.i_2.a;
        coroutine.o(unit);
        return unit;
    }

    @Override
    public final Object o(Object result) {
        e0.n_2.r(result);
        CutState.cropProgress.postValue(this.averageProgress);
        MatrixUploadAdapter adapter = CommonUploadFragment.getAdapter();
        adapter.setItems(this.tasks);
        adapter = CommonUploadFragment.getAdapter();
        adapter.notifyDataSetChanged();
        return l8.i_2.a;
    }

    ProgressUpdateCoroutine(int averageProgress, ArrayList<UploadTask> tasks, p8.d_2 completion) {
        super(2, completion);
        this.averageProgress = averageProgress;
        this.tasks = tasks;
    }

    @Override
    public final p8.d_2<l8.i_2> a(Object value, p8.d_2<?> completion) {
        return (p8.d_2<l8.i_2>) (p8.d_2) new ProgressUpdateCoroutine(this.averageProgress, this.tasks, completion);
    }
}
