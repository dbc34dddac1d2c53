package app.matrix.cut;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import app.repository.MatrixVideoRepository;
import app.repository.MatrixVideoRepositoryKt;
import app.upload.MatrixVideoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.ResultKt;
import kotlin.io.FilesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import toast.ToastConfig;
import toast.ToastBuilder;

/**
 * This is the positive-button handler. It deletes each selected video, shows a toast, closes the
 * dialog and reloads the list with the same keyword.
 */
public final class VideoListHelper$DeleteConfirm extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final List<MatrixVideoModel> items;
    public final Activity activity;
    public final MaterialDialog dialog;
    public final VideoListHelper helper;
    public final String keyword;

    @Override
    public Unit invoke(MaterialDialog it) {
        for (MatrixVideoModel item : items) {
            MatrixVideoRepository repository = helper.matrixVideoRepository;
            String fileName = item.fileName;
            String type = item.type;
            String path = item.path;
            try {
                // The repository list is changed and written back under LOCK. The cast assumes
                // getVideos returns an ArrayList. A ClassCastException is caught below like any
                // other failure.
                synchronized (MatrixVideoRepository.LOCK) {
                    ArrayList<MatrixVideoModel> videos = (ArrayList<MatrixVideoModel>) repository.getVideos();
                    for (MatrixVideoModel video : videos) {
                        if (Objects.equals(video.fileName, fileName) && Objects.equals(video.type, type)) {
                            // The break is required. Going on with the for-each after a remove
                            // would throw ConcurrentModificationException.
                            videos.remove(video);
                            break;
                        }
                    }
                    FilesKt.deleteRecursively(new File(path));
                    // The save runs on GlobalScope with the same list object that setVideos
                    // receives. It can finish after the lock is released.
                    BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> MatrixVideoRepositoryKt.saveCutList(repository, videos, continuation));
                    repository.setVideos(videos);
                }
            } catch (Throwable e) {
                // A failed deletion of one video does not stop the others
                ResultKt.createFailure(e);
            }
        }
        // The success toast appears even when some items failed.
        String message = activity.getResources().getString(com.prinefen.middle.R.string.matrix_cut_deleteSuccess);
        ToastBuilder toastBuilder = new ToastBuilder(activity);
        ToastConfig toastConfig = ToastConfig.getInstance();
        toastConfig.animationDuration = 1000;
        toastConfig.displayDuration = 2000L;
        toastBuilder.show(com.prinefen.middle.R.drawable.ic_prompt_info, 105, message, false);
        dialog.dismiss();
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshVideoListCoroutine(helper, keyword, null));
        return Unit.INSTANCE;
    }

    public VideoListHelper$DeleteConfirm(List<MatrixVideoModel> items, Activity activity, MaterialDialog dialog,
                                         VideoListHelper helper, String keyword) {
        super(1);
        this.items = items;
        this.activity = activity;
        this.dialog = dialog;
        this.helper = helper;
        this.keyword = keyword;
    }
}
