/*
 * Coroutine body that fills the helper's list view on the main thread once InitVideoListCoroutine
 * has filtered the videos. It hands the list to the helper's DirAdapter, gives the RecyclerView a
 * vertical LinearLayoutManager built from the helper's context, then attaches the adapter. Its
 * only state is the helper and the item list, and create or invoke copy both into a fresh instance
 * before running.
 */
package app.matrix.cut;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.upload.MatrixVideoModel;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.VideoListHelper$initVideoList$1$1", f = "VideoListHelper.kt", l = {}, m = "invokeSuspend")
public final class InitVideoListCoroutine$UpdateView extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final VideoListHelper helper;

    public final List<MatrixVideoModel> items;

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Runs a fresh copy at once with Unit as the prior result; the body never suspends, so the
        // whole update finishes inside this call.
        InitVideoListCoroutine$UpdateView initVideoListCoroutine$UpdateView = new InitVideoListCoroutine$UpdateView(this.helper, this.items, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        initVideoListCoroutine$UpdateView.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Items are set before the adapter is attached, so the first layout pass already sees the
        // filtered list.
        this.helper.adapter.setItems(this.items);
        VideoListHelper videoListHelper = this.helper;
        videoListHelper.recyclerView.setLayoutManager(new LinearLayoutManager(videoListHelper.context));
        VideoListHelper videoListHelper2 = this.helper;
        videoListHelper2.recyclerView.setAdapter(videoListHelper2.adapter);
        return Unit.INSTANCE;
    }

    public InitVideoListCoroutine$UpdateView(VideoListHelper helper, List<MatrixVideoModel> items, Continuation<? super InitVideoListCoroutine$UpdateView> continuation) {
        super(2, (Continuation) continuation);
        this.helper = helper;
        this.items = items;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new InitVideoListCoroutine$UpdateView(this.helper, this.items, (Continuation) continuation);
    }
}
