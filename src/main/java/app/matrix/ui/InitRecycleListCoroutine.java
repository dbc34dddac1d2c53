package app.matrix.ui;

import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment;

import e0.n_2;

import h9.o0_2;

import x8.p;

import java.util.ArrayList;

@r8.e_2(
        c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment$initRecycleList$1",
        f = "MatrixListFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class InitRecycleListCoroutine extends r8.h_2 implements p {
    public final MatrixListFragment fragment;

    public InitRecycleListCoroutine(MatrixListFragment $fragment, p8.d_2<? super InitRecycleListCoroutine> $completion) {
        super(2, (p8.d_2) $completion);
        this.fragment = $fragment;
    }

    // Loads the matrices, then builds the list on the main dispatcher.
    @Override
    public final Object o(Object $result) {
        n_2.r($result);
        // This load runs on this coroutine's thread, and only the adapter work is handed to the
        // launched update.
        ArrayList<MatrixModel> matrices = fragment.loadMatrices();
        e4.e_2.n(o0_2.h, k9.j_2.a, 0, new InitRecycleListUpdate(fragment, matrices, null), 2, null);
        return l8.i_2.a;
    }

    @Override
    public final p8.d_2<l8.i_2> a(Object value, p8.d_2<?> $completion) {
        // Only the captured fragment is copied, and value is not used.
        return (p8.d_2<l8.i_2>) (p8.d_2) (new InitRecycleListCoroutine(fragment, (p8.d_2) $completion));
    }

    @Override
    public Object f(Object scope, Object completion) {
        InitRecycleListCoroutine coroutine = new InitRecycleListCoroutine(fragment, (p8.d_2) completion);
        // Each call builds a new instance and runs its body at once. The body has no suspension
        // point, so one call loads and launches the update.
        coroutine.o(l8.i_2.a);
        return l8.i_2.a;
    }
}
