package app.matrix.ui;

import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment;

import e0.n_2;

import h9.o0_2;

import x8.p;

import java.util.ArrayList;

@r8.e_2(
        c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment$refreshMatrixList$1",
        f = "MatrixListFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class RefreshMatrixListCoroutine extends r8.h_2 implements p {
    public final MatrixListFragment fragment;

    public RefreshMatrixListCoroutine(MatrixListFragment $fragment, p8.d_2<? super RefreshMatrixListCoroutine> $completion) {
        super(2, (p8.d_2) $completion);
        this.fragment = $fragment;
    }

    // Reloads the matrices, then updates the list on the main dispatcher.
    @Override
    public final Object o(Object $result) {
        n_2.r($result);
        ArrayList<MatrixModel> matrices = this.fragment.loadMatrices();
        // hasMatrices is computed on the loading thread. An empty list gives false.
        e4.e_2.n(o0_2.h, k9.j_2.a, 0, new RefreshMatrixListUpdate(fragment, matrices.size() > 0, matrices, null), 2, null);
        return l8.i_2.a;
    }

    @Override
    public final p8.d_2<l8.i_2> a(Object value, p8.d_2<?> $completion) {
        return (p8.d_2<l8.i_2>) (p8.d_2) (new RefreshMatrixListCoroutine(this.fragment, (p8.d_2) $completion));
    }

    @Override
    public Object f(Object scope, Object completion) {
        RefreshMatrixListCoroutine coroutine = new RefreshMatrixListCoroutine(fragment, (p8.d_2) completion);
        // This uses a fresh instance per call and reloads every time. Nothing suspends inside the
        // body.
        coroutine.o(l8.i_2.a);
        return l8.i_2.a;
    }
}
