/*
 * Restores the saved grid on the main thread: it wraps the stored item list in a new adapter,
 * gives the scene list a grid layout with left columns, and attaches the adapter. onViewCreated
 * launches it when shared state still holds items from an earlier setup, so the grid reappears
 * without its items being rebuilt.
 */
package app.cut;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SettingsBinding;
import app.playlist.MatrixUploadAdapter;
import app.upload.UploadTask;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import kotlin.ResultKt;

@DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.offline.MatrixCutFragment$resumeMatrixCut$1",
    f = "MatrixCutFragment.kt", l = {}, m = "invokeSuspend")
public final class ResumeMatrixTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List<UploadTask> items;
    public final MatrixCutFragment fragment;
    // Column count for the grid; onViewCreated passes the saved progress value here, and
    // GridLayoutManager rejects a value below 1.
    public final int left;

    public ResumeMatrixTask(MatrixCutFragment fragment, List<UploadTask> items, int left, Continuation<? super ResumeMatrixTask> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
        this.items = items;
        this.left = left;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ResumeMatrixTask(fragment, items, left,
            (Continuation<? super ResumeMatrixTask>) completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((ResumeMatrixTask) (Object) create(scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MatrixCutFragment target = fragment;
        // The adapter is stored on the fragment first, so the fragment and the adapter check below
        // see this same instance; the fragment also serves as the adapter's click listener.
        target.adapter = new MatrixUploadAdapter(items, target);
        GridLayoutManager grid = new GridLayoutManager(fragment.getContext(), left);
        SettingsBinding binding = fragment.binding;
        // Each null branch raises Kotlin's uninitialized-property error naming the field; binding
        // is set in onCreateView before onViewCreated launches this task, so it is found set.
        if (binding != null) {
            binding.sceneList.setLayoutManager(grid);
            MatrixCutFragment owner = fragment;
            SettingsBinding ownerBinding = owner.binding;
            if (ownerBinding != null) {
                RecyclerView list = ownerBinding.sceneList;
                MatrixUploadAdapter adapter = owner.adapter;
                if (adapter != null) {
                    list.setAdapter(adapter);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }
}
