package app.matrix.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment;

import app.databinding.MatrixListBinding;

import e0.n_2;

import x8.p;

import java.util.ArrayList;

@r8.e_2(
        c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment$initRecycleList$1$1",
        f = "MatrixListFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class InitRecycleListUpdate extends r8.h_2 implements p {
    public final MatrixListFragment fragment;
    public final ArrayList<MatrixModel> matrices;

    public InitRecycleListUpdate(MatrixListFragment $fragment, ArrayList<MatrixModel> $matrices, p8.d_2<? super InitRecycleListUpdate> $completion) {
        super(2, (p8.d_2) $completion);
        this.fragment = $fragment;
        this.matrices = $matrices;
    }

    @Override
    public final Object o(Object $result) {
        n_2.r($result);
        MatrixListBinding binding = fragment.binding;
        // A null binding always ends in a throw, and no adapter is created.
        if (binding == null) {
            t.d_2.n("mBinding");
            throw null;
        } else {
            RecyclerView rvMartixList = binding.recyclerView;
            t.d_2.g(rvMartixList, "mBinding.rvMartixList");
            final MatrixListFragment fragment = this.fragment;
            // Each run builds a new adapter that replaces the previous one and its list.
            MatrixListFragment.MatrixAdapter adapter = fragment.new MatrixAdapter(matrices,false, fragment);
            // This is stored before attaching. RefreshMatrixListUpdate throws while the fragment's
            // adapter is still null, so this update must run first.
            this.fragment.adapter = adapter;
            rvMartixList.setAdapter(adapter);
            // The binding is read again from the fragment rather than reusing the earlier local.
            binding = fragment.binding;
            if (binding == null) {
                t.d_2.n("mBinding");
                throw null;
            } else {
                // The refresh indicator stops only after the new adapter is attached.
                binding.refreshLayout.setRefreshing(false);
                return l8.i_2.a;
            }
        }
    }

    @Override
    public final p8.d_2<l8.i_2> a(Object value, p8.d_2<?> $completion) {
        return (p8.d_2<l8.i_2>) (p8.d_2) (new InitRecycleListUpdate(fragment, matrices, (p8.d_2) $completion));
    }

    @Override
    public Object f(Object scope, Object completion) {
        InitRecycleListUpdate update = new InitRecycleListUpdate(fragment, matrices, (p8.d_2) completion);
        update.o(l8.i_2.a);
        return l8.i_2.a;
    }
}
