/*
 * Fragment screen that lays out a grid of upload cells, plays a chosen item's video in a side
 * drawer, and keeps its settings in the static CutState store, which outlives each fragment
 * instance. onCreateView inflates the data binding and must run before onViewCreated, which wires
 * the scroll sync, the player helper and the seek bar, then either resets CutState or, when items
 * were saved, resumes the saved grid. setupMatrix builds a new grid from a width and height, and
 * view changes are posted to the main dispatcher through coroutine tasks launched in GlobalScope.
 */
package app.cut;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.playlist.ItemClickListener;
import app.playlist.MatrixUploadAdapter;
import app.matrix.cut.VideoCutHelper;
import app.matrix.cut.VideoCutter;
import app.databinding.SettingsBinding;
import app.toast.SyncScrollListener;
import app.upload.UploadTask;
import app.repository.MatrixVideoRepository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.FloatRef;

import kotlinx.coroutines.GlobalScope;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import cn.jzvd.Jzvd;
import kotlin.ResultKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import com.xw.repo.BubbleSeekBar;

public final class MatrixCutFragment extends Fragment implements ItemClickListener {

    public final String tag;
    /**
     * Cells of the current grid; setupMatrix replaces it with a new list on each call, and the
     * same list object is published as CutState.devices once a non-empty grid is shown.
     */
    public ArrayList<UploadTask> matrixItems;
    public MatrixUploadAdapter adapter;
    public VideoCutHelper videoCutHelper;
    public SettingsBinding binding;
    /**
     * Shared through CutState.cutter: a new cutter is created only when CutState holds none,
     * otherwise the stored instance is reused.
     */
    public VideoCutter cutPanelHelper;
    public final MatrixVideoRepository gestureState;

    public MatrixCutFragment() {
        this.tag = "MatrixCutFragment";
        this.gestureState = new MatrixVideoRepository();
        this.matrixItems = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Touches on the footer go to SyncScrollListener together with the tab scroll view and the
        // scene list; the two FloatRef holders are created fresh for this one listener.
        View syncView = binding.footerLayout;
        Intrinsics.checkNotNullExpressionValue(syncView, "mBinding.matrixDiv");
        HorizontalScrollView horizontalScroll = binding.tabScroll;
        Intrinsics.checkNotNullExpressionValue(horizontalScroll, "mBinding.hsView");
        RecyclerView scrollList = binding.sceneList;
        Intrinsics.checkNotNullExpressionValue(scrollList, "mBinding.rv");
        FloatRef xAnchor = new FloatRef();
        FloatRef yAnchor = new FloatRef();
        syncView.setOnTouchListener(new SyncScrollListener(xAnchor, horizontalScroll, yAnchor, scrollList));

        Context context = getContext();
        Intrinsics.checkNotNull(context);
        // The helper gets this fragment, the player, the device container and the title view; it
        // must be assigned before onItemClick or onDestroy run, since both throw when it is
        // absent.
        VideoCutHelper helper = new VideoCutHelper(this, context, binding.videoPlayer, binding.deviceContainer,
            binding.titleView);
        videoCutHelper = helper;
        DrawerLayout drawer = binding.drawerLayout;
        Intrinsics.checkNotNullExpressionValue(drawer, "mBinding.drawerLayout");
        helper.bindDrawer(drawer);
        // Shared state is reset to defaults only when neither busy nor ready is true; a null value
        // counts as not true. While a cut is busy or ready, the saved values and cutter are kept
        // for this new fragment instance.
        if (!Intrinsics.areEqual(CutState.busyLive.getValue(), true) && !Intrinsics.areEqual(
            CutState.readyLive.getValue(), true)) {
            CutState.devices = null;
            CutState.cutter = null;
            CutState.nameLive.setValue("");
            CutState.pathLive.setValue("");
            CutState.progressLive.setValue(0);
            CutState.endLive.setValue(0);
            CutState.qualityLive.setValue(20);
            CutState.audioEnabledLive.setValue(false);
            CutState.videoEnabledLive.setValue(false);
            CutState.busyLive.setValue(false);
            CutState.readyLive.setValue(false);
            CutState.progressValue.setValue(0);
            CutState.deviceNameLive.setValue("");
            CutState.deviceIndexLive.setValue(0);
            CutState.thumbnailPathLive.setValue("");
        }
        // Restores the saved quality into the seek bar; right after a reset it is 20.
        Integer quality = CutState.qualityLive.getValue();
        if (quality != null) {
            binding.volumeSeekBar.setProgress(quality);
        }
        binding.volumeSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }

            // Only the final value of a drag is stored in CutState; intermediate and action-up
            // values are ignored.
            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                CutState.qualityLive.setValue(progress);
            }
        });
        // Resume path, taken only when both saved items and a saved progress value exist, so never
        // right after a reset. The progress value becomes the grid's column count, e.g. a stored 3
        // yields three columns, and the background is reloaded from the saved thumbnail path.
        if (CutState.devices != null && CutState.progressLive.getValue() != null) {
            List<UploadTask> items = CutState.devices;
            Intrinsics.checkNotNull(items);
            Object object = CutState.progressLive.getValue();
            Intrinsics.checkNotNull(object);
            int spanCount = (Integer) object;
            loadBackground(CutState.thumbnailPathLive.getValue(), binding.tabScroll);
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ResumeMatrixTask(this, items, spanCount, null));
        }
        if (CutState.cutter == null) {
            Object object = VideoCutter.Companion;
            Context cutterContext = getContext();
            Intrinsics.checkNotNull(cutterContext);
            cutPanelHelper = new VideoCutter(cutterContext);
            CutState.cutter = cutPanelHelper;
        } else {
            cutPanelHelper = CutState.cutter;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every Jzvd player, not only this helper's; if onViewCreated never created the
        // helper, this throws instead.
        VideoCutHelper videoCutHelper = this.videoCutHelper;
        if (videoCutHelper != null) {
            Objects.requireNonNull(videoCutHelper);
            Jzvd.releaseAllVideos();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("videoCutHelper");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates without attaching to the container, as Fragment.onCreateView requires; the
        // binding is stored here before onViewCreated reads it.
        ViewDataBinding viewBinding =
            DataBindingUtil.inflate(inflater, com.prinefen.middle.R.layout.fragment_tab1_cut, container, false);
        Intrinsics.checkNotNullExpressionValue(viewBinding, "inflate(inflater,R.layou…b1_cut, container, false)");
        SettingsBinding settingsBinding = (SettingsBinding) viewBinding;
        binding = settingsBinding;
        settingsBinding.setPlayerHandler(this);
        ViewDataBinding lifecycleBinding = this.binding;
        if (lifecycleBinding != null) {
            // The lifecycle owner lets LiveData expressions in the layout update while the
            // fragment is active; CutState is then bound as the device handler.
            lifecycleBinding.setLifecycleOwner(this);
            SettingsBinding mBinding = this.binding;
            if (mBinding != null) {
                mBinding.setDeviceHandler(CutState.INSTANCE);
                ViewDataBinding rootBinding = this.binding;
                if (rootBinding != null) {
                    View view = rootBinding.getRoot();
                    Intrinsics.checkNotNullExpressionValue(view, "mBinding.root");
                    return view;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    @Override
    public void onItemClick(UploadTask item) {
        // Items with a null or empty file path are ignored.
        if (!TextUtils.isEmpty(item.filePath)) {
            VideoCutHelper videoCutHelper = this.videoCutHelper;
            if (videoCutHelper != null) {
                DrawerLayout drawer = binding.drawerLayout;
                Intrinsics.checkNotNullExpressionValue(drawer, "mBinding.drawerLayout");
                // Playback is wrapped in a callback that rereads the helper field when invoked; it
                // is stored on the helper before the drawer opens at the end edge, and the helper
                // decides when to call it.
                final class PlayItemAction extends Lambda implements Function0 {
                    PlayItemAction() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        VideoCutHelper helper = MatrixCutFragment.this.videoCutHelper;
                        if (helper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("videoCutHelper");
                            throw null;
                        }
                        helper.playItem(item);
                        return Unit.INSTANCE;
                    }
                }
                videoCutHelper.onDrawerOpened = new PlayItemAction();
                drawer.openDrawer(GravityCompat.END);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("videoCutHelper");
            throw null;
        }
    }

    /**
     * Rebuilds the grid as width columns by height rows. The item list is replaced at once, but
     * the adapter and layout changes happen in a task dispatched to the main thread, so they apply
     * after this method returns.
     */
    public final void setupMatrix(int width, int height) {
        matrixItems = new ArrayList<>();
        Function2 task;
        // A zero or negative product, such as 0×4 or 2×-1, gives an empty adapter and leaves the
        // existing layout manager in place; CutState.devices is not updated on this path. An int
        // product that overflows to a negative value also lands here.
        if (width * height <= 0) {
            @DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.offline.MatrixCutFragment$initMatrixCut$1",
                f = "MatrixCutFragment.kt", l = {}, m = "invokeSuspend")
            final class ShowEmptyMatrix extends SuspendLambda implements Function2<Object, Object, Object> {
                ShowEmptyMatrix(Continuation<? super ShowEmptyMatrix> completion) {
                    super(2, (Continuation) completion);
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    return (Continuation<Unit>) (Continuation) new ShowEmptyMatrix((Continuation) completion);
                }

                @Override
                public Object invoke(Object scope, Object continuation) {
                    return ((ShowEmptyMatrix) (Object) create(scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    ResultKt.throwOnFailure(result);
                    // matrixItems is read when the task runs, so the newest list is used if
                    // setupMatrix was called again before dispatch.
                    adapter = new MatrixUploadAdapter(matrixItems, MatrixCutFragment.this);
                    binding.sceneList.setAdapter(adapter);
                    return Unit.INSTANCE;
                }
            }
            task = new ShowEmptyMatrix(null);
        } else {
            // Fills the grid row by row, one item per cell.
            if (width > 0 && height > 0 && 1 <= height) {
                // When both sizes are negative the product is positive and this branch runs, but
                // the guard adds no items. For width 3 and height 2, cells are added with column
                // then row as (1,1),(2,1),(3,1),(1,2),(2,2),(3,2), matching a grid that fills left
                // to right.
                int row = 1;
                while (true) {
                    if (1 <= width) {
                        int col = 1;
                        while (true) {
                            matrixItems.add(new UploadTask(false, 0, "", 0, 0, null, col, row, "", null, "", ""));
                            if (col == width) {
                                break;
                            }
                            col++;
                        }
                    }
                    if (row == height) {
                        break;
                    }
                    row++;
                }
            }
            // The background is reloaded from the saved thumbnail path on every non-empty rebuild.
            String live = CutState.thumbnailPathLive.getValue();
            loadBackground(live, binding.tabScroll);
            @DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.offline.MatrixCutFragment$initMatrixCut$2",
                f = "MatrixCutFragment.kt", l = {}, m = "invokeSuspend")
            final class ShowMatrix extends SuspendLambda implements Function2<Object, Object, Object> {
                ShowMatrix(Continuation<? super ShowMatrix> completion) {
                    super(2, (Continuation) completion);
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    return (Continuation<Unit>) (Continuation) new ShowMatrix((Continuation) completion);
                }

                @Override
                public Object invoke(Object scope, Object continuation) {
                    return ((ShowMatrix) (Object) create(scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    ResultKt.throwOnFailure(result);
                    // Publishing the list to CutState.devices lets a later onViewCreated resume
                    // this grid; the column count comes from width.
                    CutState.devices = matrixItems;
                    ArrayList<UploadTask> items = matrixItems;
                    adapter = new MatrixUploadAdapter(items, MatrixCutFragment.this);
                    GridLayoutManager grid = new GridLayoutManager(MatrixCutFragment.this.getContext(), width);
                    binding.sceneList.setLayoutManager(grid);
                    binding.sceneList.setAdapter(adapter);
                    return Unit.INSTANCE;
                }
            }
            task = new ShowMatrix(null);
        }
        // Both tasks run in GlobalScope, so they are not cancelled when the fragment goes away.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, task);
    }

    /**
     * Decodes the image file on the calling thread and posts only the setBackground call to the
     * main dispatcher; a null or empty path does nothing.
     */
    public final void loadBackground(String path, View view) {
        if (!TextUtils.isEmpty(path)) {
            Drawable drawable = BitmapDrawable.createFromPath(path);
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new BackgroundSetter(view, drawable, null));
        }
    }
}
