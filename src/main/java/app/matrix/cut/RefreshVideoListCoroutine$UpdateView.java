/*
 * Main-thread step of a list refresh, launched by RefreshVideoListCoroutine after a deletion. It
 * replaces the adapter's items with the newly filtered list, tells the adapter the whole data set
 * changed, and reports to the callback that not all items are checked. Unlike the initial load, it
 * keeps the layout manager and adapter already attached to the RecyclerView.
 */
package app.matrix.cut;

import app.upload.MatrixVideoModel;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.VideoListHelper$refreshVideList$1$1", f = "VideoListHelper.kt", l = {}, m = "invokeSuspend")
public final class RefreshVideoListCoroutine$UpdateView extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final VideoListHelper helper;

    public final List<MatrixVideoModel> items;

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        RefreshVideoListCoroutine$UpdateView refreshVideoListCoroutine$UpdateView = new RefreshVideoListCoroutine$UpdateView(this.helper, this.items, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        refreshVideoListCoroutine$UpdateView.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.helper.adapter.setItems(this.items);
        // notifyDataSetChanged makes the attached RecyclerView rebind every row against the new
        // list.
        this.helper.adapter.notifyDataSetChanged();
        // Select-all is reported as off after every refresh, whatever the checked flags in the
        // reloaded items are.
        this.helper.callback.onAllCheckedChanged(false);
        return Unit.INSTANCE;
    }

    public RefreshVideoListCoroutine$UpdateView(VideoListHelper helper, List<MatrixVideoModel> items, Continuation<? super RefreshVideoListCoroutine$UpdateView> continuation) {
        super(2, (Continuation) continuation);
        this.helper = helper;
        this.items = items;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RefreshVideoListCoroutine$UpdateView(this.helper, this.items, (Continuation) continuation);
    }
}
