/*
 * Runs the background half of a list refresh: it reloads the fragment's matrices and launches
 * RefreshMatrixListUpdate on the main dispatcher with the list and whether it is non-empty. create
 * and invoke each make a new instance for the same fragment, and invoke runs the body straight
 * away and returns Unit. The update needs fragment.adapter, so it works only after
 * InitRecycleListUpdate has stored one.
 */
package app.matrix.ui;

import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment;




import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

@DebugMetadata(
        c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment$refreshMatrixList$1",
        f = "MatrixListFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class RefreshMatrixListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MatrixListFragment fragment;

    public RefreshMatrixListCoroutine(MatrixListFragment $fragment, Continuation<? super RefreshMatrixListCoroutine> $completion) {
        super(2, (Continuation) $completion);
        this.fragment = $fragment;
    }

    // Reloads the matrices, then updates the list on the main dispatcher.
    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        ArrayList<MatrixModel> matrices = this.fragment.loadMatrices();
        // hasMatrices is size() > 0: an empty list passes false and a list of three passes true.
        // GlobalScope and a null completion leave the update with no parent job that could cancel
        // it.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new RefreshMatrixListUpdate(fragment, matrices.size() > 0, matrices, null));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) (new RefreshMatrixListCoroutine(this.fragment, (Continuation) $completion));
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        RefreshMatrixListCoroutine coroutine = new RefreshMatrixListCoroutine(fragment, (Continuation) completion);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
