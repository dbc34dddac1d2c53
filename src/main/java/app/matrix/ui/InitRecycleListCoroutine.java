/*
 * Runs the background half of the first list load: it loads the fragment's matrices and hands them
 * to InitRecycleListUpdate, launched on the main dispatcher, which builds the adapter. create and
 * invoke each make a fresh instance bound to the same fragment. invoke runs the body at once and
 * returns Unit without suspending.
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
        c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment$initRecycleList$1",
        f = "MatrixListFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class InitRecycleListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MatrixListFragment fragment;

    public InitRecycleListCoroutine(MatrixListFragment $fragment, Continuation<? super InitRecycleListCoroutine> $completion) {
        super(2, (Continuation) $completion);
        this.fragment = $fragment;
    }

    // Loads the matrices, then builds the list on the main dispatcher.
    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        // loadMatrices runs on whatever thread runs this coroutine, and the launch below waits
        // until it returns.
        ArrayList<MatrixModel> matrices = fragment.loadMatrices();
        // GlobalScope and the null completion give the update no parent job, so cancelling this
        // coroutine does not cancel it.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new InitRecycleListUpdate(fragment, matrices, null));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) (new InitRecycleListCoroutine(fragment, (Continuation) $completion));
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        InitRecycleListCoroutine coroutine = new InitRecycleListCoroutine(fragment, (Continuation) completion);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
