/*
 * Drives a RecyclerView of grouped cut videos. It owns a DirAdapter whose DirListener toggles a
 * group row's grid of segment files, passes long clicks on to a VideoListCallback, and reports
 * select-all state to it. filterVideos supplies the rows for both the init and refresh coroutines.
 * setAllChecked flips every item's checked flag. deleteCheckedVideos refuses while cropping,
 * cutting, uploading or either live flag is set; otherwise it asks for confirmation in a
 * MaterialDialog whose DeleteConfirm removes each selected video from the repository and disk,
 * then refreshes the list under the same keyword.
 */
package app.matrix.cut;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.R;

import app.cut.CutState;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import app.playlist.DirAdapter;
import app.playlist.DirListener;
import app.playlist.ItemClickListener;
import app.playlist.MatrixUploadAdapter;
import app.repository.MatrixVideoRepository;
import app.upload.MatrixVideoModel;
import app.upload.UploadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import toast.ToastConfig;
import toast.ToastBuilder;
import android.view.Gravity;
import app.repository.MatrixVideoRepositoryKt;
import com.afollestad.materialdialogs.message.DialogMessageSettings;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class VideoListHelper {
    public final RecyclerView recyclerView;
    public final ItemClickListener itemListener;
    public final VideoListCallback callback;
    public final Context context;
    public final MatrixVideoRepository matrixVideoRepository;
    public final String logTag;
    public DirListener groupListener;
    public DirAdapter adapter;

    /**
     * Static with the helper passed in so the coroutine bodies can call it. A null or empty
     * keyword returns the repository's list itself; otherwise it returns a new list holding only
     * videos whose type equals the keyword by Objects.equals, so a null type never matches a
     * non-empty keyword.
     */
    public static final List<MatrixVideoModel> filterVideos(VideoListHelper helper, String keyword) {
        List<MatrixVideoModel> videoAll = helper.matrixVideoRepository.getVideos();
        if (!TextUtils.isEmpty(keyword)) {
            ArrayList<MatrixVideoModel> filtered = new ArrayList<>();
            for (MatrixVideoModel video : videoAll) {
                if (Objects.equals(video.type, keyword)) {
                    filtered.add(video);
                }
            }
            videoAll = CollectionsKt.toList(filtered);
        }
        return videoAll;
    }

    /**
     * Checking (true) marks every item. Unchecking (false) only clears when every item is already
     * checked, so a partial selection survives. For example, with 5 items and 3 checked, false
     * returns early while true checks all 5.
     */
    public final void setAllChecked(boolean isChecked) {
        List<MatrixVideoModel> items = adapter.items;
        ArrayList<MatrixVideoModel> checked = new ArrayList<>();
        for (MatrixVideoModel item : items) {
            if (item.checked) {
                checked.add(item);
            }
        }
        List<MatrixVideoModel> checks = CollectionsKt.toList(checked);
        // hasChecks is true only when unchecking with some item still unchecked; with 0 items, 0
        // equals 0 and the loop runs over nothing.
        boolean hasChecks = !isChecked && checks.size() != items.size();
        if (hasChecks) {
            // Unchecking everything only applies when every item is checked
            return;
        }
        for (MatrixVideoModel item : items) {
            item.checked = isChecked;
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * keyword is the current type filter and is handed through to the refresh that follows a
     * confirmed delete.
     */
    public final void deleteCheckedVideos(Activity activity, String keyword) {
        Boolean isTrue = Boolean.TRUE;
        // Any of the five state flags being true blocks deletion with an error toast; a null flag
        // value counts as not active.
        if (Objects.equals(app.matrix.cut.CutState.isCropping.getValue(), isTrue)
                || Objects.equals(app.matrix.cut.CutState.isCutting.getValue(), isTrue)
                || Objects.equals(app.matrix.cut.CutState.isUploading.getValue(), isTrue)
                || Objects.equals(CutState.busyLive.getValue(), isTrue)
                || Objects.equals(CutState.readyLive.getValue(), isTrue)) {
            String message = activity.getResources().getString(R.string.matrix_cut_deleteFail);
            ToastBuilder toastBuilder = new ToastBuilder(activity);
            ToastConfig toastConfig = ToastConfig.getInstance();
            toastConfig.animationDuration = 1000;
            toastConfig.displayDuration = 2000L;
            toastBuilder.show(R.drawable.ic_prompt_error, 103, message, false);
            return;
        }

        ArrayList<MatrixVideoModel> checked = new ArrayList<>();
        for (MatrixVideoModel item : adapter.items) {
            if (item.checked) {
                checked.add(item);
            }
        }
        List<MatrixVideoModel> selectedModels = CollectionsKt.toList(checked);
        // With nothing checked the user gets a hint toast and no dialog opens.
        if (selectedModels.isEmpty()) {
            String message = activity.getResources().getString(R.string.delete_checked_tips);
            ToastBuilder toastBuilder = new ToastBuilder(activity);
            ToastConfig toastConfig = ToastConfig.getInstance();
            toastConfig.animationDuration = 1000;
            toastConfig.displayDuration = 2000L;
            toastBuilder.show(R.drawable.ic_prompt_error, 103, message, false);
            return;
        }

        Resources currentResources;
        String deleteMsg;
        if (context != null && (currentResources = context.getResources()) != null) {
            deleteMsg = currentResources.getString(R.string.matrix_cut_deleteConfirm);
        } else {
            deleteMsg = null;
        }
        Resources unitResources;
        String deleteUnit;
        if (context != null && (unitResources = context.getResources()) != null) {
            deleteUnit = unitResources.getString(R.string.delete_unit);
        } else {
            deleteUnit = null;
        }
        String deleteDesc;
        // One video is named in the message; several are counted, so 3 selected gives the prefix,
        // "3", the unit word and a question mark.
        if (selectedModels.size() == 1) {
            String name = selectedModels.get(0).fileName;
            deleteDesc = deleteMsg + " " + name + " ？";
        } else {
            deleteDesc = deleteMsg + " " + selectedModels.size() + " " + deleteUnit + "？";
        }
        MaterialDialog dialog = new MaterialDialog(context, ModalDialog.INSTANCE);
        dialog.title(R.string.matrix_cut_deleteVideo, null);
        dialog.getContext().getResources().getString(R.string.matrix_cut_deleteConfirm);
        dialog.message(null, deleteDesc, CenterGravity.INSTANCE);
        // DeleteConfirm receives the selection as it stands when the dialog opens.
        dialog.positiveButton(R.string.confirm, null,
                new DeleteConfirm(selectedModels, activity, dialog, this, keyword));
        dialog.negativeButton(R.string.dialog_cancel, null, new CancelDialog(dialog));
        // noAutoDismiss and cancelable(false) mean the dialog closes only through DeleteConfirm or
        // CancelDialog, both of which call dismiss.
        dialog.noAutoDismiss();
        dialog.cancelable(false);
        dialog.show();
    }

    /**
     * longClick is passed straight to DirAdapter; the adapter starts empty and is filled later by
     * the init coroutine.
     */
    public VideoListHelper(RecyclerView recyclerView, ItemClickListener itemListener, VideoListCallback callback,
                           Context context, boolean longClick, MatrixVideoRepository matrixVideoRepository) {
        this.recyclerView = recyclerView;
        this.itemListener = itemListener;
        this.callback = callback;
        this.context = context;
        this.matrixVideoRepository = matrixVideoRepository;
        this.logTag = "VideoListHelper";
        this.groupListener = new DirListener() {
            @Override
            public void onItemAction(MatrixVideoModel video, DirAdapter.DirHolder holder) {
                ArrayList<UploadTask> uploadModels = new ArrayList<>();
                // Each child file name must look like "2-5.mp4": without the extension, the part
                // before "-" is parsed as number 2 and the part after as index 5, and other forms
                // throw here. The task's file path is the group path plus the child name.
                for (String child : video.children) {
                    String baseName = StringsKt.replace(child, ".mp4", "", false);
                    List<String> segments = StringsKt.split(baseName, new String[]{"-"}, false, 0);
                    int number = Integer.parseInt(segments.get(0));
                    int index = Integer.parseInt(segments.get(1));
                    uploadModels.add(new UploadTask(false, 0, "", 0, 0, null, index, number, baseName, null,
                            video.fileName,
                            new StringBuilder().append(video.path).append(File.separator).append(child).toString()));
                }

                LinearLayout llMatrixVideo = holder.binding.container;
                // Toggles the container: visible becomes GONE and anything else becomes VISIBLE,
                // and the arrow turns 90 degrees back or forward to match.
                boolean isExpanded = llMatrixVideo.getVisibility() == View.VISIBLE;
                if (!isExpanded) {
                    llMatrixVideo.setVisibility(View.VISIBLE);
                } else {
                    llMatrixVideo.setVisibility(View.GONE);
                }
                ImageView ivArrow = holder.binding.startImage;
                ivArrow.animate().rotationBy(isExpanded ? -90 : 90).start();
                RecyclerView rvMatrix = holder.binding.recyclerView;
                // The column count is the second "_"-separated part of the type
                String typeValue = StringsKt.split(video.type, new String[]{"_"}, false, 0).get(1);
                rvMatrix.setLayoutManager(new GridLayoutManager(VideoListHelper.this.context, Integer.parseInt(typeValue)));
                rvMatrix.setAdapter(new MatrixUploadAdapter(uploadModels, VideoListHelper.this.itemListener));
                // The thumbnail becomes the scroll view's background only when a path is set;
                // otherwise the previous background stays.
                if (!TextUtils.isEmpty(video.thumbnailPath)) {
                    View hsView = holder.binding.scrollView;
                    hsView.setBackground(BitmapDrawable.createFromPath(video.thumbnailPath));
                }
            }

            @Override
            public void onItemLongClick(MatrixVideoModel video) {
                VideoListHelper.this.callback.onVideoLongClick(video);
            }

            @Override
            public void onItemsReplaced(List<MatrixVideoModel> all) {
                ArrayList<MatrixVideoModel> checked = new ArrayList<>();
                for (MatrixVideoModel item : all) {
                    if (item.checked) {
                        checked.add(item);
                    }
                }
                List<MatrixVideoModel> chosen = CollectionsKt.toList(checked);
                boolean allChecked = chosen.size() == all.size();
                VideoListHelper.this.callback.onAllCheckedChanged(allChecked);
            }
        };
        this.adapter = new DirAdapter(new ArrayList<>(), groupListener, longClick);
    }

    /**
     * Negative-button action; the dialog is dismissed explicitly because auto-dismiss is turned
     * off.
     */
    public static final class CancelDialog extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
        public final MaterialDialog dialog;

        @Override
        public Unit invoke(MaterialDialog it) {
            dialog.dismiss();
            return Unit.INSTANCE;
        }

        public CancelDialog(MaterialDialog dialog) {
            super(1);
            this.dialog = dialog;
        }
    }

    public static final class CenterGravity extends Lambda<Unit> implements Function1<DialogMessageSettings, Unit> {
        public static final CenterGravity INSTANCE = new CenterGravity();

        @Override
        public Unit invoke(DialogMessageSettings message) {
            message.getMessageTextView().setGravity(Gravity.CENTER);
            return Unit.INSTANCE;
        }

        public CenterGravity() {
            // The arity is 1: it takes the DialogMessageSettings.
            super(1);
        }
    }

    /**
     * Positive-button action: deletes each captured video, shows a success toast, closes the
     * dialog, then starts RefreshVideoListCoroutine with the same keyword.
     */
    public static final class DeleteConfirm extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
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
                    // The repository list is read, changed and written back while holding
                    // MatrixVideoRepository.LOCK, so other code synchronising on that lock never
                    // sees it half-changed.
                    synchronized (MatrixVideoRepository.LOCK) {
                        // getVideos must return an ArrayList here; otherwise the
                        // ClassCastException lands in the catch below and this video is skipped.
                        ArrayList<MatrixVideoModel> videos = (ArrayList<MatrixVideoModel>) repository.getVideos();
                        for (MatrixVideoModel video : videos) {
                            // A video matches on both file name and type. Only the first match is
                            // removed, and the break ends the loop straight after the removal so
                            // iteration never continues over the changed list.
                            if (Objects.equals(video.fileName, fileName) && Objects.equals(video.type, type)) {
                                videos.remove(video);
                                break;
                            }
                        }
                        // The file or directory at the video's path is deleted from disk even when
                        // no list entry matched.
                        FilesKt.deleteRecursively(new File(path));
                        // Saving runs in its own coroutine, so this thread does not wait for it,
                        // while setVideos updates the in-memory list at once.
                        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> MatrixVideoRepositoryKt.saveCutList(repository, videos, continuation));
                        repository.setVideos(videos);
                    }
                } catch (Throwable e) {
                    // A failed deletion of one video does not stop the others
                    ResultKt.createFailure(e);
                }
            }
            // The success toast is shown whether or not individual deletions failed.
            String message = activity.getResources().getString(com.prinefen.middle.R.string.matrix_cut_deleteSuccess);
            ToastBuilder toastBuilder = new ToastBuilder(activity);
            ToastConfig toastConfig = ToastConfig.getInstance();
            toastConfig.animationDuration = 1000;
            toastConfig.displayDuration = 2000L;
            toastBuilder.show(com.prinefen.middle.R.drawable.ic_prompt_info, 105, message, false);
            dialog.dismiss();
            // Runs after the loop, so the refreshed list reflects every removal made here.
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshVideoListCoroutine(helper, keyword, null));
            return Unit.INSTANCE;
        }

        public DeleteConfirm(List<MatrixVideoModel> items, Activity activity, MaterialDialog dialog,
                                             VideoListHelper helper, String keyword) {
            super(1);
            this.items = items;
            this.activity = activity;
            this.dialog = dialog;
            this.helper = helper;
            this.keyword = keyword;
        }
    }
}
