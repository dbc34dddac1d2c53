package app.matrix.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment;

import app.databinding.MatrixListBinding;

import e0.n_2;

import x8.p;

import java.util.ArrayList;

@r8.e_2(
        c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment$refreshMatrixList$1$1",
        f = "MatrixListFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class RefreshMatrixListUpdate extends r8.h_2 implements p {
    public final MatrixListFragment fragment;
    public final boolean hasMatrices;
    public final ArrayList<MatrixModel> matrices;

    public RefreshMatrixListUpdate(MatrixListFragment fragment, boolean hasMatrices, ArrayList<MatrixModel> matrices, p8.d_2<? super RefreshMatrixListUpdate> completion) {
        super(2, (p8.d_2) completion);
        this.fragment = fragment;
        this.hasMatrices = hasMatrices;
        this.matrices = matrices;
    }

    @Override
    public final Object o(Object $result) {
        n_2.r($result);
        MatrixListBinding binding = this.fragment.binding;
        if (binding == null) {
            t.d_2.n("mBinding");
            throw null;
        } else {
            // Loading is set to true exactly when the list is non-empty.
            binding.setLoading(this.hasMatrices);
            if (this.hasMatrices) {
                binding = this.fragment.binding;
                if (binding == null) {
                    t.d_2.n("mBinding");
                    throw null;
                }

                // 8 is View.GONE, so llContent is hidden when matrices exist.
                binding.llContent.setVisibility(8);
            } else {
                binding = this.fragment.binding;
                if (binding == null) {
                    t.d_2.n("mBinding");
                    throw null;
                }

                // 0 is View.VISIBLE, so llContent shows only for an empty list.
                binding.llContent.setVisibility(0);
            }

            // This needs InitRecycleListUpdate to have stored the adapter first. Otherwise the
            // branch below throws before the list changes.
            MatrixListFragment.MatrixAdapter adapter = this.fragment.adapter;
            if (adapter == null) {
                t.d_2.n("adapter");
                throw null;
            } else {
                ArrayList<MatrixModel> list = this.matrices;
                t.d_2.h(list, "<set-?>");
                // The adapter's list is replaced, not merged. notifyDataSetChanged below then
                // rebinds every row.
                adapter.matrices = list;
                RecyclerView.Adapter listAdapter = this.fragment.adapter;
                if (listAdapter == null) {
                    t.d_2.n("adapter");
                    throw null;
                } else {
                    listAdapter.notifyDataSetChanged();
                    return l8.i_2.a;
                }
            }
        }
    }

    @Override
    public final p8.d_2<l8.i_2> a(Object value, p8.d_2<?> $completion) {
        return (p8.d_2<l8.i_2>) (p8.d_2) (new RefreshMatrixListUpdate(this.fragment, this.hasMatrices, this.matrices, (p8.d_2) $completion));
    }

    @Override
    public Object f(Object scope, Object completion) {
        RefreshMatrixListUpdate update = new RefreshMatrixListUpdate(this.fragment, this.hasMatrices, this.matrices, (p8.d_2) completion);
        update.o(l8.i_2.a);
        return l8.i_2.a;
    }
}
