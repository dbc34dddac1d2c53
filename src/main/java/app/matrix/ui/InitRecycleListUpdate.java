/*
 * Runs the main-thread half of the first list load: it builds a MatrixAdapter from the loaded
 * matrices, stores it on the fragment, sets it on the recycler view and stops the refresh layout's
 * refreshing state. Storing the adapter is what lets RefreshMatrixListUpdate work later, since
 * that class throws while fragment.adapter is null.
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
        c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment$initRecycleList$1$1",
        f = "MatrixListFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class InitRecycleListUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MatrixListFragment fragment;
    public final ArrayList<MatrixModel> matrices;

    public InitRecycleListUpdate(MatrixListFragment $fragment, ArrayList<MatrixModel> $matrices, Continuation<? super InitRecycleListUpdate> $completion) {
        super(2, (Continuation) $completion);
        this.fragment = $fragment;
        this.matrices = $matrices;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        MatrixListBinding binding = fragment.binding;
        // A null binding means the view is not bound yet.
        // throwUninitializedPropertyAccessException always throws, so the throw null after it is
        // never reached.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        } else {
            RecyclerView rvMartixList = binding.recyclerView;
            Intrinsics.checkNotNullExpressionValue(rvMartixList, "mBinding.rvMartixList");
            final MatrixListFragment fragment = this.fragment;
            // MatrixAdapter is an inner class, so it is created through the fragment instance. It
            // is stored on the fragment before being set on the list, so both refer to the same
            // adapter.
            MatrixListFragment.MatrixAdapter adapter = fragment.new MatrixAdapter(matrices,false, fragment);
            this.fragment.adapter = adapter;
            rvMartixList.setAdapter(adapter);
            // The binding is read again before refreshing is turned off, and a null here throws
            // the same way as above.
            binding = fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            } else {
                binding.refreshLayout.setRefreshing(false);
                return Unit.INSTANCE;
            }
        }
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) (new InitRecycleListUpdate(fragment, matrices, (Continuation) $completion));
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        InitRecycleListUpdate update = new InitRecycleListUpdate(fragment, matrices, (Continuation) completion);
        update.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
