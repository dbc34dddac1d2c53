/*
 * Binds the matrix upload layout. The LiveData fields of UploadState set the button, panel, expand
 * arrow and progress bars, and the calibration view model's media type sets the seek bar. Clicks
 * start an upload, resend tasks, adjust the angle, toggle the panel or navigate up. Setters and
 * LiveData observers only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes those bits under the lock and updates only the views whose bits are set. The two included
 * layouts are child bindings that are invalidated, given the lifecycle owner and executed together
 * with this one.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.AngleCalibrationFragment;
import com.xw.repo.BubbleSeekBar;

import io.netty.channel.ChannelHandlerContext;
import app.connection.DeviceConnect;
import app.connection.DeviceSyncManager;
import app.connection.MatrixDeviceRegistry;
import app.device.DeviceController;
import app.matrix.AngleUploadCoroutine;
import app.matrix.AngleUploadTask;
import app.matrix.CalibrationViewModel;
import app.matrix.ResolutionPointConfig;
import app.matrix.UploadState;
import app.toast.AppUtils;
import app.toast.HexUtils;
import app.ui.listener.ClickListener;
import app.upload.MediaInfo;
import app.upload.UploadStatus;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * Binding for the matrix upload screen. It shows UploadState progress and visibility and the media
 * type of the cut model, and sends every click to fragment through onViewClick.
 */
public class MatrixUploadBinding extends AngleCalibrationBinding implements ClickListener.ClickCallback {

    /**
     * Describes the two includes: the view at binding slot 9 hosts common_selected_device, stored
     * at slot 14, and slot 13 hosts item_move_image, stored at slot 15. The size 19 matches the
     * bindings array that mapBindings fills.
     */
    @Nullable
    public static final IncludedLayouts INCLUDES;
    /**
     * Maps view ids that carry no binding tag to slots 16 to 18, so mapBindings still finds the
     * upload background, the scroll view and the upload list.
     */
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;

    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces that with 0x1000.
     * Bits: 0x1 enabled, 0x2 lastProgress, 0x4 deviceSpinner, 0x8 visible, 0x10
     * cutModel.mediaModel, 0x20 uploadStatus, 0x40 progress, 0x80 uploading, 0x100 uploadState,
     * 0x200 cropState, 0x400 fragment, 0x800 cutModel, 0x1000 full rebind.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ImageView ivCancel;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final ImageView ivExpandArrow;
    @NonNull
    public final ImageView ivPreview;
    /**
     * Child binding for the item_move_image include. executeBindings hands it resolutionPoint and
     * runs its bindings after this binding's own views are set.
     */
    public final app.databinding.AbstractCameraControlBinding mboundView13;
    @NonNull
    public final Button btnUpload;
    @NonNull
    public final LinearLayout llExpand;
    @NonNull
    public final NumberProgressBar progressUpload;
    @NonNull
    public final NumberProgressBar progressTotal;
    /**
     * Each callback carries a source id that onViewClick switches on, and the id differs from the
     * field number. For example, mCallback1 sends 6 (increaseAngle) and mCallback5 sends 1
     * (navigate up).
     */
    public final android.view.View.OnClickListener mCallback1;
    public final android.view.View.OnClickListener mCallback2;
    public final android.view.View.OnClickListener mCallback3;
    public final android.view.View.OnClickListener mCallback4;
    public final android.view.View.OnClickListener mCallback5;
    public final android.view.View.OnClickListener mCallback6;

    static {
        INCLUDES = new IncludedLayouts(19);
        INCLUDES.setIncludes(9, new String[]{"common_selected_device"}, new int[]{14}, new int[]{R.layout.common_selected_device});
        INCLUDES.setIncludes(13, new String[]{"item_move_image"}, new int[]{15}, new int[]{R.layout.item_move_image});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.ll_upload_bg, 16);
        VIEWS_WITH_IDS.put(R.id.hs_view, 17);
        VIEWS_WITH_IDS.put(R.id.rv_upload, 18);
    }

    public MatrixUploadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns a 19-element array indexed by binding
        // slot, which the private constructor casts into typed fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, INCLUDES, VIEWS_WITH_IDS));
    }

    private MatrixUploadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable local fields. It gives the slots 0 to 7 that
        // updateLiveDataRegistration registers and onFieldChange switches on.
        super(bindingComponent, root, 8, (Button) bindings[2], (LinearLayout) bindings[9], (app.databinding.DeviceSpinnerBinding) bindings[14], (HorizontalScrollView) bindings[17], (LinearLayout) bindings[16], (LinearLayout) bindings[6], (RecyclerView) bindings[18], (BubbleSeekBar) bindings[11]);
        // Clearing each tag removes the binding marker that mapBindings matched on when it located
        // the view.
        this.button.setTag(null);
        this.actionLayout.setTag(null);
        setContainedBinding(this.deviceSpinner);
        this.panel.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.ivPreview = (ImageView) bindings[1];
        this.ivPreview.setTag(null);
        this.ivDelete = (ImageView) bindings[10];
        this.ivDelete.setTag(null);
        this.ivCancel = (ImageView) bindings[12];
        this.ivCancel.setTag(null);
        ((LinearLayout) bindings[13]).setTag(null);
        this.mboundView13 = (app.databinding.AbstractCameraControlBinding) bindings[15];
        setContainedBinding(this.mboundView13);
        this.btnUpload = (Button) bindings[3];
        this.btnUpload.setTag(null);
        this.llExpand = (LinearLayout) bindings[4];
        this.llExpand.setTag(null);
        this.progressUpload = (NumberProgressBar) bindings[5];
        this.progressUpload.setTag(null);
        this.progressTotal = (NumberProgressBar) bindings[7];
        this.progressTotal.setTag(null);
        this.ivExpandArrow = (ImageView) bindings[8];
        this.ivExpandArrow.setTag(null);
        this.seekBar.setTag(null);
        // Tags the root with this binding so the binding can be looked up again from the view.
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 6);
        mCallback2 = new ClickListener(this, 2);
        mCallback3 = new ClickListener(this, 3);
        mCallback4 = new ClickListener(this, 4);
        mCallback5 = new ClickListener(this, 1);
        mCallback6 = new ClickListener(this, 5);
        // Must run after the callbacks exist, because the full-rebind pass in executeBindings
        // attaches them to the views.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with only the full-rebind bit. Every mask tested in
     * executeBindings includes 0x1000, so each view is refreshed. The included bindings keep their
     * own dirty state, so they are invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4096L;
        }
        deviceSpinner.invalidateAll();
        mboundView13.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding or either included binding still has dirty bits. Its
     * own flags are checked under the same lock the setters use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (deviceSpinner.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by data binding variable id: 39 uploadState, 19 resolutionPoint, 42 viewModel, 7
     * fragment. An unknown id returns false and changes nothing. A value of the wrong type fails
     * at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (39 == variableId) {
            setUploadState((UploadState) variable);
        }
        else if (19 == variableId) {
            setResolutionPoint((ResolutionPointConfig) variable);
        }
        else if (42 == variableId) {
            setViewModel((CalibrationViewModel) variable);
        }
        else if (7 == variableId) {
            setFragment((AngleCalibrationFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the value, sets its own dirty bit under the lock, notifies property
     * observers and requests a rebind. The fragment bit 0x400 is in no view mask, so a new
     * fragment only affects later clicks.
     */
    @Override
    public void setFragment(@Nullable AngleCalibrationFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x200 is tested only by the 0x1200 mask, so a new value reaches the item_move_image
     * child binding and nothing else.
     */
    @Override
    public void setResolutionPoint(@Nullable ResolutionPointConfig CropState) {
        this.resolutionPoint = CropState;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    /**
     * Bit 0x800 selects the 0x1810 block, which moves the observer to the new model's deviceState
     * LiveData and updates the seek bar.
     */
    @Override
    public void setViewModel(@Nullable CalibrationViewModel CutModel) {
        this.viewModel = CutModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    /**
     * Bit 0x100 is part of each of the six UploadState masks, so replacing the object re-reads and
     * re-registers all six LiveData fields.
     */
    @Override
    public void setUploadState(@Nullable UploadState UploadState) {
        this.uploadState = UploadState;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    /**
     * LiveData bindings observe through the lifecycle owner, so both included bindings receive the
     * same owner as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        deviceSpinner.setLifecycleOwner(lifecycleOwner);
        mboundView13.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed field changes. localFieldId is the slot given to
     * updateLiveDataRegistration, and slots 0 to 7 map in order to dirty bits 0x1 through 0x80;
     * for example, slot 6 (progress) sets 0x40. Returning true makes the base class request a
     * rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUploadStateEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeUploadStateLastProgress((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeIncludedDevice((app.databinding.DeviceSpinnerBinding) object, fieldId);
            case 3 :
                return onChangeUploadStateVisible((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeCutModelMediaModel((MutableLiveData<MediaInfo>) object, fieldId);
            case 5 :
                return onChangeUploadStateUploadStatus((MutableLiveData<UploadStatus>) object, fieldId);
            case 6 :
                return onChangeUploadStateProgress((MutableLiveData<Integer>) object, fieldId);
            case 7 :
                return onChangeUploadStateUploading((MutableLiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }
    /**
     * fieldId 0 means the LiveData value itself changed. Any other id returns false, so no rebind
     * follows. The seven helpers below follow the same rule.
     */
    private boolean onChangeUploadStateEnabled(MutableLiveData<Boolean> UploadStateEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUploadStateLastProgress(MutableLiveData<Integer> UploadStateLastProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedDevice(app.databinding.DeviceSpinnerBinding IncludedDevice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUploadStateVisible(MutableLiveData<Boolean> UploadStateVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCutModelMediaModel(MutableLiveData<MediaInfo> CutModelMediaModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUploadStateUploadStatus(MutableLiveData<UploadStatus> UploadStateUploadStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUploadStateProgress(MutableLiveData<Integer> UploadStateProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUploadStateUploading(MutableLiveData<Boolean> UploadStateUploading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the dirty bits and clears them in one locked step, so a change that arrives during
     * binding sets fresh bits and triggers another pass instead of being lost. The variables are
     * read once into locals, and each block recomputes only the values whose mask overlaps the
     * bits taken.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UploadState uploadState = this.uploadState;
        ResolutionPointConfig cropState = resolutionPoint;
        CalibrationViewModel cutModel = viewModel;
        int uploadStateEnabledViewGONEViewVISIBLE = 0;
        int uploadStateEnabledViewVISIBLEViewGONE = 0;
        int uploadStateLastProgressJavaLangInteger = 0;
        Drawable ivExpandArrowUploadStateVisibleGetJavaLangObjectNullIvExpandArrowGetContextGetDrawableAppR_drawableVector_collapseIvExpandArrowGetContextGetDrawableAppR_drawableVector_expand = null;
        UploadStatus uploadStateUploadStatusGetAppUploadUploadStatus = null;
        int uploadStateProgressJavaLangInteger1 = 0;
        int uploadStateUploadingViewGONEViewVISIBLE = 0;
        int cutModelMediaModelType = 0;

        // 0x11eb is the union of every bit that depends on uploadState, so this whole section is
        // skipped when only viewModel, resolutionPoint or fragment changed.
        if ((dirtyFlags & 0x11ebL) != 0) {

            // Worked case: a null or false enabled gives panel VISIBLE and llExpand GONE.
            if ((dirtyFlags & 0x1101L) != 0) {
                    LiveData<Boolean> uploadStateEnabled1 = null;
                    // The LiveData is read from the UploadState class, not from the instance. A
                    // non-null instance only decides that it gets observed.
                    if (uploadState != null) {
                        // read uploadState.enabled
                        uploadStateEnabled1 = UploadState.enabled;
                    }
                    // Registering slot 0 with the LiveData found here, or with null, moves the
                    // observer to the current source and drops any earlier one. With nothing
                    // registered, the value unboxes to false.
                    updateLiveDataRegistration(0, uploadStateEnabled1);

                    // read uploadState.enabled.getValue()
                    boolean uploadStateEnabled = ViewDataBinding.safeUnbox(uploadStateEnabled1 != null ? uploadStateEnabled1.getValue() : null);
                if((dirtyFlags & 0x1101L) != 0) {
                    if(uploadStateEnabled) {
                            dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x8000L;
                    }
                }

                    // read uploadState.enabled ? View.GONE : View.VISIBLE
                    uploadStateEnabledViewGONEViewVISIBLE = ((uploadStateEnabled) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read uploadState.enabled ? View.VISIBLE : View.GONE
                    uploadStateEnabledViewVISIBLEViewGONE = ((uploadStateEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0x1102L) != 0) {
                    LiveData<Integer> uploadStateLastProgress = null;
                    if (uploadState != null) {
                        // read uploadState.lastProgress
                        uploadStateLastProgress = UploadState.lastProgress;
                    }
                    // A missing LiveData or a null value unboxes to 0, so progressTotal is set
                    // back to 0 and does not keep its old value.
                    updateLiveDataRegistration(1, uploadStateLastProgress);

                    // read uploadState.lastProgress.getValue()
                    uploadStateLastProgressJavaLangInteger = ViewDataBinding.safeUnbox(uploadStateLastProgress != null ? uploadStateLastProgress.getValue() : null);
            }

            if ((dirtyFlags & 0x1108L) != 0) {
                    LiveData<Boolean> uploadStateVisible = null;
                    if (uploadState != null) {
                        // read uploadState.visible
                        uploadStateVisible = UploadState.visible;
                    }
                    // A null value counts as false and selects vector_collapse. The drawable is
                    // loaded again from resources on every pass that has this bit set.
                    updateLiveDataRegistration(3, uploadStateVisible);

                    // read uploadState.visible.getValue()
                    boolean uploadStateVisibleValue = ViewDataBinding.safeUnbox(uploadStateVisible != null ? uploadStateVisible.getValue() : null);
                if((dirtyFlags & 0x1108L) != 0) {
                    if(uploadStateVisibleValue) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                    // read uploadState.visible.getValue() ? vector_expand : vector_collapse
                    ivExpandArrowUploadStateVisibleGetJavaLangObjectNullIvExpandArrowGetContextGetDrawableAppR_drawableVector_collapseIvExpandArrowGetContextGetDrawableAppR_drawableVector_expand = ((uploadStateVisibleValue) ? (AppCompatResources.getDrawable(ivExpandArrow.getContext(), R.drawable.vector_expand)) : (AppCompatResources.getDrawable(ivExpandArrow.getContext(), R.drawable.vector_collapse)));
            }

            // Bit 0x20 or 0x100, or a full rebind, selects this block.
            if ((dirtyFlags & 0x1120L) != 0) {
                    LiveData<UploadStatus> uploadStateUploadStatus = null;
                    if (uploadState != null) {
                        // read uploadState.uploadStatus
                        uploadStateUploadStatus = UploadState.uploadStatus;
                    }
                    updateLiveDataRegistration(5, uploadStateUploadStatus);

                    // Unlike the other fields, uploadStatus is not unboxed. A missing LiveData and
                    // a null value both reach bindNumberProgress as null.
                    if (uploadStateUploadStatus != null) {
                        // read uploadState.uploadStatus.getValue()
                        uploadStateUploadStatusGetAppUploadUploadStatus = uploadStateUploadStatus.getValue();
                    }
            }

            if ((dirtyFlags & 0x1140L) != 0) {
                    LiveData<Integer> uploadStateProgress = null;
                    if (uploadState != null) {
                        // read uploadState.progress
                        uploadStateProgress = UploadState.progress;
                    }
                    // A null progress unboxes to 0, which resets progressUpload.
                    updateLiveDataRegistration(6, uploadStateProgress);

                    // read uploadState.progress.getValue()
                    uploadStateProgressJavaLangInteger1 = ViewDataBinding.safeUnbox(uploadStateProgress != null ? uploadStateProgress.getValue() : null);
            }

            if ((dirtyFlags & 0x1180L) != 0) {
                    LiveData<Boolean> uploadStateUploading1 = null;
                    if (uploadState != null) {
                        // read uploadState.uploading
                        uploadStateUploading1 = UploadState.uploading;
                    }
                    updateLiveDataRegistration(7, uploadStateUploading1);

                    // read uploadState.uploading.getValue()
                    boolean uploadStateUploading = ViewDataBinding.safeUnbox(uploadStateUploading1 != null ? uploadStateUploading1.getValue() : null);
                // While uploading, button is hidden. False or null shows it.
                if((dirtyFlags & 0x1180L) != 0) {
                    if(uploadStateUploading) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }

                    // read uploadState.uploading.getValue() ? View.GONE : View.VISIBLE
                    uploadStateUploadingViewGONEViewVISIBLE = ((uploadStateUploading) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Depends on viewModel (0x800) and its deviceState LiveData (0x10), not on uploadState, so
        // this block sits outside the 0x11eb section.
        if ((dirtyFlags & 0x1810L) != 0) {
                LiveData<MediaInfo> cutModelMediaModel = null;
                if (cutModel != null) {
                    // read cutModel.mediaModel
                    cutModelMediaModel = cutModel.deviceState;
                }
                // Slot 4 follows the deviceState of the current model. With no model or no value
                // the type falls back to 0; for example, a MediaInfo with type 3 moves the seek
                // bar to 3.
                updateLiveDataRegistration(4, cutModelMediaModel);

                MediaInfo cutModelMediaModelGetValue = null;
                if (cutModelMediaModel != null) {
                    // read cutModel.mediaModel.getValue()
                    cutModelMediaModelGetValue = cutModelMediaModel.getValue();
                }

                // read cutModel.mediaModel.getValue() != null ? cutModel.mediaModel.getValue().type : 0
                cutModelMediaModelType = ((cutModelMediaModelGetValue) != (null)) ? (cutModelMediaModelGetValue.type) : (0);
        }
        // batch finished
        if ((dirtyFlags & 0x1000L) != 0) {
            // Listeners are attached only on a full rebind. They read fragment at click time, so
            // a later setFragment needs no new listeners.
            this.button.setOnClickListener(mCallback2);
            this.ivPreview.setOnClickListener(mCallback5);
            this.ivDelete.setOnClickListener(mCallback6);
            this.ivCancel.setOnClickListener(mCallback1);
            this.btnUpload.setOnClickListener(mCallback3);
            this.ivExpandArrow.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x1180L) != 0) {
            this.button.setVisibility(uploadStateUploadingViewGONEViewVISIBLE);
        }
        // panel and llExpand always get opposite visibility: enabled shows llExpand and
        // hides panel.
        if ((dirtyFlags & 0x1101L) != 0) {
            this.panel.setVisibility(uploadStateEnabledViewGONEViewVISIBLE);
            this.llExpand.setVisibility(uploadStateEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            // Only hands the config down. The child binding applies it when executeBindingsOn runs
            // at the end of this method.
            this.mboundView13.setViewModel(cropState);
        }
        if ((dirtyFlags & 0x1140L) != 0) {
            this.progressUpload.setProgress(uploadStateProgressJavaLangInteger1);
        }
        if ((dirtyFlags & 0x1120L) != 0) {
            // progressTotal has two inputs: the UploadStatus adapter here and lastProgress just
            // below. On a full rebind both run, and the lastProgress setProgress comes last.
            app.binding.UploadProgressAdapters.bindNumberProgress(this.progressTotal, uploadStateUploadStatusGetAppUploadUploadStatus);
        }
        if ((dirtyFlags & 0x1102L) != 0) {
            this.progressTotal.setProgress(uploadStateLastProgressJavaLangInteger);
        }
        if ((dirtyFlags & 0x1108L) != 0) {
            this.ivExpandArrow.setImageDrawable(ivExpandArrowUploadStateVisibleGetJavaLangObjectNullIvExpandArrowGetContextGetDrawableAppR_drawableVector_collapseIvExpandArrowGetContextGetDrawableAppR_drawableVector_expand);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            this.seekBar.setProgress(cutModelMediaModelType);
        }
        // Child bindings run after this binding's views are set, and executeBindingsOn does
        // nothing for a child with no pending bindings.
        executeBindingsOn(deviceSpinner);
        executeBindingsOn(mboundView13);
    }
    // callback impls
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids come from the listener attached to each view: 1 ivPreview, 2 button, 3
        // btnUpload, 4 ivExpandArrow, 5 ivDelete, 6 ivCancel. Every case reads fragment at click
        // time and does nothing while it is null.
        switch(sourceId) {
            case 1: {
                AngleCalibrationFragment fragment = this.fragment;
                if (fragment != null) {
                    NavHostFragment.findNavController(fragment).navigateUp();
                }
                break;
            }
            case 2: {
                AngleCalibrationFragment fragment = this.fragment;
                if (fragment != null) {
                    // A running upload blocks a restart. The toast is shown, and break leaves the
                    // switch before any state is reset.
                    if (Objects.equals(UploadState.uploading.getValue(), Boolean.TRUE)) {
                        AppUtils.showCenteredToastResId(fragment.requireContext(), R.string.matrix_cut_uploading, android.widget.Toast.LENGTH_LONG);
                        break;
                    }
                    // reset the upload state before starting a new cut
                    UploadState.enabled.setValue(Boolean.FALSE);
                    UploadState.uploading.setValue(Boolean.FALSE);
                    UploadState.progress.setValue(0);
                    UploadState.lastProgress.setValue(0);
                    UploadState.message.setValue("");
                    UploadState.visible.setValue(Boolean.FALSE);
                    // The task list is replaced with a new list, not cleared, so anything still
                    // holding the old list keeps its entries.
                    UploadState.uploadTasks = new ArrayList<>();
                    UploadState.uploadStatus.setValue(null);
                    // The coroutine runs in GlobalScope, which is not tied to the fragment's
                    // lifecycle. It receives the fragment directly.
                    BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AngleUploadCoroutine(fragment, null));
                }
                break;
            }
            case 3: {
                AngleCalibrationFragment fragment = this.fragment;
                if (fragment != null) {
                    // The refresh task is cancelled before the uploading check, so it stops even
                    // when the click is then rejected with the toast.
                    DeviceSyncManager.refreshTask.cancel(true);
                    if (Objects.equals(UploadState.uploading.getValue(), Boolean.TRUE)) {
                        AppUtils.showCenteredToastResId(fragment.requireContext(), R.string.matrix_cut_uploading, android.widget.Toast.LENGTH_LONG);
                        break;
                    }
                    UploadState.uploadStatus.setValue(null);
                    // Setting uploading to TRUE hides button through the binding. A further press
                    // of either button then only shows the toast.
                    UploadState.uploading.setValue(Boolean.TRUE);
                    // collect the tasks whose status code is 101 or 103 and send them again
                    ArrayList<AngleUploadTask> resendTasks = new ArrayList<>();
                    for (AngleUploadTask task : UploadState.uploadTasks) {
                        UploadStatus status = task.uploadStatus;
                        // Only tasks whose status code is 101 or 103 are resent, and a null status
                        // is skipped. For example, codes 101, 200, null and 103 give two resends.
                        if ((status != null && status.code == 101) || (status != null && status.code == 103)) {
                            resendTasks.add(task);
                        }
                    }
                    // Iterates over a copy of the list. Each task restarts its timer and clears
                    // progress and status, then its stored hex command is sent again.
                    for (Iterator<AngleUploadTask> iterator = CollectionsKt.toList(resendTasks).iterator(); iterator.hasNext();) {
                        AngleUploadTask task = iterator.next();
                        task.startTimer();
                        task.progress = 0;
                        task.uploadStatus = null;
                        // The session is looked up by device number at send time. When no session
                        // is registered, a null channel is passed to sendPacket.
                        DeviceConnect session = MatrixDeviceRegistry.instance.getSession(task.deviceNo);
                        ChannelHandlerContext channel = session != null ? session.channel : null;
                        DeviceController.sendPacket(HexUtils.hexStringToBytes(task.cmd), channel);
                    }
                }
                break;
            }
            case 4: {
                AngleCalibrationFragment fragment = this.fragment;
                if (fragment != null) {
                    Boolean uploadStateVisibleGetValue = UploadState.visible.getValue();
                    // Toggles the panel: TRUE becomes FALSE, and FALSE or null becomes TRUE. The
                    // binding then swaps the arrow drawable on the next pass.
                    UploadState.visible.setValue(!Objects.equals(uploadStateVisibleGetValue, Boolean.TRUE));
                }
                break;
            }
            // ivDelete lowers the angle and ivCancel raises it. Both only call into the fragment.
            case 5: {
                AngleCalibrationFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.decreaseAngle();
                }
                break;
            }
            case 6: {
                AngleCalibrationFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.increaseAngle();
                }
                break;
            }
            default:
                break;
        }
    }
}
