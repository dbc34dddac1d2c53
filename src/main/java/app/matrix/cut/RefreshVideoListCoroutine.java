/*
 * Background step of the refresh that DeleteConfirm starts after removing videos. It reruns
 * VideoListHelper.filterVideos with the keyword the list was showing, so the view keeps its
 * filter, and passes the result to RefreshVideoListCoroutine$UpdateView on the main dispatcher. It
 * is launched in GlobalScope with EmptyCoroutineContext, so it runs on the default dispatcher, and
 * it holds only the helper and the keyword.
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

@DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.VideoListHelper$refreshVideList$1", f = "VideoListHelper.kt", l = {}, m = "invokeSuspend")
public final class RefreshVideoListCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final VideoListHelper helper;

    public final String keyword;

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        RefreshVideoListCoroutine refreshVideoListCoroutine = new RefreshVideoListCoroutine(this.helper, this.keyword, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        refreshVideoListCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Reads the repository list after DeleteConfirm's setVideos calls, so deleted videos no
        // longer appear.
        List<MatrixVideoModel> videos = VideoListHelper.filterVideos(this.helper, this.keyword);
        // Only the main dispatcher may touch the adapter and callback, hence the second launch
        // instead of updating here.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new RefreshVideoListCoroutine$UpdateView(this.helper, videos, null));
        return Unit.INSTANCE;
    }

    public RefreshVideoListCoroutine(VideoListHelper helper, String keyword, Continuation<? super RefreshVideoListCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.helper = helper;
        this.keyword = keyword;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RefreshVideoListCoroutine(this.helper, this.keyword, (Continuation) continuation);
    }
}
