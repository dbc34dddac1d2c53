/*
 * Fragment built on CommonUploadFragment whose layout is bound to CutState. onCreateView inflates
 * the layout, sets CutState and this fragment as binding variables and restores the seek bar;
 * onViewCreated then loads the matrix named in the arguments, takes reverse mode from the first
 * registered device and creates the VideoCutHelper. That order matters, because getMatrixModel()
 * and the helper throw if used before onViewCreated has set them. Clicking a task with a file
 * opens the end drawer with a play action, and onDestroy detaches from DeviceSyncManager and
 * releases the players.
 */
package app.matrix.cut;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;

import app.connection.DeviceSyncManager;
import app.connection.MatrixDeviceRegistry;
import app.databinding.HorizontalListBaseBinding;
import app.databinding.MatrixControlBaseBinding;
import app.repository.MatrixVideoRepository;
import cn.jzvd.Jzvd;
import app.upload.UploadTask;

import cn.jzvd.JzvdStd;

import com.prinefen.middle.model.MatrixDeviceModel;
import com.prinefen.middle.model.MatrixModel;

import app.data.MatrixRepository;

import java.util.Objects;


public final class MatrixCuttingFragment extends CommonUploadFragment {
    /**
     * Set in onCreateView; each later read goes through an uninitialized-property check that
     * throws if the view was never created.
     */
    public MatrixControlBaseBinding mbinding;
    /**
     * Loaded in onViewCreated and read through getMatrixModel(), which throws until then.
     */
    public MatrixModel matrixModel;
    public com.arthenica.ffmpegkit.FFmpegSession cutSession;
    /**
     * Created in onViewCreated; onItemClick and onDestroy throw if it is still null when they run.
     */
    public VideoCutHelper videoCutHelper;
    public VideoCutter cutController;
    public int cropStep;
    public int cropTotal;

    public final String logTag = "MatrixCutingFragment";
    public final MatrixVideoRepository uploadHelper = new MatrixVideoRepository();

    public final MatrixRepository matrixRepository = new MatrixRepository();

    /**
     * All bindings are wired before super.onCreateView is called, and the base call's return value
     * is ignored in favour of mbinding's root view.
     */
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        final MatrixViewModel viewModel = new ViewModelProvider(this).get(MatrixViewModel.class);
        final ViewDataBinding c = androidx.databinding.DataBindingUtil.inflate(layoutInflater, com.prinefen.middle.R.layout.fragment_matrix_cuting, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(c, "inflate(inflater, R.layo\u2026cuting, container, false)");
        final MatrixControlBaseBinding created = this.mbinding = (MatrixControlBaseBinding) c;
        final CutState state = CutState.INSTANCE;
        created.setMatrixModel(state);
        final MatrixControlBaseBinding binding = this.mbinding;
        // mbinding was assigned just above, so this check and the ones after it pass; throw null
        // is never reached because the check method throws on its own.
        if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mbinding");
            throw null;
        }
        binding.setSettingsModel(this);
        final ViewDataBinding binding_2 = this.mbinding;
        if (binding_2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mbinding");
            throw null;
        }
        // Without a lifecycle owner the binding would not observe the LiveData in CutState, so the
        // views would not follow its changes.
        binding_2.setLifecycleOwner(this);
        // The two literals differ, so isDevTest is set to false; setValue applies at once because
        // onCreateView runs on the main thread.
        CutState.isDevTest.setValue(kotlin.jvm.internal.Intrinsics.areEqual("release", "devtest"));
        final Integer d = CutState.seekProgress.getValue();
        // A null value leaves the bar as the layout sets it; otherwise the stored value, 20 after
        // a reset, is copied in.
        if (d != null) {
            final MatrixControlBaseBinding binding_3 = this.mbinding;
            if (binding_3 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mbinding");
                throw null;
            }
            binding_3.seekBarB.setProgress(d.intValue());
        }
        final MatrixControlBaseBinding binding_4 = this.mbinding;
        if (binding_4 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mbinding");
            throw null;
        }
        binding_4.seekBarB.setOnProgressChangedListener(new SeekProgressListener());
        final MatrixControlBaseBinding binding_5 = this.mbinding;
        if (binding_5 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mbinding");
            throw null;
        }
        final HorizontalListBaseBinding commonUpload = binding_5.toolbarPanel;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(commonUpload, "mbinding.commonUpload");
        // commonBinding is this layout's toolbar panel, so the shared upload list binds to
        // CutState and uses this fragment as controller before the base onCreateView runs.
        this.commonBinding = commonUpload;
        this.getCommonBinding().setViewModel(state);
        this.getCommonBinding().setController(this);
        super.onCreateView(layoutInflater, viewGroup, bundle);
        final ViewDataBinding binding_6 = this.mbinding;
        if (binding_6 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mbinding");
            throw null;
        }
        final View root = binding_6.getRoot();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(root, "mbinding.root");
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing this fragment stops DeviceSyncManager from holding it as a listener after it is
        // destroyed.
        DeviceSyncManager.instance.removeListener(this);
        // If onViewCreated never ran, videoCutHelper is null and this check throws before
        // releaseAllVideos is reached.
        final VideoCutHelper videoCutter = this.videoCutHelper;
        if (videoCutter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("videoCutHelper");
            throw null;
        }
        Objects.requireNonNull(videoCutter);
        // releaseAllVideos acts on every Jzvd player, not only this fragment's videoPlayer.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onItemClick(final UploadTask uploadTask) {
        // Tasks with a null or empty filePath are ignored. Otherwise each click overwrites the
        // helper's onDrawerOpened action, so the task from the latest click is the one handed to
        // playItem.
        if (!TextUtils.isEmpty(uploadTask.filePath)) {
            final VideoCutHelper videoCutter = this.videoCutHelper;
            if (videoCutter == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("videoCutHelper");
                throw null;
            }
            final MatrixControlBaseBinding binding = this.mbinding;
            if (binding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mbinding");
                throw null;
            }
            final DrawerLayout drawerLayout = binding.drawerLayout;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(drawerLayout, "mbinding.drawerLayout");
            // Shows the clicked video once the side drawer has opened
            final class ShowVideoAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
                @Override
                public kotlin.Unit invoke() {
                    // videoCutHelper is read again when the action runs, not captured at click
                    // time.
                    final VideoCutHelper helper = MatrixCuttingFragment.this.videoCutHelper;
                    if (helper == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("videoCutHelper");
                        throw null;
                    }
                    helper.playItem(uploadTask);
                    return kotlin.Unit.INSTANCE;
                }

                public ShowVideoAction() {
                    super(0);
                }
            }
            videoCutter.onDrawerOpened = new ShowVideoAction();
            // 8388613 is Gravity.END, so the drawer on the end edge is opened.
            drawerLayout.openDrawer(8388613);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        final Bundle arguments = this.getArguments();
        // With no arguments or no matrixName key the name is null and is passed to getMatrix as
        // is; checkNotNull then throws a NullPointerException if no matrix comes back.
        final String matrixName = arguments != null ? arguments.getString("matrixName") : null;
        final MatrixRepository matrixRepository = this.matrixRepository;
        final Context context = this.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNull(context);
        final MatrixModel model = matrixRepository.getMatrix(context, matrixName);
        kotlin.jvm.internal.Intrinsics.checkNotNull(model);
        this.matrixModel = model;
        final MatrixModel current = this.getMatrixModel();
        // Only the first device found in MatrixDeviceRegistry.deviceMap decides reverseMode; if
        // none is registered, the value loaded with the matrix stays. For example, with devices A
        // and B where only B is registered, B's mode is used.
        for (final MatrixDeviceModel matrixDeviceModel : current.deviceList) {
            final MatrixDeviceRegistry instance = MatrixDeviceRegistry.instance;
            final String deviceNo = matrixDeviceModel.getDeviceNo();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceNo, "deviceNo");
            final MatrixDeviceModel registered = MatrixDeviceRegistry.deviceMap.get(deviceNo);
            if (registered != null) {
                current.reverseMode = registered.getMode();
                break;
            }
        }
        final CutState state = CutState.INSTANCE;
        // Mode 1 turns reverse mode on; any other value turns it off.
        CutState.isReverseMode.setValue(this.getMatrixModel().reverseMode == 1);
        final Context context_2 = this.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNull(context_2);
        final MatrixControlBaseBinding binding = this.mbinding;
        if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mbinding");
            throw null;
        }
        final JzvdStd video = binding.videoPlayer;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(video, "mbinding.video");
        final MatrixControlBaseBinding binding_2 = this.mbinding;
        if (binding_2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mbinding");
            throw null;
        }
        final LinearLayout llVideo = binding_2.panelG;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(llVideo, "mbinding.llVideo");
        final MatrixControlBaseBinding binding_3 = this.mbinding;
        if (binding_3 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mbinding");
            throw null;
        }
        final TextView videoTitle = binding_3.titleText;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(videoTitle, "mbinding.videoTitle");
        // The helper receives this fragment, a non-null context, the player, the video panel and
        // the title view, and is then bound to the drawer so the drawer opened by onItemClick is
        // the one it knows.
        final VideoCutHelper videoCutter = this.videoCutHelper = new VideoCutHelper(this, context_2, video, llVideo, videoTitle);
        final MatrixControlBaseBinding binding_4 = this.mbinding;
        if (binding_4 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mbinding");
            throw null;
        }
        final DrawerLayout drawerLayout = binding_4.drawerLayout;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(drawerLayout, "mbinding.drawerLayout");
        videoCutter.bindDrawer(drawerLayout);
    }

    /**
     * Throws UninitializedPropertyAccessException until onViewCreated has loaded the matrix, so
     * any earlier call, including one from the base class, fails.
     */
    @Override
    public MatrixModel getMatrixModel() {
        final MatrixModel matrixModel = this.matrixModel;
        if (matrixModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("matrixModel");
            throw null;
        }
        return matrixModel;
    }
}
