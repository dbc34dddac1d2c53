/*
 * Background step of the first list load. It asks VideoListHelper.filterVideos for the
 * repository's videos, narrowed to those whose type equals the keyword when the keyword is
 * non-empty, then launches InitVideoListCoroutine$UpdateView on the main dispatcher with that
 * list. This keeps the repository read off the UI thread while every RecyclerView change happens
 * on it.
 */
package app.matrix.cut;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.upload.MatrixVideoModel;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

@DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.VideoListHelper$initVideoList$1", f = "VideoListHelper.kt", l = {}, m = "invokeSuspend")
public final class InitVideoListCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final VideoListHelper helper;

    public final String keyword;

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        InitVideoListCoroutine initVideoListCoroutine = new InitVideoListCoroutine(this.helper, this.keyword, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        initVideoListCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // With an empty or null keyword the full repository list comes back unfiltered; with a
        // keyword such as "grid_3" only videos whose type is exactly "grid_3" remain.
        List<MatrixVideoModel> videos = VideoListHelper.filterVideos(this.helper, this.keyword);
        // The UI step is launched in GlobalScope rather than awaited, so this coroutine returns
        // before the view is updated.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new InitVideoListCoroutine$UpdateView(this.helper, videos, null));
        return Unit.INSTANCE;
    }

    public InitVideoListCoroutine(VideoListHelper helper, String keyword, Continuation<? super InitVideoListCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.helper = helper;
        this.keyword = keyword;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new InitVideoListCoroutine(this.helper, this.keyword, (Continuation) continuation);
    }
}
