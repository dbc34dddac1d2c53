/*
 * Runs the main-thread half of a list refresh: it sets the binding's loading flag from
 * hasMatrices, shows or hides llContent, then swaps the new list into the fragment's existing
 * adapter and reports the change. Each read of fragment.binding or fragment.adapter that finds
 * null throws UninitializedPropertyAccessException naming mBinding or adapter. So the view must be
 * bound, and InitRecycleListUpdate must already have stored an adapter.
 */
package app.matrix.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment;

import app.databinding.MatrixListBinding;



import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
        c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment$refreshMatrixList$1$1",
        f = "MatrixListFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class RefreshMatrixListUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MatrixListFragment fragment;
    public final boolean hasMatrices;
    public final ArrayList<MatrixModel> matrices;

    public RefreshMatrixListUpdate(MatrixListFragment fragment, boolean hasMatrices, ArrayList<MatrixModel> matrices, Continuation<? super RefreshMatrixListUpdate> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
        this.hasMatrices = hasMatrices;
        this.matrices = matrices;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        MatrixListBinding binding = this.fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        } else {
            // The loading flag takes hasMatrices directly: it is true when matrices were found and
            // false for an empty list.
            binding.setLoading(this.hasMatrices);
            if (this.hasMatrices) {
                binding = this.fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }

                // 8 is View.GONE, so the content layout is hidden whenever matrices are present.
                binding.llContent.setVisibility(8);
            } else {
                binding = this.fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }

                // 0 is View.VISIBLE, so an empty result shows the content layout. For three
                // matrices the flag is true and llContent is hidden; for none the flag is false
                // and llContent shows.
                binding.llContent.setVisibility(0);
            }

            MatrixListFragment.MatrixAdapter adapter = this.fragment.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            } else {
                ArrayList<MatrixModel> list = this.matrices;
                Intrinsics.checkNotNullParameter(list, "<set-?>");
                // The list is replaced, not merged, so afterwards the adapter holds exactly the
                // reloaded matrices.
                adapter.matrices = list;
                RecyclerView.Adapter listAdapter = this.fragment.adapter;
                if (listAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                } else {
                    // No per-item change events are sent, so the whole data set is reported as
                    // changed.
                    listAdapter.notifyDataSetChanged();
                    return Unit.INSTANCE;
                }
            }
        }
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) (new RefreshMatrixListUpdate(this.fragment, this.hasMatrices, this.matrices, (Continuation) $completion));
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        RefreshMatrixListUpdate update = new RefreshMatrixListUpdate(this.fragment, this.hasMatrices, this.matrices, (Continuation) completion);
        update.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
